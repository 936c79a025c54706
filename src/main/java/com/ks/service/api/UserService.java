/*
 * Exposes the user account calls: each method packs its arguments into RequestParams, sends them
 * to one API path through HttpClient and hands the reply to a handler that reports through the
 * caller's callback. Login replies are parsed here in handleLoginResponse, which
 * LoginResponseHandler calls with the raw body. On success it builds a User, replaces that uid's
 * stored row through EntityDao and passes the user to GezitechService as current. The option
 * lookups check NetworkUtil first and fail at once with code -1 when offline, while getCities
 * reads stored options before going to the network.
 */
package com.ks.service.api;

import com.ks.basic.GezitechApplication;
import com.ks.basic.GezitechException;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.www.R;
import com.ks.www.entity.OptionEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.model.callback.LoginCallback;
import com.ks.model.callback.MessageCallback;
import com.ks.model.callback.ObjectCallback;
import com.ks.model.callback.ResultCallback;
import com.ks.net.HttpClient;
import com.ks.net.JsonResponse;
import com.ks.util.CommonParams;
import com.ks.util.NetworkUtil;
import com.ks.service.db.EntityDao;

/**
 * Holds no fields besides the shared instance, so all request state lives in the RequestParams and
 * handler built for each call.
 */
public class UserService {

	/**
	 * Shared instance, created on the first getInstance call and then reused.
	 */
	static UserService instance = null;

	public static UserService getInstance() {
		if(instance == null) {
			instance = new UserService();
		}

		return instance;
	}

	/**
	 * 用户登录
	 * @param userName
	 * @param passwd
	 */
	public void login(String userName, String passwd, LoginCallback callback) {
		// Both arguments must be non-null, since equals is called on them; an empty one is
		// rejected locally with code -1 and the hint text, and no request is sent.
		if(userName.equals("") || passwd.equals("")) {
			callback.onResult("-1", GezitechApplication.getContext().getString(R.string.username_passwd_error_hint));
		} else {
			// The reply is not parsed in LoginResponseHandler itself; it is routed back into
			// handleLoginResponse on this service.
			RequestParams params = new RequestParams();
			params.put("username", userName);
			params.put("password", passwd);
			params.put("grant_type", "password");
			HttpClient.request("api/Login/login", true, params, new LoginResponseHandler(this, callback));
		}
	}
	
	/**
	 * 用户注册
	 */
	public void register(RequestParams params, LoginCallback callback) {
		// The caller's params are sent as built; the reply goes to LoginHandler with the same
		// LoginCallback.
		HttpClient.request("api/Login/register", true, params, new LoginHandler(this, callback));
	}

