package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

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
		setOnClickListener(new RoundGroupItemClickListener(this));
	}
}
