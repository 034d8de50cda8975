/*
 * Tests for the array, list and set helpers that convert collections element by element through a
 * Converter.
 */
package com.garnonia.palife.common.util.collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class CollectionUtilsTest {

	@Test
	public void arrayConvertMapsByIndexIntoTargetClass() {
		String[] out = ArrayUtils.convert(new Integer[] {1, null, 3}, String.class, i -> i == null ? null : "n" + i);
		// The result is a real String[] built for the target class, not an Object[].
		assertEquals(String[].class, out.getClass());
		assertArrayEquals(new String[] {"n1", null, "n3"}, out);
		// A null array returns null without touching the converter, even when the converter is
		// null.
		assertNull(ArrayUtils.convert((Integer[]) null, String.class, null));
	}

	@Test(expected = IllegalArgumentException.class)
	public void arrayConvertRejectsNullConverter() {
		ArrayUtils.convert(new Integer[0], String.class, null);
	}

	@Test
	public void listHelpers() {
		assertTrue(ListUtils.newList((String[]) null).isEmpty());
		List<String> list = ListUtils.newList(new String[] {"a", "b", "c"});
		List<String> sub = ListUtils.subList(list, 1, 3);
		// sub still reads b, c after this change, so subList is expected to return a copy.
		list.set(1, "x");
		assertEquals(Arrays.asList("b", "c"), sub);

		ListUtils.addAll(list, new String[] {"d"});
		assertEquals(Arrays.asList("a", "x", "c", "d"), list);

		// Elements that convert to null are dropped: "b" maps to null, leaving A and C.
		assertEquals(Arrays.asList("A", "C"), ListUtils.convert(Arrays.asList("a", "b", "c"), s -> "b".equals(s) ? null : s.toUpperCase()));
	}

	@Test
	public void setConvertKeepsOneNullAndCollapsesEqualResults() {
		List<String> in = Arrays.asList("a", "A", "b", "c", "d");
		// "a" and "A" both map to "a", and b, c and d all map to null, so the set holds one "a"
		// and one null.
		assertEquals(new HashSet<>(Arrays.asList("a", null)), SetUtils.convert(in, s -> "a".equalsIgnoreCase(s) ? "a" : null));
	}
}
