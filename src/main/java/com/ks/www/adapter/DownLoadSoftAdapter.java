/*
 * Lists download tasks and picks each row's price, description, button text and click listener
 * from the task's income and time fields. getView compares the current Unix time in seconds
 * against the task's creation time and its day counts. It then attaches one of three listeners:
 * open for a fresh task, delete for an expired task with no income, or detail for a task with
 * income. The items, self and context fields are package-visible because those listeners reach
 * into them.
 */
package com.ks.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ks.model.Item;
import com.ks.util.ImageLoader;
import com.ks.www.R;
import com.ks.www.entity.DownLoadSoftEntity;

import java.util.ArrayList;

public class DownLoadSoftAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Package-visible so DownLoadDeleteListener can remove a row directly.
	 */
	ArrayList<Item> items=new ArrayList<Item>();
	DownLoadSoftAdapter self=this;
	Context context;
	public boolean animate = true;
	private ImageLoader imageLoader;
	
	public DownLoadSoftAdapter(Context context) {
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
		return (DownLoadSoftEntity) self.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the row's five child views after the first inflation.
	 */
	public final class DownLoadViewHolder {
		ImageView logoView;
		TextView titleView;
		TextView descView;
		TextView priceView;
		Button showButton;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DownLoadViewHolder holder;
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_download_item, null);
			holder = new DownLoadViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.soft_logo);
			holder.titleView = (TextView) convertView.findViewById(R.id.soft_title);
			holder.descView = (TextView) convertView.findViewById(R.id.soft_des);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_soft_downprice);
			holder.showButton = (Button) convertView.findViewById(R.id.btn_soft_show);
			
			convertView.setTag(holder);
		} else {
			holder = (DownLoadViewHolder) convertView.getTag();
		}
		
		DownLoadSoftEntity entity = (DownLoadSoftEntity) items.get(position);
		
		holder.titleView.setText(entity.apkname);
		
		// Seconds since the epoch, truncated to int so it can be subtracted from ctime and
		// lastusetime and compared against day counts times 86400.
		int currentTime = (int) (System.currentTimeMillis()/1000);
		// Reset on every bind because a recycled row may still carry the delete text from an
		// expired task.
		holder.showButton.setText("查看");
		// 尚无收入
		if(entity.allincome == 0){
			/**
			 * 判断是否过期
			 */
			if(entity.downpasstime*24*60*60 > (currentTime-entity.ctime)){
				// Reached while the task's age is under downpasstime days. For example,
				// downpasstime 3 allows 259200 seconds, so a task created 100000 seconds ago shows
				// its price and gets the open listener.
				holder.priceView.setText(entity.downprice+"元");
				holder.descView.setText("安装打开使用"+entity.downusertime+"秒即可获得任务收入");
				holder.showButton.setOnClickListener(new DownLoadOpenListener(this, entity));
			}else{
				// 任务过期
				holder.priceView.setText("已过期");
				// An expired task with no income turns the button into a delete action bound to
				// this row's position.
				holder.showButton.setText("点击删除");
				holder.descView.setText("任务已过期");
				holder.showButton.setOnClickListener(new DownLoadDeleteListener(this, entity,position));
			}
		}else{
			// 已有收入
			holder.showButton.setOnClickListener(new DownLoadDetailListener(this, entity));
			// A task with income stays active for tasktwoincome days after ctime; for example,
			// tasktwoincome 2 gives 172800 seconds.
			if(currentTime - entity.ctime <entity.tasktwoincome*24*60*60 ){
				holder.priceView.setText(entity.taskoneincome+"元");
				// More than 86400 seconds since the last use means the task can be used again now.
				// For example, a last use 90000 seconds ago takes this branch, while one 3600
				// seconds ago asks for tomorrow.
				if((currentTime - entity.lastusetime)>24*60*60){
					holder.descView.setText("点击详情打开使用"+entity.downusertime+"秒可获任务收入");
				}else{
					holder.descView.setText("明日打开使用"+entity.downusertime+"秒可获任务收入");
				}
			}else{
				// Past the active window, the total earned, allincome, is shown as the final
				// amount.
				holder.priceView.setText(entity.allincome+"元");
				holder.descView.setText("任务已过期,共获得"+entity.allincome+"元");
			}
		}
		imageLoader.display(entity.applogo, animate, holder.logoView);
		return convertView;
	}

	/**
	 * 往列表添加项目
	 * @param items
	 * @param head
	 */
	public void addItems(ArrayList<DownLoadSoftEntity> items,boolean head){
		
		if(head){
			// When head is true the batch goes in at index 0 in its given order; otherwise it is
			// appended.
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
		// Returns the live list that the delete listener also edits.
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

}
