package com.model.s.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

import network.NetworkStateHolder;
import theme.store.ui.PrimeAware;

/** The launcher's process-wide state. It offers the prime upgrade. */
public class LauncherApplication extends Application implements PrimeAware {
	static final String PREF_PRIME_RATE_SHOWN = "prime_rate_dialog_shown";
	private static Context sContext;
	/** Whether a network is available, kept current by the connectivity broadcast. */
	public final NetworkStateHolder networkState = new NetworkStateHolder();

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
		networkState.register(this);
	}

	/** The application context, set when the process starts. */
	public static Context getContext() {
		return sContext;
	}

	/** The shared external storage directory. */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Where the launcher keeps its files: its own folder on external storage when mounted (shared
	 * storage is closed to apps from Android 11, see FileUtil.checkMigrate11), else its files dir.
	 */
	public static String getRootPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return sContext.getExternalFilesDir(null).getAbsolutePath();
		}
		return sContext.getFilesDir().getAbsolutePath();
	}

	/** A user without prime is asked once to rate the launcher; true when the dialog was shown. */
	public boolean showPrimeRateDialog(final Activity activity) {
		SharedPreferences prefs = Utilities.getPrefs(this);
		if (AppUtil.isPrimeUser(this) || prefs.getBoolean(PREF_PRIME_RATE_SHOWN, false)) {
			return false;
		}
		prefs.edit().putBoolean(PREF_PRIME_RATE_SHOWN, true).apply();
		new MaterialAlertDialogBuilder(activity)
				.setTitle(R.string.prime_rate_title)
				.setMessage(R.string.prime_rate_message)
				.setPositiveButton(R.string.prime_rate_rate, (dialog, which) -> AppUtil.gotoGooglePlay(activity, getPackageName()))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
		return true;
	}
}
