/*
 * Plain holder that carries only the program's sid, which starts empty.
 */
package com.quadarix.core;

/** Detail of a program. */
public class ProgramDetail {
    public String sid = "";
}
