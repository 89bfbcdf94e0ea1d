/*
 * Public-field holder set directly; type is a plain int code, and sid and linkSid are strings.
 */
package com.quadarix.bean;

/**
 * One message of the message centre. type: 1 tv program, 2 app update, 5 play, 6 variety
 * program, 7 link to linkSid.
 */
public class MsgSelectInfo {
	public String title;
	public String content;
	public String time;
	public int type;
	public String sid;
	public String linkSid;
}
