/*
 * Shows a summary of the user's money amounts and opens a detail list for each category. initViews
 * registers this activity as the click listener for five category rows and the back button, then
 * requests the figures from UserService. IncomeRecordCallback passes the returned UserMoneyEntity
 * back to showIncome. A row click starts IncomeRecordDetailActivity with an int type in the
 * "argument" extra, which the detail screen uses for both its title and its query.
 */
package com.ks.www.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.UserService;
import com.ks.www.R;
import com.ks.www.entity.UserMoneyEntity;

public class IncomeRecordActivity extends GezitechActivity implements
		View.OnClickListener {
	private RelativeLayout shareLayout;
	private Button backButton;
	private RelativeLayout dangriLayout;
	private RelativeLayout benzhouLayout;
	private RelativeLayout benyueLayout;
	private RelativeLayout shangyueLayout;
	/**
	 * Self-reference used where a Context or listener is needed; it is the same object as this.
	 */
	IncomeRecordActivity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.activity.setContentView(R.layout.activity_shourujilu);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		this.dangriLayout = ((RelativeLayout) findViewById(R.id.dangri));
		this.dangriLayout.setOnClickListener(this.activity);

		this.benzhouLayout = ((RelativeLayout) findViewById(R.id.benzhou));
		this.benzhouLayout.setOnClickListener(this.activity);

		this.benyueLayout = ((RelativeLayout) findViewById(R.id.benyue));
		this.benyueLayout.setOnClickListener(this.activity);

		this.shangyueLayout = ((RelativeLayout) findViewById(R.id.shangyue));
		this.shangyueLayout.setOnClickListener(this.activity);
		shareLayout = ((RelativeLayout) findViewById(R.id.share));
		this.shareLayout.setOnClickListener(this.activity);
		this.backButton = ((Button) findViewById(R.id.shourujilu_back));
		this.backButton.setOnClickListener(this.activity);
		loadIncome();
	}

	/**
	 * Looks up the five amount TextViews on each call and prefixes each value with a yuan sign;
	 * IncomeRecordCallback calls it after a non-null response.
	 */
	void showIncome(UserMoneyEntity um) {
		TextView dangriText = (TextView) findViewById(R.id.dangrishouru_jine);
		TextView benzhouText = (TextView) findViewById(R.id.benzhoushouru_jine);
		TextView benyueText = (TextView) findViewById(R.id.benyueshouru_jine);
		TextView shangyueText = (TextView) findViewById(R.id.shangyueshouru_jine);
		TextView shareText = (TextView) findViewById(R.id.shareshouru_jine);
		dangriText.setText("￥" + um.sameday);
		benzhouText.setText("￥" + um.tswk);
		benyueText.setText("￥" + um.inmonth);
		shangyueText.setText("￥" + um.topmonth);
		shareText.setText("￥" + um.sharemeney);
	}

	@Override
	public void onClick(View v) {
		// Maps each row to a detail type code: dangri 6, benzhou 7, benyue 8, shangyue 9, share 5.
		// These codes reach getRevenueDetails and IncomeDetailAdapter.getTypeName unchanged.
		switch (v.getId()) {
		case R.id.shourujilu_back:
			this.activity.finish();
			break;
		case R.id.dangri:
			openDetail(6);
			break;
		case R.id.benzhou:
			openDetail(7);
			break;
		case R.id.benyue:
			openDetail(8);
			break;
		case R.id.shangyue:
			openDetail(9);
			break;
		case R.id.share:
			openDetail(5);
			break;
		}

	}

	/**
	 * Puts the type under the key "argument"; IncomeRecordDetailActivity reads that key with a
	 * default of 0.
	 */
	private void openDetail(int type) {
		Intent intent = new Intent(this.activity,
				IncomeRecordDetailActivity.class);
		intent.putExtra("argument", type);
		this.activity.startActivity(intent);
	}

	/**
	 * Shows the loading dialog first; IncomeRecordCallback closes it on both success and failure.
	 */
	private void loadIncome() {
		GezitechAlertDialog.loadDialog(this.activity);
		UserService.getInstance().getUserMoney(new IncomeRecordCallback(this));
	}
}