	/**
	 * Reports a login reply as a code string, "1" on success and "-1" on every failure, with
	 * either the server's msg or a localized text. Success needs state exactly 1 and non-null
	 * token and user_info objects inside data. A parse error in the fields aborts before anything
	 * is stored or made current.
	 */
	public void handleLoginResponse(String responseText, LoginCallback callback) {
		try {
			JsonResponse jResponse = new JsonResponse(responseText);
			JSONObject jobj = jResponse.getJsonObject();
			// state and msg are both required; a reply missing either fails as a parse error with
			// the localized login-failure text, even if the rest is complete.
			int state = jobj.getInt("state");
			String msg = jobj.getString("msg");
			// Only state 1 counts as success here, while the list handlers accept any positive
			// state; a state of 2 would report the server's msg as a failure.
			if(state == 1) {
				User user = null;
				JSONObject data = null;
				if(jobj.isNull("data")) {
					callback.onResult("-1", msg);
				} else {
					data = jobj.getJSONObject("data");
					// isNull is also true for absent keys, so a missing token or user_info takes
					// the else branch, which uses the localized text rather than the server's msg.
					if(!data.isNull("token") && !data.isNull("user_info")) {
						JSONObject userInfo = data.getJSONObject("user_info");
						JSONObject tokenInfo = data.getJSONObject("token");

						user = new User();
						// id and uid check only has, so an explicit null there throws
						// JSONException; the later fields also skip null and fall back to 0 or an
						// empty string.
						user.id = userInfo.has("id") ? userInfo.getLong("id") : 0;
						user.uid = userInfo.has("uid") ? userInfo.getLong("uid") : 0;
						user.username = (userInfo.has("username") && !userInfo.isNull("username")) ? userInfo.getString("username") : "";
						user.nickname = (userInfo.has("nickname") && !userInfo.isNull("nickname")) ? userInfo.getString("nickname") : "";
						user.address = (userInfo.has("address") && !userInfo.isNull("address")) ? userInfo.getString("address") : "";
						user.phone = (userInfo.has("phone") && !userInfo.isNull("phone")) ? userInfo.getString("phone") : "";
						user.cityid = (userInfo.has("cityid") && !userInfo.isNull("cityid")) ? userInfo.getInt("cityid") : 0;
						user.officeaddress = (userInfo.has("officeaddress") && !userInfo.isNull("officeaddress")) ? userInfo.getString("officeaddress") : "";
						user.hobby = (userInfo.has("hobby") && !userInfo.isNull("hobby")) ? userInfo.getString("hobby") : "";
						user.ctime = (userInfo.has("ctime") && !userInfo.isNull("ctime")) ? userInfo.getInt("ctime") : 0;
						user.utime = (userInfo.has("utime") && !userInfo.isNull("utime")) ? userInfo.getInt("utime") : 0;
						// groupId is the one field that defaults to 2 rather than 0 when it is
						// absent or null.
						user.groupId = (userInfo.has("groupId") && !userInfo.isNull("groupId")) ? userInfo.getLong("groupId") : 2;
						user.sex = (userInfo.has("sex") && !userInfo.isNull("sex")) ? userInfo.getInt("sex") : 0; 
						user.age = (userInfo.has("age") && !userInfo.isNull("age")) ? userInfo.getInt("age") : 0;
						user.birthday = (userInfo.has("birthday") && !userInfo.isNull("birthday")) ? userInfo.getString("birthday") : "";
						user.marriage = (userInfo.has("marriage") && !userInfo.isNull("marriage")) ? userInfo.getInt("marriage") : 0;
						user.fertility = (userInfo.has("fertility") && !userInfo.isNull("fertility")) ? userInfo.getInt("fertility") : 0;
						user.buycar = (userInfo.has("buycar") && !userInfo.isNull("buycar")) ? userInfo.getInt("buycar") : 0;
						user.education = (userInfo.has("education") && !userInfo.isNull("education")) ? userInfo.getInt("education") : 0;
						user.income = (userInfo.has("income") && !userInfo.isNull("income")) ? userInfo.getInt("income") : 0;
						user.industry = (userInfo.has("industry") && !userInfo.isNull("industry")) ? userInfo.getInt("industry") : 0;
						user.job = (userInfo.has("job") && !userInfo.isNull("job")) ? userInfo.getInt("job") : 0;
						user.isperfect = (userInfo.has("isperfect") && !userInfo.isNull("isperfect")) ? userInfo.getInt("isperfect") : 0;
						user.money = (userInfo.has("money") && !userInfo.isNull("money")) ? userInfo.getDouble("money") : 0;
						user.typeids = (userInfo.has("typeids") && !userInfo.isNull("typeids")) ? userInfo.getString("typeids") : "";
						user.invite = (userInfo.has("invite") && !userInfo.isNull("invite")) ? userInfo.getString("invite") : "";
						user.access_token = tokenInfo.has("access_token") ? tokenInfo.getString("access_token") : "";
						user.islogin = 1;

						// Expiry is stored as an absolute time in seconds: the current time in
						// milliseconds divided by 1000, plus the token lifetime.
						long cn_tm = new Date().getTime() / 1000;
						// Lifetime defaults to seven days, 604800 seconds, and is replaced only by
						// a positive expires_in; with now at 1,000,000 and expires_in 3600 the
						// stored value is 1,003,600, while expires_in 0 or absent gives 1,604,800.
						long lifetime = 7 * 24 * 3600;
						if(tokenInfo.has("expires_in") && tokenInfo.getLong("expires_in") > 0)
							lifetime = tokenInfo.getLong("expires_in");
						long time = cn_tm + lifetime;
						user.islogin = 1;
						user.expires_in = time;
						user.access_token = tokenInfo.has("access_token") ? tokenInfo.getString("access_token") : "";

						// Rows with the same uid are deleted before the new user is saved; a uid
						// that defaulted to 0 deletes rows with uid 0.
						EntityDao<User> dao = new EntityDao<User>(User.class);
						dao.delete("uid=" + user.uid);
						dao.save(user);
						
						// The user is handed to GezitechService before the callback runs, so the
						// caller's success handling comes after the current user is set.
						GezitechService.getInstance().setCurrentUser(user);
						callback.onResult("1", GezitechApplication.getContext().getString(R.string.login_success));
					} else {
						//登录失败
						callback.onResult("-1", GezitechApplication.getContext().getString(R.string.login_fail));
					}
				}
			} else {
				//登录失败
				callback.onResult("-1", msg);
			}
		} catch (GezitechException e) {
			// Both exception types end in the same localized failure text, so the caller cannot
			// tell a malformed reply from other errors.
			callback.onResult("-1", GezitechApplication.getContext().getString(R.string.login_fail));
		} catch (JSONException e) {
			callback.onResult("-1", GezitechApplication.getContext().getString(R.string.login_fail));
		}
	}

