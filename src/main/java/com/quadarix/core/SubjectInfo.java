/*
 * Adds a sid and a title, both starting empty, to SubjectData.
 */
package com.quadarix.core;

import com.quadarix.model.SubjectData;

/** A subject and its programs. */
public class SubjectInfo extends SubjectData {
    public String sid = "";
    public String title = "";
}
