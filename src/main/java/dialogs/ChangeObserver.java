/*
 * A single LiveData Observer that serves six call sites: the kind fixed at construction picks the
 * branch, and each branch casts both the target and the incoming value to its own types. Kind 0
 * sets an ItemDialog's selection flag. Kinds 1 and 2 copy a result list into a search adapter and
 * then call j on the model's results with this observer. Kind 3 hands listing data to an adapter,
 * kind 4 passes a list to h2_2's I1, kind 5 shows a preset preview, and any other kind syncs
 * toolbar item visibility.
 */
package dialogs;

import androidx.lifecycle.Observer;

import com.soldebex.pdf.controls.h2_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import listing.ListingAdapter;
import listingdata.ListingData;
import preset.PresetPanel;
import preset.PresetPreviewView;
import presetdata.PresetPreview;
import presetui.PresetPanelHolder;
import search.SearchCallback;
import search.SearchListener;
import search.SearchResultsAdapter;
import toolbarstate.RenderingListener;
import toolbarstate.ToolbarVisibilitySync;
import toolbarui.ToolbarMenu;

public final class ChangeObserver implements Observer {
    /**
     * Selects the branch in onChanged, so it must match the real types of target and of the values
     * observed, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ChangeObserver(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onChanged(Object object) {
        Object target = this.target;
        switch (this.kind) {
            // Reached for any kind other than 0 to 5, so a new kind added without its own case
            // lands here.
            default: {
                RenderingListener renderingListener = (RenderingListener) object;
                ToolbarVisibilitySync sync = (ToolbarVisibilitySync) target;
                for (com.soldebex.pdf.widget.toolbar.builder.d_2 dVar
                        : (Collection<com.soldebex.pdf.widget.toolbar.builder.d_2>) sync.config.buttons.values()) {
                    // Buttons listed as hidden are switched off, all others on
                    boolean visible = !renderingListener.hiddenIds.contains(dVar.c);
                    ((ToolbarMenu) sync.toolbar.menu).setItemVisible(dVar.d, visible);
                }
                break;
            }
            case 5: {
                PresetPreview preview = (PresetPreview) object;
                if (preview != null) {
                    PresetPanel panel = ((PresetPanelHolder) target).panel;
                    File file = preview.file;
                    PresetPreviewView previewView = panel.previewView;
                    // A file takes precedence, then a non-zero empty state, and only then the
                    // bitmap; for example, a null file with emptyState 0 shows the bitmap.
                    if (file != null) {
                        previewView.setPresetFile(file);
                    } else {
                        int emptyState = preview.emptyState;
                        if (emptyState != 0) {
                            previewView.setEmptyState(emptyState);
                        } else {
                            previewView.setPresetBitmap(preview.bitmap);
                        }
                    }
                }
                break;
            }
            case 4: {
                ArrayList list = (ArrayList) object;
                ((h2_2) target).I1(list);
                break;
            }
            case 3: {
                ListingData data = (ListingData) object;
                // A null value is ignored, so the adapter keeps its previous data rather than
                // being cleared.
                if (data != null) {
                    ListingAdapter adapter = (ListingAdapter) target;
                    adapter.data = data;
                    // Without the notify the list keeps drawing the old rows until some other
                    // refresh.
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 2: {
                ArrayList list = (ArrayList) object;
                SearchListener listener = (SearchListener) target;
                SearchResultsAdapter adapter = listener.adapter;
                // With no adapter yet, the list is dropped, but j is still called below.
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    // Clearing and refilling keeps the same list instance that the adapter reads
                    // from.
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                // Only the first result list is wanted
                listener.model.results.j(this);
                break;
            }
            // Does the same as kind 2, but reaches the listener through the callback.
            case 1: {
                ArrayList list = (ArrayList) object;
                SearchCallback callback = (SearchCallback) target;
                SearchResultsAdapter adapter = callback.listener.adapter;
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                callback.listener.model.results.j(this);
                break;
            }
            case 0: {
                DialogItem item = (DialogItem) object;
                ItemDialog dialog = (ItemDialog) target;
                // A null item means nothing is selected; any non-null item counts as a selection.
                if (item == null) {
                    dialog.setHasSelection(false);
                } else {
                    dialog.setHasSelection(true);
                }
            }
        }
    }
}
