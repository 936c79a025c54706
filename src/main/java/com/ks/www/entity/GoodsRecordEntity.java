/*
 * Holds one exchange record: its own id, gid and uid, the goods name and price, a result string,
 * an int state and a long ctime, each named alike for storage and JSON. No field is flagged
 * primary, and ctime is a long here while GoodsEntity keeps it as an int.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
 * 兑换--兑换记录列表
 *  
 */
@GezitechEntity.TableInfo(tableName="GoodsRecordEntity")
public class GoodsRecordEntity extends GezitechEntity{
	private static final long serialVersionUID = 1L;
	
	@FieldInfo(fieldName="id",jsonName="id")
	public int id;
	@FieldInfo(fieldName="gid",jsonName="gid")
	public int gid;
	@FieldInfo(fieldName="uid",jsonName="uid")
	public int uid;
	@FieldInfo(fieldName="name",jsonName="name")
	public String name;
	@FieldInfo(fieldName="price",jsonName="price")
	public double price;
	@FieldInfo(fieldName="result",jsonName="result")
	public String result;
	@FieldInfo(fieldName="state",jsonName="state")
	public int state;
	@FieldInfo(fieldName="ctime",jsonName="ctime")
	public long ctime;
	public GoodsRecordEntity(){}
	public GoodsRecordEntity(JSONObject jsonObject){
		super(jsonObject);
	}
}
