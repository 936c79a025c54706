/*
 * Shows an ad's page in a web view above the lock screen and pays a browsing reward when a page
 * finishes loading. onCreate reads url, adname and aid from the intent, looks up the cached ad and
 * wires the toolbar buttons. WebPageClient closes the loading dialog after each page. When the
 * network is up and calculateReward is positive, it saves an IncomeEntity, shows a notification
 * and stores the ad's new lastlefttime. Collect, share and download go through WebCollectCallback,
 * WebShareListener and WebDownloadListener.
 */
package com.ks.www.lockscreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.util.NetworkUtil;
import com.ks.util.ShareHelper;
import com.ks.entity.User;
import com.ks.service.GezitechLockService;
import com.ks.service.GezitechService;
import com.ks.service.api.AdApi;
import com.ks.service.api.UserService;
import com.ks.service.db.EntityDao;
import com.ks.widget.ProgressWebView;
import com.ks.www.R;
import com.ks.www.entity.AdEntity;
import com.ks.www.entity.IncomeEntity;
import com.umeng.socialize.media.UMImage;

@SuppressLint("SetJavaScriptEnabled")
public class LockWebPageActivity extends GezitechActivity implements View.OnClickListener{
	private ProgressWebView webView;
	private Button collectButton;
	private ImageButton  backButton, deleteButton, refreshButton, webButton;
	private Button shareButton;
	LockWebPageActivity activity = this;
	private User user;
	private AdEntity adEntity;
	/**
	 * Set when the activity object is created. It serves as the reward time, the income id and the
	 * new lastlefttime, so every page finished in this activity is compared against the same
	 * instant.
	 */
	private long startTime = System.currentTimeMillis();
	/**
	 * The number of milliseconds in 24 hours, which is the minimum gap between two rewards for one
	 * ad.
	 */
	private int dayMillis = 86400000;
	
	//页面有关的参数
	private String url = ""; //广告的url地址
	/**
	 * Stays 0 when the intent carries no aid, and the collect button then does nothing.
	 */
	private long adId = 0; //广告的 Id
	private String adName="";    //广告的名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_lockscreen_webpage);
		super.onCreate(savedInstanceState);
		
