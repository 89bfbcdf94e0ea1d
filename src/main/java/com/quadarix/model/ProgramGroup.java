/*
 * Plain holder; items starts empty and totalPages starts at 0.
 */
package com.quadarix.model;

import java.util.ArrayList;

/** The tags (ProgramItem2) of a list site. */
public class ProgramGroup {
    public int totalPages;
    public ArrayList items = new ArrayList();
}
