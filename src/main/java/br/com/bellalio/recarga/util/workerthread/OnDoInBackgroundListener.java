/*
 * Callback holding the work that WorkerThread runs on its background thread.
 */
package br.com.bellalio.recarga.util.workerthread;

public interface OnDoInBackgroundListener {
    void onDoInBackground();
}
