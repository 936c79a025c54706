/*
 * Shows a list of options either as checkboxes for multiple choice or as plain text rows for
 * single choice, with the mode fixed at construction. In multiple choice the public selected map
 * sets each checkbox's state on every bind, and OptionCheckListener toggles entries in it; in
 * single choice the map plays no part in display. Each bind attaches a fresh click listener for
 * that row's option, and both listener kinds report clicks through the OnOptionClickListener given
 * to setListener.
 */
package com.ks.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ks.model.Item;
import com.ks.www.R;
import com.ks.www.entity.OptionEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionAdapter extends BaseAdapter {
	OptionAdapter self = this;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Keys are option ids turned to strings, so id 7 is stored as "7"; values are option names.
	 */
	public HashMap<String, String> selected = new HashMap<String, String>();
	private boolean singleChoice = false;

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public OptionAdapter(Context context, HashMap<String, String> selected, ArrayList<Item> items,
			boolean singleChoice) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The constructor copies the given entries into the adapter's own list and map, so later
		// changes to the caller's collections do not reach it.
		self.selected.clear();
		self.items.clear();
		self.items.addAll(items);
		if (selected != null && (!selected.equals("")) && selected.size() > 0) {
			self.selected.putAll(selected);
		}
		self.singleChoice = singleChoice;
	}

	public void addOptions(ArrayList<OptionEntity> items) {
		// Entries must be OptionEntity objects, since getView casts each one.
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	public void clearOptions() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	public Item getEntry(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids.
		return position;
	}

	public static class OptionViewHolder {
		public CheckBox option;
		public TextView optionText;
	}

	public interface OnOptionClickListener {
		public void onOptionClick(OptionEntity item);
	}

	public void setListener(OnOptionClickListener listener) {
		this.listener = listener;
	}

	OnOptionClickListener listener;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// singleChoice never changes after construction, so a recycled convertView always comes
		// from this branch's layout and carries the holder field it reads.
		if (!singleChoice) {
			OptionViewHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.list_hobby, null);
				holder = new OptionViewHolder();
				holder.option = (CheckBox) convertView.findViewById(R.id.bt_hobby);
				convertView.setTag(holder);
			} else {
				holder = (OptionViewHolder) convertView.getTag();
			}
			final OptionEntity option = (OptionEntity) getEntry(position);

			if (self.selected != null) {
				// The checked state is set on every bind, not only on inflation, because a
				// recycled checkbox still shows the state of the row it last held.
				if (self.selected.containsKey(option.id + "")) {
					holder.option.setChecked(true);
				} else {
					holder.option.setChecked(false);
				}
			}
			holder.option.setText(option.name);
			// A new listener per bind ties the click to this position's option; keeping the old
			// one would report the option the recycled view showed before.
			holder.option.setOnClickListener(new OptionCheckListener(this, option));
		} else {
			OptionViewHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.list_hobby_radio, null);
				holder = new OptionViewHolder();
				holder.optionText = (TextView) convertView.findViewById(R.id.tv_hobby_radio);
				convertView.setTag(holder);
			} else {
				holder = (OptionViewHolder) convertView.getTag();
			}
			final OptionEntity option = (OptionEntity) getEntry(position);
			holder.optionText.setText(option.name);
			holder.optionText.setOnClickListener(new OptionRadioListener(this, option));
		}

		return convertView;
	}

}
