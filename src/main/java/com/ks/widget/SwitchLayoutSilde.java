/*
 * Pages through its children horizontally, one full width per page, in the same way as
 * SwitchLayout, but a release needs a fling faster than 1000 px/s to turn the page. Touch moves
 * drag the scroll offset, and release either flings to a neighbour or snaps to the nearest page.
 * scrollToPage records currentPage, starts the Scroller and notifies the listener, and
 * computeScroll then steps the animation until it finishes.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SwitchLayoutSilde extends ViewGroup {
	private Scroller scroller;

	private int currentPage;

	private float lastX;

	/**
	 * A release flings only above this speed in pixels per second; slower releases snap instead.
	 */
	private static final int SWIPE_THRESHOLD = 1000;

	private VelocityTracker velocityTracker;

	private OnViewChangeListener listener;
	private Context context;
	
	public SwitchLayoutSilde(Context context) {
		super(context);
		this.context = context;
		initScroller(context);
	}
	
	public SwitchLayoutSilde(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initScroller(context);
	}

	public SwitchLayoutSilde(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initScroller(context);
	}

	private void initScroller(Context context) {
		currentPage = 0;
		scroller = new Scroller(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout runs only when the bounds change; visible children are placed edge to edge from x
		// = 0, and GONE ones are skipped.
		if (changed) {
			int childLeft = 0;
			final int childCount = getChildCount();
			for (int i=0; i < childCount; i++) {
				final View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int childCount = getChildCount();
		for (int i =0; i < childCount; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Restores the page offset after measuring: page 1 at width 720 scrolls to 720.
		scrollTo(currentPage * width, 0);
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	public void scrollToPage(int page) {
		if (getScrollX() != (this.getWidth() * page)) {
			// Width 720, page 0 and scrollX 300 give a delta of -300, which animates back to the
			// left edge.
			final int delta = this.getWidth() * page - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0);//startScroll(int startX, int startY, int dx, int dy)
			currentPage = page; //记住当前屏幕内的内容
			invalidate(); //触发重绘

			// The listener is told when the scroll starts, and is not called when the view already
			// sits on that page.
			if (listener != null) {
				listener.onViewChanged(currentPage);
			}
		}

	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(event);
				}
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastX = event.getX();
				break;

			case MotionEvent.ACTION_MOVE:
				// The previous x minus the current x: a finger moving left gives a positive delta
				// and reveals later pages.
				int deltaX = (int) (lastX - event.getX());
				if (canScrollBy(deltaX)) {
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
					lastX = event.getX();
					scrollBy(deltaX, 0);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Stays 0 when no tracker exists, which leads to the last-page or snap branches
				// below.
				int velocityX = 0;
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
					velocityTracker.computeCurrentVelocity(1000);
					velocityX = (int) velocityTracker.getXVelocity();
				}
				// For example, +1200 on page 1 goes to page 0, while +800 is too slow and only
				// snaps.
				if (velocityX > SWIPE_THRESHOLD && currentPage > 0) {
					scrollToPage(currentPage - 1);
				} else if (velocityX < -SWIPE_THRESHOLD && currentPage < (getChildCount() - 1)/*getChildCount(): 获得子视图的个数*/) {
					scrollToPage(currentPage + 1);
				} else if (velocityX == 0 && currentPage == getChildCount() - 1) {
					// 最后一页且没有滑动速度时回到最后一页
					scrollToPage(currentPage);
				} else {
					snapToNearestPage();
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
		}

		return true;
	}

	private void snapToNearestPage() {
		// Adding half a width rounds to the nearest page: width 720 with scrollX 400 gives 760/720
		// = 1.
		int page = (this.getScrollX() + getWidth() / 2) / getWidth();
		scrollToPage(page);
	}

	private boolean canScrollBy(int deltaX) {
		// A move is allowed unless it pushes past the left edge (scrollX 0, deltaX < 0) or past
		// (childCount - 1) × width with deltaX > 0, judged by the offset before the move.
		return ((getScrollX() > 0 || deltaX >= 0) && (getScrollX() < ((getChildCount() - 1) * getWidth()) || deltaX <= 0));
	}

}

/*
 * 这是一个使用ViewGroup，Scroller实现的左右滚动的多视图漫游的例子。
 * */
