/*
 * Holds the views of one new-feature row, looked up by id once when the holder is built. It also
 * keeps the adapter that created it, whose AnnouncementList onBindViewHolder reads for the image
 * setting.
 */
package survey.announcement.feature;

import recycler.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.survey.R_2;

/**
 * New feature view holder
 *
 */
public final class NewFeatureViewHolder extends BaseViewHolder {

    // Views
    public final TextView titleView;
    public final TextView descriptionView;
    public final LinearLayout contentContainer;
    public final ImageView imageView;

    // Adapter
    public final NewFeatureAdapter adapter;

    public NewFeatureViewHolder(NewFeatureAdapter newFeatureAdapter, View itemView) {
        super(itemView);
        this.adapter = newFeatureAdapter;
        // findViewById returns null for an id missing from the layout, and the adapter checks each
        // of these views for null before using it.
        contentContainer = itemView.findViewById(R_2.id_2.feature_content_container);
        titleView = itemView.findViewById(R_2.id_2.new_feature_title);
        descriptionView = itemView.findViewById(R_2.id_2.new_feature_description);
        imageView = itemView.findViewById(R_2.id_2.new_feature_img);
    }
}
