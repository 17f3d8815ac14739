// Holds, verbatim, the roles of BackgroundTask that nothing in the app constructs: the kind-taking
// constructor with its kind 0 (a DeferredTask) and its default kind (storing a user attribute),
// whose classes exist nowhere in the tree. The log retention (kind 1) and API result (kind 7) roles
// stay in BackgroundTask.java. The build never compiles *Uncalled.* files.

import app.userattributes.DataUtils;
import app.database.DatabaseHelper;
import app.deferred.DeferredTask;
import app.errors3.InstabugSdk;
import app.storage.ApmLogStore;
import com.instabug.library.model.l_2;
import com.instabug.library.tracking.g_2;
    public BackgroundTask(Object model, int i) {
        this.kind = i;
        this.payload = model;
    }

            case 0:
                ((DeferredTask) this.payload).run();
                return;
            default:
                l_2 attribute = (l_2) this.payload;
                // Serializes with any other code locking DataUtils.class.
                synchronized (DataUtils.class) {
                    DatabaseHelper database = ApmLogStore.getInstance().openDatabase();
                    database.beginTransaction();
                    try {
                        // If insert returns -1, the existing attribute row is updated instead.
                        if (database.insert("user_attributes_table", DataUtils.toContentValues(attribute)) == -1) {
                            DataUtils.updateAttribute(attribute);
                        }
                        g_2 tracker = InstabugSdk.tracker;
                        // Trims to 100 attributes within the same transaction as the write.
                        DataUtils.trimToLimit(100);
                        // Reached only when nothing above threw; otherwise the transaction is not
                        // marked successful.
                        database.setTransactionSuccessful();
                    } finally {
                        // Ends the transaction and closes the database even after an exception.
                        database.endTransaction();
                        database.close();
                    }
                }
                return;
