/*
 * Declares three kinds of tracking record: an action on a target, a move between pages, and a UI
 * event with its display type.
 */
package com.selritec.managers.logging

import app.navigation.NavEntity
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.TrackingNavType
import org.json.JSONObject

/**
 * The tracking recorder as screens and managers depend on it (ServiceFactory passes it to
 * SearchViewModel, for example); EventLogger implements it.
 */
interface LoggingCallbacks {

	/**
	 * Only action type, target type and page are needed; the objects, entity ids and entity type
	 * default to null.
	 */
	fun recordActionEvent(
		actionType: TrackingActionType?,
		actionTargetType: TrackingActionTargetType?,
		navPage: TrackingNavPage?,
		object1: JSONObject? = null,
		object2: String? = null,
		entityId1: Long? = null,
		entityId2: String? = null,
		entityType: TrackingEntityType? = null
	)

	/**
	 * Callers may leave out deepLinkUrl and payload, which default to null.
	 */
	fun recordNavEvent(
		navType: TrackingNavType?,
		page: TrackingNavPage?,
		previousPage: TrackingNavPage?,
		entity: NavEntity?,
		label: String?,
		deepLinkUrl: String? = null,
		payload: JSONObject? = null
	)

	/**
	 * No defaults here, and event and display type are non-null, so callers pass all four.
	 */
	fun recordUiEvent(
		eventType: MobileUIEventType, page: TrackingNavPage?,
		displayType: MobileUIEventDisplayType,
		debugPayload: JSONObject?
	)
}
