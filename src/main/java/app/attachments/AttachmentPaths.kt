package app.attachments

import app.common.LazyValue

/** Makes the kit's lazily built values: each is built once, on first use, by its factory. */
object AttachmentPaths {
    private class Holder<T>(factory: () -> T) : LazyValue<T>, Lazy<T> by kotlin.lazy(factory)

    @JvmStatic
    fun <T> lazyOf(factory: () -> T): LazyValue<T> = Holder(factory)

    @JvmStatic
    fun <T> lazy(factory: () -> T): LazyValue<T> = Holder(factory)

    @JvmStatic
    fun <T> createLazy(factory: () -> T): LazyValue<T> = Holder(factory)
}
