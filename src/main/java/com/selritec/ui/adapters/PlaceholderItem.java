/*
 * Empty final class with no fields, methods or supertype beyond Object.
 */
package com.selritec.ui.adapters;

public final class PlaceholderItem {
    }
