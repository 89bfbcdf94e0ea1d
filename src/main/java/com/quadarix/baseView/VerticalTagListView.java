/*
 * Wraps a TagLineView in an inflated layout with previous-page and next-page hint views, and keeps
 * the hints in step with the list's paging. Both hints start hidden, and setAdapterWithPageSize
 * sets the next hint from the item count. After setParams, refreshPages, or any key the list
 * consumes, updatePageButtons shows each hint unless the list reports being on its first or last
 * page. The remaining methods pass straight through to the list.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.moons.tether.wifi.R;
import com.quadarix.baseCtrl.TagItemListener;
import com.quadarix.baseCtrl.TagLineView;
import com.quadarix.d.OnItemViewClickListener;
import com.quadarix.params.TagListParams;
import com.quadarix.helper.ScreenAdapter;

public class VerticalTagListView extends LinearLayout {

    /**
     * Built during field initialisation, before initViews runs, so it is ready when the inflated
     * view is added.
     */
    private LayoutParams layoutParams = generateDefaultLayoutParams();
    private View prevPageView;
    private View nextPageView;
    private TagLineView tagList;

    public VerticalTagListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, then scaled by ScreenAdapter before it is added to this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_vertical_tag_list, null);
        ScreenAdapter.getInstance(getContext()).adaptView(view);

        prevPageView = view.findViewById(R.id.view_vertical_tag_list_prev_page);
        nextPageView = view.findViewById(R.id.view_vertical_tag_list_next_page);
        tagList = (TagLineView) view.findViewById(R.id.view_vertical_tag_list_titlelist);

        // Both hints start hidden until an adapter or params give the list pages.
        prevPageView.setVisibility(INVISIBLE);
        nextPageView.setVisibility(INVISIBLE);

        addView(view, layoutParams);
    }

    public void clearItems() {
        tagList.clearItems();
    }

    public void setAdapterWithPageSize(ListAdapter adapter, int pageSize) {
        tagList.setAdapter(adapter);

        // Only the next hint is set here, shown for more than pageSize items and hidden
        // otherwise; the prev hint is untouched.
        if (adapter.getCount() > pageSize)
            nextPageView.setVisibility(View.VISIBLE);
        else
            nextPageView.setVisibility(View.INVISIBLE);
    }

    public void setItemListener(int index, TagItemListener key) {
        if (tagList != null)
            tagList.setItemListener(index, key);
    }

    public void refreshPages() {
        updatePageButtons();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The hints are checked again only when the list consumes the key.
        boolean ret = tagList.dispatchKeyEvent(event);
        if (ret) {
            updatePageButtons();
        }
        return ret;
    }

    // 首页隐藏上翻提示，末页隐藏下翻提示
    private void updatePageButtons() {

        if (tagList.isFirstPage())
            prevPageView.setVisibility(View.INVISIBLE);
        else
            prevPageView.setVisibility(View.VISIBLE);

        if (tagList.isLastPage())
            nextPageView.setVisibility(View.INVISIBLE);
        else
            nextPageView.setVisibility(View.VISIBLE);
    }

    public int getAdapterCount() {
        // Requires an adapter to have been set through setAdapterWithPageSize.
        return tagList.getAdapter().getCount();
    }

    public int getSelectIndex() {
        return tagList.getSelectIndex();
    }

    public TagLineView getView() {
        return tagList;
    }

    public void setFocus(boolean isfocus) {
        // Both branches just pass the flag on to the list.
        if (isfocus) {
            tagList.setFocus(true);
        } else {
            tagList.setFocus(false);
        }
    }

    public void setFocuseView(View view) {
        tagList.setFocuseView(view);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        tagList.setOnItemViewClickListener(listener);
    }

    public void setParams(TagListParams tagParams) {
        // Changes the caller's params object itself by turning looping off, then checks both hints
        // again under the new params.
        tagParams.loopEnabled = false;
        tagList.setParams(tagParams);
        updatePageButtons();
    }

}
