/*
 * All four collections start empty and untyped, so only the code that fills them fixes what each
 * holds.
 */
package com.quadarix.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The locally kept history: items, their sids, episode names and records still to sync. */
public class ChannelInfo {
    public ArrayList historyList = new ArrayList();
    public ArrayList historyIds = new ArrayList();
    public Map episodeNames = new HashMap();
    public ArrayList syncRecords = new ArrayList();
}
