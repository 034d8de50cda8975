/*
 * Reads settings from classpath properties files by resource name, loading the file again on every
 * call instead of caching it.
 */
package com.garnonia.palife.common.util;

import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class PropertiesUtil {
    public static Properties getSystemProperties(String resourceName) {
        Properties prop = null;
        try {
            // loadAllProperties merges every classpath resource with this name. If none exists,
            // the result is empty, not null.
            prop = PropertiesLoaderUtils.loadAllProperties(resourceName);
            return prop;
        } catch (IOException e1) {
            // On an I/O failure null comes back, and the getters below then throw
            // NullPointerException when they call getProperty.
            return null;
        }

    }
    public static String getContextCoreProperty(String propertyName){
    	return getSystemProperties("context-smp-portal.properties").getProperty(propertyName);
    }
    
    public static String getContextCoreProperty(String propertyName, String defaultValue){
    	String value = getSystemProperties("context-smp-portal.properties").getProperty(propertyName);
    	// Blank means null, empty or whitespace only, so a value of "  " falls back to
    	// defaultValue.
    	return StringUtils.isBlank(value) ? defaultValue : value;
    }
    
    public static String getContextPasswordProperty(String propertyName){
    	return getSystemProperties("context-smp-portal-password.properties").getProperty(propertyName);
    }
    
    public static Properties getCyberProperties(){
    	return getSystemProperties("context-smp-portal-password.properties");
    }
    
    public static Properties getInterceptionProperties(){
    	return getSystemProperties("context-smp-portal-interception.properties");
    }
}
