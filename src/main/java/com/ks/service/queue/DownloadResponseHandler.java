/*
 * Receives the HTTP response for one DownloadTask, saves the bytes and reports to the task's
 * Handler. Names ending in ".apk" go to downloadDir and all other names go to otherDir. The what
 * codes are 2 with bytes written and total size during progress, 1 after a successful save, and 0
 * on a failed request or failed write. obj carries the file name taken from the URL. The task ends
 * on the first 0 or 1, and onFinish ends the worker's looper.
 */
package com.ks.service.queue;

import android.os.Looper;
import android.os.Message;

import com.ks.util.FileNameUtil;
import com.ks.util.FileUtil;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.IOException;

import org.apache.http.Header;

class DownloadResponseHandler extends BinaryHttpResponseHandler {
	final DownloadManager.DownloadTask task; 
	DownloadResponseHandler(DownloadManager.DownloadTask task,String[] allowedContentTypes){
		super(allowedContentTypes);
		this.task=task;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		try {
			// Case-sensitive: only names ending in lowercase ".apk" go to downloadDir, and all
			// others go to otherDir.
			if(task.fileName.endsWith(".apk")){
				FileUtil.saveFile(binaryData,FileUtil.downloadDir,"/"+task.fileName);
			}
			else{
				FileUtil.saveFile(binaryData,FileUtil.otherDir,"/"+task.fileName);
			}
			
		} catch (IOException e) {
			// A failed write is reported like a failed request, with code 0; the return keeps the
			// success message from being sent as well.
			e.printStackTrace();
			Message message =new Message();
			message.what=0;
			message.obj=FileNameUtil.getFileName(task.url);
			task.handler.sendMessage(message);
			return;
		}
		Message message =new Message();
		message.what=1;
		message.obj=FileNameUtil.getFileName(task.url);
		task.handler.sendMessage(message);
	}
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable e){
		System.out.println("失败");
		Message message =new Message();
		message.what=0;
		message.obj=FileNameUtil.getFileName(task.url);
		task.handler.sendMessage(message);
	}

	@Override
	public void onProgress(int bytesWritten,int totalSize){
		super.onProgress(bytesWritten,totalSize);
		Message message =new Message();
		// Progress messages do not end the task; arg1 and arg2 carry bytes written and total size.
		message.what=2;
		message.arg1=bytesWritten;
		message.arg2=totalSize;
		System.out.println("下载中:"+bytesWritten+"--"+totalSize);
		message.obj=FileNameUtil.getFileName(task.url);
		task.handler.sendMessage(message);	
	}

	@Override
	public void onFinish() {
		// The last callback of the request: the worker's looper ends, and its thread with it.
		Looper.myLooper().quit();
	}
}
