/*
 * Horizontal pager that lays its children side by side and shows one child per screen width by
 * scrolling. Touch moves scroll the content directly. On release, either the fling velocity or the
 * current offset picks a page. scrollToPage starts a Scroller animation that computeScroll
 * advances frame by frame. currentPage is shared by measuring, touch handling and scrollToPage,
 * and the listener is told of each page change when it starts.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SwitchLayout extends ViewGroup {
	private Scroller scroller;

	private int currentPage;

	private float lastX;

	/**
	 * Fling speed, in pixels per second, that a release must exceed to turn the page.
	 */
	private static final int SWIPE_THRESHOLD = 600;

	private VelocityTracker velocityTracker;

	private OnViewChangeListener listener;
	private Context context;
	
	public SwitchLayout(Context context) {
		super(context);
		this.context = context;
		initScroller(context);
	}
	
	public SwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initScroller(context);
	}

	public SwitchLayout(Context context, AttributeSet attrs, int defStyle) {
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
		// Children are placed only when the bounds change. Each visible child starts at the right
		// edge of the one before, and GONE children take no space.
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
		// Keeps the current page aligned after a resize: page 2 at width 480 scrolls to 960.
		scrollTo(currentPage * width, 0);
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	public void scrollToPage(int page) {
		if (getScrollX() != (this.getWidth() * page)) {
			// Remaining distance to the page: width 480, page 2 and scrollX 700 give a delta of
			// 260.
			final int delta = this.getWidth() * page - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0);//startScroll(int startX, int startY, int dx, int dy)
			currentPage = page; //记住当前屏幕内的内容
			invalidate(); //触发重绘

			// The listener hears of the page when the animation starts, and never if the view
			// already rests at that page's offset.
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
				// Positive when the finger moves left, scrolling toward later pages. lastX
				// advances only when the move is applied.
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
				int velocityX = 0;
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
					// Measured in pixels per second; a positive value means the finger moved
					// right, toward the previous page.
					velocityTracker.computeCurrentVelocity(1000);
					velocityX = (int) velocityTracker.getXVelocity();
				}
				// For example, +800 on page 2 goes to page 1, while -800 on the last page falls
				// through to the later branches.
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
		// Rounds to the nearest page: at width 480, scrollX 700 gives 940/480 = 1 and scrollX 730
		// gives 2. The width is the divisor, so it must be non-zero.
		int page = (this.getScrollX() + getWidth() / 2) / getWidth();
		scrollToPage(page);
	}

	private boolean canScrollBy(int deltaX) {
		// Refuses a left move at the first page and a right move at the last. With 3 pages of
		// width 480, scrollX 960 rejects any positive deltaX. The test uses the position before
		// the move.
		return ((getScrollX() > 0 || deltaX >= 0) && (getScrollX() < ((getChildCount() - 1) * getWidth()) || deltaX <= 0));
	}

}

/*
 * 这是一个使用ViewGroup，Scroller实现的左右滚动的多视图漫游的例子。
 * */
