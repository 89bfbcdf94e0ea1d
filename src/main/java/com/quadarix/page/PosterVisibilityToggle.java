package com.quadarix.page;

import android.view.View;

import com.quadarix.baseView.OnOperationMoveTopListener;

/**
 * Internal class: Shows the general setting view and hides the top setting view.
 */
class PosterVisibilityToggle implements OnOperationMoveTopListener {
    /**
     * The tab bar opens at the general settings view, so the top settings view is hidden rather
     * than removed to keep its layout.
     */
    final SettingPage host;

    PosterVisibilityToggle(SettingPage host) {
        this.host = host;
    }

    /**
     * When the top view is left upward, the general settings view comes back.
     */
    @Override
    public void onMoveTop() {
        host.generalSettingView.setVisibility(View.VISIBLE);
        host.topSettingView.setVisibility(View.INVISIBLE);
    }
}
