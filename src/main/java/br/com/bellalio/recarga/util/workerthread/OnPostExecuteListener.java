/*
 * Callback that WorkerThread invokes after the background work, on the UI thread.
 */
package br.com.bellalio.recarga.util.workerthread;

public interface OnPostExecuteListener {
    void onPostExecute();
}
