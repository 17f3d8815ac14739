/*
 * Override strategy that gathers fake overrides into the caller's list and aborts on any override
 * conflict.
 */
package scopes

import descriptors.CallableMember

import overriding.OverridingStrategy
import overriding.OverridingUtils

import java.util.ArrayList

class ConflictReportingScope(
    @JvmField val fakeOverrides: ArrayList<CallableMember>,
    @JvmField val owner: ScopeOwner
) : OverridingStrategy() {
    override fun addFakeOverride(fakeOverride: CallableMember) {
        // Visibility is set before insertion, so the list holds only processed overrides.
        OverridingUtils.createFakeOverrideVisibility(fakeOverride, null)
        fakeOverrides.add(fakeOverride)
    }

    override fun reportConflict(
        conflictingOverride: CallableMember?,
        declaredOverride: CallableMember
    ) {
        // Conflicts are fatal here; nothing is recorded.
        throw IllegalStateException("Conflict in scope of ${owner.descriptor}: $conflictingOverride vs $declaredOverride")
    }
}
