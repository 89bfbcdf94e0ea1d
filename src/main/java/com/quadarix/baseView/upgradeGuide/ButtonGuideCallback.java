/*
 * Receives the confirm or cancel choice made in ButtonGuide.
 */
package com.quadarix.baseView.upgradeGuide;

public interface ButtonGuideCallback {
    void onConfirm();
    void onCancel();
}
