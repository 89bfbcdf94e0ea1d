/*
 * Forwards only code 3 to the layout's specialKeyListener and returns its answer. Other codes, or
 * a missing listener, give false, which lets the wall's right move go ahead normally.
 */
package com.quadarix.baseView.history;

import com.quadarix.common.SpecialKeyCallback;

class PosterLayoutSpecialKeyListener
        implements SpecialKeyCallback{
    final HistorySubjectCollectPosterLayoutView view;

    PosterLayoutSpecialKeyListener(HistorySubjectCollectPosterLayoutView layoutView)
    {
        view = layoutView;
    }




    @Override
    public boolean onSpecialKey(int keyCode)
    {
        boolean bool = false;
        if ((keyCode == 3) && (view.specialKeyListener != null))
            bool = view.specialKeyListener.onSpecialKey(keyCode);
        return bool;
    }
}
