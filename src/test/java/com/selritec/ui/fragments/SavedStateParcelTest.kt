package com.selritec.ui.fragments

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateParcelTest {

    /** Writes the bundle to a parcel and reads it back, as a saved state or arguments restore does. */
    private fun throughParcel(bundle: Bundle): Bundle {
        val parcel = Parcel.obtain()
        try {
            bundle.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = SearchState::class.java.classLoader }
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun searchStateAndTypeaheadConfigsComeBackWithTheirFields() {
        val restored = throughParcel(Bundle().apply {
            putParcelable("SearchState", SearchState("graph theory", 2))
            putParcelable("Department", TypeaheadNavEntity(11, 22, 33L))
            putParcelable("University", IntRangeParcelable(44, 55))
        })

        assertEquals(SearchState("graph theory", 2), restored.getParcelable<SearchState>("SearchState"))
        val department = restored.getParcelable<NavPageItem>("Department") as TypeaheadNavEntity
        assertEquals(listOf(11, 22), listOf(department.titleResId, department.iconResId))
        assertEquals(33L, department.rowId)
        val university = restored.getParcelable<NavPageItem>("University") as IntRangeParcelable
        assertEquals(listOf(44, 55), listOf(university.titleResId, university.iconResId))
    }
}
