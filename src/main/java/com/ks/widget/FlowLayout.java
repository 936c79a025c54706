/*
 * Lays out children in rows from left to right with 10-pixel gaps, wrapping when the next child
 * would cross the width. onMeasure measures each visible child at its natural size, runs the same
 * wrapping to find the total height, and stores the row height in a field. onLayout reuses that
 * stored row height, so it relies on onMeasure having run first. Every row gets the height of the
 * tallest visible child plus spacing, not its own height.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {  
      
    public static final int VERTICAL_SPACING = 10;
    public static final int HORIZONTAL_SPACING = 10;

    /** 
     * 行高
     */  
    private int lineHeight;
      
    public FlowLayout(Context context) {  
        super(context);  
    }  

  
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
    public FlowLayout(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
    @Override  
    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
        int count = getChildCount();  
        int left = HORIZONTAL_SPACING;  
        int top = VERTICAL_SPACING;  
        
        // The wrap test uses the full width r - l; padding is not applied to child positions.
        int width = r - l;
        for (int i = 0; i < count; i++) {  
            View child = getChildAt(i);  
            if (child.getVisibility() != View.GONE) {  
                int wc = child.getMeasuredWidth();  
                int hc = child.getMeasuredHeight();  
                // Even the first child wraps when it is too wide: with width 300, a 295-pixel
                // child gives 10 + 295 > 300, so it is placed one row down and the first row stays
                // empty.
                if (left + wc > width) {  
                    left = HORIZONTAL_SPACING;  
                    // The stored lineHeight already includes VERTICAL_SPACING.
                    top += lineHeight;
                }  
  
                child.layout(left, top, left+wc, top+hc);  
                  
                left += wc + HORIZONTAL_SPACING;  
            }  
        }  
    }  
      
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()  
                - getPaddingRight();  //宽度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() //高度
                - getPaddingBottom();  
  
        // A wrapped layout needs a bounded width; Java assertions are normally disabled on
        // Android, so this line does not stop an UNSPECIFIED width.
        assert(MeasureSpec.getMode(widthMeasureSpec)!=MeasureSpec.UNSPECIFIED);  
          
          
        int count = getChildCount();  
          
  
        
        int lineHeight = 0;  
  
        int xpos = HORIZONTAL_SPACING;  
        int ypos = VERTICAL_SPACING;  
  
        for (int i = 0; i < count; i++) {  
            View child = getChildAt(i);  
            if (child.getVisibility() != GONE) {  
                // Each child is measured with no size limit and its layout params are not
                // consulted, so it takes its natural size.
                child.measure(MeasureSpec.makeMeasureSpec(  
                        LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED),  
                        MeasureSpec.makeMeasureSpec(  
                                LayoutParams.WRAP_CONTENT,  
                                MeasureSpec.UNSPECIFIED));  
  
                int childw = child.getMeasuredWidth();  
                // This is a running maximum over the children seen so far; ypos adds the value
                // current at each wrap, while onLayout uses the final value for every row.
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + VERTICAL_SPACING); 
  
                if (xpos + childw > widthSize) {  
                    xpos = HORIZONTAL_SPACING;  
                    ypos += lineHeight;  
                }  
  
                xpos += childw + HORIZONTAL_SPACING;  
            }  
        }  
        this.lineHeight = lineHeight;  
  
        int height = heightSize;  
        
        // With children 40 pixels tall on two rows, lineHeight is 50, ypos is 10 + 50 = 60 and the
        // content height is 110. UNSPECIFIED uses 110, AT_MOST caps it at the offered height, and
        // EXACTLY keeps the offered height minus padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED){  
            height = ypos + lineHeight;  
  
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {  
            if (ypos + lineHeight < height){  
                height = ypos + lineHeight;  
            }  
        }  
        // The measured width is the offered size minus padding, even under AT_MOST.
        setMeasuredDimension(widthSize, height);
    }  
  
    @Override  
    protected LayoutParams generateDefaultLayoutParams() {  
        // The 1-by-1 size has no effect on layout, since onMeasure ignores layout params.
        return new LayoutParams(1, 1);  
    }  
  
  
    @Override  
    protected boolean checkLayoutParams(LayoutParams p) {  
        return p instanceof android.view.ViewGroup.LayoutParams;  
    }  
    
}
