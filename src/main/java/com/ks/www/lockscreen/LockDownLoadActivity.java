/*
 * Shows the detail page for one app-download ad and runs its download, install, open and reward
 * flow. onCreate reads the ad id from the "aid" extra, loads the ad through AdApi and fills the
 * views. onResume shows the download, install or open button by checking whether the package is
 * installed or the APK file exists, and attaches a DownloadHandler to the shared DownloadManager,
 * which onPause detaches. startDownload saves a DownLoadSoftEntity keyed by the ad id before
 * queuing the file. The open button reads that record to decide whether a delayed reward task is
 * posted, and rewardIncome saves the income row and adds it to the record's running total.
 */
package com.ks.www.lockscreen;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.util.AppInstaller;
import com.ks.util.FileNameUtil;
import com.ks.util.FileUtil;
import com.ks.util.ImageLoader;
import com.ks.util.ShareHelper;
import com.ks.entity.User;
import com.ks.service.GezitechLockService;
import com.ks.service.GezitechService;
import com.ks.service.api.AdApi;
import com.ks.service.db.EntityDao;
import com.ks.service.queue.DownloadManager;
import com.ks.widget.GeziProgressBar;
import com.ks.widget.RemoteImageView;
import com.ks.www.R;
import com.ks.www.entity.AdEntity;
import com.ks.www.entity.DownLoadSoftEntity;
import com.ks.www.entity.IncomeEntity;
import com.ks.www.entity.SliderAdEntity;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

