package app.core2

import com.instabug.library.core.eventbus.eventpublisher.EventConsumer
import com.instabug.library.core.eventbus.eventpublisher.EventDisposable
import com.instabug.library.core.eventbus.eventpublisher.EventPublisher
import com.instabug.library.core.eventbus.eventpublisher.SubscribeTask
import eventbus.CoreEventBus
import logging.Logger as CoreLogger
import base.BaseView
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.IdentityHashMap

/**
 * One class serves several roles, picked by variant, and holder's content depends on that variant.
 * Each method casts holder to the type its variant stores, so calling a method meant for another
 * variant throws ClassCastException.
 */
abstract class AbstractAnnotationLoader {
    // Selects which role this instance plays and so what holder contains
    @JvmField
    val variant: Int

    @JvmField
    var holder: Any? = null

    /** The view of a presenter (variant 8), held weakly; its screens read it under this name. */
    @JvmField
    var viewReference: WeakReference<*>? = null

    /** The same weak reference to the view, under the name the kit's presenters read it by. */
    @JvmField
    var target: WeakReference<*>? = null

    /**
     * Variant 8 keeps the target only through a WeakReference, so this object does not keep it
     * reachable.
     */
    constructor(target: BaseView?) {
        this.variant = 8
        holder = WeakReference(target)
        viewReference = holder as WeakReference<*>
        this.target = viewReference
        com.instabug.library.settings.a.o()
        com.instabug.library.settings.f_2.a()
    }

    /** Variant 4 keeps the loader it is built on (ConfigEmitter's) as its holder. */
    constructor(loader: app.loading.Loader?) {
        this.variant = 4
        holder = loader
    }

    /**
     * Only 3, 5, 6, 7 and 10 create their own holder. Any other value leaves holder null.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            5 -> holder = io.reactivex.subjects.PublishSubject.create<Any?>()
            6 -> holder = CoreEventBus()
            // Identity-based set, so subscriptions are told apart by reference, not by equals().
            7 -> holder = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
            10 -> holder = ArrayList<String>()
            else -> {}
        }
    }

    fun postEvent(event: Any?) {
        when (variant) {
            // Variant 5 logs failures from the subject instead of rethrowing them. Every other
            // variant must hold a CoreEventBus.
            5 -> try {
                @Suppress("UNCHECKED_CAST")
                (holder as io.reactivex.subjects.PublishSubject<Any>).onNext(event!!)
            } catch (th: Throwable) {
                com.bumptech.glide.d_2.h("IBG-Core", "Error while posting event: " + th.message, th)
            }
            else -> (holder as CoreEventBus).post(event)
        }
    }

    fun subscribe(
        subscriber: EventConsumer
    ): EventDisposable {
        val eventBus: EventPublisher = holder as CoreEventBus
        val action = SubscribeTask(eventBus, subscriber)
        // A failed registration is only logged.
        try {
            action.invoke()
        } catch (e: Exception) {
            val message = e.message
            CoreLogger.error(message ?: "", "IBG-Core", e)
        }
        // The !! throws NullPointerException when the bus has no entry for this subscriber.
        return eventBus.subscribers.get(subscriber)!!
    }
}
