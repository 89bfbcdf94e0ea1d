/*
 * Runs performCheck once, then clears UpdateManager.updating so later checks may start.
 */
package com.belravex.api.j;

class DelayedTaskRunnable implements Runnable {
	final UpdateManager owner;

	DelayedTaskRunnable(UpdateManager owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.performCheck();
		UpdateManager.updating = false;
	}
}
