/*
 * Empty abstract base type with no state; LoadingItem extends it.
 */
package com.selritec.ui.adapters;

public abstract class FeedItem {
}
