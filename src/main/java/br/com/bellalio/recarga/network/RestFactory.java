/*
 * Builds one Retrofit instance per factory on top of RestHttpClient's interceptor-equipped
 * OkHttpClient and API base URL, then hands out typed proxies for the REST interfaces. The
 * constructor does all the setup, so each getter is a single Retrofit.create call on the shared
 * instance. Every proxy returned sends its calls through the same client, interceptors, Gson date
 * format and base URL. Each getter call builds a new proxy object rather than returning a cached
 * one.
 */
package br.com.bellalio.recarga.network;

import android.content.Context;

import br.com.bellalio.recarga.network.rest.AccessRest;
import br.com.bellalio.recarga.network.rest.ChangeMailRest;
import br.com.bellalio.recarga.network.rest.ConfigurationRest;
import br.com.bellalio.recarga.network.rest.CreditCardRest;
import br.com.bellalio.recarga.network.rest.CustomerRest;
import br.com.bellalio.recarga.network.rest.GcmRest;
import br.com.bellalio.recarga.network.rest.HomeRest;
import br.com.bellalio.recarga.network.rest.ImAliveRest;
import br.com.bellalio.recarga.network.rest.NGTCallbackRest;
import br.com.bellalio.recarga.network.rest.RechargeRest;
import br.com.bellalio.recarga.network.rest.RechargeValuesRest;
import br.com.bellalio.recarga.network.rest.ScheduleRest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestFactory {

    /**
     * Kept so RestHttpClient can read string resources and the interceptors can query the device.
     */
    private Context mContext;
    private RestHttpClient mRestHttpClient;
    private Retrofit mRetrofit;

    public RestFactory(Context context) {
        mContext = context;
        mRestHttpClient = new RestHttpClient(mContext);
        // The HTTP client must exist first, because getRetrofit takes both its base URL and its
        // OkHttpClient.
        mRetrofit = getRetrofit(mRestHttpClient);
    }

    private Retrofit getRetrofit(RestHttpClient httpClient) {
        // Dates are read and written with second precision, no milliseconds, and a numeric zone
        // offset such as -0300. JSON dates in other shapes fail to parse.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Retrofit requires the base URL to end in "/", which getBaseUrl ensures by appending one,
        // and relative endpoint paths resolve against it.
        return new Retrofit.Builder()
                .baseUrl(httpClient.getApiBaseUrl())
                .client(httpClient.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Retrofit.create validates the interface's annotations and returns a proxy, so an interface
     * with invalid annotations fails here or when its method is first called.
     */
    public ConfigurationRest getConfigurationRest() {
        return mRetrofit.create(ConfigurationRest.class);
    }

    public HomeRest getHomeRest() {
        return mRetrofit.create(HomeRest.class);
    }

    public RechargeRest getRechargeRest() {
        return mRetrofit.create(RechargeRest.class);
    }

    public ScheduleRest getScheduleRest() {
        return mRetrofit.create(ScheduleRest.class);
    }

    public CreditCardRest getCreditCardRest() {
        return mRetrofit.create(CreditCardRest.class);
    }

    public CustomerRest getCustomerRest() {
        return mRetrofit.create(CustomerRest.class);
    }

    public AccessRest getAccessRest() {
        return mRetrofit.create(AccessRest.class);
    }

    public GcmRest getGcmRest() {
        return mRetrofit.create(GcmRest.class);
    }

    public ImAliveRest getImAliveRest() {
        return mRetrofit.create(ImAliveRest.class);
    }

    public NGTCallbackRest getNgtCallbackRest() {
        return mRetrofit.create(NGTCallbackRest.class);
    }

    public ChangeMailRest getChangeMailRest() {
        return mRetrofit.create(ChangeMailRest.class);
    }

    public RechargeValuesRest getRechargeValuesRest() {
        return mRetrofit.create(RechargeValuesRest.class);
    }
}
