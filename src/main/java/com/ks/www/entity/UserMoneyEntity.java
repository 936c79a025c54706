/*
 * Carries a user's money figures as doubles, each mapped by FieldInfo to a column and JSON key of
 * the same spelling. Instances are built either empty or from a JSON object through the
 * GezitechEntity constructor, which fills the annotated fields.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

@GezitechEntity.TableInfo(tableName = "UserMoneyEntity")
public class UserMoneyEntity extends GezitechEntity {

	private static final long serialVersionUID = 1L;

	public UserMoneyEntity() {

	}

	public UserMoneyEntity(JSONObject json) {
		super(json);
	}

	@FieldInfo(fieldName = "tswk", jsonName = "tswk")
	public double tswk;

	@FieldInfo(fieldName = "inmonth", jsonName = "inmonth")
	public double inmonth;

	@FieldInfo(fieldName = "topmonth", jsonName = "topmonth")
	public double topmonth;

	@FieldInfo(fieldName = "sharemeney", jsonName = "sharemeney")
	public double sharemeney;

	@FieldInfo(fieldName = "taskmeney", jsonName = "taskmeney")
	public double taskmeney;

	@FieldInfo(fieldName = "leftmeney", jsonName = "leftmeney")
	public double leftmeney;

	/**
	 * The column and JSON names for this field and Invitemeney start with a capital letter, unlike
	 * the other fields, so any code matching them by name must use that spelling.
	 */
	@FieldInfo(fieldName = "Rightmeney", jsonName = "Rightmeney")
	public double Rightmeney;

	@FieldInfo(fieldName = "Invitemeney", jsonName = "Invitemeney")
	public double Invitemeney;

	@FieldInfo(fieldName = "sameday", jsonName = "sameday")
	public double sameday;
	
	@FieldInfo(fieldName = "resmeney", jsonName = "resmeney")
	public double resmeney;
}
