/*
 * Plain holder; unlike most models here, all its fields start null.
 */
package com.quadarix.model;

/** One item of a subject. */
public class SubjectItem {
	public String sid;
	public String title;
	public String imageUrl;
	public String tag;
	public String contentType;
}
