/*
 * Null-or-empty check for strings: true for null or length zero.
 */
package com.obnedor.util;

/**
 * 字符串相关操作工具类
 */
public class StringUtil {

	/**
	 * 判断字符串是否为null或空串
	 */
	public static boolean isStringEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
