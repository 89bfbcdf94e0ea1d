/*
 * An empty RelativeLayout subclass that adds only the Context constructor.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.widget.RelativeLayout;

class BlankRelativeLayout extends RelativeLayout {

    public BlankRelativeLayout(Context context) {
        super(context);
    }
}
