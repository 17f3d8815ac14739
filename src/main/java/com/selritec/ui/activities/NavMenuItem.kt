/*
 * Pairs a debug string with a navigation destination as one immutable value with data-class
 * equality.
 */
package com.selritec.ui.activities

import app.navigation.NavDestination

data class NavMenuItem(val debugString: String, val destination: NavDestination)
