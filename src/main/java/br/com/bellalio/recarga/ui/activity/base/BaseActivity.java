/*
 * Shared activity base for the app. It registers a notification receiver only while the activity
 * is in the foreground and reports resume and pause to AndroidApplication. It also wraps the
 * context with Calligraphy and offers onCreate hooks around the framework call. Subclasses get
 * helpers for analytics, toolbar setup and fragment transactions, with putFragment building on
 * addFragment to stack fragments in a LinearLayout.
 */
package br.com.bellalio.recarga.ui.activity.base;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.receiver.NotificationBroadcastReceiver;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.AnalyticsUtils;
import br.com.bellalio.recarga.util.ApptentiveWrapper;
import br.com.bellalio.recarga.util.ViewUtils;

import com.mikepenz.materialize.util.KeyboardUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

	/**
	 * One receiver per activity instance, registered in onResume and unregistered in onPause. The
	 * two calls must stay paired, since unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private final NotificationBroadcastReceiver mNotificationBroadcastReceiver = new NotificationBroadcastReceiver(this);

	protected static void startSupportActivity(final Activity activity, final Intent intent, boolean makeSceneTransitionAnimation) {
		// Scene transitions exist only from Lollipop on, so older devices and callers that pass
		// false get a plain start.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && makeSceneTransitionAnimation) {
			final ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity);
			final Bundle bundle = options.toBundle();
			activity.startActivity(intent, bundle);
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidApplication.activityResumed();
        /* register receiver of gcm */
		registerReceiver(mNotificationBroadcastReceiver,
				new IntentFilter("ACTION_EASY_GCM_LISTENER"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidApplication.activityPaused();
        /* unregister receiver gcm */
		unregisterReceiver(mNotificationBroadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ApptentiveWrapper.setupPushNotification(this, hasFocus);
	}

	/**
	 * Show dialog only if notification message is not empty
	 */
	public void showNotificationDialog(final String notificationTitle,
									   final String notificationMessage) {
		if (!TextUtils.isEmpty(notificationMessage)) {
			AlertDialogUtils.showSimpleMessage(this, notificationTitle, notificationMessage);
		}
	}

	public void sendToAnalytics(String screen) {
		AndroidApplication application = (AndroidApplication) getApplication();
		AnalyticsUtils.sendScreenView(application, screen);
	}

	public void sendEvent(final @StringRes int category,
						  final @StringRes int action,
						  final @StringRes int label) {
		// Category and action go on as resource ids, while the label is resolved to its string
		// here.
		AnalyticsUtils.sendEvent(getAndroidApplication(), category, action, getString(label));
	}

	@Override
	protected void attachBaseContext(final Context newBase) {
		// Wrapping the base context lets Calligraphy apply its fonts to the views this activity
		// inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// beforeOnCreate runs before the framework's onCreate and afterOnCreate runs after it;
		// both are empty here for subclasses to override.
		beforeOnCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		afterOnCreate(savedInstanceState);
	}

	protected void beforeOnCreate(Bundle savedInstanceState) {

	}

	protected void afterOnCreate(Bundle savedInstanceState) {

	}

	public AndroidApplication getAndroidApplication() {
		return ((AndroidApplication) getApplication());
	}

	protected int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform status bar dimension by name; an id of 0 means it was not found,
		// and the height is then reported as 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	protected void setToolbarPadding(final Toolbar toolbar) {
		//if we are using android 4.4 KITKAT or greater we need some padding because of the status bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
		}
	}

	/**
	 * Skipped once the activity is finishing. commitAllowingStateLoss avoids the exception a
	 * commit after saved state would throw, but the change may not survive a restore, and the
	 * fragment is not put on the back stack.
	 */
	protected void addFragment(final int layoutId, final BaseFragment baseFragment) {
		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
					.add(layoutId, baseFragment)
					.disallowAddToBackStack()
					.commitAllowingStateLoss();
		}
	}

	protected void replaceFragment(final int layoutId, final BaseFragment baseFragment) {
		replaceFragment(layoutId, baseFragment, null);
	}

	/**
	 * Unlike addFragment, the replacement goes on the back stack under name, so Back restores the
	 * previous fragment.
	 */
	protected void replaceFragment(final int layoutId, final BaseFragment baseFragment, final String name) {
		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
					.replace(layoutId, baseFragment)
					.addToBackStack(name)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Each call appends a new FrameLayout with a fresh id, so repeated calls stack fragments one
	 * below another. The transaction is only committed, not run, before addView, so the frame is
	 * in the layout by the time the fragment attaches.
	 */
	protected void putFragment(final LinearLayout linearLayout, final BaseFragment baseFragment) {
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setId(ViewUtils.generateViewId());
		addFragment(frameLayout.getId(), baseFragment);
		linearLayout.addView(frameLayout);
	}

	protected void initializeToolbar(int toolbarId) {
		Toolbar toolbar = (Toolbar) findViewById(toolbarId);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			setToolbarPadding(toolbar);

			// Get a support ActionBar corresponding to this toolbar
			final ActionBar ab = getSupportActionBar();
			// Hide the default title
			if (ab != null) {
				ab.setDisplayShowTitleEnabled(false);
			}
		}
	}

	public void configKeyboardSize(final View rootView) {
		// The KeyboardUtil instance is not kept, so this class cannot disable it later.
		final KeyboardUtil keyboardUtil = new KeyboardUtil(this, rootView);
		keyboardUtil.enable();
	}

}
