package storage

/** A directory of the kit's cache, named inside its parent directory. */
typealias Directory = util.throwing.ThrowingFile
