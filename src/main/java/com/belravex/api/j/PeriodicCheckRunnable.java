/*
 * Update check that reschedules itself every run through scheduleCheck with 3,600,000 ms, one
 * hour.
 */
package com.belravex.api.j;

class PeriodicCheckRunnable implements Runnable {
	final UpdateManager owner;

	PeriodicCheckRunnable(UpdateManager owner) {
		this.owner = owner;
	}

	public void run() {
		if (!UpdateManager.busy) {
			// When idle it cancels checkTimer and checks for status 0 or 2.
			UpdateManager.checkTimer.cancel();
			UpdateManager.busy = true;
			int status = this.owner.queryStatus();
			if (((status == 0) || (status == 2))
					&& (!UpdateManager.updating)) {
				UpdateManager.updating = true;
				this.owner.performCheck();
				UpdateManager.updating = false;
			}
			UpdateManager.busy = false;
		} else if (UpdateManager.updating) {
			if (UpdateInfo.getUpdateType() == 1) {
				this.owner.showDialog(10);
			} else {
				this.owner.showDialog(9);
			}
		}
		
		UpdateManager.scheduleCheck(owner, 1000 * 60 * 60);
	}
}
