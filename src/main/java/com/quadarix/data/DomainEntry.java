/*
 * Plain name and value pair; both strings start empty rather than null.
 */
package com.quadarix.data;

public class DomainEntry {
    public String name = "";
    public String value = "";
}
