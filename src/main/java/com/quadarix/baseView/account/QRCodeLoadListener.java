/*
 * Swaps the QR panel's loading layout for its QR layout once the code image has arrived.
 */
package com.quadarix.baseView.account;

import android.view.View;

/** Shows the QR layout in place of the loading one once the code's bitmap is set. */
class QRCodeLoadListener implements ImageLoadCallback {
    private final AccountQRCodeView owner;

    QRCodeLoadListener(AccountQRCodeView owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded() {
        // The loading layout is hidden before the QR layout is shown, so the two are never visible
        // together.
        owner.loadingLayout.setVisibility(View.INVISIBLE);
        owner.qrLayout.setVisibility(View.VISIBLE);
    }
}
