/*
 * Compile-time debug switch, fixed to false.
 */
package com.muggle.solitaire.base;

public class AppConfig {
    public static final boolean IS_DEBUG = false;
}
