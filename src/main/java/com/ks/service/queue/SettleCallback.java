/*
 * Handles the server's reply for one SettleTask. On success it deletes the submitted income row,
 * and on failure it leaves the row in place. In both cases it posts to the task's Handler to free
 * the queue and then quits the looper.
 */
package com.ks.service.queue;

import android.os.Looper;
import android.os.Message;

import com.ks.model.callback.MessageCallback;
import com.ks.service.db.EntityDao;
import com.ks.www.entity.IncomeEntity;

class SettleCallback implements MessageCallback {

	final IncomeSettleQueue.SettleTask task;  
	SettleCallback(IncomeSettleQueue.SettleTask task){
		this.task=task;
	}
	@Override
	public void onSuccess(String msg) {  
		// The server accepted the income, so the stored entity is deleted.
		EntityDao<IncomeEntity> idao=new EntityDao<IncomeEntity>(IncomeEntity.class);
		idao.delete(task.income);
		idao.close();
		Message message=new Message();
		message.what=0;
		task.handler.sendMessage(message);  
		Looper.myLooper().quit();
	}

	@Override
	public void onFailure(String code, String msg) {
		Message message=new Message();
		message.what=1;
		// The row stays stored, so a later settlePage call submits it again.
		task.handler.sendMessage(message);  
		Looper.myLooper().quit();
	}

}
