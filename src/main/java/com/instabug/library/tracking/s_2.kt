package com.instabug.library.tracking

/**
 * A node of the feedback kit's tree of tracked screens (shrunk name) that holds its child screens,
 * keyed by their ids: [a] finds one, [f] adds one, [d] drops one.
 */
open class s_2 {
    @JvmField
    val f = LinkedHashMap<Int, r_2>()

    fun a(id: Int): s_2? = f[id]

    fun f(node: r_2) {
        f[node.c.a] = node
    }

    fun d(id: Int) {
        f.remove(id)
    }
}
