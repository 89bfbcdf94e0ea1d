package com.quadarix.core;

/** The recommended apps. */
public class AppRecommendInfo {
}
