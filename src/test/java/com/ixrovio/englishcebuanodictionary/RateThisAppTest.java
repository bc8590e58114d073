/*
 * Checks RateThisApp through real restarts of MainActivity: the dialog comes only after ten starts
 * and seven days, Rate now opens the store page and stops the asking, Later restarts both counts
 * and No thanks stops the asking. The tests write the counters into the preferences to reach a
 * threshold without waiting.
 */
package com.ixrovio.englishcebuanodictionary;

import static com.ixrovio.englishcebuanodictionary.LaunchApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateThisAppTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	/** Starts MainActivity again and answers whether the rate dialog came with that start. */
	private static boolean restartAsks(ActivityController<? extends MainActivity> app) {
		// Clearing the last dialog first means only a dialog from this restart counts.
		ShadowAlertDialog.reset();
		app.pause().stop().restart().resume();
		return ShadowAlertDialog.getLatestAlertDialog() != null;
	}

	/** Taps a button of the rate dialog; the dialog hands the tap on through the main looper. */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The file name and keys repeat RateThisApp's private constants and must stay equal to them.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
	}

	private static void backDate(Context context, long days) {
		prefs(context).edit().putLong("rta_install_date",
				System.currentTimeMillis() - days * DAY).commit();
	}

	@Test
	public void asksAfterTenStartsOverSevenDaysAndRateNowOpensTheStorePage() throws Exception {
		ActivityController<? extends MainActivity> app = launch();
		MainActivity main = app.get();
		// At the first start the latest dialog is the wait dialog, so no rate dialog came.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		// launch() was start 1, so nine restarts bring the count to 10, yet the install date is
		// today.
		for (int start = 2; start <= 10; start++) {
			assertFalse(restartAsks(app));
		}
		// Six days holds the dialog back; seven is enough since the check uses >=.
		backDate(main, 6);
		assertFalse(restartAsks(app));
		backDate(main, 7);
		assertTrue(restartAsks(app));

		answer(AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ixrovio.englishcebuanodictionary",
				store.getData().toString());
		// Rate now opts out, so a restart past both thresholds no longer asks.
		assertFalse(restartAsks(app));
	}

	@Test
	public void laterStartsTheCountAgainAndNoThanksStopsTheAsking() throws Exception {
		ActivityController<? extends MainActivity> app = launch();
		MainActivity main = app.get();
		// Count 9 and eight days back: the restart makes 10 and asks; Later then resets the date
		// to now and the count to 0.
		prefs(main).edit().putInt("rta_launch_times", 9).commit();
		backDate(main, 8);
		assertTrue(restartAsks(app));
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(restartAsks(app));

		// The count alone is not enough while the date is recent.
		prefs(main).edit().putInt("rta_launch_times", 9).commit();
		assertFalse(restartAsks(app));
		backDate(main, 8);
		assertTrue(restartAsks(app));
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(restartAsks(app));
	}
}
