package com.selritec.network.api

import app.deeplink.JsonHolder

/** The annotation tool an annotation event names. */
data class TrackingAnnotationInfo(val annotation_type: TrackingAnnotationType) : JsonHolder
