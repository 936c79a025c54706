/*
 * Long-running service behind the lock screen. onCreate records the singleton and registers
 * receivers for screen on, screen off and outgoing calls. It then posts an ongoing notification
 * and starts a heartbeat; every five seconds the heartbeat makes TickHandler settle a page of the
 * income queue. onDestroy undoes the registrations and the heartbeat, then starts the service
 * again. notifyPendingTasks counts the user's tasks that still qualify and posts one notification
 * with their summed expected income.
 */
package com.ks.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.ks.entity.User;
import com.ks.service.db.EntityDao;
import com.ks.service.queue.IncomeSettleQueue;
import com.ks.www.R;
import com.ks.www.entity.DownLoadSoftEntity;
import com.ks.www.lockscreen.LockScreenActivity;
import com.ks.www.start.WelcomActivity;

import java.util.ArrayList;

public class GezitechLockService extends Service {
	static String TAG = "GezitechLockService"; 
	/**
	 * Set in onCreate and read through getInstance. It is null until the service has been created.
	 */
	private static GezitechLockService instance = null;
	private User user;
	/**
	 * Built once in onCreate. FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called
	 * from a service context, not an activity.
	 */
	public Intent lockIntent = null;
	public boolean unlocked = false;
	/**
	 * Filled in by ScreenOnReceiver on each screen-on broadcast. Both keyguard fields stay null
	 * until the first one arrives.
	 */
	public KeyguardManager keyguardManager = null;
	
	public KeyguardManager.KeyguardLock keyguardLock = null;
	
	private BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	private BroadcastReceiver callReceiver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public static GezitechLockService getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// May be null if nobody is logged in at creation time.
		user = GezitechService.getInstance().getCurrentUser();
		lockIntent = new Intent(GezitechLockService.this, LockScreenActivity.class);
		lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		//注册screenOn监听
		IntentFilter iOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenOnReceiver, iOn);

		//注册screenOff监听
		IntentFilter iOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, iOff);
		
		//注册电话广播监听
		IntentFilter callFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
		callReceiver = new GezitechReceiver();
		this.registerReceiver(callReceiver, callFilter);
		showStickyNotification();
		// The first tick comes five seconds after creation. From then on HeartbeatTask reposts
		// itself.
		handler.postDelayed(heartbeatTask, 5000); // 延迟5秒开始心率广播
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(screenOffReceiver);
		unregisterReceiver(callReceiver);
		// HeartbeatTask reposts itself forever, so without removing it here the ticks would keep
		// running after destroy.
		handler.removeCallbacks(heartbeatTask);
		// Starts the service again right after it is destroyed, so a stop is followed by a fresh
		// onCreate.
		startService(new Intent(this, GezitechLockService.class));
	}
	
	public void showLockScreen() {
		startActivity(lockIntent);
	}
	
	private void showStickyNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "酷刷正在运行";
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		Context context = getApplicationContext();
		CharSequence contentTitle = "酷刷正在运行";
		CharSequence contentText = "酷刷正在持续为您赚钱";
		Intent notificationIntent = new Intent(this, WelcomActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		// FLAG_ONGOING_EVENT keeps the user from clearing the notification. The fixed id 1 means
		// later calls replace it rather than stack.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		final int SVC_ID = 1;
		notificationManager.notify(SVC_ID, notification);
	}
	
	public void showNotification(String tickertext,String title,String content){
		
		  // 从系统服务中获得通知管理器
		  NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		  int notificationId = (int)System.currentTimeMillis() / 1000;
		 
		  
		  // 设置状态栏中的小图片，尺寸一般建议在24×24，这个图片同样也是在下拉状态栏中所显示
		  Notification mNotification = new Notification(R.drawable.ic_launcher, tickertext, System.currentTimeMillis());
		  
		  //播放系统自带铃声
		  mNotification.defaults=Notification.DEFAULT_ALL;
		  
		  //点击通知打开WelcomActivity
		  Intent notificationIntent = new Intent(this, WelcomActivity.class);
		  
		  PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent , 0);
		  mNotification.setLatestEventInfo(this, title, content, mPendingIntent);
		  mNotificationManager.notify(notificationId, mNotification);
	}


	//<<<------------ 心率检测 ------------>>> 
	IncomeSettleQueue settleQueue = new IncomeSettleQueue();
	
	// 心率广播
	Handler handler = new TickHandler(this);

	/**
	 * Package-visible so HeartbeatTask can repost this same runnable. TickHandler likewise reaches
	 * settleQueue through the service.
	 */
	Runnable heartbeatTask = new HeartbeatTask(this);
	
	//<<<------------ 提示用户 ------------>>>

	public void notifyPendingTasks(){
		// Loads at most 10000 of the logged-in user's tasks, newest ctime first. The user is read
		// again here, as another account may have logged in since onCreate; none: nothing to tell.
		user = GezitechService.getInstance().getCurrentUser();
		if(user==null) return;
		ArrayList<DownLoadSoftEntity> taskList = new EntityDao<DownLoadSoftEntity>(DownLoadSoftEntity.class).query("uid="+user.id, 10000, "ctime desc");
	
		if(taskList!=null && taskList.size()>0){
			// Current time in seconds, the same unit as ctime and lastusetime in the comparisons
			// below.
			int now = (int)(System.currentTimeMillis()/1000);
			int deadLineCount = 0;
			double totalIncome=0;
			for(int i = 0; i < taskList.size(); i++) {
				DownLoadSoftEntity downLoadSoftEntity = taskList.get(i);
				boolean toShow=false;
				// Unpaid task: it counts while its age is under downpasstime days. For example,
				// downpasstime 3 against an age of 100000 s gives 259200 > 100000, so downprice is
				// added.
				if(downLoadSoftEntity.allincome==0) {
					toShow=downLoadSoftEntity.downpasstime*24*60*60>now-downLoadSoftEntity.ctime;
					if(toShow) {
						deadLineCount=deadLineCount+1;
						totalIncome=totalIncome+downLoadSoftEntity.downprice;
					}
				  } else {
					  // Earning task: it counts when it has gone unused for over a day and is
					  // younger than tasktwoincome days. For example, tasktwoincome 7 with last
					  // use 2 days ago and ctime 5 days ago qualifies, and taskoneincome is added.
					  toShow=(now-downLoadSoftEntity.lastusetime)>86400&&(now-downLoadSoftEntity.ctime)<(downLoadSoftEntity.tasktwoincome*24*60*60);
					  if(toShow) {
						  	deadLineCount=deadLineCount+1;
						  	totalIncome=totalIncome+downLoadSoftEntity.taskoneincome;
					  }
				 }
			}
			
			// One notification covers every counted task, and nothing is posted when none qualify.
			if(deadLineCount > 0) {
				GezitechLockService.getInstance().showNotification("您有"+deadLineCount+"个任务待完成！预计收入"+totalIncome+",赶紧进入下载管理中查看吧", "酷刷", "您有"+deadLineCount+"个任务待完成！预计收入"+totalIncome+",赶紧进入下载管理中查看吧");
			} 
		}
	}
	
	
}
