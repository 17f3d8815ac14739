/*
 * Routes several unrelated callback interfaces through one class. What each callback does depends
 * on the integer tag and on the object stored in target, and the constructors set both. The
 * methods that check tag use it to pick a branch, then cast target to the type that branch needs.
 * The other methods cast target straight away. A caller must therefore pair each tag with a target
 * of the matching type. The companion builds an ANR report from an exit record, and that report
 * later passes through the upload branch of onJsonResponse.
 */
package com.soldebex.pdf.widget

import android.app.ApplicationExitInfo
import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.F0_2
import annotation.AnnotationToolbarView
import app.anr2.AnrReport
import anr.AnrReportHelper
import bookmarks.BookmarkNavigation
import colors.ToolbarColorSet
import com.instabug.library.model.State
import com.instabug.library.model.session.SessionState
import com.instabug.library.networkv2.RequestResponse
import com.soldebex.pdf.Bookmark
import com.soldebex.pdf.TaskCallbacks
import com.soldebex.pdf.controls.AnrParser
import com.soldebex.pdf.controls.StateUtils
import com.soldebex.pdf.controls.UriTask
import com.soldebex.pdf.tools.R
import com.soldebex.pdf.utils.BookmarkHelper
import com.soldebex.pdf.utils.ToastHelper
import configurations.ConfigurationsProvider
import configurations.ConfigurationsProviderImpl
import content.ContentCommitListener
import database.AnrDbHelper
import disposables.DisposableResource
import functions.ValueConsumer
import http.HeadersBuilder
import inputmethod.CommittedContent
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import logging.DebugLog
import menu.ActionMenuItemClickListener
import menu.ToolbarMenuItemClickListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import outline.OutlineAdapter
import requests.RequestCallbacks
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionTracker
import settings.SettingsData
import settings.SettingsTransform
import steps.UserStepsCollector
import sync.AnrSyncHelper
import system.SystemServices
import theme.ToolbarThemeValues
import time.TimeProvider
import toolbar.ActionToolbar
import transforms.DefaultSettingsTransform
import transforms.SettingsV3Transform

/**
 * Which constructor is used fixes the tag. If target does not have the type a method casts it to,
 * the call throws ClassCastException.
 */
