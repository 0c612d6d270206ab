package br.com.bellalio.castamere.network.interceptor.versionblocked;

import br.com.bellalio.castamere.entity.BlockedVersionMessage;

/**
 * Interface used to be notified when a blocked version is generated
 */
public interface OnVersionBlockedListener {

    /**
     * Method called when an X-MIP-VC-UPDATE-URL is called from the header response
     *
     * @param url     The new version url.
     * @param message An additional configurable message about the version
     */
    void onVersionBlocked(final String url, BlockedVersionMessage message);

}
