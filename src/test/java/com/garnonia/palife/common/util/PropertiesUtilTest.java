/*
 * Checks property lookups from the context file and from a named resource, including fallback to a
 * default value.
 */
package com.garnonia.palife.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PropertiesUtilTest {

	@Test
	public void readsContextPropertiesWithDefaults() {
		assertEquals("palife", PropertiesUtil.getContextCoreProperty("portal.name"));
		assertEquals("palife", PropertiesUtil.getContextCoreProperty("portal.name", "default"));
		// A blank value falls back to the default, just as a missing key does.
		assertEquals("default", PropertiesUtil.getContextCoreProperty("portal.blank", "default"));
		assertEquals("default", PropertiesUtil.getContextCoreProperty("portal.missing", "default"));
	}

	@Test
	public void missingResourceGivesEmptyProperties() {
		// A missing resource gives empty properties, not null.
		assertTrue(PropertiesUtil.getSystemProperties("no-such-file.properties").isEmpty());
	}
}
