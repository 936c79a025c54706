/*
 * Holds one slider ad record with primary id, cid, link and litpic, each named alike for storage
 * and JSON; the JSONObject constructor defers to the superclass.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
 * 轮播广告
 *  
 */
@GezitechEntity.TableInfo(tableName="SliderAdEntity")
public class SliderAdEntity extends GezitechEntity{
	
	private static final long serialVersionUID = 1L;
	@FieldInfo(fieldName="id",jsonName="id",isPrimary=true)
	public long id;
	@FieldInfo(fieldName="cid",jsonName="cid")
	public int cid;
	@FieldInfo(fieldName="link",jsonName="link")
	public String link;
	@FieldInfo(fieldName="litpic",jsonName="litpic")
	public String litpic;
	public SliderAdEntity(){}
	public SliderAdEntity(JSONObject jsonObject){
		super(jsonObject);
	}

}
