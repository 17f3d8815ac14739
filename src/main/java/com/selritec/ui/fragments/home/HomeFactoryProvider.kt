/*
 * Supplies a value on demand for the home screen: kinds 0, 1 and 2 yield the owning fragment's
 * view-model factory, and any other kind passes a message and exception to u2_2.c, shows a generic
 * error toast and yields Unit.
 */
package com.selritec.ui.fragments.home

import android.widget.Toast
import com.selritec.R
import com.soldebex.pdf.controls.u2_2

class HomeFactoryProvider(private val owner: HomeFragment, private val kind: Int) : () -> Any {

		private fun produce(): Any {when (kind) {
				0,1,2 -> return owner.appViewModelFactory
				else -> {
						// The topics page is not available in the control variant
						u2_2.c(
								"Attempting to navigate to topics page in control variant",
								java.lang.Exception("Attempting to navigate to topics page in control variant")
						)
						// Uses the owner's context at the time of the call, so the toast is built
						// from the fragment's current context.
						Toast.makeText(
								owner.context, R.string.error_generic, Toast.LENGTH_SHORT
						).show()
					// HomeFragment builds this provider with kind 3, so invoking its tabsCreator
					// takes this branch and receives Unit.
					return Unit } }}

		override fun invoke(): Any{ return produce() } }
