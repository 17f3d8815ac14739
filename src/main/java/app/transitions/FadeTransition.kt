package app.transitions

import android.view.View

/** A fade of [view]: each frame of its Float animation sets the view's alpha (AnimationUpdateListener kind 1). */
class FadeTransition(val view: View)
