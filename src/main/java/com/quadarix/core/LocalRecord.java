/*
 * Plain holder that pairs a name with an untyped list; both start non-null.
 */
package com.quadarix.core;

import java.util.ArrayList;

/** A named list of locally kept records. */
public class LocalRecord {
    public String name = "";
    public ArrayList items = new ArrayList();
}
