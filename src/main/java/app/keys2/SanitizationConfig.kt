package app.keys2

/** Whether the kit masks the values of sensitive keys in what it sends, and which keys those are. */
interface SanitizationConfig {
    var keywordSanitizationFeatureEnabled: Boolean
    var iBGSanitizationKeywords: Set<String>
}
