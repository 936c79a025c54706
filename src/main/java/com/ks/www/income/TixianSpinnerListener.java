/*
 * Copies the selected spinner entry into TixianActivity.selectedAmount, so submitWithdraw always
 * parses the latest choice.
 */
package com.ks.www.income;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class TixianSpinnerListener implements AdapterView.OnItemSelectedListener {

  TixianSpinnerListener(TixianActivity activity, ArrayList<String> amounts)
  {
	  this.activity = activity;
	  this.amounts = amounts;
  }

public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	// position indexes the same amounts list that was given to the adapter; for example, position
	// 2 stores "200".
	this.activity.selectedAmount = this.amounts.get(position);
  }

public void onNothingSelected(AdapterView<?> parent) {
  }
  final TixianActivity activity;
  private final ArrayList<String> amounts;
}
