package com.instabug.library.visualusersteps

/**
 * One described reproduction step of a view the user touched: the label of the view ("the button
 * \"Save\"") and the name of the screen it was on. Filled by the step describer and handed on
 * through a future.
 */
class l_2 {
    /** The view's label, or null when none could be told. */
    @JvmField
    var a: String? = null

    /** The name of the screen the view was on. */
    @JvmField
    var c: String? = null
}
