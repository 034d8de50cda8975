/*
 * Fixed set of namespaces, each holding a short lower-case description.
 */
package com.garnonia.palife.common.redis;

public enum NameSpaceEnum {

	PT("portal"),UGC("ugc"),FN("finance");
	
	private String desc;

	private NameSpaceEnum(String desc) {
		this.desc = desc;
	}
}
