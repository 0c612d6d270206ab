/*
 * Callback that WorkerThread invokes on the UI thread before the background work starts.
 */
package br.com.bellalio.recarga.util.workerthread;

public interface OnPreExecuteListener {
    void onPreExecute();
}
