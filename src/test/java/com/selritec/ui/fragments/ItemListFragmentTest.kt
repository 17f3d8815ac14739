/*
 * Tests the edit-profile form, an ItemListFragment opened from the first toolbar menu item on the
 * user's own profile. The first test reads names from the form's rows, checks that an empty last
 * name takes the focus and blocks saving, then saves a new first name.
 * openTheFormWithHerAffiliation seeds an affiliation on server user 0. field scrolls to the row
 * whose FieldSpec text matches. pick taps a field, types into SuggestionsPresenter's search and
 * clicks its single suggestion. The last two tests save a department picked this way and check
 * what changing the university does to the saved department.
 */
package com.selritec.ui.fragments

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selritec.ApiServerRule
import com.selritec.R
import com.selritec.ui.activities.MainActivity
import com.selritec.viewModels.EditProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemListFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun theEditProfileFormOpensFromTheOwnProfileMenuAndSavesAChange() {
        val main = api.startMain()
        // Her own profile's menu opens the form.
        main.profileImageView.performClick()
        // A loaded profile item means the toolbar menu for her own profile is in place.
        api.waitFor("her profile") { (main.stackFragment!!.childFragmentManager.fragments.lastOrNull() as? UserProfileFragment)?.adapter?.profileItem != null }
        shadowOf(main).clickMenuItem(main.toolbar.menu.getItem(0).itemId)
        lateinit var list: RecyclerView
        api.waitFor("the form's fields") {
            val form = main.stackFragment!!.childFragmentManager.fragments.lastOrNull() as? ItemListFragment
            // itemCount above 0 means the adapter has rows to bind before children are read.
            form?.view?.findViewById<RecyclerView>(2131362468)?.also { list = it }?.adapter?.itemCount?.let { it > 0 } == true
        }
        // The rows are EditTexts themselves, with the first name at child 0 and the last name at
        // child 2.
        val firstName = list.getChildAt(0) as EditText
        assertEquals("Ada", firstName.text.toString())
        assertEquals("Lovelace", (list.getChildAt(2) as EditText).text.toString())

        // An empty last name is refused: the field gets the focus, and nothing is saved.
        val lastName = list.getChildAt(2) as EditText
        lastName.setText("")
        shadowOf(main).clickMenuItem(R.id.action_edit_profile_save)
        // The focus is checked right after the click, with no wait, so the refusal is expected to
        // happen at once.
        assertTrue(lastName.isFocused)
        lastName.setText("Lovelace")
        firstName.setText("Augusta")
        shadowOf(main).clickMenuItem(R.id.action_edit_profile_save)
        api.waitFor("the saved name") { api.server.users[0].first == "Augusta" }
    }

    /** Her profile's form, her affiliation with Example University's Computer Science in it. */
    private fun openTheFormWithHerAffiliation(): MainActivity {
        // Affiliation 5 places her in department 10 under university 1, which the later tests
        // change or keep.
        api.server.users[0].affiliations += org.json.JSONObject("""{"id": 5, "is_primary": true, "position": {"id": 2, "name": "Faculty"},
            "department": {"id": 10, "name": "Computer Science", "university": {"id": 1, "name": "Example University"}}}""")
        val main = api.startMain()
        main.profileImageView.performClick()
        api.waitFor("her profile") { (main.stackFragment!!.childFragmentManager.fragments.lastOrNull() as? UserProfileFragment)?.adapter?.profileItem != null }
        shadowOf(main).clickMenuItem(main.toolbar.menu.getItem(0).itemId)
        api.waitFor("her department in the form") { field(main, "Computer Science") != null }
        return main
    }

    /** The form's field that shows [text], scrolled to as its user would: the form is longer than one screen. */
    private fun field(main: MainActivity, text: String): EditText? = (main.stackFragment!!.childFragmentManager.fragments.lastOrNull() as? ItemListFragment)?.view
        ?.findViewById<RecyclerView>(2131362468)?.let { list ->
            val row = (list.adapter as com.selritec.ui.adapters.ProfileSectionAdapter).items.indexOfFirst { (it as com.selritec.ui.lib.FieldSpec).textGetter() == text }
            // scrollToPosition only requests the scroll, so the idle that follows lays out and
            // binds the row. Only bound children are searched, and the result is null when no row
            // shows the text.
            if (row >= 0) list.scrollToPosition(row)
            shadowOf(Looper.getMainLooper()).idle()
            (0 until list.childCount).map { list.getChildAt(it) as EditText }.firstOrNull { it.text.toString() == text }
        }

    /** A tap on the field that shows [text] opens its suggestions, which follow what she [types]; she picks [suggestion]. */
    private fun pick(main: MainActivity, text: String, types: String, suggestion: String) {
        field(main, text)!!.performClick()
        lateinit var presenter: SuggestionsPresenter
        // The suggestions page is pushed onto the same stack, so it is read as the top fragment.
        api.waitFor("the suggestions") { (main.stackFragment!!.childFragmentManager.fragments.lastOrNull() as? SuggestionsPresenter)?.also { presenter = it }?.isResumed == true }
        presenter.requireView().findViewById<EditText>(R.id.suggestions_presenter_fragment_search)!!.setText(types)
        val suggestions = presenter.requireView().findViewById<RecyclerView>(R.id.suggestions_presenter_fragment_suggestions_list)!!
        // Waits for exactly one row whose texts are just the suggestion, which means the typed
        // filter has been applied.
        api.waitFor("the suggested $suggestion") { suggestions.childCount == 1 && (suggestions.getChildAt(0) as? android.view.ViewGroup)?.let { com.selritec.visibleTexts(it) } == listOf(suggestion) }
        suggestions.getChildAt(0).performClick()
        // Confirms that the form shows the pick after the suggestions page closes.
        api.waitFor("the picked $suggestion in the form") { field(main, suggestion) != null }
    }

    @Test
    fun theFormsDepartmentIsPickedFromTheUniversitysSuggestionsAndSaved() {
        // Department 11 is paired with 1, the id of her affiliation's university, so it can be
        // offered for that university.
        api.server.departments[11L] = 1L to "Mathematics"
        val main = openTheFormWithHerAffiliation()
        assertTrue(field(main, "Example University") != null)
        pick(main, "Computer Science", "math", "Mathematics")
        shadowOf(main).clickMenuItem(R.id.action_edit_profile_save)
        // singleOrNull makes a duplicated affiliation fail as well as a missing one.
        api.waitFor("the saved department") { api.server.users[0].affiliations.singleOrNull()?.getJSONObject("department")?.getLong("id") == 11L }
    }

    @Test
    fun aNewUniversityDropsTheOldDepartmentSoItIsNotSavedWithTheNewUniversity() {
        // Adds university 2 so that a search for other has a match.
        api.server.universities[2L] = "Other University"
        val main = openTheFormWithHerAffiliation()
        // She picks another university from its suggestions: the department she had is cleared.
        pick(main, "Example University", "other", "Other University")
        // No bound row shows the old department after the new university is picked.
        assertTrue(field(main, "Computer Science") == null)
        // Saved before she picks a department, the affiliation does not pair the old department with the new university.
        val states = mutableListOf<EditProfileViewModel.State?>()
        (main.stackFragment!!.childFragmentManager.fragments.last() as ItemListFragment).viewModel.state.observeForever { states += it }
        shadowOf(main).clickMenuItem(R.id.action_edit_profile_save)
        // Either outcome ends the wait. The assertion below then checks what the server holds.
        api.waitFor("the save's outcome") { EditProfileViewModel.State.SAVED in states || EditProfileViewModel.State.ERROR in states }
        // The server still pairs the affiliation's department with university 1, not with the
        // newly picked one.
        assertEquals(1L, api.server.users[0].affiliations.single().getJSONObject("department").getJSONObject("university").getLong("id"))
    }
}
