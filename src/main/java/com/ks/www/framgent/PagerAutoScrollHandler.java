/*
 * Runs on the handler's looper and advances the income tab's slide gallery by one slide for each
 * message whose what equals IncomeFragment.SCROLL_MESSAGE; other messages are ignored.
 */
package com.ks.www.framgent;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class PagerAutoScrollHandler extends Handler
{
    final IncomeFragment incomeFragment;
    
    PagerAutoScrollHandler(IncomeFragment p_income)
    {
        this.incomeFragment = p_income;
    }
    
    @Override
    public void handleMessage(Message msg)
    {  
        switch (msg.what)
        {  
            case IncomeFragment.SCROLL_MESSAGE:
                // 播放下一尊幻灯片
                int curIndex = incomeFragment.slideGallery.getSelectedItemPosition();
                curIndex += 1;
                // Wraps past the last slide: with 4 slides and slide 3 selected, curIndex becomes
                // 4, equals the count, and is reset to 0.
                if (curIndex == incomeFragment.slideGallery.getCount())
                {
                    curIndex = 0;
                    // A left or right directional key goes to the host activity along with the
                    // selection; with no attached activity only setSelection runs.
                    if (incomeFragment.self.getActivity() != null)
                    {
                        incomeFragment.self.getActivity().onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,
                            null); // 左移
                    }
                }
                else
                {
                    if (incomeFragment.self.getActivity() != null)
                    {
                        incomeFragment.self.getActivity().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                            null); // 右移
                    }
                }
                
                incomeFragment.slideGallery.setSelection(curIndex, true);
                break;
        }
    }
}
