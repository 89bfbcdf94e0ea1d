/*
 * Builds a grid of category icons from the shared CategoryData, moves a highlight across it with
 * D-pad keys and turns a center press into a Message for the handler given to setMainHandler. The
 * constructor calls init, which reconciles the categories with HomeDataManager, drops entries by
 * preference and live support, builds the icons and registers the sports and kids handlers with
 * ResourceDownloader. For those two entries a click checks ResourceStore's state and may show
 * AnimationHelper's overlay with a 30-second stall check, while the handlers feed progress into
 * the static fields. setExpanded and the HomePageState methods resize, move and restore the
 * layout.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.baseCtrl.HomeCategoryIcon;
import com.quadarix.common.CategoryData;
import com.quadarix.common.DelayCallback;
import com.quadarix.common.DelayTimer;
import com.quadarix.model.PageParams;
import com.quadarix.common.ResourceDownloader;
import com.quadarix.data.HomeDataManager;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.LiveAccessChecker;
import com.quadarix.helper.LiveHelper;
import com.quadarix.helper.ResourceStore;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.StatsReporter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryLayout extends AbsoluteLayout {

    /**
     * Upward shift on expand, 178 times ScreenAdapter.scale; at scale 1.5 that is 267 pixels, and
     * the heights below scale the same way (120 and 400 become 180 and 600).
     */
    final int expandOffset;
    private int collapsedHeight;
    private int expandedHeight;
    private int itemCount;
    private float density;
    /**
     * Changed only by setExpanded and setHomeStatus; getHomePageConPara returns a snapshot only
     * while it is true.
     */
    private boolean isExpanded;
    int sdkVersion;
    /**
     * Passed to requestAppSettings each time a sports or kids download is retried, either by a
     * click in state 3 or by a stall timeout.
     */
    DataLoadCallback mediaStateListener;
    private Handler sportsHandler;
    private Handler kidsHandler;
    /**
     * Set when a click or stall retry shows the overlay; the message handlers update the overlay
     * only while the matching flag is true, and error codes or a reset clear it.
     */
    boolean sportsLoading;
    boolean kidsLoading;
    /**
     * Progress seen when the stall check was last started or run; the countdown listeners retry
     * when progress still equals it.
     */
    int sportsPosition;
    int kidsPosition;
    /**
     * One timer serves both downloads, so starting the check for one cancels any pending check for
     * the other.
     */
    private DelayTimer loadTimer;
    /**
     * Started for 15 s after a download error; HideTimeoutListener then hides the overlay.
     */
    private DelayTimer hideTimer;
    private DelayCallback sportsListener;
    private DelayCallback kidsListener;
    private DelayCallback hideListener;
    /**
     * Index into iconViews and categoryData, which share one order; -1 until the first expand,
     * restore or key press.
     */
    int focusIndex;
    private ArrayList iconViews;
    boolean isFocused;
    private Handler mainHandler;
    /**
     * Static, so shared by every instance: the last progress from the message handlers, 0–100,
     * reset to 0 by codes above 100 and by a stall retry.
     */
    static int sportsProgress = 0;
    static int kidsProgress = 0;
    /**
     * Static overlay texts, reused when a click or stall retry shows the overlay again; the
     * handlers overwrite them with each non-empty text.
     */
    static String sportsText = "";
    static String kidsText = "";
    private boolean pendingFlag;
    private boolean hasNewFlag;
    CategoryData categoryData;
    private static boolean liveSupported = true;
    /**
     * Icons per row for both placement and up/down focus moves: 8, or 7 when fewer than 15 icons
     * are built.
     */
    int columnCount;

    /**
     * Scaled sizes, timers, listeners and handlers are all set up before init, which registers the
     * handlers and builds icons using columnCount.
     */
    public HomeCategoryLayout(Context ctx) {
        super(ctx);
        focusIndex = -1;
        iconViews = new ArrayList();
        isFocused = false;
        ScreenAdapter.getInstance(getContext());
        density = ScreenAdapter.scale;
        sdkVersion = Build.VERSION.SDK_INT;
        expandOffset = (int) (178.0F * density);
        expandedHeight = (int) (400.0F * density);
        collapsedHeight = (int) (120F * density);
        itemCount = 0;
        columnCount = 8;
        pendingFlag = false;
        hasNewFlag = false;
        sportsLoading = false;
        kidsLoading = false;
        loadTimer = new DelayTimer();
        kidsListener = new KidsCountdownListener(this);
        sportsListener = new SportsCountdownListener(this);
        mediaStateListener = new MediaStateListener(this);
        kidsHandler = new KidsMessageHandler(this);
        sportsHandler = new SportsMessageHandler(this);
        hideTimer = new DelayTimer();
        hideListener = new HideTimeoutListener(this);
        init();
    }

    public void clearListeners() {
        ResourceDownloader.setSportsHandler(null);
        ResourceDownloader.setKidsHandler(null);
    }

    // restarts the stall check for the given download
    void setLoadingStatus(boolean flag, String source) {
        // Cancelling first means false only stops the check and true restarts it from the current
        // progress; a source other than "kids" or "sports" also just stops it.
        loadTimer.cancel();
        if (flag) {
            if (source.equals("kids")) {
                kidsPosition = kidsProgress;
                loadTimer.start(30000, kidsListener);
            } else if (source.equals("sports")) {
                sportsPosition = sportsProgress;
                loadTimer.start(30000, sportsListener);
            }
        }
    }

    void restartHideTimer(boolean flag) {
        // Any pending run is dropped; true schedules HideTimeoutListener 15 s from now.
        hideTimer.cancel();
        if (flag)
            hideTimer.start(15000L, hideListener);
    }

    /**
     * Picks one of five texts by percent / 20: 45 gives 2 and the _60 string, 80–99 give the _100
     * string, and 100 or more give 5 or higher and an empty string.
     */
    final String getKidsPercentText(int percent) {
        String str = "";
        switch (percent / 20) {
            case 0:
                str = AppContext.getString(R.string.dlResource_kids_percent_20);
                break;

            case 1:
                str = AppContext.getString(R.string.dlResource_kids_percent_40);
                break;

            case 2:
                str = AppContext.getString(R.string.dlResource_kids_percent_60);
                break;

            case 3:
                str = AppContext.getString(R.string.dlResource_kids_percent_80);
                break;

            case 4:
                str = AppContext.getString(R.string.dlResource_kids_percent_100);
                break;
        }
        return str;
    }

    /**
     * Uses percent / 25: 0–24 gives the _20 string and 75–99 the _80 string; 100 gives 4, which
     * has no case, so the result is empty.
     */
    final String getSportsPercentText(int percent) {
        String str = "";
        switch (percent / 25) {
            case 0:
                str = AppContext.getString(R.string.dlResource_sports_percent_20);
                break;

            case 1:
                str = AppContext.getString(R.string.dlResource_sports_percent_40);
                break;

            case 2:
                str = AppContext.getString(R.string.dlResource_sports_percent_60);
                break;

            case 3:
                str = AppContext.getString(R.string.dlResource_sports_percent_80);
                break;
        }
        return str;
    }

    /**
     * Drops the keys of the names missing from HomeDataManager's list, then replaces the shared
     * names with that list. A null or empty list leaves CategoryData unchanged.
     */
    private void loadCategories() {
        categoryData = CategoryData.getInstance();
        List list = HomeDataManager.getInstance().getCategoryList();
        if (list != null && list.size() > 0) {
            // Walks from the end so indices not yet visited stay valid if removeByKey shortens the
            // lists; index i is read from names and keys alike.
            for (int i = categoryData.names.size() - 1; i >= 0; i--) {
                if (!list.contains(categoryData.names.get(i)))
                    categoryData.removeByKey((String) categoryData.keys.get(i));
            }
            categoryData.names.clear();
            categoryData.names.addAll(list);

        }
    }

    /**
     * Order matters: categories are reconciled before the name-based removals, icons are built
     * only after all removals so their count matches, and the download handlers are registered
     * last.
     */
    private void init() {
        loadCategories();
        setIsSupportLive(LiveHelper.isLiveSupported());
        removeRecommendCategory();
        hasNewFlag = AppPreferences.getInstance().isCategorySetting();
        buildIcons();
        ResourceDownloader.setSportsHandler(sportsHandler);
        ResourceDownloader.setKidsHandler(kidsHandler);
    }

    private void removeRecommendCategory() {
        if (!AppPreferences.getInstance().isNewAppRecommend())
            categoryData.remove("应用推荐");
    }

    /**
     * Stores the result in the static liveSupported, then drops "直播" when live is not supported.
     */
    private void setIsSupportLive(boolean flag) {
        liveSupported = flag;
        if (!liveSupported)
            categoryData.remove("直播");
    }

    private void buildIcons() {
        itemCount = categoryData.getCount();
        int columnStep = 146;
        // Fewer than 15 icons: 7 per row spaced 172 apart instead of 8 spaced 146.
        if (itemCount < 15) {
            columnCount = 7;
            columnStep = 172;
        }
        int x = 44;
        int y = 0;
        // Each icon is 161 by 175 at (x, y); with 16 icons x runs 44, 190 … 1066 for i 0–7, then x
        // returns to 44 and y becomes 144 for the remaining icons.
        for (int i = 0; i < itemCount; i++) {
            AbsoluteLayout.LayoutParams params =
                    new AbsoluteLayout.LayoutParams(161, 175, x, y);
            HomeCategoryIcon view = new HomeCategoryIcon(getContext(), 30);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // addViewInLayout appends without requesting a layout pass; children and iconViews end
            // up in the same order, which refreshNewFlag's getChildAt relies on.
            addViewInLayout(view, -1, params);
            iconViews.add(view);
            if (i + 1 == columnCount) {
                x = 44;
                y = 144;
            } else {
                x += columnStep;
            }
        }
        ScreenAdapter.getInstance(getContext()).adaptView(this);

        for (int j = 0; j < itemCount; j++) {
            ((ImageView) iconViews.get(j)).setImageResource(categoryData.getIcon(j));
        }
        refreshNewFlag();
    }

    /**
     * Clears sportsLoading, fills and hides the overlay, and sets and saves state 2 for "sports",
     * the state the countdown listener skips and for which a click opens the page directly.
     */
    final void resetSportsState() {
        sportsLoading = false;
        AnimationHelper.getInstance().setProgress(100);
        AnimationHelper.getInstance().hide();
        ResourceStore.getInstance().setState(2, "sports");
        ResourceStore.getInstance().saveState(2, "sports");
    }

    /**
     * Same as resetSportsState for the "kids" entry.
     */
    final void resetKidsState() {
        kidsLoading = false;
        AnimationHelper.getInstance().setProgress(100);
        AnimationHelper.getInstance().hide();
        ResourceStore.getInstance().setState(2, "kids");
        ResourceStore.getInstance().saveState(2, "kids");
    }

    /**
     * Returns true on every path, so the center key is always consumed; with no main handler set
     * nothing is sent.
     */
    private boolean onItemClicked(int focusIdx) {
        if (mainHandler == null) {
            return true;
        }
        PageParams params = new PageParams();
        // Reported before the switch, so a click counts even when live access is blocked or
        // nothing is sent.
        StatsReporter.getInstance().reportHomeAccess(5, focusIdx);
        switch (focusIdx) {
            // Positions 0 and 1 send fixed codes 5 and 7 whatever their names; other positions are
            // dispatched by name.
            case 0:
                mainHandler.sendMessage(
                        mainHandler.obtainMessage(5, params));
                break;

            case 1:
                mainHandler.sendMessage(
                        mainHandler.obtainMessage(7, params));
                break;

            default:

                String category = categoryData.getName(focusIdx);
                Log.i("data", category + "------");
                if (category.equals("直播")) {
                    if (LiveAccessChecker.isBlocked()) {
                        return true;
                    }

                    params.code = "live";
                    params.pageType = "live";

                    mainHandler.sendMessage(
                            mainHandler.obtainMessage(16, params));
                    break;
                }

                if (category.equals("设置")) {
                    // Clears the category-setting preference whose value refreshNewFlag uses for
                    // the "设置" new flag.
                    AppPreferences.getInstance().clearCategorySetting();
                    mainHandler.sendMessage(
                            mainHandler.obtainMessage(10, params));
                } else if (category.equals("体育")) {
                    String percentText = "";
                    // States 0 and 1 show the saved text, or the 20 % text if none was saved;
                    // state 3 shows the retry text, requests app settings again and sets the state
                    // back to 0. Any other state leaves percentText empty and opens the page at
                    // once.
                    int sportsState = ResourceStore.getInstance().getState("sports");
                    if (sportsState == 0 || sportsState == 1) {
                        sportsLoading = true;
                        percentText = AppContext.getString(R.string.dlResource_sports_percent_20);
                        if (sportsText.equals("")) {
                            sportsText = percentText;
                        }
                    } else if (sportsState == 3) {
                        sportsLoading = true;
                        percentText = AppContext.getString(R.string.dlResource_error_retry);
                        sportsText = percentText;
                        ApiRequester.getInstance().requestAppSettings(mediaStateListener);
                        ResourceStore.getInstance().setState(0, "sports");
                    }
                    if (percentText.length() > 0) {
                        AnimationHelper.getInstance().show(sportsText, "", null, 19);
                        if (sportsProgress <= 100) {
                            AnimationHelper.getInstance().setProgress(sportsProgress);
                        }
                        if (sportsProgress == 1001) {
                            resetSportsState();
                            // Entry type 0 sends code 22 with type "ALL"; any other type sends 23.
                            if (HomeDataManager.getInstance().getSportsEntryType() == 0) {
                                params.type = "ALL";
                                mainHandler.sendMessage(mainHandler.obtainMessage(22, params));
                            } else {
                                mainHandler.sendMessage(mainHandler.obtainMessage(23, params));
                            }
                        }
                        // Each click that shows the overlay restarts the 30 s stall check from the
                        // current progress.
                        setLoadingStatus(true, "sports");
                    } else if (HomeDataManager.getInstance().getSportsEntryType() == 0) {
                        params.type = "ALL";
                        mainHandler.sendMessage(mainHandler.obtainMessage(22, params));
                    } else {
                        mainHandler.sendMessage(mainHandler.obtainMessage(23, params));
                    }
                } else if (category.equals("应用推荐")) {
                    mainHandler.sendMessage(
                            mainHandler.obtainMessage(28, params));
                } else if (category.equals("少儿")) {
                    String percentText = "";
                    // Same state handling as the sports branch, with the single page code 30.
                    int kidsState = ResourceStore.getInstance().getState("kids");
                    if (kidsState == 0 || kidsState == 1) {
                        kidsLoading = true;
                        percentText = AppContext.getString(R.string.dlResource_kids_percent_20);
                        if (kidsText.equals("")) {
                            kidsText = percentText;
                        }
                    } else if (kidsState == 3) {
                        kidsLoading = true;
                        percentText = AppContext.getString(R.string.dlResource_error_retry);
                        kidsText = percentText;
                        ApiRequester.getInstance().requestAppSettings(mediaStateListener);
                        ResourceStore.getInstance().setState(0, "kids");
                    }
                    if (percentText.length() > 0) {
                        AnimationHelper.getInstance().show(kidsText, "", null, 19);
                        if (kidsProgress <= 100) {
                            AnimationHelper.getInstance().setProgress(kidsProgress);
                        }
                        if (kidsProgress == 1001) {
                            resetKidsState();
                            mainHandler.sendMessage(mainHandler.obtainMessage(30, params));
                        }
                        setLoadingStatus(true, "kids");
                    } else {
                        mainHandler.sendMessage(mainHandler.obtainMessage(30, params));
                    }
                } else if (category.equals("专题")) {
                    params.title = "";
                    // The category's code goes in sid here, but in type for the generic branch
                    // below.
                    params.sid = categoryData.getCode(categoryData.getName(focusIdx));
                    mainHandler.sendMessage(
                            mainHandler.obtainMessage(44, params));
                } else {
                    params.title = "";
                    params.type = categoryData.getCode(categoryData.getName(focusIdx));
                    // Generic categories send code 2 only for indices 2 through 12; an icon at 13
                    // or later sends nothing.
                    if (focusIdx > 1 && focusIdx <= 12) {
                        mainHandler.sendMessage(mainHandler.obtainMessage(2, params));
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Accepts only "设置" and then acts like a center press on its index; any other name, or "设置"
     * missing from names, returns false.
     */
    public boolean selectCategory(String categoryName) {
        if ("设置".equals(categoryName)) {
            int catePos = categoryData.names.indexOf(categoryName);
            if (catePos > -1) {
                onItemClicked(catePos);
                return true;
            }
        }
        return false;
    }

    /**
     * The same index serves getChildAt and iconViews, relying on buildIcons adding children in
     * name order.
     */
    private void refreshNewFlag() {
        int settingIndex = categoryData.names.indexOf("设置");
        if (AppPreferences.getInstance().isCategorySetting()) {
            ((HomeCategoryIcon) getChildAt(settingIndex)).setNewFlag(true);
        } else {
            ((HomeCategoryIcon) getChildAt(settingIndex)).setNewFlag(false);
        }

        int iconRes;
        // The focused image is used when focus is already on "设置", so a refresh keeps the
        // highlight.
        if (focusIndex != settingIndex)
            iconRes = categoryData.getIconByName("设置");
        else
            iconRes = categoryData.getFocusedIconByName("设置");
        ((ImageView) iconViews.get(settingIndex)).setImageResource(iconRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN moves focus. Left and right wrap over the whole list; up moves a row
        // only if one exists above. Keys that change nothing return false so the parent can handle
        // them.
        boolean flag = true;
        boolean needUpdateFocus = false;
        int currentIndex = focusIndex;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusIndex = focusIndex + 1 < itemCount ? focusIndex + 1 : 0;
            needUpdateFocus = true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusIndex = focusIndex - 1 > -1 ? focusIndex - 1 : itemCount - 1;
            needUpdateFocus = true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN)
            if (focusIndex - columnCount > -1) {
                focusIndex -= columnCount;
                needUpdateFocus = true;
            }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example with 10 icons and 7 per row: from 2, down goes to 9; from 5, 12 is out of
            // range, but 5 is in the first row, so focus jumps to the last icon, 9.
            if (focusIndex + columnCount < itemCount) {
                focusIndex += columnCount;
                needUpdateFocus = true;
            } else if (focusIndex < columnCount) {
                focusIndex = itemCount - 1;
                needUpdateFocus = true;
            }
        }
        // Center opens the focused item. A move puts the normal image back on the old icon and the
        // focused image on the new one, then moves the "设置" new-focus state.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            flag = onItemClicked(focusIndex);
        } else if (needUpdateFocus) {
            ((ImageView) iconViews.get(currentIndex)).setImageResource(categoryData.getIcon(currentIndex));
            ((ImageView) iconViews.get(focusIndex)).setImageResource(categoryData.getFocusedIcon(focusIndex));
            setIconFocus(currentIndex, false);
            setIconFocus(focusIndex, true);

        } else {
            flag = false;
        }

        return flag;
    }

    public HomePageState getHomePageConPara() {
        HomePageState state = null;
        if (isExpanded) {
            state = new HomePageState();
            state.focusIndex = focusIndex;
            state.expanded = isExpanded;
            state.layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
            state.translationY = ViewHelper.getTranslationY(this);
        }
        return state;
    }

    /**
     * Returns the shared names list itself, not a copy, so later category changes show through.
     */
    public List getVoiceData() {
        return categoryData.names;
    }

    /**
     * Ignores out-of-range positions such as -1; only the "设置" icon has a new-focus state to
     * change.
     */
    private void setIconFocus(int position, boolean state) {
        if (position < 0 || position >= iconViews.size()) {
            return;
        }
        if (position == categoryData.getPosition("设置")) {
            ((HomeCategoryIcon) iconViews.get(position)).setNewFocus(state);
        }
    }

    /**
     * Expands or collapses the layout; with animated the change takes 90 ms, otherwise it is applied
     * at once. A call matching the current state does nothing. Expanding moves up by expandOffset
     * from params.y at full opacity. Collapsing returns to params.y at 0.75 alpha.
     */
    public void setExpanded(boolean expanded, boolean animated) {
        if (expanded == isExpanded) {
            return;
        }
        isExpanded = expanded;
        int duration;
        if (animated) {
            duration = 90;
        } else {
            duration = 0;
        }
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) getLayoutParams();

        if (!expanded) {
            // Height changes at once through layout params; only alpha and y are animated.
            params.height = collapsedHeight;
            setLayoutParams(params);
            ViewPropertyAnimator.animate(this).alpha(0.75F).y(params.y)
                    .setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration).start();
            // focusIndex is kept while collapsed, so the next expand highlights the same icon
            // again.
            if (focusIndex != -1) {
                ((ImageView) iconViews.get(focusIndex)).setImageResource(categoryData.getIcon(focusIndex));
            }

        } else {
            params.height = expandedHeight;
            setLayoutParams(params);

            ViewPropertyAnimator.animate(this).alpha(1.0F).y(params.y - expandOffset)
                    .setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration).setListener(null).start();
            if (focusIndex == -1)
                focusIndex = 1;
            ((ImageView) iconViews.get(focusIndex)).setImageResource(categoryData.getFocusedIcon(focusIndex));

        }
    }

    public void setFocus(boolean flag) {
        setExpanded(flag, true);
    }

    /**
     * focusIndex is restored from any state, but layout, translation and the focused image only
     * for an expanded state with params; an out-of-range index falls back to 0. A null state only
     * dims the layout to 0.5 alpha.
     */
    public void setHomeStatus(HomePageState homePageState) {
        if (homePageState != null) {
            focusIndex = homePageState.focusIndex;
            if (homePageState.layoutParams != null && homePageState.expanded) {
                setLayoutParams(homePageState.layoutParams);
                isExpanded = homePageState.expanded;
                ViewHelper.setTranslationY(this, homePageState.translationY);
                if (iconViews.size() <= focusIndex || focusIndex < 0) {
                    focusIndex = 0;
                }
                ((ImageView) iconViews.get(focusIndex)).setImageResource(categoryData.getFocusedIcon(focusIndex));
            }
        } else {
            ViewHelper.setAlpha(this, 0.5F);
        }
    }

    public void setMainHandler(Handler mainStateHandler) {
        mainHandler = mainStateHandler;
    }


}
