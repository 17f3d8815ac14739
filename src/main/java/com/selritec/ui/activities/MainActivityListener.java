/*
 * Drawer callbacks for MainActivity. Opening flips the activity's isBusy value to true and logs a
 * PUSH from the page under the drawer to MORE. Closing flips it to false and logs a POP from MORE
 * back to that page. Page and entity are looked up fresh from the stack fragment on each event, so
 * either can be null.
 */
package com.selritec.ui.activities;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selritec.managers.logging.EventLogger;
import com.selritec.network.api.TrackingNavPage;
import com.selritec.network.api.TrackingNavType;
import com.selritec.ui.fragments.StackNavFragment;

import app.navigation.NavDestination;

/**
 * The drawer's listener in MainActivity: while the drawer is open the activity counts as busy,
 * and opening and closing it are logged as entering and leaving the More page.
 */
public final class MainActivityListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // The page is read at open time, so the PUSH source is whatever destination was showing
        // under the drawer.
        activity.isBusy().setValue(Boolean.TRUE);
        ((EventLogger) activity.getEventRecorder()).recordNavEvent(TrackingNavType.PUSH, currentPage(), TrackingNavPage.MORE,
                currentEntity(), null, null, null);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        activity.isBusy().setValue(Boolean.FALSE);
        ((EventLogger) activity.getEventRecorder()).recordNavEvent(TrackingNavType.POP, TrackingNavPage.MORE, currentPage(),
                currentEntity(), null, null, null);
    }

    /**
     * No stack fragment or no current entry yields null; otherwise the entry's tracking page is
     * returned.
     */
    private TrackingNavPage currentPage() {
        StackNavFragment fragment = activity.getStackFragment();
        NavDestination destination = fragment != null ? fragment.getCurrentEntry() : null;
        return destination != null ? destination.getTrackingPage() : null;
    }

    /**
     * Null when there is no stack fragment; otherwise the fragment's current nav entity.
     */
    private app.navigation.NavEntity currentEntity() {
        StackNavFragment fragment = activity.getStackFragment();
        return fragment != null ? fragment.getCurrentNavEntity() : null;
    }
}
