// Roles of com.selritec.ui.fragments.MultiTouchListener that nothing calls: the only caller
// (EditProfilePhotoDialog) constructs kind 0; kind 1 (the feedback kit's annotation layout tint)
// and the last kind (a search bar host) name classes that exist nowhere here (AnnotationLayout,
// SearchBarHost). Moved verbatim, with their imports, from `when (kind)` in onTouch; the build never
// compiles this file (the pom excludes *Uncalled.*).
package com.selritec.ui.fragments

import com.instabug.chat.annotation.AnnotationLayout
import app.util.CommonUtils
import searchbar.SearchBarHost
import core.util.CoreUtils

// onTouch: when (kind)
            1 -> {
                val layout = target as AnnotationLayout
                val imageView = helper as ImageView
                // ACTION_DOWN tints with the primary colour and ACTION_UP sets layout.d. Other
                // actions, cancel included, leave the tint as it is. Returning false leaves the
                // touch to the view.
                if (event.action == 0) {
                    CommonUtils.setImageTint(imageView, CoreUtils.getPrimaryColor())
                    return false
                }
                if (event.action != 1) {
                    return false
                }
                CommonUtils.setImageTint(imageView, layout.d)
                return false
            }

            else -> {
                val host = target as SearchBarHost
                val fallbackView = helper as View
                // Acts only on ACTION_UP. A set clickAction takes precedence over the fallback
                // view's click.
                if (event.action != 1) {
                    return false
                }
                val action = host.clickAction
                if (action != null) {
                    action.invoke()
                    return true
                }
                return fallbackView.performClick()
            }
