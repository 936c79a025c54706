package com.ks.www.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ks.TestSupport;
import com.ks.model.Item;
import com.ks.model.callback.ObjectCallback;
import com.ks.service.GezitechLockService;
import com.ks.service.api.UserService;
import com.ks.service.db.EntityDao;
import com.ks.www.R;
import com.ks.www.entity.AdEntity;
import com.ks.www.entity.UserMoneyEntity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchFlowH5Test {
	Activity started() throws Exception {
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("   started " + intent);
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}
	LockScreenActivity off() throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		LockScreenActivity l = (LockScreenActivity) started();
		System.out.println("LOCK ad=" + (l.ad == null ? null : l.ad.id + " type " + l.ad.type) + " date=" + TestSupport.text(l, R.id.lock_date) + " " + TestSupport.text(l, R.id.lock_time) + " left=" + TestSupport.text(l, R.id.left_unlock_money) + " right=" + TestSupport.text(l, R.id.right_unlock_money));
		return l;
	}
	void slide(LockScreenActivity lock, int target) {
		View slider = lock.findViewById(R.id.slider_layout), from = lock.findViewById(R.id.middle_icon), to = lock.findViewById(target);
		float y = from.getTop() + 10, x = to.getLeft() + to.getWidth() / 2;
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.getLeft() + 10, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		System.out.println("   slid " + (target == R.id.right_unlock_image ? "right" : "left") + " finishing=" + lock.isFinishing());
	}
	void pause() throws Exception { Thread.sleep(1100); }
	@Test
	public void flow() throws Exception {
		ApiServer server = TestSupport.freshServer();
		TestSupport.login(server, "flow", "123456");
		Robolectric.buildService(GezitechLockService.class).create();
		off().finish();
		TestSupport.waitFor(new TestSupport.Condition() { public boolean done() { return new EntityDao<AdEntity>(AdEntity.class).query("1=1", 0, null).size() == 6; } });
		for (int i = 0; i < 6; i++) {
			pause();
			LockScreenActivity l = off();
			if (l.ad.type == 0) { slide(l, i % 2 == 0 ? R.id.right_unlock_image : R.id.left_unlock_image); continue; }
			slide(l, i % 2 == 0 ? R.id.right_unlock_image : R.id.left_unlock_image);
			if (i % 2 == 0) continue;
			if (l.ad.type == 0) continue;
			Activity next = started();
			if (next instanceof LockWebPageActivity) {
				WebView w = (WebView) next.findViewById(R.id.webpage_webview);
				System.out.println("   web " + TestSupport.text(next, R.id.ad_name) + " url " + Shadows.shadowOf(w).getLastLoadedUrl());
				Shadows.shadowOf(w).getWebViewClient().onPageFinished(w, "x");
			} else {
				LockDownLoadActivity d = (LockDownLoadActivity) next;
				System.out.println("   download " + TestSupport.text(d, R.id.tv_soft_name) + " " + TestSupport.text(d, R.id.tv_soft_downprice));
				TestSupport.click(d, R.id.btn_download);
				TestSupport.waitFor(new TestSupport.Condition() { public boolean done() { return "下载成功！".equals(ShadowToast.getTextOfLatestToast()); } });
				TestSupport.click(d, R.id.btn_install);
				PackageInfo p = new PackageInfo(); p.packageName = d.ad.packages;
				Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
				d.onResume();
				TestSupport.click(d, R.id.btn_open);
				ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
				System.out.println("   opened, toast " + ShadowToast.getTextOfLatestToast());
			}
		}
		System.out.println("local incomes " + new EntityDao<com.ks.www.entity.IncomeEntity>(com.ks.www.entity.IncomeEntity.class).query("1=1", 0, null).size());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Thread.sleep(8000);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Thread.sleep(3000);
		ShadowLooper.idleMainLooper();
		final UserMoneyEntity[] m = new UserMoneyEntity[1];
		UserService.getInstance().getUserMoney(new ObjectCallback() {
			public void onSuccess(Item item) { m[0] = (UserMoneyEntity) item; }
			public void onFailure(String c, String msg) { System.out.println("fail " + msg); }
		});
		TestSupport.waitFor(new TestSupport.Condition() { public boolean done() { return m[0] != null; } });
		System.out.println("usermeney resmeney=" + m[0].resmeney + " sameday=" + m[0].sameday + " share=" + m[0].sharemeney + " task=" + m[0].taskmeney + " left=" + m[0].leftmeney + " right=" + m[0].Rightmeney + " server incomes " + server.incomes);
		System.out.println("local incomes left " + new EntityDao<com.ks.www.entity.IncomeEntity>(com.ks.www.entity.IncomeEntity.class).query("1=1", 0, null).size());
	}
}
