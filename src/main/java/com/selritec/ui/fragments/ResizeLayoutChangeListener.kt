/*
 * Reacts to a view's bounds changing. For kind 0, it stores the new size in the
 * EditProfilePhotoDialog's view model and starts a background bitmap load for that size, or clears
 * the size and bitmap when the view has no area. For any other kind, it posts a TaskRunnable for a
 * CarouselLayoutManager.
 */
package com.selritec.ui.fragments

import android.graphics.Point
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.carousel.CarouselLayoutManager
import kotlinx.coroutines.launch
import app.lifecycle.TaskRunnable

class ResizeLayoutChangeListener(
    private val kind: Int,
    private val target: Any
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            0 -> {
                val fragment = target as EditProfilePhotoDialog
                // Layout passes that leave the bounds unchanged are ignored.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    val viewWidth = right - left
                    val viewHeight = bottom - top
                    val viewModel = fragment.photoViewModel
                    // A zero width or height clears the size and bitmap instead of loading an
                    // image for an empty area.
                    if (viewWidth == 0 || viewHeight == 0) {
                        viewModel.imageSize = null
                        viewModel.bitmapLiveData.value = null
                        return
                    }
                    val existingSize = viewModel.imageSize
                    // Only the size matters: bounds 0,0,1080,720 store Point(1080, 720), and a
                    // later move to 10,0,1090,720 changes the bounds but returns here without a
                    // reload.
                    if (existingSize != null && viewWidth == existingSize.x && viewHeight == existingSize.y) {
                        return
                    }
                    // The size is recorded before launching, so a repeat layout at the same size
                    // stops at the check above.
                    viewModel.imageSize = Point(viewWidth, viewHeight)
                    // The load runs on the IO dispatcher within viewModelScope, off the main
                    // thread, and is cancelled when the view model is cleared.
                    viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        viewModel.loadScaledBitmap()
                    }
                }
            }

            else -> {
                val layoutManager = target as CarouselLayoutManager
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // Posting defers the task to the view's message queue instead of running it
                    // inside the layout callback.
                    view.post(TaskRunnable(layoutManager, 4))
                }
            }
        }
    }
}
