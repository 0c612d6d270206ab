/*
 * Sketches a chain of authentication steps behind the private AuthenticationChain interface.
 * setHeaderEnrichment builds a link whose execute enqueues a home request for mMsisdn and delivers
 * the result to the given callback. execute reads mContext and mMsisdn at call time, not when the
 * link is built.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;

import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;

import retrofit2.Call;

public class AuthenticatorManager {

    private AuthenticationChain headerEnrichment;

    private Context mContext;
    private String mMsisdn;

    public void doRequest(Context context, String msisdn) {
    }

    private void setHeaderEnrichment(final RestCallback<HomeAggregation> callback) {
        headerEnrichment = new AuthenticationChain() {

            private Call<HomeAggregation> mHeaderEnrichmentCall;

            @Override
            public void execute() {
                // A new RestFactory is created on each execute, using the current mContext.
                mHeaderEnrichmentCall = new RestFactory(mContext).getHomeRest().getHome(mMsisdn);
                mHeaderEnrichmentCall.enqueue(callback);
            }

            @Override
            public void callNext() {
            }
        };
    }

    private void requestHeaderEnrichment() {
    }

    /**
     * Each link starts its own work in execute. callNext is the hook for handing off to the
     * following link.
     */
    private interface AuthenticationChain {
        void execute();
        void callNext();
    }
}
