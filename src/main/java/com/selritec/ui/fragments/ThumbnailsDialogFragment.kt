/*
 * Turns ThumbnailsViewFragment into a title-less dialog with its own theme. onCreate sets the
 * style and title text, and onViewCreated replaces the navigation icons on both toolbars.
 * onDismiss reports leaving the thumbnail page to the navigation host.
 */
package com.selritec.ui.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.provider.ServiceProvider
import com.selritec.network.api.TrackingNavPage
import com.soldebex.pdf.controls.ThumbnailsViewFragment

class ThumbnailsDialogFragment : ThumbnailsViewFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only takes effect if called before the dialog is created, which is why it runs
        // in onCreate.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, com.selritec.R.style.ThumbnailsDialogTheme)

        // R is the title field inherited from ThumbnailsViewFragment, hence the qualified resource class.
        R = this.getString(com.selritec.R.string.menu_thumbnail_view)
        this.i?.title = R
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ServiceProvider.findNavHost(this).logPop(TrackingNavPage.SWP_THUMBNAIL_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the inherited setup, the portrait and landscape toolbars both get the blank icon,
        // so whichever one is on screen shows no visible navigation icon.
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(com.selritec.R.id.toolbar) as Toolbar).setNavigationIcon(com.selritec.R.drawable.ic_blank)
        (view.findViewById<View>(com.selritec.R.id.toolbar_landscape) as Toolbar).setNavigationIcon(com.selritec.R.drawable.ic_blank)
    }
}
