/*
 * Checks that switching a SeekBarChipView to vertical swaps its measured width and height and
 * turns its icon a quarter turn.
 */
package app.seekbar

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.test.core.app.ApplicationProvider
import com.selritec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeekBarChipViewTest {
    @Test
    fun aVerticalChipLiesOnItsSideWithItsIconTurned() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val chip = SeekBarChipView(context, null, 0)
        // The card gets a fixed 1 by 1 layout size, so both measurements below start from the same
        // children.
        chip.addView(CardView(context).apply { id = R.id.chip_card; layoutParams = FrameLayout.LayoutParams(1, 1) })
        val icon = ImageView(context).apply { id = R.id.chip_icon }
        chip.addView(icon)
        // A spec of 0 is UNSPECIFIED mode with size 0, so the chip reports the size it wants for
        // itself.
        chip.measure(0, 0)
        val width = chip.measuredWidth
        val height = chip.measuredHeight

        chip.setVertical(true)
        // The chip is measured again after the switch, so the new sizes can be compared with the
        // horizontal ones taken above.
        chip.measure(0, 0)
        assertEquals(height, chip.measuredWidth)
        assertEquals(width, chip.measuredHeight)
        assertEquals(90f, icon.rotation)
    }
}
