/*
 * Gateway for ad data that reads and updates locally stored ad rows through EntityDao and sends ad
 * requests through HttpClient, handing each reply to a handler object that reports to the caller's
 * callback. The list and slider loads answer from the local table first and then, when the network
 * is up, ask the server for fresh data, so a callback can be called twice. When NetworkUtil
 * reports no connection, the network calls report failure with code "-1" and an empty message
 * instead of sending. The DAOs are opened per call, not shared between methods.
 */
package com.ks.service.api;

import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.model.callback.MessageCallback;
import com.ks.net.HttpClient;
import com.ks.util.CommonParams;
import com.ks.util.FileNameUtil;
import com.ks.util.NetworkUtil;
import com.ks.service.db.EntityDao;
import com.ks.www.entity.AdEntity;
import com.ks.www.entity.DownLoadSoftEntity;
import com.ks.www.entity.SliderAdEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class AdApi {
	
	/**
	 * Shared instance, created lazily by getInstance and kept for the life of the process.
	 */
	static AdApi instance = null;
	
	/**
	 * Creates the AdApi on the first call and returns that same object on every later call.
	 */
	public static AdApi getInstance(){
		if(instance == null){
			instance = new AdApi();
		}
		return instance;
	}
	
	/**
	 * 召唤下广告类型列表
	 * @param page
	 * @param sort
	 * @param order
	 * @param pagesize
	 * @param callback
	 */
	public void requestAdTypes(int page, String sort, String order, int pagesize, DataCallback callback){
		// The server pages by page number and pagesize, sorted by the sort column in the given
		// order.
		RequestParams params = new RequestParams();
		params.put("sort", sort);
		params.put("order", order);
		params.put("pagesize", pagesize);
		params.put("page", page);
		if(NetworkUtil.isNetworkAvailable()){
			HttpClient.request("api/Adv/Advtype", false, params, 
				new AdTypesHandler(this, callback, pagesize));
		}else{
			// Failure is reported directly, so callers must pass a non-null callback.
			callback.onFailure("-1", "");
		}
		
	}

	/**
	 * Picks the ad used least recently, excluding the downloaded ones, and marks it as used now.
	 */
	public AdEntity pickLeastRecentAd(){
		// An always-true base condition, so later filters can be appended with " and ..." without
		// checking whether one came before.
		String query = "1=1";
		ArrayList<DownLoadSoftEntity> downloadeds = new EntityDao<DownLoadSoftEntity>(DownLoadSoftEntity.class)
				.queryAll(query, "");
		if(downloadeds != null && downloadeds.size() > 0){
			// The aid of every downloaded entry is collected and joined with the comma separator,
			// so downloads with aids 3 and 7 make the query "1=1 and id not in(3,7)".
			String[] ids = new String[downloadeds.size()];
			for(int i=0; i<downloadeds.size();i++){
				DownLoadSoftEntity ds = downloadeds.get(i);
				ids[i] = "" + ds.aid;
			}
			query = query + " and id not in(" + FileNameUtil.join(ids, ",") + ")";
		}
		EntityDao<AdEntity> dao = new EntityDao<AdEntity>(AdEntity.class);
		AdEntity result = null;
		// Up to 20 rows are read ordered by utime ascending, and only the first, the one used
		// longest ago, is taken.
		ArrayList<AdEntity> adsList = dao.query(query, 0, 20, "utime asc");
		if(adsList != null && adsList.size() != 0){
			result = adsList.get(0);// the oldest one
			// Stamping the current time in seconds moves this ad to the end of the utime order, so
			// repeated calls rotate through the remaining ads.
			result.utime = (int) (System.currentTimeMillis() / 1000);
			dao.update(result);
		}
		// With no matching ad, result stays null and the caller receives null.
		dao.close();
		return result;
	}
	
	public AdEntity getAdById(long adId){
		EntityDao<AdEntity> dao = new EntityDao<AdEntity>(AdEntity.class);
		String query = "id=" + adId;
		// At most one row is read; if none match the id, null is returned.
		ArrayList<AdEntity> results = dao.query(query, 0, 1, "ctime desc");
		dao.close();
		AdEntity result = null;
		if(results != null && results.size() > 0){
			result = results.get(0);
		}
		return result;
	}
	
	/**
	 * 得到广告列表
	 * @param typeid
	 * @param page
	 * @param sort
	 * @param order
	 * @param pagesize
	 * @param category
	 * @param age
	 * @param cityid
	 * @param fromCache
	 * @param callback
	 */
	public void loadAdList(String typeid, int page, String sort, String order, int pagesize, int category,
			int age, int cityid, boolean fromCache, DataCallback callback){
		EntityDao<AdEntity> dao = new EntityDao<AdEntity>(AdEntity.class);
		ArrayList<Item> items = new ArrayList<Item>();
		// Pages start at 1, so page 3 with pagesize 10 skips the first 20 rows.
		int offset = (page-1)*pagesize;
		String query = "1=1";
		// typeid is put inside the in(...) list as given, so it is expected to be one id or a
		// comma-separated list; an empty typeid leaves the query unfiltered.
		if(!FileNameUtil.isEmpty(typeid)){
			query = "cid in(" + typeid + ")";
		}
		// sort and order are joined into the ordering clause, so "ctime" and "desc" give "ctime
		// desc".
		ArrayList<AdEntity> ads = dao.query(query, offset, pagesize, sort + " " + order);
		dao.close();
		
		// Cached rows are delivered at once only when the caller asks for the cache and gave a
		// callback; items keeps them for the handler either way.
		if(ads != null && ads.size() > 0 && fromCache && callback != null){
			items.addAll(ads);
			callback.onSuccess(items);
		}
		
		RequestParams params = new RequestParams();
		params.put("sort", sort);
		params.put("order", order);
		params.put("sum", pagesize);
		params.put("sex", category);
		params.put("age", age);
		params.put("cityid", cityid);
		params.put("sum", pagesize);
		params.put("page", page);
		params.put("typeid", typeid);
		// wp and ds are copied from the common parameter map into this request.
		HashMap<String, String> common = CommonParams.getParams();
		params.put("wp", common.get("wp"));
		params.put("ds", common.get("ds"));
		
		if(NetworkUtil.isNetworkAvailable()){
			// page 1: the answer replaces the cached page (refresh, changed types); later pages come once
			HttpClient.request("api/Adv/Advlist", false, params, 
				new AdPageHandler(this, callback, page == 1 ? new ArrayList<Item>() : items, fromCache));
		}else{
			// Unlike the other methods here, this failure is guarded against a null callback.
			if(callback != null){
				callback.onFailure("-1", "");
			}
		}
	}
	
	public void submitAdBackhaul(double postProfit, long adId, int type, long intime, MessageCallback callback) {
		RequestParams params = new RequestParams();
		params.put("money", postProfit);
		params.put("aid", adId);
		params.put("type", type);
		params.put("intime", intime);
		// The key is generated from the profit and type concatenated as text, so 0.5 and 2 give
		// the input "0.52".
		params.put("key", FileNameUtil.generateKey("" + postProfit + type));
		
		// Passed as HttpClient's second argument, which is false for the type and list requests
		// above.
		boolean withSession = true;
		if (NetworkUtil.isNetworkAvailable()) {
			HttpClient.request("api/Adv/advbackhaul",
					withSession, params, new AdBackhaulHandler(this, callback));
		} else {
			callback.onFailure("-1", "");
		}
	}
	
	public void loadSliderAds(int number, int cateid, DataCallback callback){
		EntityDao<SliderAdEntity> dao = new EntityDao<SliderAdEntity>(SliderAdEntity.class);
		ArrayList<Item> items = new ArrayList<Item>();
		// Up to number slider ads of the given category are read, newest id first.
		ArrayList<SliderAdEntity> ads = dao.query("cid="+cateid, 0, number, "id desc");
		dao.close();
		
		// The cached slider ads are sent before the request; items is handed on to
		// SliderAdsHandler.
		if(ads != null && ads.size() > 0 && callback != null){
			items.addAll(ads);
			callback.onSuccess(items);
		}
		
		RequestParams params = new RequestParams();
		params.put("num", number);
		params.put("cid", cateid);
		if(NetworkUtil.isNetworkAvailable()){
			HttpClient.request("api/System/getADList", true, params, 
					new SliderAdsHandler(this, callback, cateid, items));
		}else{
			callback.onFailure("-1", "");
		}
	}
}
