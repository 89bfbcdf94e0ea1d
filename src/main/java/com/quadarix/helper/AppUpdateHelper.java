/*
 * Runs the app's update flow around an UpdateManager. startCheck sets up the manager and starts a
 * check. Status codes come back through downloadListener, and UpdateStatusTask replays them on the
 * UI thread, where they either notify statusListener or lead to the update prompt, depending on
 * checkType. The prompt appears only when canShowUpdatePrompt allows it; otherwise checkTimer
 * retries later. Dialog buttons reach the callback fields, and startDownload starts progress
 * polling through progressHandler until the install. All of these classes share package fields on
 * the single instance, and startCheck must run before anything reads updateApi, which starts as
 * null.
 */
package com.quadarix.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quadarix.app.AppContext;
import com.quadarix.helper.app.AppInfo;
import com.quadarix.page.CarouselPage;
import com.quadarix.page.ChannelCarouselPage;
import com.quadarix.page.SubjectPageListener;
import com.quadarix.common.DelayCallback;
import com.quadarix.common.DelayTimer;
import com.belravex.api.UpdateListener;
import com.belravex.api.j.UpdateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to control update checking and downloading process.
 */
public class AppUpdateHelper {

    /**
     * Created lazily by the first getInstance call and shared after that.
     */
    private static AppUpdateHelper instance = null;

    private final String logTag = "AppUpdateHelper";
    /**
     * Code after posting to UI message queue will be executed in next message
     * loop.
     */
    Handler uiHandler = new Handler();
    /**
     * Tracks whether update is forced or not.
     */
    boolean forceUpdate = false;
    /**
     * Receives the status of update checks and downloads.
     */
    public UpdateListener downloadListener = new UpdateStatusListener(this);
    /**
     * Timer used to retry showing the update prompt.
     */
    DelayTimer checkTimer = new DelayTimer();
    /**
     * Called when check timer times out.
     */
    private DelayCallback updateCheckCallback = new UpdateCheckCallback(this);
    /**
     * These dialog listeners are passed to AnimationHelper.show and act on this helper's fields.
     * startCallback goes with the checking dialog, upgradeCallback with the forced prompt,
     * installCallback with the normal prompt, and dismissCallback with the progress dialog.
     */
    com.quadarix.baseCtrl.DialogButtonListener startCallback = new PromptShownCallback(this);
    com.quadarix.baseCtrl.DialogButtonListener downloadCallback = new DownloadCallback(this);
    com.quadarix.baseCtrl.DialogButtonListener installCallback = new InstallCallback(this);
    com.quadarix.baseCtrl.DialogButtonListener upgradeCallback = new UpgradeCallback(this);
    com.quadarix.baseCtrl.DialogButtonListener dismissCallback = new CancelCallback(this);
    /**
     * Used to trace download progress with delay.
     */
    Handler pollHandler = new Handler();
    /**
     * Runs once on a new thread and later on pollHandler. Each run queues message 0, and once
     * progress has reached 100 it also queues message 1.
     */
    Runnable progressRunnable = new ProgressPoller(this);
    /**
     * Handles download progress updates sent from polling thread.
     */
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new ProgressHandler(this);
    /**
     * Used to close the update prompt after a delay.
     */
    private DelayTimer promptTimer = new DelayTimer();
    /**
     * Fires 1 s after a check result arrives. It hides the dialog and clears checking.
     */
    private DelayCallback promptTimeoutCallback = new PromptTimeoutCallback(this);
    /**
     * Used to stop waiting for a check that gives no result in time.
     */
    private DelayTimer recheckTimer = new DelayTimer();
    /**
     * Fires 20 s after a check of type 1 starts. If checking is still true by then, the check is
     * treated as finished.
     */
    private DelayCallback recheckCallback = new RecheckCallback(this);

