package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.www.AdListActivity;

/**
 * Opens the ad list activity from the given fragment.
 */
class AdListClickListener implements View.OnClickListener
{
	final AdFragment f;
	
	AdListClickListener(AdFragment ad) {
		this.f = ad;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent adactivity = new Intent(this.f.getActivity(),
				AdListActivity.class);
		this.f.startActivity(adactivity);
	}
	
}
