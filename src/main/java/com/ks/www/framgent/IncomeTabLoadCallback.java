/*
 * Handles the answer to the income tab's slide-list request by writing pageCount,
 * incomeDataAdapter, pagerIndicators and autoScrollThread straight into the IncomeFragment it was
 * given. On success it fills slideGallery through a SliderAdAdapter, builds one RadioButton
 * indicator per slide in pagerControlGroup, and starts a thread on autoScrollTask when none is
 * alive. Both views must exist before a response arrives. Both outcomes close the shared progress
 * dialog first.
 */
package com.ks.www.framgent;

import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.www.R;
import com.ks.www.adapter.SliderAdAdapter;
import com.ks.util.CommonParams;

import java.util.ArrayList;
import java.util.HashMap;

class IncomeTabLoadCallback implements DataCallback
{
    final IncomeFragment incomeFragment;
    
    IncomeTabLoadCallback( IncomeFragment p_income )
    {
        this.incomeFragment = p_income;
    }
    
    @Override
    public void onFailure(String p_errorCode, String p_errorString)
    {
        GezitechAlertDialog.closeDialog();
        
        // Only error code "-1" shows the message as a toast, and only while the fragment is
        // attached; any other code ends with the dialog closed and nothing shown.
        if (p_errorCode.equals("-1") && incomeFragment.getActivity() != null)
        {
            GezitechAlertDialog.showToastMsg( incomeFragment.getActivity() , p_errorString );
        }
    }
    
    @Override
    public void onSuccess(ArrayList<Item> p_data)
    {
        GezitechAlertDialog.closeDialog();
        // An answer that comes after the fragment left its activity is dropped.
        if (incomeFragment.getActivity() == null)
        {
            return;
        }
        incomeFragment.pageCount = p_data.size();
        
        // An empty list sets pageCount to 0 and leaves the gallery, the indicators and the scroll
        // thread as they were.
        if (incomeFragment.pageCount > 0)
        {
            // 设置幻灯片
            incomeFragment.incomeDataAdapter = new SliderAdAdapter( incomeFragment.getActivity() , p_data );
            incomeFragment.slideGallery.setAdapter( incomeFragment.incomeDataAdapter );
            
            // 设置幻灯片下面的控制按钮
            incomeFragment.pagerControlGroup.removeAllViews(); // 清空
            incomeFragment.pagerIndicators = new RadioButton[incomeFragment.pageCount];
            
            for (int i = 0; i < incomeFragment.pagerIndicators.length; i++)
            {
                RadioButton radioButton = new RadioButton( incomeFragment.self.getActivity() );
                radioButton.setBackgroundDrawable( incomeFragment.getResources()
                        .getDrawable( R.drawable.pager_slide_selector ) );
                
                HashMap<String, String> params = CommonParams.getParams();
                // The indicator side is the "ds" parameter times ten, truncated: with "ds" at 1.5
                // each button is 15 by 15, and the right margin set below is 7 (7.5 truncated).
                // parseFloat throws if the parameter is absent or not numeric.
                int size = (int)(Float.parseFloat( params.get( "ds" ) ) * 10);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size, size);
                radioButton.setButtonDrawable( incomeFragment.getResources().getDrawable(
                    R.drawable.pager_slide_selector ) );
                radioButton.setGravity( Gravity.CENTER_VERTICAL );
                
                lp.setMargins( 0, 0, (int)(Float.parseFloat( params.get( "ds" ) ) * 5), 0 );
                radioButton.setLayoutParams( lp );
                
                // Index i of pagerIndicators holds the button for slide i, in the gallery's order.
                incomeFragment.pagerIndicators[i] = radioButton;
                incomeFragment.pagerControlGroup.addView( radioButton );
            }
            
            // 开始播放
            if (incomeFragment.autoScrollThread == null || !incomeFragment.autoScrollThread.isAlive())
            {
                // Started again only after the last one ended. Later loads reuse a running thread
                // rather than starting another scroller.
                incomeFragment.autoScrollThread = new Thread( incomeFragment.autoScrollTask );
                incomeFragment.autoScrollThread.start();
            }
        }
    }
}
