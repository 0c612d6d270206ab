/*
 * Base dialog fragment type; it adds nothing to the support library DialogFragment.
 */
package br.com.bellalio.recarga.ui.dialog.base;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
