package com.quadarix.core;

/** The tags an account gave a program. */
public class AccountTags {
}
