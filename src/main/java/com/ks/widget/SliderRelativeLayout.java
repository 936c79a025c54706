/*
 * A lock-screen slider that draws a drag bitmap at the middle icon's height, following the finger
 * between a left share target and a right unlock target. A gesture starts only when touch-down
 * lands on the middle icon, which is then hidden. Moves snap to a target's center when within
 * hitThreshold pixels and swap that target's image. A release on a target vibrates and sends
 * MODE_LEFT or MODE_RIGHT to the handler given to setMainHandler, so that handler must be set
 * first; any other release resets the slider.
 */
package com.ks.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ks.www.R;
import com.ks.www.lockscreen.LockScreenActivity;

/**
 * @ClassName: SliderRelativeLayout
 * @Description: 锁屏的滑动效果
 */
public class SliderRelativeLayout extends RelativeLayout {
	static String TAG = "SliderRelativeLayout";
	/** 单位ms **/
	static int resetDelayMs = 20;

	TextView middleIcon = null;
	// 变化图标的图资源
	private Bitmap middleBitmap = null;
	private Context context = null;
	// 主线程的handler，主要在于在mainHandler发出消息时，触发锁屏的行为
	private Handler mainHandler = null;
	public int shareNormalRes = R.drawable.share_normal;
	public int shareMoveRes = R.drawable.share_move;
	public int shareOnRes = R.drawable.share_on;
	public int unlockNormalRes = R.drawable.unlock_normal;
	public int unlockMoveRes = R.drawable.unlock_move;
	public int unlockOnRes = R.drawable.unlock_on;

	public String leftMoney = "";
	public String rightMoney = "";

	public SliderRelativeLayout(Context context) {
		super(context);
		this.context = context;
		// ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the drag bitmap.
		this.setWillNotDraw(false);
		this.initBitmap();
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		this.setWillNotDraw(false);
		this.initBitmap();
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.setWillNotDraw(false);
		this.initBitmap();
	}

	private void initBitmap() {
		if (this.middleBitmap == null)
			this.middleBitmap = BitmapFactory.decodeResource(
					this.context.getResources(), R.drawable.middle_move);
	}

