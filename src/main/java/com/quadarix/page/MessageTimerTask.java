package com.quadarix.page;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask {
    final HistoryPage page;

    MessageTimerTask(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, and the work is posted to uiHandler as message 0.
        this.page.uiHandler.sendEmptyMessage(0);
    }
}
