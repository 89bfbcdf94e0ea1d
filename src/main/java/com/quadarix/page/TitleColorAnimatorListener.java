/*
 * Recolors the edit labels around an animation with no condition. textEdit takes one fixed color
 * at the start and textDelete another at the end; cancel and repeat do nothing.
 */
package com.quadarix.page;

import com.nineoldandroids.animation.Animator;

class TitleColorAnimatorListener implements Animator.AnimatorListener {
    final HistoryPage page;

    TitleColorAnimatorListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.page.textEdit.setTextColor(-1292898321);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.page.textDelete.setTextColor(-1052689);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
