/*
 * Plain holder; items starts as an empty untyped list.
 */
package com.quadarix.model;

import java.util.ArrayList;

/** One page of a paged poster list. */
public class MvPage {
    public int pageIndex;
    public int currentPage;
    public ArrayList items = new ArrayList();
}
