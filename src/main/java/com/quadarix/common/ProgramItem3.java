/*
 * Extends the model ProgramItem with poster, tag and icon fields; strings start empty and numbers
 * at 0.
 */
package com.quadarix.common;

/** A poster of a list page: what the poster walls show and what OK opens. */
public class ProgramItem3 extends com.quadarix.model.ProgramItem {
    /**
     * This is separate from the imageUrl field that BigPosterItemView loads.
     */
    public String imgUrl = "";
    public String tagCode = "";
    public String tagUrl = "";
    public String iconCode = "";
    public String collectType = "";
    /** link type: 1 program, 4 subject, 12 not supported here */
    public int contentType;
    public int subType;
    public int duration;
    public int cardType;
    public int sourceType;
    public boolean isNew;
    public boolean isUpdate;
}
