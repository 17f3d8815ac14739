package com.instabug.library

/** The colour theme of the kit's screens. */
enum class InstabugColorTheme { InstabugColorThemeLight, InstabugColorThemeDark }
