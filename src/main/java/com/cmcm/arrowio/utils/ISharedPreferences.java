/*
 * Declares a typed key-value store with a getter and a setter for each of string, long, int, float
 * and boolean; every getter takes the value to return when the key has no stored entry.
 */
package com.cmcm.arrowio.utils;

public interface ISharedPreferences {
	// string
	public String getStringValue(String key, String defaultValue);
	public void setStringValue(String key, String value);
	
	// long
	public long getLongValue(String key, long defaultValue);
	public void setLongValue(String key, long value);
	
	// int
	public int getIntValue(String key, int defaultValue);
	public void setIntValue(String key, int value);
	
	// float
	public float getFloatValue(String key, float defaultValue);
	public void setFloatValue(String key, float value);
	
	// boolean
	public boolean getBooleanValue(String key, boolean defaultValue);
	public void setBooleanValue(String key, boolean value);
}
