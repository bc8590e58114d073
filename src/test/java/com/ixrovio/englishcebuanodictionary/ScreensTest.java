/*
 * Follows the screens reached from the word list: MeanActivity with its meanings, history record
 * and text-to-speech, then HistoryActivity and the privacy policy. Robolectric only records
 * startActivity calls, so each next screen is built by hand from the recorded intent, and the
 * stored history is read by building a fresh HistoryActivity.
 */
package com.ixrovio.englishcebuanodictionary;

import static com.ixrovio.englishcebuanodictionary.LaunchApp.startApp;
import static com.ixrovio.englishcebuanodictionary.MainActivityTest.english;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Taps a row of the activity's list and starts the activity that the tap asks for. */
	static <T extends Activity> T open(Activity from, int list, int position, Class<T> type) {
		((ListView) from.findViewById(list)).performItemClick(null, position, position);
		// The recorded intent is checked for its target class and then used to build that
		// activity, so what it carries reaches the new screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static ListView historyList() {
		// A new HistoryActivity reads the history rows when created, so its list shows what is
		// stored now.
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		return (ListView) history.findViewById(R.id.historylist);
	}

	@Test
	public void meaningShowsTheWordAndEachMeaningOnceAndRecordsItOnce() throws Exception {
		MainActivity main = startApp();
		// Row 22 of the full list is Child.
		MeanActivity mean = open(main, R.id.searchlist, 22, MeanActivity.class);
		assertEquals("Child", ((TextView) mean.findViewById(R.id.meanEnglish)).getText().toString());
		ListView meanings = (ListView) mean.findViewById(R.id.meanlist);
		assertEquals(2, meanings.getAdapter().getCount());
		// The meanings are compared as a set, leaving their order free; the count of 2 shows each
		// once.
		assertEquals(new HashSet<String>(Arrays.asList("bata", "anak")), new HashSet<String>(Arrays.asList(
				((ListModel) meanings.getAdapter().getItem(0)).getHindi(),
				((ListModel) meanings.getAdapter().getItem(1)).getHindi())));

		// Opening the same word a second time must not add a second history row.
		open(main, R.id.searchlist, 22, MeanActivity.class);
		ListView history = historyList();
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("Child", english(history, 0));

		// Back must finish MeanActivity.
		mean.onBackPressed();
		assertTrue(mean.isFinishing());
	}

	@Test
	public void speakerIsEnabledOnceUsEnglishIsReadyAndSpeaksTheWord() throws Exception {
		MeanActivity mean = open(startApp(), R.id.searchlist, 0, MeanActivity.class);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertFalse(mean.findViewById(R.id.pronoun).isEnabled());
		// Neither an init error nor success without US English enables the speaker button.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
		ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertFalse(mean.findViewById(R.id.pronoun).isEnabled());

		// Only success with US English available enables it; the click speaks the shown word,
		// About from row 0.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(mean.findViewById(R.id.pronoun).isEnabled());
		mean.findViewById(R.id.pronoun).performClick();
		assertEquals("About", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void historyListsViewedWordsNewestFirstOpensThemAndClears() throws Exception {
		MainActivity main = startApp();
		// About and then Yes are viewed, so the history lists Yes first.
		open(main, R.id.searchlist, 0, MeanActivity.class);
		open(main, R.id.searchlist, 43, MeanActivity.class);
		shadowOf(main).clickMenuItem(R.id.menu_history);
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) history.findViewById(R.id.historylist);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Yes", english(list, 0));
		assertEquals("About", english(list, 1));

		// History row 1 opens About, so a history row carries its word's dictionary id.
		MeanActivity mean = open(history, R.id.historylist, 1, MeanActivity.class);
		assertEquals("About", ((TextView) mean.findViewById(R.id.meanEnglish)).getText().toString());

		// Clearing empties the shown list and the stored table, which a new HistoryActivity finds
		// empty.
		history.findViewById(R.id.clearhistory).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, historyList().getAdapter().getCount());
	}

	@Test
	public void privacyPolicyShowsThePolicyText() throws Exception {
		MainActivity main = startApp();
		shadowOf(main).clickMenuItem(R.id.privacy_policy);
		privatepolicy policy = Robolectric.buildActivity(privatepolicy.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The policy view must show exactly the privacy_policy_text string.
		assertEquals(policy.getString(R.string.privacy_policy_text),
				((TextView) policy.findViewById(R.id.policytext)).getText().toString());
	}
}
