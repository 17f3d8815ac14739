package app.pool2

import app.instabug.InstabugPrefs
import com.instabug.library.Instabug

internal object TokenMappingConfig {
    var isTokenMappingEnabled: Boolean by InstabugPrefs.createPreference(
            false,
            "ib_is_token_mapping_enabled"
    )

    private var mappedAppToken: String? by InstabugPrefs.createPreference(
        "",
        "ib_mapped_app_token"
    )

    /**
     * Uses the mapped token only when mapping is enabled and it is non-empty; otherwise
     * the app token the kit was started with.
     */
    fun getAppToken(): String? = takeIf { isTokenMappingEnabled && mappedAppToken.isNullOrEmpty().not() }
        ?.mappedAppToken
        ?: Instabug.appToken()
}
