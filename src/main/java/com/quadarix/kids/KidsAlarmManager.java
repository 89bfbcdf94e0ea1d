/*
 * A process-wide singleton holding one flag, which starts false and is set through
 * setAlarmChanged.
 */
package com.quadarix.kids;

/**
 * Knows whether the kids alarm clock setting changed since the alarm was last set.
 */
public class KidsAlarmManager {
    private static KidsAlarmManager instance;
    /**
     * Lives only as long as the singleton in memory; nothing here stores it.
     */
    private boolean alarmChanged;

    public static synchronized KidsAlarmManager getInstance() {
        if (instance == null) {
            instance = new KidsAlarmManager();
        }
        return instance;
    }

    public void setAlarmChanged(boolean changed) {
        this.alarmChanged = changed;
    }
}
