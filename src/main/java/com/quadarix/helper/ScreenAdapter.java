/*
 * The factor is a static set once from the screen width. scale(int) rounds to the nearest integer
 * and scale(float) does not round. Classes that read scale while their static values initialise,
 * such as PanelDimens, get the right sizes only if getInstance has already run. adaptView
 * multiplies values in place and recurses through children, so running it twice on the same views
 * scales them twice.
 */
package com.quadarix.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

/**
 * Scales design sizes (a 1280 pixel wide screen) to the screen: the static scale(...) for single
 * values, adaptView(View) for a view tree's layout sizes, paddings and text sizes.
 */
public class ScreenAdapter {
    public static final float DESIGN_WIDTH = 1280f;
    /** Screen width / design width; 1 until getInstance first runs. */
    public static float scale = 1f;
    private static ScreenAdapter instance;

    /** The first call measures the screen and scales every *Dims class once. */
    public static synchronized ScreenAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenAdapter();
            // The width and height come from the display metrics of the given context, as they
            // stand on this first call.
            ScreenInfo.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            ScreenInfo.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // For example, a 1920 pixel wide screen gives 1.5, and a 720 pixel one gives 0.5625.
            scale = ScreenInfo.screenWidth / DESIGN_WIDTH;
            // These run only on the first call, after scale has been set.
            ButtonDims.scaleValues();
            CardDims.scaleValues();
            ContentLayoutDims.scaleValues();
            DialogDims.scaleValues();
            FooterDims.scaleValues();
            HeaderDims.scaleValues();
            IconDims.scaleValues();
            LabelDims.scaleValues();
            NavigationDims.scaleValues();
            OverlayDims.scaleValues();
            PlayerDims.scaleValues();
            PosterGridAltDims.scaleValues();
            PosterGridDims.scaleValues();
            ProgressBarDims.scaleValues();
            SidebarDims.scaleValues();
            ThumbnailDims.scaleValues();
            TitleDims.scaleValues();
        }
        return instance;
    }

    public static int scale(int value) {
        // Rounds to the nearest integer. At 0.5625, a value of 30 gives 16.875, which becomes 17.
        return Math.round(value * scale);
    }

    public static float scale(float value) {
        return value * scale;
    }

    /** Scales the sizes, positions, margins, paddings and text sizes of the view and its children. */
    public void adaptView(View view) {
        // At scale 1 nothing would change, so the walk is skipped.
        if (view == null || scale == 1f) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled. MATCH_PARENT and WRAP_CONTENT are negative constants
            // and must stay as they are.
            if (lp.width > 0) {
                lp.width = scale(lp.width);
            }
            if (lp.height > 0) {
                lp.height = scale(lp.height);
            }
            // Children of an AbsoluteLayout also carry explicit x and y positions, and these are
            // scaled too.
            if (lp instanceof AbsoluteLayout.LayoutParams) {
                AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) lp;
                alp.x = scale(alp.x);
                alp.y = scale(alp.y);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(scale(mlp.leftMargin), scale(mlp.topMargin),
                        scale(mlp.rightMargin), scale(mlp.bottomMargin));
            }
        }
        // Padding is scaled for every view, whether or not it has layout params.
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize returns pixels, so the scaled size is set back in pixels rather than
            // converted as sp a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(text.getTextSize()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion scales the whole subtree depth first.
            for (int i = 0; i < group.getChildCount(); i++) {
                adaptView(group.getChildAt(i));
            }
        }
    }
}
