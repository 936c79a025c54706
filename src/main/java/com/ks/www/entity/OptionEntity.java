/*
 * Holds one option used by OptionAdapter and the dialogs, which key selections on id and show
 * name. The primary field is oid, which has no JSON name; id maps to JSON but is non-primary. The
 * boxed Long fields default to null, not zero.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

/**
 * 
 * 选项
 */
@GezitechEntity.TableInfo(tableName="OptionEntity")
public class OptionEntity extends GezitechEntity {
	private static final long serialVersionUID = 1L;

	@FieldInfo(fieldName = "oid", isPrimary = true)
	public Long oid;
	@FieldInfo(fieldName = "id", isPrimary = false, jsonName = "id")
	public Long id;
	@FieldInfo(fieldName = "parent_id")
	public Long parent_id;
	@FieldInfo(fieldName = "type", jsonName = "type")
	public String type;
	@FieldInfo(fieldName = "name", jsonName = "name")
	public String name;

	public OptionEntity() {
	}

	public OptionEntity(JSONObject jsonObject) {
		super(jsonObject);
	}
}
