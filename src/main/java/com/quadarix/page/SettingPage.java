/*
 * Runs a settings screen driven by a remote: a grid of nine icons in iconViews, where the focused
 * icon is drawn at image level 1, plus full-screen panels opened from it. dispatchKeyEvent sends
 * each press to onKeyUp, onKeyDown, onKeyLeft, onKeyRight, onKeyEnter or onKeyBack. Each of these
 * first gives the key to a visible panel and only otherwise acts on the grid. onKeyEnter opens the
 * panel or page for selectedIndex and hides settingLayout; onKeyBack undoes that for the same
 * index or leaves the page. Panels are built on first use and kept until onStop or onDestroy
 * releases them, and onStop saves selectedIndex for onResume. execVoiceOperation can only run
 * commands after getVoiceParams has filled voiceOperations.
 */
package com.quadarix.page;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moons.tether.wifi.R;
import com.quadarix.account.manager.AccountManager;
import com.quadarix.baseCtrl.HomeCategoryIcon;
import com.quadarix.baseCtrl.ImageLoadView;
import com.quadarix.baseCtrl.SettingIconTitle;
import com.quadarix.baseCtrl.support.VoiceListener;
import com.quadarix.baseCtrl.support.VoiceOperation;
import com.quadarix.baseView.OnPageOperationListener;
import com.quadarix.baseView.PlaySettingAccountView;
import com.quadarix.baseView.RemoteSettingView;
import com.quadarix.baseView.SettingDetailView;
import com.quadarix.baseView.WallpaperSettingView;
import com.quadarix.baseView.WeatherSettingView;
import com.quadarix.baseView.optimization.OptimizationView;
import com.quadarix.model.PageParams;
import com.quadarix.model.VoiceParams;
import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.tool.callback.OnCallbackListener;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AnimationHelper;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.AppUpdateHelper;
import com.quadarix.helper.DeviceUtil;
import com.quadarix.helper.LiveHelper;
import com.quadarix.helper.PhoneHelperListener;
import com.quadarix.helper.PhoneHelperServer;
import com.quadarix.helper.ScreenAdapter;
import com.quadarix.helper.StatsReporter;
import com.quadarix.helper.UpdateStatusCallback;
import com.belravex.api.PeerApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingPage extends BaseActivity {
	private static String PAGE_TAG="setting_page";
	
	/**
	 * Built with this page; its fillOperations call inside resetVoiceParams is what puts entries
	 * into voiceOperations.
	 */
	private VoiceListener voiceListener = new SettingVoiceListener(this);
	/**
	 * Maps a voice command key to the VoiceOperation that execVoiceOperation runs. Each
	 * getVoiceParams call rebuilds it from scratch, so it stays empty until the first such call.
	 */
	private Map voiceOperations = new HashMap();

	/**
	 * Root container of the page; addPageView stacks each panel into it, above the grid.
	 */
	private AbsoluteLayout activityLayout;
    private View aboutView;
    /**
     * Show the device MAC and the PeerApi pin on the phone helper panel that Enter on index 4
     * opens; Back on index 4 hides them again.
     */
    TextView pinText, macText;
    private TextView versionText;
    /**
     * The same view as iconViews entry 1. Its new badge stays on until Enter on index 1 stores
     * setSettingPage(true).
     */
    HomeCategoryIcon sysSettingIcon;
    private WeatherSettingView weatherView;
    private SettingDetailView detailView;
    private WallpaperSettingView wallpaperView;
    private OptimizationView optimizeView;
    /**
     * Checked by every key handler and by Back on index 6 like the other panels; this class only
     * reads it and hides it.
     */
    RemoteSettingView speechView;
    /**
     * Index into iconViews of the focused icon. It is -1 until onCreate sets it to 0. Icons sit
     * five per row, so index/5 gives the row: 0 to 4 on the first row, 5 to 8 on the second.
     */
    int selectedIndex =-1;
    /**
     * Grid icons in focus order, filled by initViews. Enter opens general settings on 0, wallpaper
     * on 2, weather on 3, phone helper on 4, optimization on 5, an update check on 6 and the about
     * panel on 7; 1 and 8 jump to other pages.
     */
    private ArrayList iconViews = new ArrayList();
    
    /**
     * Runs the update check that Enter on index 6 starts and that Back on index 6 can cancel;
     * dataChangeListener receives its status.
     */
    AppUpdateHelper dataHelper=AppUpdateHelper.getInstance(AppContext.getContext());

    /* setting页面标题icon和文字 */
    SettingIconTitle titleIcon;
    /* 当前用户设置页面 */
    PlaySettingAccountView generalSettingView,topSettingView ;
    
    /* 进入手机助手 和 微信二维码 */
    View phoneHelperView;
    /**
     * Shows the QR image loaded through AccountManager on the phone helper panel; Back hides it
     * and resets its source.
     */
    ImageLoadView weixinQrView;
    /**
     * The icon grid itself. Every panel hides it on opening and Back shows it again; Back on index
     * 7 tests its visibility to tell that the about panel is open.
     */
    AbsoluteLayout settingLayout;
    
    private OnPageOperationListener pageListener = new SettingPageListener(this);
	
    /**
     * Handed to the optimization view when showOptimizePage first creates it.
     */
    private OnCallbackListener callbackListener = new SettingCallbackListener(this);
	
    /**
     * Rebuilds voiceOperations from the listener on every call, so no entry from an earlier call
     * lingers.
     */
    private void resetVoiceParams() {
        voiceOperations.clear();
        voiceListener.fillOperations(voiceOperations);
    }
	
    /**
     * Prepares a panel and stacks it into activityLayout. All panels share one MATCH_PARENT params
     * object, created on first use. The view is added INVISIBLE, so each caller decides when it
     * shows. Callers add a panel once and keep the reference, so a later Enter does not stack a
     * second copy.
     */
    private void addPageView(View pageView) {
		if (fullLayoutParams == null) {
			fullLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		pageView.setLayoutParams(fullLayoutParams);
		// Applies the same screen scaling that onCreate gave the inflated main layout.
		ScreenAdapter.getInstance(AppContext.getContext()).adaptView(pageView);
		
		pageView.setVisibility(View.INVISIBLE);
		activityLayout.addView(pageView);
		// Debug log of how many children the root holds after the add.
		StatsReporter.logDebug("info", activityLayout.getChildCount()+"----**");
	}

	/**
	 * Places the title icon top right while the grid shows (true) and top left while a panel is
	 * open (false). The numbers are design coordinates passed through ScreenAdapter.scale.
	 */
	private void setTitleIconPosition(boolean isSetIcon) {
		AbsoluteLayout.LayoutParams iconParams = (AbsoluteLayout.LayoutParams) titleIcon
				.getLayoutParams();
		if (isSetIcon) {
			iconParams.x = ScreenAdapter.scale(1193);
			iconParams.y = ScreenAdapter.scale(23);
		} else {
			iconParams.x = ScreenAdapter.scale(37);
			iconParams.y = ScreenAdapter.scale(33);
		}
		// Setting the params back is what makes the layout pick up the changed x and y.
		titleIcon.setLayoutParams(iconParams);
	}
    /* 显示优化页面 */    
    private void showOptimizePage() {
		// Opens the optimization panel, called by Enter on index 5 and by onCreate. It hides the
		// grid first and creates the view only once, giving it callbackListener. The two one-shot
		// flags that onCreate sets are cleared before their hooks run, so reopening the panel
		// later does not fire the hooks again.
		titleIcon.setIconTitle(
				R.drawable.optimise_icon_title_default,
				"优化工具", null);
		setTitleIconPosition(false);

		settingLayout.setVisibility(View.INVISIBLE);
		if (optimizeView == null) {
			optimizeView = new OptimizationView(AppContext.getContext());
			addPageView(optimizeView);
			optimizeView.setCallBcak(callbackListener);
		}
		StatsReporter.logDebug("TAG", "isJumpFromDialog = " + jumpFromDialog + "   isRecoveryFromHelp" + recoveryFromHelp);
		if (jumpFromDialog) {
			this.jumpFromDialog = false;
			optimizeView.onJumpFromDialog();
		}
		if (recoveryFromHelp) {
			this.recoveryFromHelp = false;
			optimizeView.onRecoveryFromHelp();
		}

		// Made visible last, after any entry hook has run.
		optimizeView.setVisibility(View.VISIBLE);
	}
    
    
    
    /*清空页面list*/
	// contains setting items
	private ArrayList msgIconRes = new ArrayList(); 
	/**
	 * Together with msgIconRes above, these hold the rows that loadHomeLists builds for
	 * topSettingView. Icons come as focus and unfocus pairs, one pair per title.
	 */
	private ArrayList msgTitles = new ArrayList();
	/**
	 * Passed to topSettingView, but loadHomeLists leaves it empty.
	 */
	private ArrayList msgStates = new ArrayList();
	private ArrayList msgOnOffLabels = new ArrayList();
	private ArrayList startupOptions = new ArrayList(); // for setting submenu
	private ArrayList remoteKeyOptions=new ArrayList();
	private ArrayList homeOptions=new ArrayList();
	private ArrayList settingDescriptions = new ArrayList();
    /**
     * Empties every home list so loadHomeLists starts from nothing; without it a second Enter on
     * index 0 would append duplicate rows. releaseViews calls it too.
     */
    private void clearPageLists() {
        msgIconRes.clear();
        msgTitles.clear();
        msgStates.clear();
        msgOnOffLabels.clear();
        startupOptions.clear();
        homeOptions.clear();
        remoteKeyOptions.clear();
        settingDescriptions.clear();
    }
    
	/**
	 * Rows built by loadGeneralLists for generalSettingView, with two icon drawables per title.
	 */
	private ArrayList soundIconRes = new ArrayList(); // contains setting items
	private ArrayList settingTitles = new ArrayList();// contains setting items
	private ArrayList soundOnOff = new ArrayList(); // for setting submenu
	private ArrayList aspectOptions = new ArrayList();
	private ArrayList qualityOptions= new ArrayList();
	private ArrayList channelKeyOptions=new ArrayList();
	private ArrayList decodeOptions=new ArrayList();
	private ArrayList settingTips = new ArrayList();
	
    /**
     * Does for the general lists what clearPageLists does for the home lists; loadGeneralLists
     * calls it first so repeated Enter on index 0 does not grow them.
     */
    private void clearGeneralLists() {
        soundIconRes.clear();
        settingTitles.clear();
        soundOnOff.clear();
        aspectOptions.clear();
        qualityOptions.clear();
        channelKeyOptions.clear();
        decodeOptions.clear();
        settingTips.clear();
    }

    /**
     * Builds six rows: skip intro and outro, aspect ratio, quality, live channel switching, live
     * player and key sound. Each title has two icons and one tip, so soundIconRes ends with 12
     * entries and settingTitles and settingTips with 6 each. Row i uses icons 2i and 2i+1. The
     * option lists hold the choices for rows that pick from several values.
     */
    private void loadGeneralLists() {
    	clearGeneralLists();
    	
        soundIconRes.add(R.drawable.paul_play_skip_focus_new);
		soundIconRes.add(R.drawable.paul_play_skip_unfocus_new);
        soundIconRes.add(R.drawable.scale_f);
        soundIconRes.add(R.drawable.scale_n);
        soundIconRes.add(R.drawable.paul_sharpness_focus);
        soundIconRes.add(R.drawable.paul_sharpness_unfocus);
        soundIconRes.add(R.drawable.paul_channel_focus);
        soundIconRes.add(R.drawable.paul_channel_unfocus);
        settingTitles.add("跳过头尾");
        settingTitles.add("视频比例");
        settingTitles.add("清晰度");
        settingTitles.add("直播频道切换");

        soundOnOff.add("开");
        // On and off labels shared by the switch rows.
        soundOnOff.add("关");
        
        aspectOptions.add("原始比例");
        aspectOptions.add("宽屏");
        aspectOptions.add("16:9");
        aspectOptions.add("4:3");
        
        qualityOptions.add("蓝光优先");
        qualityOptions.add("超清优先");
        qualityOptions.add("高清优先");
        qualityOptions.add("标清优先");

        channelKeyOptions.add("下键下一个频道");
        channelKeyOptions.add("下键上一个频道");

        settingTips.add("跳过电视剧片头片尾直接播放");
        // Empty tips keep settingTips at one entry per title for rows that show no tip.
        settingTips.add("");
        settingTips.add("");
        settingTips.add("");
        
        // The live player row appends its icons, title, options and tip together after the first
        // four rows, so it becomes row 4 in every parallel list.
        soundIconRes.add(R.drawable.decode_f);
        soundIconRes.add(R.drawable.decode_n);
        settingTitles.add("直播播放器");
        decodeOptions.add("硬解(系统播放器)");
        decodeOptions.add("软解(第三方播放器)");
        settingTips.add("");

        // The key sound row has a title, icons and a tip but no option list of its own.
        soundIconRes.add(R.drawable.volumn_f);
        soundIconRes.add(R.drawable.volumn_n);
        settingTitles.add("按键音");
        settingTips.add("");
    }
    
    /* 消息提示子项 */
    private void loadHomeLists() {
        // Builds five rows for topSettingView: message alerts, start on boot, default start page,
        // remote volume key type and local channels on top. Icons again come in pairs, ten in all.
        clearPageLists();
        msgIconRes.add(R.drawable.msg_f);
        msgIconRes.add(R.drawable.msg_n);
        msgIconRes.add(R.drawable.paul_startup_focus);
        msgIconRes.add(R.drawable.paul_startup_unfocus);
        msgTitles.add("消息提醒");
        msgTitles.add("开机自动启动");
        msgOnOffLabels.add("开");
        msgOnOffLabels.add("关");
        startupOptions.add("开");
        startupOptions.add("关");
        settingDescriptions.add("追剧，升级等提醒消息开关");
        settingDescriptions.add("开机后应用自动启动开关");
     
        msgIconRes.add(R.drawable.paul_default_recommend_focus);
        msgIconRes.add(R.drawable.paul_default_recommend_unfocus);
        msgTitles.add("应用默认启动");
        homeOptions.add("首页");
        // The default start row adds two descriptions, one per start page. The live option is
        // added only when LiveHelper reports live support, so homeOptions ends with one or two
        // entries while the descriptions are always added.
        settingDescriptions.add("打开应用后默认进入首页");
        settingDescriptions.add("打开应用后默认进入直播");
        if(LiveHelper.isLiveSupported())
        	homeOptions.add("直播");
        
        msgIconRes.add(R.drawable.system_setting_shouji_focus);
        msgIconRes.add(R.drawable.system_setting_shouji_unfocus);
        msgTitles.add("遥控器音量键设置");
        remoteKeyOptions.add("有音量按键");
        remoteKeyOptions.add("无音量按键");
        settingDescriptions.add("请选择你目前使用的遥控器");
        
        msgIconRes.add(R.drawable.system_setting_live_channel_move_top_focus);
        msgIconRes.add(R.drawable.system_setting_live_channel_move_top_unfocus);
        msgTitles.add("地方频道置顶");

    }

    /**
     * Finds the title icon and the grid icons in the inflated layout and puts the title in its
     * grid position. The order of the adds into iconViews fixes the index that every key handler
     * and every onKeyEnter case uses, so a new icon must go where its index is expected.
     */
    private void initViews() {
        titleIcon = (SettingIconTitle) AppContext.findView(R.id.setting_icon_title);
		titleIcon.setIconTitle(R.drawable.paul_setting_icon, "", null);
		setTitleIconPosition(true);
        iconViews.add((ImageView) AppContext.findView(R.id.play_set_iv));
        iconViews.add((HomeCategoryIcon) AppContext.findView(R.id.sys_setting_iv));
        iconViews.add((ImageView) AppContext.findView(R.id.wallpaper_iv));
        iconViews.add((ImageView) AppContext.findView(R.id.weather_iv));
        iconViews.add((ImageView) AppContext.findView(R.id.phone_helper_iv));
        iconViews.add((ImageView) AppContext.findView(R.id.network_iv));
        sysSettingIcon = (HomeCategoryIcon) AppContext.findView(R.id.sys_setting_iv);
        // The new badge shows only until AppPreferences records a visit to index 1.
        if(!AppPreferences.getInstance().isSettingPage()){
        	 sysSettingIcon.setNewFlag(true);
        }
        else{
        	 sysSettingIcon.setNewFlag(false);
        }
        // Indexes 5 to 8 form the four-icon second row.
        iconViews.add((ImageView) AppContext.findView(R.id.upgrade_iv));

        iconViews.add((ImageView) AppContext.findView(R.id.about_iv));
        iconViews.add((ImageView) AppContext.findView(R.id.remote_control_iv));

        // settingLayout is the grid container and activityLayout the root that panels are added
        // to.
        settingLayout = (AbsoluteLayout) AppContext.findView(R.id.setting_al);
        activityLayout = (AbsoluteLayout) AppContext.findView(R.id.setting_activity_layout);
        
        aboutView = (View) AppContext.findView(R.id.setting_about);
        phoneHelperView = (View) AppContext.findView(R.id.setting_phone_helper);
        pinText = (TextView) AppContext.findView(R.id.setting_pin);
        macText = (TextView) AppContext.findView(R.id.setting_mac);
        versionText = (TextView) AppContext.findView(R.id.setting_version);
        
        weixinQrView = (ImageLoadView) AppContext.findView(R.id.setting_weixinQRCode);
    }

    /* 释放所有view */
    private void releaseViews() {
        // Undoes what the panels and listeners set up. It empties the icon and home lists,
        // detaches the phone helper and update listeners, and clears or releases each panel
        // created so far. It also cancels any account login. Panels never opened are still null
        // and are skipped.
        if (iconViews != null) {
            iconViews.clear();
        }
        
        clearPageLists();
        
        // The cast fixes the parameter type of the null argument.
        PhoneHelperServer.getInstance().setListener((PhoneHelperListener) null);
        
        // Detaches dataChangeListener, which Enter on index 6 registered.
        AppUpdateHelper.getInstance(AppContext.getContext()).setStatusListener(null);
        
        if (topSettingView != null) {
            topSettingView.clearData();
        }
        if (generalSettingView != null) {
        	generalSettingView.clearData();
        }
        
        if (wallpaperView != null) {
        	wallpaperView.release();
        }
        if (detailView != null) {
            detailView.release();
        }
        if (weatherView != null) {
            weatherView.release();
        }
        AccountManager.getInstance().cancelLogin();
    }

    /**
     * Each arrow handler checks panels in the same order: top settings view, general, wallpaper,
     * weather, detail, optimize, speech. The first visible one gets the key, and only when none is
     * open does the grid focus move. While keyEnabled is false, as with the phone helper or about
     * panel open, the key is refused.
     */
    public boolean onKeyLeft(KeyEvent event) {
        if (keyEnabled) {
            if (this.topSettingView != null
                    && this.topSettingView.getVisibility() == View.VISIBLE) {
                return this.topSettingView.dispatchKeyEvent(event);
            } else if (generalSettingView != null
                    && generalSettingView.getVisibility() == View.VISIBLE) {
            	return generalSettingView.dispatchKeyEvent(event);
            } else if (this.wallpaperView != null
                    && this.wallpaperView.getVisibility() == View.VISIBLE) {
                return this.wallpaperView.dispatchKeyEvent(event);
            } else if (weatherView != null
                    && weatherView.getVisibility() == View.VISIBLE) {
                return weatherView.dispatchKeyEvent(event);
            } else if (detailView != null
					&& detailView.getVisibility() == View.VISIBLE) {
				return detailView.dispatchKeyEvent(event);
			}else if(optimizeView != null
					&& optimizeView.getVisibility() == View.VISIBLE){
				return optimizeView.dispatchKeyEvent(event);
            }else if(speechView != null
					&& speechView.getVisibility() == View.VISIBLE){
				return speechView.dispatchKeyEvent(event);
            } else {
				// Left stops at index 0; otherwise the old icon is unfocused and the one before it
				// focused. From 5, left goes to 4, the end of the first row.
				if(selectedIndex > 0){
					selectedIndex--;
					((ImageView) iconViews.get(selectedIndex + 1))
							.setImageLevel(0);
					((ImageView) iconViews.get(selectedIndex))
							.setImageLevel(1);
					return true;
				}
            	return false;
            }
        } else {
            return false;
        }
    }

    public boolean onKeyRight(KeyEvent event) {
        if (keyEnabled) {
            if (this.topSettingView != null
                    && this.topSettingView.getVisibility() == View.VISIBLE) {
                return this.topSettingView.dispatchKeyEvent(event);
            } else if (generalSettingView != null
                    && generalSettingView.getVisibility() == View.VISIBLE) {
            	return generalSettingView.dispatchKeyEvent(event);
            } else if (this.wallpaperView != null
                    && this.wallpaperView.getVisibility() == View.VISIBLE) {
                return this.wallpaperView.dispatchKeyEvent(event);
            } else if (weatherView != null
                    && weatherView.getVisibility() == View.VISIBLE) {
                return weatherView.dispatchKeyEvent(event);
            } else if (detailView != null
					&& detailView.getVisibility() == View.VISIBLE) {
				return detailView.dispatchKeyEvent(event);
			}else if(optimizeView != null
					&& optimizeView.getVisibility() == View.VISIBLE){
				return optimizeView.dispatchKeyEvent(event);
            } else if(speechView != null
					&& speechView.getVisibility() == View.VISIBLE){
				return speechView.dispatchKeyEvent(event);
            } else {
				// Right stops at the last icon, 8; from 4 it moves on to 5 at the start of the
				// second row.
				if(selectedIndex < iconViews.size()-1){
					selectedIndex++;
					((ImageView) iconViews.get(selectedIndex - 1))
							.setImageLevel(0);
					((ImageView) iconViews.get(selectedIndex))
							.setImageLevel(1);
					return true;
				}
            	return false;
            }
        } else {
            return false;
        }
    }

    public boolean onKeyUp(KeyEvent event) {
        if (keyEnabled) {
            if (this.topSettingView != null
                    && this.topSettingView.getVisibility() == View.VISIBLE) {
                return this.topSettingView.dispatchKeyEvent(event);
            } else if (generalSettingView != null
                    && generalSettingView.getVisibility() == View.VISIBLE) {
            	return generalSettingView.dispatchKeyEvent(event);
            } else if (this.wallpaperView != null
                    && this.wallpaperView.getVisibility() == View.VISIBLE) {
                return this.wallpaperView.dispatchKeyEvent(event);
            } else if (weatherView != null
                    && weatherView.getVisibility() == View.VISIBLE) {
                return weatherView.dispatchKeyEvent(event);
            } else if (detailView != null
					&& detailView.getVisibility() == View.VISIBLE) {
				return detailView.dispatchKeyEvent(event);
			}else if(optimizeView != null
					&& optimizeView.getVisibility() == View.VISIBLE){
				return optimizeView.dispatchKeyEvent(event);
            } else if(speechView != null
					&& speechView.getVisibility() == View.VISIBLE){
				return speechView.dispatchKeyEvent(event);
            } else {
            	// 图标按每行5个排列，第二行上移到第一行
				if(selectedIndex/5 == 1){
					((ImageView) iconViews.get(selectedIndex)).setImageLevel(0);
					((ImageView) iconViews.get(selectedIndex - 5)).setImageLevel(1);
					// Example: index 7 is on row 1 (7/5 == 1) and moves up to 2. On row 0 the key
					// is not consumed.
					selectedIndex-=5;
					return true;
				}
				else {
					return false;
				}
            }
        } else {
            return false;
        }
    }

    public boolean onKeyDown(KeyEvent event) {
        if (keyEnabled) {
            if (this.topSettingView != null
                    && this.topSettingView.getVisibility() == View.VISIBLE) {
                return this.topSettingView.dispatchKeyEvent(event);
            } else if (generalSettingView != null
                    && generalSettingView.getVisibility() == View.VISIBLE) {
            	return generalSettingView.dispatchKeyEvent(event);
            } else if (this.wallpaperView != null
                    && this.wallpaperView.getVisibility() == View.VISIBLE) {
                return this.wallpaperView.dispatchKeyEvent(event);
            } else if (weatherView != null
                    && weatherView.getVisibility() == View.VISIBLE) {
                return weatherView.dispatchKeyEvent(event);
            } else if (detailView != null
					&& detailView.getVisibility() == View.VISIBLE) {
				return detailView.dispatchKeyEvent(event);
            }else if(optimizeView != null
					&& optimizeView.getVisibility() == View.VISIBLE){
				return optimizeView.dispatchKeyEvent(event);
            }else if(speechView != null
					&& speechView.getVisibility() == View.VISIBLE){
				return speechView.dispatchKeyEvent(event);
            } else {
            	// 第一行下移到第二行，第二行只有4个图标
				if(selectedIndex/5 == 0){
					((ImageView) iconViews.get(selectedIndex)).setImageLevel(0);
					// Row 1 holds only 5 to 8, so index 4 plus 5 would be 9, past the end; it goes
					// to 8 instead. Example: 2 goes to 7 and 4 goes to 8. On row 1 the key is not
					// consumed.
					if(4 == selectedIndex){
						((ImageView) iconViews.get(selectedIndex + 4)).setImageLevel(1);
						selectedIndex+=4;
					}else{
						((ImageView) iconViews.get(selectedIndex + 5)).setImageLevel(1);
						selectedIndex+=5;
					}
					return true;
				}
				else {
					return false;
				}
            	
            }
        } else {
            return false;
        }
    }
    
    /**
     * Only ACTION_DOWN is handled. Other actions, such as the matching key up, are consumed by
     * returning true without reaching super. A down press goes to its handler and then always on
     * to super, whose result is returned; the handlers' own return values are dropped here.
     */
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				this.onKeyBack(event);
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				this.onKeyUp(event);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				this.onKeyDown(event);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				this.onKeyLeft(event);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				this.onKeyRight(event);
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				this.onKeyEnter(event);
				break;
			}
			return super.dispatchKeyEvent(event);
		}
	}
	// -------------按键事件处理------------------------------------------------
    public boolean onKeyEnter(KeyEvent evt) {
        // Enter opens what the focused icon stands for, unless a panel is open, which then gets
        // the key as in the arrow handlers. Every index returns true, even one without a case.
        if (keyEnabled) {
            if (this.topSettingView != null
                    && this.topSettingView.getVisibility() == View.VISIBLE) {
                return this.topSettingView.dispatchKeyEvent(evt);
            } else if (generalSettingView != null
                    && generalSettingView.getVisibility() == View.VISIBLE) {
            	return generalSettingView.dispatchKeyEvent(evt);
            } else if (this.wallpaperView != null
                    && this.wallpaperView.getVisibility() == View.VISIBLE) {
                return this.wallpaperView.dispatchKeyEvent(evt);
            } else if (weatherView != null
                    && weatherView.getVisibility() == View.VISIBLE) {
                return weatherView.dispatchKeyEvent(evt);
            } else if (detailView != null
					&& detailView.getVisibility() == View.VISIBLE) {
				return detailView.dispatchKeyEvent(evt);
            }else if(optimizeView != null
					&& optimizeView.getVisibility() == View.VISIBLE){
				return optimizeView.dispatchKeyEvent(evt);
            }else if(speechView != null
					&& speechView.getVisibility() == View.VISIBLE){
				return speechView.dispatchKeyEvent(evt);
            }
            
            switch (selectedIndex) { 
            case 0:
                /* 通用设置，点击icon以后显示标题，获取子项并默认设置 */
                titleIcon.setIconTitle( R.drawable.paul_sys_set_icon,
                        "通用设置", null);
                setTitleIconPosition(false);
                // Case 0 rebuilds both list sets on every Enter and opens two
                // PlaySettingAccountView panels from one icon: generalSettingView is shown and
                // topSettingView is built but left GONE. Creating both here is what lets Back on
                // index 0 hide both at once.
                loadGeneralLists();
                if (generalSettingView == null) {
                	generalSettingView = new PlaySettingAccountView(AppContext.getContext());
                    this.addPageView(generalSettingView);
                }
                
                generalSettingView.setOnOperationMoveLast(new MoveLastListener(this));
                generalSettingView.setData(soundIconRes, settingTitles, soundOnOff,
                		aspectOptions,qualityOptions,settingTips,decodeOptions,channelKeyOptions, 0);

                generalSettingView.setVisibility(View.VISIBLE);
                
                // Runs after the general view got its data; the two views use separate lists, so
                // this does not touch the general rows.
                loadHomeLists();
                if (this.topSettingView == null) {
                	this.topSettingView = new PlaySettingAccountView(AppContext.getContext());
                    this.addPageView(topSettingView);
                }
                
                this.topSettingView.setOnOperationMoveTop(new PosterVisibilityToggle(this));
                this.topSettingView.setData(msgIconRes, msgTitles,
                        msgStates, msgOnOffLabels, startupOptions,settingDescriptions,remoteKeyOptions,homeOptions, 1);

                // Left GONE, so key routing skips it until something makes it visible.
                this.topSettingView.setVisibility(View.GONE);
                
                settingLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
            	// Records the visit that removes the badge set in initViews, then leaves for page
            	// 39. onKeyBack has no case for index 1, so Back from here leaves the page.
            	AppPreferences.getInstance().setSettingPage(true);
				 AppContext.jumpToPage(39, null);
                break;
            case 2:
                // Switches the shadow colour and page background for the wallpaper panel; Back on
                // index 2 sets the setting shadow colour back.
                AppContext.setShadowColor(R.color.color_themebg_shadow);
                AppContext.setPageBackground(AppPreferences.getInstance()
                        .getThemeDrawable(AppContext.getContext(), 1));
                titleIcon.setIconTitle(R.drawable.paul_wallpaper_icon,
                        "壁纸设置", null);
                setTitleIconPosition(false);
                settingLayout.setVisibility(View.INVISIBLE);
                if (wallpaperView == null) {
                    wallpaperView = new WallpaperSettingView(AppContext.getContext());
                    addPageView(wallpaperView);
                }
                wallpaperView.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleIcon.setIconTitle(R.drawable.paul_weather_icon,
                        "天气设置", null);
                setTitleIconPosition(false);
                settingLayout.setVisibility(View.INVISIBLE);
                if (weatherView == null) {
                    weatherView = new WeatherSettingView(AppContext.getContext());
                    addPageView(weatherView);
                }
                weatherView.setVisibility(View.VISIBLE);
                // Reloaded on every opening, including when the view already exists.
                weatherView.refresh();
                break;
            case 4:
                // to phone helper page
                phoneHelperShowing = true;
                // Registers for phone helper events and fills in the MAC, pin and QR code. It
                // turns keys off, so arrows and Enter do nothing until Back on index 4 turns them
                // on; releaseViews removes the listener.
                PhoneHelperServer.getInstance().setListener(phoneHelperListener);
                titleIcon.setIconTitle(
                        R.drawable.paul_phone_helper_icon, "手机助手", null);
                setTitleIconPosition(false);
                settingLayout.setVisibility(View.INVISIBLE);
                phoneHelperView
                        .setBackgroundResource(R.drawable.paul_phone_helper);
                phoneHelperView.setVisibility(View.VISIBLE);
                macText.setText(DeviceUtil.getMac(AppContext.getContext()));
                macText.setVisibility(View.VISIBLE);
                pinText.setText(PeerApi.getPin());
                pinText.setVisibility(View.VISIBLE);
                weixinQrView.setVisibility(View.VISIBLE);
                AccountManager.getInstance().loadQrCode(weixinQrView);
                keyEnabled = false;
                StatsReporter.getInstance().reportHelperSet(true);
                break;
            case 5:
				// to optimize page
				showOptimizePage();
				break;
            // Starts an update check of type 1 and listens for its status, without showing a
            // panel. Back on index 6 cancels the check only if speechView is visible; onStop and
            // onDestroy reset the check type.
            case 6:
                //to update page
            	dataHelper.startCheck(AppContext.getContext(),1);
                dataHelper.setStatusListener(dataChangeListener);
            	break;
            case 7:
                titleIcon.setIconTitle(
                        R.drawable.paul_setting_about_icon, "联系我们", null);
                setTitleIconPosition(false);
                settingLayout.setVisibility(View.INVISIBLE);
                aboutView.setBackgroundResource(R.drawable.paul_setting_about);
                aboutView.setVisibility(View.VISIBLE);
                //获取版本号
                version = DeviceUtil.getVersionName(AppContext.getContext());
                // The label is four characters, colon and space included, before the version. The
                // first span colours indexes 0 to 3, the label without its space, and the second
                // colours from 3 to the end. Example: version 2.1.0 gives length 9, so spans 0..3
                // and 3..9.
                SpannableString spannableString = new SpannableString("版本： "+version);
                spannableString.setSpan(new ForegroundColorSpan(AppContext.getResources().getColor(R.color.setting_about_version)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(AppContext.getResources().getColor(R.color.setting_about_version_num)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                versionText.setText(spannableString);
                versionText.setVisibility(View.VISIBLE);
                // As with the phone helper panel, keys stay off until Back on index 7 turns them
                // back on.
                keyEnabled = false;
                break;
            case 8:
                // Opens page 33 with entryType 0. As with index 1, Back after returning leaves the
                // page, since onKeyBack has no case 8.
                PageParams params = new PageParams();
                params.entryType = 0;
                AppContext.jumpToPage(33,
                        params);
                break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Version name shown on the about panel, read again on every Enter on index 7.
     */
    private String version="";

    /**
     * Runs the operation registered for the voice command, passing true and its stored parameter.
     * Commands missing from the map are ignored, including every command before getVoiceParams
     * first fills it.
     */
    @Override
	public void execVoiceOperation(String voiceType) {
		VoiceOperation compositeOperation = (VoiceOperation) voiceOperations
				.get(voiceType);
		if (compositeOperation != null) {
            compositeOperation.handler.execute(true, compositeOperation.param);
		}
	}

	/**
	 * Rebuilds the command map and reports its keys as the commands this page accepts, under page
	 * type 10. The key list is a new ArrayList, so a later rebuild does not change it.
	 */
	@Override
	public VoiceParams getVoiceParams() {
		 resetVoiceParams();
		VoiceParams params = new VoiceParams();
		params.pageType = 10;
		params.commands = new ArrayList(voiceOperations.keySet());
		return params;
	}

	/**
	 * Inflates and scales the layout, builds the grid with icon 0 focused, and opens the
	 * optimization panel when the page params or the saved state ask for it. keyEnabled becomes
	 * true only at the end. If both the networkCheck action and the saved value apply,
	 * showOptimizePage runs twice. The second call reuses the view and runs only the recovery
	 * hook, because the first call already cleared jumpFromDialog.
	 */
	@Override
	public void onCreate() {
        LayoutInflater layoutInflater = LayoutInflater.from(AppContext.getContext());
        View mainLayout= layoutInflater.inflate(R.layout.activity_setting_account_layout,null);
        ScreenAdapter.getInstance(AppContext.getContext()).adaptView(mainLayout);
        AppContext.setContentView(mainLayout);
       
        this.selectedIndex = 0;
        this.initViews();
        ((ImageView) iconViews.get(selectedIndex)).setImageLevel(1);

        PageParams pageParams = AppContext.getPageParams();
        // A "networkCheck" action, compared without regard to case, opens the optimization page
        // straight away and marks it as reached from a dialog. Its icon (5) is selected, so Back
        // closes it as from the grid.
        if (pageParams != null && pageParams.action != null
                && pageParams.action.equalsIgnoreCase("networkCheck")) {
            this.jumpFromDialog = true;
            ((ImageView) iconViews.get(selectedIndex)).setImageLevel(0);
            this.selectedIndex = 5;
            ((ImageView) iconViews.get(selectedIndex)).setImageLevel(1);
            showOptimizePage();
        }
        
		// A saved detetion_info of 1000 or more opens the optimization panel with its recovery
		// hook. Lower values, or no saved state, leave the grid showing.
		if (AppContext.hasSavedState() && AppContext.getSavedValue("detetion_info") != null
				&& ((Integer) AppContext.getSavedValue("detetion_info")).intValue() >= 1000) {
			recoveryFromHelp = true;
			showOptimizePage();
		}
        keyEnabled = true;
    }

    /**
     * Boxed flag that starts null; onCreate sets it true. The phone helper and about panels set it
     * false, which makes the arrow and Enter handlers return false at once. onKeyBack does not
     * check it.
     */
    private Boolean keyEnabled = null;
    /**
     * One-shot requests set by onCreate and consumed by showOptimizePage.
     */
    private Boolean jumpFromDialog = false;
    private Boolean recoveryFromHelp = false;

	/**
	 * Clears type 8 request callbacks, releases views and resets the update check type, as onStop
	 * does, and also requests garbage collection.
	 */
	@Override
	public void onDestroy() {
		ApiRequester.getInstance().clearCallbacks(8);
		System.gc();
		releaseViews();
		AppUpdateHelper.getInstance(AppContext.getContext()).resetCheckType();
	}

    /**
     * Shared by every panel added in addPageView; created on first use.
     */
    private RelativeLayout.LayoutParams fullLayoutParams = null;
    private HomeCategoryIcon categoryIcon = null;

    /**
     * With saved state, restores the index that onStop saved, removes the focus mark onCreate put
     * on icon 0, and marks the restored icon.
     */
    @Override
	public void onResume() {
        if (AppContext.hasSavedState()) {
            selectedIndex = (Integer) AppContext.getSavedValue("SETTING_INDEX");
            ((ImageView) iconViews.get(0)).setImageLevel(0);
            ((ImageView) iconViews.get(selectedIndex))
                    .setImageLevel(1);
        }
    }

    /**
     * Saves selectedIndex under SETTING_INDEX for onResume, then drops type 8 callbacks and
     * releases views and listeners.
     */
    @Override
	public void onStop() {
        AnimationHelper.getInstance().release();
        AppContext.putSavedValue("SETTING_INDEX", selectedIndex);

        ApiRequester.getInstance().clearCallbacks(8);
        releaseViews();
        AppUpdateHelper.getInstance(AppContext.getContext()).resetCheckType();
    }

    /**
     * Back is not gated by keyEnabled, so it can also close the phone helper and about panels. For
     * the focused index, it closes that index's panel if open, restores the title and shows the
     * grid, returning true. When nothing for that index is open, or the index has no case (1 and
     * 8), control falls to the end and the page is left.
     */
    public boolean onKeyBack(KeyEvent event) {
        switch (selectedIndex) {
        case 0:
            /* 返回通用，帐户设置页面 */
            if ((generalSettingView != null && generalSettingView
                    .getVisibility() == View.VISIBLE)||(topSettingView != null && topSettingView
                            .getVisibility() == View.VISIBLE)) {
                // Both views exist whenever either is visible, because Enter on index 0 creates
                // them together, so both are hidden without null checks.
                generalSettingView.setVisibility(View.INVISIBLE);
                topSettingView.setVisibility(View.INVISIBLE);
                titleIcon.setIconTitle( R.drawable.paul_setting_icon,
        				"", null);
        		setTitleIconPosition(true);
                settingLayout.setVisibility(View.VISIBLE);
                return true;
            }
            break;
        case 2:
            /* 返回壁纸设置页面 */
            if (wallpaperView != null
                    && wallpaperView.getVisibility() == View.VISIBLE) {
                // Restores the setting shadow colour that opening the wallpaper panel changed.
                AppContext
                        .setShadowColor(R.color.color_settingbg_shadow);
                wallpaperView.setVisibility(View.INVISIBLE);
                titleIcon.setIconTitle(
                        R.drawable.paul_setting_icon, "", null);
                setTitleIconPosition(true);
                settingLayout.setVisibility(View.VISIBLE);
                return true;
            }
            break;
        case 3:
            /* 返回天气设置页面 */
            if (weatherView != null
                    && weatherView.getVisibility() == View.VISIBLE) {
                weatherView.setVisibility(View.INVISIBLE);
                titleIcon.setIconTitle(
                        R.drawable.paul_setting_icon, "", null);
                setTitleIconPosition(true);
                settingLayout.setVisibility(View.VISIBLE);
                return true;
            }
            break;
        case 4:
            /* 退出手机助手 */
            if (phoneHelperView != null
                    && phoneHelperView.getVisibility() == View.VISIBLE) {
                phoneHelperView.setVisibility(View.INVISIBLE);
                macText.setVisibility(View.INVISIBLE);
                pinText.setVisibility(View.INVISIBLE);
                weixinQrView.setVisibility(View.INVISIBLE);
                weixinQrView.setSrc("");
                titleIcon.setIconTitle( R.drawable.paul_setting_icon,
        				"", null);
                setTitleIconPosition(true);
                settingLayout.setVisibility(View.VISIBLE);
                // Turns back on the keys that Enter on index 4 turned off.
                keyEnabled = true;
                StatsReporter.getInstance().reportHelperSet(false);
                return true;
            }
            break;
        case 5:
            /* 退出优化 */
			if (optimizeView != null
					&& optimizeView.getVisibility() == View.VISIBLE) {
				// Back closes the panel only while the panel's own page is showing; otherwise Back
				// goes to the panel itself.
				if (optimizeView.getPageVisiable()) {
					optimizeView.closePage();
					optimizeView.setVisibility(View.INVISIBLE);
					titleIcon.setIconTitle(
							R.drawable.paul_setting_icon,
							"", null);
					setTitleIconPosition(true);
					settingLayout.setVisibility(View.VISIBLE);
					return true;
				} else {
					return optimizeView.dispatchKeyEvent(event);
				}

			}
            break;
        case 6:
            //update
            if (speechView != null
                    && speechView.getVisibility() == View.VISIBLE) {
                speechView.setVisibility(View.INVISIBLE);
                titleIcon.setIconTitle(
                        R.drawable.paul_setting_icon, "", null);
                setTitleIconPosition(true);
                settingLayout.setVisibility(View.VISIBLE);
                // Also stops the update check that Enter on index 6 started.
                dataHelper.cancelCheck();
                return true;
            }
            break;
        case 7:
            // With index 7 focused and the grid hidden, the about panel is open. Back hides it and
            // the version text, drops its background and turns keys back on.
            if (settingLayout.getVisibility() == View.INVISIBLE) {
                if (selectedIndex==4) {
                    phoneHelperView.setBackgroundDrawable(null);
                    phoneHelperView.setVisibility(View.INVISIBLE);
                    macText.setVisibility(View.INVISIBLE);
                    pinText.setVisibility(View.INVISIBLE);
                    weixinQrView.setVisibility(View.INVISIBLE);
                    weixinQrView.setSrc("");
                    StatsReporter.getInstance().reportHelperSet(false);
                }
                if (selectedIndex==7) {
                    aboutView.setBackgroundDrawable(null);
                    aboutView.setVisibility(View.INVISIBLE);
                    versionText.setVisibility(View.INVISIBLE);
                }
               
                titleIcon.setIconTitle(
                        R.drawable.paul_setting_icon, "", null);
                setTitleIconPosition(true);
                settingLayout.setVisibility(View.VISIBLE);
                keyEnabled = true;
                return true;
            }
            break;
        }

        // Leaving the page: the wallpaper panel, if it was ever created, gets its exit call, then
        // the page goes back and the type 8 cache is cleared.
        if (wallpaperView != null) {
            wallpaperView.onExit();
        }

        AppContext.goBack();
        ApiRequester.getInstance().clearCacheByType(8);
        return true;
    }

    boolean phoneHelperShowing = false;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this page.
     */
    Handler handler = new Handler();

    /**
     * Registered with PhoneHelperServer by Enter on index 4 and removed in releaseViews.
     */
    PhoneHelperListener phoneHelperListener = new SettingPhoneHelperListener(this);
    
    /**
     * Receives update check status after Enter on index 6; releaseViews detaches it.
     */
    private UpdateStatusCallback dataChangeListener=new SettingDataListener(this);
    
}
