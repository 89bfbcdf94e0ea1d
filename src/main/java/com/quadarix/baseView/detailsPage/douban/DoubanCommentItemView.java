package com.quadarix.baseView.detailsPage.douban;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.baseView.StarDrawableSet;
import com.quadarix.baseView.StarRatingView;
import com.quadarix.c.DoubanComment;
import com.quadarix.helper.ContentLayoutDims;
import com.quadarix.helper.StatsReporter;

/**
 * Panel item view for a single {@link DoubanComment}.
 * Displays a poster thumbnail alongside the comment's title,
 * info line, and star rating.
 */
public class DoubanCommentItemView extends LinearLayout {

// ==================== Static Constants ====================

    private static int starPadX = 16;
    private static int starPadY = 16;
    private static int starSpacing = 3;

// ==================== State ====================

    /** Thumbnail image loader. */
    private ImageLoadView coverImage;

    /** Comment title text. */
    private TextView titleView;

    /** Info line text. */
    private TextView infoView;

    /** Star rating bar. */
    private StarRatingView ratingBar;

    /** Cached MeasureSpec for efficient re-measurement. */
    private int widthSpec;
    private int heightSpec;

    /** Current star rating value. */
    private double score;

    /**
     * Joins infoText and extraText on the info line. measureItem and setData must join them the
     * same way, or measured heights differ from the shown ones.
     */
    private String separator = "   ";

// ==================== Constructor ====================

    public DoubanCommentItemView(Context context) {
        super(context);
        buildLayout(context);
    }

// ==================== Private Methods ====================

    /**
     * Builds the item layout:
     * [poster image] [title / info+stars]
     *
     * @param context Android context
     */
    private void buildLayout(Context context) {
        // Width is fixed at baseWidth and height is unspecified, so measure() yields the height
        // the wrapped text needs at that width.
        widthSpec = MeasureSpec.makeMeasureSpec(ContentLayoutDims.baseWidth, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        // Thumbnail
        coverImage = new ImageLoadView(context);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams coverParams =
                new LinearLayout.LayoutParams(ContentLayoutDims.itemHeight, ContentLayoutDims.rowHeight);
        coverParams.setMargins(ContentLayoutDims.marginStart, ContentLayoutDims.paddingTop, ContentLayoutDims.offsetX, ContentLayoutDims.paddingBottom);

        // Title
        titleView = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so text sizes are raw pixels with no density
        // scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentLayoutDims.textSizeHeading);
        // Alpha 0x80 draws unfocused text at about half opacity; setState switches to 0xFF while
        // focused.
        titleView.setTextColor(0x80EFEFEF);
        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(ContentLayoutDims.contentWidth, LayoutParams.WRAP_CONTENT);

        // Info row: info text + star rating
        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentLayoutDims.textSizeSubheading);
        infoView.setTextColor(0x80EFEFEF);
        LinearLayout.LayoutParams infoParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoView.setPadding(0, ContentLayoutDims.borderWidth, 0, 0);

        ratingBar = new StarRatingView(context);
        LinearLayout.LayoutParams starParams =
                new LinearLayout.LayoutParams(ContentLayoutDims.panelHeight, ContentLayoutDims.cornerRadius);
        starParams.leftMargin = ContentLayoutDims.textSizeMedium;
        starParams.topMargin = ContentLayoutDims.textSizeLarge;

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setOrientation(HORIZONTAL);
        infoRow.addView(infoView, infoParams);
        infoRow.addView(ratingBar, starParams);

        LinearLayout.LayoutParams infoRowParams =
                new LinearLayout.LayoutParams(ContentLayoutDims.contentWidth, LayoutParams.WRAP_CONTENT);

        // Text column: title on top, info row below
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        textColumn.addView(titleView, titleParams);
        textColumn.addView(infoRow, infoRowParams);

        LinearLayout.LayoutParams textColumnParams =
                new LinearLayout.LayoutParams(ContentLayoutDims.contentWidth, LayoutParams.WRAP_CONTENT);
        textColumnParams.setMargins(ContentLayoutDims.marginEnd, ContentLayoutDims.gapLarge, ContentLayoutDims.gapSmall, ContentLayoutDims.textSizeSmall);

        addView(coverImage, coverParams);
        addView(textColumn, textColumnParams);
    }


