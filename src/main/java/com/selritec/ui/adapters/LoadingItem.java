/*
 * Single shared FeedItem. The private constructor leaves INSTANCE, built in the static
 * initializer, as the only instance.
 */
package com.selritec.ui.adapters;

public final class LoadingItem extends FeedItem {

        public static final LoadingItem INSTANCE;

        private LoadingItem() {
            super();
        }

        static {
            LoadingItem loadingItem;
            loadingItem = new LoadingItem();
            INSTANCE = loadingItem;
        }
    }
