/*
 * Shows up to five reader avatars in a fixed row of image views. A reader with a photo URL has it
 * loaded into the matching slot. A reader without one gets a placeholder drawable showing the
 * first character of the display name on a colored background. Slots past the number of readers
 * are given a null URL rather than left as an earlier bind set them.
 */
package app.analytics.ui

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import app.academia.models.ReaderModel
import com.selritec.R
import com.selritec.ui.controls.LiveImageView
import com.selritec.ui.lib.TextPlaceholderDrawable

class AvatarRowViewHolder(view : View) : BaseViewHolder(view, ReadersPayload::class) {
    val avatarViews : List<LiveImageView>
    val avatarColors : List<Int>

    init {
        avatarViews = listOf<LiveImageView>(view.findViewById(R.id.analytics_avatar_1)!!, view.findViewById(R.id.analytics_avatar_2)!!, view.findViewById(R.id.analytics_avatar_3)!!, view.findViewById(R.id.analytics_avatar_4)!!, view.findViewById(R.id.analytics_avatar_5)!!)
        // A slot's color is picked by its index modulo this list's size. With five colors and five
        // slots, each slot has its own fixed color; for example, slot 2 is always purple.
        avatarColors = listOf(R.color.avatar_pink, R.color.avatar_cyan, R.color.avatar_purple, R.color.avatar_green, R.color.avatar_orange)
    }

    override fun bind(item : Any) {
        val payload : ReadersPayload = item as ReadersPayload
        val readers : List<ReaderModel> = payload.readers
        var i : Int = 0
        // take caps the loop at the number of views, so 8 readers fill slots 0 to 4 and the rest
        // are ignored. i counts the slots filled.
        for (reader in readers.asSequence().take(avatarViews.size)) {
            val avatarView : LiveImageView = avatarViews.get(i)
            val photo : String? = reader.userPhoto
            if (photo != null) {
                avatarView.setImageUrl(photo)
            } else {
                val resources : Resources = itemView.resources
                val context : Context = itemView.context
                val backgroundColor : Int = ContextCompat.getColor(context, avatarColors.get(i % avatarColors.size))
                val textColor : Int = ContextCompat.getColor(context, R.color.text_icon_inverted)
                val textMinSize : Float = resources.getDimension(R.dimen.font_size_legibility_minimum)
                val name : String = reader.displayName
                // An empty display name yields a single space, so the placeholder still gets one
                // character of text.
                val text : String = (if (name.length > 0) name.get(0) else ' ').toString()
                // The same large-avatar dimension is used for width and height, so the placeholder
                // is square.
                val intrinsicSize : Int = resources.getDimensionPixelSize(R.dimen.size_avatar_large)
                val drawable = TextPlaceholderDrawable(backgroundColor, textColor, textMinSize, text, intrinsicSize, intrinsicSize)
                avatarView.setImageDrawable(drawable)
            }
            i++
        }
        // i now equals the number of readers shown. Each unused slot from there on gets a
        // null image URL.
        while (i < avatarViews.size) {
            avatarViews.get(i).setImageUrl(null)
            i++
        }
    }
}
