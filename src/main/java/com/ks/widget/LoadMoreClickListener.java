/*
 * Click listener that forwards every click to the list view's loadMore().
 */
package com.ks.widget;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final MyListView listView;

	LoadMoreClickListener(MyListView listview) {
		this.listView = listview;
	}

	@Override
	public void onClick(View v) {
		listView.loadMore();
	}

}
