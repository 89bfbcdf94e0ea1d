/*
 * A ShortSubjectPosterView whose content is replaced by one centred text label.
 * ExtendedSubjectPresenter uses it as the trailing more entry. Its setState switches the label
 * background between focused and normal drawables instead of changing the poster view.
 */
package com.quadarix.subject;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.helper.SidebarDims;

public class TodayTopListMoreView extends ShortSubjectPosterView
{

    public TodayTopListMoreView(Context context)
    {
        super(context);
        viewTag = "TodayTopListItemMoreView";
        buildLayout();
    }

    private void buildLayout()
    {
        Context context = getContext();
        // Removes any children the superclass constructor added, so only this label layout
        // remains.
        removeAllViews();
        AbsoluteLayout contentLayout = new AbsoluteLayout(context);
        // The content layout and the text share the more-entry width and height but use their own
        // x and y offsets, so the text is offset inside the content layout.
        AbsoluteLayout.LayoutParams contentParams = new AbsoluteLayout.LayoutParams(SidebarDims.sidebarMoreWidth, SidebarDims.sidebarMoreHeight, SidebarDims.sidebarMoreContentX, SidebarDims.sidebarMoreContentY);
        moreText = new TextView(context);
        moreText.setText(context.getResources().getString(R.string.subject_page_see_more_news));
        moreText.setTextColor(context.getResources().getColor(R.color.color_more_item_txt));
        // The size is in raw pixels from SidebarDims.
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SidebarDims.sidebarMoreTextSize);
        moreText.setGravity(Gravity.CENTER);
        AbsoluteLayout.LayoutParams textParams = new AbsoluteLayout.LayoutParams(SidebarDims.sidebarMoreWidth, SidebarDims.sidebarMoreHeight, SidebarDims.sidebarMoreTextX, SidebarDims.sidebarMoreTextY);
        contentLayout.addView(moreText, textParams);
        addView(contentLayout, contentParams);
    }

    @Override
    public void setState(boolean focused)
    {
        // Does nothing until buildLayout has set moreText.
        if (moreText != null)
            if (focused)
            {
                // The text colour is white in both states; only the background drawable differs.
                moreText.setTextColor(getResources().getColor(R.color.white));
                moreText.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_btn_more_focus));
            } else
            {
                moreText.setTextColor(getResources().getColor(R.color.white));
                moreText.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_btn_more_normal));
            }
    }

    private TextView moreText;
    private final String viewTag;
}
