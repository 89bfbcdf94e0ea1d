/*
 * Plain holder of the collection's indexes. Every map and list starts empty, never null, so
 * lookups work before anything is loaded. The collections are untyped, so readers must cast what
 * they take out.
 */
package com.quadarix.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The stored collection, indexed the way CollectParser keeps it in memory.
 */
public class LocalConfig {
    public Map cardsByGroup = new HashMap();
    public Map sidsByGroup = new HashMap();
    public Map sidsByType = new HashMap();
    public Map itemsByType = new HashMap();
    public ArrayList allSids = new ArrayList();
    public ArrayList subjectItems = new ArrayList();
    public ArrayList items = new ArrayList();
    public ArrayList collectIds = new ArrayList();
}
