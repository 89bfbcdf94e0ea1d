/*
 * Plain holder; code and title start empty, and items starts null until assigned.
 */
package com.quadarix.model;

import java.util.ArrayList;

/** A group of home recommendation positions (PositionItem). */
public class PositionGroup {
    public String code = "";
    public String title = "";
    public int type;
    public ArrayList items;
}
