package com.selritec.managers

/**
 * Reasons a registration attempt can be rejected.
 */
enum class RegistrationRejectionReason {
    /**
     * Field-specific reasons plus one for a request that could not be processed.
     */
    ACCOUNT_EXISTS, UNACCEPTABLE_EMAIL, UNACCEPTABLE_PASSWORD, UNACCEPTABLE_NAME, UNPROCESSABLE_REQUEST
}
