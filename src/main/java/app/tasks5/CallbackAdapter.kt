/*
 * Supplies tab text to a TabLayoutMediator. Mode picks how owner is read: as a position-keyed map
 * of titles (11), or as a TabPagerAdapter whose page at that position gives a title (14) or a
 * string resource id (16). Any other mode leaves the tab unchanged.
 */
package app.tasks5
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selritec.ui.fragments.Page2
import com.selritec.ui.fragments.TabPagerAdapter
import app.newsfeed.HomePage
import java.util.LinkedHashMap

class CallbackAdapter(val owner: Any?, val mode: Int) : TabLayoutMediator.TabConfigurationStrategy {

    /** The session replay monitor (NorlaVoMonitor) that mode 23 serves: its delayed writes come back to it. */
    val receiver: Any? get() = owner

    override fun onConfigureTab(holder: TabLayout.Tab, position: Int) {
        when (mode) {
            11 -> {
                val map = owner as LinkedHashMap<Any?, Any?>
                // The Int position is boxed for the lookup, so keys must be Ints; a missing key
                // gives null text.
                val title = map.get(position) as CharSequence?
                holder.setText(title)
            }
            14 -> {
                val adapter = owner as TabPagerAdapter
                val page = adapter.pages[position] as Page2
                holder.setText(page.title)
            }
            16 -> {
                val adapter = owner as TabPagerAdapter
                val page = adapter.pages[position] as HomePage
                holder.setText(page.tabLabelResId)
            }
        }
    }

}
