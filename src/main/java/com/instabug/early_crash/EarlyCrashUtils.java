/*
 * Declares a final class with no members, so it holds no state.
 */
package com.instabug.early_crash;

public final class EarlyCrashUtils {
}
