/*
 * Keeps two sets of home categories. The fixed full lists match names, keys and both icon arrays
 * by index. The shown lists, names and keys, start as copies and shrink as categories are removed.
 * Index-based lookups take a position in the shown list and map its name back to the full list to
 * find icons, while getCode searches the full list directly. One shared instance is created on
 * first use.
 */
package com.quadarix.common;

import com.moons.tether.wifi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home page categories: the shown display names, and for every known name its code (key) and
 * icons. Removing a category removes its name from the shown list.
 */
public class CategoryData {

    private static CategoryData instance;

    /**
     * All four fixed lists must keep the same order and length, because an entry's index links its
     * name, key and icons.
     */
    private static final List ALL_NAMES = Arrays.asList("搜索", "历史", "电影", "电视剧", "资讯", "综艺", "少儿",
            "体育", "音乐", "动漫", "纪实", "戏曲", "专题", "直播", "应用推荐", "设置");
    private static final List ALL_KEYS = Arrays.asList("search", "history", "movie", "tv", "hot", "zongyi", "kids",
            "sports", "mv", "comic", "jilu", "xiqu", "subject", "live", "app", "setting");
    private static final int[] ICONS = {R.drawable.home_cat_search, R.drawable.home_cat_history,
            R.drawable.home_cat_movie, R.drawable.home_cat_tv, R.drawable.home_cat_hot, R.drawable.home_cat_zongyi,
            R.drawable.home_cat_kids, R.drawable.home_cat_sports, R.drawable.home_cat_mv, R.drawable.home_cat_comic,
            R.drawable.home_cat_jilu, R.drawable.home_cat_xiqu, R.drawable.home_cat_subject, R.drawable.home_cat_live,
            R.drawable.home_cat_app, R.drawable.home_cat_setting};
    private static final int[] FOCUSED_ICONS = {R.drawable.home_cat_search_focus,
            R.drawable.home_cat_history_focus, R.drawable.home_cat_movie_focus, R.drawable.home_cat_tv_focus,
            R.drawable.home_cat_hot_focus, R.drawable.home_cat_zongyi_focus, R.drawable.home_cat_kids_focus,
            R.drawable.home_cat_sports_focus, R.drawable.home_cat_mv_focus, R.drawable.home_cat_comic_focus,
            R.drawable.home_cat_jilu_focus, R.drawable.home_cat_xiqu_focus, R.drawable.home_cat_subject_focus,
            R.drawable.home_cat_live_focus, R.drawable.home_cat_app_focus, R.drawable.home_cat_setting_focus};

    /**
     * These are copies, so removing entries never changes the fixed lists.
     */
    public ArrayList names = new ArrayList(ALL_NAMES);
    public ArrayList keys = new ArrayList(ALL_KEYS);

    public static synchronized CategoryData getInstance() {
        if (instance == null) {
            instance = new CategoryData();
        }
        return instance;
    }

    public int getCount() {
        return names.size();
    }

    public String getName(int index) {
        return (String) names.get(index);
    }

    public int getPosition(String name) {
        return names.indexOf(name);
    }

    public String getCode(String name) {
        int index = ALL_NAMES.indexOf(name);
        // Also works for removed categories; an unknown name returns an empty string.
        return index < 0 ? "" : (String) ALL_KEYS.get(index);
    }

    public int getIcon(int index) {
        // After removeByKey("history"), shown index 1 holds the movie name, which is at full index
        // 2, so ICONS[2] is returned.
        return ICONS[ALL_NAMES.indexOf(names.get(index))];
    }

    public int getFocusedIcon(int index) {
        return FOCUSED_ICONS[ALL_NAMES.indexOf(names.get(index))];
    }

    public int getIconByName(String name) {
        // The name must be in the shown list; otherwise indexOf gives -1 and names.get throws.
        return getIcon(names.indexOf(name));
    }

    public int getFocusedIconByName(String name) {
        return getFocusedIcon(names.indexOf(name));
    }

    public void remove(String name) {
        names.remove(name);
    }

    public void removeByKey(String key) {
        int index = keys.indexOf(key);
        // Unknown keys are ignored; the name and key are removed at the same index.
        if (index >= 0) {
            names.remove(index);
            keys.remove(index);
        }
    }
}
