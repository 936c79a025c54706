/*
 * Holds entities in insertion order and leaves loading to subclasses through fetchData, which
 * receives a linking field's annotation info and a key value.
 */
package com.ks.entity;

import android.content.Context;

import com.ks.basic.GezitechEntity;

import java.util.ArrayList;

/**
 * 实体集合；fetchData 由子类按关联字段加载
 */
public abstract class GezitechEntityAbstractCollection {
	private final ArrayList<GezitechEntity> entities = new ArrayList<GezitechEntity>();

	protected GezitechEntityAbstractCollection() {
	}

	public void addEntity(GezitechEntity entity) {
		entities.add(entity);
	}

	public GezitechEntity getEntity(int index) {
		return entities.get(index);
	}

	public ArrayList<GezitechEntity> getEntityList() {
		// Returns the live list, so changes made by the caller affect this collection.
		return entities;
	}

	public abstract void fetchData(GezitechEntity.FieldInfoCache fic, Object key, Context context);
}
