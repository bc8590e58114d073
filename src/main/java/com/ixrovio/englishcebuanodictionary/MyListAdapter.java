/*
 * Binds a list of ListModel rows to custom_listview items and shows each row's English text.
 * getView reuses recycled rows through a ViewHolder kept as the view's tag, so findViewById runs
 * only when a row is first inflated. The list is kept by reference, so callers replace the adapter
 * to show a different list.
 */
package com.ixrovio.englishcebuanodictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter {

	private LayoutInflater l_Inflater;

	private ArrayList<ListModel> models;

	public MyListAdapter(Context context, ArrayList<ListModel> models) {
		this.models = models;
		l_Inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the row position, not the word id; callers read the word id from the
		// model.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.custom_listview, null);
			holder = new ViewHolder();
			holder.englishtext = convertView
					.findViewById(R.id.englishtext);
		
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// Runs for new and recycled rows alike, so a reused row always gets the current
			// position's text.
			holder.englishtext.setText(models.get(position).getEnglish());
		return convertView;
	}

	public static class ViewHolder {
		public TextView englishtext;
		
	}
}
