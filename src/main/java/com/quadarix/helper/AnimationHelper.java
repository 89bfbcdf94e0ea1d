/*
 * One singleton panel serves every dialog and toast; it is built lazily inside the current
 * Activity's content view. show and showToast both go through open, which fills in the texts,
 * rebuilds the buttons only when they change and brings the panel to the front. The modal flag
 * decides whether dispatchKeyEvent claims keys. A main-thread handler runs the toast's delayed
 * hide, and every open or hide cancels it first. A new Activity gets a new panel, and isShowing
 * ignores the old one. The remaining members are independent static helpers whose only shared
 * state is a lazily made Paint.
 */
package com.quadarix.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quadarix.app.AppContext;
import com.quadarix.baseCtrl.DialogButtonListener;
import com.quadarix.common.HistoryItem;
import com.quadarix.common.ProgramItem3;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one dialog / overlay (show with a type, showToast, setProgress, hide), the page
 * background animation, and small shared helpers (drawables, device info, text sizes).
 * A dialog takes the keys while it shows: Left/Right pick a button, OK presses it (0 is the
 * first button), Back closes it and reports -1.
 */
public class AnimationHelper {
    private static AnimationHelper instance;
    /**
     * Shared by measureWidth and truncateText; init creates it lazily, and its text size is reset
     * before every measurement.
     */
    private static Paint paint;

    /**
     * Bound to the main looper, so the toast's delayed hide runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The Activity the panel was built in; when the current Activity differs, open builds a new
     * panel.
     */
    private Activity owner;
    private LinearLayout panel;
    private TextView titleText;
    private TextView descText;
    private ProgressBar progressBar;
    private LinearLayout buttonRow;
    /**
     * Button views in display order; the index of the pressed button is the value passed to the
     * listener.
     */
    private final ArrayList<TextView> buttons = new ArrayList<TextView>();
    /**
     * Index into buttons. It is reset to 0 only when the buttons are rebuilt, so reopening a
     * dialog with the same texts keeps the last focus.
     */
    private int focusedButton;
    /**
     * True after show and false after showToast or hide; only a modal panel takes keys.
     */
    private boolean modal;
    private DialogButtonListener listener;
    /**
     * The one view whose background animation resume and release control. A later playBackground
     * call replaces it without stopping the earlier view's animation.
     */
    private View animatedView;
    /**
     * Posted by showToast and removed by open and hide, so an older toast timer cannot close a
     * newer dialog.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public static synchronized AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    /** The button texts of a dialog type. */
    static String[] buttonTexts(int type) {
        // Types 6 and 19 get no buttons, so OK does nothing on them and only Back closes them.
        // Type 5, for example, yields two buttons: index 0 is 确定 and index 1 is 取消.
        switch (type) {
            case 6:
            case 19:
                return new String[0];
            case 7:
                return new String[] {"立即升级", "退出"};
            case 20:
                return new String[] {"立即升级", "以后再说"};
            case 9:
                return new String[] {"取消"};
            case 5:
                return new String[] {"确定", "取消"};
            default:
                return new String[] {"确定"};
        }
    }

    /**
     * Shows the dialog of the type (7 forced update, 20 update offer, 6 checking, 9 download
     * progress, 19 resource download progress, 5 a question with OK and cancel, others a message with
     * OK) over the current page.
     * A new call replaces the shown one.
     */
    public void show(String title, String desc, DialogButtonListener listener, int type) {
        // Only the two progress types show the bar. modal is set after open, so dispatchKeyEvent
        // claims keys from now on.
        open(title, desc, listener, buttonTexts(type), type == 9 || type == 19);
        modal = true;
    }

    /** A message over the page for 3 s; the keys stay with the page. */
    public void showToast(String title, String desc, DialogButtonListener listener, int type) {
        open(title, desc, listener, new String[0], false);
        // Cleared after open, so a toast that replaces a dialog hands the keys back to the page.
        modal = false;
        // open has just removed any pending hide, so the toast disappears 3000 ms after the latest
        // call.
        handler.postDelayed(hideRunnable, 3000);
    }

