package br.com.bellalio.recarga.util.workerthread;

import android.os.AsyncTask;

/**
 * This class takes care of executing actions in a separate thread. Right before these actions are executed,
 * {@link #onPreExecuteListener} is called, in order to be possible to, for example, set an initial loading visibility.
 *
 * After that, {@link #onDoInBackgroundListener} is called so the actions can be executed in a background thread. In order to
 * simplify that, there is also the possibility to make it wait a set number of miliseconds at the new thread by using
 * {@link #doSleep} with {@link #sleepTime}. In order to simplify the sleep time adding, this class provides a set of constant values like
 * {@link #TIME_ZERO_SECONDS} and {@link #TIME_ONE_SECOND}.
 *
 * After that, {@link #onPostExecuteListener} is called, in order to be possible to, for example, set a final loading visibility.
 *
 */
public class WorkerThread extends AsyncTask{

    /**
     * No delay between initial load of the task to actual execution of it
     */
    public static final int TIME_ZERO_SECONDS = 0;

    /**
     * Longer delay
     */
    public static final int TIME_ONE_QUARTER_SECOND = 250;
    /**
     * All delay constants are in milliseconds and are meant for Builder.sleepTime.
     */
    public static final int TIME_HALF_SECOND = 500;
    public static final int TIME_ONE_SECOND = 1000;
    public static final int TIME_ONE_SECOND_AND_HALF = 1500;
    public static final int TIME_TWO_SECONDS = 2000;

    private OnPreExecuteListener onPreExecuteListener;
    private OnPostExecuteListener onPostExecuteListener;
    private OnDoInBackgroundListener onDoInBackgroundListener;

    private boolean doSleep;
    private long sleepTime;

    /**
     * Copies the builder state, so changing the Builder afterwards does not affect this task.
     */
    private WorkerThread(Builder builder) {
        this.doSleep = builder.doSleep;
        this.sleepTime = builder.sleepTime;
        this.onPreExecuteListener = builder.onPreExecuteListener;
        this.onPostExecuteListener = builder.onPostExecuteListener;
        this.onDoInBackgroundListener = builder.onDoInBackgroundListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            // Both flags are needed. doSleep with a sleepTime of 0 or a negative value does not
            // wait.
            if (doSleep && sleepTime > 0L) {
                // aguarda antes de executar a tarefa.
                Thread.sleep(sleepTime);
            }

            if (this.onDoInBackgroundListener != null) {
                this.onDoInBackgroundListener.onDoInBackground();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // There is never a result, so onPostExecute always receives null.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (this.onPreExecuteListener != null) {
            this.onPreExecuteListener.onPreExecute();
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (this.onPostExecuteListener != null) {
            this.onPostExecuteListener.onPostExecute();
        }
    }

    /**
     * The defaults are no sleep and no listeners. Calling build() on its own gives a task that
     * does nothing.
     */
    public static final class Builder {
        private boolean doSleep;
        private long sleepTime;

        private OnPreExecuteListener onPreExecuteListener;
        private OnPostExecuteListener onPostExecuteListener;
        private OnDoInBackgroundListener onDoInBackgroundListener;

        /**
         * doSleep starts false, so sleepTime has no effect until doSleep(true) is also set.
         */
        public Builder() {
            this.doSleep = false;
            this.sleepTime = 0L;
        }

        public Builder doSleep(boolean val) {
            doSleep = val;
            return this;
        }

        public Builder sleepTime(long val) {
            sleepTime = val;
            return this;
        }

        public Builder onPreExecuteListener (OnPreExecuteListener val) {
            onPreExecuteListener = val;
            return this;
        }

        public Builder onPostExecuteListener (OnPostExecuteListener val) {
            onPostExecuteListener = val;
            return this;
        }

        public Builder onDoInBackgroundListener (OnDoInBackgroundListener val) {
            onDoInBackgroundListener = val;
            return this;
        }

        public WorkerThread build() {
            return new WorkerThread(this);
        }
    }
}
