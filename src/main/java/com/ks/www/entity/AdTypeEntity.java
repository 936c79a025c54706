/*
 * Holds one ad type with its name and count, together with the paging fields thisPage, countPage
 * and pageSize, each field named alike for storage and JSON. No field is flagged primary, and
 * ctime is a String here, not a number.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
* 广告
 *  
 */

@GezitechEntity.TableInfo(tableName="AdTypeEntity")
public class AdTypeEntity extends GezitechEntity{
	
	private static final long serialVersionUID = 1L;
	@FieldInfo(fieldName="id",jsonName="id")
	public int id;
	@FieldInfo(fieldName="name",jsonName="name")
	public String name;
	@FieldInfo(fieldName="count",jsonName="count")
	public int count;
	@FieldInfo(fieldName="ctime",jsonName="ctime")
	public String ctime;
	@FieldInfo(fieldName="thisPage",jsonName="thisPage")
	public int thisPage;
	@FieldInfo(fieldName="countPage",jsonName="countPage")
	public int countPage;
	@FieldInfo(fieldName="pageSize",jsonName="pageSize")
	public int pageSize;
	public AdTypeEntity(){}
	
	public AdTypeEntity(JSONObject jsonObject){
		super(jsonObject);
	}
}
