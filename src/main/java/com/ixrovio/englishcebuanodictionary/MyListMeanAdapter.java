/*
 * Binds meaning rows to custom_listview items. It follows MyListAdapter's pattern but shows each
 * row's Hindi text. MeanActivity builds one ListModel per meaning. Recycled rows reuse the
 * ViewHolder kept as the view's tag, and the list is held by reference.
 */
package com.ixrovio.englishcebuanodictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListMeanAdapter extends BaseAdapter {

	private LayoutInflater l_Inflater;

	private ArrayList<ListModel> models;

	public MyListMeanAdapter(Context context, ArrayList<ListModel> models) {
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
		// The item id is simply the position in the meanings list.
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
			// The view field named englishtext shows the Hindi meaning here.
			holder.englishtext.setText(models.get(position).getHindi());
		return convertView;
	}

	public static class ViewHolder {
		public TextView englishtext;		
	}
}
