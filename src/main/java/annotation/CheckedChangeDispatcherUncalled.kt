// Kind 1 of the merged listener CheckedChangeDispatcher (see CheckedChangeDispatcher.kt): nothing in
// this program constructs CheckedChangeDispatcher with kind 1 (BulkDownloadDialogFragment builds kind 0 for its bucket rows), and
// the types it uses (k, B3, S9, j) exist nowhere here. These lines are kept as they were; the build
// never compiles this file (the pom excludes *Uncalled.*).
package annotation

class CheckedChangeDispatcher {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val chip = owner as Chip
                // Group bookkeeping runs only when chip.k is set; chip.j is called either way.
                val internalListener = chip.k
                if (internalListener != null) {
                    // Throws ClassCastException if k or its c field has another type.
                    val group = (internalListener as B3.a).c as S9.l_2
                    // Checking calls a(chip), unchecking calls m(chip, group.b); j() runs only
                    // when that call returns true.
                    val changed = if (isChecked) {
                        group.a(chip)
                    } else {
                        group.m(chip, group.b)
                    }
                    if (changed) {
                        group.j()
                    }
                }
                // Runs after the group update, with the original buttonView and state.
                chip.j?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
