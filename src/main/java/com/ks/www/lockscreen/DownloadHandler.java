/*
 * Turns download messages into updates on the download screen. Messages whose obj names a file
 * other than the current ad's download are ignored. A what of 0 means failure, 1 means success and
 * 2 means progress.
 */
package com.ks.www.lockscreen;

import android.os.Handler;
import android.os.Message;

import com.ks.util.FileNameUtil;

class DownloadHandler extends Handler {
	final LockDownLoadActivity activity;
	 DownloadHandler(LockDownLoadActivity activity){
		this.activity = activity;
	}
	 
	 public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obj must be set on every message, because its text is compared with the file name
			// taken from the ad's download url.
			String fileName = msg.obj.toString();
			
			if (fileName.equals(FileNameUtil.getFileName(activity.ad.downurl))) {
	    		if (msg.what == 0) {
	    			activity.Toast("下载失败请重试！");
	        		// On failure the stored rows for this ad id are deleted before the buttons are
	        		// reset with -1.
	        		activity.entityDao.delete("aid="+activity.ad.id);
	        		
	        		//更新下载键上的文字
	        		activity.updateButtons(-1);
	    			
	    		}  else if(msg.what ==1){
	    			activity.Toast("下载成功！");
	    			//更新下载键上的文字
		    		activity.updateButtons(1);	
		    		
	    		}else if(msg.what==2){
	    			// arg1 holds the bytes loaded so far and arg2 the total. For example, arg1 300
	    			// and arg2 1000 draw the bar at 30 percent.
	    			int totalSize = msg.arg2;
	    			int loadedlength = msg.arg1;
	    			activity.updateButtons(0);
	    			activity.progressBar.setMax(totalSize);
	    			activity.progressBar.setProgress(loadedlength);
	    		}
			}
			
		}

}
