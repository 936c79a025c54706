/*
 * Carries an id and litpic with no table or field annotations and only the implicit constructor.
 */
package com.ks.www.entity;

import com.ks.basic.GezitechEntity;

public class SliderEntity extends GezitechEntity{
	private static final long serialVersionUID = 1L;

	public long id;
	public String litpic;
	
	
}