		// url and adname are null when the extras are absent; only the share action checks url for
		// null.
		url = activity.getIntent().getStringExtra("url");
		adName = activity.getIntent().getStringExtra("adname");
		adId = activity.getIntent().getLongExtra("aid", 0);
		user = GezitechService.getInstance().getCurrentUser();
		// Null when the ad is not in the local cache (a favourite from the server): the page then
		// pays nothing.
		adEntity = AdApi.getInstance().getAdById(adId);
		initViews();
	}
	
	private void initViews(){
		((Button)findViewById(R.id.webpage_back)).setOnClickListener(this);
		((TextView)findViewById(R.id.ad_name)).setText(adName);
		webView = (ProgressWebView)findViewById(R.id.webpage_webview);
		// The client sends mailto, geo and tel links to the system and runs the reward logic after
		// each load.
		webView.setWebViewClient(new WebPageClient());
		
		//开启loading圆圈
		GezitechAlertDialog.loadDialog(activity);
		
		// The loading dialog opened just before this call is closed in
		// WebPageClient.onPageFinished.
		webView.loadUrl(url);
		collectButton = (Button)findViewById(R.id.webbrowser_collect);
		collectButton.setOnClickListener(this);
		
		shareButton = (Button)findViewById(R.id.webbrowser_share);
		shareButton.setOnClickListener(this);
		
		backButton = (ImageButton)findViewById(R.id.webbrowser_back);
		backButton.setOnClickListener(this);
		deleteButton = (ImageButton)findViewById(R.id.webbrowser_del);
		deleteButton.setOnClickListener(this);
		refreshButton = (ImageButton)findViewById(R.id.webbrowser_refresh);
		refreshButton.setOnClickListener(this);
		webButton = (ImageButton)findViewById(R.id.webbrowser_web);
		webButton.setOnClickListener(this);
		//允许开启javascript支持
		webView.getSettings().setJavaScriptEnabled(true);
		// Downloads started by the page are passed to the system only for http and https links.
		webView.setDownloadListener(new WebDownloadListener(this));
	}

	//监听后退键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Back closes the screen instead of stepping back through the page history, which only
		    // the two back buttons do.
		    if(event.getKeyCode()==KeyEvent.KEYCODE_BACK)
		    {
		    	finish();
		        return true;
		    }
		    return super.onKeyDown(keyCode, event);
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.webpage_back:
	        case R.id.webbrowser_back:
	        	// Both the title bar back button and the toolbar back button step back in the page
	        	// history.
	        	webView.goBack();
				break;
	        case R.id.webbrowser_del:
	        	finish();
	        	break;
	        case R.id.webbrowser_refresh:
	           	webView.reload();
	        	break;
	        case R.id.webbrowser_web:
	        	// Opens the url passed in the intent, not the page the user has navigated to, in
	        	// an outside app.
	        	Intent viewIntent = 
	        		new Intent(Intent.ACTION_VIEW,Uri.parse(url));
	        	activity.startActivity(viewIntent); 
	        	break;
	        case R.id.webbrowser_share:
	        	// uri stays null when no url was passed; it is joined directly after the ad name
	        	// in the share text.
	        	Uri uri = null;
	        	if(url!=null){
	        		uri = Uri.parse(url);
	        	}
	        	ShareHelper.getInstance().share(activity, "来自酷刷app分享："+this.adName+uri, new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(),R.drawable.ic_launcher)), "", new WebShareListener(this));
	        	break;
	        case R.id.webbrowser_collect:
	        	// Only a positive ad id is sent. The dialog opened here is closed by
	        	// WebCollectCallback on success or on failure.
	        	if(adId>0){
	        		GezitechAlertDialog.loadDialog(activity);
	        		UserService.getInstance().submitCollect(adId, new WebCollectCallback(this));
	        	}
	        	break;
	        }
		
	}
	
	
	 class WebPageClient extends WebViewClient
	    {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url)
	        {
	            // mailto, geo and tel links are handed to the system; other links load in this view.
	            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:"))
	            {
	                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                startActivity(intent);
	                // Returning true stops the web view from loading the link itself, while false
	                // lets it load in place.
	                return true;
	            }
	            return false;
	        }

	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon)
	        {
	            super.onPageStarted(view, url, favicon);
	        }

	        //网页加载完成
	        @Override
	        public void onPageFinished(WebView view, String url) {
	  		  // Runs for every finished page, including links followed inside the view.
	  		  GezitechAlertDialog.closeDialog();
	  		  //当有网络，才会开始计算奖励
	  		  if(NetworkUtil.isNetworkAvailable()){
	  			IncomeEntity income = null;
	  			double reward=0;
	  		  //单价大于0，才需要进行存储计算
	  		  reward = calculateReward();
	  		 
	  		  // After the first payment lastlefttime equals startTime, so later pages in the same
	  		  // activity compute 0 and pay nothing more.
	  		  if(reward>0){
	  			  income = new IncomeEntity();
	          		// adEntity is non-null here, because calculateReward returns 0 when it is
	          		// null.
	          		income.aid = adEntity.id;
	          		income.uid = user.id;
		          	// Seconds since the epoch, and the same value is used as the record id, so the
		          	// id is tied to the second the activity was created.
		          	income.intime = (int)(startTime/1000);
		          	income.id = (int)(startTime/1000);
		          	// The reward is computed again rather than reused, and it returns the same
		          	// amount because lastlefttime changes only after the save.
		          	income.money = calculateReward();
		          	income.type = 3;
		          	EntityDao<IncomeEntity> entityDao = new EntityDao<IncomeEntity>(IncomeEntity.class);
		          	entityDao.save(income);
		          	entityDao.close();
		          	GezitechLockService.getInstance().showNotification("您获得了"+calculateReward()+"元奖励！", "酷刷", "您获得了"+calculateReward()+"元奖励！");
		          	
		          	 //同时也需要更新lastlefttime
		      		EntityDao<AdEntity> adDao = new EntityDao<AdEntity>(AdEntity.class);
		      		// Marks the ad as rewarded at startTime, both in memory and in the database,
		      		// which holds back the next payment for at least 24 hours.
		      		adEntity.lastlefttime= startTime;
		      		adDao.update(adEntity);
	  		  	}
	  		}
	  		  super.onPageFinished(view, url);
	  	  }
	    }

	 
/**
 * No ad in the local cache pays nothing. The reward is the ad's leftprice if it was never rewarded
 * (lastlefttime 0) or if more than a day has passed since then; otherwise it is 0. Example:
 * lastlefttime = startTime - 90000000 gives leftprice, because 90000000 > 86400000.
 */
private double calculateReward(){
	if(adEntity!=null&&(startTime-adEntity.lastlefttime>dayMillis||adEntity.lastlefttime==0)){
			return adEntity.leftprice;
	}
	return 0;
}
	 
}
