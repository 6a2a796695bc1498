/*
 * Describes a place by country and town, with its own string form.
 */
package com.brirenia.commons.social;

public interface Location {
	
	String getCountry();
	
	String getTown();
	
	@Override
	String toString();
}
