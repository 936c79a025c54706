/*
 * Runs the task tab: three offer walls from different ad SDKs, each opened by a clickable panel,
 * plus labels with the money earned per task. awardMoney turns earned points into money. It saves
 * an income record, shows a notification, and adds the amount to the cached taskCount; the points
 * are then spent on that wall. collectPoints reads the first wall directly and asks the second and
 * third to report back through onReceivePoints and RenWuPointCheckListener. It runs on every
 * resume and whenever the first wall signals new orders.
 */
package com.ks.www.framgent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dm.android.DMOfferWall;

import com.ks.basic.GezitechAlertDialog;
import com.ks.entity.User;
import com.ks.service.GezitechLockService;
import com.ks.service.GezitechService;
import com.ks.service.api.UserService;
import com.ks.service.db.EntityDao;
import com.ks.www.R;
import com.ks.www.entity.IncomeEntity;
import com.ks.www.entity.TaskCountEntity;

import java.text.DecimalFormat;

import net.miidiwall.SDK.AdWall;
import net.miidiwall.SDK.IAdWallGetPointsNotifier;
import net.miidiwall.SDK.IAdWallShowAppsNotifier;
import net.miidiwall.SDK.IAdWallSpendPointsNotifier;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.offers.EarnPointsOrderList;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsEarnNotify;
import net.youmi.android.offers.PointsManager;

