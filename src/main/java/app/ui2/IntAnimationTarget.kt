package app.ui2

/** Takes each frame's value of an Int animation ([AnimationUpdateListener] kind 0). */
fun interface IntAnimationTarget {
    fun applyAnimatedValue(value: Int)
}
