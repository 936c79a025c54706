/*
 * Backs a list view with a mutable list of items shown as news rows, each with a title and a
 * formatted date. Callers fill it through addItems, addItem, insertItem or replaceItem, and each
 * of these calls notifyDataSetChanged so the view rebinds. getView casts the entry at the
 * requested position and reuses row views through a holder kept in the view's tag. Every item
 * added must be a NewsEntity, because getItem, getItemId and getView all cast to it.
 */
package com.ks.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ks.model.Item;
import com.ks.util.DateUtil;
import com.ks.www.R;
import com.ks.www.entity.NewsEntity;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * self is the same object as this; the list methods below go through it.
	 */
	private NewsListAdapter self = this;

	public NewsListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (NewsEntity) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the news id, not the position.
		return ((NewsEntity) items.get(position)).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		if (convertView == null) {
			// Rows are inflated only when the list has no recycled view to offer; the holder
			// caches both lookups so later binds skip findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_xinxi, null);
			holder = new NewsViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.xinxi_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.xinxin_date);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		NewsEntity news = (NewsEntity) items.get(position);
		holder.titleView.setText(news.title);
		// ctime is scaled by 1000 before formatting, so a stored 5 reaches formatDate as 5000;
		// ctime is a long, so the product is computed as a long too.
		holder.dateView.setText(DateUtil.formatDate(news.ctime * 1000));
		return convertView;
	}

	public final class NewsViewHolder {
		TextView titleView;
		TextView dateView;
	}

	/**
	 * When head is true, the whole batch is put at index 0 in its own order; otherwise it
	 * is appended. Each change refreshes the list.
	 */
	public void addItems(ArrayList<Item> items, boolean head) {
		if (head) {
			self.items.addAll(0, items);
		} else {
			self.items.addAll(items);
		}
		self.notifyDataSetChanged();
	}

	public void addItem(Item item, boolean head) {
		if (head) {
			self.items.add(0, item);
		} else {
			self.items.add(item);
		}
		self.notifyDataSetChanged();
	}

	public void insertItem(Item item, int index) {
		// index must lie from 0 to the current size inclusive, or ArrayList throws.
		self.items.add(index, item);
		self.notifyDataSetChanged();
	}

	public ArrayList<Item> getItems() {
		// Returns the live list, so edits made through it reach the adapter but do not call
		// notifyDataSetChanged.
		return self.items;
	}

	public Item getEntry(int position) {
		return self.items.get(position);
	}

	public void clearItems() {
		self.items.clear();
		self.notifyDataSetChanged();
	}

	public void replaceItem(Item item, int pos) {
		// A null item or a pos outside 0..size-1 is ignored, with no change and no refresh.
		if (item != null && self.items.size() > pos && pos >= 0) {
			self.items.set(pos, item);
			self.notifyDataSetChanged();
		}
	}
}
