/*
 * Voice listener of the history page whose only work is done in execute: the param, an Integer tab
 * index, is passed to tagImageList.selectTag with true. fillOperations and onItemUnselected do
 * nothing.
 */
package com.quadarix.page;

import com.quadarix.baseCtrl.support.VoiceListener;

import java.util.Map;

/** Voice commands naming a history tab: selects that tab. The page registers the tab names. */
class LayoutVoiceListener implements VoiceListener {
    final HistoryPage page;

    LayoutVoiceListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void fillOperations(Map map) {
    }

    @Override
    public void execute(boolean exec, Object param) {
        this.page.tagImageList.selectTag(true, (Integer) param);
    }

    @Override
    public void onItemUnselected(Object param) {
    }
}
