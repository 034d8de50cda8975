package com.garnonia.palife.common.util.collection;

import com.garnonia.palife.common.util.function.Converter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 集合工具类
 *
 */
public class SetUtils {

	/**
	 * 集合转换
	 *
	 * @param collection 需要转换的集合
	 * @param converter  转换器
	 * @param <S>
	 * @param <T>
	 * @return
	 */
	public static <S, T> Set<T> convert (Collection<S> collection, Converter<S, T> converter) {
		// Unlike ListUtils.convert, null results are kept as a single null element, and equal
		// results collapse into one.
		Set<T> set = new HashSet<>();
		if(collection == null || converter == null) {
			return set;
		}

		for(S s : collection) {
			set.add(converter.convert(s));
		}

		return set;
	}
}
