/*
 * Converts a string of data into an instance of the given class.
 */
package com.brirenia.commons.data;

public interface Unmarshaller<T> {
	
	public T unmarshal(Class<T> clazz,String data) throws UnmarshallerException;
	
}
