/*
 * Builds the income tab: a self-scrolling gallery of slider ads with radio indicators, the user's
 * balance, text filled from server settings, and buttons that open other screens or share the app.
 * Gallery timing is split across helpers: IncomeAutoScrollTask counts seconds in slideIndex and
 * sends SCROLL_MESSAGE to handler, the touch listener removes a pending message and resets the
 * count, and IncomeItemSelectedListener checks the indicator for the selected position. The
 * running flag is set on view creation and resume and cleared on view destruction, which also
 * zeroes pageCount.
 */
package com.ks.www.framgent;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ks.basic.GezitechAlertDialog;
import com.ks.www.AppConfig;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.api.AdApi;
import com.ks.service.api.AppSettings;
import com.ks.service.api.UserService;
import com.ks.util.NetworkUtil;
import com.ks.util.ShareHelper;
import com.ks.widget.AutoGallery;
import com.ks.www.NewsActivity;
import com.ks.www.R;
import com.ks.www.adapter.SliderAdAdapter;
import com.ks.www.income.GoodsExchangeActivity;
import com.ks.www.income.IncomeRecordActivity;
import com.ks.www.income.MallActivity;
import com.ks.www.user.BindPhoneActivity;
import com.ks.www.user.UserProfileActivity;
import com.umeng.socialize.media.UMImage;

public class IncomeFragment extends Fragment implements View.OnClickListener {

	private TextView moneyText;
	
	private Button newsButton;	
	private Button detailButton;	
	private Button shareButton;	
	private Button bindButton;
	
	private Button mallButton;
	private Button exchangeRecordButton;
	private Button userProfileButton;
	
	/**
	 * Number of slider pages; 0 makes onCreateView request the ads. It is also the modulus for
	 * picking an indicator, so it must be above 0 before any item is selected.
	 */
	int pageCount;
	
	IncomeFragment self = this;
	Thread autoScrollThread = null;
	private User user;
	
	SliderAdAdapter incomeDataAdapter;
	AutoGallery slideGallery;
	RadioGroup pagerControlGroup;
	/**
	 * One indicator per page, indexed by gallery position modulo pageCount.
	 */
	RadioButton[] pagerIndicators;