    /**
     * Holds -1 at start and after cancelCheck, and 0 after resetCheckType; otherwise it holds the
     * t given to startCheck. Type 1 gets the checking dialog and the watchdog, while types 0 and 2
     * notify statusListener or try to prompt.
     */
    int checkType = -1;
    /**
     * Cleared by PromptShownCallback when a button of the checking dialog is pressed.
     */
    boolean allowPrompt = true;
    /**
     * Set by CancelCallback. While true, ProgressHandler neither reopens the progress dialog nor
     * installs.
     */
    boolean downloadCancelled = false;
    UpdateManager updateApi = null;
    /**
     * Holds the last value from updateApi.getProgress. Reaching 100 ends polling, and the value is
     * reset to 0 after status 7 or 8.
     */
    int downloadProgress = 0;
    Context context = null;
    /**
     * May be null, so every caller checks it before notifying.
     */
    UpdateStatusCallback statusListener = null;
    /**
     * Whether startDownload asks the update manager to download the apk.
     */
    private boolean downloadEnabled = true;
    /**
     * Set to false when a type 1 check gets status 0, 9 or 10 or the watchdog fires. Set to true
     * by status 2 or 3 for any check type.
     */
    boolean upToDate = true;
    /**
     * Whether a check started by the user is still waiting for its result.
     */
    boolean checking = true;
    String newVersion;
    String updateInfo;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private AppUpdateHelper(Context context) {
        this.context = context;
    }

