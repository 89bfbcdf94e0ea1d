/*
 * The two stores are separate: release adds to the free list without touching the used map, so a
 * caller taking a view out of use also removes its index or clears.
 */
package com.quadarix.live.support;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Views in use keyed by item index, and released views kept for reuse. */
public class ViewPool {
	private final Map<Integer, View> used = new HashMap<Integer, View>();
	private final List<View> free = new ArrayList<View>();

	public View obtain() {
		// The view released last is reused first; null means the caller must create a new view.
		return free.isEmpty() ? null : free.remove(free.size() - 1);
	}

	public void release(View view) {
		free.add(view);
	}

	public void put(int index, View view) {
		used.put(index, view);
	}

	public View get(int index) {
		return used.get(index);
	}

	public boolean contains(int index) {
		return used.containsKey(index);
	}

	public Iterator<Map.Entry<Integer, View>> entries() {
		return used.entrySet().iterator();
	}

	public void clear() {
		// Leaves the free list as it is.
		used.clear();
	}
}
