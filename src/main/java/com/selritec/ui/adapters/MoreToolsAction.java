/*
 * Runs when a more-tools link is activated. It logs a call-to-action event on the more-tools page,
 * then opens the link's URL through a VIEW intent. The host adapter supplies both collaborators:
 * its secondary data is cast to the event logger and its primary data to a Context, so those casts
 * fail if the adapter holds other types.
 */
package com.selritec.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selritec.managers.logging.EventLogger;
import com.selritec.network.api.TrackingActionTargetType;
import com.selritec.network.api.TrackingNavPage;
import com.soldebex.pdf.controls.t2_2;

import kotlin.jvm.functions.Function0;
import com.google.android.material.snackbar.Snackbar;
import kotlin.Unit;

public final class MoreToolsAction implements Function0 {
    public final MultiTypeAdapter host;
    public final ToolViewHolder holder;
    public final ToolItem link;

    public MoreToolsAction(MultiTypeAdapter multiTypeAdapter, ToolItem toolItem, ToolViewHolder toolViewHolder) {
        this.host = multiTypeAdapter;
        this.link = toolItem;
        this.holder = toolViewHolder;
    }

    @Override
    public final Object invoke() {
        MultiTypeAdapter multiTypeAdapter = this.host;
        ToolItem toolItem = this.link;
        ToolViewHolder toolViewHolder = this.holder;
        TrackingActionTargetType trackingActionTargetType = TrackingActionTargetType.CALL_TO_ACTION_BUTTON;
        TrackingNavPage trackingNavPage = TrackingNavPage.MORE_TOOLS;
        EventLogger eventLogger = (EventLogger) multiTypeAdapter.getSecondaryData();
        eventLogger.recordActionEvent(toolItem.getTrackingAction(), trackingActionTargetType, trackingNavPage, null, null, null, null, null);
        // Logging comes first, so the event is recorded even when no activity can open the URL.
        try {
            ((Context) multiTypeAdapter.getPrimaryData()).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(toolItem.getUrl())));
        } catch (ActivityNotFoundException e) {
            t2_2.f("No activity found to display more tools", e);
            // When no app can view the URL, the failure is shown in a long snackbar anchored on
            // the tapped row, and the launch error goes no further.
            Snackbar messageBar = Snackbar.make(toolViewHolder.itemView, 2131953093, Snackbar.LENGTH_LONG);
            messageBar.show();
        }
        return Unit.INSTANCE;
    }
}
