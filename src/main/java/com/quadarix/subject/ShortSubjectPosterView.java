/*
 * A sidebar row that builds its picture and title views on the first setContent call and reuses
 * them afterwards. Each setContent loads the image with poster_default as fallback, sets the title
 * and resets the row to unfocused; setState only recolours the title.
 */
package com.quadarix.subject;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.helper.SidebarDims;

/** A row of the subject sidebar: the item's picture with its title; the title brightens while focused. */
public class ShortSubjectPosterView extends AbsoluteLayout
{

    public ShortSubjectPosterView(Context context)
    {
        super(context);
    }

    public void setContent(String imageUrl, String title)
    {
        // The child views are made once; later calls only change their content, so rows can be
        // reused.
        if (imageView == null)
        {
            imageView = new ImageLoadView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, new AbsoluteLayout.LayoutParams(SidebarDims.sidebarRowWidth, SidebarDims.sidebarRowHeight, 0, 0));
            titleView = new TextView(getContext());
            titleView.setBackgroundColor(0x99000000);
            titleView.setSingleLine(true);
            // The title sits over the picture's lower quarter: for a row height of 200 it starts
            // at 150, on a translucent dark background.
            addView(titleView, new AbsoluteLayout.LayoutParams(SidebarDims.sidebarRowWidth, LayoutParams.WRAP_CONTENT, 0, SidebarDims.sidebarRowHeight * 3 / 4));
        }
        imageView.loadImage(imageUrl, R.drawable.poster_default);
        titleView.setText(title);
        // A row is drawn unfocused after every new content, so a reused row loses any earlier
        // focus colour.
        setState(false);
    }

    public void setState(boolean focused)
    {
        // Before the first setContent there is no title, so the call does nothing.
        if (titleView != null)
            titleView.setTextColor(focused ? 0xFFFFFFFF : 0xB3EFEFEF);
    }

    private ImageLoadView imageView;
    private TextView titleView;
}
