/*
 * Binds a HeaderViewHolder to a row built by hand and checks its title and count text. title()
 * makes a TitleText whose resolve returns the given string, and its parcel methods are stubs.
 * holder() builds a LinearLayout holding two TextViews with the ids that HeaderViewHolder looks
 * up.
 */
package app.analytics.ui

import android.content.Context
import android.os.Parcel
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.selritec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderViewHolderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun title(text: String) = object : TitleText() {
        override fun resolve(context: Context) = text
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private fun holder(): HeaderViewHolder {
        val row = LinearLayout(context)
        row.addView(TextView(context).apply { id = R.id.title_view })
        row.addView(TextView(context).apply { id = R.id.title_count })
        return HeaderViewHolder(row)
    }

    @Test
    fun bindShowsTheTitleAndTheCountedItems() {
        val holder = holder()
        // A count of 3 is expected to read as "3 items".
        holder.bind(HeaderData(3, title("Readers")))
        assertEquals("Readers", holder.titleView.text.toString())
        assertEquals("3 items", holder.countView.text.toString())
    }

    @Test
    fun headerWithoutCountLeavesTheCountEmpty() {
        val holder = holder()
        // A null count should leave the count view with empty text.
        holder.bind(HeaderData(null, title("Countries")))
        assertEquals("", holder.countView.text.toString())
    }
}
