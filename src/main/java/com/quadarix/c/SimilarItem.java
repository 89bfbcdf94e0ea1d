/*
 * Public-field holder of four strings, all null until set.
 */
package com.quadarix.c;

/**
 * One similar-program play kept by StatsReporter for its log line.
 */
public class SimilarItem {
	public String id;
	public String name;
	public String code;
	public String path;
}