	// 所有View初始化完毕之后的回掉
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated layout must contain all five ids, or the setText calls here and in
		// refreshMoney fail on null.
		this.middleIcon = (TextView) this.findViewById(R.id.middle_icon);
		leftUnlockImage = (ImageView) findViewById(R.id.left_unlock_image);
		leftMoneyText = (TextView) findViewById(R.id.left_unlock_money);
		leftMoneyText.setText(leftMoney);
		rightUnlockImage = (ImageView) findViewById(R.id.right_unlock_image);
		rightMoneyText = (TextView) findViewById(R.id.right_unlock_money);
		rightMoneyText.setText(rightMoney);
	}

	// 重置金额
	public void refreshMoney() {
		// Works only after onFinishInflate has looked up the text views; it also cancels any drag
		// by calling resetState.
		leftMoneyText.setText(leftMoney);
		rightMoneyText.setText(rightMoney);
		resetState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		final int X = (int) event.getX();
		final int Y = (int) event.getY();
		Log.i(TAG, "onTouchEvent X is " + X + " Y is " + Y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false for a down outside the middle icon means this view gets no further
			// events of that gesture, so moves and the release follow only a hit on the icon.
			result = handleDown(event);
			if (result)
				touchX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = X;
			handleMove(event);
			break;
		case MotionEvent.ACTION_UP:
			this.handleUp(event);
			break;
		default:
			result = super.onTouchEvent(event);
			break;
		}
		return result;
	}

	private ImageView leftUnlockImage;
	private TextView leftMoneyText;
	private ImageView rightUnlockImage;
	private TextView rightMoneyText;
	
	/**
	 * The horizontal center of the drawn drag bitmap; 10000 is far past any screen width, so while
	 * idle the bitmap is drawn out of view.
	 */
	int touchX = 10000;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.drawMiddleBitmap(canvas);
	}

	private void drawMiddleBitmap(Canvas canvas) {
		// Example: with a 60-pixel-wide bitmap and touchX at 20, left is -10 and is moved to 5, so
		// the bitmap never starts left of the view.
		int left = this.touchX - this.middleBitmap.getWidth() / 2;
		int top = this.middleIcon.getTop();
		if (left < 0)
			left = 5;
		canvas.drawBitmap(this.middleBitmap, left, top, null);
	}
	
	/**
	 * Distance in pixels from a target's center within which a move snaps to it and a release
	 * counts as a hit.
	 */
	private static int hitThreshold = 80; 

	private void handleMove(MotionEvent event) {
		boolean atCenter = false;
		int x = (int) event.getX();
		
		Rect r = new Rect();
		this.leftUnlockImage.getHitRect(r);
		int left = r.centerX();
		// Example: with the left center at 100 and the finger at 150 the gap is 50, within 80, so
		// the bitmap snaps to 100 and shows the share-on image.
		atCenter =  Math.abs(x - left) <= hitThreshold;
		if (atCenter) {
			this.touchX = left;
			this.leftUnlockImage.setImageDrawable(getResources().getDrawable(this.shareOnRes));
		} else {
			this.touchX = x;
			this.leftUnlockImage.setImageDrawable(getResources().getDrawable(this.shareMoveRes));
		}
		
		r = new Rect();
		this.rightUnlockImage.getHitRect(r);
		int right = r.centerX();
		// Checked after the left target, so a snap to the right center wins; when the finger is
		// not near the right target, touchX keeps the value the left check set.
		atCenter =  Math.abs(x - right) <= hitThreshold;
		if(atCenter) {
			this.touchX = right;
			this.rightUnlockImage.setImageDrawable(getResources().getDrawable(this.unlockOnRes));
		} else {
			this.rightUnlockImage.setImageDrawable(getResources().getDrawable(this.unlockMoveRes));
		}
		
		this.invalidate();
	}

	private boolean handleDown(MotionEvent event) {
		Rect r = new Rect();
		this.middleIcon.getHitRect(r);
		boolean contain = r.contains((int) event.getX(), (int) event.getY());
		if (contain) {
			this.middleIcon.setVisibility(View.INVISIBLE);
		}
		return contain;
	}

	private void handleUp(MotionEvent event) {
		boolean ok = false;
		int x = (int) event.getX();
		// Only the target on the release's half, split at half of getRight(), is tested, and the
		// same split picks the mode message.
		if(x > this.getRight() / 2) {
			Rect r = new Rect();
			this.rightUnlockImage.getHitRect(r);
			int center = r.centerX();
			ok = Math.abs(x - center)  <= hitThreshold;
		} else {
			Rect r = new Rect();
			this.leftUnlockImage.getHitRect(r);
			int center = r.centerX();
			ok = Math.abs(x - center)  <= hitThreshold;
		}
		
		if (ok) {
			this.vibrate();
			if(x > this.getRight() / 2) {
				this.mainHandler.obtainMessage(LockScreenActivity.MODE_RIGHT).sendToTarget();
			} else {
				this.mainHandler.obtainMessage(LockScreenActivity.MODE_LEFT).sendToTarget();
			}
		} else {
			this.touchX = x;
			// A release at or past the middle icon's right edge resets after resetDelayMs through
			// resetRunnable; one nearer the start resets at once. touchX is set to the release
			// point first, so the bitmap is drawn there until the reset.
			if (x - this.middleIcon.getRight() >= 0) {
				this.resetHandler.postDelayed(this.resetRunnable, resetDelayMs);
			} else {
				this.resetState();
			}
		}
	}

	public void resetState() {
		// Sends the drag bitmap back out of view and restores the middle icon and both target
		// images.
		this.touchX = 10000;
		this.middleIcon.setVisibility(View.VISIBLE);
		this.rightUnlockImage.setImageDrawable(getResources().getDrawable(this.unlockNormalRes));
		this.leftUnlockImage.setImageDrawable(getResources().getDrawable(this.shareNormalRes));
		this.invalidate();
	}

	// 松手后把滑块逐步移回原位
	Runnable resetRunnable = new SliderRunnable(this);

	Handler resetHandler = new SliderHandler(this);

	private void vibrate() {
		Vibrator vib = (Vibrator) this.context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(200L);
	}

	static float slideRatio = 0.7f;

	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}
}
