package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import br.com.bellalio.recarga.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Utility class that wraps the functionality related to package manipulation.
 */
public final class PackageUtils {

	/**
	 * NEW_TASK lets these intents start from a non-Activity context.
	 */
	private static final int MARKET_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK;
	/**
	 * Cached installed-app list, filled on first use; it stays stale until clearPackageCache is
	 * called.
	 */
	private static List<ApplicationInfo> packages;
	
	private PackageUtils() {
	    throw new UnsupportedOperationException();
    }

	/**
	 * Checks if an application is installed on the device.
	 * For a known STK package, any installed known STK package counts.
	 * @param context the application context
	 * @param appPackage the app package that will be tested
	 * @return true when the package is installed, false otherwise
	 */
	public static boolean isInstalledApp(Context context, String appPackage) {

		boolean appFound = false;
		
		if (packages == null) {
			packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		}
		
		// For a known STK package, any installed STK variant counts as found, not only the one
		// asked for.
		if (isKnownStkPackage(appPackage)) {
			
			for (ApplicationInfo appInfo : packages) {
				
				// The list is rebuilt for every installed app.
				List<String> stkPackages = getKnownStkPackages();
				for (String packageName : stkPackages) {
					if (packageName.equals(appInfo.packageName)) {
						appFound = true;
						break;
					}
				}
				
				if (appFound) {
					break;
				}
			}
			
		} else {
			
			for (ApplicationInfo appInfo : packages) {			
				// A null appPackage throws here, because only STK names are null-checked.
				if (appPackage.equals(appInfo.packageName)) {
					appFound = true;
					break;
				}
			}
		}
		
		return appFound;
		
	}
	
	/**
	 * Clears the intalled packages list from the cache.
	 */
	public static void clearPackageCache(){
		packages = null;
	}
	
	/**
	 * Executes the specified action or opens the page at the Google Play if it is not installed.
	 * @param context the application context
	 * @param appPackage the identification of the action to be executed
	 */
	public static void executeAppAction(Context context, String appPackage) {
		boolean isInstalled = isInstalledApp(context, appPackage);
		if (isInstalled) {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
			// Installed can mean another STK variant, so every known STK launcher is tried.
			if (intent == null && appPackage.equals("com.android.stk")) {
				intent = getSimCardIntent(context);
			}
			if (intent != null) {
				context.startActivity(intent);
			} else if (appPackage.equals("com.android.stk")) {
				Toast.makeText(context, "Chip não detectado", Toast.LENGTH_SHORT).show();
			}
		} else {
			openAppPageAtGooglePlay(context, appPackage);	
		}
	}
	
	/**
	 * Executes the specified action or opens the page at the Google Play if it is not installed.
	 * @param context the application context
	 * @param appPackage the identification of the action to be executed
	 */
	public static void executeAppAction(Context context, String appPackage, String msgWithoutSim, String msgNotMyMobileOperatorSim, boolean myMobileOperator) {
		boolean isInstalled = isInstalledApp(context, appPackage);
		if (isInstalled) {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
			// Installed can mean another STK variant, so every known STK launcher is tried.
			if (intent == null && appPackage.equals("com.android.stk")) {
				intent = getSimCardIntent(context);
			}
			if (intent != null) {
				// The SIM toolkit opens only when the caller says the SIM belongs to this
				// operator.
				if (appPackage.equals("com.android.stk")) {
					if (myMobileOperator) {
						context.startActivity(intent);
					} else {
						Toast.makeText(context, msgNotMyMobileOperatorSim, Toast.LENGTH_SHORT).show();
					}
				} else {
					context.startActivity(intent);
				}
			} else if (appPackage.equals("com.android.stk")) {
				Toast.makeText(context, msgWithoutSim, Toast.LENGTH_SHORT).show();
			}
		} else {
			openAppPageAtGooglePlay(context, appPackage);	
		}
	}
	
	public static void executeAction(Context context, String action) {
		if (action.startsWith("http://") || action.startsWith("https://")) {
			Uri uri = Uri.parse(action);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(MARKET_FLAGS);
			context.startActivity(intent);
		} else {
			executeAppAction(context, action);
		}
	}
	
