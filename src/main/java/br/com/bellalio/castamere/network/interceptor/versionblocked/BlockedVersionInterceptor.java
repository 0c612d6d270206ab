/*
 * OkHttp interceptor that passes each request on, then checks the response for the update-URL
 * header. If that header is non-empty, the status is 403 and a listener is set, it parses the body
 * as JSON into a BlockedVersionMessage. It then hands the URL and message to the listener and
 * replaces the response with a 401 built from the same request and protocol. Instances are created
 * only through the nested Builder.
 */
package br.com.bellalio.castamere.network.interceptor.versionblocked;

import br.com.bellalio.castamere.entity.BlockedVersionMessage;
import br.com.bellalio.castamere.utils.GsonUtils;
import br.com.bellalio.castamere.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Defines the Interceptor to handle blocked versions error.
 * <p>
 * An OnVersionBlockedListener resposible for handling will be called.
 */
public class BlockedVersionInterceptor implements Interceptor {

    private static final String X_MIP_VC_UPDATE_URL = "X-MIP-VC-UPDATE-URL";

    private String headerName;

    private OnVersionBlockedListener onVersionBlockedListener;

    private BlockedVersionInterceptor(Builder builder) {
        this.headerName = builder.headerName;
        this.onVersionBlockedListener = builder.onVersionBlockedListener;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        final String updateUrl = response.header(X_MIP_VC_UPDATE_URL);

        // Return an http 401 response if a message about version is returned
        if (!StringUtils.isNullOrEmpty(updateUrl)
                && (response.code() == 403)
                && onVersionBlockedListener != null) {
            // string() reads the whole body, and the original response is then dropped in favour
            // of the replacement built below.
            BlockedVersionMessage message = GsonUtils.fromJson(response.body().string(), BlockedVersionMessage.class);
            onVersionBlockedListener.onVersionBlocked(updateUrl, message);
            response = createUnauthorizedResponse(chain, response);
        }

        return response;
    }

    private Response createUnauthorizedResponse(Chain chain, Response response) {
        // Only protocol, code and request are set, so the original response's headers and body are
        // not carried over.
        return new Response.Builder()
                .protocol(response.protocol())
                .code(401)
                .request(chain.request())
                .build();
    }

    /**
     * Builder for the {@link BlockedVersionInterceptor}
     */
    public static final class Builder {

        private String headerName;

        private OnVersionBlockedListener onVersionBlockedListener;

        public Builder headerName(String val) {
            headerName = val;
            return this;
        }

        public Builder onVersionBlockedListener(OnVersionBlockedListener val) {
            onVersionBlockedListener = val;
            return this;
        }

        public BlockedVersionInterceptor build() {
            return new BlockedVersionInterceptor(this);
        }

    }

}
