/*
 * Sends the current user's stored income records to the server one at a time. settlePage reads up
 * to pageSize rows, oldest intime first, and queues a SettleTask for each. startNext starts a task
 * only when none is running, so the submissions run strictly in order. Each task runs on its own
 * thread with a looper, submits through AdApi and waits until SettleCallback quits the looper. The
 * task's Handler then calls onTaskFinished, which starts the next task.
 */
package com.ks.service.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.api.AdApi;
import com.ks.service.db.EntityDao;
import com.ks.util.NetworkUtil;
import com.ks.www.entity.IncomeEntity;

import java.util.ArrayList;

public class IncomeSettleQueue {
	private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	private ArrayList<Runnable> runningTasks = new ArrayList<Runnable>();
	private final AdApi settleApi = new AdApi();
	public IncomeSettleQueue() {
	}
		
	private void enqueue(Runnable r) {
		pendingTasks.add(r);
		startNext();
	}


	private void startNext() {

		if (!pendingTasks.isEmpty()) {
			Runnable next = pendingTasks.get(0);
			// Only one running task is allowed, so the queue is serial.
			if (runningTasks.isEmpty()) {
				pendingTasks.remove(0);
				runningTasks.add(next);
				Thread t = new Thread(next);
				t.start();
			}
		}
	}


	final void onTaskFinished(Runnable r) {
		runningTasks.remove(r);
		startNext();
	}



	public void settlePage(int pageSize){
		
		User u=GezitechService.getInstance().getCurrentUser();
		// Only while the network is up and no task is on its way, so that a row stays until the
		// server has taken it (SettleCallback deletes it) and is never queued twice.
		if(u!=null && pendingTasks.isEmpty() && runningTasks.isEmpty() && NetworkUtil.isNetworkAvailable()){
			EntityDao<IncomeEntity> idao=new EntityDao<IncomeEntity>(IncomeEntity.class);
			// With pageSize 20 and 50 stored rows, the 20 oldest are queued; the rest wait for a
			// later call made after this batch has drained.
			ArrayList<IncomeEntity> ilist=idao.query("uid="+u.id, pageSize, "intime asc");
			
			if(ilist!=null && ilist.size()>0){
				for(int i=0;i<ilist.size();i++){
					IncomeEntity ie=ilist.get(i);
					enqueue(new SettleTask(ie));
				}		
				
			}	
			idao.close();
		}
	}
	class SettleTask implements Runnable {
		SettleTask self=this;
		/**
		 * Any reply ends the task, whatever its code, so a failed row stays in the table for a
		 * later page.
		 */
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				onTaskFinished(self);
			}
		};
		IncomeEntity income;
		public SettleTask(IncomeEntity income){
			this.income=income;
		}
		@Override
		public void run() {	
			Looper.prepare();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The looper runs until SettleCallback quits it after the server replies.
			settleApi.submitAdBackhaul(income.money,income.aid,income.type,income.intime,new SettleCallback(this));						
			Looper.loop();
		}		
	}
}
