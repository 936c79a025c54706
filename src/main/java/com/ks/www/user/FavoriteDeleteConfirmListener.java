/*
 * Handles the two buttons of the delete-favorite confirmation: confirming asks the favorites
 * screen to remove this entry by its fid, passed as a string, while cancelling does nothing.
 */
package com.ks.www.user;

import com.ks.basic.GezitechAlertDialog;
import com.ks.www.entity.AdEntity;

class FavoriteDeleteConfirmListener implements GezitechAlertDialog.OnSelectClickListener {

	final FavoriteLongClickListener parent;
	private final AdEntity entry;

	FavoriteDeleteConfirmListener(FavoriteLongClickListener parent,
			AdEntity entry) {
		this.parent = parent;
		this.entry = entry;
	}

	@Override
	public void onClickPositiveButton() {
		parent.activity.clearFavorites(String.valueOf(entry.fid));
	}

	@Override
	public void onClickNegativeButton() {
	}
}
