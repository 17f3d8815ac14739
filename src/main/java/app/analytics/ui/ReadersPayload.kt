/*
 * Wraps a readers list as the item type that the avatar row holder binds.
 */
package app.analytics.ui

import app.academia.models.ReaderModel

class ReadersPayload(readers : List<ReaderModel>) {
    val readers : List<ReaderModel>

    init {
        this.readers = readers
    }
}
