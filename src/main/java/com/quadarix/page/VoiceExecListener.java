/*
 * Connects voice commands to the poster grid. fillOperations maps each string from posterLayout's
 * voice list to an operation holding its position. execute receives that position as an Integer,
 * leaves delete mode, applies it to the grid and ends the voice session.
 */
package com.quadarix.page;

import com.quadarix.baseCtrl.support.VoiceListener;
import com.quadarix.baseCtrl.support.VoiceOperation;
import com.quadarix.helper.VoiceHelper;
import java.util.Iterator;
import java.util.Map;

class VoiceExecListener implements VoiceListener {
    final HistoryPage page;

    VoiceExecListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onItemUnselected(Object param) {
    }

    @Override
    public void execute(boolean mIgnored, Object param) {
        HistoryPage.accessSetDeleteMode(this.page, false);
        this.page.posterLayout.setVoiceExec((Integer) param);
        VoiceHelper.getInstance().finishVoiceExec();
    }

    @Override
    public void fillOperations(Map execMap) {
        Iterator iterator = this.page.posterLayout.getVoiceExecList().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            // A repeated string overwrites its earlier entry in the map, so the later index wins.
            execMap.put((String) iterator.next(), new VoiceOperation(this, index));
            index++;
        }
    }
}
