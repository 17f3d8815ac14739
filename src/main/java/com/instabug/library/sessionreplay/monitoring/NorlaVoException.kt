/*
 * Base for monitoring errors carrying a code string, which AddErrorMessageMutation adds to an
 * analytics errors set.
 */
package com.instabug.library.sessionreplay.monitoring

internal abstract class NorlaVoException(
    val code: String,
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
