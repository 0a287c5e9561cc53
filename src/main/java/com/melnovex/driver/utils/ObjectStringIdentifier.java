/*
 * Contract for objects that expose a string identifier through getId.
 */
package com.melnovex.driver.utils;

public interface ObjectStringIdentifier {
	public String getId();
}
