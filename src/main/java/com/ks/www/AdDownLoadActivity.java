/*
 * Lets the user choose which networks ad downloads may use. The stored choice in the netSelect
 * preferences (2 wifi, 1 3G, anything else all networks) preselects a radio button. Picking a
 * different button returns that index to the caller as the state extra under result code 100 and
 * closes the screen, leaving the caller to save it.
 */
package com.ks.www;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ks.basic.GezitechActivity;

/**
 * 广告下载设置
 * 
 */
public class AdDownLoadActivity extends GezitechActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private AdDownLoadActivity activity = this;
	private Button guanggaoBackButton;
	private RadioButton wifiButton;
	private RadioButton threeGButton;
	private RadioButton allInternetButton;
	private int netSelectIndex;
	private RadioGroup netRadioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		activity.setContentView(R.layout.activity_guanggao_xiazaishezhi);
		super.onCreate(savedInstanceState);
		guanggaoBackButton = (Button) this.findViewById(R.id.guanggaoxiazaishezhi_back);
		guanggaoBackButton.setOnClickListener(this);

		netRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		netRadioGroup.setOnCheckedChangeListener(this);

		// SharedPreferences预设数据获取
		SharedPreferences share = activity.getSharedPreferences("netSelect", 0);

		netSelectIndex = share.getInt("net_select_index", 0);
		wifiButton = (RadioButton) findViewById(R.id.WIFI);
		threeGButton = (RadioButton) findViewById(R.id.three_G);
		allInternetButton = (RadioButton) findViewById(R.id.all_internet);
		// The check listener is already registered, so this setChecked calls onCheckedChanged. The
		// buttons are assigned first, and the guards there skip the stored index, so the screen
		// stays open.
		if (netSelectIndex == 2) {
			wifiButton.setChecked(true);
		} else if (netSelectIndex == 1) {
			threeGButton.setChecked(true);
		} else {
			allInternetButton.setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.guanggaoxiazaishezhi_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == wifiButton.getId() && netSelectIndex != 2) {
			returnNetSelect(2);

		}
		if (checkedId == threeGButton.getId() && netSelectIndex != 1) {
			returnNetSelect(1);
		}
		if (checkedId == allInternetButton.getId() && netSelectIndex != 0) {
			returnNetSelect(0);
		}

	}

	/**
	 * Only returns the choice; nothing is written to preferences here.
	 */
	public void returnNetSelect(int index) {
		Intent data = new Intent();

		data.putExtra("state", index);
		activity.setResult(100, data);
		activity.finish();

	}

}
