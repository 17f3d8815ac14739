package com.selritec.ui.lib

import E0.n0_2
import androidx.recyclerview.widget.RecyclerView

class NoOpScrollListener : n0_2() {

    /**
     * Every scroll delta is ignored.
     */
    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit

}
