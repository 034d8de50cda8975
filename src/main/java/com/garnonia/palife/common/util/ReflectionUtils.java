/*
 * Creates arrays through reflection, so generic code gets a real T[] instead of an Object[].
 */
package com.garnonia.palife.common.util;

import java.lang.reflect.Array;

/**
 * 反射工具类
 */
public class ReflectionUtils {

	/**
	 * 创建指定元素类型和长度的数组
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] newArray(Class<T> componentType, int length) {
		return (T[]) Array.newInstance(componentType, length);
	}
}
