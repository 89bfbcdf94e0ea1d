/*
 * A lazily created singleton with no state of its own. The current page is looked up again for
 * every command, so a command always goes to the page shown at that moment.
 */
package com.quadarix.helper;

import com.quadarix.app.AppContext;
import com.quadarix.app.BaseActivity;
import com.quadarix.model.VoiceParams;

/**
 * Hands a spoken command to the current page: the page offers its commands through
 * getVoiceParams() and runs one through execVoiceOperation(); the part that ran it reports
 * finishVoiceExec().
 */
public class VoiceHelper {
    private static VoiceHelper instance;

    public static synchronized VoiceHelper getInstance() {
        if (instance == null) {
            instance = new VoiceHelper();
        }
        return instance;
    }

    /**
     * Runs the command on the current page when the page offers it. Returns true when the command
     * was offered.
     */
    public boolean execCommand(String command) {
        BaseActivity page = AppContext.getCurrentPage();
        // A missing page, missing params or a missing command list all count as the command not
        // being offered.
        VoiceParams params = page == null ? null : page.getVoiceParams();
        if (params == null || params.commands == null || !params.commands.contains(command)) {
            return false;
        }
        // Runs on the caller's thread. The returned true only means the command was offered, not
        // that it succeeded.
        page.execVoiceOperation(command);
        return true;
    }

    /** The part of the page that ran the command reports it done. */
    public void finishVoiceExec() {
        // Only writes a log line; no state is reset.
        StatsReporter.logDebug("VoiceHelper", "voice command done");
    }
}
