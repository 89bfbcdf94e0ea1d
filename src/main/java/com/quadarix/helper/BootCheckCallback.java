/*
 * Decides, on each tick of BootBroadcastReceiver's checkTimer, when to launch the app after boot.
 * A nonzero current index means the app already started, so the timer stops. If the network is
 * ready, the app launches. Otherwise ticks are counted and the app launches anyway once the count
 * reaches 12. The receiver owns the timer and checkCount, and each branch that ends polling
 * cancels the timer.
 */
package com.quadarix.helper;

import com.quadarix.common.DelayCallback;

/**
 * Called when check timer times out.
 *
 */
class BootCheckCallback implements DelayCallback {

    final BootBroadcastReceiver receiver;

    BootCheckCallback(BootBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onTimeout() {
        StatsReporter.logDebug("BootBroadcastReceiver",
                "BootBroadcastReceiver--checkTimerCb--Begin-");
        int currentIndex = AppPreferences.getInstance().getCurrentIndex();
        //1、currentIndex不等于0，说明app已经启动
        if (currentIndex != 0) {
            StatsReporter.logDebug("BootBroadcastReceiver",
                    "BootBroadcastReceiver--checkTimerCb--AppHasStart--return-");
            receiver.checkTimer.cancel();
        }
        //2、网络可用
        else if (AnimationHelper.getInstance().isNetworkReady()) {
            receiver.checkTimer.cancel();
            StatsReporter.logDebug("BootBroadcastReceiver",
                    "BootBroadcastReceiver--checkTimerCb--NetIsConnect--setStartApp-");
            receiver.setStartApp();
        }
        //3、轮询次数达到12次，则直接启动
        else if (receiver.checkCount >= 12) {
            StatsReporter.logDebug("BootBroadcastReceiver",
                    "BootBroadcastReceiver--checkTimerCb--!NetIsConnect--checkCount>=12--setStartApp-");
            receiver.checkTimer.cancel();
            receiver.checkCount = 0;
            receiver.setStartApp();
        }
        //4、轮询次数累加1次。
        else {
            StatsReporter.logDebug("BootBroadcastReceiver",
                    "BootBroadcastReceiver--checkTimerCb--!NetIsConnect--checkCount<12--checkCount++-");
            // The timer is not cancelled, so the next tick checks again.
            receiver.checkCount++;
        }
    }

}
