/*
 * Swaps SettingPage's two settings views when the general view reports a move past its end. The
 * general view is made INVISIBLE, so it keeps its layout space, and topSettingView is shown.
 */
package com.quadarix.page;

import android.view.View;

import com.quadarix.baseView.OnOperationMoveLastListener;

/**
 * Internal class: when down leaves the general settings view below its last item, the system
 * settings view below it is shown in its place.
 */
class MoveLastListener implements OnOperationMoveLastListener {
    final SettingPage host;

    MoveLastListener(SettingPage host) {
        this.host = host;
    }

    @Override
    public void onMoveLast() {
        host.generalSettingView.setVisibility(View.INVISIBLE);
        host.topSettingView.setVisibility(View.VISIBLE);
    }
}
