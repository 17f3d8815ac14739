package compose.cache

/**
 * Both fields may be null. As a data class, equality compares both.
 */
internal data class ComposeSpansCacheModel(
    val name: String?,
    /**
     * Spans serialized as a JSON string.
     */
    val spansJsonString: String?,
)
