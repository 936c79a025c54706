/*
 * A record stored by EntityDao in table IncomeEntity. Each FieldInfo gives the column name and the
 * JSON key. The int id becomes an INTEGER PRIMARY KEY, money becomes REAL, and every other field
 * becomes INTEGER.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
 * 收入记录：本地保存后由心跳上传到服务器
 * type: 2 右划 3 左划(网页) 4 下载任务 5 分享 6 积分墙
 */
@GezitechEntity.TableInfo(tableName="IncomeEntity")
public class IncomeEntity extends GezitechEntity{
	private static final long serialVersionUID = 1L;

	@FieldInfo(fieldName="id",jsonName="id",isPrimary=true)
	public int id;
	@FieldInfo(fieldName="uid",jsonName="uid")
	public long uid;
	@FieldInfo(fieldName="aid",jsonName="aid")
	public long aid;
	@FieldInfo(fieldName="money",jsonName="money")
	public double money;
	@FieldInfo(fieldName="type",jsonName="type")
	public int type;
	@FieldInfo(fieldName="intime",jsonName="intime")
	public int intime;
	@FieldInfo(fieldName="ctime",jsonName="ctime")
	public long ctime;

	/**
	 * EntityDao.query needs this no-argument constructor to create a row's entity.
	 */
	public IncomeEntity(){}

	public IncomeEntity(JSONObject jsonObject){
		super(jsonObject);
	}
}
