/*
 * Recolors the edit labels around an animation. textDelete takes one fixed color when the
 * animation starts, and textEdit takes another when it ends, but only if deleteFocused is set.
 */
package com.quadarix.page;

import com.nineoldandroids.animation.Animator;

class ConditionalColorAnimatorListener implements Animator.AnimatorListener {
    final HistoryPage page;

    ConditionalColorAnimatorListener(HistoryPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.page.textDelete.setTextColor(-1292898321);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.page.deleteFocused) {
            this.page.textEdit.setTextColor(-1052689);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
