/*
 * Shows each ProgramItem2 as a large, centred, light-coloured TextView row. setData swaps in a new
 * list and tells attached views to redraw, and getView reuses a recycled TextView when one is
 * offered.
 */
package com.quadarix.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.data.ProgramItem2;

import java.util.ArrayList;
import java.util.List;

/** Rows of a tag list: one text row per ProgramItem2, showing its title. */
public class TagListAdapter extends BaseAdapter {
	private final Context context;
	private List items = new ArrayList();

	public TagListAdapter(Context context) {
		this.context = context;
	}

	public TagListAdapter(Context context, List items) {
		this(context);
		setData(items);
	}

	public void setData(List data) {
		// A null list becomes an empty one, so getCount never throws. A non-null list is kept by
		// reference, so the caller's later changes show on the next redraw.
		items = data == null ? new ArrayList() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever setData reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is reused only when it is a TextView. Every style is set again on each
		// call because a reused view may still carry another row's state.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Every element must be a ProgramItem2; any other type throws ClassCastException here.
		text.setText(((ProgramItem2) items.get(position)).title);
		text.setTextSize(24);
		text.setTextColor(0xffefefef);
		text.setGravity(Gravity.CENTER);
		return text;
	}
}
