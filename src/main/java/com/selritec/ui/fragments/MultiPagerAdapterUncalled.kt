// Holds MultiPagerAdapter's roles for kinds 1 (ColorPickerView), 2 (u0_2) and the dialog kind
// (CustomColorModeDialogFragment): nothing creates the adapter with those kinds and those classes
// exist nowhere, so the lines wait here verbatim. The build never compiles *Uncalled.* files.
package com.selritec.ui.fragments

import com.soldebex.pdf.controls.ColorPickerView
import com.soldebex.pdf.controls.u0_2
import com.soldebex.pdf.dialog.CustomColorModeDialogFragment

// getCount():
            1 -> {
                val swatches = target as ColorPickerView
                val swatchTheme = ColorPickerView.b(swatches)
                // For example, with x and y both true the count is 3, with one false it is 2, with
                // both false it is 1, and with no theme it is 3.
                if (swatchTheme != null) (if(swatchTheme.x) 1 else 0) + 1 + (if(swatchTheme.y) 1 else 0) else 3
            }

// instantiateItem(container, position):
            1 -> {
                val swatches = target as ColorPickerView
                val swatchTheme = ColorPickerView.b(swatches)
                var gridView = when(position) {
                    0 -> swatches.n
                    1 -> swatches.m
                    else -> swatches.o
                }
                // For example, with x false, positions 0 and 1 show m and o. With y false they
                // show n and m. With both false only position 0 exists and it shows m.
                if (swatchTheme != null) {
                    if (!swatchTheme.x) {
                        gridView = if (position == 0) swatches.m else swatches.o
                    }
                    if (!swatchTheme.y) {
                        gridView = if (position == 0) swatches.n else swatches.m
                    }
                    if (!swatchTheme.x && !swatchTheme.y) gridView = swatches.m
                }
                gridView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                container.addView(gridView)
                return gridView
            }
            2 -> {
                val view = if (position == 0) (target as u0_2).f else (target as u0_2).g
                container.addView(view)
                return view
            }
            else -> {
                // Positions above 1 add nothing and return null.
                var view: View? = null
                when (position) {
                    0 -> {
                        view = (target as CustomColorModeDialogFragment).m
                        container.addView(view)
                    }
                    1 -> {
                        view = (target as CustomColorModeDialogFragment).j
                        container.addView(view)
                    }
                }
                return view
            }
