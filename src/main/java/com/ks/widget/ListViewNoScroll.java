/*
 * A ListView that measures tall enough to show every row, for use inside another scrolling
 * container. onMeasure replaces the height spec with a very large AT_MOST limit, so the list
 * reports the full height of its items rather than the height it was offered.
 */
package com.ks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewNoScroll extends ListView {
	
	public ListViewNoScroll(Context context, AttributeSet attrs) {    
                 super(context, attrs);    
    }    
      
    public ListViewNoScroll(Context context) {    
                 super(context);    
    }    
  
    @Override    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {    
  
         // Shifted right by 2 because the top two bits of a measure spec hold the mode; a size of
         // MAX_VALUE would spill into them.
         int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,                 
                          MeasureSpec.AT_MOST);    
  
          super.onMeasure(widthMeasureSpec, expandSpec);    
    }   
    
}
