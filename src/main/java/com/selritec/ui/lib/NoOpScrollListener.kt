/*
 * A RecyclerView scroll listener whose onScrolled ignores every scroll event.
 */
package com.selritec.ui.lib

import androidx.recyclerview.widget.RecyclerView

class NoOpScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit

}
