/*
 * A progress bar that draws its percentage as centred text over the bar. setProgress rebuilds the
 * percent string before passing the value on, and onDraw measures that string's bounds to centre
 * it. Every constructor calls initPaint because onDraw uses the paint. onDraw also needs
 * percentText, which is set through setProgress.
 */
package com.ks.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ks.www.R;

public class GeziProgressBar extends ProgressBar{
	Paint paint;
	String percentText;
	public GeziProgressBar(Context context) {
		super(context);
		System.out.println("1");
		initPaint();
	}
	public GeziProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("2");
		initPaint();
	}
	public GeziProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("3");
		initPaint();
	}
	@Override
	public synchronized void setProgress(int progress) {
		setText(progress);
		super.setProgress(progress);
	}
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect=new Rect();
		paint.getTextBounds(this.percentText, 0, this.percentText.length(), rect);
		// Text bounds are relative to the baseline, so subtracting their centre centres the
		// glyphs: with bounds top -30, bottom 0 and height 100, y is 50 + 15 = 65 and the text
		// spans 35 to 65.
		int x = (this.getWidth() / 2) - rect.centerX();
		int y = (this.getHeight() / 2) - rect.centerY();
		canvas.drawText(this.percentText, x, y, this.paint);
	}
	/**  
	* 初始化相关数据  
	*/
	private void initPaint() {
		this.paint = new Paint();
		this.paint.setColor(this.getResources().getColor(R.color.color3232));
		// The text size is in pixels and does not scale with screen density.
		this.paint.setTextSize(40);
		this.paint.setAntiAlias(true);
	}
	/**  
	* 设置显示数值  
	*/
	private void refreshText(){
		this.setText(this.getProgress());
	}
	/**  
	* 修改显示的数值  
	* @param progress 进度  
	*/
	private void setText(int progress) {
		// Integer division: progress 37 of max 200 gives 18%. getMax() must not be 0.
		int percent = (int) ((progress * 100L) / this .getMax());
		this.percentText = String.valueOf(percent) + "%";
	}
}
