// Holds, verbatim, the roles of ActionWrapper that nothing in the app constructs or calls (the
// resolver-registry and view constructors, the throwable consumer, the analytics connector factory,
// the map constructor, the observable callback and the feedback kit's core disable task) and whose
// classes exist nowhere in the tree; the JSON parsers, the migration step and the continuation
// stay in ActionWrapper.kt. The build never compiles *Uncalled.* files.

import actions.BackgroundAction
import android.os.Build
import android.view.View
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.instabug.library.Feature
import com.instabug.library.InstabugState
import app.dispatch6.TaggedDelegate
import components.ComponentCreator
import consumers.ValueConsumer
import app.core.dispatch.CallbackAdapter
import core.CoreController
import core.CoreTask
import app.core.dispatch.InstabugFeatures
import app.core.dispatch.TaskDispatcher
import kotlin.collections.x_2
import app.academia.models.ApmConfigHandler
import reactive.ObservableSubscriber
import resolvers.ResolverRegistry
import rx.RxObserver
import app.executor.ThreadExecutor
import threading.ThrowingRunnable
import java.util.concurrent.ConcurrentHashMap

class ActionWrapper(@JvmField val type: Int) : RxObserver, ThrowingRunnable, ValueConsumer, com.google.gson.internal.n_2, ComponentCreator, MigrationStep, BackgroundAction, SuccessContinuation<Void?, Boolean>,
    ObservableSubscriber {
    constructor(registry: ResolverRegistry?, samWithReceiverResolvers: x_2) : this(2) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor(view: View) : this(7) {
        // On API 30 and above the view is also stored in field f. Below that, only a
        // TaggedDelegate is built.
        if (Build.VERSION.SDK_INT >= 30) {
            val samsungStrictMode = androidx.core.view.z_2(view, 27)
            samsungStrictMode.f = view
        } else {
            TaggedDelegate(view, 27)
        }
    }

    override fun accept(t: Any?) {
        // Every accepted throwable is rethrown wrapped in a RuntimeException. A non-Throwable
        // argument makes the cast itself throw.
        throw RuntimeException(t as Throwable)
    }

    override fun convertValue(value: ApmConfigHandler): Any? {
        return AnalyticsConnectorRegistrar.zza(value)
    }

    override fun r(): Any? {
        // A new empty map is returned on each call.
        return ConcurrentHashMap<Any, Any>()
    }

    override fun onCompleted(source: io.reactivexport.internal.operators.observable.a) {}

    override fun run() {
        if (CallbackAdapter.getInstance() != null) {
            val controller = CallbackAdapter.getInstance().controller as CoreController
            // A core task is queued only when Instabug is built and the INSTABUG feature is both
            // available and enabled.
            if (TaskDispatcher.getInstance().target as InstabugState? != InstabugState.NOT_BUILT && InstabugFeatures.getInstance().isAvailable("INSTABUG")
                && InstabugFeatures.getInstance().getState("INSTABUG") == Feature.State.ENABLED) {
                synchronized(controller) {
                    ThreadExecutor.next(CoreTask(controller, 4))
                }
            }
        }
        // This log line is written on every run, whether or not a task was queued.
        com.bumptech.glide.d_2.f("IBG-Core", "disable")
    }

