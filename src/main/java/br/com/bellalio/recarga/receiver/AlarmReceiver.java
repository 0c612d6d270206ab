/*
 * Schedules, cancels and handles three reminder alarms, each identified by its own request code in
 * AlarmNotificationUtils. createAlarms computes one next date per request code and hands all three
 * to setAlarm with wakeup on. cancelAllAlarms cancels by the same three codes, and onReceive
 * passes every delivered broadcast straight to AlarmNotificationUtils.
 */
package br.com.bellalio.recarga.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import br.com.bellalio.recarga.util.alarmnotification.AlarmNotificationUtils;

import java.util.GregorianCalendar;

import timber.log.Timber;

/**
 * Receiver dos alarmes de notificação de recarga; cria e cancela os alarmes via createAlarms e cancelAllAlarms
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {

    public static void cancelAllAlarms(Context context) {
        AlarmNotificationUtils.cancelAlarm(context, AlarmNotificationUtils.REQUEST_CODE_DAY_1);
        AlarmNotificationUtils.cancelAlarm(context, AlarmNotificationUtils.REQUEST_CODE_DAY_5);
        AlarmNotificationUtils.cancelAlarm(context, AlarmNotificationUtils.REQUEST_CODE_DAY_27);
    }

    public static void createAlarms(Context context) {
        Timber.d("Criando os alarmes");

        // Each date comes from getNextDateToAlarm with its own pair of arguments; the results line
        // up with the DAY_1, DAY_5 and DAY_27 request codes in setAlarm.
        GregorianCalendar day1 = AlarmNotificationUtils.getNextDateToAlarm(1, 10);
        GregorianCalendar day5 = AlarmNotificationUtils.getNextDateToAlarm(5, 16);
        GregorianCalendar day27 = AlarmNotificationUtils.getNextDateToAlarm(27, 16);

        setAlarm(context, day1, day5, day27, true);
    }

    /**
     * The single wakeup flag is applied to all three alarms alike.
     */
    private static void setAlarm(Context context, GregorianCalendar scheduleDay1, GregorianCalendar scheduleDay5, GregorianCalendar scheduleDay27, boolean wakeup) {
        AlarmNotificationUtils.setAlarmNotification(context, scheduleDay1, wakeup, AlarmNotificationUtils.REQUEST_CODE_DAY_1);
        AlarmNotificationUtils.setAlarmNotification(context, scheduleDay5, wakeup, AlarmNotificationUtils.REQUEST_CODE_DAY_5);
        AlarmNotificationUtils.setAlarmNotification(context, scheduleDay27, wakeup, AlarmNotificationUtils.REQUEST_CODE_DAY_27);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmNotificationUtils.onReceive(context, intent);
    }
}