	/**
	 * 更新用户信息
	 */
	public void updateUserInfo(RequestParams params, ResultCallback callback) {
		// The caller's params are sent unchanged, and unlike the lookup methods below there is no
		// network check first.
		HttpClient.request("api/User/updateUserInfo", true, params, new SaveUserInfoHandler(this, callback));
	}

	/**
	 * 用户钱包
	 * @param callback
	 */
	public void getUserMoney(ObjectCallback callback) {
		// No parameters are added; the empty RequestParams is still sent.
		RequestParams params = new RequestParams();
		HttpClient.request("api/User/usermeney", true, params, new UserMoneyHandler(this, callback));
	}
	
	/**
	 * 反馈意见
	 * @param content
	 * @param callback
	 */
	public void submitFeedback(String content, MessageCallback callback) {
		RequestParams params = new RequestParams();
		params.put("content", content);
		HttpClient.request("api/Opinion/feedback", true, params, new MessageOnlyHandler(this, callback));
	}
	
	/**
	 * 获取学历信息
	 * @param callback
	 */
	public void getUserEducation(DataCallback callback) {
		RequestParams params = new RequestParams();
		// The education, salary, industry, position and interest lookups share this shape: check
		// the network, then send an empty parameter set, or fail with code -1 and an empty
		// message.
		if(NetworkUtil.isNetworkAvailable())
			HttpClient.request("api/User/usereducation", false, params, new EducationOptionHandler(this, callback));
		else
			callback.onFailure("-1", "");
	}
	
	/**
	 * 获取工资范围
	 * @param callback
	 */
	public void getUserSalary(DataCallback callback) {
		RequestParams params = new RequestParams();
		if(NetworkUtil.isNetworkAvailable())
			HttpClient.request("api/User/usersalary", false, params, new SalaryOptionHandler(this, callback));
		else
			callback.onFailure("-1", "");
	}
	
	/**
	 * 获取职业信息
	 * @param callback
	 */
	public void getUserIndustry(DataCallback callback) {
		RequestParams params = new RequestParams();
		if(NetworkUtil.isNetworkAvailable())
			HttpClient.request("api/User/userindustry", false, params, new IndustryOptionHandler(this, callback));
		else
			callback.onFailure("-1", "");
	}
	
	/**
	 * 获取职位信息
	 * @param callback
	 */
	public void getUserPosition(DataCallback callback) {
		RequestParams params = new RequestParams();
		if(NetworkUtil.isNetworkAvailable())
			HttpClient.request("api/User/userposition", false, params, new PositionOptionHandler(this, callback));
		else
			callback.onFailure("-1", "");
	}
	
	/**
	 * 获取用户兴趣
	 * @param callback
	 */
	public void getUserInterest(DataCallback callback) {
		// Its handler also replaces the locally stored interest options before reporting.
		RequestParams params = new RequestParams();
		if(NetworkUtil.isNetworkAvailable())
			HttpClient.request("api/User/userinterest", false, params, new UserInterestHandler(this, callback));
		else
			callback.onFailure("-1", "");
	}
	
	/**
	 * 收益明细
	 * @param argument
	 * @param page
	 * @param pageSize
	 * @param callback
	 */
	public void getRevenueDetails(int argument, int page, int pageSize, DataCallback callback) {
		// The paging field here is sent as pageSize, while the news list sends pagesize.
		RequestParams params = new RequestParams();
		params.put("argument", argument);
		params.put("page", page);
		params.put("pageSize", pageSize);
		HttpClient.request("api/User/revenuedetails", true, params, new RevenueDetailsHandler(this, callback));
	}
	
	/**
	 * 绑定手机
	 * @param phone
	 * @param callback
	 */
	public void bindPhone(String phone, ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		HttpClient.request("api/User/bindingphone", true, params, new BindPhoneHandler(this, callback));
	}
	
