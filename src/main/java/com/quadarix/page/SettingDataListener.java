/*
 * Reacts to an update-status change by covering the settings grid with a result view, which is
 * built on first use. The view is filled with one of three outcomes read from the page's shared
 * AppUpdateHelper, and then the title is changed.
 */
package com.quadarix.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.baseView.RemoteSettingView;
import com.quadarix.helper.AppUpdateHelper;
import com.quadarix.helper.DeviceUtil;
import com.quadarix.helper.UpdateStatusCallback;

/**
 * Internal class: shows the result of the upgrade check started from icon 6 in the upgrade panel:
 * up to date, or the new version with its notes and the download offer.
 */
class SettingDataListener implements UpdateStatusCallback {
    final SettingPage host;

    SettingDataListener(SettingPage host) {
        this.host = host;
    }

    @Override
    public void onStatusChanged() {
        // A status change is dropped unless icon 6 is still the selected icon and the grid exists,
        // so choosing another icon first leaves the screen as it is.
        if (host.selectedIndex != 6 || host.settingLayout == null) {
            return;
        }
        AppUpdateHelper helper = host.dataHelper;
        // The result view is created once and kept on the host. It is added to the grid's parent
        // at full size at 0,0, so it lies over the grid instead of replacing it.
        if (host.speechView == null) {
            host.speechView = new RemoteSettingView(AppContext.getContext());
            ((ViewGroup) host.settingLayout.getParent()).addView(host.speechView,
                    new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
        }
        // A non-empty new version wins over the up-to-date flag. Only this branch passes true to
        // setResult, together with the download hint.
        if (helper.getNewVersion().length() > 0) {
            host.speechView.setResult("发现新版本 " + helper.getNewVersion(), helper.getUpdateInfo() + "\n\n按确定键下载升级", true);
        } else if (helper.isUpToDate()) {
            host.speechView.setResult("已是最新版本", "当前版本：" + DeviceUtil.getVersionName(AppContext.getContext()), false);
        } else {
            host.speechView.setResult("检测失败", "无法连接升级服务器，请稍后再试", false);
        }
        host.titleIcon.setIconTitle(R.drawable.paul_setting_icon, "版本升级", null);
        // The grid is only hidden, not removed; the result view stays added on top of it.
        host.settingLayout.setVisibility(View.INVISIBLE);
        host.speechView.setVisibility(View.VISIBLE);
    }
}
