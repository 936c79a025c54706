/*
 * Shows goods as rows with a picture, a name and a price prefixed with the yuan sign. Pictures
 * load through one ImageLoader per adapter that is built from the launcher icon drawable. The data
 * lives in one Item list that each mutator edits before calling notifyDataSetChanged. getView
 * reuses rows through a GoodsViewHolder kept as the view's tag and casts each item to GoodsEntity.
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
import com.ks.www.entity.GoodsEntity;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {

	private GoodsAdapter self=this;
	/**
	 * 商品对象列表
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Activity 上下文对象引用
	 */
	private Context context;
	public boolean animate = true;
	
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	
	public GoodsAdapter(Context context) {
		super();
		this.context = context;
		imageLoader = new ImageLoader(context.getResources().getDrawable(R.drawable.ic_launcher));
		imageLoader.setScaleType(ImageLoader.ScaleType.CORRECT);
        
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Throws ClassCastException if an item that is not a GoodsEntity was added.
		return (GoodsEntity) self.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * 获得显示项目的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		GoodsViewHolder holder;
		
		// Only new rows are inflated and have their views looked up; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_shangcheng, null);
			holder = new GoodsViewHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.shangpin_litpic);
			holder.typeView = (TextView) convertView.findViewById(R.id.shangpin_type);
			holder.priceView=(TextView) convertView.findViewById(R.id.shangpin_jine);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		
		GoodsEntity entity = (GoodsEntity) items.get(position);

		holder.typeView.setText(entity.name);
		// The price is concatenated after the yuan sign, so it prints in its default string form.
		holder.priceView.setText("￥"+entity.price);

		imageLoader.display(entity.logo, animate,holder.picView);

		return convertView;
	}
	

	/**
	 * 往列表添加项目
	 * @param items
	 * @param head
	 */
	public void addItems(ArrayList<Item> items,boolean head){
		
		// When head is true the batch goes in at index 0 in its order; otherwise it is appended.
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
		// Returns the live list, so outside edits show only after a notifyDataSetChanged.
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
	
	/**
	 * Holds the picture, name and price views found once per inflated row.
	 */
	public final class GoodsViewHolder {
		ImageView picView;
		TextView typeView;
		TextView priceView;

	}

}
