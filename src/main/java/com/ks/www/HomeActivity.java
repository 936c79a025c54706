/*
 * Shows one of four tab fragments in R.id.content and starts the lock-screen service on creation.
 * Each tab's fragment is created the first time its tab is chosen and is tagged with the tab's id.
 * After that, switching only shows the chosen fragment and hides the others, so each fragment
 * keeps its views and state.
 */
package com.ks.www;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ks.service.GezitechLockService;
import com.ks.www.framgent.AdFragment;
import com.ks.www.framgent.IncomeFragment;
import com.ks.www.framgent.RenWuFragment;
import com.ks.www.framgent.SettingFragment;

/**
 * 主页：收入、广告、任务、设置四个标签。切换标签时只隐藏其他页面，每页保留自己的状态。
 */
public class HomeActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Each tab's resource id, turned into a string, is its fragment's tag. findFragmentByTag then
	 * finds fragments that the manager restored after the activity was recreated.
	 */
	private static final int[] TABS = { R.id.shouru, R.id.guanggao, R.id.renwu, R.id.shezhi };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuye);
		// 锁屏服务只由主页启动
		startService(new Intent(this, GezitechLockService.class));
		RadioGroup group = (RadioGroup) findViewById(R.id.zhuye_group);
		group.setOnCheckedChangeListener(this);
		// Shows the tab that is checked in the layout. If none is checked, the id is -1, which
		// matches no tab, so nothing is shown.
		showTab(group.getCheckedRadioButtonId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showTab(checkedId);
	}

	private void showTab(int tabId) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int id : TABS) {
			Fragment fragment = manager.findFragmentByTag(String.valueOf(id));
			if (id == tabId) {
				if (fragment == null) {
					// Created and added only once. Later selections reach the show branch.
					transaction.add(R.id.content, newFragment(id), String.valueOf(id));
				} else {
					transaction.show(fragment);
				}
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		// All show, hide and add operations for one switch go into a single transaction.
		transaction.commit();
	}

	private Fragment newFragment(int tabId) {
		switch (tabId) {
		case R.id.guanggao:
			return new AdFragment();
		case R.id.renwu:
			return new RenWuFragment();
		case R.id.shezhi:
			return new SettingFragment();
		// Covers the income tab and any id not listed.
		default:
			return new IncomeFragment();
		}
	}
}
