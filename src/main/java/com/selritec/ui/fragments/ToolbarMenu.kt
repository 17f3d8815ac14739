package com.selritec.ui.fragments

import android.view.MenuItem

/** The options menu a screen puts in the toolbar, and who hears its item clicks. */
class ToolbarMenu(val menuRes: Int, val itemClickListener: MenuItem.OnMenuItemClickListener?)
