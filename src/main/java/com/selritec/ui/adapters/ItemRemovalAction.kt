/*
 * No-argument callback that deletes one entry from a ProfileSectionAdapter model list, then
 * removes its row and rebuilds the adapter's items.
 */
package com.selritec.ui.adapters

class ItemRemovalAction(
    private val owner: ProfileSectionAdapter,
    private val position: Int,
    private val row: Int,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke() {
        // kind 0 removes a structured name, kind 1 an affiliation, and any other value a
        // supervisor; position indexes the model list, while row indexes the adapter row.
        if (kind == 0) {
            owner.alternativeNames?.structuredNames?.removeAt(position)
            owner.removeRow(row, 4)
            owner.rebuildItems()
            return
        }
        if (kind == 1) {
            val u = owner.universityAffiliations?.affiliations?.removeAt(position)
            // An affiliation with a universityId uses row sub-type 5, otherwise 4.
            val subType = if (u?.universityId != null) 5 else 4
            owner.removeRow(row, subType)
            owner.rebuildItems()
            return
        }
        owner.supervisors?.supervisors?.removeAt(position)
        owner.removeRow(row, 2)
        owner.rebuildItems()
    }

}
