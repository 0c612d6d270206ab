package br.com.bellalio.android.framework.async.http;

public class ConnectionConfig {

    /**
     * False unless set, so each request's client then keeps its cookies only for that one call.
     */
    private boolean usesPersistentCookies;

    /**
     * true keeps the cookies a server sets and sends them on later requests.
     */
    public void setUsesPersistentCookies(boolean usesPersistentCookies) {
        this.usesPersistentCookies = usesPersistentCookies;
    }

    public boolean usesPersistentCookies() {
        return usesPersistentCookies;
    }
}
