/*
 * Time-tick callback that, on each tick, writes TimeSync's current time string into its TextTime.
 */
package com.quadarix.baseView;

import com.quadarix.helper.OnTimeTickListener;
import com.quadarix.helper.TimeSync;

class TextTimeUpdater implements OnTimeTickListener {
    final TextTime textView;
    
    TextTimeUpdater(TextTime textView) {
        this.textView = textView;

    }
    
    @Override
    public void onTimeTick() {
        textView.setText(TimeSync.getCurrentTime());
    }
}
