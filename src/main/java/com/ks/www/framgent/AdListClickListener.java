/*
 * Click handler that launches AdListActivity through the fragment it was built with, using that
 * fragment's activity as the context.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.view.View;

import com.ks.www.AdListActivity;

class AdListClickListener implements View.OnClickListener
{
	final AdFragment adFragment;
	
	AdListClickListener(AdFragment ad) {
		this.adFragment = ad;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(this.adFragment.getActivity(),
				AdListActivity.class);
		this.adFragment.startActivity(intent);
	}
	
}
