/*
 * Holds one exchangeable goods entry with name, logo, count, price and creation time, each field
 * named alike for storage and JSON. No field is flagged primary, and the JSONObject constructor
 * defers to the superclass.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
 * 兑换--商品列表
 */
@GezitechEntity.TableInfo(tableName="GoodsEntity")
public class GoodsEntity extends GezitechEntity{
	private static final long serialVersionUID = 1L;
	
	@FieldInfo(fieldName="id",jsonName="id")
	public int id;
	@FieldInfo(fieldName="name",jsonName="name")
	public String name;
	@FieldInfo(fieldName="logo",jsonName="logo")
	public String logo;
	@FieldInfo(fieldName="num",jsonName="num")
	public int num;
	@FieldInfo(fieldName="price",jsonName="price")
	public double price;
	@FieldInfo(fieldName="ctime",jsonName="ctime")
	public int ctime;
	public GoodsEntity(){}
	public GoodsEntity(JSONObject jsonObject){
		super(jsonObject);
	}
}
