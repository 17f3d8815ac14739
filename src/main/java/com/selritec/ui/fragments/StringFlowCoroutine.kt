/*
 * Function object that forwards each String argument to the wrapped Flow-producing lambda.
 */
package com.selritec.ui.fragments

import kotlinx.coroutines.flow.Flow

class StringFlowCoroutine(
    private val getFlowLambda: (String) -> Flow<*>
) : (String) -> Flow<*> {
    override fun invoke(param: String): Flow<*> {
        return getFlowLambda(param)
    }
}