public class LockDownLoadActivity extends GezitechActivity implements
		View.OnClickListener {

	private ImageView softPicView;
	private TextView softNameView, adNameView, softDesView,
			softDownPriceView, softSizeView;
	private User currentUser;
	private WebView explainWebView, introWebView;
	private RemoteImageView pic1View, pic2View;
	private TextView noDataView;

	private Button shareButton, collectButton, manageButton, downloadButton,
			installButton, openButton;
	GeziProgressBar progressBar;
	/**
	 * Stays 0 when the launching intent carries no "aid" extra.
	 */
	private long adId = 0;
	/**
	 * Every view binding, click case and onResume reads fields of this ad, so it must be loaded
	 * before initViews and bindData run.
	 */
	AdEntity ad = null;
	LockDownLoadActivity self = this;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate already runs with
		// the content view in place.
		setContentView(R.layout.activity_lockscreen_download);
		super.onCreate(savedInstanceState);
		currentUser = GezitechService.getInstance().getCurrentUser();
		this.adId = getIntent().getLongExtra("aid", 0);
		ad = AdApi.getInstance().getAdById(adId);
		// Shared by the click handlers, rewardIncome and startDownload, so it must exist before
		// any button can be pressed.
		entityDao = new EntityDao<DownLoadSoftEntity>(DownLoadSoftEntity.class);
		initViews();
		bindData();
	}

	private void initViews() {
		Button backButton = (Button) findViewById(R.id.yingyongxiazai_back);
		backButton.setOnClickListener(this);
		softPicView = (ImageView) findViewById(R.id.iv_soft_pic);
		softPicView.setBackgroundColor(0);
		softNameView = (TextView) findViewById(R.id.tv_soft_name);
		adNameView = (TextView) findViewById(R.id.tv_ad_name);
		softDesView = (TextView) findViewById(R.id.tv_soft_des);
		softDownPriceView = (TextView) findViewById(R.id.tv_soft_downprice);
		softSizeView = (TextView) findViewById(R.id.tv_soft_size);
		explainWebView = (WebView) findViewById(R.id.wv_soft_shuoming);
		introWebView = (WebView) findViewById(R.id.wv_soft_intro);
		pic1View = (RemoteImageView) findViewById(R.id.apppic1);
		pic2View = (RemoteImageView) findViewById(R.id.apppic2);
		noDataView = (TextView) findViewById(R.id.tv_soft_nodata);

		shareButton = (Button) findViewById(R.id.webbrowser_share);
		shareButton.setOnClickListener(self);
		collectButton = (Button) findViewById(R.id.webbrowser_collect);
		collectButton.setOnClickListener(self);
		manageButton = (Button) findViewById(R.id.btn_manage);
		manageButton.setOnClickListener(self);
		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(self);
		installButton = (Button) findViewById(R.id.btn_install);
		installButton.setOnClickListener(self);
		openButton = (Button) findViewById(R.id.btn_open);
		openButton.setOnClickListener(self);
		progressBar = (GeziProgressBar) findViewById(R.id.pb_downProgressBar);
	}

	/**
	 * Copies the ad's fields into the views; the collect button calls it again to redraw the same
	 * ad.
	 */
	private void bindData() {
		ImageLoader imageLoader = new ImageLoader(getResources().getDrawable(R.drawable.ic_launcher));
		imageLoader.setScaleType(ImageLoader.ScaleType.CORRECT);
		imageLoader.display(ad.applogo, true, softPicView);
		softNameView.setText(ad.apkname);
		adNameView.setText(ad.apkname);
		softDesView.setText(ad.apkdes);
		softDownPriceView.setText("￥" + ad.downprice + "元");
		softSizeView.setText(ad.apksize + "M");
		// A null base URL loads the HTML description as standalone UTF-8 content.
		explainWebView.loadDataWithBaseURL(null, ad.appexplain, "text/html",
				"UTF-8", null);
		introWebView.loadDataWithBaseURL(null, ad.appintroduce, "text/html",
				"UTF-8", null);
		// The list only counts filled screenshot slots. For example, with apppic1 set and apppic2
		// empty the size is 1, so the no-data label is hidden.
		ArrayList<SliderAdEntity> pics = new ArrayList<SliderAdEntity>();
		if (!"".equals(ad.apppic1)) {
			SliderAdEntity pic = new SliderAdEntity();
			pic.id = 1;
			pic.litpic = ad.apppic1;
			pics.add(pic);
			pic1View.setImageUrl(ad.apppic1);
		}
		if (!"".equals(ad.apppic2)) {
			SliderAdEntity pic = new SliderAdEntity();
			pic.id = 2;
			pic.litpic = ad.apppic2;
			pics.add(pic);
			pic2View.setImageUrl(ad.apppic2);
		}

		if (pics.size() > 0) {
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yingyongxiazai_back:
			finish();
			break;
		case R.id.webbrowser_share:
			// uri stays null when the ad has no download URL; either way it is appended to the
			// share text by string concatenation.
			Uri uri = null;
			if (ad.downurl != null) {
				uri = Uri.parse(ad.downurl);
			}
			ShareHelper.getInstance().share(self, "来自酷刷app分享：" + ad.apkname + uri,
					new UMImage(self, BitmapFactory.decodeResource(
							self.getResources(), R.drawable.ic_launcher)), "",
					new DownloadShareListener(this));
			break;
		case R.id.webbrowser_collect:
			// Re-binds the already loaded ad rather than fetching it again, then shows a toast.
			bindData();
			self.Toast("已刷新！");
			break;
		case R.id.btn_download:
			startDownload();
			break;
		case R.id.btn_install:
			// Same path that startDownload and onResume derive from the download URL, so all three
			// refer to one file.
			String saveFileName = FileUtil.downloadDir + "/"
					+ FileNameUtil.getFileName(ad.downurl, ".apk");
			if (FileUtil.exists(saveFileName)) {
				// Installing needs both the file on disk and a task record with this ad's id; if
				// either is missing the download starts over.
				ArrayList<DownLoadSoftEntity> tempList = entityDao
						.query( "id=" + ad.id, 1, "id");
				if (tempList != null && tempList.size() > 0) {
					AppInstaller.installApk(self, new File(saveFileName));
				} else {
					self.Toast("未找到安装文件没有任务数据，需重新下载.");
					startDownload();
				}
			} else {
				self.Toast("未找到安装文件，需重新下载.");
				startDownload();
			}
			break;
		case R.id.btn_open:
			// A task record for this ad means it was downloaded through this screen and can still
			// earn rewards.
			ArrayList<DownLoadSoftEntity> tempList = entityDao.query(
					"id=" + ad.id, 1, "id");
			// Unix seconds, matching the units of ctime and lastusetime.
			int currentTime = (int) (System.currentTimeMillis() / 1000);
			if (tempList != null && tempList.size() > 0) {
				AppInstaller.launchApp(self, ad.packages);
				DownLoadSoftEntity softEntity = tempList.get(0);
				if (softEntity.allincome == 0) {
					// 在任务有效天数内，打开时给予奖励，否则不再给予
					if (softEntity.downpasstime * (24 * 60 * 60) > currentTime
							- softEntity.ctime) {
						Handler handler = new Handler();
						handler.postDelayed(new DownPriceTask(this,softEntity),
								softEntity.downusertime * 1000);
					} else {
						self.Toast("任务已经过期");
					}
				} else if (currentTime - softEntity.lastusetime > 24 * 60 * 60
						&& currentTime - softEntity.ctime < softEntity.tasktwoincome
								* 24 * 60 * 60) {
					Handler handler = new Handler();
					handler.postDelayed(new TaskIncomeTask(this,softEntity),
							softEntity.downusertime * 1000);
				}
			} else {
				// With no task record the app is still launched, but no reward task is posted.
				self.Toast("已经安装过该软件，请先卸载.");
				AppInstaller.launchApp(self, ad.packages);
			}
			break;
		case R.id.btn_manage:
			Intent intent = new Intent(self, LockDownManageActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 发放下载任务奖励，并累计到任务记录
	void rewardIncome(double money) {
		// A zero or negative amount writes nothing and shows no notification.
		if (money > 0) {
			IncomeEntity pay = new IncomeEntity();
			pay.aid = ad.id;
			pay.uid = currentUser.id;
			// id and intime both get the current Unix second.
			pay.id = pay.intime = (int) (System.currentTimeMillis() / 1000);
			pay.money = money;
			pay.type = 4;
			EntityDao<IncomeEntity> payDao = new EntityDao<IncomeEntity>(
					IncomeEntity.class);
			payDao.save(pay);
			payDao.close();
			GezitechLockService.getInstance().showNotification("您获得了" + money + "元奖励！", "酷刷",
					"您获得了" + money + "元奖励！");
			// Adding to allincome and stamping lastusetime feeds the open button's checks: a
			// non-zero allincome moves later opens onto the 24-hour path, and lastusetime starts
			// that wait.
			ArrayList<DownLoadSoftEntity> tempList = entityDao.query(
					"id=" + ad.id, 1, "id");
			if (tempList != null && tempList.size() > 0) {
				DownLoadSoftEntity softEntity = tempList.get(0);
				softEntity.allincome = softEntity.allincome + money;
				softEntity.lastusetime = (int) (System.currentTimeMillis() / 1000);
				entityDao.update(softEntity);
			}
		}
	}

	/**
	 * Created in onCreate and reused by every handler that queries or updates this ad's task
	 * record.
	 */
	EntityDao<DownLoadSoftEntity> entityDao;

	private double getInitialPrice() {
		// 没有任务记录时返回下载奖励
		EntityDao<DownLoadSoftEntity> entityDao = new EntityDao<DownLoadSoftEntity>(
				DownLoadSoftEntity.class);
		// Uses its own DAO and returns the full download price only when this ad has no task
		// record yet, otherwise 0.
		ArrayList<DownLoadSoftEntity> tempList = entityDao.query("id=" + ad.id, 1,
				"ctime desc");
		if (tempList == null || tempList.size() == 0) {
			return ad.downprice;
		} else {
			return 0;
		}
	}

	private void startDownload() {
		// The record id is set to the ad id, so the "id=" queries in onClick and rewardIncome find
		// it.
		DownLoadSoftEntity downEntity = new DownLoadSoftEntity();
		downEntity.id = ad.id;
		downEntity.aid = ad.id;
		downEntity.applogo = ad.applogo;
		downEntity.apkname = ad.apkname;
		downEntity.apkdes = ad.apkdes;
		downEntity.taskoneincome = ad.taskoneincome;
		downEntity.tasktwoincome = ad.tasktwoincome;
		downEntity.downurl = ad.downurl;
		downEntity.downprice = ad.downprice;
		downEntity.downpasstime = ad.downpasstime;
		downEntity.downusertime = ad.downusertime;
		// A zero allincome and a ctime of now start the first-reward window that the open button
		// checks.
		downEntity.allincome = 0;
		downEntity.uid = currentUser.id;
		downEntity.ctime = System.currentTimeMillis() / 1000;
		entityDao.save(downEntity);
		entityDao.close();
		// The progress bar is shown before the download is queued.
		updateButtons(0);
		DownloadManager.getInstance().download(downEntity.downurl,
				FileNameUtil.getFileName(downEntity.downurl, ".apk"));
	}

	/**
	 * State 0 means downloading, 1 downloaded, 2 installed; any other value shows only the
	 * download button. The manage button is never hidden.
	 */
	void updateButtons(int state) {
		switch (state) {
		case 0:
			progressBar.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			installButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			installButton.setVisibility(View.VISIBLE);
			openButton.setVisibility(View.GONE);
			break;
		case 2:
			progressBar.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			installButton.setVisibility(View.GONE);
			openButton.setVisibility(View.VISIBLE);
			break;
		default:
			progressBar.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			installButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// An installed package takes priority, so the open button shows even if the APK file is
		// still on disk.
		if (AppInstaller.isInstalled(self, ad.packages)) {
			updateButtons(2);
		} else {
			String saveFileName = FileUtil.downloadDir + "/"
					+ FileNameUtil.getFileName(ad.downurl, ".apk");
			if (FileUtil.exists(saveFileName)) {
				updateButtons(1);
			} else {
				updateButtons(-1);
			}
		}
		// 进度条，绑定delegator
		DownloadManager.getInstance().setHandler(new DownloadHandler(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the handler so progress messages stop reaching this screen once it is paused.
		DownloadManager.getInstance().setHandler(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this page directly instead of using the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
