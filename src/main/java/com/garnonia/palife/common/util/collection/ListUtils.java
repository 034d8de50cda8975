/*
 * Builds fresh ArrayLists from arrays, sublists and converted collections. Null inputs are treated
 * as empty, except in subList.
 */
package com.garnonia.palife.common.util.collection;

import com.garnonia.palife.common.util.function.Converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * List 一些实用方法
 */
public class ListUtils {
    public static <T> List<T> newList(T[] t) {
        List<T> list = new ArrayList<>();
        if(t != null) {
            for(T t2 : t) {
                list.add(t2);
            }
            return list;
        }
        return list;
    }

    /**
     * 用于返回一个新的子 List
     * @param list 原始 List
     * @param fromIndex
     * @param toIndex
     * @return 新的子 List
     */
    public static <T> List<T> subList(List<T> list, int fromIndex, int toIndex) {
        List<T> ret = new ArrayList<T>();
        // Copying detaches the result, so changes to it do not reach the original. Indices follow
        // List.subList: fromIndex is inclusive, toIndex is exclusive, and out-of-range values
        // throw.
        ret.addAll(list.subList(fromIndex, toIndex));
        return ret;
    }

    public static <T> void addAll(List<T> list, T[] array) {
        if(list == null || array == null) {
            return;
        }
        for(T t : array) {
            list.add(t);
        }
    }


    public static <S, T> List<T> convert(Collection<S> collection, Converter<S, T> function) {
        List<T> list = new ArrayList<>();
        if(collection == null || function == null) {
            return list;
        }

        T t;
        for(S f : collection) {
            t = function.convert(f);
            // Nulls from the converter are dropped, so the result can be shorter than the input:
            // converting [a, b] where b maps to null gives one element.
            if(t != null) {
                list.add(t);
            }
        }

        return list;
    }
}
