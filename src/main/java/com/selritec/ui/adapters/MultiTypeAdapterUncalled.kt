// Roles of the merged class MultiTypeAdapter (see MultiTypeAdapter.kt) that nothing in this
// program reaches: the debug menu (adapter mode 3), its constructor from a DebugMenuFragment and
// its rows' binding and holders. No DebugMenuFragment exists, so nothing builds the adapter in
// that mode, and the types these lines use (DebugMenuFragment, the debugmenu.* holders,
// StackNavClickListener, StackNavController, StackNavigation) exist nowhere here. These lines are
// kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).
package com.selritec.ui.adapters

import com.selritec.ui.fragments.DebugMenuFragment
import debugmenu.DebugButtonViewHolder
import debugmenu.DebugFragmentViewHolder
import debugmenu.DebugHeaderViewHolder
import debugmenu.DebugInfoViewHolder
import debugmenu.DebugLinkViewHolder
import debugmenu.DebugMenuViewHolder
import debugmenu.DebugNavigationViewHolder
import debugmenu.DebugSpacerViewHolder
import debugmenu.DebugTextViewHolder
import feed.StackNavClickListener
import navigation.StackNavController
import navigationutils.StackNavigation

// constructor (mode 3)
    constructor(parentFragment: DebugMenuFragment) {
        viewType = 3
        primaryData = parentFragment
        secondaryData = StackNavigation.findController(parentFragment)
        // The list starts empty. Each entry is a Pair of a bound value and a layout id, and the id
        // doubles as the row's view type.
        items = ArrayList<Any>()
    }

// onBindViewHolder, mode 3
            3 -> {
                holder as DebugMenuViewHolder<Any>
                val first = (items as ArrayList<Pair<Any, Int>>)[position].first
                val itemClass = holder.itemClass
                // A holder accepts only values of its itemClass. A pair whose value does not match
                // its layout throws here instead of binding wrong data.
                if (itemClass.isInstance(first))
                    holder.bind(first)
                else
                    throw ClassCastException("Value cannot be cast to " + itemClass.qualifiedName)
            }

// onCreateViewHolder, mode 3
            3 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                val navController = secondaryData as StackNavController
                return when (viewType) {
                    // These constants must equal the layout ids stored in the pairs. Any id not
                    // listed here throws.
                    2131558441 -> {
                        val d = DebugButtonViewHolder(view, Unit::class)
                        val button = view.findViewById<IconButton>(R.id.fragment_prefs_debug_map_routes_inspector)!!
                        button.setOnClickListener(StackNavClickListener(navController, 1))
                        d
                    }
                    2131558442 -> DebugFragmentViewHolder(view, primaryData as DebugMenuFragment)
                    2131558443 -> DebugSpacerViewHolder(view)
                    2131558435 -> DebugTextViewHolder(view)
                    2131558438 -> DebugNavigationViewHolder(view, navController)
                    2131558437 -> DebugLinkViewHolder(view, navController)
                    2131558440 -> DebugInfoViewHolder(view)
                    2131558436 -> DebugHeaderViewHolder(view)
                    else -> throw RuntimeException("Unsupported view holder type")
                }
            }
