package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.attachments.AttachmentDirectory;
import appcontext.ContextHolder;
import com.bumptech.glide.d_2;
import com.soldebex.pdf.PDFViewCtrl;
import migrations.MigrationStep;

import java.io.File;

/**
 * Serves two roles, as the callers use it: the database upgrade step from version 20 to 21, which
 * the migrator's step lists end with (type 14), and the JavaScript event handler that PDFViewCtrl
 * registers with its document view (type 10). type only tells the roles apart.
 */
public final class MigrationStepV20Core implements MigrationStep, PDFViewCtrl.JavaScriptEventProc {
    public final int type;

    public MigrationStepV20Core(int type) {
        this.type = type;
    }

    /**
     * Version 21 changes no table: the crash and bug rows are deleted and the attachment folder is
     * emptied, as the migrator does for a database at 20. Without a context nothing is deleted.
     */
    @Override
    public void migrate(SQLiteDatabase database) {
        d_2.f("IBG-Core", "migration 20_21");
        // the application context the feedback kit was started with
        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        d_2.f("IBG-Core", "clearBugsAndCrashesTables");
        database.execSQL("DELETE FROM crashes_table");
        database.execSQL("DELETE FROM bugs_table");
        d_2.f("IBG-Core", "clearInstabugAttachmentDirectory started");
        File[] files = new File(AttachmentDirectory.getAttachmentsDirectoryPath(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        d_2.f("IBG-Core", "clearInstabugAttachmentDirectory finished");
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
