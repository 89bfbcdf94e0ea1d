/*
 * Public-field holder of one short comment; score is kept as a string.
 */
package com.quadarix.c;

/** One Douban short comment of a program. */
public class DoubanComment {
	public String title;
	public String infoText;
	public String extraText;
	public String score;
	public String imageUrl;
}
