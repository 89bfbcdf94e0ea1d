/*
 * Connects voice commands to the short video page's lists. fillOperations registers phrases into
 * the map, choosing a branch by page type, and execute receives the param of the matched phrase
 * and routes it through the same branches. Some types delegate to their list or to selector and
 * filter helpers. The singer, subject, top list, position and default branches register each
 * phrase with its index, and execute hands that index to the list's setVoiceExec and then calls
 * finishVoiceExec. While tabBar.getKeyProtected is true, neither method registers or runs
 * anything.
 */
package com.quadarix.page;

import java.util.Iterator;
import java.util.Map;

import com.quadarix.baseCtrl.support.VoiceListener;
import com.quadarix.baseCtrl.support.VoiceOperation;
import com.quadarix.helper.VoiceHelper;

/**
 * Internal class: Handles voice command registration and execution for the short video page.
 */
class VoiceCommandHandler implements VoiceListener {
    /**
     * The page whose lists and key protection state decide which commands exist.
     */
    final ShortVideoPage host;

    VoiceCommandHandler(ShortVideoPage host) {
        this.host = host;
    }

    /**
     * Deselection needs no action.
     */
    @Override
    public void onItemUnselected(Object param) {
    }

    /**
     * Each branch matches a page type and registers commands only while the tab bar does not
     * protect its keys. Once a type matches, later branches are skipped even if its data is not
     * valid. The order must mirror execute.
     */
    @Override
    public void fillOperations(Map map) {
        // One counter serves every branch and is reset to 0 before each list is walked.
        int i;
        // Key protection is part of this branch's own condition, so a protected "mv_station" page
        // falls through. Every later check then fails on its type or on the same protection, and
        // nothing is registered.
        if (host.pageInfo.type.equals("mv_station") && !host.tabBar.getKeyProtected()) {
            host.mvStationList.fillOperations(map);
        } else if (host.pageInfo.type.equals("singer")) {
            if (host.singerList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                Iterator<String> iterator = host.singerList.getVoiceExecList().iterator();
                // Each phrase maps to its position in the voice list. execute casts that
                // position back to an Integer and passes it to setVoiceExec, so the order of
                // getVoiceExecList must not change between the two calls.
                i = 0;
                while (iterator.hasNext()) {
                    String voiceItem = iterator.next();
                    // map.put keeps the last value for a repeated phrase. With phrases "A", "B",
                    // "A", the phrase "A" runs index 2.
                    map.put(voiceItem, new VoiceOperation(this, i));
                    i++;
                }
            }
        } else if (host.pageInfo.type.equals("mv_subject")) {
            if (host.mvSubjectList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                Iterator<String> iterator = host.mvSubjectList.getVoiceExecList().iterator();
                i = 0;
                while (iterator.hasNext()) {
                    String voiceItem = iterator.next();
                    map.put(voiceItem, new VoiceOperation(this, i));
                    i++;
                }
            }
        } else if (host.pageInfo.type.equals("mv_collect")) {
            // The null check comes before getDataVaild so that a missing list does not throw. The
            // filter registers after the selector, so the filter's operation wins when both
            // register the same phrase.
            if (host.mvCollectList != null && !host.tabBar.getKeyProtected()
                    && host.mvCollectList.getDataVaild()) {
                host.mvCollectSelector.fillOperations(map);
                host.mvCollectFilter.fillOperations(map);
            }
        } else if (host.pageInfo.type.equals("hot_station")) {
            // The hot station branch checks only that the list exists, not whether its data is
            // valid.
            if (host.hotStationList != null && !host.tabBar.getKeyProtected()) {
                host.hotStationList.fillOperations(map);
            }
        } else if (host.pageInfo.type.equals("mv_top_list")) {
            // Top list pages register phrases from singerList, just like singer pages.
            if (host.singerList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                Iterator<String> iterator = host.singerList.getVoiceExecList().iterator();
                i = 0;
                while (iterator.hasNext()) {
                    String voiceItem = iterator.next();
                    map.put(voiceItem, new VoiceOperation(this, i));
                    i++;
                }
            }
        } else if (host.pageInfo.type.equals("position_item")) {
            if (host.positionList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                Iterator<String> iterator = host.positionList.getVoiceExecList().iterator();
                i = 0;
                while (iterator.hasNext()) {
                    String voiceItem = iterator.next();
                    map.put(voiceItem, new VoiceOperation(this, i));
                    i++;
                }
            }
        } else if (host.pageInfo.type.equals("list_danmu")) {
            // Danmu pages are gated on mainList's data but delegate registration to danmuHandler.
            if (host.mainList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                host.danmuHandler.fillOperations(map);
            }
        } else if (host.pageInfo.type.equals("program_collect_old")) {
            if (host.mainList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                host.programCollectSelector.fillOperations(map);
                host.programCollectFilter.fillOperations(map);
            }
        } else if (host.mainList.getDataVaild() && !host.tabBar.getKeyProtected()) {
            Iterator<String> iterator = host.mainList.getVoiceExecList().iterator();
            i = 0;
            while (iterator.hasNext()) {
                String voiceItem = iterator.next();
                map.put(voiceItem, new VoiceOperation(this, i));
                i++;
            }
        }
    }

