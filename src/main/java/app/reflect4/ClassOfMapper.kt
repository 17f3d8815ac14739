/*
 * Maps a context element to its runtime Kotlin class, returning null for a null element.
 */
package app.reflect4

import W9.ContextElement
import kotlin.reflect.KClass

object ClassOfMapper : Function1<ContextElement?, KClass<*>?> {
  override operator fun invoke(element: ContextElement?): KClass<*>? = element?.javaClass?.kotlin
}
