/*
 * Schedules monthly local reminder alarms and turns each fired alarm into a notification.
 * setAlarmNotification cancels any alarm under the same request code, stores the target date and
 * code as extras of a broadcast to AlarmReceiver, and hands that broadcast to AlarmManager. When
 * the broadcast arrives, onReceive reads those extras back, moves the date one month ahead and
 * schedules it again, so each reminder repeats monthly. It then offers the code to one emitter per
 * reminder day. getNextDateToAlarm computes the first date for a given day of month, shifted by a
 * random offset kept in Preferences.
 */
package br.com.bellalio.recarga.util.alarmnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.imalive.ImAliveInternalReceiver;
import br.com.bellalio.recarga.imalive.TriggerAction;
import br.com.bellalio.recarga.receiver.AlarmReceiver;
import br.com.bellalio.recarga.util.Preferences;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import timber.log.Timber;

public class AlarmNotificationUtils
{
    /**
     * Each reminder day has its own request code, which keeps their PendingIntents and alarms
     * apart and lets onReceive pick the matching emitter.
     */
    public static final int REQUEST_CODE_DAY_1 = 173635;

    public static final int REQUEST_CODE_DAY_5 = 173636;

    public static final int REQUEST_CODE_DAY_27 = 173637;

    /**
     * These are intent extra keys; GcmMessageEmitter also uses EXTRA_CODE_DAY as the bundle key
     * for the notification id.
     */
    public static String EXTRA_INFINITO = "EXTRA_INFINITO";

    public static String EXTRA_SCHEDULE = "EXTRA_SCHEDULE";

    public static String EXTRA_CODE_DAY = "REQUEST_CODE_DAY";

    /**
     * Width in hours of the random window after hourStart; 4 gives offsets from 0 to 240 minutes.
     */
    private static int HOURS_RANGE = 4;

    /**
     * Mutates the caller's calendar by zeroing seconds and milliseconds, so the time stored in the
     * extra and the time given to AlarmManager are the same whole minute.
     */
    private static PendingIntent createNotificationPendingIntent(final Context context, GregorianCalendar scheduleDay, int code)
    {
        scheduleDay.set(Calendar.SECOND, 0);
        scheduleDay.set(Calendar.MILLISECOND, 0);

        // Colocando açoes extras
        Intent myIntentDay = new Intent(context, AlarmReceiver.class);
        myIntentDay.putExtra(EXTRA_INFINITO, true);
        // The calendar travels serialized so the next firing can be computed from it rather than
        // from the clock.
        myIntentDay.putExtra(EXTRA_SCHEDULE, scheduleDay);
        myIntentDay.putExtra(EXTRA_CODE_DAY, code);

        // Cria o pendingintent usando o codigo como request code
        return PendingIntent.getBroadcast(context, code, myIntentDay, 0);
    }

