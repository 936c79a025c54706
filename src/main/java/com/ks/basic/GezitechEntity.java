/*
 * Maps entity fields to JSON keys and columns through runtime annotations. getFieldInfos collects
 * the annotated fields of a class and its superclasses once and caches them. The JSON constructor
 * uses that list to copy each keyed value through setValue. asRequestParamsArray uses the same
 * list to send non-null values keyed by column name.
 */
package com.ks.basic;

import com.ks.model.Item;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 实体基类：字段由 FieldInfo 注解映射到 JSON 键（jsonName）和数据库列（fieldName），
 * 表名由 TableInfo 注解给出
 */
public abstract class GezitechEntity implements Item, Serializable {
	private static final long serialVersionUID = 1L;

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface TableInfo {
		String tableName();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface FieldInfo {
		String fieldName();

		/** 为空时不从 JSON 读取 */
		String jsonName() default "";

		boolean isPrimary() default false;

		/** 关联对象的字段名，为空表示不关联 */
		String outerKey() default "";

		Class<? extends GezitechEntity> outerType() default GezitechEntity.class;
	}

	public static class FieldInfoCache {
		public FieldInfo fieldInfo;
		public Field field;
		public String fieldName;
	}

	/**
	 * One list per entity class, filled on the first getFieldInfos call; access is guarded by that
	 * method being synchronized.
	 */
	private static final HashMap<Class<?>, ArrayList<FieldInfoCache>> cache = new HashMap<Class<?>, ArrayList<FieldInfoCache>>();

	/**
	 * 一个实体类（含父类）所有带 FieldInfo 注解的字段
	 */
	public static synchronized ArrayList<FieldInfoCache> getFieldInfos(Class<?> type) {
		ArrayList<FieldInfoCache> list = cache.get(type);
		if (list == null) {
			list = new ArrayList<FieldInfoCache>();
			// Walks from the class up through its superclasses and stops before Object, so
			// inherited annotated fields are included after the subclass's own fields.
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					FieldInfo info = f.getAnnotation(FieldInfo.class);
					if (info != null) {
						// Lets the later field get and set calls reach private fields.
						f.setAccessible(true);
						FieldInfoCache fic = new FieldInfoCache();
						fic.fieldInfo = info;
						fic.field = f;
						fic.fieldName = info.fieldName();
						list.add(fic);
					}
				}
			}
			cache.put(type, list);
		}
		return list;
	}

	/**
	 * Linear search by column name that returns the first match, or null when no field has that
	 * name.
	 */
	public static FieldInfoCache getFieldInfo(Class<? extends GezitechEntity> type, String fieldName) {
		for (FieldInfoCache fic : getFieldInfos(type)) {
			if (fic.fieldName.equals(fieldName)) {
				return fic;
			}
		}
		return null;
	}

	public GezitechEntity() {
	}

	public GezitechEntity(JSONObject json) {
		for (FieldInfoCache fic : getFieldInfos(getClass())) {
			String key = fic.fieldInfo.jsonName();
			// Skips fields with an empty jsonName, keys absent from the object, and JSON null. A
			// value that fails conversion is logged and leaves that field at its default, while
			// the other fields still load.
			if (key.length() > 0 && json.has(key) && !json.isNull(key)) {
				try {
					setValue(fic.field, json.get(key));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 按字段类型赋值，value 为数字或字符串
	 */
	public void setValue(Field field, Object value) throws IllegalAccessException {
		// Numbers convert directly and anything else goes through Double.parseDouble. For example,
		// the string "3.9" for an int field parses to 3.9 and is cast to 3. A non-numeric string
		// throws NumberFormatException. Fields of any other type are left unchanged.
		Class<?> t = field.getType();
		String s = String.valueOf(value);
		if (t == String.class) {
			field.set(this, s);
		} else if (t == int.class || t == Integer.class) {
			field.set(this, value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(s));
		} else if (t == long.class || t == Long.class) {
			field.set(this, value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(s));
		} else if (t == double.class || t == Double.class) {
			field.set(this, value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(s));
		}
	}

	/**
	 * 以字段名为键的请求参数（值为空的字段不放入）
	 */
	public RequestParams asRequestParamsArray() {
		RequestParams params = new RequestParams();
		for (FieldInfoCache fic : getFieldInfos(getClass())) {
			try {
				Object value = fic.field.get(this);
				// Primitive fields are boxed and never null, so they are always sent, such as 0
				// for an unset int; only null reference fields are left out.
				if (value != null) {
					params.put(fic.fieldName, String.valueOf(value));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return params;
	}
}
