/*
 * Empty final class with no fields or methods of its own.
 */
package com.selritec.ui.fragments;

public final class BlankPlaceholder {
}
