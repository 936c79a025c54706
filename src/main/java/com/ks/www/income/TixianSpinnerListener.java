package com.ks.www.income;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Stores the selected amount string for TixianActivity.
 */
class TixianSpinnerListener implements AdapterView.OnItemSelectedListener {

  TixianSpinnerListener(TixianActivity paramTixianActivity, ArrayList paramArrayList)
  {
	  this.activity = paramTixianActivity;
	  this.amounts = paramArrayList;
  }

public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	// Position indexes the same list as the spinner adapter.
	this.activity.selectedAmount = ((String)this.amounts.get(position));
  }

public void onNothingSelected(AdapterView<?> paramAdapterView) {
  }
  final TixianActivity activity;
  private final ArrayList amounts;
}