    private static void setAlarmNotification(final Context context, PendingIntent pendingIntent, GregorianCalendar scheduleDay, final boolean wakeup)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the given wall-clock time; RTC waits until the device is
        // awake.
        int type = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        alarmManager.set(type, scheduleDay.getTimeInMillis(), pendingIntent);
    }

    private static void logAlarmNotification(GregorianCalendar scheduleDay) {
        // Calendar months are zero-based, hence the +1.
        Timber.d("ALARM_RECEIVER scheduleDay: %s/%s/%s %s:%s:%s", scheduleDay.get(Calendar.DAY_OF_MONTH), String.valueOf(scheduleDay.get(Calendar.MONTH)+1), scheduleDay.get(Calendar.YEAR), scheduleDay.get(Calendar.HOUR_OF_DAY), scheduleDay.get(Calendar.MINUTE), scheduleDay.get(Calendar.SECOND));
    }

    public static void setAlarmNotification(final Context context, GregorianCalendar scheduleDay, final boolean wakeup, int code)
    {
        // Cancelling first matters: with flags 0, getBroadcast would otherwise return the existing
        // PendingIntent for this code with its old extras, and the new date would not be stored.
        cancelAlarm(context, code);
        PendingIntent pendingIntent = createNotificationPendingIntent(context, scheduleDay, code);
        setAlarmNotification(context, pendingIntent,scheduleDay, wakeup);
        logAlarmNotification(scheduleDay);
    }

    public static void cancelAlarm(Context context, int requestCode)
    {
        // This Intent carries no extras; PendingIntent matching ignores extras, so it finds the
        // one created under the same request code.
        Intent intentlocal = new Intent(context, AlarmReceiver.class);
        PendingIntent pilocal = PendingIntent.getBroadcast(context, requestCode, intentlocal, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pilocal);
        // Cancelling the PendingIntent as well drops it from the system, so the next getBroadcast
        // builds a fresh one.
        pilocal.cancel();
    }

    /**
     * Mutates and returns the same calendar. A December date becomes the same day in January of
     * the next year; other months just add one.
     */
    private static GregorianCalendar getNextMonth(GregorianCalendar actualDate)
    {
        if(actualDate.get(Calendar.MONTH) == Calendar.DECEMBER)
        {
            actualDate.add(Calendar.YEAR, 1);
            actualDate.set(Calendar.MONTH, Calendar.JANUARY);
        }
        else
        {
            actualDate.add(Calendar.MONTH, 1);
        }

        return actualDate;
    }

    private static int randInt(int min, int max)
    {
        Random rand = new Random();
        // nextInt(n) yields 0 to n-1, so the +1 makes max inclusive; randInt(0, 240) returns 0 to
        // 240.
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Returns the next occurrence of the given day of month at hourStart plus the stored offset,
     * in this month or the next.
     */
    public static GregorianCalendar getNextDateToAlarm(int day, int hourStart) {
        GregorianCalendar today = new GregorianCalendar();

        // Used only for the same-day comparison below. A day past the month's length rolls into
        // the next month because GregorianCalendar is lenient by default.
        GregorianCalendar scheduledAlarmTime = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day, hourStart, 0);

        int minutesToAdd;
        // The offset is drawn once and persisted, so every reminder and every later call shares
        // the same minute shift.
        if(!Preferences.exists("pref_rand_date_alarm")) {
            minutesToAdd = randInt(0, HOURS_RANGE * 60);
            Preferences.putInt("pref_rand_date_alarm", minutesToAdd);
        }
        else minutesToAdd = Preferences.getInt("pref_rand_date_alarm", 0);

        scheduledAlarmTime.add(Calendar.MINUTE, minutesToAdd);

        GregorianCalendar alarmDate;
        if(today.get(Calendar.DAY_OF_MONTH) >= day) {
            // On the target day the alarm stays in this month only if the shifted time has not
            // passed. Example: day 5, hourStart 10 and offset 90 give 11:30. At 11:10 on the 5th
            // the hours tie and 10 < 30, so this month is kept; at 11:30 or later it moves to next
            // month.
            if(today.get(Calendar.DAY_OF_MONTH) == day && (today.get(Calendar.HOUR_OF_DAY) < scheduledAlarmTime.get(Calendar.HOUR_OF_DAY) || (today.get(Calendar.HOUR_OF_DAY) == scheduledAlarmTime.get(Calendar.HOUR_OF_DAY) && today.get(Calendar.MINUTE) < scheduledAlarmTime.get(Calendar.MINUTE)))) {
                alarmDate = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day, hourStart, 0);
            } else {
                // Also reached for any day after the target day.
                today = getNextMonth(today);

                alarmDate = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day, hourStart, 0);
            }
        } else {
            alarmDate = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day, hourStart, 0);
        }

        // The offset is added after the month is chosen; with the example above the result is
        // 11:30 on the 5th.
        alarmDate.add(Calendar.MINUTE, minutesToAdd);

        return alarmDate;
    }


    /**
     * Returns the code of the fired alarm, or 0 if the intent is null or lacks one. Without a
     * schedule extra, the next firing is computed from now; a null intent schedules nothing.
     */
    private static int startAlarmNotification(final Context context, Intent intent) {
        // Inicia o alarme

        GregorianCalendar intentDate = new GregorianCalendar();
        int code = 0;

        if (intent != null) {
            if (intent.hasExtra(EXTRA_SCHEDULE)) {
                intentDate = (GregorianCalendar) intent.getSerializableExtra(EXTRA_SCHEDULE);
            }

            if (intent.hasExtra(EXTRA_CODE_DAY)) {
                code = intent.getIntExtra(EXTRA_CODE_DAY, 0);
            }

            // Moving the stored date forward keeps the same day, hour and minute each month.
            intentDate = getNextMonth(intentDate);
            setAlarmNotification(context, intentDate, true, code);
        }

        return code;
    }

    private static void logAlarm(int code) {
        Timber.d("Chamou o alarme %s",code);
    }

    /**
     * A code of 0 matches no request code, so no emitter fires in that case; the ImAlive start
     * runs in every case.
     */
    public static void onReceive(final Context context, Intent intent)
    {
        int code = startAlarmNotification(context, intent);
        logAlarm(code);

        //Verifica se é um alarme conhecido, e aciona notificação a partir do metodo do push
        GcmMessageEmitter emitterDay1 = new GcmMessageEmitter.Builder()
                .context(context)
                .code(code)
                .requestCode(AlarmNotificationUtils.REQUEST_CODE_DAY_1)
                .preferenceKeyRemember(R.string.prefKey_remember_1)
                .notificationMessage(R.string.recargaMulti_notification_message_day01)
                .notificationTitle(R.string.recargaMulti_notification_title)
                .from("local")
                .build();
        emitterDay1.emit();

        //Verifica se é um alarme conhecido, e aciona notificação a partir do metodo do push
        GcmMessageEmitter emitterDay5 = new GcmMessageEmitter.Builder()
                .context(context)
                .code(code)
                .requestCode(AlarmNotificationUtils.REQUEST_CODE_DAY_5)
                .preferenceKeyRemember(R.string.prefKey_remember_5)
                .notificationMessage(R.string.recargaMulti_notification_message_day05)
                .notificationTitle(R.string.recargaMulti_notification_title)
                .from("local")
                .build();
        emitterDay5.emit();

        //Verifica se é um alarme conhecido, e aciona notificação a partir do metodo do push
        GcmMessageEmitter emitterDay27 =  new GcmMessageEmitter.Builder()
                .context(context)
                .code(code)
                .requestCode(AlarmNotificationUtils.REQUEST_CODE_DAY_27)
                .preferenceKeyRemember(R.string.prefKey_remember_27)
                .notificationMessage(R.string.recargaMulti_notification_message_day27)
                .notificationTitle(R.string.recargaMulti_notification_title)
                .from("local")
                .build();
        emitterDay27.emit();

        //Dispara o ImAlive interno
        ImAliveInternalReceiver.start(context, TriggerAction.ACTION_INTERNAL_NOTIFICATION);
    }
}
