/*
 * User record mapped to the User table, where every annotated field's column has the same name as
 * the field. Fields from id to invite also read a JSON key of the same name through the base-class
 * constructor. access_token, expires_in and islogin have no JSON key, so only code sets them
 * before they are stored locally.
 */
package com.ks.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
 * 用户（登录后保存在本地，islogin=1 为当前登录用户）
 */
@GezitechEntity.TableInfo(tableName="User")
public class User extends GezitechEntity {
	private static final long serialVersionUID = 1L;

	@FieldInfo(fieldName="id",jsonName="id",isPrimary=true)
	public long id;
	@FieldInfo(fieldName="uid",jsonName="uid")
	public long uid;
	@FieldInfo(fieldName="username",jsonName="username")
	public String username;
	@FieldInfo(fieldName="nickname",jsonName="nickname")
	public String nickname;
	@FieldInfo(fieldName="address",jsonName="address")
	public String address;
	@FieldInfo(fieldName="phone",jsonName="phone")
	public String phone;
	@FieldInfo(fieldName="cityid",jsonName="cityid")
	public int cityid;
	@FieldInfo(fieldName="officeaddress",jsonName="officeaddress")
	public String officeaddress;
	@FieldInfo(fieldName="hobby",jsonName="hobby")
	public String hobby;
	/**
	 * Stored as int, so a larger JSON number is narrowed by Number.intValue.
	 */
	@FieldInfo(fieldName="ctime",jsonName="ctime")
	public int ctime;
	@FieldInfo(fieldName="utime",jsonName="utime")
	public int utime;
	@FieldInfo(fieldName="groupId",jsonName="groupId")
	public long groupId;
	@FieldInfo(fieldName="sex",jsonName="sex")
	public int sex;
	@FieldInfo(fieldName="age",jsonName="age")
	public int age;
	@FieldInfo(fieldName="birthday",jsonName="birthday")
	public String birthday;
	@FieldInfo(fieldName="marriage",jsonName="marriage")
	public int marriage;
	@FieldInfo(fieldName="fertility",jsonName="fertility")
	public int fertility;
	@FieldInfo(fieldName="buycar",jsonName="buycar")
	public int buycar;
	@FieldInfo(fieldName="education",jsonName="education")
	public int education;
	@FieldInfo(fieldName="income",jsonName="income")
	public int income;
	@FieldInfo(fieldName="industry",jsonName="industry")
	public int industry;
	@FieldInfo(fieldName="job",jsonName="job")
	public int job;
	@FieldInfo(fieldName="isperfect",jsonName="isperfect")
	public int isperfect;
	/**
	 * Accepts a JSON number or a numeric string, such as "12.5", which gives 12.5.
	 */
	@FieldInfo(fieldName="money",jsonName="money")
	public double money;
	@FieldInfo(fieldName="typeids",jsonName="typeids")
	public String typeids;
	@FieldInfo(fieldName="invite",jsonName="invite")
	public String invite;
	/**
	 * 以下只保存在本地
	 */
	@FieldInfo(fieldName="access_token")
	public String access_token;
	/**
	 * When several stored users have islogin=1, the current-user lookup takes the one with the
	 * largest value.
	 */
	@FieldInfo(fieldName="expires_in")
	public long expires_in;
	/**
	 * 1 marks the stored current user, and logout deletes every row with islogin=1.
	 */
	@FieldInfo(fieldName="islogin")
	public int islogin;

	public User() {
	}

	public User(JSONObject jsonObject) {
		super(jsonObject);
	}
}
