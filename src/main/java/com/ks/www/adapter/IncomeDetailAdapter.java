/*
 * Lists income records as rows showing a Chinese label for the income type, the amount after a
 * yuan sign and the formatted creation time. Rows come from one Item list that the mutators edit
 * before each calls notifyDataSetChanged. getView reuses rows through an IncomeViewHolder kept in
 * the view's tag and casts each item to IncomeEntity.
 */
package com.ks.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ks.model.Item;
import com.ks.util.DateUtil;
import com.ks.www.R;
import com.ks.www.entity.IncomeEntity;

import java.util.ArrayList;

public class IncomeDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private IncomeDetailAdapter self=this;
	/**
	 * 收入记录列表
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Activity 上下文对象引用
	 */
	private Context context;
	
	
	public IncomeDetailAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return (IncomeEntity) items.get(position);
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

		
		IncomeViewHolder holder;
		
		// Only new rows are inflated and have their views looked up; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_shouruxiangqing, null);
			holder = new IncomeViewHolder();
			holder.typeView = (TextView) convertView.findViewById(R.id.shouruxiangqing_type);
			holder.moneyView=(TextView) convertView.findViewById(R.id.shouruxiangqing_jine);
			holder.timeView=(TextView) convertView.findViewById(R.id.shouruxiangqing_time);
			convertView.setTag(holder);
		} else {
			holder = (IncomeViewHolder) convertView.getTag();
		}
		
		IncomeEntity entity = (IncomeEntity) items.get(position);

		holder.typeView.setText(getTypeName(entity.type));
		holder.moneyView.setText("￥"+entity.money);
		// ctime is in seconds; the 1000L factor converts it to milliseconds in long arithmetic, so
		// no int overflow occurs.
		holder.timeView.setText(DateUtil.formatDate(entity.ctime*1000L));
		

		return convertView;
	}
	
	/**
	 * 根据收入类型得到中文名称
	 * @param type
	 * @return
	 */
	public String getTypeName(int type){
		// Types 0 through 9 map to labels, and any other value returns the empty string; for
		// example, type 10 leaves the type column blank.
		String typename="";
		
		switch(type){
			case 0:
				typename="注册收入";
				break;
			case 1:
				typename="邀请收入";
				break;
			case 2:
				typename="右划收入";
				break;
			case 3:
				typename="左划收入";
				break;
			case 4:
				typename="任务收入";
				break;
			case 5:
				typename="分享收入";
				break;
			case 6:
				typename="当天收入";
				break;
			case 7:
				typename="本周收入";
				break;
			case 8:
				typename="本月收入";
				break;
			case 9:
				typename="上一月收入";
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
	 * Holds the type, amount and time views found once per inflated row.
	 */
	public final class IncomeViewHolder {
		TextView typeView;
		TextView moneyView;
		TextView timeView;

	}

}