class DispatchingCallback : ContentCommitListener, RequestCallbacks<Any?, Any?>, ActionMenuItemClickListener,
    ValueConsumer<Any?>, Callback<Any?>, TaskCallbacks {

    /**
     * The branches below match tags 1, 3 and 7. Any other value, including 2 and 5 set by the
     * constructors here, falls through to the else branch or to no branch at all.
     */
    @JvmField
    val tag: Int

    /**
     * The object each callback acts on. Its required type differs between methods and tags.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }

    /**
     * Tag 5 matches no when branch in this class. The provider stored here is what
     * collectExitInfos reads.
     */
    constructor(configurationsProvider: ConfigurationsProvider, reader: com.instabug.commons.d_2) {
        tag = 5
        target = configurationsProvider
    }

    /**
     * Builds an annotation toolbar themed from the layout's context and adds it to the layout with
     * tag 2.
     */
    constructor(layout: FrameLayout) {
        tag = 2
        val clipboard = ToolbarThemeValues.fromContext(layout.context)
        val styleAttrs = clipboard.iconColor
        val primaryClip = clipboard.disabledIconColor
        val localClipboard = clipboard.primaryColor
        val externalClipboard = clipboard.selectedIconColor
        val pTClipboardView = clipboard.selectedBackgroundColor
        // The primary color fills the first, second and last slots. The icon color fills five
        // slots, including the last four before the final one.
        val declareStylerableOptions = ToolbarColorSet(localClipboard, localClipboard,
                styleAttrs, primaryClip, externalClipboard, pTClipboardView, styleAttrs,
                styleAttrs, styleAttrs, styleAttrs, localClipboard)
        val annotationToolbar: ActionToolbar = AnnotationToolbarView(layout.context)
        annotationToolbar.collapsible = true
        annotationToolbar.selectedIndex = 0
        // -1 means no tool is checked and no group is visible. Because the listener list starts
        // empty, the else branch of onMenuItemClick returns false until listeners are added.
        annotationToolbar.checkedToolId = -1
        annotationToolbar.toolButtons = ArrayList()
        annotationToolbar.stickyButtons = ArrayList()
        annotationToolbar.overflowButtons = ArrayList()
        annotationToolbar.menuItemClickListeners = ArrayList()
        annotationToolbar.hiddenButtons = ArrayList()
        annotationToolbar.visibleGroupId = -1
        annotationToolbar.colors = declareStylerableOptions
        annotationToolbar.applyTheme(R.style.PTAnnotationToolbarTheme)
        this.target = annotationToolbar
        (target as View).setPadding(75, 0, 75, 0)
        layout.addView(target as View)
    }

    constructor(builder: HeadersBuilder) {
        tag = 3
        val namesAndValues = builder.namesAndValues
        // toString with tag 3 reads this copy as alternating name and value entries.
        target = namesAndValues.toArray(arrayOfNulls<String>(namesAndValues.size))
    }

    /**
     * With tag 1 the throwable is logged and forwarded to the UriTask. Every other tag only logs
     * an ANR upload failure and ignores o.
     */
    override fun onSuccess2(o: Any?) {
        when (tag) {
            1 -> {
                val throwable = o as Throwable
                com.bumptech.glide.d_2.h("IBG-Surveys", "submittingSurveyRequest got error: ${throwable.message}", throwable)
                (target as UriTask).onSuccess2(throwable)
            }
            else -> {
                com.bumptech.glide.d_2.g("IBG-CR", "Something went wrong while uploading ANR logs")
            }
        }
    }

    override fun onStarted() {
        when (tag) {

        }
    }

    /**
     * Always shows a short invalid-content toast and returns true, whatever action or args arrive,
     * so the commit is reported as handled.
     */
    override fun onPerformAction(
        host: CommittedContent,
        action: Int,
        args: Bundle?
    ): Boolean {
        val textView = target as AutoScrollEditText
        ToastHelper.showText(textView.context, R.string.edit_text_invalid_content, Toast.LENGTH_SHORT)
        return true
    }

    override fun accept(o: Any?) {
        // Any value other than START or FINISH, null included, does nothing. On FINISH the dispose
        // call is skipped when tertiary is null.
        if (o == SessionState.START) {
            (target as SessionTracker).onSessionStarted()
        } else if (o == SessionState.FINISH) {
            ((target as SessionTracker).tertiary as DisposableResource?)?.dispose()
        }
    }

    /**
     * When the stored migration time equals the reference value, every exit record from the
     * activity manager is mapped one to one, keeping reason, timestamp and importance. Otherwise
     * the lookup is delegated over the window from that stored time to now, and its c field is
     * returned.
     */
    fun collectExitInfos(h: com.instabug.commons.h_2, context: Context): List<com.instabug.commons.f_2> {
        val provider = target as ConfigurationsProviderImpl
        val properties = ConfigurationsProviderImpl.delegatedProperties
        // The delegate is read again at each use rather than once, here and in the two reads
        // below.
        val migrationTimeMatches = (provider.migrationTimeDelegate.getValue(properties[1], provider) as Number).toLong() ==
            (com.instabug.crash.a.o.second as Number).toLong()
        if (migrationTimeMatches) {
            DebugLog.log("ANRs-V2 -> last migration time is " +
                (provider.migrationTimeDelegate.getValue(properties[1], provider) as Number).toLong())
        }
        return if (migrationTimeMatches) {
            (F0_2.s(SystemServices.activityManager(context)) as Iterable<ApplicationExitInfo>)
                .map {
                    com.instabug.commons.f_2(
                        it.reason,
                        it.timestamp,
                        it.importance,
                        com.instabug.commons.c_2(it)
                    )
                }
        } else {
            // The window ends at the current wall-clock time in milliseconds.
            com.instabug.commons.d_2.a(context,
                (provider.migrationTimeDelegate.getValue(properties[1], provider) as Number).toLong(),
                System.currentTimeMillis()
            ).c as List<com.instabug.commons.f_2>
        }
    }

    /**
     * With tag 1, only response code 200 reports true. Any other code, such as 500, reports false
     * and then also passes a Throwable carrying that code to onSuccess2. Every other tag treats
     * the call as a finished ANR upload for the AnrReport in target.
     */
    override fun onJsonResponse(o: Any?) {
        when (tag) {
            1 -> {
                val response = o as RequestResponse
                com.bumptech.glide.d_2.f(
                    "IBG-Surveys",
                    "submittingSurveyRequest Succeeded, Response code: " + response.responseCode
                )
                if (response.responseCode == 200) {
                    (target as UriTask).onJsonResponse(true)
                } else {
                    (target as UriTask).onJsonResponse(false)
                    (target as UriTask).onSuccess2(
                        Throwable("submittingSurveyRequest got error with response code:" + response.responseCode)
                    )
                }
            }
            else -> {
                val anrReport = target as AnrReport
                try {
                    com.bumptech.glide.d_2.f(
                        "IBG-CR",
                        "ANR logs uploaded successfully"
                    )
                    // The in-memory stage is set before the database write. If the update throws,
                    // the report already shows stage 3 while the stored row does not.
                    anrReport.syncStage = 3
                    val contentValues = ContentValues()
                    contentValues.put(
                        "anr_upload_state",
                        3
                    )
                    // The row is located by the report's text value.
                    AnrDbHelper.update(
                        anrReport.text,
                        contentValues
                    )
                    // Runs only after the update succeeds. Any exception from these steps is
                    // logged and swallowed, so the caller never sees it.
                    AnrSyncHelper.uploadAttachments(anrReport)
                } catch (e: Exception) {
                    com.bumptech.glide.d_2.g(
                        "IBG-CR",
                        "Error happened while uploading ANR: " + anrReport.text + "attachments."
                    )
                }
            }
        }
    }

    /**
     * Passes the target and the throwable to a static helper. Target must be a retrofit2.g_2.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        okhttp3.internal.platform.a.i(target as retrofit2.g_2, t)
    }

    /**
     * Same as onFailure, but passes the response.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        okhttp3.internal.platform.a.k(target as retrofit2.g_2, response)
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsData {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.", null)
            transform = DefaultSettingsTransform(19)
        } else {
            transform = SettingsV3Transform(19)
        }
        return transform.buildFromJson(target as TimeProvider, json)
    }

    /**
     * Rebuilds the outline list for the dialog's current bookmark. The list takes its children,
     * found as the siblings of the first child, minus the excluded bookmark. The method then
     * updates the empty view, the header and the title.
     */
    override fun run() {
        val list = ArrayList<Bookmark>()
        val data = (target as BookmarkNavigation).adapter as OutlineAdapter
        val bookmark = data.dialog.currentBookmark
        // A bookmark without children leaves the list empty, so the adapter ends up with no items.
        if (Bookmark.HasChildren(bookmark.impl)) {
            list.addAll(
                BookmarkHelper.getSiblingBookmarks(
                    data.dialog.pdfViewCtrl.doc,
                    bookmark.getFirstChild()
                )
            )
        }
        data.items.clear()
        // Removes only the first equal entry. If the excluded bookmark is absent, the list is
        // unchanged.
        list.remove(data.dialog.excludedBookmark)
        data.items.addAll(list)
        // Visibility is decided from dialog.entries, not from the list built above.
        if (data.dialog.entries.isEmpty()) {
            data.dialog.emptyView.visibility = android.view.View.VISIBLE
        } else {
            data.dialog.emptyView.visibility = android.view.View.GONE
        }
        data.notifyItemsChanged()
        data.dialog.headerView.visibility = android.view.View.VISIBLE
        data.dialog.titleView.text = Bookmark.GetTitle(data.dialog.currentBookmark.impl)
    }

    override fun onFailure3(e: IOException?) {
        when (tag) {

        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (tag) {
            // The toolbar's own handler runs first. The outer listener is consulted only when that
            // handler returns false and the listener is non-null.
            7 -> {
                val toolbar = target as Toolbar
                val listener = toolbar.V
                return (
                    toolbar.T.a(
                        item
                    )
                        || listener != null
                        && listener.onMenuItemClick(
                        item
                    )
                    )
            }
            else -> {
                // A null or empty listener list leaves this false, so the click is reported as
                // unhandled.
                var handled = false
                val items =
                    (target as ActionToolbar).menuItemClickListeners
                if (items != null) {
                    for (mi in items) {
                        // Once a listener has handled the click, the remaining ones are not called
                        handled = handled || (mi as ToolbarMenuItemClickListener).onMenuItemClick(item)
                    }
                }
                return handled
            }
        }
    }

    // No-op.
    private fun ignoreStart() {
    }

    // No-op.
    private fun skipStart() {
    }

    // No-op.
    private fun ignoreFailure(e: IOException) {
    }

    // No-op.
    private fun skipFailure(e: IOException) {
    }

    /**
     * With tag 3, the method writes one "name: value" line per pair. For example,
     * ["Host","a","Accept","b"] gives "Host: a\nAccept: b\n". With an odd length, size / 2 rounds
     * down and the last entry is dropped. Other tags use the default toString.
     */
    override fun toString(): String {
        when (tag) {
            3 -> {
                val sb = StringBuilder()
                val info = target as Array<String>
                for (i in 0 until info.size / 2) {
                    sb.append(if (i * 2 >= 0 && i * 2 < info.size) info[i * 2] else null)
                        .append(": ")
                        .append(if (i * 2 + 1 >= 0 && i * 2 + 1 < info.size) info[i * 2 + 1] else null)
                        .append("\n")
                }
                return sb.toString()
            }
        }
        return super.toString()
    }

    companion object {

        /**
         * Returns null as soon as the exit record yields no stream, before any state is gathered
         * or stored. Otherwise it builds a report marked v2, foreground, stage 1.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildAnrLog(
            exitInfo: com.instabug.commons.f_2,
            context: Context
        ): AnrReport? {
            // The record's stream is obtained by invoking its d function at this point.
            val inputStream = exitInfo.d.invoke() as InputStream?
            if (inputStream == null) {
                return null
            }

            DebugLog.log("ANRs-V2 -> found Anr $exitInfo and added for sync ")
            val currentState = State.getNonChangingState(context)
            StateUtils.update(currentState)
            val userStepsPath = UserStepsCollector.collect()
            // The first element of the parsed pair must be a JSONObject and the second a
            // JSONArray. Either cast throws if the parser returns another type.
            val stackTraceWithThreads = AnrParser.parse(
                inputStream,
                "ANRError: Application Not Responding for at least 5000 ms."
            )

            val anrReport = AnrReport(
                System.currentTimeMillis().toString(),
                (stackTraceWithThreads.first as JSONObject).toString(),
                (stackTraceWithThreads.second as JSONArray).toString(),
                "ANRError: Application Not Responding for at least 5000 ms.",
                currentState,
                userStepsPath
            )

            val state = anrReport.state
            // The state file is written only when the report holds a state. Attachments are
            // prepared either way.
            if (state != null) {
                AnrReportHelper.storeState(
                    context,
                    state,
                    anrReport.createStateFile(context)
                )
            }
            AnrReportHelper.prepareAttachments(context, anrReport)

            anrReport.version = "v2"
            anrReport.isOnForeground = true
            // The upload branch of onJsonResponse later moves this stage from 1 to 3.
            anrReport.syncStage = 1

            return anrReport
        }
    }
}
