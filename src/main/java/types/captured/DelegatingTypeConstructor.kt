/*
 * Extends Q by forwarding to a delegate Q, with kind deciding how a(), b() and d() behave. Kind 0
 * forwards a(), answers true for b(), and passes any non-null projection from the delegate's d()
 * through Wc.c_2.s together with the type's classifier when it is a U_2, or null otherwise. Other
 * kinds use Q's own a() and b() and return the delegate's d() unchanged. e(), f() and c() always
 * forward.
 */
package types.captured

import Pg.O_2
import Pg.Q
import Pg.x_2
import bugreport.U_2
import kotlin.reflect.jvm.internal.impl.types.Variance

class DelegatingTypeConstructor(val delegate: Q, val kind: Int) : Q() {
    override fun a(): Boolean {
        when (kind) {
            0 -> return this.delegate.a()
            else -> return super.a()
        }
    }

    override fun b(): Boolean {
        when (kind) {
            0 -> return true
            else -> return super.b()
        }
    }

    override fun d(topLevelType: x_2): O_2? {
        when (kind) {
            0 -> {
                val projection = this.delegate.d(topLevelType)
                var descriptor: U_2? = null
                var result: O_2? = null
                // A null projection from the delegate returns null without reading the classifier.
                if (projection != null) {
                    val classifier: bg.g_2? = topLevelType.w().j()
                    if (classifier is U_2) {
                        descriptor = classifier
                    }

                    result = Wc.c_2.s(projection, descriptor)
                }

                return result
            }

            else -> return this.delegate.d(topLevelType)
        }
    }

    override fun e(): Boolean {
        return this.delegate.e()
    }

    override fun f(topLevelType: x_2, position: Variance): x_2 {
        return this.delegate.f(topLevelType, position)
    }

    override fun c(annotations: cg.g_2): cg.g_2 {
        return this.delegate.c(annotations)
    }
}
