package com.selritec.network.api

/**
 * Key Takeaway API Response
 */
data class KeyTakeawayResponse(val key_takeaways: List<KeyTakeaway>?)
