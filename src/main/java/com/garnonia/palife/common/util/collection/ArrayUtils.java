/*
 * Adds to the commons-lang ArrayUtils a method that maps each array element into a new array of a
 * given class.
 */
package com.garnonia.palife.common.util.collection;

import com.garnonia.palife.common.util.ReflectionUtils;
import com.garnonia.palife.common.util.function.Converter;

/**
 * 数组工具类
 *
 */
public class ArrayUtils extends org.apache.commons.lang.ArrayUtils {

	public static <S, T> T[] convert(S[] input, Class<T> targetClass, Converter<S, T> converter) {
		if(input == null) {
			return null;
		}

		// A null input returns null before the converter is checked.
		if(converter == null) {
			throw new IllegalArgumentException("converter is null.");
		}

		T[] targetArray = ReflectionUtils.newArray(targetClass, input.length);
		for(int i = 0; i < input.length; i++) {
			targetArray[i] = converter.convert(input[i]);
		}

		return targetArray;
	}
}
