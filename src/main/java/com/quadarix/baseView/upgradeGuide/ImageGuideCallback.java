/*
 * Notified once the second guide image has finished its animation.
 */
package com.quadarix.baseView.upgradeGuide;

public interface ImageGuideCallback {
    void onGuideEnd();
}
