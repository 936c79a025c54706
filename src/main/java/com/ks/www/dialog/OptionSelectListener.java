/*
 * Turns option clicks into the dialog's selection. Single choice replaces the selection with the
 * clicked item alone and confirms at once. Multiple choice copies the adapter's map, already
 * toggled by the checkbox listener, into the dialog, for example {"3":"A","5":"B"}. A null item
 * changes nothing.
 */
package com.ks.www.dialog;

import com.ks.www.adapter.OptionAdapter;
import com.ks.www.entity.OptionEntity;

class OptionSelectListener implements OptionAdapter.OnOptionClickListener {
	final HobbyDialog dialog;
	private final boolean singleChoice;

	OptionSelectListener(HobbyDialog dialog, boolean singleChoice) {
		this.dialog = dialog;
		this.singleChoice = singleChoice;
	}

	@Override
	public void onOptionClick(OptionEntity item) {
		if (item != null) {
			if (singleChoice) {
				dialog.self.selected.clear();
				dialog.self.selected.put(item.id + "", item.name);
				dialog.onConfirmClick();
			} else {
				dialog.self.selected.clear();
				dialog.self.selected.putAll(dialog.adapter.selected);
			}
		}
	}
}
