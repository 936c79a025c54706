/*
 * Forwards each click to the item's callback, which must be set before the view is clicked.
 */
package com.ks.widget;

import android.view.View;

class RoundGroupItemClickListener implements View.OnClickListener{
	final RoundGroupItem item;

	RoundGroupItemClickListener(RoundGroupItem item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		item.callback.onItemClick();
	}
	
}
