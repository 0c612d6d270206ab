package br.com.bellalio.recarga.util.permission.listener;

/**
 * This interface is called upon granting a permission.
 *
 */
public interface OnPermissionGrantedListener {
    /**
     * Called with no arguments, so the listener cannot tell which permission was granted.
     */
    void onPermissionGranted();
}