    /**
     * Returns {@code true} if every character in {@code str} is a digit.
     */
    public static boolean isNumeric(String str) {
        // Walks back from the last character. An empty string returns true and null throws, so
        // callers check emptiness first. "123" gives true, while "-3" and "1a" give false, so a
        // sign never passes.
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

// ==================== Public Methods ====================

    /**
     * Measures the item with the new data and returns its dimensions.
     *
     * @param data comment to measure
     * @return Point(width, height) of the measured view
     */
    public Point measureItem(DoubanComment data) {
        // Only the text is set here. The cover and star bar have fixed sizes, so the wrapped title
        // and info lines alone change the height.
        titleView.setText(data.title);
        // Must build the same string as setData, or the measured height won't match the bound
        // view. A null part joins as the text "null".
        infoView.setText(data.infoText + separator + data.extraText);

        measure(widthSpec, heightSpec);
        return new Point(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Updates the star rating bar using the provided drawables.
     *
     * @param isFocused          whether the item currently has focus
     * @param rating             rating value shown by the star bar
     */
    public void setStars(boolean isFocused, double rating) {
        StarDrawableSet starDrawables;
        // A new drawable set is built on every call; the focused and normal sets differ only in
        // resource ids.
        if (isFocused) {
            starDrawables = new StarDrawableSet(R.drawable.comment_star_full_icon_focused, R.drawable.comment_star_half_icon_focused, R.drawable.comment_star_empty_icon_focused);
        }else{
            starDrawables = new StarDrawableSet(R.drawable.comment_star_full_icon_normal, R.drawable.comment_star_half_icon_normal, R.drawable.comment_star_empty_icon_normal);
        }
    	// setting item padding
        starDrawables.setPadding(starPadX, starPadY);
        // setting item spacing
        starDrawables.setSpacing(starSpacing);
        // setting rating value and style
        ratingBar.setRating(rating, starDrawables);
    }

    /**
     * Binds a {@link DoubanComment} to the view - updates the poster,
     * title, info text, and star rating.
     */
    public void setData(DoubanComment data) {
        // A null comment leaves the view showing whatever it was last bound to.
        if (data == null) {
            return;
        }
        coverImage.loadImage(data.imageUrl, R.drawable.detail_douban);

        titleView.setText(data.title);
        infoView.setText(data.infoText + separator + data.extraText);

        // Empty, non-numeric and negative scores all show zero stars.
        if (!TextUtils.isEmpty(data.score)) {
            if (isNumeric(data.score) && Integer.valueOf(data.score) >= 0) {
                try {
                    // "9" gives 1.8 stars and "25" five. If this throws, score keeps the value
                    // from the previous bind.
                    score = Integer.valueOf(data.score)/5.0;
                } catch (Exception e) {

                    System.out.println(e.getMessage());
                }
            } else {
                score = 0;
            }
        } else {
            score = 0;
        }
        // Stars are always drawn unfocused on bind; the panel applies focus afterwards through
        // setState.
        setStars(false, score);

        StatsReporter.logDebug("DoubanItemView", "data.score = " + data.score);
    }

    /**
     * Updates the focus state - changes text colors and star drawables
     * to reflect focused vs. normal appearance.
     *
     * @param isFocused whether this item currently has focus
     */
    public void setState(boolean isFocused) {
        // Reuses the stored score so only the drawables change. setData must run first, or the bar
        // shows 0.
        if (isFocused) {
            titleView.setTextColor(0xFFEFEFEF);
            infoView.setTextColor(0xFFEFEFEF);
        } else {
            titleView.setTextColor(0x80EFEFEF);
            infoView.setTextColor(0x80EFEFEF);
        }
        setStars(isFocused, score);
    }
}
