package com.ks.service.queue;

import android.os.Message;

import com.ks.base.callback.MessageCallback;
import com.ks.service.db.EntityDao;
import com.ks.www.entity.IncomeEntity;

class SettleCallback implements MessageCallback {

	final IncomeSettleQueue.SettleTask task;  
	SettleCallback(IncomeSettleQueue.SettleTask task){
		this.task=task;
	}
	@Override
	public void onSuccess(String code, String msg) {  
		// A non-numeric code throws here. Any code other than -1 deletes the stored entity.
		if(Integer.parseInt(code)!=-1){
			EntityDao<IncomeEntity> idao=new EntityDao<IncomeEntity>(IncomeEntity.class);
			idao.delete(task.self.income);
			idao.close();
		}		
		// Success and failure both free the queue slot, because the handler does not read what.
		Message message=new Message();
		message.what=0;
		task.handler.sendMessage(message);  
	}

	@Override
	public void onFailure(String msg) {
		Message message=new Message();
		message.what=1;
		task.handler.sendMessage(message);  
	}

}
