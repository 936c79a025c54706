/*
 * Feeds a list view with ad rows, each showing the ad's name, a Chinese label for its numeric type
 * and its logo image. The rows come from one list of Item objects, which the mutators edit in
 * place before calling notifyDataSetChanged so the view rebinds. getView recycles row views
 * through an AdViewHolder stored as each view's tag. Items are stored as Item but read back as
 * AdEntity, so only AdEntity instances may be added.
 */
package com.ks.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ks.model.Item;
import com.ks.util.ImageLoader;
import com.ks.www.R;
import com.ks.www.entity.AdEntity;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter {

	private ArrayList<Item> items = new ArrayList<Item>();
	private AdListAdapter self = this;
	private Context context;
	public boolean animate = true;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public AdListAdapter(Context context) {
		super();
		this.context = context;
		// One loader is built per adapter from the start drawable and is shared by every row bound
		// here.
		imageLoader = new ImageLoader(context.getResources().getDrawable(R.drawable.start));
		imageLoader.setScaleType(ImageLoader.ScaleType.CORRECT);
        
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		// The cast throws ClassCastException if an Item that is not an AdEntity was added.
		return (AdEntity) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		AdViewHolder holder;
		
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are cached in a holder on the tag. A recycled row reuses that holder, so
		// findViewById runs only once per row view.
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_adlist_item, null);
			holder = new AdViewHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.ad_pic);
			holder.titleView = (TextView) convertView.findViewById(R.id.ad_title);
			holder.typeView=(TextView) convertView.findViewById(R.id.ad_type);
			convertView.setTag(holder);
		} else {
			holder = (AdViewHolder) convertView.getTag();
		}
		
		AdEntity entity = (AdEntity) items.get(position);

		holder.titleView.setText(entity.name);
		holder.typeView.setText(getAdTypeName(entity.type));
		// animate is a public flag read on every bind, so changing it affects only rows bound
		// afterwards.
		imageLoader.display(entity.logo, animate,holder.picView);

		return convertView;
	}
	
	/**
	 * 根据广告类型得到中文名称
	 * @param type
	 * @return
	 */
	public String getAdTypeName(int type){
		// Unknown types fall through the switch and yield the empty string; for example, type 3
		// shows a blank label.
		String typename="";
		
		switch(type){
			case 0:
				typename="解锁广告";
				break;
			case 1:
				typename="链接广告";
				break;
			case 2:
				typename="下载广告";
				break;
		}
		
		return typename;
	}

	/**
	 * 往列表添加项目
	 * @param items
	 * @param head
	 */
	public void addItems(ArrayList<Item> items,boolean head){
		
		// When head is true the batch goes in at index 0 in its own order; otherwise it is
		// appended.
		if(head){
			self.items.addAll(0, items);
		}else{
			self.items.addAll(items);
		}


		self.notifyDataSetChanged();
	}
	
	
	public void addItem(Item item,boolean head){
		
		if(head){
			self.items.add(0, item);
		}else{
			self.items.add(item);
		}
		
		self.notifyDataSetChanged();
	}
	
	public void insertItem(Item item,int position){
		self.items.add(position,item);
		
		self.notifyDataSetChanged();
	}
	
	public ArrayList<Item> getItems(){
		// Returns the live backing list rather than a copy, so changes made through it show only
		// after a notifyDataSetChanged.
		return self.items;
	}
	
	public Item getEntity(int position){
		return self.items.get(position);
	}
	
	/**
	 * 清空列表项目
	 */
	public void clear() {
		self.items.clear();
		self.notifyDataSetChanged();
	}

	public void setItem(Item item, int position) {
		
		// Null items and out-of-range positions are ignored without any refresh.
		if(item ==null || self.items.size()<=position || position<0)return;

		self.items.set(position, item);

		self.notifyDataSetChanged();

	}
	
	public final class AdViewHolder {
		ImageView picView;
		TextView titleView;
		TextView typeView;

	}

}