    private void open(String title, String desc, DialogButtonListener l, String[] texts, boolean progress) {
        Activity activity = AppContext.getActivity();
        // With no current Activity nothing is shown, and the previous listener and texts stay in
        // place.
        if (activity == null) {
            return;
        }
        // Cancels any pending toast hide first; otherwise it would close the dialog being opened.
        handler.removeCallbacks(hideRunnable);
        // A panel belongs to one Activity's view tree, so a new Activity gets a fresh panel and
        // the old one stays in the old Activity.
        if (panel == null || owner != activity) {
            createPanel(activity);
        }
        listener = l;
        titleText.setText(title);
        descText.setText(desc);
        // An empty or null description hides its line, so a title-only dialog leaves no gap.
        descText.setVisibility(desc == null || desc.length() == 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        // Buttons are rebuilt only when the count or any text differs. The size check runs first,
        // so sameTexts never reads past the end of buttons.
        if (buttons.size() != texts.length || !sameTexts(texts)) {
            buttonRow.removeAllViews();
            buttons.clear();
            for (String text : texts) {
                TextView button = new TextView(activity);
                button.setText(text);
                button.setTextSize(22);
                button.setPadding(30, 10, 30, 10);
                buttonRow.addView(button);
                buttons.add(button);
            }
            // Focus starts on the first button after each rebuild.
            focusedButton = 0;
        }
        showFocus();
        panel.setVisibility(View.VISIBLE);
        // Brings the panel in front of views added to the content after it was created.
        panel.bringToFront();
    }

    private boolean sameTexts(String[] texts) {
        // Assumes texts and buttons have the same length; open checks this before calling.
        for (int i = 0; i < texts.length; i++) {
            if (!texts[i].contentEquals(buttons.get(i).getText())) {
                return false;
            }
        }
        return true;
    }

    private void createPanel(Activity activity) {
        owner = activity;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // A dark background with alpha 0xE0, so the page shows faintly through it.
        panel.setBackgroundColor(0xE0202830);
        panel.setPadding(40, 30, 40, 30);
        titleText = new TextView(activity);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(26);
        descText = new TextView(activity);
        descText.setTextColor(0xFFCCCCCC);
        descText.setTextSize(20);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        buttonRow = new LinearLayout(activity);
        buttonRow.setGravity(Gravity.CENTER);
        panel.addView(titleText);
        panel.addView(descText);
        // The bar is 500 design units wide, converted by ScreenAdapter.scale; -2 is WRAP_CONTENT
        // for the height.
        panel.addView(progressBar, new LinearLayout.LayoutParams(ScreenAdapter.scale(500), -2));
        panel.addView(buttonRow);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Added to the Activity's content frame, centred and sized to wrap its content.
        content.addView(panel, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        // Starts hidden; open makes it visible after filling it in.
        panel.setVisibility(View.GONE);
    }

    private void showFocus() {
        for (int i = 0; i < buttons.size(); i++) {
            TextView button = buttons.get(i);
            // The focused button gets a gold background and black text; the others get grey with
            // white text.
            button.setBackgroundColor(i == focusedButton ? 0xFFDBB634 : 0xFF505860);
            button.setTextColor(i == focusedButton ? Color.BLACK : Color.WHITE);
        }
    }

    public void setProgress(int progress) {
        // Values outside 0 to 100 are ignored, and so are calls made before any panel exists. For
        // example, 101 leaves the bar where it was.
        if (progressBar != null && progress >= 0 && progress <= 100) {
            progressBar.setProgress(progress);
        }
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        // Clearing modal makes dispatchKeyEvent return false until the next show.
        modal = false;
    }

    public boolean isShowing() {
        // A panel built for an earlier Activity does not count, even if its visibility is still
        // VISIBLE.
        return panel != null && owner == AppContext.getActivity() && panel.getVisibility() == View.VISIBLE;
    }

    /** Takes the keys while a dialog shows; returns false when none shows. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!modal || !isShowing()) {
            return false;
        }
        // The key-up half is consumed as well, so the page never receives an up without its down.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        DialogButtonListener l = listener;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Focus stops at both ends instead of wrapping around.
                if (focusedButton > 0) {
                    focusedButton--;
                    showFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (focusedButton < buttons.size() - 1) {
                    focusedButton++;
                    showFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // With no buttons, OK is swallowed and the dialog stays open.
                if (buttons.size() > 0) {
                    // Hides before the callback runs, so a dialog the callback opens is not hidden
                    // straight after.
                    hide();
                    if (l != null) {
                        l.onButtonClick(focusedButton);
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back closes every modal type, including those without buttons.
                hide();
                if (l != null) {
                    l.onButtonClick(-1);
                }
                break;
            // Every other key is swallowed too while a modal dialog shows.
            default:
                break;
        }
        return true;
    }

    /** Shows the named drawable as the view's background and starts it when it is an animation. */
    public void playBackground(View view, String name, int mode) {
        Context context = view.getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when the package has no drawable of that name, and the view is
        // then left unchanged.
        if (id == 0) {
            return;
        }
        view.setBackgroundResource(id);
        animatedView = view;
        // resume starts the background only when it is an AnimationDrawable; a still image is
        // simply shown.
        resume();
    }

    public void resume() {
        if (animatedView != null && animatedView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animatedView.getBackground()).start();
        }
    }

    public void release() {
        if (animatedView != null && animatedView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animatedView.getBackground()).stop();
        }
        // The view is forgotten after stopping, so resume does nothing until the next
        // playBackground.
        animatedView = null;
    }

