package util.throwing

import java.io.File

/** A file of the kit's cache, named inside its parent directory. */
open class ThrowingFile(parent: File, name: String) : File(parent, name)
