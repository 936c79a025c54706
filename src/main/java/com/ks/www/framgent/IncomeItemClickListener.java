/*
 * Receives taps on the income gallery's slides and holds the fragment it was given. Its handler
 * takes no action.
 */
package com.ks.www.framgent;

import android.view.View;
import android.widget.AdapterView;

class IncomeItemClickListener implements AdapterView.OnItemClickListener
{

	final IncomeFragment incomeFragment;
	
	IncomeItemClickListener(IncomeFragment incomeFragment) {
		this.incomeFragment=incomeFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}
	
}
