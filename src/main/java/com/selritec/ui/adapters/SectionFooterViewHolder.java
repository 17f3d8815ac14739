/*
 * Holder for a section footer row. It caches the subtitle TextView, looked up once by
 * section_subtitle at construction.
 */
package com.selritec.ui.adapters;

import android.view.View;
import android.widget.TextView;

public final class SectionFooterViewHolder extends BaseViewHolder {

        public final TextView subtitleView;

        public SectionFooterViewHolder(View view) {
            super(view);
            this.subtitleView = (TextView) view.findViewById(com.selritec.R.id.section_subtitle);
        }
    }