    /**
     * The context is stored only on the first call. Later calls keep the old one until startCheck
     * replaces it.
     */
    public static AppUpdateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdateHelper(context);
        }
        return instance;
    }

    /**
     * Cancels any pending retry first, so only one can be armed. With schedule true it arms a 10 s
     * retry, in which UpdateCheckCallback shows the prompt once the page allows it.
     */
    private void scheduleUpdateCheck(boolean schedule) {
        if (checkTimer != null) {
            checkTimer.cancel();
        }

        if (schedule) {
            checkTimer.start(10000, updateCheckCallback);
        }
    }

    /**
     * Cancels first so a restart never leaves two timeouts pending. Passing false only cancels.
     */
    final void schedulePromptTimeout(boolean schedule) {
        promptTimer.cancel();
        if (schedule) {
            promptTimer.start(1000L, promptTimeoutCallback);
        }
    }

    /**
     * Arms or clears the 20 s watchdog for a type 1 check. It is cancelled first, for the same
     * reason as above.
     */
    final void scheduleRecheck(boolean schedule) {
        if (recheckTimer != null) {
            recheckTimer.cancel();
        }
        if (schedule) {
            recheckTimer.start(20000L, recheckCallback);
        }
    }

    /**
     * Check page state.
     */
    final boolean canShowUpdatePrompt() {
        // Page types 16, 8, 21 and 0 always block the prompt. Types 22, 2, 31, 15 and 32 ask the
        // current page whether it blocks. For example, type 22 with a page reporting true returns
        // false, and type 5 returns true.
        int pageType = AppContext.getCurrentPageType();
        boolean isCurrentItemSelected = (pageType != 16);
        boolean isInMainPage = isCurrentItemSelected && (pageType != 8) &&
                (pageType != 21) && (pageType != 0);

        boolean isInMovieCatPage = false;
        boolean isInMovieSubject = false;
        // Special handling of page states
        if (pageType == 22) {
            // The cast expects the current page of this type to be that class; any other class
            // throws ClassCastException.
            isInMovieCatPage = ((CarouselPage)AppContext.getCurrentPage()).isBlockingPrompt();
        } else if (pageType == 2) {
            // Under type 2, a ProgramListPage never blocks. Page classes other than the two
            // checked also leave the flag false.
            if (AppContext.getCurrentPage() instanceof com.quadarix.page.ProgramListPage) {
                isInMovieSubject = false;
            } else if (AppContext.getCurrentPage() instanceof com.quadarix.page.ShortVideoPage) {
                isInMovieSubject = ((com.quadarix.page.ShortVideoPage)AppContext.getCurrentPage()).isBlockingPrompt();
            }
        } else if (pageType == 31) {
            isInMovieCatPage = ((ChannelCarouselPage)AppContext.getCurrentPage()).isBlockingPrompt();
        } else if (pageType == 15) {
            isInMovieCatPage = ((SubjectPageListener)AppContext.getCurrentPage()).isBlockingPrompt();
        } else if (pageType == 32) {
            isInMovieCatPage = ((com.quadarix.page.CollectionPage)AppContext.getCurrentPage()).isBlockingPrompt();
        }
        return isCurrentItemSelected && isInMainPage &&
                (!isInMovieCatPage) && (!isInMovieSubject);
    }

    /**
     * Without an update guide, the dialog is shown at once. With a guide, the dialog appears only
     * if the stored guide version equals the new version name; otherwise the app jumps to page 43,
     * unless it is already there. Forced updates use upgradeCallback with type 7, and others use
     * installCallback with type 20.
     */
    final void showUpdatePrompt() {
        if (updateApi.hasUpdateGuide()) {
            String oldVersion = AppPreferences.getInstance().getUpdateGuideVersion();

            // A null or empty stored version counts as not matching, so the guide page is shown.
            if ((oldVersion != null) && (!"".equals(oldVersion)) &&
                    (updateApi.getVersionName().equals(oldVersion))) {
                if (forceUpdate) {
                    AnimationHelper.getInstance().show("升级到新版本" + updateApi.getVersionName() + "？", updateApi.getDescription(),
                            upgradeCallback, 7);
                } else {
                    AnimationHelper.getInstance().show("检测到新版本" + updateApi.getVersionName(), updateApi.getDescription(),
                            installCallback, 20);
                }
            } else {
                if (AppContext.getCurrentPageType() != 43) {
                    AppContext.jumpToPage(43, null);
                }
            }
        } else {
            if (forceUpdate) {
                AnimationHelper.getInstance().show("升级到新版本" + updateApi.getVersionName() + "？", updateApi.getDescription(),
                        upgradeCallback, 7);
            } else {
                AnimationHelper.getInstance().show("检测到新版本" + updateApi.getVersionName(), updateApi.getDescription(),
                        installCallback, 20);
            }
        }
    }

    /**
     * Used for check types 0 and 2 when status 9 or 10 arrives. It shows the prompt now or arms
     * the 10 s retry.
     */
    final void promptOrRecheck() {
        if (canShowUpdatePrompt()) {
            showUpdatePrompt();
        } else {
            scheduleUpdateCheck(true);
        }
    }

    public void resetCheckType() {
        checkType = 0;
    }

    /**
     * With t equal to 1, the checking dialog and the 20 s watchdog are set up before the check
     * starts. Each call gets a fresh manager from ApiFactory and binds downloadListener to it
     * again.
     */
    public void startCheck(Context context, int t) {
        this.context = context;
        allowPrompt = true;
        if (t == 1) {
            checking = true;
            AnimationHelper.getInstance().show("正在检测...", "", startCallback, 6);
            scheduleRecheck(true);
        }
        if (allowPrompt) {
            this.checkType = t;
            updateApi = com.belravex.api.ApiFactory.getUpdateManager(this.context);
            String code = DeviceUtil.getPromotionChannel(this.context);
            int version = AppInfo.getVersionCode();
            // The channel code and the version code are sent only when the channel code is
            // non-empty; otherwise neither is set.
            if (!TextUtils.isEmpty(code)) {
                Map<String, String> extraParams = new HashMap<String, String>();
                extraParams.put("promotionChannelCode", code);
                StatsReporter.logDebug(logTag, "version: " + String.valueOf(version));
                extraParams.put("versioncode", String.valueOf(version));
                updateApi.setExtraParams(extraParams);

            }
            updateApi.setListener(downloadListener);
            // The result arrives later, asynchronously, through downloadListener.
            updateApi.checkUpdate();
        }
    }

    public void setStatusListener(UpdateStatusCallback callback) {
        statusListener = callback;
    }

    public boolean isUpToDate() {
        return upToDate;
    }

    /**
     * Reads from updateApi directly and returns an empty string before any check or when the name
     * is null.
     */
    public String getNewVersion() {
        String newVersion = "";
        if((updateApi != null) && (updateApi.getVersionName() != null)){
            newVersion = updateApi.getVersionName();
        }
        return newVersion;
    }

    public String getUpdateInfo() {
        String info = "";
        if (updateInfo != null) {
            info = updateInfo;
        }
        return info;
    }

    public void cancelCheck() {
        checkType = -1;
    }

    /**
     * Clears the cancel flag, asks the manager to download when downloadEnabled is set, and then
     * starts polling: one run right away on a new thread and one posted after 200 ms. After that,
     * ProgressHandler reposts every 200 ms.
     */
    public void startDownload() {
        this.downloadCancelled = false;
        StatsReporter.logDebug(logTag, "progressUpdate");
        if (downloadEnabled) {
            StatsReporter.logDebug(logTag, "downloadapk");
            updateApi.startDownload();
        }
        new Thread(progressRunnable, "downApkRunnable").start();
        pollHandler.postDelayed(progressRunnable, 200);
    }

    /**
     * Reports the version and starts the install right away, the same steps ProgressHandler runs
     * for message 1, but without waiting for progress.
     */
    public void cleanupDownload() {
        if (updateApi != null) {
            StatsReporter.getInstance().reportSetUpdate(updateApi.getVersionName());
            updateApi.install();
            EventTracker.getInstance().onInstallStarted();
        }
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
