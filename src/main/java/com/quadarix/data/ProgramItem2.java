/*
 * Plain holder of a list-page tag. All strings start empty and both ints start at zero; nothing
 * here checks the values.
 */
package com.quadarix.data;

/** A tag of a list page: the category or sub-list it loads. */
public class ProgramItem2 {
    public String code = "";
    public String title = "";
    public String name = "";
    public String subTitle = "";
    public String description = "";
    public String contentType = "";
    public String templateCode = "";
    public String requestType = "";
    public int type;
    public int linkType;
}
