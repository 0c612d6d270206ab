package br.com.bellalio.recarga.util.permission.listener;

/**
 * This interface is called upon denying a permission.
 *
 */
public interface OnPermissionDeniedListener {
    /**
     * Called with no arguments, so the listener cannot tell which permission was denied.
     */
    void onPermissionDenied();
}
