package com.selritec.ui.fragments

class FragmentMethodInvoker(
    val fragment: UserProfileFragment,
    val index: Int
) : () -> Any? {

    /**
     * Every index returns the same factory.
     */
    override operator fun invoke(): Any? = when (index) {
        0 -> fragment.getViewModelFactory()
        1 -> fragment.getViewModelFactory()
        2 -> fragment.getViewModelFactory()
        else -> fragment.getViewModelFactory()
    }
}
