/*
 * Checks under Robolectric that KeyboardUtils.closeKeyboard, called on a freshly set-up plain
 * activity whose soft keyboard was never shown, leaves the input method manager's shadow reporting
 * the keyboard as hidden.
 */
package br.com.bellalio.recarga.util;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardUtilsTest {

    @Test
    public void closingAHiddenKeyboardKeepsItHidden() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        KeyboardUtils.closeKeyboard(activity);

        assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
