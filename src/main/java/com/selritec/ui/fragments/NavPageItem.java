/*
 * Parcelable base for navigation entries. Each entry fixes its tracking page at construction and
 * supplies title and icon resource ids.
 */
package com.selritec.ui.fragments;

import android.os.Parcelable;

import com.selritec.network.api.TrackingNavPage;

public abstract class NavPageItem implements Parcelable {

    public final TrackingNavPage navPage;

    public NavPageItem(TrackingNavPage trackingNavPage) {
        this.navPage = trackingNavPage;
    }

    public abstract int getTitleResId();

    public abstract int getIconResId();

}
