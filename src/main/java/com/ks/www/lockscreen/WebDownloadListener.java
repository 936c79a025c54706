package com.ks.www.lockscreen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
	final LockWebPageActivity activity;
	WebDownloadListener(LockWebPageActivity activity){
		this.activity = activity;
	}
	
public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){ 
    	
    	// Only http and https links are handed to the system; other schemes are ignored.
    	if(url!=null&&(url.startsWith("http://")||url.startsWith("https://"))){
    		  activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); //交给系统处理下载链接
    	}
    	
    }
}
