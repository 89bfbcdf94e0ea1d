/*
 * Pairs a VoiceListener with the param handed back to it when its command runs.
 */
package com.quadarix.baseCtrl.support;

/** One voice command: the listener that runs it and the value it was registered with. */
public class VoiceOperation {
	public VoiceListener handler;
	public Object param;

	public VoiceOperation(VoiceListener handler, Object param) {
		this.handler = handler;
		this.param = param;
	}
}
