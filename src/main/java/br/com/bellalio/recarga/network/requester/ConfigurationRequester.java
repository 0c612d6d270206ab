/*
 * Fetches the app configuration from the server, at most one request at a time, and hands the
 * result to a View. request() builds a new call, enqueues it, and clears the running flag in
 * whichever callback fires. A successful response with a body is stored in ConfigurationCache and
 * the current time is saved under "IF_MODIFIED_SINCE" before the view is told. Errors show a
 * dialog when there is an error body, network failures show a no-internet dialog, and cancel()
 * aborts the latest call.
 */
package br.com.bellalio.recarga.network.requester;

import android.content.Context;

import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.DateUtils;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class ConfigurationRequester {

    private final ConfigurationRequester.View view;
    private final Context context;

    /**
     * Replaced on every request(), so cancel() only reaches the most recently started call.
     */
    private Call<ConfigurationAggregation> configurationAggregationCall;

    /**
     * Set before enqueueing and cleared in each of the three callbacks, so a second request()
     * while one is in flight is ignored.
     */
    private boolean requestIsRunning = false;

    public ConfigurationRequester(Context context, ConfigurationRequester.View view) {
        this.view = view;
        this.context = context;
    }

    /**
     * A Retrofit Call can be executed only once, so a fresh one is built for every request.
     */
    private void initializeConfigurationAggregationCall() {
        Date ifModifiedSince = Preferences.getDate("IF_MODIFIED_SINCE");
        // The stored date is read but not sent; the plain request is used either way
        configurationAggregationCall = new RestFactory(context)
                .getConfigurationRest()
                .getConfigs();
    }

    public void request() {
        if (requestIsRunning) {
            return;
        }

        requestIsRunning = true;

        initializeConfigurationAggregationCall();

        configurationAggregationCall.enqueue(
                new RestCallback<ConfigurationAggregation>() {

                    @Override
                    public void onFailure(Call<ConfigurationAggregation> call, Throwable t) {
                        requestIsRunning = false;
                        AlertDialogUtils.showNoInternetErrorDialog(context);
                    }

                    @Override
                    public void onSuccess(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
                        requestIsRunning = false;

                        // Only a non-null body updates the cache and the timestamp, but the view
                        // is notified either way with the raw response.
                        if (response.body() != null) {
                            ConfigurationCache.getInstance().set(response.body());
                            Preferences.putDate("IF_MODIFIED_SINCE", DateUtils.getNow());
                        }

                        view.onConfigurationRequestSuccess(response);
                    }

                    @Override
                    public void onError(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
                        requestIsRunning = false;

                        // The response may be null on this path, so both it and its error body are
                        // checked before the dialog is shown.
                        if (response != null && response.errorBody() != null) {
                            AlertDialogUtils.showErrorMessageDialog(context, response.errorBody());
                        }

                        // The error layout is shown on every error, whether or not a dialog
                        // appeared.
                        view.showErrorLayout();
                    }
                }
        );
    }

    /**
     * Does not clear requestIsRunning itself; the flag is reset only by one of the callbacks.
     */
    public void cancel() {
        RetrofitUtils.executeCancel(configurationAggregationCall);
    }

    public interface View {
        void onConfigurationRequestSuccess(Response<ConfigurationAggregation> response);

        void showErrorLayout();
    }
}
