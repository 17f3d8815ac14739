/*
 * A factory function object that builds a new `LruCache2(5)` on each call.
 */
package app.transform

import app.cache3.LruCache2

object DefaultValueFactory : () -> LruCache2 {
    override fun invoke(): LruCache2 = LruCache2(5)
}
