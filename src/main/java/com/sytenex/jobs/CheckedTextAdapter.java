/*
 * Supplies list rows for an array of strings: getView reuses the recycled row or inflates the
 * given layout, then writes the string at that position into the CheckedTextView with id
 * list_text.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

/**
 * Array adapter that shows each item in the CheckedTextView of the given layout.
 * */
public class CheckedTextAdapter extends ArrayAdapter<String> {
	Context context;

	int layoutResourceId;

	String[] items;

	Integer[] itemIds;

	/**
	 * The context must be an Activity, because getView casts it to get the layout inflater; data
	 * needs an entry for every position the list asks for.
	 */
	public CheckedTextAdapter(Context context, int layoutResourceId, String[] data, Integer[] Ids) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = data;
		this.itemIds = Ids;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}

		CheckedTextView textView = ((CheckedTextView) row.findViewById(R.id.list_text));
		textView.setText(items[position]);

		return row;
	}

}
