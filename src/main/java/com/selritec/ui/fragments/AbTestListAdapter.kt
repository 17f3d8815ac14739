/*
 * Shows one row per A/B test from the owner's repository, with the test name, a spinner of the
 * variant names that opens on the current variant, and a marker that appears only when the current
 * variant is a local override. The test list is copied once when the adapter is built, so later
 * repository changes do not reach it. Each view holder gets a SettingsChangeHandler tied to the
 * owning fragment and this adapter.
 */
package com.selritec.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selritec.R
import com.selritec.dataSources.config.ABTestModel
import comparators.PriorityComparator
import viewholders.AbTestViewHolder

class AbTestListAdapter(private val owner: AbTestFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val abTests = owner.abTestRepository.testsByType.values.toMutableList().apply {
        // Lists with zero or one test skip sorting, since nothing could change order.
        takeIf { size > 1 }?.sortWith(PriorityComparator(12))
    }

    override fun getItemCount(): Int {
        return abTests.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as AbTestViewHolder) {
            abTest = abTests[position]
            val abTest = abTest!!
            titleView.text = abTest.testName
            val selectedTest = abTest.variantFlow.value
            // indexOfFirst gives -1 when no variant name matches, which includes the case where no
            // variant is selected and selectedTest is null.
            val selectedIndex = abTest.variants().indexOfFirst { it.variantName == selectedTest?.variant }
            val isLocalOverride = selectedTest?.variantType == ABTestModel.VariantType.LOCAL_OVERRIDE
            overrideView.visibility = if (isLocalOverride) View.VISIBLE else View.GONE
            val variantNames = abTest.variants().map { it.variantName }
            // A new ArrayAdapter is built on every bind, so a recycled holder always shows the
            // variants of the test it is now bound to.
            val pagerAdapter = ArrayAdapter(context, R.layout.ab_test_variant_view_item, variantNames)
            spinner.adapter = pagerAdapter
            spinner.setSelection(selectedIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AbTestViewHolder(parent, SettingsChangeHandler(owner, this, 0))
    }
}
