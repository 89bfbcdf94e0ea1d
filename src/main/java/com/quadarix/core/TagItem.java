/*
 * Holds only the tag's name; the field starts null, not empty.
 */
package com.quadarix.core;

/** A subscribed tag. */
public class TagItem {
	public String name;
}
