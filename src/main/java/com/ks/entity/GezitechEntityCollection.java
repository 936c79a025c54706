/*
 * Holds entities of one type T on top of the base collection's untyped storage and casts them on
 * the way out. It can also fill itself from the database: fetchData looks up rows of the field's
 * outer type whose outerKey column equals the given key, then adds each one.
 */
package com.ks.entity;

import android.content.Context;

import com.ks.basic.GezitechEntity;
import com.ks.util.FileNameUtil;
import com.ks.service.db.EntityDao;

import java.io.Serializable;
import java.util.ArrayList;

public class GezitechEntityCollection<T extends GezitechEntity>  extends GezitechEntityAbstractCollection implements Serializable{
	public GezitechEntityCollection() {
		super();
	}
	

	/**
	 * 添加实体对象
	 * @param entity 实体对象
	 */
	public void add(T entity) {
		addEntity(entity);
	}
	
	/**
	 * 根据索引获取对象
	 * @param index 索引偏移
	 * @return 实体对象
	 */
	@SuppressWarnings("unchecked")
	public T get(int index) {
		return (T)getEntity(index);
	}
	
	/**
	 * 转换成ArrayList对象
	 * @return ArrayList对象
	 */
	public ArrayList<T> getList() {
		ArrayList<GezitechEntity> sList = getEntityList();
		ArrayList<T> dList = new ArrayList<T>();
		
		// The result is a new list, so adding to or removing from it leaves the collection
		// unchanged. Each element is cast to T without a check.
		for(GezitechEntity e : sList) {
			dList.add((T)e);
		}
		
		return dList;
	}


	//<<<--------------------- 数据抓取方法 ----------->>> 
	
	@Override
	public void fetchData(GezitechEntity.FieldInfoCache fic, Object key, Context context) {
		// 先分析Annotation注解，确定关联字段
		// 如果outerField注解不等于空，说明要通过outerField指定的关联字段outerKey来关联对象
		if(fic.fieldInfo.outerKey() == null ||
			fic.fieldInfo.outerType().equals(GezitechEntity.class)) {
			// 不需要通过关联注解抓取的，是基本数据元素，需要在别的地方来处理
			return ;
		}
		
		// The DAO is typed by the annotated outer type, so the rows it returns are of that class.
		EntityDao<T> dao = new EntityDao<T>(context, (Class<T>)fic.fieldInfo.outerType());
		
		String oKey = fic.fieldInfo.outerKey();
		// A blank outerKey falls back to the id column. A null outerKey already returned above.
		oKey = FileNameUtil.isEmpty(oKey) ? "id" : oKey;
		GezitechEntity.FieldInfoCache refField = GezitechEntity.getFieldInfo(fic.fieldInfo.outerType(), oKey);
		// If the outer type has no field with that name, nothing is queried and the collection
		// stays as it was.
		if(refField != null) {
			String quote = EntityDao.quoteFor(refField.field.getType());

			// Builds a where clause of the form column=quote+key+quote, with the quote chosen by
			// quoteFor from the referenced field's Java type. Each row returned is appended.
			ArrayList<T> list = dao.query(refField.fieldName + "=" + quote + key + quote, 0, null);
			if(list != null && list.size() > 0) {
				for(T t : list) {
					add(t);
				}
			}
		}
	}
}
