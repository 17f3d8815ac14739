// Role of the merged class CrashRequestBuilder (see CrashRequestBuilder.kt) that nothing in this
// program uses: its no-arg constructor (mode 1), which wraps an Item in an ItemWrapper instead of
// building the crash request. Nothing builds it that way, and mapping.ItemWrapper and model.Item
// exist nowhere here. The lines are kept as they were; the build never compiles *Uncalled.* files.

import mapping.ItemWrapper
import model.Item

    constructor() {
        mode = 1
    }

        if (mode != 0) {
            return ItemWrapper(type as Item)
        }
