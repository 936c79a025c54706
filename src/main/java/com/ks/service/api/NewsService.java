/*
 * Builds the parameters for the news list and news detail endpoints and sends them through
 * HttpClient, and the matching handler parses the reply. Each call checks NetworkUtil first; with
 * no network it fails at once with code -1 and sends nothing.
 */
package com.ks.service.api;

import com.loopj.android.http.RequestParams;

import com.ks.model.callback.DataCallback;
import com.ks.model.callback.ObjectCallback;
import com.ks.net.HttpClient;
import com.ks.util.NetworkUtil;

public class NewsService {
	
	/**
	 * Shared instance, created on the first getInstance call and then reused.
	 */
	static NewsService instance = null;
	
	public static NewsService getInstance() {
		if(instance == null)
			instance = new NewsService();
		
		return instance;
	}
	
	/**
	 * 资讯列表
	 * @param page
	 * @param pagesize
	 * @param callback
	 */
	public void loadNewsList(int page, int pagesize, DataCallback callback) {
		
		
		RequestParams params = new RequestParams();
		params.put("pagesize", pagesize);
		params.put("page", page);
		if(NetworkUtil.isNetworkAvailable())
			HttpClient.request("api/News/infolist", false, params, new NewsListHandler(this, callback));
		else
			callback.onFailure("-1", "");
	}
	
	/**
	 * 加载资讯详情
	 * @param id
	 * @param callback
	 */
	public void loadNewsDetail(int id, ObjectCallback callback) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		if(NetworkUtil.isNetworkAvailable())
			HttpClient.request("api/News/infodetails", false, params, new NewsDetailHandler(this, callback));
		else
			callback.onFailure("-1", "");
	}
}
