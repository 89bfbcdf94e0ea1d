package com.quadarix.core;

/** The account's own comment on a program. */
public class AccountComment {
}
