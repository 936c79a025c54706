/*
 * Holds one ad record as public fields, each marked with a FieldInfo that gives a field name and,
 * for all but two, a JSON name. id is the only field flagged as primary. The JSONObject
 * constructor hands the object to the superclass constructor; the no-argument constructor leaves
 * numbers at zero and strings null.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
 * 广告
 *  
 */
@GezitechEntity.TableInfo(tableName="AdEntity")
public class AdEntity extends GezitechEntity{
		
	private static final long serialVersionUID = 1L;
	
	/**
	 * id is a long here, while AdTypeEntity keeps its id as an int.
	 */
	@FieldInfo(fieldName="id",jsonName="id",isPrimary=true)
	public long id;
	@FieldInfo(fieldName="name",jsonName="name")
	public String name;
	@FieldInfo(fieldName="fid",jsonName="fid")
	public long fid;
	@FieldInfo(fieldName="apkname",jsonName="apkname")
	public String apkname;
	@FieldInfo(fieldName="applogo",jsonName="applogo")
	public String applogo;
	@FieldInfo(fieldName="openurl",jsonName="openurl")
	public String openurl;
	@FieldInfo(fieldName="apksize",jsonName="apksize")
	public String apksize;
	@FieldInfo(fieldName="downurl",jsonName="downurl")
	public String downurl;
	@FieldInfo(fieldName="packages",jsonName="packages")
	public String packages;
	@FieldInfo(fieldName="taskoneincome",jsonName="taskoneincome")
	public double taskoneincome;
	@FieldInfo(fieldName="tasktwoincome",jsonName="tasktwoincome")
	public int tasktwoincome;
	@FieldInfo(fieldName="apkdes",jsonName="apkdes")
	public String apkdes;
	@FieldInfo(fieldName="downpasstime",jsonName="downpasstime")
	public int downpasstime;
	@FieldInfo(fieldName="downusertime",jsonName="downusertime")
	public int downusertime;
	@FieldInfo(fieldName="leftprice",jsonName="leftprice")
	public double leftprice;
	@FieldInfo(fieldName="rightprice",jsonName="rightprice")
	public double rightprice;
	@FieldInfo(fieldName="downprice",jsonName="downprice")
	public double downprice;
	@FieldInfo(fieldName="citylist",jsonName="citylist")
	public String citylist;
	@FieldInfo(fieldName="apppic1",jsonName="apppic1")
	public String apppic1;
	@FieldInfo(fieldName="apppic2",jsonName="apppic2")
	public String apppic2;
	@FieldInfo(fieldName="appexplain",jsonName="appexplain")
	public String appexplain;
	@FieldInfo(fieldName="appintroduce",jsonName="appintroduce")
	public String appintroduce;
	@FieldInfo(fieldName="cid",jsonName="cid")
	public String cid;
	@FieldInfo(fieldName="type",jsonName="type")
	public int type;
	/**
	 * ctime and utime are ints here, while NewsEntity and GoodsRecordEntity keep ctime as a long.
	 */
	@FieldInfo(fieldName="ctime",jsonName="ctime")
	public int ctime;
	@FieldInfo(fieldName="utime",jsonName="utime")
	public int utime;
	@FieldInfo(fieldName="logo",jsonName="logo")
	public String logo;
	/**
	 * These two long fields give only a fieldName; every other field in this class also names a
	 * JSON key.
	 */
	@FieldInfo(fieldName="lastrighttime")
	public long lastrighttime;
	@FieldInfo(fieldName="lastlefttime")
	public long lastlefttime;
	public AdEntity(){}
	public AdEntity(JSONObject jsonObject){
		super(jsonObject);
	}
}
