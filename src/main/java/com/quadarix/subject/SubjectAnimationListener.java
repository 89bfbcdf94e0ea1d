package com.quadarix.subject;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quadarix.helper.FooterDims;

/**
 * Hides the holder's decorations while an animation runs. On end it either scales the poster (when
 * focused) or restores the unfocused footer layout.
 */
class SubjectAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener
{
    SubjectAnimationListener(SubjectViewHolder viewHolder)
    {
        owner = viewHolder;
    }

    @Override
    public void onAnimationCancel(Animator animator1)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        float f = 1.0F;
        // owner.focused is read again at each step, so the value at end time decides the branch
        // and the scale.
        if (owner.focused)
        {
            ViewPropertyAnimator animate = ViewPropertyAnimator.animate(owner.posterView);
            float f1;
            if (owner.focused)
                f1 = FooterDims.footerScaleX;
            else
                f1 = 1.0F;
            animate = animate.scaleX(f1);
            float f2;
            if (owner.focused)
                f2 = FooterDims.footerScaleY;
            else
                f2 = f;
            animate.scaleY(f2).start();
        } else
        {
            // Unfocused end: grey title at the footer text size, and icon and info shown again (0
            // is View.VISIBLE).
            owner.titleView.setTextColor(0xff999999);
            owner.titleView.setTextSize(0, FooterDims.footerTextSize);
            owner.iconView.setVisibility(0);
            owner.infoView.setVisibility(0);
            // The cast requires titleView to sit in an AbsoluteLayout. Any other parent's params
            // throw ClassCastException.
            android.widget.AbsoluteLayout.LayoutParams layoutparams = (android.widget.AbsoluteLayout.LayoutParams)owner.titleView.getLayoutParams();
            layoutparams.width = FooterDims.footerIconSize;
            layoutparams.x = FooterDims.footerPadding;
            layoutparams.y = FooterDims.footerGap;
            owner.titleView.setLayoutParams(layoutparams);
            owner.titleView.setFocus(owner.focused);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        // 4 is View.INVISIBLE. The views keep their space, so nothing shifts position while the
        // animation runs.
        owner.iconView.setVisibility(4);
        owner.highlightView.setVisibility(4);
        owner.infoView.setVisibility(4);
        owner.borderView.setVisibility(4);
    }

    final SubjectViewHolder owner;
}
