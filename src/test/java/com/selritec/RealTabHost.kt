package com.selritec

import android.widget.TabHost
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Robolectric's own TabHost and TabSpec shadows keep tabs in a list of their own and find the
 * TabWidget only in an activity, so the paper cells' tabs (WorkCellViewHolder) break under them.
 * These replace them for every test (src/test/resources/robolectric.properties names both) and let
 * TabHost's own code run.
 */
@Implements(TabHost::class)
class RealTabHost : ShadowViewGroup()

@Implements(TabHost.TabSpec::class)
class RealTabSpec
