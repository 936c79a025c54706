/*
 * Forwards a single-choice row click to the adapter's listener without touching the adapter's
 * selected map, leaving the receiver to decide what the click selects.
 */
package com.ks.www.adapter;

import android.view.View;

import com.ks.www.entity.OptionEntity;

class OptionRadioListener implements View.OnClickListener {
	private final OptionEntity option;
	final OptionAdapter adapter;
	OptionRadioListener(OptionAdapter adapter, OptionEntity option){
		this.adapter = adapter;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		adapter.self.listener.onOptionClick(option);
	}

}
