/*
 * Robolectric test that writes a SearchState, a TypeaheadNavEntity and an IntRangeParcelable into
 * one Bundle and sends it through throughParcel. It then checks that each value comes back with
 * its fields intact. The last two values are read back as NavPageItem and cast to their own type.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import org.junit.Assert.assertEquals
import com.selritec.throughParcel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateParcelTest {


    @Test
    fun searchStateAndTypeaheadConfigsComeBackWithTheirFields() {
        val restored = throughParcel(Bundle().apply {
            putParcelable("SearchState", SearchState("graph theory", 2))
            putParcelable("Department", TypeaheadNavEntity(11, 22, 33L))
            putParcelable("University", IntRangeParcelable(44, 55))
        })

        // SearchState is compared as a whole value, so this check relies on its equals.
        assertEquals(SearchState("graph theory", 2), restored.getParcelable<SearchState>("SearchState"))
        val department = restored.getParcelable<NavPageItem>("Department") as TypeaheadNavEntity
        // The values 11, 22 and 33 are all different, so two fields swapped during parcelling
        // would fail the check.
        assertEquals(listOf(11, 22), listOf(department.titleResId, department.iconResId))
        assertEquals(33L, department.rowId)
        val university = restored.getParcelable<NavPageItem>("University") as IntRangeParcelable
        assertEquals(listOf(44, 55), listOf(university.titleResId, university.iconResId))
    }
}
