/*
 * Runs one schema migration chosen by kind and also serves as a lazily created shared instance
 * with kind 0. Kind 14 adds a last_seen column to user; every other kind, including the shared
 * instance, applies the network log column changes. The remaining members build a share sheet with
 * fixed flags or are hooks that do nothing or return null.
 */
package toolbar;




import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.fragment.app.u_2;



import com.selritec.ui.popups.ShareMenuDialog;



import migrations.MigrationStep;



public class ToolbarStore implements MigrationStep {
    private static ToolbarStore instance;

    // Selects the behaviour of the switch-based members.
    public final int kind;

    public ToolbarStore(int i) {
        this.kind = i;
    }

    /**
     * Creation happens inside a lock on the class, so concurrent first calls still get one
     * instance.
     */
    public static synchronized ToolbarStore getInstance() {
        ToolbarStore toolbarStore;
        synchronized (ToolbarStore.class) {
            if (instance == null) {
                instance = new ToolbarStore(0);
            }
            toolbarStore = instance;
        }
        return toolbarStore;
    }

    /**
     * The arguments are the same on every call: bulk download off and copy link, share link and
     * share file on.
     */
    public static ShareMenuDialog newShareOptionsSheet(int initialTab) {
        ShareMenuDialog shareMenuDialog = new ShareMenuDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bulk_download", false);
        bundle.putBoolean("copy_link", true);
        bundle.putBoolean("share_link", true);
        bundle.putBoolean("share_file", true);
        shareMenuDialog.setArguments(bundle);
        return shareMenuDialog;
    }

    public void onEvent(String event) {
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        switch (this.kind) {
            case 14:
                // DEFAULT 0 gives existing rows last_seen 0 instead of null.
                db.execSQL("ALTER TABLE user ADD COLUMN last_seen INTEGER DEFAULT 0");
                return;
            default:
                // Adds client_side_error_code (default 0) and grpc_method_name to both
                // apm_network_log and dangling_apm_network_log.
                u_2.t(db, "ALTER TABLE apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                        "ALTER TABLE apm_network_log ADD COLUMN grpc_method_name TEXT",
                        "ALTER TABLE dangling_apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                        "ALTER TABLE dangling_apm_network_log ADD COLUMN grpc_method_name TEXT");
                return;
        }
    }

    public void onActivity(Activity activity) {
    }

    public void onTag(String tag) {
    }

    /**
     * Always null here, so callers must handle a null array.
     */
    public SparseIntArray[] getCounters() {
        return null;
    }

    public SparseIntArray[] getCountersForActivity(Activity activity) {
        return null;
    }

    public SparseIntArray[] getDefaultCounters() {
        return null;
    }
}