	/**
	 * 获取用户信息
	 * @param callback
	 */
	public void getUserInfo(ObjectCallback callback) {
		RequestParams params = new RequestParams();
		HttpClient.request("api/User/gainuserinfo", true, params, new UserInfoHandler(this, callback));
	}	
	
	/**
	 * 获取城市列表
	 * @param parentId
	 * @param callback
	 */
	public void getCities(int parentId, DataCallback callback) {
		// Stored cities for the parent id are looked up first, and the DAO is closed before any
		// network request.
		EntityDao<OptionEntity> dao = new EntityDao<OptionEntity>(OptionEntity.class);
		ArrayList<Item> itemList = new ArrayList<Item>();
		ArrayList<OptionEntity> cities = dao.query("parent_id=" + parentId, 0, 1000, "");
		dao.close();
		// The network is used when the stored result is null or empty, or when no callback is
		// given; for parentId 5 with no stored rows, api/system/getcity is called with parent_id 5
		// and CityListHandler receives parentId and the still-empty itemList.
		if(cities == null || cities.size() <= 0 || callback == null) {
			RequestParams params = new RequestParams();
			params.put("parent_id", parentId);
			if(NetworkUtil.isNetworkAvailable())
				HttpClient.request("api/system/getcity", false, params, new CityListHandler(this, callback, parentId, itemList));
			else
				callback.onFailure("-1", "");
		} else {
			// When stored rows exist the callback is answered synchronously with those
			// OptionEntity rows, and no request is sent.
			itemList.addAll(cities);
			callback.onSuccess(itemList);
		}
	}
	
	/**
	 * 修改密码
	 * @param oldPassword
	 * @param newPassword
	 * @param rePassword
	 * @param callback
	 */
	public void updatePassword(String oldPassword, String newPassword, String rePassword, ResultCallback callback) {
		// The old, new and repeated passwords are sent as given; no local check compares
		// newPassword with rePassword.
		RequestParams params = new RequestParams();
		params.put("passowrd", oldPassword);
		params.put("newpassword", newPassword);
		params.put("ckpassword", rePassword);
		HttpClient.request("api/user/updatepassword", true, params, new UpdatePasswordHandler(this, callback));
	}
	
	/**
	 * 用户偏好设置
	 * @param typeids
	 * @param callback
	 */
	public void likeAdvType(String typeids, ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("typeids", typeids);
		HttpClient.request("api/user/likeadvtype", true, params, new LikeAdvTypeHandler(this, callback));
	}
	
	/**
	 * 收藏
	 * @param id
	 * @param callback
	 */
	public void submitCollect(long id, MessageCallback callback) {
		RequestParams params = new RequestParams();
		params.put("aid", id);
		HttpClient.request("api/user/submitcollect", true, params, new ResultMessageHandler(this, callback));
	}
	
	/**
	 * 获取个人收藏
	 * @param page
	 * @param sort
	 * @param order
	 * @param pageSize
	 * @param callback
	 */
	public void getPersonalCollect(int page, String sort, String order, int pageSize, DataCallback callback) {
		RequestParams params = new RequestParams();
		params.put("sort", sort);
		
		params.put("order", order);
		params.put("pageSize", pageSize);
		params.put("page", page);
		
		// The wp and ds values come from the map returned by CommonParams.getParams rather than
		// from the caller.
		HashMap<String, String> commonParams = CommonParams.getParams();
		params.put("wp", commonParams.get("wp"));
		params.put("ds", commonParams.get("ds"));
		// Here the offline failure is skipped when callback is null, so this method can be called
		// without a callback.
		if(NetworkUtil.isNetworkAvailable())
			HttpClient.request("api/user/personalcollect", true, params, new AdListHandler(this, callback));
		else if(callback != null)
			callback.onFailure("-1", "");
	}
	
	/**
	 * 删除收藏
	 * @param ids
	 * @param callback
	 */
	public void deleteCollect(String ids, ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("ids", ids);
		HttpClient.request("api/user/delcollect", true, params, new StringResultHandler(this, callback));
	}
	
	/**
	 * 获取任务数量
	 * @param callback
	 */
	public void getTaskCount(ObjectCallback callback) {
		// An empty parameter set is sent, and TaskCountHandler reports the result through the
		// ObjectCallback.
		RequestParams params = new RequestParams();
		HttpClient.request("api/user/getTaskCount", true, params, new TaskCountHandler(this, callback));
	}
}
