/*
 * Lists the revenue details of one category in pages of ten. The category type comes from the
 * "argument" intent extra and drives both the title, through the adapter's getTypeName, and each
 * getRevenueDetails request. The refresh and more listeners set the shared page before calling
 * loadData, and IncomeDetailCallback applies the response and rolls the page back on failure.
 */
package com.ks.www.income;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.UserService;
import com.ks.widget.MyListView;
import com.ks.www.R;
import com.ks.www.adapter.IncomeDetailAdapter;

public class IncomeRecordDetailActivity extends GezitechActivity {
	IncomeDetailAdapter adapter;
	private IncomeRecordDetailActivity activity = this;
	int page = 1;
	MyListView listView;
	private int type;
	private Button backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.activity.setContentView(R.layout.activity_shouruxiangqing);
		super.onCreate(savedInstanceState);
		// Read before initViews because the title and the first request both use type; a missing
		// extra gives 0.
		this.type = this.activity.getIntent()
				.getIntExtra("argument", 0);

		initViews();
	}

	private void initViews() {
		this.titleView = ((TextView) findViewById(R.id.shouruxiangqing_title));
		this.backButton = ((Button) findViewById(R.id.shouruxiangqing_back));
		this.backButton.setOnClickListener(new IncomeDetailBackListener(this));
		this.listView = ((MyListView) findViewById(R.id.list_income_record));
		this.adapter = new IncomeDetailAdapter(this.activity);
		this.titleView.setText(this.adapter.getTypeName(this.type) + "详情");

		this.listView.setAdapter(this.adapter);
		// More state 2 is set before the first load; the callback replaces it with 1 or -1 once a
		// page arrives.
		this.listView.setMoreState(2);
		this.listView
				.setonRefreshListener(new IncomeDetailRefreshListener(this));

		this.listView.setOnMoreListener(new IncomeDetailMoreListener(this));

		this.page = 1;
		loadData();
	}

	final void loadData() {
		GezitechAlertDialog.loadDialog(this);
		UserService.getInstance().getRevenueDetails(this.type, this.page,
				this.pageSize, new IncomeDetailCallback(this));
	}

	/**
	 * Page size sent with each request; IncomeDetailCallback compares the count against a literal
	 * 10, so the two must change together.
	 */
	private int pageSize = 10;
}
