package com.ixrovio.englishcebuanodictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's starts and, once there have been enough over enough days, asks the user to
 * rate the app, unless the user has rated or declined before.
 */
public class RateThisApp {

	private static final String PREF_NAME = "RateThisApp";
	private static final String KEY_INSTALL_DATE = "rta_install_date";
	private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
	private static final String KEY_OPT_OUT = "rta_opt_out";
	private static final int LAUNCH_TIMES_THRESHOLD = 10;
	private static final long DAYS_THRESHOLD = 7;
	/**
	 * That is 86,400,000 ms, so the day check needs 7 of these: 604,800,000 ms.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Keeps the time of the first start, set once, and counts this start.
	 */
	public static void onStart(Context context) {
		SharedPreferences pref = getPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		// This is set only on the first start, so later starts never move it; only Later resets
		// it.
		if (!pref.contains(KEY_INSTALL_DATE)) {
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		// A missing count reads as 0, so the first start stores 1.
		editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		// apply writes to disk in the background but updates the in-memory values at once, so a
		// check right after this sees this start.
		editor.apply();
	}

	/**
	 * Shows the rate dialog once both thresholds are reached, unless the user has opted out.
	 */
	public static void showRateDialogIfNeeded(final Context context) {
		SharedPreferences pref = getPreferences(context);
		long now = System.currentTimeMillis();
		// A missing install date defaults to now, which gives 0 elapsed time and no dialog.
		if (!pref.getBoolean(KEY_OPT_OUT, false)
				&& pref.getInt(KEY_LAUNCH_TIMES, 0) >= LAUNCH_TIMES_THRESHOLD
				&& now - pref.getLong(KEY_INSTALL_DATE, now) >= DAYS_THRESHOLD * DAY_MILLIS) {
			showRateDialog(context);
		}
	}

	private static void showRateDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
						// Rate now opts out as well, so the dialog never comes back.
						getPreferences(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Later starts the count of starts and of days again.
						getPreferences(context).edit()
								.putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
								.putInt(KEY_LAUNCH_TIMES, 0).apply();
					}
				})
				.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getPreferences(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
					}
				})
				.show();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
