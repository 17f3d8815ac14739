// Kinds 3 and 4 of AnimationUpdateListener (see AnimationUpdateListener.kt): only
// com/selritec/ui/fragments/SummaryScrollAnimator.kt (kind 3) and
// com/selritec/ui/fragments/paperview/AnimateScrollContinuation.kt (kind 4) construct them, and nothing
// references those two; their targets' viewer (the reader's tab fragment) exists nowhere yet. These
// lines are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).
package app.ui2

import com.selritec.ui.fragments.AnnotationDocumentFragment
import com.selritec.ui.fragments.paperview.ScrollingViewerFragment

class AnimationUpdateListener(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {

            3 -> {
                (target as AnnotationDocumentFragment).Y.setVScrollPos(
                    animation.animatedValue as Int
                )
            }

            4 -> {
                (target as ScrollingViewerFragment).Y.setVScrollPos(
                    animation.animatedValue as Int
                )
            }

        }
    }
}
