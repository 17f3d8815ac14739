/*
 * Forwards a click on a profile cell to the responder, converting the fragment's profileId to an
 * Int. Types 0 to 2 select a page, type 3 reports the item state as true and any other type
 * reports false. Nothing is sent when profileId is null.
 */
package app.ui.click

import android.view.View
import com.selritec.ui.responders.ItemStateListener

class ProfileCellClickListener(
    val fragment: ProfileFragment,
    val responder: ItemStateListener,
    val type : Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type){
            0 -> fragment.profileId?.let {
                responder.onPageSelected(it.toInt())
            }
            1 -> fragment.profileId?.let {
                responder.onPageSelected(it.toInt())
            }
            2 -> fragment.profileId?.let {
                responder.onPageSelected(it.toInt())
            }
            3 ->  fragment.profileId?.let {
                responder.onItemStateChanged(it.toInt(), true)
            }
            else ->  fragment.profileId?.let {
                responder.onItemStateChanged(it.toInt(), false)
            }
        }
    }
}
