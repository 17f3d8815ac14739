package listeners

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selritec.ui.activities.MainActivity

/** Bottom navigation selections of [target]: kind 8 shows the selected tab's top-level screen. */
class NavItemSelectedHandler(private val target: Any, private val kind: Int) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        (target as MainActivity).navigateToTopLevelDestination(item.itemId)
        return true
    }
}
