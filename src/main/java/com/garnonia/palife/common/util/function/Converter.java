/*
 * Declares a one-method conversion from type S to type T, so it can be written as a lambda.
 */
package com.garnonia.palife.common.util.function;

/**
 * 转换器：把 S 类型的对象转换为 T 类型
 */
public interface Converter<S, T> {
	T convert(S source);
}
