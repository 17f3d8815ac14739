/*
 * Builds analytics records for user actions, navigations and UI events, and hands each one to its
 * own batched uploader. Each record call must run on the main thread. It reads the connection
 * status, the auvid cookie and the device guid, then logs the record. When a debug writer exists,
 * it appends the record as pretty JSON on the IO dispatcher. Finally it enqueues the record.
 * Actions and navigations reference each other through lastNavigationUuid and lastActionId, so
 * each record carries the id of the latest record of the other kind.
 */
package com.selritec.managers.logging

import android.content.Context
import connectivity.ConnectivityMonitor
import androidx.core.app.NotificationManagerCompat
import app.debug.DebugManager
import app.debug.Assertions.assertCondition
import app.debug.Assertions.checkMainThread
import app.deeplink.DebugLogManager
import app.deeplink.DebugLogger
import app.deeplink.TaggedLogger
import app.navigation.NavEntity
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.AppVersionTracker
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.lib.net.ConnectivityMonitorInterface
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.network.api.MobileAction
import com.selritec.network.api.MobileNavigation
import com.selritec.network.api.MobileUIEvent
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingConnectionStatus
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import com.selritec.network.dataSources.NetworkExecutorHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Date
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class EventLogger(
	context: Context,
	appPrefs: AppContext,
	connectivityMonitor: ConnectivityMonitor,
	val sessionStore: SessionObserver,
	val sessionController: com.selritec.network.NetworkManager2,
	val loggingDataSource: NetworkExecutorHolder,
	val appDeviceGuid: DeviceGuidStore,
	debugLogger: DebugLogger
) : LoggingCallbacks, CoroutineScope {

	/**
	 * The CoroutineScope delegates to this MainScope, so launch here defaults to the main
	 * dispatcher; the debug file writes pass Dispatchers.IO explicitly.
	 */
	val scope = MainScope()

	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext

	val deviceInfo = NotificationManagerCompat.from(context)
	val tagLogger = (debugLogger as DebugLogManager).createLogger(LogTag.EVENT_RECORDER)

	/**
	 * Looks up the auvid3 cookie in the interceptor's cookie map, then in extraCookies; returns
	 * null when neither holds it or extraCookies is null.
	 */
	fun getAuvid(): String? {
		val cookies = sessionController.interceptor
		return (cookies.cookies["auvid3"]) ?: cookies.extraCookies?.get("auvid3")
	}

	/**
	 * Each uploader receives this logger while it is still being constructed, before properties
	 * declared further down, such as the debug writers and everLaunched, are initialized.
	 */
	val navigationUploader = NavigationUploader(this, debugLogger)
	val actionUploader = ActionUploader(this, debugLogger)
	val uiEventUploader = UiEventUploader(this, debugLogger)
	/**
	 * Id of the most recently recorded action, sent as last_action_id on each later navigation;
	 * null until the first action.
	 */
	var lastActionId: String? = null

	val preferenceStore = AppVersionTracker(appPrefs)

	var enabled = true
	/**
	 * Starts as NONE, so events report OFFLINE until the connectivity subscription in init
	 * delivers a type.
	 */
	var networkType = ConnectivityMonitorInterface.NetworkType.NONE

	fun getConnectionStatus() =
		when (networkType) {
			ConnectivityMonitorInterface.NetworkType.NONE -> TrackingConnectionStatus.OFFLINE
			ConnectivityMonitorInterface.NetworkType.UNKNOWN -> TrackingConnectionStatus.OFFLINE
			ConnectivityMonitorInterface.NetworkType.METERED -> TrackingConnectionStatus.CELL
			ConnectivityMonitorInterface.NetworkType.UN_METERED -> TrackingConnectionStatus.WIFI
		}

	/**
	 * Absent enums become -1 codes and null text fields: a null navPage yields action_page_enum -1
	 * and action_page_text null. object1 is sent as its JSON string and object2 as deep_link_url.
	 */
	override fun recordActionEvent(
		actionType: TrackingActionType?,
		actionTargetType: TrackingActionTargetType?,
		navPage: TrackingNavPage?,
		object1: JSONObject?,
		object2: String?,
		entityId1: Long?,
		entityId2: String?,
		entityType: TrackingEntityType?
	) {
		checkMainThread()
		val connectionStatus = getConnectionStatus()
		// last_navigation_id is null if no navigation has been recorded yet.
		val action = MobileAction(
			timestamp = Date(),
			action_type_enum = actionType?.code ?: -1,
			action_target_enum = actionTargetType?.code ?: -1,
			action_page_enum = navPage?.code ?: -1,
			last_navigation_id = lastNavigationUuid,
			visitor__connection_status = connectionStatus.code,
			visitor__auvid = getAuvid(),
			entity_id = entityId1,
			entity_id_str = entityId2,
			entity_type = entityType?.codeStr,
			action_type_text = actionType?.codeStr,
			action_target_text = actionTargetType?.codeStr,
			action_page_text = navPage?.codeStr,
			visitor__connection_status_text = connectionStatus.codeStr,
			extra_params = object1?.toString(),
			app_device_guid = appDeviceGuid.guid,
			deep_link_url = object2
		)
		tagLogger.log("recordActionEvent $action")
		lastActionId = action.id
		// The writer exists only if DebugManager was enabled at construction; the append and flush
		// run on the IO dispatcher, which keeps file I/O off the main thread.
		actionWriter?.also {
			launch(Dispatchers.IO) { it.append(action.toPrettyJson()); it.flush() }
		}
		actionUploader.enqueue(action)
	}

	var lastNavigationUuid: String? = null
	/**
	 * Debug-only writers are opened once at construction under filesDir/EventLog, and the
	 * directory is created if needed. FileWriter without an append flag truncates any earlier
	 * file.
	 */
	val navigationWriter = if (DebugManager.enabled) BufferedWriter(
		FileWriter(
			File(context.filesDir, "EventLog").let {
				if (!it.exists())
					it.mkdir()
				it
			}.let {
				File(it, "navigations.json")
			}
		)
	) else null
	val actionWriter = if (DebugManager.enabled) BufferedWriter(
		FileWriter(
			File(context.filesDir, "EventLog").let {
				if (!it.exists())
					it.mkdir()
				it
			}.let {
				File(it, "actions.json")
			}
		)
	) else null
	val uiEventWriter = if (DebugManager.enabled) BufferedWriter(
		FileWriter(
			File(context.filesDir, "EventLog").let {
				if (!it.exists())
					it.mkdir()
				it
			}.let {
				File(it, "uiEvents.json")
			}
		)
	) else null

	/**
	 * previousPage is sent as current_page and page as target_page; missing values become -1 codes
	 * or null text.
	 */
	override fun recordNavEvent(
		navType: TrackingNavType?,
		page: TrackingNavPage?,
		previousPage: TrackingNavPage?,
		entity: NavEntity?,
		label: String?,
		deepLinkUrl: String?,
		payload: JSONObject?
	) {
		checkMainThread()
		val connectionStatus = getConnectionStatus()
		// A fresh uuid per navigation becomes lastNavigationUuid below. submitted_at is set now,
		// but NavigationUploader overwrites it when the batch is sent. A missing user id is
		// reported as -1.
		val navigation = MobileNavigation(
			uuid = UUID.randomUUID().toString(),
			hit_at = Date(),
			submitted_at = Date(),
			action_type_enum = navType?.code ?: -1,
			entity_id = entity?.entityId,
			entity_id_str = entity?.entityUuid,
			entity_type = entity?.entityType?.codeStr,
			notification_method = label,
			current_page = previousPage?.code ?: -1,
			target_page = page?.code ?: -1,
			last_action_id = lastActionId,
			visitor__user_id = (sessionStore as SessionStoreImpl).getUserId()?.toLong()
				?: -1,
			visitor__connection_status = getConnectionStatus().code,
			visitor__auvid = getAuvid(),
			app_device_guid = appDeviceGuid.guid,
			action_type_text = navType?.codeStr,
			target_page_text = page?.codeStr,
			current_page_text = previousPage?.codeStr,
			visitor__connection_status_text = connectionStatus.codeStr,
			deep_link_url = deepLinkUrl,
			extra_params = payload?.toString()
		)
		tagLogger.log("recordNavEvent: $navigation")
		lastNavigationUuid = navigation.uuid // retained for action events
		// Flags a user id of 0, since a missing id is already -1, and a deep link equal to the
		// literal string null.
		assertCondition(
			"Unexpected zero user_id, navigation $navigation",
			4,
			navigation.visitor__user_id != 0L
		)
		assertCondition(
			"Unexpected \"null\" deep_link_url, navigation $navigation",
			4,
			navigation.deep_link_url != "null"
		)
		navigationWriter?.also {
			launch(Dispatchers.IO) { it.append(navigation.toPrettyJson()); it.flush() }
		}
		navigationUploader.enqueue(navigation)
	}

	/**
	 * UI events carry no connection status, no auvid and no link to other records; eventType and
	 * displayType are required.
	 */
	override fun recordUiEvent(
		eventType: MobileUIEventType, page: TrackingNavPage?,
		displayType: MobileUIEventDisplayType,
		debugPayload: JSONObject?
	) {
		checkMainThread()
		tagLogger.log("recordUiEvent $eventType $page $displayType $debugPayload")
		val uiEvent = MobileUIEvent(
			app_device_guid = appDeviceGuid.guid,
			nav_page = page?.codeStr,
			event_type = eventType.codeStr,
			display_type = displayType.codeStr,
			extra_params = debugPayload?.toString()
		)
		uiEventWriter?.also {
			launch(Dispatchers.IO) { it.append(uiEvent.toPrettyJson()); it.flush() }
		}
		uiEventUploader.enqueue(uiEvent)
	}

	var pendingFlushes = 0

	init {
		// Each emitted network type replaces networkType, which getConnectionStatus reads on the
		// next record.
		connectivityMonitor.networkTypes.subscribe { networkType = it }
	}

	/**
	 * Read once at construction; false when the preference has never been written.
	 */
	var everLaunched = preferenceStore.prefs.getBoolean("EverLaunched", false)
}
