// Holds, verbatim, the kind 0 branch of MentionsFetchAction.invoke (switching the primary
// affiliation): nothing builds the action with kind 0 (its one caller, MentionsViewModel, uses the four-argument constructor, kind 1),
// and the adapter it redraws, ProfileSectionAdapter, exists nowhere in the tree. The build never
// compiles *Uncalled.* files.

import app.academia.models.AffiliationModel
import app.academia.models.UniversityAffiliationsModel

        if (kind == 0) {
            val isEnabled = v as Boolean
            owner as UniversityAffiliationsModel
            val affiliationModel = secondary as AffiliationModel
            val changedItems = extra as ArrayList<Number>
            val adapter = extraTwo as ProfileSectionAdapter

            // Clearing every flag before setting the chosen one keeps at most one affiliation
            // primary. If affiliations is null, only the chosen model changes.
            owner.affiliations?.forEach { pm -> pm.isPrimary = false }
            affiliationModel.isPrimary = isEnabled

            // extra holds the adapter positions to redraw, stored as Numbers.
            changedItems.forEach { i -> adapter.notifyItemChanged(i.toInt()) }
            return Unit
        }
