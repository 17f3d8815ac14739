package com.instabug.library.tracking

/** Which tracked screens a walk of the screen tree visits: the ones on the front. */
object A_2 {
    @JvmField
    val a: (Any?) -> Any = { node -> node is E_2 && node.isVisible() }
}
