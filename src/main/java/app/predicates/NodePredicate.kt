/*
 * Tests a PageTile by the type of its content node, in one of two modes. Mode 0, used by
 * nestedPredicate, accepts only a ChainedQueryNode whose continuation is a QueryContinuation. Any
 * other mode, such as 1 in leafPredicate, accepts a node of either type. A null node fails in both
 * modes.
 */
package app.predicates

import app.sorting.PageTile
import bugreport.ChainedQueryNode
import bugreport.QueryContinuation

internal  class NodePredicate(
    private  val mode: Int
) : (PageTile) -> Boolean {

    override fun invoke(input: PageTile): Boolean {
        return when (mode) {
            0 -> {
                val node = input.content().node
                node != null &&
                        node is ChainedQueryNode &&
                        node.continuation() is QueryContinuation
            }

            else -> {
                val node = input.content().node
                node != null &&
                        (node is QueryContinuation ||
                                node is ChainedQueryNode)
            }
        }
    }

    companion object {
        internal val nestedPredicate = NodePredicate(mode = 0)
        internal val leafPredicate = NodePredicate(mode = 1)
    }
}
