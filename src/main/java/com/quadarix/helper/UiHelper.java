/*
 * A pure check with no state: any type outside the six listed cases, including 0 and negative
 * values, gives false.
 */
package com.quadarix.helper;

/** Which link types of a poster this version of the app can open. */
public class UiHelper {
    /** 1 program, 4 subject, 7 live, 8, 10 and 12: the item types ItemConfirmHandler maps to a page. */
    public static boolean isSupportedType(int contentType) {
        switch (contentType) {
            case 1:
            case 4:
            case 7:
            case 8:
            case 10:
            case 12:
                return true;
            default:
                return false;
        }
    }
}
