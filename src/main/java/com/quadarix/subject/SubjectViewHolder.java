/*
 * Holds the views of one subject poster and its focused flag, shared with its animation listener.
 */
package com.quadarix.subject;

import android.view.View;

import com.quadarix.baseCtrl.ScrollingTextView;

/** Views of one subject poster that SubjectAnimationListener decorates. */
class SubjectViewHolder
{
    View posterView;
    ScrollingTextView titleView;
    View iconView;
    View infoView;
    View highlightView;
    View borderView;
    boolean focused;
}
