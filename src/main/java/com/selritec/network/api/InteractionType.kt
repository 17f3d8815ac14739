/*
 * Lists the two interaction kinds InteractWithWorkInfo can carry: drag end and zoom end.
 */
package com.selritec.network.api

enum class InteractionType {
    DRAG_END,
    ZOOM_END
}
