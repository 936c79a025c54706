/*
 * Shows the current user's balance and a paged goods list, and links to withdrawal. onCreate
 * fetches the current user, wires the back and withdraw buttons, and sets up the list with
 * refresh, more and item-click listeners before loading page 1. loadGoods asks GoodsService for
 * ten goods, newest first, and MallListCallback fills goodsAdapter. Tapping an item leads through
 * MallItemClickListener and MallExchangeConfirmListener to an exchange request that checks the
 * user held here.
 */
package com.ks.www.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.api.GoodsService;
import com.ks.widget.MyListView;
import com.ks.www.R;
import com.ks.www.adapter.GoodsAdapter;

public class MallActivity extends GezitechActivity implements View.OnClickListener {
	private Button backButton;
	private Button withdrawButton;
	private TextView tipView;
	private TextView hintView;
	private TextView infoView;
	private TextView balanceView;
	/**
	 * Current user, captured once in onCreate; MallExchangeConfirmListener reads its phone and
	 * money, so the balance it checks is the one from when the screen was created.
	 */
	User user;
	MallActivity activity = this;
	MyListView listView;
	GoodsAdapter goodsAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		user = GezitechService.getInstance().getCurrentUser();
		activity.setContentView(R.layout.activity_shangcheng);
		backButton = (Button) findViewById(R.id.shangcheng_back);
		backButton.setOnClickListener(this);
		withdrawButton = (Button) findViewById(R.id.btn_tixian);
		withdrawButton.setOnClickListener(this);
		balanceView = (TextView) findViewById(R.id.keyongjine);
		// The balance is only shown when a current user exists; the exchange confirm checks it
		// again.
		if (user != null) {
			balanceView.setText(String.valueOf(user.money));
		}
		listView = ((MyListView) activity.findViewById(R.id.list_view));
		goodsAdapter = new GoodsAdapter(this.activity);
		listView.setAdapter(goodsAdapter);
		listView.setMoreState(2);
		listView.setonRefreshListener(new MallRefreshListener(this));
		listView.setOnMoreListener(new MallMoreListener(this));
		listView.setOnItemClickListener(new MallItemClickListener(this));
		page = 1;
		loadGoods();
	}

	/**
	 * 1-based page of the next goods request; the refresh and more listeners change it, and
	 * MallListCallback rolls it back on failure.
	 */
	int page = 1;

	final void loadGoods() {
		GezitechAlertDialog.loadDialog(activity);
		GoodsService.getInstance().getGoodsList(this.page, 10, "ctime", "desc",
				new MallListCallback(this));
	}

	/**
	 * Compares against the ids of the stored buttons rather than resource constants; the withdraw
	 * button opens TixianActivity.
	 */
	public void onClick(View v) {
		if (v.getId() == backButton.getId()) {
			finish();
		} else if (v.getId() == withdrawButton.getId()) {
			activity.startActivity(new Intent(activity, TixianActivity.class));
		}
	}
}
