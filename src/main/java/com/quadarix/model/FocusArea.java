/*
 * Three values; their declaration order fixes ordinal() and the order of values().
 */
package com.quadarix.model;

/**
 * The part of the short-video page that holds the focus.
 */
public enum FocusArea {
    TagImageListPage, ListPosterPage, MvSubject
}
