package com.selritec.ui.activities

import app.navigation.NavDestination

/** A bottom navigation tab: its log label and the screen its stack starts with. */
class TopLevelDestination(val label: String, val destination: NavDestination)
