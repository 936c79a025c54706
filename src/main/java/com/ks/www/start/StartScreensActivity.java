/*
 * Shows a series of guide pages, held as the children of a SwitchLayout, and reveals the login
 * button only on the last page. initViews counts the pages once, and the view-change listener
 * passes each page change to showPage. showPage keeps currentPage and the button's visibility in
 * step.
 */
package com.ks.www.start;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ks.basic.GezitechActivity;
import com.ks.widget.OnViewChangeListener;
import com.ks.widget.SwitchLayout;
import com.ks.www.R;

public class StartScreensActivity extends GezitechActivity {

	SwitchLayout switchLayout;  //一个自定义的Layout，用来layout我们的引导页面
	int pageCount;  //我们的引导页的个数
	int currentPage;
	
	Button clickButton;//我们引导页的按钮

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_screens);
		initViews();
	}
	private void initViews(){
		switchLayout = (SwitchLayout) findViewById(R.id.switchLayoutID);
		clickButton = (Button) findViewById(R.id.bt_click);
		// The count is taken once at creation, so pages added to the layout later are not counted.
		pageCount = switchLayout.getChildCount();
		currentPage = 0;
		switchLayout.setOnViewChangeListener(new ViewChangeListener());
	}
	
	private class ViewChangeListener implements OnViewChangeListener {
		@Override
		public void onViewChanged(int whichPage) {
			System.out.println("view:--"+whichPage);
			// Negative indices and repeats of the current page are ignored. An index past the last
			// page finishes the activity, and showPage then rejects that index, so nothing else
			// changes.
			if(whichPage >= 0 && currentPage != whichPage){
				if (whichPage > pageCount -1) {
					finish();
				}
				showPage(whichPage);
			}
		}

	}

	private void showPage(int whichPage) {
		if(whichPage >= 0 && whichPage <= pageCount -1 && currentPage != whichPage){
			if (whichPage == pageCount -1) {
				clickButton.setVisibility(View.VISIBLE);
				// A fresh listener is attached each time the last page is reached, replacing any
				// earlier one on the button.
				clickButton.setOnClickListener(new LoginClickListener(this));
			} else {
				clickButton.setVisibility(View.GONE);
			}
			currentPage = whichPage;
		}
	}

}
