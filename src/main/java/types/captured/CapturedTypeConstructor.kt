/*
 * Implements b_2 around a single projection: a() returns it, getParameters() is always empty, j()
 * is always null and l() always false. k() wraps one type through nb.a.m, choosing projection.b()
 * when projection.a() is Variance.OUT_VARIANCE and i().o() otherwise, with i() read as
 * projection.b().w().i().
 */
package types.captured

import Cg.b_2
import Pg.O_2
import Yf.i_2
import kotlin.reflect.jvm.internal.impl.types.Variance

class CapturedTypeConstructor(val projection: O_2) : b_2 {
    init {
        val projectionKind = projection.a()
        val variance = Variance.INVARIANT
    }

    var supertypeRef: Qg.k? = null

    override fun a(): O_2 {
        return projection
    }

    override fun getParameters(): List<*> {
        return emptyList<Any>()
    }

    override fun i(): i_2 {
        val builtIns = projection.b().w().i()
        return builtIns
    }

    override fun j(): bg.g_2? {
        return null
    }

    override fun k(): Collection<*> {
        // Only an out-projection keeps its type as supertype; everything else falls back to the nullable Any type
        val supertype: Pg.x_2 = if (projection.a() === Variance.OUT_VARIANCE) projection.b() else i().o()
        return nb.a.m(supertype)
    }

    override fun l(): Boolean {
        return false
    }

    override fun toString(): String {
        return "CapturedTypeConstructor($projection)"
    }
}
