/*
 * Single callback through which UpdateManager reports status codes, on whichever thread produced
 * them, not necessarily the main thread.
 */
package com.belravex.api;

/**
 * Told each update status of the SDK: 0 new version, 1 check failed, 2 up to date, 3 version
 * ignored, 4 download started, 6 downloaded and MD5 checked, 7 download failed, 8 MD5 mismatch,
 * 9 optional update prompt, 10 forced update prompt, 11 silent update prompt.
 */
public interface UpdateListener {
    void onStatus(int status);
}
