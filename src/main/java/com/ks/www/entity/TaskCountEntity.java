/*
 * Holds the amount earned on each of the three tasks, built empty or from a JSON object through
 * the base constructor. RenWuFragment formats these totals and adds new awards to them.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

import org.json.JSONObject;

public class TaskCountEntity extends GezitechEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the three totals, id has no FieldInfo annotation, and the class has no TableInfo.
	 */
	public long id;

	@FieldInfo(fieldName = "taskonecount", jsonName = "taskonecount")
	public double taskonecount;

	@FieldInfo(fieldName = "tasktwocount", jsonName = "tasktwocount")
	public double tasktwocount;

	@FieldInfo(fieldName = "taskthreecount", jsonName = "taskthreecount")
	public double taskthreecount;

	public TaskCountEntity() {

	}

	public TaskCountEntity(JSONObject json) {
		super(json);
	}
}
