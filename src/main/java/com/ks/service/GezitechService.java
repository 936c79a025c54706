/*
 * Lazily created holder of the logged-in user. The first getCurrentUser call after start or logout
 * loads the user from the local database, and the user then stays in memory until it is replaced
 * or cleared.
 */
package com.ks.service;

import com.ks.entity.User;
import com.ks.service.db.EntityDao;

import java.util.ArrayList;

/**
 * 当前登录用户
 */
public class GezitechService {
	static GezitechService instance = null;
	private User user = null;

	public static GezitechService getInstance() {
		if (instance == null) {
			instance = new GezitechService();
		}
		return instance;
	}

	/**
	 * 当前登录用户，没有时从本地读取 islogin=1 的用户；都没有时返回 null
	 */
	public User getCurrentUser() {
		if (user == null) {
			// Takes at most one row, the one with the largest expires_in.
			ArrayList<User> users = new EntityDao<User>(User.class).query("islogin=1", 1, "expires_in desc");
			if (users.size() > 0) {
				user = users.get(0);
			}
		}
		return user;
	}

	public void setCurrentUser(User user) {
		this.user = user;
	}

	/**
	 * 退出登录：清除保存的用户
	 */
	public void logout() {
		new EntityDao<User>(User.class).delete("islogin=1");
		// Clearing the memory copy makes the next getCurrentUser query the database again.
		user = null;
	}
}
