// Holds, verbatim, the branches of ItemAdditionAction.invoke for kinds 0 to 2: nothing builds the
// action with those kinds (its one caller, ResearchInterestFragment, uses the secondary constructor,
// kind 3), and their owner class, ProfileSectionAdapter, exists nowhere in the tree (its one user,
// ItemListFragment, stays out). The build never compiles *Uncalled.* files.

import app.academia.models.AffiliationModel
import app.academia.models.StructuredNameModel
import app.academia.models.UserSupervisorModel

        if (kind == 0) {
            owner as ProfileSectionAdapter
            owner.alternativeNames?.structuredNames?.add(StructuredNameModel("", "", "", null))
            owner.insertRow(position, 4)
            owner.rebuildItems()
            return Unit
        }
        if (kind == 1) {
            owner as ProfileSectionAdapter
            // Added with blank text fields and no ids, so the new row starts empty.
            owner.universityAffiliations?.affiliations?.add(AffiliationModel(null, null, "", null, "", false, 5L))
            owner.insertRow(position, 4)
            owner.rebuildItems()
            return Unit
        }
        if (kind == 2) {
            owner as ProfileSectionAdapter
            owner.supervisors?.supervisors?.add(UserSupervisorModel("", null))
            owner.insertRow(position, 2)
            owner.rebuildItems()
            return Unit
        }
