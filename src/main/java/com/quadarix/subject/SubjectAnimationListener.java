/*
 * Reacts to an Animator run for a SubjectViewHolder. At the start it hides the icon, highlight,
 * info and border views. At the end it either scales the poster up, when the holder is focused, or
 * restores the unfocused title layout. The holder's focused flag is read when the animation ends,
 * so it reflects changes made while it ran.
 */
package com.quadarix.subject;

import android.util.TypedValue;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quadarix.helper.FooterDims;

class SubjectAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener
{
    SubjectAnimationListener(SubjectViewHolder viewHolder)
    {
        owner = viewHolder;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // A focused end scales posterView to footerScaleX and footerScaleY through
        // ViewPropertyAnimator and leaves all four hidden views hidden.
        if (owner.focused)
        {
            ViewPropertyAnimator animate = ViewPropertyAnimator.animate(owner.posterView);
            float scaleX;
            if (owner.focused)
                scaleX = FooterDims.footerScaleX;
            else
                scaleX = 1.0F;
            animate = animate.scaleX(scaleX);
            float scaleY;
            if (owner.focused)
                scaleY = FooterDims.footerScaleY;
            else
                scaleY = 1.0F;
            animate.scaleY(scaleY).start();
        } else
        {
            // Unfocused end: grey title at the footer text size, and icon and info shown again.
            owner.titleView.setTextColor(0xff999999);
            owner.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FooterDims.footerTextSize);
            owner.iconView.setVisibility(View.VISIBLE);
            owner.infoView.setVisibility(View.VISIBLE);
            // highlightView and borderView are not made visible again by this listener.
            android.widget.AbsoluteLayout.LayoutParams titleParams = (android.widget.AbsoluteLayout.LayoutParams)owner.titleView.getLayoutParams();
            titleParams.width = FooterDims.footerTitleWidth;
            titleParams.x = FooterDims.footerTitleX;
            titleParams.y = FooterDims.footerTitleY;
            owner.titleView.setLayoutParams(titleParams);
            // focused is false in this branch, so the title is always told it has no focus.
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
        // The views keep their space, so nothing shifts position while the
        // animation runs.
        owner.iconView.setVisibility(View.INVISIBLE);
        owner.highlightView.setVisibility(View.INVISIBLE);
        owner.infoView.setVisibility(View.INVISIBLE);
        owner.borderView.setVisibility(View.INVISIBLE);
    }

    final SubjectViewHolder owner;
}
