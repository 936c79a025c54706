/*
 * Keeps the income page's radio indicators in step with the gallery by checking the indicator at
 * the selected position modulo pageCount.
 */
package com.ks.www.framgent;

import android.view.View;
import android.widget.AdapterView;

class IncomeItemSelectedListener implements AdapterView.OnItemSelectedListener
{
	final IncomeFragment incomeFragment;
	
	IncomeItemSelectedListener(IncomeFragment incomeFragment) {
		this.incomeFragment=incomeFragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		// For example, with pageCount 3, position 7 checks indicator 1. pagerIndicators must be
		// set and pageCount above 0, or this line throws.
		incomeFragment.pagerIndicators[position % incomeFragment.pageCount].setChecked(true);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
	
}
