/*
 * Callback that receives the index of the page a paging layout is scrolling to.
 */
package com.ks.widget;

/**
 * 视图切换回调接口
 */
public interface OnViewChangeListener {
	public void onViewChanged(int currentScreen);
}
