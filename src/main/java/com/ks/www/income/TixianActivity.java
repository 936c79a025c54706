/*
 * Withdrawal form: the user picks a fixed amount from a spinner and enters an account, and
 * submitting sends the request through GoodsService. initViews shows the current user's money,
 * fills the spinner with four amounts, and installs TixianSpinnerListener, which writes the chosen
 * string into selectedAmount. submitWithdraw parses that string, checks it against the balance and
 * the account format, and hands the request to TixianCallback, which finishes the activity on
 * success.
 */
package com.ks.www.income;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.util.FileNameUtil;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.api.GoodsService;
import com.ks.www.R;

import java.util.ArrayList;

public class TixianActivity extends GezitechActivity implements View.OnClickListener {

	private Button submitButton;
	TixianActivity activity = this;
	/**
	 * String form of the chosen amount, which submitWithdraw parses; it holds "0" until the
	 * spinner reports a selection.
	 */
	String selectedAmount = "0";
	private EditText accountEdit;
	private Spinner moneySpinner;
	private User user;

	protected void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.activity_tixian);
		super.onCreate(savedInstanceState);
		user = GezitechService.getInstance().getCurrentUser();
		initViews();
	}

	private void initViews() {
		TextView balanceView = (TextView) findViewById(R.id.tv_keyongjine);
		this.accountEdit = ((EditText) findViewById(R.id.ed_zhifubao_account));
		this.submitButton = ((Button) findViewById(R.id.btn_submit));
		this.submitButton.setOnClickListener(activity);
		((Button) findViewById(R.id.shangcheng_back))
				.setOnClickListener(activity);
		balanceView.setText("余额:" + user.money + "元");
		// The list order defines the spinner positions, and TixianSpinnerListener indexes this
		// same list, so it must stay the one passed to the adapter.
		ArrayList<String> amounts = new ArrayList<String>();
		amounts.add("50");
		amounts.add("100");
		amounts.add("200");
		amounts.add("500");
		this.moneySpinner = ((Spinner) findViewById(R.id.spinner_money));
		this.moneySpinner.setOnItemSelectedListener(new TixianSpinnerListener(
				this, amounts));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item, amounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.moneySpinner.setAdapter(adapter);
	}

	private void submitWithdraw() {
		String account = this.accountEdit.getText().toString();
		// The checks run in order: balance, then account format, then sign; for example, amount
		// 100 with money 80 shows the balance toast before the account is checked.
		double money = Double.parseDouble(selectedAmount);
		if (money > user.money) {
			activity.Toast("余额不足！");
		} else if (!FileNameUtil.isPhoneNumber(account)
				&& !FileNameUtil.isEmail(account)) {
			activity.Toast("支付宝账号格式错误！");
		} else if (money < 0.0D) {
			activity.Toast("提现金额错误！");
		} else {
			// Withdrawal reuses exchangeGoods with the account in the name slot, the amount as the
			// price and id 0.
			GoodsService.getInstance().exchangeGoods(account, money, 0,
					new TixianCallback(this));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shangcheng_back:
			finish();
			break;
		case R.id.btn_submit:
			submitWithdraw();
			break;
		}
	}
}
