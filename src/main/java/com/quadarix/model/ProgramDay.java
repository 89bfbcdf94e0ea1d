/*
 * Plain holder; items starts null and playDate starts empty.
 */
package com.quadarix.model;

import java.util.ArrayList;

/** A channel's programmes (ProgramItem) of one day. */
public class ProgramDay {
    public String playDate = "";
    public ArrayList items;
}