public class RenWuFragment extends Fragment implements View.OnClickListener,
		IAdWallGetPointsNotifier, IAdWallShowAppsNotifier,
		IAdWallSpendPointsNotifier, PointsEarnNotify {

	private LinearLayout taskOneLayout;
	private LinearLayout taskTwoLayout;
	private LinearLayout taskThreeLayout;

	private User user;
	private TextView taskOneScore;
	private TextView taskOneMoney;
	private TextView taskTwoScore;
	private TextView taskTwoMoney;
	private TextView taskThreeScore;
	private TextView taskThreeMoney;
	private LinearLayout adViewContainer;

	private RenWuFragment self = this;
	/**
	 * Per-task totals. It stays null until assigned, and while it is null awardMoney leaves the
	 * labels unchanged.
	 */
	TaskCountEntity taskCount = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_renwu, null);
		this.taskOneLayout = (LinearLayout) view.findViewById(R.id.task_one);
		this.taskOneLayout.setOnClickListener(self);
		this.taskTwoLayout = (LinearLayout) view.findViewById(R.id.task_two);
		this.taskTwoLayout.setOnClickListener(self);
		this.taskThreeLayout = (LinearLayout) view.findViewById(R.id.task_three);
		this.taskThreeLayout.setOnClickListener(self);

		taskOneScore = (TextView) view.findViewById(R.id.taskone_score);
		taskOneMoney = (TextView) view.findViewById(R.id.taskone_money);
		taskTwoScore = (TextView) view.findViewById(R.id.tasktwo_score);
		taskTwoMoney = (TextView) view.findViewById(R.id.tasktwo_money);
		taskThreeScore = (TextView) view.findViewById(R.id.taskthree_score);
		taskThreeMoney = (TextView) view.findViewById(R.id.taskthree_money);

		adViewContainer = (LinearLayout) view.findViewById(R.id.renwu_adview);
		// A new banner view is added to the container on each view creation.
		AdView adView = new AdView(getActivity(), AdSize.FIT_SCREEN);
		adViewContainer.addView(adView);

		// onDestroy unregisters this object, so registration lasts for the fragment's life rather
		// than only its view's.
		PointsManager.getInstance(getActivity()).registerPointsEarnNotify(self);
		this.user = GezitechService.getInstance().getCurrentUser();
		// The third wall receives the user's uid only when a user is logged in; otherwise no id is
		// set.
		if (this.user != null) {
			DMOfferWall.getInstance(getActivity()).setUserId(
					String.valueOf(user.uid));
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		// All three panels are reset to the normal background first, and then only the clicked one
		// gets the pushed background, so at most one looks selected.
		taskOneLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.radio_button_normal));
		taskTwoLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.radio_button_normal));
		taskThreeLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.radio_button_normal));

		if (v.getId() == R.id.task_one) {
			OffersManager.getInstance(getActivity()).showOffersWall();
			taskOneLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.radio_button_push));
		} else if (v.getId() == R.id.task_two) {
			AdWall.showAppOffers(this);
			taskTwoLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.radio_button_push));
		} else if (v.getId() == R.id.task_three) {
			DMOfferWall.getInstance(getActivity()).showOfferWall(getActivity());
			taskThreeLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.radio_button_push));
		}
	}

	private void loadTaskCount() {
		UserService.getInstance().getTaskCount(new RenWuTaskCountCallback(this));
	}

	/**
	 * Formats each total with two decimals, so 1.5 shows as 1.50. taskCount must be non-null when
	 * this is called.
	 */
	final void refreshTaskLabels() {
		DecimalFormat df = new DecimalFormat("0.00");
		taskOneMoney.setText("共获￥" + df.format(taskCount.taskonecount) + "元");
		taskTwoMoney.setText("共获￥" + df.format(taskCount.tasktwocount) + "元");
		taskThreeMoney.setText("共获￥" + df.format(taskCount.taskthreecount) + "元");
	}

	@Override
	public void onPointEarn(Context ctx, EarnPointsOrderList list) {
		// Only a non-empty order list triggers a collection across all three walls.
		if (list.size() > 0) {
			this.collectPoints();
		}
	}

	/**
	 * Credits money for taskId 1, 2 or 3 as an income row of type 6. user must be set, since its
	 * id is read here.
	 */
	final void awardMoney(double money, int taskId) {
		IncomeEntity income = new IncomeEntity();
		income.aid = taskId;
		income.uid = this.user.id;
		// intime is the current time in seconds; the id adds the task, so two walls paying in the
		// same second keep a row each.
		income.intime = (int) (System.currentTimeMillis() / 1000);
		// For example, intime 1234567890 gives 34567890 * 10 + 2 = 345678902 for task 2. Keeping
		// the remainder below 100000000 keeps the result below 10^9, within int range.
		income.id = income.intime % 100000000 * 10 + taskId;
		income.money = money;
		income.type = 6;

		EntityDao<IncomeEntity> dao = new EntityDao<IncomeEntity>(
				IncomeEntity.class);
		// A new DAO is made for each award and closed right after the save.
		dao.save(income);
		dao.close();
		GezitechLockService.getInstance().showNotification("您获得了" + money + "元奖励！", "酷刷",
				"您获得了" + money + "元奖励！");
		// Without loaded totals, the money is still saved and notified, but no label changes.
		if (this.taskCount != null) {
			if (taskId == 1) {
				this.taskCount.taskonecount += money;
			} else if (taskId == 2) {
				this.taskCount.tasktwocount += money;
			} else if (taskId == 3) {
				this.taskCount.taskthreecount += money;
			}
			this.refreshTaskLabels();
		}
	}

	private void collectPoints() {
		// Points stay on the walls while nobody is logged in.
		if (this.user == null) {
			return;
		}
		// 100 offer-wall points are credited as one yuan
		int amount = PointsManager.getInstance(getActivity()).queryPoints();
		// The points are spent only after awardMoney has saved the record. For example, 250 points
		// award 2.5.
		if (amount > 0) {
			this.awardMoney(amount / 100d, 1);
			PointsManager.getInstance(getActivity()).spendPoints(amount);
		}

		// The second wall answers later, in onReceivePoints or onFailReceivePoints.
		AdWall.getPoints(this);

		DMOfferWall.getInstance(getActivity()).checkPoints(
				new RenWuPointCheckListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume collects pending points and then requests fresh totals.
		this.collectPoints();
		this.loadTaskCount();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		PointsManager.getInstance(getActivity()).unRegisterPointsEarnNotify(
				self);
	}

	@Override
	public void onDismissApps() {

	}

	@Override
	public void onShowApps() {

	}

	@Override
	public void onFailReceivePoints() {
		GezitechAlertDialog.showToastMsg(getActivity(), "获取任务二金额失败");
	}

	@Override
	public void onReceivePoints(String name, Integer points) {
		// Credited as task 2 at the same 100 points per yuan, then spent on that wall. Zero or
		// negative counts are ignored.
		if (points > 0) {
			this.awardMoney(points / 100d, 2);
			AdWall.spendPoints(points, this);
		}
	}

	@Override
	public void onFailSpendPoints() {

	}

	@Override
	public void onSpendPoints(String name, Integer points) {

	}
}
