/*
 * Singleton front for the shop endpoints. Each method builds RequestParams, sends them with the
 * session token through HttpClient, and lets a handler object turn the reply into the callback.
 */
package com.ks.service.api;

import com.ks.model.callback.DataCallback;
import com.ks.model.callback.MessageCallback;
import com.ks.net.HttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 商城：商品、兑换（含支付宝提现）和兑换记录
 */
public class GoodsService {

	static GoodsService instance = null;

	public static GoodsService getInstance() {
		if (instance == null) {
			instance = new GoodsService();
		}
		return instance;
	}

	/**
	 * 商品列表
	 * @param sort 排序字段
	 * @param order 排序方向
	 */
	public void getGoodsList(int page, int pagesize, String sort, String order, DataCallback callback) {
		HttpClient.request("api/Goods/goodslist", true, pageParams(page, pagesize, sort, order), new GoodsPageHandler(this, callback));
	}

	/**
	 * 兑换记录
	 */
	public void getExchangeRecords(int page, String sort, String order, int pagesize, DataCallback callback) {
		// The argument order differs from getGoodsList: here pagesize comes after sort and order.
		HttpClient.request("api/Goods/exchangerecord", true, pageParams(page, pagesize, sort, order), new GoodsListHandler(this, callback));
	}

	/**
	 * 兑换商品；goodsId 为 0 时是提现，name 为支付宝账号
	 */
	public void exchangeGoods(String name, double price, int goodsId, MessageCallback callback) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		// Price is sent as its decimal string, so 10.5 becomes "10.5" and 10 becomes "10.0".
		params.put("price", String.valueOf(price));
		params.put("gid", goodsId);
		HttpClient.request("api/Goods/exchange", true, params, new MessageResponseHandler(this, callback));
	}

	/**
	 * Common paging params, with sort and order passed through as given.
	 */
	private RequestParams pageParams(int page, int pagesize, String sort, String order) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("sort", sort);
		params.put("order", order);
		return params;
	}
}
