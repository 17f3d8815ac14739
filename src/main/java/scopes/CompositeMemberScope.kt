/*
 * Presents an array of member scopes as one scope by asking each in array order and merging the
 * answers. Collection lookups return an empty list for no scopes, pass a single scope's answer
 * through unchanged, and otherwise fold every answer through StringUtils.concat, substituting an
 * empty set when the fold stays null. Name queries gather into insertion-ordered sets, and
 * classifier lookup prefers the first match that is not a fallback declaration.
 */
package scopes

import com.soldebex.pdf.controls.q2_2

import common.StringUtils

import descriptors.Classifier
import descriptors.DeclaredClassifier
import descriptors.MemberDeclaration

import filters.NameFilter

import lookup.LookupLocation

import names.Name

import kotlin.collections.v_2
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation

class CompositeMemberScope(@JvmField val debugName: String, @JvmField val scopes: Array<MemberScope>) : MemberScope {

    override fun classifierNames(): Set<Name>? {
        return q2_2.d(kotlin.collections.o_2.q(scopes))
    }
    override fun collectDescriptors(kindFilter: KindFilter, nameFilter: NameFilter<Name?>?): Collection<*>? {
        return when (this.scopes.size) {
            0 -> emptyList()
            1 -> this.scopes[0].collectDescriptors(kindFilter, nameFilter)
            else -> {
                // The accumulator starts null and is replaced by each concat result, with scopes
                // offered in array order.
                var collection: Collection<*>? = null
                val array = this.scopes
                val size = array.size
                var index = 0
                while (index < size) {
                    val scope = array[index]
                    collection = StringUtils.concat(collection,
                        scope.collectDescriptors(kindFilter, nameFilter)
                    )
                    ++index
                }
                // Reached when concat yields null for every scope; this return exits the function
                // from inside the when.
                return collection ?: setOf<Nothing>()
            }
        }
    }
    /**
     * Example: with scopes A, B, C, if A finds a fallback declared classifier X and B finds a
     * non-fallback Y, Y is returned; if B and C find nothing, X is returned.
     */
    override fun findClassifier(name: Name, location: LookupLocation): Classifier? {
        var firstClassifier: Classifier? = null
        val array = this.scopes
        val size = array.size
        var index = 0
        while (index < size) {
            val scope = array[index]
            val second = scope.findClassifier(name, location)
            if (second != null) {
                // Fallback classifiers are only returned when nothing better is found.
                if (second !is DeclaredClassifier || !(second as MemberDeclaration).isFallback()) {
                    return second
                }
                // Only the earliest fallback is kept; later ones are ignored.
                if (firstClassifier == null) {
                    firstClassifier = second
                }
            }
            ++index
        }
        // Null when no scope knows the name.
        return firstClassifier
    }
    /**
     * Same merge scheme as collectDescriptors, but the location is a NoLookupLocation.
     */
    override fun collectVariables(name: Name, location: NoLookupLocation): Collection<*>? {
        val scopes = this.scopes
        return when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].collectVariables(name, location)
            else -> {
                var collection: Collection<*>? = null
                val array = this.scopes
                val size = array.size
                var index = 0
                while (index < size) {
                    val scope = array[index]
                    collection = StringUtils.concat(collection,
                        scope.collectVariables(name, location)
                    )
                    ++index
                }
                collection ?: setOf<Nothing>()
            }
        }
    }
    override fun functionNames(): Set<Name>? {
        // This set is returned even for zero scopes, giving an empty set rather than null; each
        // scope's names go with it to v_2.F in array order.
        val result = LinkedHashSet<Name>()
        val array = scopes
        val size = array.size
        var index = 0
        while (index < size) {
            val scope = array[index]
            v_2.F(scope.functionNames(), result)
            ++index
        }
        return result
    }
    override fun variableNames(): Set<Name>? {
        val result = LinkedHashSet<Name>()
        val array = scopes
        val size = array.size
        var index = 0
        while (index < size) {
            val scope = array[index]
            v_2.F(scope.variableNames(), result)
            ++index
        }
        return result
    }
    override fun collectFunctions(name: Name, location: LookupLocation): Collection<*>? {

         val scopes = this.scopes
        return when (scopes.size) {
            0 -> emptyList()
            1 -> scopes[0].collectFunctions(name, location)
            else -> {
                var collection: Collection<*>? = null
                val array = this.scopes
                val size = array.size
                var index = 0
                while (index < size) {
                    val scope = array[index]
                    collection = StringUtils.concat(collection,
                        scope.collectFunctions(name, location)
                    )
                    ++index
                }
                return collection ?: setOf<Nothing>()
            }
        }
    }
    override fun toString(): String {
        return debugName
    }
}
