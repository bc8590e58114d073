package com.ixrovio.englishcebuanodictionary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start. Robolectric, the Android host here, runs code only inside its JUnit runner, so
 * this class does the launcher's part: it starts the activity of the manifest's launcher intent,
 * lets the word list load and prints the words the list shows. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		MainActivity activity = startApp();
		ListView list = (ListView) activity.findViewById(R.id.searchlist);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(((ListModel) list.getAdapter().getItem(i)).getEnglish());
		}
	}

	static MainActivity startApp() throws Exception {
		return launch().get();
	}

	/** Starts the launcher's activity and waits until CollectDataTask has loaded the words. */
	static ActivityController<? extends MainActivity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the manifest's launcher is not MainActivity or a subclass of it.
		Class<? extends MainActivity> launcher = Class.forName(
				launch.getComponent().getClassName()).asSubclass(MainActivity.class);
		ActivityController<? extends MainActivity> controller =
				Robolectric.buildActivity(launcher, launch).setup();
		MainActivity activity = controller.get();
		// The wait gives up after 20 s even if the box stays disabled, and launch returns anyway.
		long end = System.currentTimeMillis() + 20000;
		while (!activity.findViewById(R.id.searchbox).isEnabled()
				&& System.currentTimeMillis() < end) {
			Thread.sleep(10);
			// Sleeping lets the background load run, and idle runs what it posted to the main
			// looper; an enabled search box marks the end of the load.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}
}
