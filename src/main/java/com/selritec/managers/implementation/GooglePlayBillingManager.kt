package com.selritec.managers.implementation

/** The owner of the purchase and product-query executors: its tag names their log lines. */
interface GooglePlayBillingManager {
    val tag: String
}
