/*
 * Records one downloaded app, tied to other records by uid and aid, with its description, timing
 * fields, income figures and download price and URL. id is the only primary field, and every field
 * names a JSON key equal to its field name. Unlike most entities here it declares no constructors,
 * so only the implicit no-argument one exists and fields start at zero or null.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

@GezitechEntity.TableInfo(tableName="DownLoadSoftEntity")
public class DownLoadSoftEntity extends GezitechEntity{
	private static final long serialVersionUID = 1L;
	
	@FieldInfo(fieldName="id",jsonName="id",isPrimary=true)
	public long id;
	@FieldInfo(fieldName="apkname",jsonName="apkname")
	public String apkname;
	@FieldInfo(fieldName="applogo",jsonName="applogo")
	public String applogo;
	@FieldInfo(fieldName="uid",jsonName="uid")
	public long uid;
	@FieldInfo(fieldName="aid",jsonName="aid")
	public long aid;
	@FieldInfo(fieldName="apkdes",jsonName="apkdes")
	public String apkdes;
	@FieldInfo(fieldName="downpasstime",jsonName="downpasstime")
	public int downpasstime;
	@FieldInfo(fieldName="downusertime",jsonName="downusertime")
	public int downusertime;
	@FieldInfo(fieldName="taskoneincome",jsonName="taskoneincome")
	public double taskoneincome;
	@FieldInfo(fieldName="tasktwoincome",jsonName="tasktwoincome")
	public int tasktwoincome;
	@FieldInfo(fieldName="ctime",jsonName="ctime")
	public long ctime;
	@FieldInfo(fieldName="allincome",jsonName="allincome")
	public double allincome;
	@FieldInfo(fieldName="lastusetime",jsonName="lastusetime")
	public int lastusetime;
	@FieldInfo(fieldName="downprice",jsonName="downprice")
    public double downprice;
	@FieldInfo(fieldName="downurl",jsonName="downurl")
	public String downurl;
    
}
