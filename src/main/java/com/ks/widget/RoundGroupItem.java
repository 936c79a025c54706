/*
 * Inflates the round_group_item layout into itself and sends its own clicks to a
 * RoundGroupItemClickListener built with this view. callback is a public field that the owner
 * sets.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ks.www.R;

/**
 * 圆角分组列表中的一行，点击时通知 callback
 */
public class RoundGroupItem extends LinearLayout {

	public interface Callback {
		void onItemClick();
	}

	public Callback callback;

	public RoundGroupItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.round_group_item, this, true);
		setOnClickListener(new RoundGroupItemClickListener(this));
	}
}
