/*
 * Maps one configuration row, keyed by id, to the SysConfigEntity table through the base entity's
 * TableInfo and FieldInfo annotations. Every value except the key, including ctime, is held as a
 * string.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

@GezitechEntity.TableInfo(tableName = "SysConfigEntity")
public class SysConfigEntity extends GezitechEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is read from and written to the JSON name system_id rather than id.
	 */
	@FieldInfo(fieldName = "id", isPrimary = true,jsonName="system_id")
	public long id;
    
	@FieldInfo(fieldName="descript",jsonName="descript")
    public String descript;
    
	@FieldInfo(fieldName="name",jsonName="name")
    public String name;
    
	@FieldInfo(fieldName="variable",jsonName="variable")
    public String variable;
    
	@FieldInfo(fieldName="value",jsonName="value")
    public String value;
    
	@FieldInfo(fieldName="ctime",jsonName="ctime")
    public String ctime;

}
