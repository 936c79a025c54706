/*
 * Toggles one option in its adapter's selected map on each checkbox click, then reports the option
 * to the adapter's listener, which setListener must have supplied first. Clicking option id 7
 * twice adds "7" with its name, then removes it.
 */
package com.ks.www.adapter;

import android.view.View;

import com.ks.www.entity.OptionEntity;

class OptionCheckListener implements View.OnClickListener {
	private final OptionEntity option;
	final OptionAdapter adapter;

	OptionCheckListener(OptionAdapter adapter, OptionEntity option) {
		this.adapter = adapter;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		if (adapter.self.selected.containsKey(option.id + "")) {
			adapter.self.selected.remove(option.id + "");
		} else {
			adapter.self.selected.put(option.id + "", option.name);
		}
		adapter.self.listener.onOptionClick(option);
	}
}
