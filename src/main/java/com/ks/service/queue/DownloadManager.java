/*
 * Runs file downloads on worker threads, at most five at a time. download() wraps the URL and file
 * name in a DownloadTask and appends it to the pending list. startNext moves the head of that list
 * to the running list and starts a thread while fewer than five are running. Each worker prepares
 * a looper, issues an HTTP GET and loops until the response handler quits it. The task's own
 * Handler forwards each message to the caller's Handler and, on a result code, calls
 * onTaskFinished to free the slot and start the next pending task.
 */
package com.ks.service.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ks.net.HttpClient;

import java.util.ArrayList;

public class DownloadManager {

	/**
	 * Shared instance made on the first getInstance call; the public constructor can still make
	 * separate managers with their own queues.
	 */
	static DownloadManager instance=null;
	
	private static final int MAX_CONCURRENT = 5;
	// 等待队列
	private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	// 正在执行的队列
	private ArrayList<Runnable> runningTasks = new ArrayList<Runnable>();
	public DownloadManager() {
	}
	
	public static  DownloadManager getInstance(){
		if(instance==null){
			instance=new DownloadManager();
		}
		return instance;
	}
	
	
	/**
	 * The caller's Handler is handed to each new task, so set it before download(); tasks created
	 * earlier keep the one they were given.
	 */
	private Handler handler;
	
	// 将资源添加到队列
	private void enqueue(Runnable r) {
		pendingTasks.add(r);
		startNext();
	}

	// 从阻塞队列里面开始下载，下载完成之后从并发队列里面同步往下跑
	private void startNext() {

		if (!pendingTasks.isEmpty()) {
			Runnable next = pendingTasks.get(0);
			// One call starts at most one task, and each enqueue or finish calls it once, so the
			// running list stays filled up to five.
			if (runningTasks.isEmpty() || runningTasks.size() < MAX_CONCURRENT) {
				pendingTasks.remove(0);
				runningTasks.add(next);
				Thread t = new Thread(next);
				t.start();
			}
		}
	}

	// 一个单个线程停止之后，调把它从并发队列
	final void onTaskFinished(Runnable r) {
		runningTasks.remove(r);
		startNext();
	}
	
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void download(String url,String fileName) {
		enqueue(new DownloadTask(url,fileName,handler));
	}


	class DownloadTask implements Runnable {
		DownloadTask self=this;
		String url = "";
		String fileName = "";
		/**
		 * Created when download() constructs the task, so it is bound to the looper of the thread
		 * that called download(); worker messages are handled there, and onTaskFinished runs on
		 * that thread too.
		 */
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(self.callerHandler!=null){
					Message message=new Message(); 
					message.what=msg.what;
					message.arg1=msg.arg1;
					message.arg2=msg.arg2;
					message.obj=msg.obj;
					self.callerHandler.sendMessage(message);
				}	
				// Code 0 (failed) and code 1 (saved) end the task; code 2 is progress and is only
				// forwarded.
				if(msg.what==0 || msg.what==1){
					onTaskFinished(self);
				}				
			}
		};
		Handler callerHandler;	
		public DownloadTask(String url,String fileName,Handler callerHandler){
			this.callerHandler=callerHandler;
			this.url = url;
			this.fileName = fileName;
		}

		@Override
		public void run() {	
			// The looper keeps this thread alive after get() returns; loop() blocks until onFinish
			// in DownloadResponseHandler quits it.
			Looper.prepare();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The binary handler accepts only these content types; a response of any other type is
			// reported as a failure.
			HttpClient.get(url, new DownloadResponseHandler(this,new String[] {"application/vnd.android.package-archive","application/zip","image/png","image/jpg","image/jpeg","image/gif"}));
			
			Looper.loop();
		}
		
	}
}
