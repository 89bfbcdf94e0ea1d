/*
 * Plain holder; items starts empty and hasMore starts false.
 */
package com.quadarix.model;

import java.util.ArrayList;
import java.util.List;

/** A subject's items for the sidebar presenters; hasMore adds the "more" entry. */
public class SubjectData {
	public List items = new ArrayList();
	public boolean hasMore;
}
