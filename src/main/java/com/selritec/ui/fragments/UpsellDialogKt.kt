/*
 * Creates a GenericUpsellDialog that carries the type ordinal, an optional work id and the
 * embedded flag in its arguments.
 */
@file:JvmName("UpsellDialogKt")

package com.selritec.ui.fragments

import android.os.Bundle

fun newInstance(
    type: GenericUpsellDialog.Type,
    workId: Long? = null,
    embedded: Boolean = false
): GenericUpsellDialog {
    val fragment = GenericUpsellDialog()
    val arguments = Bundle()
    arguments.putInt("type", type.ordinal)
    // No work_id key is written when workId is null.
    workId?.let {
        arguments.putLong("work_id", it)
    }
    arguments.putBoolean("Embedded", embedded)
    fragment.arguments = arguments
    return fragment
}
