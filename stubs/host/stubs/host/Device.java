/*
 * Drives the app under Robolectric as a phone would. It keeps its own back stack of activity
 * controllers, and each action (launch, click, type, SMS, alarm, push, notification, widget) ends
 * in settle. Settle idles the main looper, answers permission requests, starts requested
 * activities, closes finished ones with their results and runs started services. It repeats until
 * five rounds in a row change nothing and no thread named "OkHttp http…" is alive. Each screen
 * description that differs from the last is then logged and printed.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.karumi.dexter.Dexter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.backend.Backend;

/**
 * Stand-in for the device that hosts the app under Robolectric: grants permissions (but those
 * denied), settles the main looper and the HTTP calls, starts each activity the app asks for,
 * hands results back, delivers SMS and tells what the screen shows.
 */
public class Device {

    private final Application mApplication = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final Map<Activity, Integer> mRequestCodes = new HashMap<>();
    private final List<Intent> mRequests = new ArrayList<>();
    private final Set<ShadowActivity.PermissionsRequest> mAnswered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<String> mDenied;
    private final StringBuilder mLog = new StringBuilder();
    private String mLastScreen = "";
    private int mWidgetId;

    public Device(String... deniedPermissions) {
        mDenied = Arrays.asList(deniedPermissions);
        Backend.start();
        // Dexter keeps its first instance, with that test's context and any request left open, in
        // a static that outlives the test: each device starts from a fresh one.
        try {
            Field dexter = Dexter.class.getDeclaredField("instance");
            dexter.setAccessible(true);
            dexter.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Dexter.initialize(mApplication);
        try {
            PackageInfo info = mApplication.getPackageManager()
                    .getPackageInfo(mApplication.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Every permission the manifest requests is granted up front unless it is in the deny
            // list, whereas Android 6 and later leave dangerous permissions ungranted until the
            // user accepts a runtime request.
            for (String permission : info.requestedPermissions) {
                if (!mDenied.contains(permission)) {
                    shadowOf(mApplication).grantPermissions(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity and settles. */
    public Activity launch() {
        Intent intent = mApplication.getPackageManager().getLaunchIntentForPackage(mApplication.getPackageName());
        start(intent, -1);
        settle();
        return top();
    }

    /** Starts an activity of the app by class name, as a caller outside the app would, and settles. */
    public Activity start(String className) {
        start(new Intent().setClassName(mApplication, className), -1);
        settle();
        return top();
    }

    /** Runs the main looper and waits for the HTTP calls until nothing moves for a while. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean moved = answerPermissions() | startRequestedActivities() | finishActivities() | runRequestedServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = moved || !shadowOf(Looper.getMainLooper()).isIdle() || httpBusy() ? 0 : quiet + 1;
        }
        record();
    }

    /** OkHttp names its thread "OkHttp <url>" while a call runs, up to the callback's hand-over. */
    private static boolean httpBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass on the device (timers, countdowns, polling), then settles. */
    public void advance(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answerPermissions();
            startRequestedActivities();
            finishActivities();
        }
        settle();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** The dialog showing over the screen, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The activity intents the app sent outside itself (browser, contacts...). */
    public List<Intent> outsideRequests() {
        return mRequests;
    }

    public void click(String target) {
        View view = find(target);
        ViewParent parent = view.getParent();
        View row = view;
        while (parent instanceof View && !(parent instanceof AdapterView) && !row.isClickable()) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (!row.isEnabled()) {
            System.out.println("  (" + target + " is not enabled: nothing happens)");
        } else if (parent instanceof AdapterView && !row.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        settle();
    }

    public void longClick(String target) {
        View view = find(target);
        while (!view.isLongClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView && !view.isLongClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        } else {
            view.performLongClick();
        }
        settle();
    }

    /**
     * Types into the EditText with that id, or into the fields inside the view with that id: what
     * goes past a field's max length goes on into the next one, as a person fills DDD then number.
     */
    public void type(String target, String text) {
        List<EditText> edits = new ArrayList<>();
        editTexts(find(target), edits);
        for (int i = 0; i < edits.size() && (i == 0 || !text.isEmpty()); i++) {
            EditText edit = edits.get(i);
            int max = text.length();
            for (InputFilter filter : i < edits.size() - 1 ? edit.getFilters() : new InputFilter[0]) {
                max = filter instanceof InputFilter.LengthFilter ? Math.min(max, ((InputFilter.LengthFilter) filter).getMax()) : max;
            }
            edit.requestFocus();
            // setText puts each field's whole share in one change, so a TextWatcher sees one edit
            // per field, unlike typing on a device, where each key press is a separate change.
            edit.setText(text.substring(0, max));
            text = text.substring(max);
        }
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** Picks an options-menu entry of the top screen by id name or title. */
    public void menu(String target) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
        if (id == 0) {
            Menu menu = menuOf(activity);
            for (int i = 0; menu != null && i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (target.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                    id = item.getItemId();
                }
            }
        }
        if (id == 0) {
            throw new IllegalArgumentException("no menu entry " + target + " on " + describe());
        }
        shadowOf(activity).clickMenuItem(id);
        settle();
    }

    /** Delivers the last SMS the backend sent to the number, as the phone would. */
    public void sms(String msisdn) {
        String text = Backend.get().lastSms(msisdn);
        if (text == null) {
            throw new IllegalStateException("the backend sent no SMS to " + msisdn);
        }
        // The phone's telephony holds BROADCAST_SMS; here the app sends the broadcast in its place.
        shadowOf(mApplication).grantPermissions("android.permission.BROADCAST_SMS");
        mApplication.sendOrderedBroadcast(Sms.received(Backend.SMS_SENDER, text), null);
        settle();
    }

    public void broadcast(Intent intent) {
        mApplication.sendBroadcast(intent);
        settle();
    }

    /** Lets time pass until the next alarm set for that day of the month (any day if 0) goes off. */
    public void alarm(int day) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) mApplication.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());
        Collections.sort(scheduled);
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            if (day == 0 || at.get(Calendar.DAY_OF_MONTH) == day) {
                // Only this earliest matching alarm goes off, and earlier alarms for other days
                // are skipped, while on a device the time passing to this one would set them off
                // first.
                alarms.fireAlarm(alarm);
                settle();
                return;
            }
        }
        throw new IllegalStateException("no alarm set for day " + day);
    }

    /** Delivers a push message with that text, as the push service would (with a tracking id). */
    public void push(String text) {
        mApplication.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(mApplication.getPackageName())
                .putExtra("from", "push").putExtra("alert", text).putExtra("TRAKING_ID", UUID.randomUUID().toString()));
        settle();
    }

    /** Taps ("open") or swipes away ("dismiss") the newest notification. */
    public void notification(String action) {
        NotificationManager manager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification newest = null;
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (newest == null || shown.getPostTime() > newest.getPostTime()) {
                newest = shown;
            }
        }
        if (newest == null) {
            throw new IllegalStateException("no notification shown");
        }
        Notification notification = newest.getNotification();
        PendingIntent intent = action.equals("open") ? notification.contentIntent : notification.deleteIntent;
        // The newest notification is removed whether it is opened or dismissed. Android removes a
        // tapped one only when it is marked auto-cancel.
        manager.cancel(newest.getTag(), newest.getId());
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /**
     * Places the app's home-screen widget (the manifest's receiver with appwidget meta-data) the first time,
     * later lets its update period pass; it then shows in describe().
     */
    @SuppressWarnings("unchecked")
    public void widget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(mApplication);
        try {
            for (ActivityInfo receiver : mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(),
                    PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA).receivers) {
                if (receiver.metaData == null || !receiver.metaData.containsKey(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)) {
                    continue;
                }
                if (mWidgetId == 0) {
                    XmlResourceParser info = mApplication.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
                    while (info.next() != XmlResourceParser.START_TAG) {
                    }
                    int layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
                    mWidgetId = shadowOf(manager).createWidget((Class<? extends AppWidgetProvider>) Class.forName(receiver.name), layout);
                } else {
                    mApplication.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClassName(mApplication, receiver.name)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{mWidgetId}));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Taps the view with that id name on the widget. */
    public void widgetClick(String target) {
        View widget = shadowOf(AppWidgetManager.getInstance(mApplication)).getViewFor(mWidgetId);
        widget.findViewById(mApplication.getResources().getIdentifier(target, "id", mApplication.getPackageName())).performClick();
        settle();
    }

    /** The top screen: activity name, its visible texts, its menu and the dialog over it. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("== ").append(activity == null ? "(no screen)" : activity.getClass().getSimpleName()).append('\n');
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), out);
            Menu menu = menuOf(activity);
            for (int i = 0; menu != null && i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    out.append("  menu: ").append(menu.getItem(i).getTitle()).append('\n');
                }
            }
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("  -- dialog --\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (mWidgetId != 0) {
            out.append("  -- widget --\n");
            texts(shadowOf(AppWidgetManager.getInstance(mApplication)).getViewFor(mWidgetId), out);
        }
        NotificationManager manager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            out.append("  notification: ").append(shown.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" | ").append(shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        return out.toString();
    }

    /** Everything printed so far: each screen reached, once per change. */
    public String log() {
        return mLog.toString();
    }

    public View find(String target) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        int id = mApplication.getResources().getIdentifier(target, "id", mApplication.getPackageName());
        for (View root : roots) {
            View found = id != 0 ? shown(root.findViewById(id)) : null;
            if (found == null) {
                found = byText(root, target);
            }
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("nothing shows " + target + " on\n" + describe());
    }

    private static View shown(View view) {
        return view != null && view.isShown() ? view : null;
    }

    private static View byText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void editTexts(View view, List<EditText> out) {
        if (view instanceof EditText && view.isShown()) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (view instanceof EditText) {
                out.append("  [").append(idName(view)).append(": ").append(text).append("]\n");
            } else if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? "  [x] " : "  [ ] ").append(text).append('\n');
            } else if (!text.isEmpty()) {
                out.append("  ").append(text.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "edit" : mApplication.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "edit";
        }
    }

    private static Menu menuOf(Activity activity) {
        int toolbarId = activity.getResources().getIdentifier("toolbar", "id", activity.getPackageName());
        View toolbar = toolbarId == 0 ? null : activity.findViewById(toolbarId);
        if (toolbar instanceof Toolbar) {
            return ((Toolbar) toolbar).getMenu();
        }
        return shadowOf(activity).getOptionsMenu();
    }

    private void record() {
        String screen = describe();
        if (!screen.equals(mLastScreen)) {
            mLastScreen = screen;
            mLog.append(screen);
            System.out.print(screen);
        }
    }

    private boolean answerPermissions() {
        boolean moved = false;
        for (ActivityController<? extends Activity> controller : new ArrayList<>(mStack)) {
            ShadowActivity shadow = shadowOf(controller.get());
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Each request is answered once, at once and with no dialog: a permission in the deny
            // list is refused every time and the others are granted. On a device the user chooses
            // and can pick "don't ask again".
            if (request != null && mAnswered.add(request)) {
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    String permission = request.requestedPermissions[i];
                    boolean denied = mDenied.contains(permission);
                    results[i] = denied ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
                    if (!denied) {
                        shadowOf(mApplication).grantPermissions(permission);
                    }
                }
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                moved = true;
            }
        }
        return moved;
    }

    /** Runs each service the app started: an IntentService's work on this thread, another's start command. */
    @SuppressWarnings("unchecked")
    private boolean runRequestedServices() {
        boolean moved = false;
        Intent intent;
        while ((intent = shadowOf(mApplication).getNextStartedService()) != null) {
            ResolveInfo info = mApplication.getPackageManager().resolveService(intent, 0);
            Class<? extends Service> type;
            try {
                type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (IntentService.class.isAssignableFrom(type)) {
                // Android runs an IntentService's work on its own background thread. Here it runs
                // inline, so its effects are in place before settle's next round.
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
            } else {
                // A plain service gets one start command and is destroyed right after, while on
                // Android a started service keeps running until it stops itself or is stopped.
                Robolectric.buildService(type, intent).create().startCommand(0, 1).destroy();
            }
            moved = true;
        }
        return moved;
    }

    private boolean startRequestedActivities() {
        boolean moved = false;
        ShadowActivity.IntentForResult request;
        while ((request = nextStarted()) != null) {
            start(request.intent, request.requestCode);
            moved = true;
        }
        return moved;
    }

    /**
     * Robolectric logs each start in two lists (with and without request code): take it from both. The second
     * can only be reached through an activity, so a start with no screen up leaves an entry there, kept below
     * the later ones, which are taken last first.
     */
    private ShadowActivity.IntentForResult nextStarted() {
        Intent intent = shadowOf(mApplication).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Activity activity = top();
        ShadowActivity.IntentForResult request = activity == null ? null : shadowOf(activity).getNextStartedActivityForResult();
        return request != null ? request : new ShadowActivity.IntentForResult(intent, -1, null);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's permission screen: answerPermissions answers for it
        }
        ComponentName component = intent.getComponent();
        // An intent with no component counts as outside the app even when one of the app's own
        // activities matches it, whereas Android resolves implicit intents against every installed
        // app, this one included. A component of another package is started here, as a class
        // loaded from the classpath, only if the package manager resolves it.
        if (component == null || !component.getPackageName().equals(mApplication.getPackageName())
                && mApplication.getPackageManager().resolveActivity(intent, 0) == null) {
            mRequests.add(intent);
            System.out.println("  -> outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Only these two flags are honoured. CLEAR_TASK empties the stack even without NEW_TASK,
        // which Android requires alongside it, and manifest launch modes such as singleTop or
        // singleTask are not applied, so every other start stacks a new instance.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!mStack.isEmpty()) {
                destroy(mStack.remove(mStack.size() - 1));
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = mStack.size() - 1; i >= 0 && mStack.stream().anyMatch(c -> c.get().getClass() == type); i--) {
                destroy(mStack.remove(i));
            }
        }
        ActivityController<? extends Activity> previous = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        mStack.add(controller);
        controller.setup();
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
        }
        if (requestCode >= 0) {
            mRequestCodes.put(controller.get(), requestCode);
        }
    }

    private boolean finishActivities() {
        boolean moved = false;
        for (int i = mStack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = mStack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == mStack.size() - 1;
            mStack.remove(i);
            destroy(controller);
            moved = true;
            if (wasTop && !mStack.isEmpty()) {
                ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
                Activity caller = below.get();
                if (!caller.isFinishing()) {
                    below.restart();
                    if (mRequestCodes.remove(activity) != null) {
                        ShadowActivity shadow = shadowOf(activity);
                        shadowOf(caller).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    }
                    below.resume();
                }
            }
        }
        return moved;
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            controller.destroy();
        }
    }
}
