/*
 * Adapts several unrelated receivers to one event-subscriber interface, choosing the behaviour by
 * the integer type given at construction. The b method casts both unary and the incoming event to
 * the types that type selects, then handles the event inline for that receiver.
 * getFunctionDelegate returns a bound reference to the matching receiver method, and equals and
 * hashCode compare only that reference. A type that does not match unary's class throws
 * ClassCastException on first use.
 */
package app.core3

import app.reflect4.MultiRoleHolder
import coreeventbus.IBGSdkCoreEvent
import coreeventbus.SessionEnded
import eventfilter.DistinctEventHandler
import executors.TaskExecutor
import logging.DebugLogger

import com.instabug.library.core.eventbus.eventpublisher.i_2
import com.instabug.library.tracking.ActivityLifeCycleEvent
import com.instabug.terminations.D_2
import com.instabug.terminations.y_2

import kotlin.jvm.internal.FunctionAdapter

/**
 * Subscribes the handler function of [unary] to events; [type] selects which receiver and handler are used.
 */
class EventHandlerAdapter(val unary: Any, val type: Int) : i_2<Any?>, FunctionAdapter {

    /**
     * Any type outside 0 to 3 falls to the else branch, so type 7 treats unary as a
     * MultiRoleHolder.
     */
    override fun getFunctionDelegate(): Function<*> = when(type) {
        0 -> (unary as LifecycleEventDispatcher)::handleEvent
        1 -> (unary as DistinctEventHandler)::handleEvent
        2 -> (unary as com.instabug.library.networkDiagnostics.manager.c_2)::handleSDKCoreEvents
        3 -> (unary as D_2)::onActivityEvent
        else -> (unary as MultiRoleHolder)::dispatchAndUpdateCurrentState
    }

    override fun b(event: Any?) {
        when (type) {
            0 -> (unary as LifecycleEventDispatcher).let {
                val event = event as ActivityLifeCycleEvent
                val listener = it.first as LifecycleListener
                // Dispatches by the position of the event in its enum
                when (event.ordinal) {
                    1 -> listener.onStarted()
                    2 -> listener.onPaused()
                    3 -> listener.onResumed()
                    4 -> listener.onDestroyed()
                    5 -> listener.onStopped()
                    else -> {}
                }
            }
            1 -> (unary as DistinctEventHandler).run {
                // The comparison uses ==, so two events mapping to equal states count as a repeat
                // and the second is dropped.
                val next = to.invoke(event)
                // Only events whose state differs from the last delivered one are passed on
                val distinctEvent = if (currentState == next) null else event
                if (distinctEvent != null) {
                    // The state is recorded before dispatch, so it stays updated even if dispatch
                    // throws.
                    currentState = next
                    dispatch(distinctEvent)
                }
            }
            2 -> (unary as com.instabug.library.networkDiagnostics.manager.c_2).run {
                val sdkCoreEvent = event as IBGSdkCoreEvent
                // Every other core event is ignored.
                if (sdkCoreEvent == SessionEnded) {
                    com.instabug.library.settings.a.o()
                    com.instabug.library.settings.f_2.a()
                    val shouldDumpNdSync = com.instabug.library.settings.f_2.a().y

                    com.bumptech.glide.d_2.o("IBG-Core", "Session ended. Dumping network diagnostics to cache")
                    com.bumptech.glide.d_2.f("IBG-Core", "ND: $e")
                    val cancelAndDumpAction = com.instabug.library.networkDiagnostics.manager.b_2(
                        this
                    )
                    // When y is true the action runs on the calling thread; otherwise it is
                    // wrapped and handed to a.a under the "NetworkDiagnostics" key.
                    if (shouldDumpNdSync) {
                        cancelAndDumpAction()
                    } else {
                        a.a("NetworkDiagnostics", com.instabug.library.datahub.d_2(cancelAndDumpAction, 2))
                    }
                }
            }
            3 -> (unary as D_2).run {
                val event = event as ActivityLifeCycleEvent
                DebugLogger.log("Terminations received lifecycle event $event")
                if (event == ActivityLifeCycleEvent.STARTED) {
                    // f runs before a_3 is disposed and cleared, and the safe call makes later
                    // STARTED events skip the dispose.
                    D_2.f(y_2(this))
                    a_3?.dispose()
                    a_3 = null
                }
            }
            else -> (unary as MultiRoleHolder).let {
                // The event is not handled here; it is submitted to the primary executor together
                // with the holder.
                val event = event as AppStateEvent
                (it.primary as TaskExecutor).execute(com.instabug.library.norlavo.monitoring.m_2(20, it, event))
            }
        }
    }

    /**
     * Two adapters with the same receiver and type yield equal bound references and so compare
     * equal.
     */
    override fun equals(other: Any?) = other is i_2<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
