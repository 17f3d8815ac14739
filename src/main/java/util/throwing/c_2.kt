package util.throwing

import java.io.File

/** A file known by its parent directory and its name. */
class c_2(parent: File, name: String) : File(parent, name)
