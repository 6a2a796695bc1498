/*
 * Gives access to a list of Connection objects or subtypes of them.
 */
package com.brirenia.commons.social;

import java.util.List;

public interface Connections {
	
	List<? extends Connection> getConnections();
	
}