	public static void executeAction(Context context, String action, String msgWithoutSim, String msgNotMyMobileOperatorSim, boolean myMobileOperator) {
		if (action.startsWith("http://") || action.startsWith("https://")) {
			Uri uri = Uri.parse(action);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(MARKET_FLAGS);
			context.startActivity(intent);
		} else {
			executeAppAction(context, action, msgWithoutSim, msgNotMyMobileOperatorSim, myMobileOperator);
		}
	}
	
	/**
	 * Opens the Google Play at the app page.
	 * @param context the application context
	 * @param appPackage the app package string representation
	 */
	public static void openAppPageAtGooglePlay(Context context, String appPackage) {
		// The URL_MARKET string must contain a format placeholder for the package name.
		Uri uriMarket = Uri.parse(context.getString(R.string.URL_MARKET, appPackage));
		Intent intent = new Intent(Intent.ACTION_VIEW, uriMarket);
		intent.setFlags(MARKET_FLAGS);
		context.startActivity(intent);
	}
	
	/**
	 * Gets the application name
	 * @param context the application context
	 * @return the name of the application
	 */
	public static String getApplicationName(Context context) {
		// Throws if the label is not a string resource, since labelRes is then 0.
		final int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

	/***
	 * Gets the package name of the application
	 * @param context the application context
	 * @return the package name of the application
	 */
	public static String getPackageName(Context context) {

		// Empty string if the lookup fails.
		String packageName = "";
		
		try {
			packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			Timber.d("Erro ao recuperar o nome do pacote do aplicativo");
		}
		
		return packageName;
		
	}

	public static String getInstallerPackageName(Context context) {

		String packageInstallerName = "";

		try {
			// May return null, for example for sideloaded installs.
			packageInstallerName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		} catch (Exception e) {
			Timber.d("Erro ao recuperar o nome de instalação pacote do aplicativo");
		}

		return packageInstallerName;

	}
	
	/***
	 * Gets the application version
	 * @param context the application context
	 * @return the version of the application
	 */
	public static String getVersion(Context context) {
		
		String version = "";
		
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Timber.d("Erro ao recuperar a versão do aplicativo");
		}
		
		return version;
		
	}
	
	/***
	 * Gets the version code of the given package
	 * @param context the application context
	 * @param appPackage the package whose version code is read
	 * @return the version code, or -1 when the package is not installed
	 */
	public static int getVersionCode(Context context, String appPackage) {
		
		// Stays -1 when the app is not installed or the lookup fails; with an STK name, another
		// variant may pass the check and then the lookup fails.
		int version = -1;
		
		boolean isInstalled = isInstalledApp(context, appPackage);
		
		if (isInstalled) {
			try {
				version = context.getPackageManager().getPackageInfo(appPackage, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Timber.d("Erro ao recuperar a versão do aplicativo");
			}			
		}
		
		return version;
		
	} 
	
	public static Intent getSimCardIntent(Context context) {
	
		// Tries the known STK launchers in order and returns null if none has a launch intent.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.stk");
		if (intent == null) {
			intent = context.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.latin.launcher.stk");
		}
		if (intent == null) {
			intent = context.getPackageManager().getLaunchIntentForPackage("com.lge.stkfake");
		}
		if (intent == null) {
			intent = context.getPackageManager().getLaunchIntentForPackage("com.mediatek.StkSelection");
		}
		
		return intent;
		
	}
	
	/**
	 * Returns a new list on every call, so callers may change it.
	 */
	public static List<String> getKnownStkPackages() {
		
		List<String> knownPackages = new ArrayList<String>();
		
		knownPackages.add("com.android.stk");
		knownPackages.add("com.sec.android.app.latin.launcher.stk");
		knownPackages.add("com.lge.stkfake");
		knownPackages.add("com.mediatek.StkSelection");
		
		return knownPackages;
		
	}
	
	/**
	 * Null or empty is never a known STK package.
	 */
	public static boolean isKnownStkPackage(String packageName) {
		if (packageName == null || packageName.equals("")) {
			return false;
		}
		
		List<String> knownPackages = getKnownStkPackages();
		return knownPackages.contains(packageName);
	}
	
}
