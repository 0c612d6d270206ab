/*
 * Renders the home-screen recharge widget from cached data and decides where a tap on it leads.
 * When HomeCache holds data, onUpdate fills in the customer's formatted number, the first recharge
 * value and the first saved number's name and carrier, then wires a tap to the intent from
 * createRechargeIntent. Otherwise it shows the logged-out view, which opens LaunchActivity.
 * createRechargeIntent sends the user to card entry when CreditCardCache is empty, and to the
 * recharge summary with the first stored card when it is not.
 */
package br.com.bellalio.recarga.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.activity.LaunchActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.util.StringFormatUtils;

import timber.log.Timber;

public class RechargeWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        ComponentName thisWidget = new ComponentName(context, RechargeWidgetProvider.class);

        Timber.d("Updating widgets");


        // Asks the manager for every id bound to this provider instead of using the appWidgetIds
        // argument, so each placed widget is redrawn on any update.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_recharge);

            // Both the data layout and the logged-out layout get an explicit visibility in each
            // branch, so the widget shows exactly one of them.
            if(HomeCache.getInstance().get() != null) {
                remoteViews.setViewVisibility(R.id.widget_recharge_layout, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_recharge_logged_out, View.GONE);

                String msisdn = HomeCache.getInstance().get().getCustomer().getMsisdn();
                remoteViews.setTextViewText(R.id.widget_recharge_phone_number, StringFormatUtils.toPhone(msisdn));

                // Only the first cached recharge value is shown and passed on; for example, a
                // value of 15 is rendered through %s as R$ 15.
                RechargeValue rechargeValue = HomeCache.getInstance().get().getRechargeValues().get(0);
                remoteViews.setTextViewText(R.id.widget_recharge_value, String.format("R$ %s", rechargeValue.getValue()));

                MyNumber myNumber = MyNumbersCache.getInstance().get(HomeCache.getInstance().get().getCustomer().getMsisdn()).getMyNumbers().get(0);
                remoteViews.setTextViewText(R.id.widget_recharge_phone_label, String.format("%s | %s", myNumber.getName(), myNumber.getCarrier()));

                // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent
                // is reused but takes the extras of this newest intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, createRechargeIntent(context, msisdn, rechargeValue), PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.linearlayout_container, pendingIntent);
            } else {
                remoteViews.setViewVisibility(R.id.widget_recharge_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.widget_recharge_logged_out, View.VISIBLE);

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, LaunchActivity.class), 0);
                remoteViews.setOnClickPendingIntent(R.id.widget_recharge_logged_out, pendingIntent);
            }

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    private Intent createRechargeIntent(Context context, String msisdn, RechargeValue rechargeValue) {
        Intent intent;
        // The card list decides the route: with no stored card the user is sent to add one,
        // carrying the msisdn and value under the same keys the summary path uses.
        if (CreditCardCache.getInstance().get().isEmpty()) {
            intent = new Intent(context, CreditCardAddActivity.class);
            Bundle args = new Bundle();
            args.putString("ARGS_MSISDN", msisdn);
            args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
            intent.putExtras(args);
        } else {
            intent = new Intent(context, RechargeSummaryActivity.class);
            Bundle args = new Bundle();
            args.putString("ARGS_MSISDN", msisdn);
            args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
            CreditCard creditCard = CreditCardCache.getInstance().get().get(0);
            if (creditCard != null) {
                args.putSerializable("ARGS_CREDIT_CARD", creditCard);
            }
            // The summary path always sets ARGS_NEW_CREDIT_CARD to false, because the card here is
            // taken from the cache.
            args.putBoolean("ARGS_NEW_CREDIT_CARD", false);
            intent.putExtras(args);
        }

        return intent;
    }
}
