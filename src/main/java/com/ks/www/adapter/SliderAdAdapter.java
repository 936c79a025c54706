/*
 * Feeds a Gallery with slider ad images that repeat without end. getCount reports
 * Integer.MAX_VALUE, and every position is folded onto the real list by position modulo realCount.
 * realCount is read once in the constructor, so the list passed in must be non-empty and keep its
 * size. Each image view is sized when it is created, using displayMode and the "wp" value from
 * CommonParams.
 */
package com.ks.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ks.model.Item;
import com.ks.util.CommonParams;
import com.ks.util.ImageLoader;
import com.ks.www.R;
import com.ks.www.entity.SliderAdEntity;

import java.util.ArrayList;

public class SliderAdAdapter extends BaseAdapter{
	Context context;
	ArrayList<Item> items = new ArrayList<Item>();
	SliderAdAdapter self=this;
	public boolean animate = true;
	private int realCount=0;
	private ImageLoader imageLoader;
	public int displayMode=0;//0:全屏宽度，其他:屏幕宽度的三分之一
	
	public SliderAdAdapter(Context context,ArrayList<Item> items) {
		super();
		self.context = context;
		self.items=items;
		realCount=self.items.size();
		imageLoader = new ImageLoader(context.getResources().getDrawable(R.drawable.start));
		imageLoader.setScaleType(ImageLoader.ScaleType.CORRECT);
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return getAdEntity(position);
	}
	public SliderAdEntity getAdEntity(int position){
		// Folds any position onto the real list; for example, with 3 ads, position 7 maps to index
		// 1.
		return (SliderAdEntity) items.get(position%realCount);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids repeat every realCount positions, so equal ids mark the same ad.
		return position%realCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageView imageView;
		
		// Size and scale type are set only on new views, so a recycled view keeps the width it was
		// created with and a later displayMode change affects only views made afterwards.
		if(convertView==null){
			imageView = new ImageView(context);
			
			int width;
			// Float.parseFloat throws if the "wp" entry is absent or not numeric, so it must be
			// set before the first view is built.
			float wp = Float.parseFloat(CommonParams.getParams().get("wp"));
			if(displayMode==0){
				 width = Gallery.LayoutParams.MATCH_PARENT;
			}else{
				// Non-zero display mode gives a third of the "wp" width, e.g. 1080 gives 360
				// pixels; mode 0 uses MATCH_PARENT.
				width = (int) (wp/3.0);
			}
			imageView.setLayoutParams(new Gallery.LayoutParams(width,Gallery.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches the image to fill the view without keeping its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}else{
			imageView = (ImageView) convertView;
		}
		
		SliderAdEntity entity = (SliderAdEntity) items.get(position % realCount);
		
		imageLoader.display(entity.litpic, animate, imageView);
		
		return imageView;
	}


}
