/*
 * Shows every English word from the dictionary database and narrows the list to a prefix as the
 * user types. onCreate disables the search box and shows a progress dialog. CollectDataTask then
 * loads the words off the main thread, installs a new adapter and enables searching. A tapped
 * row's id goes into ListModel.TableId before MeanActivity starts, and MeanActivity reads the id
 * from there. The menu opens history, the privacy policy or a share chooser. Banner and
 * interstitial ads are requested only when a network is connected.
 */
package com.ixrovio.englishcebuanodictionary;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

	private EditText searchBox;
	private Button searchCancel;
	private ListView listView;
	private AdView advt;
	private MyListAdapter adapter;
	private ProgressDialog pdialog;
	/**
	 * Current filtered subset; the click handler indexes into it whenever the search box is
	 * non-empty, so it must match what the list shows.
	 */
	private ArrayList<ListModel> searchModel = new ArrayList<ListModel>();
	/**
	 * Replaced wholesale by CollectDataTask rather than filled in place, so adapters built on the
	 * earlier list object never see the loaded words.
	 */
	private ArrayList<ListModel> listModels = new ArrayList<ListModel>();
	private InterstitialAd interstitial = new InterstitialAd(this);
	/**
	 * Item clicks since the last forced interstitial request; reset to 0 on the fifth.
	 */
	int countclick = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Prepare the Interstitial Ad
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		advt = findViewById(R.id.advt);

		listView = findViewById(R.id.searchlist);
		searchBox = findViewById(R.id.searchbox);
		// Search stays off until the word list has loaded, so filtering never runs against the
		// empty initial list.
		searchBox.setEnabled(false);
		if (isOnline()) {
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice("DCAF78B2CE47C7139F7A17319FF14023");
			builder.addTestDevice("F2E2197159EDA00D7EE0F7BC66340893");
			builder.addTestDevice("3EB2BBE0EC31342D58526894ED855AC7");
			builder.addTestDevice("9D7AB3F47C8B4E4A0DEAF564686C5B4F");
			AdRequest adRequest = builder.build();

			advt.loadAd(adRequest);

			// Load ads into Interstitial Ads
			interstitial.loadAd(adRequest);

			advt.setVisibility(View.VISIBLE);

			Log.i("net ", "Avalable");

		} else {

			Log.i("net ", "Not Avalable");
			advt.setVisibility(View.GONE);
		}

		adapter = new MyListAdapter(getApplicationContext(),
				listModels);
		listView.setAdapter(adapter);
		pdialog = ProgressDialog.show(this, "", "Please wait...", true);
		// The dialog shown above is cancelled in onPostExecute; doInBackground ignores the "abc"
		// argument.
		new CollectDataTask().execute("abc");
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

				String search = searchBox.getText().toString();
				int datalen = search.length();
				searchModel.clear();
				// The clear button is visible only while there is text to clear.
				if (datalen > 0) {
					searchCancel.setVisibility(View.VISIBLE);
				} else {
					searchCancel.setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < listModels.size(); i++) {

					String string = listModels.get(i).getEnglish();

					// The length check keeps substring from throwing on words shorter than the
					// query. With "ap", "Apple" matches because substring(0,2) is "Ap" and the
					// comparison ignores case, while "a" is skipped.
					if (datalen <= string.length()) {

						if (search.equalsIgnoreCase(string.substring(0, datalen))) {
							searchModel.add(listModels.get(i));

						}
					}
				}

				// A new adapter on each keystroke shows searchModel; each pass scans the whole
				// word list.
				listView.setAdapter(new MyListAdapter(getApplicationContext(),
						searchModel));

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				displayInterstitial();
				
				countclick++;
				
				// Every fifth click builds a fresh request, loads the interstitial again and
				// resets the counter.
				if(countclick == 5){
					AdRequest.Builder builder = new AdRequest.Builder();				
					builder.addTestDevice("DCAF78B2CE47C7139F7A17319FF14023");
					builder.addTestDevice("F2E2197159EDA00D7EE0F7BC66340893");
					builder.addTestDevice("3EB2BBE0EC31342D58526894ED855AC7");
					builder.addTestDevice("613425D4820D7A9F7A2DDF60F709D888");
					AdRequest adRequest = builder.build();
					interstitial.loadAd(adRequest);
					displayInterstitial();
					countclick=0;
				}
				Intent mean = new Intent();
				mean.setClass(getApplicationContext(), MeanActivity.class);

				// The list shows listModels when the box is empty and searchModel otherwise, so
				// arg2 must be read from the same list.
				if (searchBox.getText().length() == 0) {
					// MeanActivity reads this static rather than an Intent extra, so it must be
					// set before startActivity.
					ListModel.TableId = listModels.get(arg2).getId();

					Log.i("data ", "   " + ListModel.TableId);
				} else {
					ListModel.TableId = searchModel.get(arg2).getId();

					Log.i("data ", "   " + ListModel.TableId);

				}

				startActivity(mean);

			}
		});
		searchCancel = findViewById(R.id.searchBoxCancel);
		searchCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Empty text makes onTextChanged match every word (a zero-length prefix),
				// restoring the full list.
				searchBox.setText("");
				searchCancel.setVisibility(View.INVISIBLE);

			}
		});

	}

	/**
	 * Runs on the background thread and fills only English and Id, leaving Hindi empty. An empty
	 * table makes moveToFirst false and returns an empty list. The Cursor and handler are closed
	 * before returning.
	 */
	public ArrayList<ListModel> infoListDetails() {
		ArrayList<ListModel> ListModels = new ArrayList<ListModel>();
		DataBaseHandler handler = new DataBaseHandler(getApplicationContext(),
				"db", null, 2);
		handler.opendb();
		Cursor cursor = handler.getAllWord();
		if (cursor.moveToFirst()) {
			do {
				ListModel model = new ListModel();
				model.setEnglish(cursor.getString(cursor
						.getColumnIndex("English")));
				model.setId(cursor.getInt(cursor
						.getColumnIndex("Id")));
				ListModels.add(model);

			} while (cursor.moveToNext());

		}
		cursor.close();
		handler.close();

		return ListModels;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_history:
			Intent history = new Intent();
			history.setClass(getApplicationContext(), HistoryActivity.class);
			startActivity(history);
			return true;

		case R.id.privacy_policy:
			Intent privacy = new Intent();
			privacy.setClass(getApplicationContext(), privatepolicy.class);
			startActivity(privacy);
			return true;
		case R.id.menu_shareapp:
			shareApp();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		RateThisApp.onStart(this);
		RateThisApp.showRateDialogIfNeeded(this);

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private class CollectDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Only assigns the field; all view changes wait for onPostExecute on the main thread.
			listModels = infoListDetails();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A new adapter is needed because the one from onCreate still refers to the old empty
			// list object.
			adapter = new MyListAdapter(getApplicationContext(),
					listModels);
			listView.setAdapter(adapter);
			pdialog.cancel();
			searchBox.setEnabled(true);
		}
	}

	/**
	 * Opens a chooser for the share text. Every text/plain ACTION_SEND handler is examined. A
	 * package matching the first pattern is pinned onto the base intent, and the last match wins.
	 * Packages matching the other patterns are added as extra LabeledIntents that carry their own
	 * label and icon.
	 */
	private void shareApp() {
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		String name = ListModel.shareText;
		share.putExtra(Intent.EXTRA_TEXT, name);
		share.putExtra(Intent.EXTRA_SUBJECT, "Try this app");
		share.setType("text/plain");

		
		PackageManager packageManager = getPackageManager();
		Intent builder = new Intent();
		builder.setAction(Intent.ACTION_SEND);
		builder.setType("text/plain");

		Intent sender = Intent.createChooser(share, "Share via");

		List<ResolveInfo> resInfo = packageManager.queryIntentActivities(
				builder, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage selected share targets as LabeledIntents with their label
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;

			if (packageName.contains("com.google.android.gm")) {
				share.setPackage(packageName);

			} else if (packageName.contains("com.whatsapp")
					|| packageName.contains("com.google.android.apps.plus")
					|| packageName.contains("twitter")
					|| packageName.contains("facebook")) {
				Intent inten = new Intent();
				inten.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				inten.setAction(Intent.ACTION_SEND);
				inten.setType("text/plain");

				inten.putExtra(Intent.EXTRA_TEXT, name);
				inten.putExtra(Intent.EXTRA_SUBJECT, "Try this app");

				intentList.add(new LabeledIntent(inten, packageName, ri
						.loadLabel(packageManager), ri.icon));

			}
		}
		sender.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList
				.toArray(new LabeledIntent[intentList.size()]));
		startActivity(sender);

	}

	/**
	 * Returns false when there is no active network; otherwise the network must report connected
	 * or connecting, available and connected.
	 */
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
	 * Does nothing until an interstitial has finished loading.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
