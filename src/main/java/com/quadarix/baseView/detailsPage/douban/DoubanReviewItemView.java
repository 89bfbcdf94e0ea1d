/*
 * Lays out one long review as a heading of title and author over at most three lines of its text,
 * dimmed unless focused. measureItem binds a review and measures the view at the fixed content
 * width, so a caller can learn an item's size before placing it. activate shows the whole text in
 * a toast.
 */
package com.quadarix.baseView.detailsPage.douban;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.c.DoubanReview;
import com.quadarix.helper.ContentLayoutDims;
import com.quadarix.model.DoubanReviewList;

/** Panel item view for a single {@link DoubanReview}: title, author and the start of its text. */
public class DoubanReviewItemView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private DoubanReview review;
    private int widthSpec;
    private int heightSpec;

    public DoubanReviewItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Width is forced to the base content width. Height is unspecified, so measuring yields
        // the height the bound text needs, capped by the three-line limit on the content.
        widthSpec = MeasureSpec.makeMeasureSpec(ContentLayoutDims.baseWidth, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        titleView = new TextView(context);
        // Sizes are raw pixels, not scaled by the user's font setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentLayoutDims.textSizeHeading);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentLayoutDims.textSizeSubheading);
        contentView.setMaxLines(3);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(false);
    }

    public DoubanReviewItemView(Context context, DoubanReviewList list) {
        this(context);
    }

    public Point measureItem(DoubanReview data, DoubanReviewList list) {
        // Binding happens first, so after measuring the view keeps showing this review.
        bind(data, list);
        measure(widthSpec, heightSpec);
        return new Point(getMeasuredWidth(), getMeasuredHeight());
    }

    public void bind(DoubanReview data, DoubanReviewList list) {
        review = data;
        titleView.setText(data.title + "   " + data.author);
        contentView.setText(data.content);
    }

    public void setState(boolean isFocused) {
        // Only alpha differs: 0xFF is opaque and 0x80 is about half transparent.
        titleView.setTextColor(isFocused ? 0xFFEFEFEF : 0x80EFEFEF);
        contentView.setTextColor(isFocused ? 0xFFEFEFEF : 0x80EFEFEF);
    }

    /** OK on a review shows its whole text. */
    public void activate() {
        // Does nothing before the first bind.
        if (review != null) {
            Toast.makeText(getContext(), review.content, Toast.LENGTH_LONG).show();
        }
    }
}
