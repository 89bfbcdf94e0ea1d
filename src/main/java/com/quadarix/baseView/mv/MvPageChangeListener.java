package com.quadarix.baseView.mv;

import com.quadarix.baseView.PageChangeListener;

/**
 * The page and focus changes of the singer list: a PageChangeListener.
 */
public interface MvPageChangeListener extends PageChangeListener {
}
