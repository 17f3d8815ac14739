/*
 * Creates a new ExecutionTracer on each call, so callers never share a tracer object.
 */
package app.provider2

import app.sessions.ExecutionTracer

object ExecutionTracerProvider : Function0<ExecutionTracer> {
    override fun invoke() = ExecutionTracer()
}
