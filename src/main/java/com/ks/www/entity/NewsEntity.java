/*
 * Holds one news item read by NewsListAdapter, which shows title and ctime and uses id as the row
 * id. id is the primary field, and ctime and utime are longs, so the adapter's ctime times 1000
 * stays in long arithmetic.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
 *新闻 实体类
 *  
 */
@GezitechEntity.TableInfo(tableName="NewsEntity")
public class NewsEntity extends GezitechEntity{
	
	private static final long serialVersionUID = 1L;
	@FieldInfo(fieldName="id",jsonName="id",isPrimary=true)
	public long id;
	@FieldInfo(fieldName="title",jsonName="title")
	public String title;
	@FieldInfo(fieldName="content",jsonName="content")
	public String content;
	@FieldInfo(fieldName="ctime",jsonName="ctime")
	public long ctime;
	@FieldInfo(fieldName="utime",jsonName="utime")
	public long utime;
	public NewsEntity(){}
	public NewsEntity(JSONObject jsonObject){
		super(jsonObject);
	}
}
