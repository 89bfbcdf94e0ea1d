package com.quadarix.core;

/** Result of a search. */
public class SearchResult {
}
