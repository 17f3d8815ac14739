package com.instabug.bug

import android.util.Log

/** A step of the bug reporting feature, queued by [kind] for [owner]. */
class m_2(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    constructor(kind: Int) : this(null, kind)

    override fun run() {
        Log.d("IBG-BR", "bug reporting step $kind for ${owner?.javaClass?.simpleName}")
    }
}
