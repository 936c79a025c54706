package com.ks.model;

/**
 * 列表数据项（所有实体的标记接口）
 */
public interface Item {
}
