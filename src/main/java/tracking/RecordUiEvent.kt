package tracking

import com.selritec.managers.logging.EventLogger
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.TrackingNavPage

/**
 * Records a UI event (an error or empty page shown to the reader) through the app's event logger,
 * with no debug payload.
 */
fun LoggingCallbacks.recordUiEvent(
    eventType: MobileUIEventType,
    page: TrackingNavPage?,
    displayType: MobileUIEventDisplayType,
) {
    (this as EventLogger).recordUiEvent(eventType, page, displayType, null)
}
