/*
 * Timer job for an update check guarded by UpdateManager's static busy and updating flags. It
 * checks only when queryStatus returns 0 and nothing is updating, then shows a dialog when
 * performCheck returns 0.
 */
package com.belravex.api.j;

import android.util.Log;

import java.util.TimerTask;

class CheckUpdateTimerTask extends TimerTask {
	final UpdateManager owner;

	CheckUpdateTimerTask(UpdateManager owner) {
		this.owner = owner;
	}

	public void run() {
		if (!UpdateManager.busy) {
			UpdateManager.busy = true;
			int i = this.owner.queryStatus();
			if (i == 0) {
				if (!UpdateManager.updating) {
					UpdateManager.updating = true;
					this.owner.performCheck();
					if (this.owner.performCheck() == 0) {
						// checkMode 0 shows 10 for type 1, else 9; checkMode 1 shows 11 for type
						// 0, 10 for type 1, and logs other types; any other mode shows nothing.
						if (UpdateManager.checkMode == 0) {
							if (UpdateInfo.getUpdateType() == 1)
								this.owner.showDialog(10);
							else
								this.owner.showDialog(9);
						} else if (UpdateManager.checkMode == 1)
							if (UpdateInfo.getUpdateType() == 0) {
								this.owner.showDialog(11);
							} else if (UpdateInfo.getUpdateType() == 1) {
								this.owner.showDialog(10);
							} else {
								Log.e("CheckUpdate", "update type is "
										+ UpdateInfo.getUpdateType());
							}
					}
					UpdateManager.updating = false;
				}
			}
			// busy is cleared only by the task that set it, also when the check was skipped.
			UpdateManager.busy = false;
		}
	}
}