    /**
     * Runs the command registered above. The branch conditions must match fillOperations,
     * or a stored index reaches the wrong list.
     */
    @Override
    public void execute(boolean forExec, Object param) {
        // forExec is not read. Every delegate receives true.
        if (host.pageInfo.type.equals("mv_station") && !host.tabBar.getKeyProtected()) {
            host.mvStationList.execute(true, param);
        } else if (host.pageInfo.type.equals("singer")) {
            if (host.singerList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                // The cast relies on the param being the Integer index that fillOperations
                // registered.
                host.singerList.setVoiceExec(((Integer) param).intValue());
                VoiceHelper.getInstance().finishVoiceExec();
            }
        } else if (host.pageInfo.type.equals("mv_subject")) {
            if (host.mvSubjectList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                host.mvSubjectList.setVoiceExec(((Integer) param).intValue());
                VoiceHelper.getInstance().finishVoiceExec();
            }
        } else if (host.pageInfo.type.equals("mv_collect")) {
            if (host.mvCollectList != null && !host.tabBar.getKeyProtected()
                    && host.mvCollectList.getDataVaild()) {
                // The selector and filter receive the same param, in the same order as they
                // registered.
                host.mvCollectSelector.execute(true, param);
                host.mvCollectFilter.execute(true, param);
            }
        } else if (host.pageInfo.type.equals("hot_station")) {
            if (host.hotStationList != null && !host.tabBar.getKeyProtected()) {
                host.hotStationList.execute(true, param);
            }
        } else if (host.pageInfo.type.equals("mv_top_list")) {
            if (host.singerList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                host.singerList.setVoiceExec(((Integer) param).intValue());
                VoiceHelper.getInstance().finishVoiceExec();
            }
        } else if (host.pageInfo.type.equals("position_item")) {
            if (host.positionList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                host.positionList.setVoiceExec(((Integer) param).intValue());
                VoiceHelper.getInstance().finishVoiceExec();
            }
        } else if (host.pageInfo.type.equals("list_danmu")) {
            if (host.mainList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                host.danmuHandler.execute(true, param);
            }
        } else if (host.pageInfo.type.equals("program_collect_old")) {
            if (host.mainList.getDataVaild() && !host.tabBar.getKeyProtected()) {
                host.programCollectSelector.execute(true, param);
                host.programCollectFilter.execute(true, param);
            }
        } else if (host.mainList.getDataVaild() && !host.tabBar.getKeyProtected()) {
            // Default pages pass the index to mainList, matching the final registration branch.
            host.mainList.setVoiceExec(((Integer) param).intValue());
            VoiceHelper.getInstance().finishVoiceExec();
        }
    }
}
