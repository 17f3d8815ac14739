// Roles of the merged class FollowClickListener (see FollowClickListener.kt) that nothing in this
// program calls: the survey answer-option selection (kinds above 1). Nothing constructs
// FollowClickListener with those kinds, and the survey kit's options adapter it drives exists
// nowhere here (the kit is a stand-in), so these lines are kept as they were and the build never
// compiles this file (the pom excludes *Uncalled.*).

import app.survey.util.SurveyUtils
import com.instabug.survey.R
import options.OptionsAdapter

            else -> {
                // For option kinds, userId carries the clicked list position, not a user id.
                val adapter = owner as OptionsAdapter
                adapter.selectedPosition = userId
                // Every row is rebound, so the previously selected row is redrawn without its
                // selection as well.
                adapter.notifyDataSetChanged()
                val text = value as String
                // Announced as the option text, a space, then the localized suffix, e.g. "Yes"
                // plus " " plus the suffix.
                SurveyUtils.announceForAccessibility(text + " " + view.resources.getString(R.string.ib_selected))
                // The listener is told only after the adapter already shows the new selection.
                adapter.listener.onOptionSelected(text)
            }