    /** True when a network is connected; also asked at boot, before the Activity exists. */
    public boolean isNetworkReady() {
        // Uses the preference store's context when AppContext has none yet.
        Context context = AppContext.getContext() != null ? AppContext.getContext()
                : AppPreferences.getInstance().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or no ConnectivityManager, counts as not ready.
        return info != null && info.isConnected();
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /** The poster card of a history or collect item. */
    public static ProgramItem3 toProgramItem(HistoryItem item) {
        ProgramItem3 program = new ProgramItem3();
        program.sid = item.sid;
        program.title = item.title;
        program.imgUrl = item.imgUrl;
        // The single poster URL fills both image fields of the card.
        program.imageUrl = item.imgUrl;
        program.duration = item.duration;
        program.subType = item.subType;
        program.isUpdate = item.isUpdate;
        return program;
    }

    public static int getDefaultPosterResId() {
        return R.drawable.poster_default;
    }

    /** Poster loading: the default poster while loading, for an empty URL and on failure. */
    public static DisplayImageOptions getPosterOptions() {
        // Builds a new options object on each call; loaded posters are also kept in memory.
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.poster_default)
                .showImageForEmptyUri(R.drawable.poster_default).showImageOnFail(R.drawable.poster_default)
                .cacheInMemory(true).build();
    }

    /** The badge drawable "tag_<code>", 0 when there is none. */
    public static int getTagResId(String tagCode) {
        Context context = AppContext.getContext();
        // The drawable name is built from the code; for example, code "new" looks up tag_new.
        return context.getResources().getIdentifier("tag_" + tagCode, "drawable", context.getPackageName());
    }

    /** The icon drawable "icon_<code>", 0 when there is none. */
    public static int getIconResId(String iconCode) {
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier("icon_" + iconCode, "drawable", context.getPackageName());
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int type, int seconds) {
        // For 3725 s: h = 1, m = 2, s = 5, giving "1:02:05". For 125 s the result is "02:05", with
        // minutes padded to two digits.
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format("%d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }

    public static void init() {
        // The Paint is created on first use only.
        if (paint == null) {
            paint = new Paint();
        }
    }

    /** Width of the text at the text size, both in design units. */
    public static int measureWidth(String text, float textSize) {
        init();
        paint.setTextSize(textSize);
        return (int) paint.measureText(text == null ? "" : text);
    }

    /** The text cut to the lines of the width at the text size (design units), ending in "..." when cut. */
    public static String truncateText(String text, float textSize, int width, int lines) {
        if (text == null) {
            return "";
        }
        // The lines are treated as one strip of width times lines. For example, width 200 over 2
        // lines allows 400 units, whatever the word breaks would be.
        int room = width * lines;
        if (measureWidth(text, textSize) <= room) {
            return text;
        }
        int end = text.length();
        // Drops one character at a time from the end, measuring with the ellipsis attached, so the
        // result including "..." fits. If nothing fits, only "..." is returned.
        while (end > 0 && measureWidth(text.substring(0, end) + "...", textSize) > room) {
            end--;
        }
        return text.substring(0, end) + "...";
    }

    /** The player stand-in plays no list, so nothing keeps it. */
    public static void savePlayList(String key, List list, int pageType) {
    }

    private static String metaData(Context context, String key) {
        if (context == null) {
            // A null context falls back to the app context.
            context = AppContext.getContext();
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Non-string values come back through toString; a missing bundle or key gives "".
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            // Any failure in the lookup also yields "".
            return "";
        }
    }

    /** The distribution channel named in the manifest's meta-data "channel"; "" without one. */
    public static String getChannel(Context context) {
        return metaData(context, "channel");
    }
}
