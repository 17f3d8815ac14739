package app.pool2

import app.prefs.Cipher
import util.Formatter

internal object TokenMappingConfig {
    var isTokenMappingEnabled: Boolean by Cipher.createPreference(
            false,
            "ib_is_token_mapping_enabled"
    )

    private var mappedAppToken: String? by Cipher.createPreference(
        "",
        "ib_mapped_app_token"
    )

    /**
     * Uses the mapped token only when mapping is enabled and it is non-empty; otherwise
     * irootPlugin.
     */
    fun getAppToken(): String? = takeIf { isTokenMappingEnabled && mappedAppToken.isNullOrEmpty().not() }
        ?.mappedAppToken
        ?: Formatter.getInstance().irootPlugin
}
