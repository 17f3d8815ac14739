package menu

import android.view.MenuItem

/**
 * A toolbar menu listener that hands the clicked item to [action]; kind 1 counts the click as
 * handled when the action answers true.
 */
class MenuItemClickHandler(private val action: (Any?) -> Any?, private val kind: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = action(item) == true
}
