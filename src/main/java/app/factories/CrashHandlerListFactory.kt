/*
 * Builds a fresh list of seven i_2 handlers on every call, in a fixed order, with the A_2 entry's
 * a_3 flag set to true before it is added.
 */
package app.factories

import com.instabug.bganr.A_2
import com.instabug.commons.i_2
import com.instabug.crash.e
import com.instabug.early_crash.f_2
import com.instabug.terminations.D_2
import features.CrashFeatureModule

object CrashHandlerListFactory : Function0<List<i_2>> {
    override fun invoke(): List<i_2> {
        return listOf(
            e(0),
            f_2(),
            e(1),
            com.instabug.fatalhangs.e(),
            D_2(),
            A_2().apply {
                a_3 = true
            },
            CrashFeatureModule()
        )
    }
}
