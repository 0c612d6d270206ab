/*
 * Builds the OkHttpClient that RestFactory's Retrofit uses: redirects off, 40-second read and
 * connect timeouts, and five application interceptors added in a fixed order. RestInterceptor sees
 * each outgoing request first and the blocked-version interceptor sees it last. The class also
 * derives the API base URL from the HOST and API_VERSION string resources.
 */
package br.com.bellalio.recarga.network;

import android.content.Context;
import android.content.res.Resources;

import br.com.bellalio.castamere.entity.BlockedVersionMessage;
import br.com.bellalio.castamere.network.interceptor.versionblocked.BlockedVersionInterceptor;
import br.com.bellalio.castamere.network.interceptor.versionblocked.OnVersionBlockedListener;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.network.interceptor.AuthorizationInterceptor;
import br.com.bellalio.recarga.network.interceptor.JSessionIdInterceptor;
import br.com.bellalio.recarga.network.interceptor.ReceivedCookiesInterceptor;
import br.com.bellalio.recarga.network.interceptor.RestInterceptor;
import br.com.bellalio.recarga.ui.module.versionblocked.VersionBlockedActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import static br.com.bellalio.recarga.network.RestHeader.X_MIP_VC_UPDATE_URL;

public class RestHttpClient {

    /**
     * The constructor replaces this default client with the configured one before any caller can
     * read it.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private Context mContext;

    public RestHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mContext = context;

        // With redirects off, a 3xx response is not followed and reaches the callbacks unchanged,
        // where RestCallback treats it as an error because it is not successful.
        builder.followRedirects(false);
        builder.addInterceptor(new RestInterceptor(mContext));
        builder.addInterceptor(new AuthorizationInterceptor());
        builder.addInterceptor(new JSessionIdInterceptor());
        builder.addInterceptor(new ReceivedCookiesInterceptor());
        builder.addInterceptor(createBlockedVersionInterceptor(context));

        // Both limits apply to every call made through this client.
        builder.readTimeout(40, TimeUnit.SECONDS);
        builder.connectTimeout(40, TimeUnit.SECONDS);

        mOkHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public String getBaseUrl() {
        Resources resources = mContext.getResources();
        // Plain concatenation, so HOST must already end with any separator needed before the
        // version. The trailing "/" satisfies Retrofit's base URL rule.
        return resources.getString(R.string.HOST) + resources.getString(R.string.API_VERSION) + "/";
    }

    public String getApiBaseUrl() {
        return getBaseUrl();
    }

    /**
     * Configured with X-MIP-VC-UPDATE-URL as its header name. When the interceptor reports a
     * blocked version, the listener opens VersionBlockedActivity with the store URL and message it
     * receives, using the context passed to the constructor.
     */
    private Interceptor createBlockedVersionInterceptor(Context context) {
        return new BlockedVersionInterceptor.Builder()
                .headerName(X_MIP_VC_UPDATE_URL)
                .onVersionBlockedListener(new OnVersionBlockedListener() {
                    @Override
                    public void onVersionBlocked(String storeUrl, BlockedVersionMessage blockedVersionMessage) {
                        VersionBlockedActivity.startInstance(context, storeUrl, blockedVersionMessage);
                    }
                })
                .build();
    }
}
