/*
 * Builds a UTF-8 POST from a body string and a header map, runs it on a new DefaultHttpClient
 * inside an AsyncTask, and hands that task to the listener before starting it. The background step
 * turns the response into an HttpData holding the status and body, or status -1001 on an
 * IOException. The main-thread step passes that HttpData to one of the listener's two callbacks.
 * Calls whose config asks for persistent cookies share one static cookie store across every
 * facade; other calls use a client of their own with its own store.
 */
package br.com.bellalio.android.framework.async.http.facade;

import android.content.Context;
import android.os.AsyncTask;

import br.com.bellalio.android.framework.async.http.ConnectionConfig;
import br.com.bellalio.android.framework.async.http.SimpleHttpResponseStatusListener;
import br.com.bellalio.android.framework.http.HttpData;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Runs requests in the background and reports them to the listener on the main thread: 2xx to
 * onSuccess, any other status to onGenericError with the body, no connection to onGenericError
 * with status -1001.
 */
public class AsyncHttpFacade {

    /**
     * Lies outside the HTTP status range, so the listener can tell a request that never got an
     * answer from any server reply.
     */
    private static final int STATUS_NO_CONNECTION = -1001;

    /** Cookies kept across requests whose ConnectionConfig asks for persistent cookies. */
    private static final CookieStore sCookieStore = new BasicCookieStore();

    private SimpleHttpResponseStatusListener mListener;

    /**
     * One listener per facade: every request made through this facade reports its task and its
     * result to it.
     */
    public AsyncHttpFacade(SimpleHttpResponseStatusListener listener) {
        mListener = listener;
    }

    public void postDataToURL(Context context, String url, String data, Map<String, String> headers, ConnectionConfig config) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(data, "UTF-8"));
        // headers must not be null; an empty map sends no extra headers.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            post.setHeader(header.getKey(), header.getValue());
        }

        // A new client per request; its connection manager is shut down in the finally once the
        // body has been read, so the client serves this one request only.
        final DefaultHttpClient client = new DefaultHttpClient();
        if (config != null && config.usesPersistentCookies()) {
            client.setCookieStore(sCookieStore);
        }

        AsyncTask<HttpRequestBase, Void, HttpData> task = new AsyncTask<HttpRequestBase, Void, HttpData>() {
            @Override
            protected HttpData doInBackground(HttpRequestBase... requests) {
                HttpData result = new HttpData();
                try {
                    // requests[0] is the post passed to execute below.
                    HttpResponse response = client.execute(requests[0]);
                    result.statusCode = response.getStatusLine().getStatusCode();
                    // The body is read inside the try, so a failure while reading it also ends as
                    // -1001; a response without an entity leaves data null.
                    result.data = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
                } catch (IOException e) {
                    // data stays null here, so an error callback with -1001 carries no body.
                    result.statusCode = STATUS_NO_CONNECTION;
                } finally {
                    client.getConnectionManager().shutdown();
                }
                return result;
            }

            @Override
            protected void onPostExecute(HttpData result) {
                // Example: 204 goes to onSuccess; 302, 404 and -1001 all go to onGenericError.
                if (result.statusCode >= 200 && result.statusCode < 300) {
                    mListener.onSuccess(result);
                } else {
                    mListener.onGenericError(result);
                }
            }
        };
        // Handed over before execute, so the listener already holds the task when either callback
        // arrives.
        mListener.setTask(task);
        task.execute(post);
    }
}
