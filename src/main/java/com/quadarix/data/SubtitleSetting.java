/*
 * Plain per-programme holder; the five look values default to 0 and the sid to empty.
 */
package com.quadarix.data;

/**
 * The subtitle look chosen for one programme (sid).
 */
public class SubtitleSetting {
    public String sid = "";
    public int size;
    public int color;
    public int thickness;
    public int position;
    public int delay;
}
