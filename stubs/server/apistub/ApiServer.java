// Stand-in for the app's HTTP API server: a small working replacement on loopback (JDK HttpServer + org.json).
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the paths the app calls (api/login, api/adv, api/system, api/news, api/user, api/goods; img/ and files/)
 * with the {state, msg, data} envelope its handlers read, from an in-memory state seeded by
 * stubs/server/catalogue.json.
 */
public class ApiServer implements HttpHandler {
	static final String[] STR = {"nickname", "address", "phone", "officeaddress", "hobby", "birthday", "typeids", "invite"};
	static final String[] INT = {"cityid", "sex", "age", "marriage", "fertility", "buycar", "education", "income",
			"industry", "job", "isperfect"};
	static final long WEEK = 7 * 24 * 3600;
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mMwnvkfK2IYWhIAo1xywQnsJsYAAAAASUVORK5CYII=");
	static ApiServer instance;

	/** Base URL, e.g. http://127.0.0.1:8765/ */
	public final String base;
	/** ads, adtypes, sliders, news, goods (num goes down on exchange), options, cities (parent id -> children). */
	public final JSONObject catalogue;
	/** username -> user_info as answered at login (money is the balance). */
	public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** Rows in insertion order: incomes {id,uid,aid,money,type,intime,ctime}, favourites {id,uid,aid,ctime},
	 * exchanges {id,gid,uid,name,price,result,state,ctime}, feedback {id,uid,content,ctime}. */
	public final List<JSONObject> incomes = new ArrayList<JSONObject>(), favourites = new ArrayList<JSONObject>(),
			exchanges = new ArrayList<JSONObject>(), feedback = new ArrayList<JSONObject>();
	final Map<String, String> passwords = new HashMap<String, String>(), tokens = new HashMap<String, String>();
	final Map<String, Long> expiries = new HashMap<String, Long>();
	final SecureRandom random = new SecureRandom();
	final HttpServer http;
	/** What an invited registration pays the inviter: the app's promise, its setting invitefriends. */
	final double inviteReward;
	long nextRow = 1;

	public static void main(String[] args) {
		System.out.println("API stand-in listening on " + start().base);
	}

