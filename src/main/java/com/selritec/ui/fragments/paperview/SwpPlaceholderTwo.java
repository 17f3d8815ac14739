package com.selritec.ui.fragments.paperview;

/**
 * An empty final class; instances carry no data or behaviour.
 */
public final class SwpPlaceholderTwo {
}
