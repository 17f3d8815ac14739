/*
 * Supplies a factory for PdfPackageFragment: branch 0 asserts a positive sourceWorkId, copies it
 * onto pdfPackageVMFactory and returns that factory; any other branch returns viewModelFactory.
 */
package com.selritec.ui.fragments

import app.debug.Assertions

class PdfPackageFactoryProvider(val owner: PdfPackageFragment, val branch: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                Assertions.assertCondition("sourceWorkId is not set", 4, owner.sourceWorkId > 0L)
                val factory = owner.pdfPackageVMFactory
                factory.sourceWorkId = owner.sourceWorkId
                return factory
            }
            else -> {
                return owner.viewModelFactory
            }
        }
    }

}