	/** Starts the server, or answers the one already running (one per class loader, so one per Robolectric sandbox). */
	public static synchronized ApiServer start() {
		if (instance == null) {
			try {
				instance = new ApiServer();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public synchronized void stop() {
		http.stop(0);
		if (instance == this)
			instance = null;
	}

	ApiServer() throws Exception {
		Properties config = new Properties();
		for (String file : new String[] {"config", "settings"})
			try (InputStream in = new FileInputStream("src/main/assets/" + file + ".properties")) {
				config.load(in);
			} catch (IOException e) {
				// no settings file: default address, no invite reward
			}
		inviteReward = Double.parseDouble(config.getProperty("invitefriends", "0").trim());
		URL url = new URL(config.getProperty("api.url", "http://127.0.0.1:8765/").trim());
		int port = url.getPort() < 0 ? 8765 : url.getPort();
		base = "http://" + url.getHost() + ":" + port + "/";
		catalogue = (JSONObject) absolute(new JSONObject(
				new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), "UTF-8")));
		http = HttpServer.create(new InetSocketAddress(url.getHost(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	Object absolute(Object o) throws JSONException {
		if (o instanceof JSONObject && ((JSONObject) o).names() != null) {
			JSONArray names = ((JSONObject) o).names();
			for (int i = 0; i < names.length(); i++)
				((JSONObject) o).put(names.getString(i), absolute(((JSONObject) o).get(names.getString(i))));
		} else if (o instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) o).length(); i++)
				((JSONArray) o).put(i, absolute(((JSONArray) o).get(i)));
		} else if (o instanceof String && ((String) o).matches("(img|files)/.*")) {
			return base + o;
		}
		return o;
	}

	/** Creates an account (used by register; tests may seed with it). */
	public synchronized JSONObject addUser(String name, String password) throws JSONException {
		long id = users.size() + 1, t = now();
		JSONObject u = new JSONObject().put("id", id).put("uid", id).put("username", name).put("groupId", 2)
				.put("money", 0.0).put("ctime", t).put("utime", t);
		for (String k : STR)
			u.put(k, "");
		for (String k : INT)
			u.put(k, 0);
		u.put("invite", String.valueOf(100000 + id));
		users.put(name, u);
		passwords.put(name, password);
		return u;
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
		if (path.startsWith("img/")) {
			send(ex, 200, "image/png", PNG);
			return;
		}
		if (path.startsWith("files/") && path.endsWith(".apk")) {
			send(ex, 200, "application/vnd.android.package-archive", new byte[4096]);
			return;
		}
		JSONObject out;
		try {
			out = path.startsWith("api/") ? api(path, params(ex)) : null;
		} catch (Exception e) { // unparsable numbers and the like
			e.printStackTrace();
			out = fail("参数错误");
		}
		send(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
				(out == null ? fail("接口不存在") : out).toString().getBytes("UTF-8"));
	}

	JSONObject api(String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "api/login/login":
			JSONObject u = users.get(s(p, "username"));
			if (u == null || !passwords.get(s(p, "username")).equals(s(p, "password")))
				return fail("用户名或密码错误");
			return session(s(p, "username"));
		case "api/login/register":
			String name = s(p, "username"), password = s(p, "password");
			if (name.trim().isEmpty() || password.isEmpty())
				return fail("用户名和密码不能为空");
			if (!md5("REGISTER_KEY_SALT" + name + password).equals(s(p, "key")))
				return fail("注册校验失败");
			if (users.containsKey(name))
				return fail("用户名已存在");
			JSONObject inviter = null;
			for (JSONObject other : users.values())
				if (other.getString("invite").equals(s(p, "invite")))
					inviter = other;
			addUser(name, password);
			if (inviter != null) {
				add(incomes, new JSONObject().put("uid", inviter.getLong("id")).put("aid", 0).put("money", inviteReward)
						.put("type", 1).put("intime", now()));
				inviter.put("money", round(inviter.getDouble("money") + inviteReward));
			}
			return session(name);
		case "api/adv/advtype":
			return ok(list(rows("adtypes"), p, "pagesize"));
		case "api/adv/advlist":
			List<JSONObject> ads = rows("ads");
			List<String> types = Arrays.asList(s(p, "typeid").split(","));
			for (Iterator<JSONObject> it = ads.iterator(); it.hasNext();)
				if (!types.contains(it.next().getString("cid")) && !s(p, "typeid").isEmpty())
					it.remove();
			return ok(list(ads, p, "sum"));
		case "api/system/getadlist":
			List<JSONObject> sliders = rows("sliders");
			for (Iterator<JSONObject> it = sliders.iterator(); it.hasNext();)
				if (it.next().getInt("cid") != i(p, "cid", 0))
					it.remove();
			return ok(list(sliders, p, "num"));
		case "api/news/infolist":
			return ok(list(rows("news"), p, "pagesize"));
		case "api/news/infodetails":
			JSONObject item = find(rows("news"), i(p, "id", 0));
			return item == null ? fail("资讯不存在") : ok(item);
		case "api/user/usereducation":
		case "api/user/usersalary":
		case "api/user/userindustry":
		case "api/user/userposition":
		case "api/user/userinterest":
			return ok(catalogue.getJSONObject("options").getJSONArray(path.substring(9)));
		case "api/system/getcity":
			JSONArray cities = catalogue.getJSONObject("cities").optJSONArray(String.valueOf(i(p, "parent_id", 0)));
			return ok(cities == null ? new JSONArray() : cities);
		case "api/goods/goodslist":
			return ok(list(rows("goods"), p, "pagesize"));
		}
		String token = s(p, "access_token");
		Long expiry = expiries.get(token);
		if (expiry == null || expiry < now())
			return fail("请先登录");
		return user(path, users.get(tokens.get(token)), p);
	}

	JSONObject user(String path, JSONObject u, Map<String, String> p) throws Exception {
		String name = u.getString("username");
		long uid = u.getLong("id");
		switch (path) {
		case "api/user/gainuserinfo":
			return ok(u);
		case "api/user/updateuserinfo":
			for (String k : INT) // all numbers checked before anything is stored
				if (p.containsKey(k))
					Double.parseDouble(p.get(k));
			for (String k : STR)
				if (p.containsKey(k))
					u.put(k, p.get(k));
			for (String k : INT)
				if (p.containsKey(k))
					u.put(k, (int) Double.parseDouble(p.get(k)));
			u.put("isperfect", 1).put("utime", now()); // a saved profile is complete, as the app marks it
			return done("保存成功");
		case "api/user/updatepassword":
			String password = s(p, "newpassword");
			if (!passwords.get(name).equals(s(p, "passowrd")))
				return fail("原密码错误");
			if (password.length() < 6)
				return fail("新密码不能少于6位");
			if (!password.equals(s(p, "ckpassword")))
				return fail("两次输入的密码不一致");
			passwords.put(name, password);
			return done("密码修改成功");
		case "api/user/bindingphone":
			if (!s(p, "phone").matches("1\\d{10}"))
				return fail("手机号码格式不正确");
			u.put("phone", s(p, "phone"));
			return done("绑定成功");
		case "api/user/likeadvtype":
			if (!s(p, "typeids").matches("(\\d+(,\\d+)*)?"))
				return fail("参数错误");
			u.put("typeids", s(p, "typeids"));
			return done("设置成功");
		case "api/adv/advbackhaul":
			if (!md5(s(p, "money") + s(p, "type")).equals(s(p, "key")))
				return fail("校验失败");
			double money = Double.parseDouble(s(p, "money"));
			if (!(money > 0) || Double.isInfinite(money))
				return fail("金额错误");
			add(incomes, new JSONObject().put("uid", uid).put("aid", Long.parseLong(s(p, "aid")))
					.put("money", round(money)).put("type", Integer.parseInt(s(p, "type")))
					.put("intime", p.containsKey("intime") ? Long.parseLong(s(p, "intime")) : now()));
			u.put("money", round(u.getDouble("money") + money));
			return done("收益已到账");
		case "api/user/usermeney":
			long[] t = periods();
			double[] byType = new double[7], byPeriod = new double[10];
			for (JSONObject r : mine(incomes, uid)) {
				if (r.getInt("type") >= 0 && r.getInt("type") < 7)
					byType[r.getInt("type")] += r.getDouble("money");
				for (int a = 6; a < 10; a++)
					if (in(r, a, t))
						byPeriod[a] += r.getDouble("money");
			}
			return ok(new JSONObject().put("sameday", round(byPeriod[6])).put("tswk", round(byPeriod[7]))
					.put("inmonth", round(byPeriod[8])).put("topmonth", round(byPeriod[9]))
					.put("sharemeney", round(byType[5])).put("taskmeney", round(byType[4] + byType[6]))
					.put("leftmeney", round(byType[3])).put("Rightmeney", round(byType[2]))
					.put("Invitemeney", round(byType[1])).put("resmeney", u.getDouble("money")));
		case "api/user/revenuedetails":
			int argument = i(p, "argument", 0);
			if (argument < 5 || argument > 9)
				return fail("参数错误");
			List<JSONObject> details = mine(incomes, uid);
			long[] starts = periods();
			for (Iterator<JSONObject> it = details.iterator(); it.hasNext();)
				if (!in(it.next(), argument, starts))
					it.remove();
			return ok(list(details, p, "pageSize"));
		case "api/user/submitcollect":
			long aid = Long.parseLong(s(p, "aid"));
			if (find(rows("ads"), aid) == null)
				return fail("广告不存在");
			for (JSONObject f : mine(favourites, uid))
				if (f.getLong("aid") == aid)
					return fail("已经收藏过了");
			add(favourites, new JSONObject().put("uid", uid).put("aid", aid));
			return done("收藏成功");
		case "api/user/personalcollect":
			List<JSONObject> collected = new ArrayList<JSONObject>();
			for (JSONObject f : mine(favourites, uid))
				collected.add(new JSONObject(find(rows("ads"), f.getLong("aid")).toString()).put("fid", f.getLong("id")));
			return ok(list(collected, p, "pageSize"));
		case "api/user/delcollect":
			List<String> ids = Arrays.asList(s(p, "ids").split(","));
			for (Iterator<JSONObject> it = favourites.iterator(); it.hasNext();) {
				JSONObject f = it.next();
				if (f.getLong("uid") == uid && (ids.contains("-1") || ids.contains(f.getString("id"))))
					it.remove();
			}
			return done("删除成功");
		case "api/user/gettaskcount":
			double[] tasks = new double[4];
			for (JSONObject r : mine(incomes, uid))
				if (r.getInt("type") == 6 && r.getLong("aid") >= 1 && r.getLong("aid") <= 3)
					tasks[r.getInt("aid")] += r.getDouble("money");
			return ok(new JSONObject().put("taskonecount", round(tasks[1])).put("tasktwocount", round(tasks[2]))
					.put("taskthreecount", round(tasks[3])));
		case "api/opinion/feedback":
			if (s(p, "content").trim().isEmpty())
				return fail("反馈内容不能为空");
			add(feedback, new JSONObject().put("uid", uid).put("content", s(p, "content")));
			return done("感谢您的反馈");
		case "api/goods/exchangerecord":
			return ok(list(mine(exchanges, uid), p, "pagesize"));
		case "api/goods/exchange":
			int gid = i(p, "gid", 0);
			JSONObject goods = gid == 0 ? null : find(rows("goods"), gid);
			String title = s(p, "name").trim();
			double price;
			if (gid == 0) {
				price = Double.parseDouble(s(p, "price"));
				if (title.isEmpty())
					return fail("请填写支付宝账号");
				if (!(price > 0) || Double.isInfinite(price))
					return fail("提现金额错误");
			} else if (goods == null) {
				return fail("商品不存在");
			} else if (goods.getInt("num") <= 0) {
				return fail("商品已兑换完");
			} else {
				price = goods.getDouble("price");
				title = goods.getString("name");
			}
			if (u.getDouble("money") < price)
				return fail("余额不足");
			u.put("money", round(u.getDouble("money") - price));
			if (goods != null)
				goods.put("num", goods.getInt("num") - 1);
			add(exchanges, new JSONObject().put("gid", gid).put("uid", uid).put("name", title).put("price", price)
					.put("result", "").put("state", 0));
			return done(gid == 0 ? "提现申请已提交" : "兑换成功");
		}
		return null;
	}

	/** Logs the user in: a new random token valid for a week. */
	JSONObject session(String name) throws JSONException {
		String token = String.format("%032x", new BigInteger(128, random));
		tokens.put(token, name);
		expiries.put(token, now() + WEEK);
		return ok(new JSONObject().put("user_info", users.get(name))
				.put("token", new JSONObject().put("access_token", token).put("expires_in", WEEK)));
	}

	/** Sorts by the sort param's field in the order param's direction and cuts out the asked page as {datas:[...]}. */
	static JSONObject list(List<JSONObject> rows, Map<String, String> p, String sizeKey) throws JSONException {
		final String f = s(p, "sort"), order = s(p, "order");
		final int sign = order.equalsIgnoreCase("asc") ? 1 : -1;
		if (!f.isEmpty())
			Collections.sort(rows, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					Object x = a.opt(f), y = b.opt(f);
					return sign * (x instanceof Number && y instanceof Number
							? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
							: String.valueOf(x).compareTo(String.valueOf(y)));
				}
			});
		int size = i(p, sizeKey, 10) > 0 ? i(p, sizeKey, 10) : 10;
		JSONArray page = new JSONArray();
		for (long k = (Math.max(1, i(p, "page", 1)) - 1L) * size; k < rows.size() && page.length() < size; k++)
			page.put(rows.get((int) k));
		return new JSONObject().put("datas", page);
	}

	List<JSONObject> rows(String key) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray a = catalogue.getJSONArray(key);
		for (int k = 0; k < a.length(); k++)
			rows.add(a.getJSONObject(k));
		return rows;
	}

	/** The user's rows, newest first. */
	static List<JSONObject> mine(List<JSONObject> rows, long uid) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : rows)
			if (r.getLong("uid") == uid)
				out.add(0, r);
		return out;
	}

	static JSONObject find(List<JSONObject> rows, long id) {
		for (JSONObject r : rows)
			if (r.optLong("id") == id)
				return r;
		return null;
	}

	void add(List<JSONObject> rows, JSONObject row) throws JSONException {
		rows.add(row.put("id", nextRow++).put("ctime", now()));
	}

	/** Starts of today, this week (Monday), this month and last month, in unix seconds. */
	static long[] periods() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long day = c.getTimeInMillis() / 1000;
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		long week = c.getTimeInMillis() / 1000;
		c.setTimeInMillis(day * 1000);
		c.set(Calendar.DAY_OF_MONTH, 1);
		long month = c.getTimeInMillis() / 1000;
		c.add(Calendar.MONTH, -1);
		return new long[] {day, week, month, c.getTimeInMillis() / 1000};
	}

	/** Whether an income row belongs to revenue list 5 (share rows), 6 (today), 7 (week), 8 (month), 9 (last month). */
	static boolean in(JSONObject r, int argument, long[] t) throws JSONException {
		long x = r.getLong("intime");
		switch (argument) {
		case 5:
			return r.getInt("type") == 5;
		case 9:
			return x >= t[3] && x < t[2];
		default:
			return x >= t[argument - 6];
		}
	}

	static Map<String, String> params(HttpExchange ex) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0;)
			body.write(buf, 0, n);
		Map<String, String> p = new HashMap<String, String>();
		for (String q : new String[] {ex.getRequestURI().getRawQuery(), body.toString("UTF-8")})
			if (q != null)
				for (String pair : q.split("&")) {
					int e = pair.indexOf('=');
					if (!pair.isEmpty())
						p.put(URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8"),
								e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
				}
		return p;
	}

	static String s(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	static int i(Map<String, String> p, String key, int fallback) {
		return s(p, key).trim().isEmpty() ? fallback : Integer.parseInt(s(p, key).trim());
	}

	static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}

	static double round(double v) {
		return Math.round(v * 10000) / 10000.0;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static JSONObject answer(int state, String msg, Object data) throws JSONException {
		return new JSONObject().put("state", state).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
	}

	static JSONObject ok(Object data) throws JSONException {
		return answer(1, "成功", data);
	}

	static JSONObject done(String msg) throws JSONException {
		return answer(1, msg, null);
	}

	static JSONObject fail(String msg) {
		try {
			return answer(0, msg, null);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
