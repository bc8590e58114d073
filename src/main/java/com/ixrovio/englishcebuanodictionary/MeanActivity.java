/*
 * Shows the meanings of the word whose id MainActivity left in ListModel.TableId, speaks the
 * English word on request and records the lookup in history. getMeaning fills the English field
 * and HistModel's Hindi text, so HistModel must exist before it runs. onCreate then adds the id
 * and English and passes the model to HistoryDataBaseHandler.addEntry. The speaker button stays
 * disabled until onInit confirms US English text-to-speech is usable.
 */
package com.ixrovio.englishcebuanodictionary;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MeanActivity extends AppCompatActivity implements
		TextToSpeech.OnInitListener,View.OnClickListener {
	private ListView listView;
	private MyListMeanAdapter adapterMean;
	private String English;
	private TextToSpeech tts;
	private TextView engText;
	private ImageButton sound;
	private ListModel HistModel;
	private AdView advt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mean);

		// The result goes into a static flag; this class does not read it.
		ListModel.isTablet=checkScreenSize(this,6.7);

		tts = new TextToSpeech(this, this);
		sound = findViewById(R.id.pronoun);
		// A layout's android:enabled does not reach an ImageButton, so it starts disabled here.
		sound.setEnabled(false);
		advt = findViewById(R.id.advt);
		
		sound.setOnClickListener(this);
		int id = ListModel.TableId;
		 
		// Must be created before getMeaning, which calls HistModel.setHindi.
		HistModel = new ListModel();
		ArrayList<ListModel> listModels = getMeaning(id);

		engText = findViewById(R.id.meanEnglish);
		engText.setText(English);

		listView = findViewById(R.id.meanlist);
		adapterMean = new MyListMeanAdapter(
				getApplicationContext(), listModels);
		listView.setAdapter(adapterMean);

		HistModel.setId(id);
		HistModel.setEnglish(English);
		History(HistModel);
		showAds();

	}

	/**
	 * Splits the Hindi column on commas and drops exact duplicates through a HashSet, so the shown
	 * order follows the set, not the stored text. For example, "a,b,a" yields "a" and "b", and "a,
	 * b" keeps the space in " b". With no matching row, English and meanings stay null and the
	 * list comes back empty.
	 */
	private ArrayList<ListModel> getMeaning(int id) {
		String[] meanings = null;
		DataBaseHandler handler = new DataBaseHandler(getApplicationContext(),
				"db", null, 2);
		handler.opendb();
		Cursor cursor = handler.getSingleWord(id);
		if (cursor.moveToFirst()) {

			String text = cursor.getString(cursor
					.getColumnIndex("Hindi"));
			English = cursor.getString(cursor
					.getColumnIndex("English"));

			HistModel.setHindi(text);
			Log.i("MyString", "" + text);
			String[] array = text.split(",");
			Set<String> words = new HashSet<String>();

			for (int i = 0; i < array.length; i++) {
				words.add(array[i]);
			}

			meanings = words.toArray(new String[words.size()]);

			for (int i = 0; i < array.length; i++) {
				words.add(array[i]);
			}
		} else {

			Log.i("Error ", "Data Value not found..");
		}
		cursor.moveToNext();

		cursor.close();
		handler.closedb();

		return infoListDetails(meanings);
	}

	public void onBackPressed() {
		super.onBackPressed();
		MeanActivity.this.finish();
	}

	public ArrayList<ListModel> infoListDetails(String[] text) {

		ArrayList<ListModel> listModels = new ArrayList<ListModel>();

		// The null case is the missing-row path from getMeaning.
		if (text == null || text.length == 0) {
			return listModels;
		}

		for (int i = 0; i < text.length; i++) {
			ListModel model = new ListModel();
			model.setHindi(text[i]);
			listModels.add(model);

		}
		return listModels;
	}

	/**
	 * Writes to the "history" database at version 2; addEntry skips ids already recorded.
	 */
	private void History(ListModel model) {
		HistoryDataBaseHandler handler = new HistoryDataBaseHandler(
				getApplicationContext(), "history", null, 2);
		handler.addEntry(model);
	}

	public  static boolean checkScreenSize(Activity context, double inch) {
	      Display display = context.getWindowManager().getDefaultDisplay();
	      DisplayMetrics metrics = new DisplayMetrics();
	      display.getMetrics(metrics);
	      // Integer division gives whole inches per side. For example, 1080x1920 px at 480 dpi
	      // gives x=2 and y=4, and sqrt(20) ≈ 4.47, which is below a 6.7 threshold.
	      int x = (metrics.widthPixels/metrics.densityDpi);
	      int y = (metrics.heightPixels/metrics.densityDpi);
	      double screenInches = Math.sqrt(x*x + y*y); // Size in inches 
	      Log.i("Screen  Diaogonal ", screenInches+"" );
	      if(screenInches>=inch)
	         return true; 
	      else
	         return false;
	      
	   }
	
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}
	
	 @Override
	    public void onDestroy() {
	        // Don't forget to shutdown tts!
	        if (tts != null) {
	            tts.stop();
	            tts.shutdown();
	        }
	        super.onDestroy();
	    }

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {
			// LANG_MISSING_DATA or LANG_NOT_SUPPORTED leaves the speaker button disabled; any
			// other result enables it.
			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			} else {
				sound.setEnabled(true);
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}

	 private void speakOut() {
	     
	     String text = engText.getText().toString();
	     tts.setSpeechRate(1.0f);
	     // QUEUE_FLUSH drops speech still queued, so repeated taps restart the word instead of
	     // stacking.
	     tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	     
	     }
	 
	 @Override
	    public void onClick(View v) {
	             if (v == sound) {
	                 speakOut();
	             }
	    }
	  
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}
	
	 /**
	  * Loads the banner only when online; otherwise GONE removes it from the layout entirely.
	  */
	 private void showAds() {

			if (isOnline()) {
				AdRequest.Builder builder = new AdRequest.Builder();
				builder.addTestDevice("DCAF78B2CE47C7139F7A17319FF14023");
				builder.addTestDevice("F2E2197159EDA00D7EE0F7BC66340893");
				builder.addTestDevice("3EB2BBE0EC31342D58526894ED855AC7");
				builder.addTestDevice("9D7AB3F47C8B4E4A0DEAF564686C5B4F");
				AdRequest adRequest = builder.build();

				advt.loadAd(adRequest);
				advt.setVisibility(View.VISIBLE);

				Log.i("net ", "Avalable");

			} else {

				Log.i("net ", "Not Avalable");
				advt.setVisibility(View.GONE);
			}

		}

}
