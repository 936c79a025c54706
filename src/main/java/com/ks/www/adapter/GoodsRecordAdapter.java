/*
 * Lists exchange records, each with its name, a handled or unhandled label and its formatted
 * creation time. Each row's detail button opens a dialog showing the full record. The dialog is
 * filled by setting the static title, msg and confirm fields on GezitechAlertDialog just before
 * show, so those values are shared with anything else that uses that class. The context must be an
 * Activity because showDetail casts it.
 */
package com.ks.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.util.DateUtil;
import com.ks.util.FileNameUtil;
import com.ks.www.R;
import com.ks.www.entity.GoodsRecordEntity;

import java.util.ArrayList;

public class GoodsRecordAdapter extends BaseAdapter {

	private GoodsRecordAdapter self=this;
	/**
	 * 兑换记录列表
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Activity 上下文对象引用
	 */
	private Context context;
	
	private LayoutInflater inflater;
	
	
	public GoodsRecordAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return (GoodsRecordEntity) self.items.get(position);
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

		
		GoodsRecordViewHolder holder;
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_exchange_record_item, null);
			holder = new GoodsRecordViewHolder();
			holder.titleView=(TextView) convertView.findViewById(R.id.exchange_title);
			holder.stateView=(TextView) convertView.findViewById(R.id.exchange_state);
			holder.timeView=(TextView) convertView.findViewById(R.id.exchange_time);
			holder.detailButton=(Button) convertView.findViewById(R.id.detail_button);
			convertView.setTag(holder);
		} else {
			holder = (GoodsRecordViewHolder) convertView.getTag();
		}
		
		GoodsRecordEntity entity = (GoodsRecordEntity) items.get(position);

		holder.titleView.setText(entity.name);
		// State 0 reads as unhandled; every other value, negative ones included, reads as handled.
		if (entity.state==0) {
			holder.stateView.setText("未处理");
		}else{
			holder.stateView.setText("已处理");
		}
		
		// ctime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so a
		// value such as 1500000000 becomes 1500000000000 without int overflow.
		holder.timeView.setText(DateUtil.formatDate(entity.ctime*1000L));
		
		// A new listener is attached on every bind so that a recycled button opens the current
		// row's record, not the one the row showed before.
		holder.detailButton.setOnClickListener(new GoodsRecordDetailListener(this, entity));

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
		
		// Null items and out-of-range positions are ignored without a refresh.
		if(item ==null || self.items.size()<=position || position<0)return;

		self.items.set(position, item);

		self.notifyDataSetChanged();

	}
	
	public void showDetail(GoodsRecordEntity entity){
		GezitechAlertDialog.title="兑换详情";
		// A gid of 0 labels the name as a payment account; any other gid labels it as a goods
		// name.
		String desc = entity.gid==0?"支付宝账号:"+entity.name+"\r\n":"商品名称:"+entity.name+"\r\n";
		// Lines are joined with CRLF, and a result that FileNameUtil.isEmpty rejects is shown as a
		// "no information yet" placeholder.
		GezitechAlertDialog.msg= desc+"价格：￥"+entity.price +"\r\n"+
				"兑换时间："+DateUtil.formatDate(entity.ctime*1000L)+"\r\n"+"处理状态:"+(entity.state==0?"未处理":"已处理")+"\r\n"+
				"处理结果:"+(FileNameUtil.isEmpty(entity.result)?"暂无信息!":entity.result);
		
		GezitechAlertDialog.confirm = "确定";
		
		// Casting the context to Activity throws ClassCastException unless the adapter was built
		// with an Activity.
		GezitechAlertDialog.show((Activity) context, new GoodsRecordDialogListener(this));
	}
	
	public final class GoodsRecordViewHolder {
		TextView titleView;
		TextView stateView;
		TextView timeView;
		Button detailButton;

	}

}
