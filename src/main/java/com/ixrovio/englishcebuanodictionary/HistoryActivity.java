package com.ixrovio.englishcebuanodictionary;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Lists the words viewed, newest first; tapping one opens its meaning, and the button clears the
 * history.
 */
public class HistoryActivity extends AppCompatActivity {

	private ListView listView;
	private Button clearHistory;
	private MyListAdapter adapter;
	private ArrayList<ListModel> listModels;
	private HistoryDataBaseHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		handler = new HistoryDataBaseHandler(getApplicationContext(),
				"history", null, 2);
		listModels = infoListDetails();
		listView = findViewById(R.id.historylist);
		// The clear button empties this same list and then notifies the adapter, so the view goes
		// blank without another read.
		adapter = new MyListAdapter(getApplicationContext(), listModels);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The history row keeps the dictionary's id in SubId, read into the model's id.
				ListModel.TableId = listModels.get(arg2).getId();
				Intent mean = new Intent();
				mean.setClass(getApplicationContext(), MeanActivity.class);
				startActivity(mean);
			}
		});

		clearHistory = findViewById(R.id.clearhistory);
		clearHistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// deleteEntry clears the stored rows, and clearing listModels too keeps the screen
				// in step with them.
				handler.deleteEntry();
				listModels.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Reads the English text and SubId of every history row, newest first.
	 */
	private ArrayList<ListModel> infoListDetails() {
		ArrayList<ListModel> models = new ArrayList<ListModel>();
		Cursor cursor = handler.getAllWord();
		// An empty history gives an empty list.
		if (cursor.moveToFirst()) {
			do {
				ListModel model = new ListModel();
				model.setEnglish(cursor.getString(cursor.getColumnIndex("English")));
				model.setId(cursor.getInt(cursor.getColumnIndex("SubId")));
				models.add(model);
			} while (cursor.moveToNext());
		}
		cursor.close();
		handler.close();
		return models;
	}
}
