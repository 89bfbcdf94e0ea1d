/*
 * Plain holder; items starts empty and untyped, and title starts null.
 */
package com.quadarix.model;

import java.util.ArrayList;
import java.util.List;

/** A titled list of a program's entries: its Douban reviews, or the episodes of a season. */
public class DoubanReviewList {
	public String title;
	public List items = new ArrayList();
}
