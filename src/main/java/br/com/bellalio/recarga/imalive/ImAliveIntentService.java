package br.com.bellalio.recarga.imalive;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ImAlive;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.gcm.EasyGcmListener;
import br.com.bellalio.tokenauth.util.PreferencesUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ImAliveIntentService extends IntentService {
    private Context mContext;
    /**
     * The pending report request, created anew on each send.
     */
    private Call<Void> mImAliveRest;

    public ImAliveIntentService() {
        super("ImAliveIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.d("IAM_ALIVE ImAliveIntentService.onCreate");
    }

    /**
     * Use this method to start service.
     */
    public static void start(Context context, TriggerAction action) {
        Timber.d("IAM_ALIVE ImAliveIntentService.start: [action: %s]", action);

        Intent intent = new Intent(context, ImAliveIntentService.class);
        // Stores the enum's name() rather than getValue(), because isEnabledToSend compares the
        // action against name().
        intent.setAction(action.name());

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Timber.d("IAM_ALIVE ImAliveIntentService.onHandleIntent");

        // The default last-run date is one day back, so a first run with no stored date falls due
        // at once. For example, at noon on day 5 the default is noon on day 4; adding a day gives
        // noon on day 5, and "now" is not before that.
        Calendar defaultCalendar = Calendar.getInstance();
        defaultCalendar.setTime(new Date());
        defaultCalendar.add(Calendar.DATE, -1);

        Date defaultDay = defaultCalendar.getTime();
        Date lastImAliveSent = Preferences.getDate(getApplicationContext().getString(R.string.prefKey_imALiveLastRun), defaultDay);

        Calendar lastRunCalendar = Calendar.getInstance();
        lastRunCalendar.setTime(lastImAliveSent);
        lastRunCalendar.add(Calendar.DATE, 1);

        // A report is due when at least one whole day has passed since the stored date. A null
        // intent never sends.
        if (intent != null && !(new Date()).before(lastRunCalendar.getTime())) {
            sendImAlive(getApplicationContext(), intent.getAction());
            // The date is stored right after the request is enqueued. It is stored even when
            // sendImAlive declined to send and whatever the server later answers, so the next try
            // waits a full day.
            Preferences.putDate(getApplicationContext().getString(R.string.prefKey_imALiveLastRun), new Date());
        } else {
            Timber.d("IAM_ALIVE will not be sent until %s", lastRunCalendar.toString());
        }
    }

    public void sendImAlive(Context context, String action) {
        Timber.d("IAM_ALIVE ImAliveIntentService.sendImAlive - [action: %s]", action);

        // An internal notification always sends, even if a report was already registered.
        if (isEnabledToSend(context, action)) {
            Timber.d("IAM_ALIVE - ImAliveIntentService.sendImAlive: Trying register im alive!");
            ImAlive imAlive = ImAliveUtil.getImAliveData(context);
            imAlive.setTriggerAction(action);

            mContext = context;

            mImAliveRest = new RestFactory(context).getImAliveRest().sendImAlive(imAlive);
            mImAliveRest.enqueue(new ImAliveCallBack());

        } else {
            Timber.d("IAM_ALIVE - sendImAlive: Im alive is already registered.");
        }
    }

    private boolean isEnabledToSend(Context context, String action) {
        return TriggerAction.ACTION_INTERNAL_NOTIFICATION.name().equals(action) || isImAliveNotRegistered(context);
    }

    private boolean isImAliveNotRegistered(Context context) {
        return !PreferencesUtils.getBooleanPreference(context, R.string.prefKey_imAlreadyLive, false);
    }

    private class ImAliveCallBack extends RestCallback<Void> {

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            Timber.d("IAM_ALIVE - onSuccess: Im alive registered!!!");

            if (mContext != null) {
                // Sets the registered flag so later non-internal triggers skip sending, then
                // pushes the current messaging token to the backend.
                ImAliveUtil.disableImAlive(mContext);
                EasyGcmListener.getInstance().forceSendRegistrationIdToBackend(FirebaseInstanceId.getInstance().getToken(),
                        mContext);
            }
        }

        @Override
        public void onError(Call<Void> call, Response<Void> response) {
            Timber.d("IAM_ALIVE - onError:onSuccess.");
            Timber.d("[statusCode: %s]", response.code());

            // Clears the registered flag so the next due trigger tries again.
            ImAliveUtil.enableImAlive(mContext);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Timber.e("IAM_ALIVE - Error trying send ImAlive!");

            ImAliveUtil.enableImAlive(mContext);
        }
    }
}
