/*
 * Public-field holder; DoubanReviewItemView shows its title, author and content.
 */
package com.quadarix.c;

/** One Douban long review of a program. */
public class DoubanReview {
	public String title;
	public String author;
	public String content;
	public String score;
}
