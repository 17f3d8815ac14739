package features2

/** Changes of the app's setup that the kit's diagnostics count. */
enum class Features {
    APP_TOKEN_CHANGED, OS_VERSION_CHANGED, SDK_VERSION_CHANGED
}
