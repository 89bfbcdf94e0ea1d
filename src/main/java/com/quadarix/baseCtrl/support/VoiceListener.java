/*
 * Interface a page part implements to register its voice commands as VoiceOperation entries and
 * run them.
 */
package com.quadarix.baseCtrl.support;

import java.util.Map;

/** A part of a page that offers voice commands. */
public interface VoiceListener {
	/** Puts a VoiceOperation for each command name it offers into the map. */
	void fillOperations(Map map);

	/** Runs the operation registered with param. */
	void execute(boolean exec, Object param);

	void onItemUnselected(Object param);
}
