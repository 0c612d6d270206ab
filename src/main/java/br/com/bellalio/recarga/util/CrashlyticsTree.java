/*
 * Forwards Timber logs of priority WARN or higher to Crashlytics as log lines, and records the
 * throwable as a non-fatal exception when one is given.
 */
package br.com.bellalio.recarga.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * Timber tree that hands warnings and errors to Crashlytics.
 */
public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Crashlytics.log(priority, tag, message);
        if (t != null) {
            Crashlytics.logException(t);
        }
    }
}
