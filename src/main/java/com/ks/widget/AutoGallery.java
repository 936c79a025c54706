/*
 * A Gallery that moves one item per fling. Instead of scrolling by velocity, onFling compares the
 * end and start X positions and sends a left or right d-pad key, which the Gallery handles as a
 * step to the neighbouring item.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public  class AutoGallery extends Gallery
{
	public AutoGallery(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	public AutoGallery(Context context){
		super(context);
	}
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2){
		if (e2.getX() > e1.getX()){
			return true;
		}else{
			return false;
		}
	}
	@Override 
	public boolean onFling(MotionEvent e1,MotionEvent e2, float velocityX, float velocityY){
		if (isFlingRight(e1, e2)){
			// A rightward drag shows the previous item, hence the left key; an equal X counts as a
			// leftward fling and moves right.
			this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		}else{
			this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}
}
