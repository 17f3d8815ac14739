/*
 * Sets up which popups may appear where. One SwitchedTask, built from the context, app context and
 * session observer, is kept as popupDelegate and also handed to the RATE_APP PopupThrottle.
 * pointToPopups maps LAUNCH_SWP and SAVE_TO_LIBRARY each to a one-item list holding RATE_APP, and
 * popupsByType maps RATE_APP to its throttle.
 */
package com.selritec.managers.implementation;

import android.content.Context;

import app.deeplink.DebugLogger;
import app.report.SwitchedTask;
import com.selritec.dataSources.AppContext;
import com.selritec.managers.PopupType;
import com.selritec.managers.PresentationPoint;
import com.selritec.managers.SessionObserver;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class PopupRegistry {
    public final SwitchedTask popupDelegate;
    public final Object pointToPopups;
    public final Map popupsByType;

    public PopupRegistry(Context context, AppContext appContext, SessionObserver sessionObserver, DebugLogger debugLogger) {
        this.popupDelegate = new SwitchedTask(context, appContext, sessionObserver);
        PresentationPoint presentationPoint = PresentationPoint.LAUNCH_SWP;
        PopupType popupType = PopupType.RATE_APP;
        // Both presentation points list the same single popup type. pointToPopups is typed Object,
        // so readers must cast it to a Map.
        this.pointToPopups = MapsKt.mapOf(new Pair(presentationPoint, kotlin.collections.CollectionsKt.listOf(popupType)), new Pair(PresentationPoint.SAVE_TO_LIBRARY, kotlin.collections.CollectionsKt.listOf(popupType)));
        // popupDelegate is assigned earlier in the constructor, so the throttle gets the built
        // task; moving this line above that assignment would pass null.
        this.popupsByType = MapsKt.mapOf(new Pair(popupType, new PopupThrottle(this.popupDelegate, debugLogger)));
    }
}
