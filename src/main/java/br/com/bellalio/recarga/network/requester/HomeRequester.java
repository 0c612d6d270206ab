/*
 * Loads the home data for one msisdn and reports the outcome to a View through three separate
 * callbacks for success, error response and failure. A running flag lets only one request run at a
 * time. On success the body goes into HomeCache, a user token from the response header is saved
 * for later requests, and the current instance token is pushed to the backend through
 * EasyGcmListener before the view is notified. cancel() aborts the latest call.
 */
package br.com.bellalio.recarga.network.requester;

import android.content.Context;
import android.text.TextUtils;

import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.gcm.EasyGcmListener;

import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class HomeRequester {

    private Context context;
    private View view;
    /**
     * Fixed at construction and placed in the request path on every call.
     */
    private String msisdn;

    /**
     * Cleared in every callback, so request() is ignored only while a call is outstanding.
     */
    private boolean requestIsRunning = false;

    private Call<HomeAggregation> homeAggregationCall;

    public HomeRequester(Context context, View view, String msisdn) {
        this.context = context;
        this.view = view;
        this.msisdn = msisdn;
    }

    public void cancel() {
        RetrofitUtils.executeCancel(homeAggregationCall);
    }

    /**
     * Rebuilt for each request because a Retrofit Call cannot be enqueued twice.
     */
    private void initializeHomeAggregationCall() {
        homeAggregationCall =
                new RestFactory(context)
                        .getHomeRest()
                        .getHome(msisdn);
    }

    public void request() {
        if (requestIsRunning) {
            return;
        }

        requestIsRunning = true;

        initializeHomeAggregationCall();

        homeAggregationCall.enqueue(new RestCallback<HomeAggregation>() {

            @Override
            public void onFailure(Call<HomeAggregation> call, Throwable t) {
                requestIsRunning = false;
                Timber.e(t, "homeAggregationCall.onFailure");

                view.onHomeRequestFailure();
            }

            @Override
            public void onSuccess(Call<HomeAggregation> call, Response<HomeAggregation> response) {
                requestIsRunning = false;
                Timber.e("homeAggregationCall.onSuccess");

                // Stores the body exactly as the response carries it, without a null check.
                HomeCache.getInstance().set(response.body());

                // For a header value "abc" the stored preference becomes "TOKEN abc"; a missing or
                // empty header leaves any earlier stored value in place.
                final String authorizationResponse = response.headers().get("X-MIP-USER-TOKEN");
                if (!TextUtils.isEmpty(authorizationResponse)) {
                    Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "TOKEN " + authorizationResponse);
                }

                // Runs on every successful response and sends the current instance token along
                // with the context.
                EasyGcmListener.getInstance().forceSendRegistrationIdToBackend(FirebaseInstanceId.getInstance().getToken(), context);

                // Called last, so the cache and preferences are already updated when the view
                // reacts.
                view.onHomeRequestSuccess(response);
            }

            @Override
            public void onError(Call<HomeAggregation> call, Response<HomeAggregation> response) {
                requestIsRunning = false;
                Timber.e("homeAggregationCall.onError");

                view.onHomeRequestError(response);
            }

        });
    }

    public interface View {
        void onHomeRequestSuccess(Response<HomeAggregation> response);

        void onHomeRequestError(Response<HomeAggregation> response);

        void onHomeRequestFailure();
    }
}
