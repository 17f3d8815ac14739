/*
 * Two named points, LAUNCH_SWP and SAVE_TO_LIBRARY, with no attached data.
 */
package com.selritec.managers

enum class PresentationPoint {
    LAUNCH_SWP, SAVE_TO_LIBRARY
}
