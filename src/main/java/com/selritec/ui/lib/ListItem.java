package com.selritec.ui.lib;

/**
 * An abstract base with no members; row types such as ButtonItem extend it.
 */
public abstract class ListItem {
}