	/**
	 * Both listeners are built once per fragment and attached again to each new gallery in
	 * onCreateView.
	 */
	AdapterView.OnItemClickListener itemClickListener = new IncomeItemClickListener(this);
	AdapterView.OnItemSelectedListener itemSelectedListener=new IncomeItemSelectedListener(this);
	/**
	 * Keeps the auto-scroll loop alive; cleared in onDestroyView and set again in onCreateView and
	 * onResume.
	 */
	volatile boolean running=true;
	
	
	/**
	 * Identifies the auto-scroll message that IncomeAutoScrollTask sends and the touch listener
	 * removes.
	 */
	public static final int SCROLL_MESSAGE = 2;
	/**
	 * Seconds counted since the last scroll or touch, from 1 up to 5. It is written both by the
	 * background task and by the touch listener.
	 */
	public int slideIndex = 1;
	Runnable autoScrollTask = new IncomeAutoScrollTask(this);
	/**
	 * Receives SCROLL_MESSAGE; what happens on receipt is defined in PagerAutoScrollHandler.
	 */
	Handler handler =new PagerAutoScrollHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shouru, null);

		slideGallery = (AutoGallery) view.findViewById(R.id.pager_slide);
		slideGallery.setOnItemClickListener(itemClickListener);
		slideGallery.setOnItemSelectedListener(itemSelectedListener);
		slideGallery.setFocusableInTouchMode(true);
		slideGallery.setOnTouchListener(new IncomeTouchListener());

		pagerControlGroup = (RadioGroup) view.findViewById(R.id.pager_control);

		newsButton = (Button) view.findViewById(R.id.xinxi_btn);
		newsButton.setOnClickListener(this);

		detailButton = (Button) view.findViewById(R.id.mingxi);
		detailButton.setOnClickListener(this);

		bindButton = (Button) view.findViewById(R.id.bangding);
		bindButton.setOnClickListener(this);

		shareButton = (Button) view.findViewById(R.id.fenxiang);
		shareButton.setOnClickListener(this);

		mallButton = (Button) view.findViewById(R.id.shangpin);
		mallButton.setOnClickListener(this);
		
		exchangeRecordButton=(Button) view.findViewById(R.id.exchangeRecord);
		exchangeRecordButton.setOnClickListener(this);
		
		userProfileButton=(Button) view.findViewById(R.id.userprofile);
		userProfileButton.setOnClickListener(this);		

		this.moneyText = (TextView) view.findViewById(R.id.money);

		// Each [money] placeholder in a string resource is replaced by the matching server
		// setting. The three blocks differ only in resource, setting key and target view.
		String text = getResources().getString(R.string.weitian);
		String need = AppSettings.getInstance().getValue("fillmoney");
		((TextView) view.findViewById(R.id.weitian)).setText(text.replace(
				"[money]", need));

		text = getResources().getString(R.string.yaoqing_money);
		need = AppSettings.getInstance().getValue("invitefriends");
		((TextView) view.findViewById(R.id.tv_yaoqing_des)).setText(text
				.replace("[money]", need));

		text = getResources().getString(R.string.yitian);
		need = AppSettings.getInstance().getValue("writemoney");
		((TextView) view.findViewById(R.id.yitian)).setText(text.replace(
				"[money]", need));

		// Without a network the refresh is skipped, and the balance shown in onResume comes from
		// the current user already held by the service.
		if (NetworkUtil.isNetworkAvailable()) {
			UserService.getInstance().getUserInfo(null);
		}
		running=true;
		// Slider ads are fetched while none have been counted; onDestroyView clears the count, so a
		// recreated view fetches them again.
		if (this.pageCount == 0) {
			this.loadIncomeData();
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		running=true;
		
		// The balance is read again on every resume, so it reflects changes made while the
		// fragment was paused. With no user, the text keeps its previous value.
		this.user = GezitechService.getInstance().getCurrentUser();
		if (this.user != null) {
			this.moneyText.setText(String.valueOf(user.money));
		}
	}

	@Override
	public void onClick(View v) {
		// Every case opens its own activity except fenxiang, which shares instead; any other id
		// does nothing.
		switch (v.getId()) {
		case R.id.xinxi_btn:
			startActivity(new Intent(this.getActivity(), NewsActivity.class));
			break;

		case R.id.mingxi:
			startActivity(new Intent(this.getActivity(), IncomeRecordActivity.class));
			break;

		case R.id.bangding:
			startActivity(new Intent(this.getActivity(), BindPhoneActivity.class));
			break;
		case R.id.exchangeRecord:
			startActivity(new Intent(this.getActivity(), GoodsExchangeActivity.class));
			break;

		case R.id.fenxiang:
			this.shareApp();
			break;

		case R.id.shangpin:
			startActivity(new Intent(this.getActivity(), MallActivity.class));
			break;
			
		case R.id.userprofile:
			startActivity(new Intent(this.getActivity(), UserProfileActivity.class));
			break;

		}
	}

	/**
	 * Shares the share_content text followed by a fixed download label and the download URL, with
	 * the launcher icon as the image. ShareResultListener receives the outcome.
	 */
	private void shareApp() {

		String content = this.getResources().getString(
				R.string.share_content);

		content += "酷刷下载链接地址："+AppConfig.getDownloadUrl();
		UMImage image = new UMImage(this.getActivity(), BitmapFactory
				.decodeResource(this.getActivity().getResources(),
						R.drawable.ic_launcher));
		ShareHelper.getInstance().share(this.getActivity(), content, image,
				"", new ShareResultListener(this));
	}

	/**
	 * Shows the loading dialog, then requests slider ads with arguments 3 and 0.
	 * IncomeTabLoadCallback receives the reply.
	 */
	private void loadIncomeData() {
		GezitechAlertDialog.loadDialog(this.getActivity());
		AdApi.getInstance().loadSliderAds(3,0, new IncomeTabLoadCallback(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Clearing running lets the scroll task's outer loop end after its current cycle.
		running=false;
		pageCount=0;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * An inner class, so it reaches handler and slideIndex of the enclosing fragment directly.
	 */
	class IncomeTouchListener implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touching the gallery cancels a pending auto-scroll and restarts the countdown
			handler.removeMessages(SCROLL_MESSAGE);
			slideIndex=1;
			// Returning false leaves the event unconsumed, so the gallery still scrolls and
			// handles clicks as usual.
			return false;
		}
		
	}
}
