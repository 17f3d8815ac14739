package selection

import android.view.View
import android.widget.AdapterView
import com.selritec.lib.debug.DebugFeatures.PremiumOverrideMode
import com.selritec.ui.activities.DeveloperActivity

/** Spinner selections of [target]: kind 1 sets the developer screen's premium override mode. */
class ItemSelectedHandler(private val target: Any, private val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner lists PremiumOverrideMode.values() in order, so the position is the ordinal.
        val debugFeatures = (target as DeveloperActivity).debugFeatures
        debugFeatures.premiumMode = PremiumOverrideMode.values()[position]
        // Kept under the key that DebugManager reads at the next start.
        debugFeatures.prefs.edit().putInt("DebugPremiumMode", position).apply()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
