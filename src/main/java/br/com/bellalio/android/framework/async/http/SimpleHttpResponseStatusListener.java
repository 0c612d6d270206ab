package br.com.bellalio.android.framework.async.http;

import android.os.AsyncTask;

import br.com.bellalio.android.framework.http.HttpData;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Receives the outcome of a request on the main thread; both callbacks get an HttpData.
 */
public interface SimpleHttpResponseStatusListener {
    void onSuccess(Object result);

    void onGenericError(Object data);

    /**
     * AsyncHttpFacade never calls this.
     */
    void setThread(Thread t);

    /**
     * AsyncHttpFacade hands each task here just before executing it.
     */
    void setTask(AsyncTask<HttpRequestBase, Void, HttpData> task);
}
