package com.quadarix.core;

/** Users' comments on a program. */
public class UserComment {
}
