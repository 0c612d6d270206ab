package br.com.bellalio.recarga;

import java.lang.reflect.Field;

import br.com.bellalio.recarga.util.gcm.EasyGcmListener;

import io.paperdb.Paper;

/**
 * Tests share one process: forgets the push listener made with an earlier test's application, the
 * visible screen and what Paper stored.
 */
public class CleanProcess {

    public static void reset() {
        try {
            // sInstance keeps the listener across applications; clearing it lets the next test's
            // application make its own.
            Field instance = EasyGcmListener.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test here instead of leaving a stale listener behind.
            throw new IllegalStateException(e);
        }
        AndroidApplication.activityPaused();
        Paper.book().destroy();
    }
}
