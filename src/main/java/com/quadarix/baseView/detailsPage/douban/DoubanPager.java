/*
 * Shows Douban comments and reviews in one ExhibitionView, one panel at a time. setData builds a
 * panel for each non-empty list and shows comments first, reviews when there are no comments, or a
 * no-comments title when both are empty. show changes the exhibition's listener, the title and the
 * counter total together, then resets the counter to the first item. Every key goes to the
 * exhibition except Left and Right, which switch panels only when both panels exist.
 */
package com.quadarix.baseView.detailsPage.douban;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.quadarix.live.support.ExhibitionListener;
import com.quadarix.live.support.ExhibitionView;
import com.quadarix.model.DoubanReviewList;

import java.util.List;

/**
 * A program's Douban short comments and long reviews, one panel at a time in an ExhibitionView:
 * Left/Right switch the panel, Up/Down move through its items, the counter shows the position.
 */
public class DoubanPager extends AbsoluteLayout {

    private ExhibitionView exhibition;
    private TextView titleView;
    private TextView pageView;
    private DoubanCommentPanel commentPanel;
    private DoubanReviewPanel reviewPanel;
    /**
     * Total shown after the slash in the counter; show sets it before resetting the counter, so
     * the total always belongs to the panel just shown.
     */
    private int itemCount;
    private int commentCount;
    private int reviewCount;

    public DoubanPager(Context context) {
        super(context);
        titleView = new TextView(context);
        pageView = new TextView(context);
        exhibition = new ExhibitionView(context);
        // AbsoluteLayout params are width, height, x and y in pixels: the counter sits at x 1000
        // on the title row, and the panel area starts below it at y 90.
        addView(titleView, new LayoutParams(600, 50, 60, 20));
        addView(pageView, new LayoutParams(200, 50, 1000, 20));
        addView(exhibition, new LayoutParams(1160, 600, 60, 90));
    }

    /** Comments and reviews of one program; an empty list gets no panel. */
    public void setData(List comments, List reviews, DoubanReviewList reviewList) {
        commentCount = comments == null ? 0 : comments.size();
        reviewCount = reviews == null ? 0 : reviews.size();
        // A null or empty list leaves its panel null, which also turns off Left/Right switching in
        // dispatchKeyEvent.
        commentPanel = comments != null && !comments.isEmpty() ? new DoubanCommentPanel(this, comments) : null;
        reviewPanel = reviews != null && !reviews.isEmpty() ? new DoubanReviewPanel(this, reviews, reviewList) : null;
        if (commentPanel != null) {
            show(commentPanel, commentCount, "短评");
        } else if (reviewPanel != null) {
            show(reviewPanel, reviewCount, "影评");
        } else {
            titleView.setText("暂无评论");
        }
    }

    private void show(ExhibitionListener panel, int count, String title) {
        itemCount = count;
        titleView.setText(title);
        exhibition.setExhibitionListener(panel);
        exhibition.setState(true);
        setCurrentPage(0);
    }

    /**
     * index is 0-based, so index 4 with 12 items shows 5/12.
     */
    public void setCurrentPage(int index) {
        pageView.setText((index + 1) + "/" + itemCount);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With only one panel, Left and Right fall through to the exhibition. Right while the
        // reviews already show calls show again, which puts the counter back to 1.
        if (event.getAction() == KeyEvent.ACTION_DOWN && commentPanel != null && reviewPanel != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                show(reviewPanel, reviewCount, "影评");
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                show(commentPanel, commentCount, "短评");
                return true;
            }
        }
        return exhibition.dispatchKeyEvent(event);
    }

}
