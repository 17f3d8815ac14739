/*
 * Holder for a section header row. It caches the title TextView and the divider View, both looked
 * up once at construction, so binding needs no further findViewById calls.
 */
package com.selritec.ui.adapters;

import android.view.View;
import android.widget.TextView;

public final class SectionHeaderViewHolder extends BaseViewHolder {

        public final TextView titleView;

        public final View dividerView;

        public SectionHeaderViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(com.selritec.R.id.section_title);
            this.dividerView = view.findViewById(com.selritec.R.id.section_divider);
        }
    }
