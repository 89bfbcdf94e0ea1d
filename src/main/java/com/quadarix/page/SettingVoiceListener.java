/*
 * Offers nine voice commands, one for each icon of the settings grid. A command moves the
 * highlight from the old icon to the new one and can also simulate OK.
 */
package com.quadarix.page;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.baseCtrl.support.VoiceListener;
import com.quadarix.baseCtrl.support.VoiceOperation;

import java.util.Map;

/**
 * Internal class: while the icon grid shows, each icon's name is a voice command that selects the
 * icon and opens it as OK would.
 */
class SettingVoiceListener implements VoiceListener {
    /**
     * NAMES and ICONS are parallel arrays. Index i names and locates the same icon and is the
     * page's selectedIndex, so both arrays must keep the same order and length.
     */
    private static final String[] NAMES = { "播放设置", "系统设置", "壁纸设置", "天气设置", "手机助手", "网络优化", "版本升级", "联系我们", "遥控器" };
    private static final int[] ICONS = { R.id.play_set_iv, R.id.sys_setting_iv, R.id.wallpaper_iv, R.id.weather_iv, R.id.phone_helper_iv,
            R.id.network_iv, R.id.upgrade_iv, R.id.about_iv, R.id.remote_control_iv };
    final SettingPage host;

    SettingVoiceListener(SettingPage host) {
        this.host = host;
    }

    @Override
    public void fillOperations(Map map) {
        // No commands are offered while the grid is hidden, for example while the upgrade result
        // view covers it.
        if (host.settingLayout != null && host.settingLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < NAMES.length; i++) {
                map.put(NAMES[i], new VoiceOperation(this, Integer.valueOf(i)));
            }
        }
    }

    @Override
    public void execute(boolean exec, Object param) {
        int index = ((Integer) param).intValue();
        ((ImageView) AppContext.findView(ICONS[host.selectedIndex])).setImageLevel(0);
        host.selectedIndex = index;
        ((ImageView) AppContext.findView(ICONS[index])).setImageLevel(1);
        if (exec) {
            // A synthetic DPAD_CENTER down event runs the page's normal OK handling on the new
            // selection.
            host.onKeyEnter(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        }
    }

    @Override
    public void onItemUnselected(Object param) {
    }
}
