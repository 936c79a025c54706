/*
 * Checked exception that carries a message together with the underlying cause, such as a JSON
 * parse error.
 */
package com.ks.basic;

/**
 * 应用内部的异常（如服务器返回的内容无法解析）
 */
public class GezitechException extends Exception {
	private static final long serialVersionUID = 1L;

	public GezitechException(String message, Throwable cause) {
		super(message, cause);
	}
}
