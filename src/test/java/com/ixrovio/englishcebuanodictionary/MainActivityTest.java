/*
 * Drives MainActivity under Robolectric through LaunchApp.startApp, which returns once the word
 * list has loaded, and checks the full list, prefix search, row taps that set ListModel.TableId
 * and open MeanActivity, the share chooser and the banner's dependence on the network.
 * ListModel.TableId is static and so outlives a test, which is why the banner test sets it before
 * building MeanActivity.
 */
package com.ixrovio.englishcebuanodictionary;

import static com.ixrovio.englishcebuanodictionary.LaunchApp.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Reads the English headword of the ListModel at a list position; ScreensTest uses it for the
	 * history list too.
	 */
	static String english(ListView list, int position) {
		return ((ListModel) list.getAdapter().getItem(position)).getEnglish();
	}

	@Test
	public void startListsEveryWordAfterTheLoadAndThenEnablesSearch() throws Exception {
		MainActivity activity = startApp();
		ListView list = (ListView) activity.findViewById(R.id.searchlist);
		// Forty-four rows from About to Yes at position 43 are all of words.txt in file order; the
		// search box is enabled once the load is done.
		assertEquals(44, list.getAdapter().getCount());
		assertEquals("About", english(list, 0));
		assertEquals("Yes", english(list, 43));
		assertTrue(activity.findViewById(R.id.searchbox).isEnabled());
		// The wait dialog must still be the latest dialog but dismissed, not left showing.
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please wait...", shadowOf(wait).getMessage());
		assertFalse(wait.isShowing());
	}

	@Test
	public void prefixSearchIgnoresCaseAndCancelBringsTheWholeListBack() throws Exception {
		MainActivity activity = startApp();
		EditText box = (EditText) activity.findViewById(R.id.searchbox);
		ListView list = (ListView) activity.findViewById(R.id.searchlist);
		View cancel = activity.findViewById(R.id.searchBoxCancel);
		// The cancel button stays hidden while the box is empty.
		assertEquals(View.INVISIBLE, cancel.getVisibility());

		// Capital "AB" still matches the three words that begin with "ab", in list order, so the
		// match ignores case.
		box.setText("AB");
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("About", english(list, 0));
		assertEquals("Absent", english(list, 2));
		assertEquals(View.VISIBLE, cancel.getVisibility());

		// A text that begins no word empties the list rather than keeping the old matches.
		box.setText("Beautifully");
		assertEquals(0, list.getAdapter().getCount());

		// Cancel clears the box, hides itself and brings back all 44 rows.
		cancel.performClick();
		assertEquals("", box.getText().toString());
		assertEquals(View.INVISIBLE, cancel.getVisibility());
		assertEquals(44, list.getAdapter().getCount());
	}

	@Test
	public void tappingARowOpensTheMeaningOfThatWordInTheFullOrFilteredList() throws Exception {
		MainActivity activity = startApp();
		ListView list = (ListView) activity.findViewById(R.id.searchlist);
		// Ids count up from 1 in file order, so in the full list a row's id is its position plus
		// one: position 22 gives 23.
		list.performItemClick(null, 22, 22);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MeanActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(23, ListModel.TableId);

		((EditText) activity.findViewById(R.id.searchbox)).setText("ca");
		// In the list filtered by "ca" a row keeps its word's id, so position 1 gives 22, not 2.
		list.performItemClick(null, 1, 1);
		assertEquals(22, ListModel.TableId);
	}

	@Test
	public void shareOffersAChooserWithTheTextAndTheChosenApps() throws Exception {
		MainActivity activity = startApp();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Three apps answer a plain-text send; the chooser's own intent targets the first package,
		// the second is the only extra choice and the third is left out.
		for (String app : new String[] { "com.google.android.gm", "com.whatsapp", "com.example.notes" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".Send";
			info.nonLocalizedLabel = app;
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
		}
		shadowOf(activity).clickMenuItem(R.id.menu_shareapp);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(ListModel.shareText, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Try this app", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("com.google.android.gm", share.getPackage());
		Parcelable[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals(1, extra.length);
		assertEquals("com.whatsapp", ((Intent) extra[0]).getComponent().getPackageName());
	}

	@Test
	public void bannerShowsOnlineAndHidesOfflineOnBothScreens() throws Exception {
		MainActivity online = startApp();
		assertEquals(View.VISIBLE, online.findViewById(R.id.advt).getVisibility());

		// With no active network the next start hides the banner, and so does MeanActivity opened
		// on the first word.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(View.GONE, startApp().findViewById(R.id.advt).getVisibility());
		ListModel.TableId = 1;
		MeanActivity mean = Robolectric.buildActivity(MeanActivity.class).setup().get();
		assertEquals(View.GONE, mean.findViewById(R.id.advt).getVisibility());
	}
}
