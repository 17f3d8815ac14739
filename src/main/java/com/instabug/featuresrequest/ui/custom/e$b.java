package com.instabug.featuresrequest.ui.custom;

/** How a toolbar action shows: as its icon, or as its text on its background shape. */
public enum e$b {
    ICON,
    TEXT
}
