package com.ks.www.framgent;

import android.view.View;
import android.widget.AdapterView;

/**
 * Gallery item taps are accepted but do nothing.
 */
class IncomeItemClickListener implements AdapterView.OnItemClickListener
{

	final IncomeFragment f;
	
	IncomeItemClickListener(IncomeFragment f) {
		this.f=f;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}
	
}
