/*
 * Feeds a list with one row per item of an AnnouncementList. onCreateViewHolder inflates the
 * new-feature row layout into a NewFeatureViewHolder, and onBindViewHolder fills in its title,
 * description and icon. Whether images show is decided for the whole list by shouldHideImages.
 * When images are shown, each row's icon path is looked up in the announcement assets table
 * through ApmLogStore's database and loaded by a FetchRequestsTask; a star placeholder is used
 * when no path is found. The row count follows the list's items, and a row's id is its position.
 */
package survey.announcement.feature;

import tasks.FetchRequestsTask;

import recycler.PageTile;
import recycler.BaseViewHolder;

import model.AnnouncementItem;
import model.AnnouncementList;

import util.DisplayUtils;

import util.throwing.ApmLogStore;

import sqlite.DatabaseWrapper;

import logging.Logger;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.X_2;
import androidx.fragment.app.T_2;

import com.instabug.survey.R_2;

import java.util.WeakHashMap;

/**
 * New feature adapter
 *
 */
public final class NewFeatureAdapter extends PageTile {

    // Original data
    public final AnnouncementList announcement;

    // Layout inflater
    public final LayoutInflater inflater;

    public NewFeatureAdapter(T_2 fragment, AnnouncementList announcement) {
        // The inflater is created once here and reused for every row.
        inflater = LayoutInflater.from(fragment);
        this.announcement = announcement;
    }


    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id names a slot rather than a particular announcement
        // item.
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because the list attaches the row itself.
        View v = inflater.inflate(R_2.layout.instabug_announcement_new_feature_item, parent, false);
        return new NewFeatureViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        NewFeatureViewHolder newFeatureViewHolder = (NewFeatureViewHolder) holder;
        final AnnouncementList announcement = this.announcement;
        // A null item list, or a null entry at this position, ends binding early without touching
        // the row's views.
        final AnnouncementItem announcementItem = announcement.getItems() == null ? null
                : (AnnouncementItem) announcement.getItems().get(position);

        if (announcementItem == null) {
            return;
        }

        // Adjust padding
        int horizontalPadding = !newFeatureViewHolder.adapter.announcement.shouldHideImages() &&
                newFeatureViewHolder.contentContainer != null ?
                DisplayUtils.dpToPx(newFeatureViewHolder.itemView.getContext(), 16.0F) : 0;

        WeakHashMap viewCompatMap = X_2.a;
        // The padding goes on the right in right-to-left layouts and on the left in left-to-right
        // ones, which puts it on the leading side.
        if (newFeatureViewHolder.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                && newFeatureViewHolder.contentContainer != null) {
            newFeatureViewHolder.contentContainer
                    .setPadding(0, 0, horizontalPadding, 0);

        } else if (newFeatureViewHolder.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR
                && newFeatureViewHolder.contentContainer != null) {
            newFeatureViewHolder.contentContainer
                    .setPadding(horizontalPadding, 0, 0, 0);
        }

        String title = "";
        String body = "";
        // A null title or description is shown as empty text instead of being passed to setText.
        if (newFeatureViewHolder.titleView != null) {
            newFeatureViewHolder.titleView.setText(((AnnouncementItem)announcementItem).getTitle() != null ?
                    ((AnnouncementItem)announcementItem).getTitle() : title);

        }

        if (newFeatureViewHolder.descriptionView != null) {
            newFeatureViewHolder.descriptionView.setText(((AnnouncementItem)announcementItem).getDescription() != null ?
                    ((AnnouncementItem)announcementItem).getDescription() : body);

        }

        if ((this.announcement != null) &&
                newFeatureViewHolder.adapter.announcement != null &&
                ((AnnouncementList) newFeatureViewHolder.adapter.announcement).shouldHideImages()) {
            if (newFeatureViewHolder.imageView != null) {
                newFeatureViewHolder.imageView.setPadding(0, newFeatureViewHolder.imageView.getPaddingTop(), 0, newFeatureViewHolder.imageView.getPaddingBottom());
                newFeatureViewHolder.imageView.setVisibility(View.GONE);
            }
        } else if ((this.announcement != null) &&
                newFeatureViewHolder.adapter.announcement != null &&
                !((AnnouncementList) newFeatureViewHolder.adapter.announcement).shouldHideImages()) {
            if (newFeatureViewHolder.imageView != null) {
                newFeatureViewHolder.imageView.setVisibility(View.VISIBLE);
                // The list id and the item id together select the asset row, and only the first
                // matching row is read.
                long announcementId = ((AnnouncementList) newFeatureViewHolder.adapter.announcement).getId();
                long announcementItemId = ((AnnouncementItem)announcementItem).getId();
                String iconPath = null;
                DatabaseWrapper database = ApmLogStore.getInstance().openDatabase();
                Cursor cursor = null;

                try {
                    String selection = "asset_id=? " + " AND " + "announcement_item_id=? ";
                    String[] selectionArgs = new String[]{String.valueOf(announcementItemId), String.valueOf(announcementId)};

                    cursor = database.query("announcement_assets_table",
                            null, selection, selectionArgs, null);

                    // moveToFirst returns false on an empty result, which leaves iconPath null.
                    if (cursor != null && cursor.moveToFirst()) {
                        iconPath = cursor.getString(cursor.getColumnIndex("asset_path"));
                    }

                } catch (Exception e) {
                    // Any query failure is logged and treated as having no asset, so the
                    // placeholder is shown.
                    Logger.error("Retrieving assets path for announcement failed due to: " + e.getMessage(), "IBG-Surveys", e);
                } finally {
                    // The cursor and the database are closed whether or not the query succeeded.
                    if (cursor != null)
                        cursor.close();

                    database.close();
                }

                if (iconPath != null) {
                    // The task receives the icon path together with the placeholder resource.
                    new FetchRequestsTask(newFeatureViewHolder.imageView, R_2.drawable.ibg_survey_ic_star_icon_placholder).execute(new String[]{iconPath});
                } else {
                    int placeholder = R_2.drawable.ibg_survey_ic_star_icon_placholder;
                    newFeatureViewHolder.imageView.setImageResource(placeholder);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rows when the list or its items are null.
        return announcement != null && announcement.getItems() != null ? announcement.getItems().size() : 0;
    }
}
