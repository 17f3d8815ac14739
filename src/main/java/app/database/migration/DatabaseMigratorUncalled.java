// Holds, verbatim, the roles of DatabaseMigrator that nothing in the app calls: the feedback kit's
// stepwise schema upgrades (migrateToV16 to migrateToV51 and their destructive fallback; no database
// helper in the tree runs them), the JSON reader and the view shadow helpers, whose step and shadow
// classes exist nowhere in the tree. The fields, constructor and feature checks stay in
// DatabaseMigrator.java. The build never compiles *Uncalled.* files.

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.core.view.K_2;
import androidx.core.view.X_2;
import androidx.fragment.app.u_2;
import attachments.AttachmentDirectory;
import attachments.CrashStateFilter;
import com.bumptech.glide.d_2;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Streams;
import com.soldebex.pdf.controls.m2_2;
import com.soldebex.pdf.controls.n2_2;
import common.AccountParams;
import common.DefaultShadowStrategy;
import common.NoOpShadowStrategy;
import common.ShadowDrawable;
import common.ShadowDrawableState;
import configs.ReproConfigurations;
import app.data.ActionWrapper;
import app.data.AppDataHelper;
import app.data.AppEventsHelper;
import app.data.CalendarItemStyle;
import app.data.ErrorCodeHelper;
import app.data.LocalDataManager;
import app.data.MigrationStepV15Core;
import app.data.MigrationStepV18Core;
import app.data.MigrationStepV20Core;
import app.data.MigrationStepV23Core;
import elevation.ShadowSettings;
import errors.ErrorHandler;
import feature.MigrationStepV20;
import jsonstream.JsonReader;
import app.navigation2.CompositeAdapter;
import app.provider2.ServiceLocator;
import schema.MigrationStep;
import toolbar.MigrationStepV14;
import toolbar.ToolbarStore;
import upgrade.MigrationStepV19;
import java.io.File;
import java.util.Arrays;
import java.util.WeakHashMap;

    /**
     * Upgrades to 38. Source versions 12 to 36 first run migrateToV37, which brings the schema to
     * 37, and then apply the 37-to-38 statements. Version 37 applies only those statements.
     * Anything else, including 38 itself and values below 12, takes the destructive fallback. Both
     * branches must list the same statements in the same order, because either path has to end
     * with the same schema. newVersion is only passed along for the fallback message.
     */
    public static void migrateToV38(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The range test includes both ends, so 36 takes this branch and reaches migrateToV37's
        // own branch for 36, while 37 skips the chain. Example: 30 goes through migrateToV37 and
        // migrateToV36 to migrateToV35's case 30, then gets the steps to 36 and 37, and finally
        // the four statements below.
        if (oldVersion >= 12 && oldVersion <= 36) {
            // newVersion is passed down unchanged, so a fallback reached deep in the chain still
            // logs the target given to this call, 38 here, rather than 37.
            migrateToV37(database, oldVersion, newVersion);
            // The format joins the column name and its type with no separator, so the leading
            // space in " TEXT" is needed. This line yields "ALTER TABLE anrs_table ADD COLUMN uuid
            // TEXT DEFAULT NULL". Arrays.copyOf with length 3 returns a copy of the same three
            // arguments, so the format sees exactly those values.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL", Arrays.copyOf(new Object[]{"anrs_table", "uuid", " TEXT"}, 3)));
            // Same format as the anrs_table line, for crashes_table. Every crash row present
            // before this statement reads uuid as NULL, because the default is NULL.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL", Arrays.copyOf(new Object[]{"crashes_table", "uuid", " TEXT"}, 3)));
            // Third uuid column, on ndk_crashes_table. The three tables are altered one after
            // another, so an exception on one of them leaves the earlier ones already altered.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL", Arrays.copyOf(new Object[]{"ndk_crashes_table", "uuid", " TEXT"}, 3)));
            // SQLite rejects ADD COLUMN for a column that already exists, so none of these ALTERs
            // may run twice on one database. Rows already in apm_session_table read
            // core_session_version as 'V2' afterwards, and so do new rows that don't set it.
            database.execSQL("ALTER TABLE apm_session_table ADD COLUMN core_session_version  TEXT DEFAULT 'V2'");
        } else if (oldVersion == 37) {
            // From 37 these are the whole upgrade: the same four statements as the first branch,
            // in the same order, with no nested call before them.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL", Arrays.copyOf(new Object[]{"anrs_table", "uuid", " TEXT"}, 3)));
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL", Arrays.copyOf(new Object[]{"crashes_table", "uuid", " TEXT"}, 3)));
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL", Arrays.copyOf(new Object[]{"ndk_crashes_table", "uuid", " TEXT"}, 3)));
            // SQL ignores extra whitespace between tokens, so the double space before TEXT does
            // not change the declared type; the default is the text V2 in single quotes.
            database.execSQL("ALTER TABLE apm_session_table ADD COLUMN core_session_version  TEXT DEFAULT 'V2'");
        } else {
            // Taken for 38 and above and for anything below 12. No statement of this method runs
            // on that path.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 39. Versions 12 to 37 go through migrateToV38 first, 38 runs only the
     * network_logs step, and anything else falls back.
     */
    public static void migrateToV39(SQLiteDatabase database, int oldVersion, int newVersion) {
        // 37 falls inside this range and goes through migrateToV38, whose own branch for 37
        // applies only the 37-to-38 statements; 38 takes the next branch.
        if (oldVersion >= 12 && oldVersion <= 37) {
            // When this returns, the schema is at 38, unless the chain threw, in which case the
            // guarded ALTER below does not run.
            migrateToV38(database, oldVersion, newVersion);
            // The ALTER is skipped whenever n2_2.c returns true for network_logs and
            // user_modified. Rows already in the table read user_modified as 0.
            if (!n2_2.c(database, "network_logs", "user_modified")) {
                // BOOLEAN is not a SQLite storage class, so the column gets numeric affinity and
                // the default 0 is stored as an integer. The double space before BOOLEAN is
                // ignored.
                database.execSQL("ALTER TABLE network_logs ADD COLUMN user_modified  BOOLEAN DEFAULT 0");
            }
        } else if (oldVersion == 38) {
            // This is the same n2_2.c call with the same arguments as in the first branch, so both
            // paths decide alike on whether to add user_modified.
            if (!n2_2.c(database, "network_logs", "user_modified")) {
                database.execSQL("ALTER TABLE network_logs ADD COLUMN user_modified  BOOLEAN DEFAULT 0");
            }
        } else {
            // Taken for 39 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 40 by adding the fragment span tables and two counters on apm_session_meta_data.
     */
    public static void migrateToV40(SQLiteDatabase database, int oldVersion, int newVersion) {
        // 39 is outside this range and goes to the next branch, which runs the same four
        // statements without any nested call.
        if (oldVersion >= 12 && oldVersion <= 38) {
            // Brings the schema to 39 first, so the new tables and counters are added to a
            // database that already has network_logs.user_modified where that step added it.
            migrateToV39(database, oldVersion, newVersion);
            // apm_fragment_spans rows go with their apm_session_table row, and
            // apm_fragment_spans_events rows with their apm_fragment_spans row. SQLite applies ON
            // DELETE CASCADE only on connections with foreign key enforcement turned on. IF NOT
            // EXISTS keeps these two CREATEs from failing on a rerun; the ALTERs below would fail.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY AUTOINCREMENT,fragment_name TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )");
            // Created after apm_fragment_spans, the table its fragment_id references, so parent
            // and child tables appear in that order. AUTOINCREMENT keeps ids of deleted events
            // from being handed out again.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT,event_name TEXT,start_time INTEGER,duration INTEGER,fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )");
            // Formats to "ALTER TABLE apm_session_meta_data ADD COLUMN fragment_spans_total_count
            // INTEGER DEFAULT 0". Existing session rows read both counters as 0.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0", Arrays.copyOf(new Object[]{"apm_session_meta_data", "fragment_spans_total_count", " INTEGER"}, 3)));
            // The only difference from the previous statement is the column name; both counters
            // use the same DEFAULT 0 format, so SQLite fills every existing metadata row with 0
            // without a separate UPDATE.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0", Arrays.copyOf(new Object[]{"apm_session_meta_data", "fragment_spans_dropped_count", " INTEGER"}, 3)));
        } else if (oldVersion == 39) {
            // From 39 the same two CREATEs and two ALTERs run, in the same order as the first
            // branch; the two lists must change together.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY AUTOINCREMENT,fragment_name TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )");
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT,event_name TEXT,start_time INTEGER,duration INTEGER,fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )");
            // SQLite adds one column per ALTER TABLE, which is why each counter needs its own
            // statement.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0", Arrays.copyOf(new Object[]{"apm_session_meta_data", "fragment_spans_total_count", " INTEGER"}, 3)));
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0", Arrays.copyOf(new Object[]{"apm_session_meta_data", "fragment_spans_dropped_count", " INTEGER"}, 3)));
        } else {
            // Taken for 40 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 41 with a single MigrationStepV20(14) step. The switch chains up to 35 construct
     * the same class with 15.
     */
    public static void migrateToV41(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 39; 40 takes the single-step branch. Example: 25 runs the whole
        // chain up to 40, then this one step.
        if (oldVersion >= 12 && oldVersion <= 39) {
            migrateToV40(database, oldVersion, newVersion);
            // Runs only after migrateToV40 has returned; an exception from the chain leaves this
            // step unrun.
            new MigrationStepV20(14).migrate(database);
        } else if (oldVersion == 40) {
            // From 40 the step is constructed and run directly, with the same argument 14 as the
            // branch above.
            new MigrationStepV20(14).migrate(database);
        } else {
            // Taken for 41 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 42 by adding network_latency_spans to both network log tables. The column has no
     * default, so existing rows read NULL.
     */
    public static void migrateToV42(SQLiteDatabase database, int oldVersion, int newVersion) {
        // 41 is outside this range and takes the next branch; 40 is inside and reaches
        // migrateToV41's branch for 40.
        if (oldVersion >= 12 && oldVersion <= 40) {
            migrateToV41(database, oldVersion, newVersion);
            // dangling_apm_network_log is altered first, then apm_network_log; the branch for 41
            // keeps the same order.
            database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN network_latency_spans  TEXT");
            // Without a DEFAULT clause, SQLite stores NULL in this column for existing rows and
            // for new rows that leave it out.
            database.execSQL("ALTER TABLE apm_network_log ADD COLUMN network_latency_spans  TEXT");
        } else if (oldVersion == 41) {
            // From 41 these two ALTERs are the whole upgrade; they must stay identical to the two
            // in the first branch.
            database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN network_latency_spans  TEXT");
            database.execSQL("ALTER TABLE apm_network_log ADD COLUMN network_latency_spans  TEXT");
        } else {
            // Taken for 42 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Parses one JSON value from the reader with leniency forced on. The reader's own lenient
     * setting is restored in the finally block whether parsing returns or throws, so the caller's
     * setting survives.
     */
    public static JsonElement parseReader(JsonReader reader) {
        // The field is read directly, so what is saved here is exactly the value the finally block
        // writes back.
        boolean lenient = reader.lenient;
        // Forced on only for this one parse; the same reader object is handed to Streams.parse
        // right after.
        reader.lenient = true;
        try {
            // Returns whatever single value Streams.parse produces. Any exception other than the
            // two errors caught below passes to the caller unchanged, after the finally block has
            // restored the setting.
            return Streams.parse(reader);
        } catch (StackOverflowError e) {
            // Very deep nesting that overflows the stack is rethrown as JsonParseException, with
            // the error as its cause and the reader's toString in the message.
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } catch (OutOfMemoryError e) {
            // Same message and wrapping as the stack overflow case, so a caller can handle both
            // failures through one exception type.
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            // Runs after the return value has been produced as well as on either rethrow, so the
            // restored setting never affects the element returned.
            reader.lenient = lenient;
        }
    }

    /**
     * Upgrades to 43. The compose span table cascades from apm_session_table when foreign keys are
     * enforced. Both new counters read 0 for existing sessions.
     */
    public static void migrateToV43(SQLiteDatabase database, int oldVersion, int newVersion) {
        // 42 goes to the next branch; 41 is inside this range and reaches migrateToV42's own
        // branch for 41.
        if (oldVersion >= 12 && oldVersion <= 41) {
            migrateToV42(database, oldVersion, newVersion);
            // span_id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so it is the rowid and ids
            // from deleted spans are not reused. IF NOT EXISTS leaves an existing
            // apm_compose_spans as it is.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )");
            // SQLite adds one column per ALTER, so the total and dropped counters take two
            // statements; the extra spaces around INTEGER and DEFAULT change nothing.
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_total_count  INTEGER  DEFAULT  0");
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_dropped_count  INTEGER  DEFAULT  0");
        } else if (oldVersion == 42) {
            // From 42 the same three statements run directly, in the same order as the first
            // branch; a change to one list must be made in the other.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )");
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_total_count  INTEGER  DEFAULT  0");
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_dropped_count  INTEGER  DEFAULT  0");
        } else {
            // Taken for 43 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 44 by adding the external trace id and its start time to both network log
     * tables; existing rows read NULL in both.
     */
    public static void migrateToV44(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 42; 43 takes the u_2.t branch.
        if (oldVersion >= 12 && oldVersion <= 42) {
            migrateToV43(database, oldVersion, newVersion);
            // Both columns go to apm_network_log first, then the same two to
            // dangling_apm_network_log. The trailing space in each statement is ignored by SQLite.
            database.execSQL("ALTER TABLE apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ");
            // The start time is declared INTEGER, so it gets integer affinity; rows present before
            // the upgrade read NULL.
            database.execSQL("ALTER TABLE apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ");
            database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ");
            database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ");
        } else if (oldVersion == 43) {
            // From 43, the same four statements, in the same order, go to u_2.t instead of four
            // execSQL calls; the two lists must change together.
            u_2.t(database, "ALTER TABLE apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ",
                    "ALTER TABLE apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ");
        } else {
            // Taken for 44 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 45 by adding session_id to surveys_table; existing surveys read NULL.
     */
    public static void migrateToV45(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 43; from 44 only the single ALTER runs.
        if (oldVersion >= 12 && oldVersion <= 43) {
            migrateToV44(database, oldVersion, newVersion);
            // The one change at 45: surveys_table gains session_id as TEXT with a NULL default, so
            // no UPDATE is needed for existing surveys.
            database.execSQL("ALTER TABLE surveys_table ADD COLUMN session_id  TEXT  DEFAULT   NULL ");
        } else if (oldVersion == 44) {
            // Identical to the statement in the first branch; the two must stay the same.
            database.execSQL("ALTER TABLE surveys_table ADD COLUMN session_id  TEXT  DEFAULT   NULL ");
        } else {
            // Taken for 45 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Ignored unless the background is a ShadowDrawable.
     */
    public static void setElevation(ViewGroup view, float elevation) {
        // getBackground may return null, and instanceof is false for null, so a view with no
        // background is ignored as well.
        Drawable background = view.getBackground();
        if (background instanceof ShadowDrawable) {
            ((ShadowDrawable) background).setElevation(elevation);
        }
    }

    /**
     * Does nothing when the drawable's settings are null or disabled. The loop ends at the first
     * parent that is not a View, so only View ancestors add to the sum.
     */
    public static void setParentAbsoluteElevation(View view, ShadowDrawable drawable) {
        // drawable.state is dereferenced before any check, so a drawable whose state is null
        // cannot be passed here.
        ShadowSettings settings = drawable.state.settings;
        if (settings != null && settings.enabled) {
            // A detached view has a null parent, which is not instanceof View, so the loop body
            // never runs and the sum stays 0.
            ViewParent parent = view.getParent();
            // Starts at 0, so a view with no View ancestors stores an offset of 0. Example: if
            // K_2.i gives 2 and 4 for the two ancestors, parentOffset becomes 6.0.
            float parentElevation = 0.0F;
            // Sums the elevation of every ancestor view
            for (; parent instanceof View; parent = parent.getParent()) {
                // The loop condition has just checked instanceof View, so this cast cannot fail.
                View parentView = (View) parent;
                WeakHashMap viewMap = X_2.a;
                // Adds the value K_2.i gives for this ancestor; the sum does not depend on the
                // order in which ancestors are visited.
                parentElevation += K_2.i(parentView);
            }
            // The same state object is both compared and updated below.
            ShadowDrawableState state = drawable.state;
            // refresh runs only when the sum differs from the stored offset, so repeated calls on
            // an unchanged hierarchy cause no refresh. The test is an exact float comparison.
            if (state.parentOffset != parentElevation) {
                // The new sum is stored before refresh is called, so the next call on an unchanged
                // hierarchy compares equal and skips refresh.
                state.parentOffset = parentElevation;
                // Reached only when the offset changed, once per change.
                drawable.refresh();
            }
        }
    }

    /**
     * Only a ShadowDrawable background is updated; any other background, or none, is left alone.
     */
    public static void setParentAbsoluteElevation(ViewGroup view) {
        // A view with no background gets null here and is left alone by the instanceof test below.
        Drawable background = view.getBackground();
        if (background instanceof ShadowDrawable) {
            // Passes the view itself, so the sum covers its ancestors only, not the view's own
            // elevation.
            setParentAbsoluteElevation(view, (ShadowDrawable) background);
        }
    }

    /**
     * Upgrades to 46 by dropping network_logs and instabug_logs along with all their rows.
     */
    public static void migrateToV46(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 44; from 45 only the two drops run.
        if (oldVersion >= 12 && oldVersion <= 44) {
            migrateToV45(database, oldVersion, newVersion);
            // IF EXISTS lets these drops pass when a table was never created. For sources 12 to
            // 37, the user_modified column added on the way to 39 goes away here with its table.
            database.execSQL("DROP TABLE IF EXISTS network_logs");
            // Dropping a table in SQLite also removes its indexes and triggers, so nothing of the
            // table is left behind.
            database.execSQL("DROP TABLE IF EXISTS instabug_logs");
        } else if (oldVersion == 45) {
            // The same two drops as the first branch, in the same order.
            database.execSQL("DROP TABLE IF EXISTS network_logs");
            database.execSQL("DROP TABLE IF EXISTS instabug_logs");
        } else {
            // Taken for 46 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 47. apm_web_view_trace rows go with their apm_ui_traces row when foreign keys
     * are enforced, and both new counters read 0 for existing sessions.
     */
    public static void migrateToV47(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 45; 46 takes the branch that runs the same three statements
        // without nesting.
        if (oldVersion >= 12 && oldVersion <= 45) {
            migrateToV46(database, oldVersion, newVersion);
            // AUTOINCREMENT on id keeps the ids of deleted traces from being handed out again.
            // vitals_json defaults to NULL for rows that leave it out.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_web_view_trace ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,url TEXT,start_timestamp_micro INTEGER,duration_micro INTEGER,vitals_json TEXT DEFAULT  NULL ,is_full_screen BOOLEAN,ui_trace_id INTEGER, CONSTRAINT ui_trace_id, FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE );");
            // Both counters are added with DEFAULT 0, so no backfill is needed for sessions
            // already in apm_session_meta_data.
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_total_count  INTEGER  DEFAULT  0");
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_dropped_count  INTEGER  DEFAULT  0");
        } else if (oldVersion == 46) {
            // From 46 the CREATE and both ALTERs run directly, in the same order as the first
            // branch.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_web_view_trace ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,url TEXT,start_timestamp_micro INTEGER,duration_micro INTEGER,vitals_json TEXT DEFAULT  NULL ,is_full_screen BOOLEAN,ui_trace_id INTEGER, CONSTRAINT ui_trace_id, FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE );");
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_total_count  INTEGER  DEFAULT  0");
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_dropped_count  INTEGER  DEFAULT  0");
        } else {
            // Taken for 47 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 48. v2_session_sent defaults to 1, so every session row present before the
     * upgrade reads 1, as do new rows that don't set it.
     */
    public static void migrateToV48(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 46; from 47 only the single ALTER runs.
        if (oldVersion >= 12 && oldVersion <= 46) {
            migrateToV47(database, oldVersion, newVersion);
            // A default on ADD COLUMN fills existing rows without an UPDATE, which is why no
            // backfill statement follows.
            database.execSQL("ALTER TABLE session_table ADD COLUMN v2_session_sent  BOOLEAN  DEFAULT  1");
        } else if (oldVersion == 47) {
            // Must match the first branch's statement exactly, including the default of 1.
            database.execSQL("ALTER TABLE session_table ADD COLUMN v2_session_sent  BOOLEAN  DEFAULT  1");
        } else {
            // Taken for 48 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 49. Existing ANRs read anr_version as v1 and early_anr as 0.
     */
    public static void migrateToV49(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 47; from 48 only the two ALTERs run.
        if (oldVersion >= 12 && oldVersion <= 47) {
            migrateToV48(database, oldVersion, newVersion);
            // SQLite accepts the double-quoted default here as the string v1, which is the value
            // existing ANRs read.
            database.execSQL("ALTER TABLE anrs_table ADD COLUMN anr_version  TEXT  DEFAULT  \"v1\"");
            // A separate ALTER, since SQLite adds one column per statement; existing ANRs read
            // early_anr as 0.
            database.execSQL("ALTER TABLE anrs_table ADD COLUMN early_anr  BOOLEAN  DEFAULT  0");
        } else if (oldVersion == 48) {
            // Same two ALTERs as the first branch, in the same order.
            database.execSQL("ALTER TABLE anrs_table ADD COLUMN anr_version  TEXT  DEFAULT  \"v1\"");
            database.execSQL("ALTER TABLE anrs_table ADD COLUMN early_anr  BOOLEAN  DEFAULT  0");
        } else {
            // Taken for 49 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 50. apm_flow is created before apm_flow_attribute, which references
     * apm_flow(id). Attributes go with their flow, and flows with their apm_session_table row,
     * when foreign keys are enforced. end_reason and is_ended start at 0. From 49 the same four
     * statements go through u_2.t.
     */
    public static void migrateToV50(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 48; 49 takes the u_2.t branch.
        if (oldVersion >= 12 && oldVersion <= 48) {
            migrateToV49(database, oldVersion, newVersion);
            // AUTOINCREMENT means a deleted flow's id is not handed out again, so attribute rows
            // can never be matched to a later flow by a reused id.
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )");
            database.execSQL("CREATE TABLE IF NOT EXISTS apm_flow_attribute ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,flow_id INTEGER,key TEXT,value TEXT, CONSTRAINT flow_id FOREIGN KEY (flow_id) REFERENCES apm_flow(id)  ON DELETE CASCADE  )");
            // The flow counters follow the same total and dropped pair added for fragment spans,
            // compose spans and web view traces, each with DEFAULT 0.
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_total_count  INTEGER  DEFAULT  0");
            database.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_dropped_count  INTEGER  DEFAULT  0");
        } else if (oldVersion == 49) {
            // The same four statements in the same order as the first branch, so apm_flow is still
            // created before apm_flow_attribute.
            u_2.t(database,
                    "CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )",
                    "CREATE TABLE IF NOT EXISTS apm_flow_attribute ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,flow_id INTEGER,key TEXT,value TEXT, CONSTRAINT flow_id FOREIGN KEY (flow_id) REFERENCES apm_flow(id)  ON DELETE CASCADE  )",
                    "ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_total_count  INTEGER  DEFAULT  0",
                    "ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_dropped_count  INTEGER  DEFAULT  0");
        } else {
            // Taken for 50 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 51; versions 12 to 49 go through migrateToV50 first.
     */
    public static void migrateToV51(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Inclusive range 12 to 49; from 50 the same ten statements run without nesting.
        if (oldVersion >= 12 && oldVersion <= 49) {
            migrateToV50(database, oldVersion, newVersion);
            // Adds the same five W3C trace columns to apm_network_log and then to
            // dangling_apm_network_log: ten statements in all, across two execSQL calls and two
            // u_2.t calls. Existing rows read NULL in every new column.
            database.execSQL("ALTER TABLE apm_network_log ADD COLUMN is_w3c_trace_id_captured  BOOLEAN DEFAULT NULL");
            // Second of the five apm_network_log columns; these first two run by execSQL before
            // the first u_2.t call.
            database.execSQL("ALTER TABLE apm_network_log ADD COLUMN w3c_trace_id_pid  INTEGER DEFAULT NULL");
            // This call's four statements cross from apm_network_log to dangling_apm_network_log.
            // The grouping differs from the branch for 50, but both branches run the ten
            // statements in one and the same order.
            u_2.t(database, "ALTER TABLE apm_network_log ADD COLUMN w3c_trace_id_timestamp  INTEGER DEFAULT NULL",
                    "ALTER TABLE apm_network_log ADD COLUMN generated_w3c_trace_id  TEXT DEFAULT NULL",
                    "ALTER TABLE apm_network_log ADD COLUMN captured_w3c_trace_id  TEXT DEFAULT NULL",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN is_w3c_trace_id_captured  BOOLEAN DEFAULT NULL");
            // The last four dangling_apm_network_log columns, closing the set of five on each
            // table.
            u_2.t(database, "ALTER TABLE dangling_apm_network_log ADD COLUMN w3c_trace_id_pid  INTEGER DEFAULT NULL",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN w3c_trace_id_timestamp  INTEGER DEFAULT NULL",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN generated_w3c_trace_id  TEXT DEFAULT NULL",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN captured_w3c_trace_id  TEXT DEFAULT NULL");
        } else if (oldVersion == 50) {
            // From 50, the same ten statements run in the same order, grouped as four and four
            // through u_2.t and two execSQL calls. A change to one branch must be made in the
            // other.
            u_2.t(database, "ALTER TABLE apm_network_log ADD COLUMN is_w3c_trace_id_captured  BOOLEAN DEFAULT NULL",
                    "ALTER TABLE apm_network_log ADD COLUMN w3c_trace_id_pid  INTEGER DEFAULT NULL",
                    "ALTER TABLE apm_network_log ADD COLUMN w3c_trace_id_timestamp  INTEGER DEFAULT NULL",
                    "ALTER TABLE apm_network_log ADD COLUMN generated_w3c_trace_id  TEXT DEFAULT NULL");
            // The first statement here is apm_network_log's fifth column; the remaining three
            // begin the dangling table's set.
            u_2.t(database, "ALTER TABLE apm_network_log ADD COLUMN captured_w3c_trace_id  TEXT DEFAULT NULL",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN is_w3c_trace_id_captured  BOOLEAN DEFAULT NULL",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN w3c_trace_id_pid  INTEGER DEFAULT NULL",
                    "ALTER TABLE dangling_apm_network_log ADD COLUMN w3c_trace_id_timestamp  INTEGER DEFAULT NULL");
            // The last two dangling columns run by execSQL after both u_2.t calls have returned.
            database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN generated_w3c_trace_id  TEXT DEFAULT NULL");
            database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN captured_w3c_trace_id  TEXT DEFAULT NULL");
        } else {
            // Taken for 51 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 26. Each case lists every step from its source version up to 26, in the order
     * they must run. Each case's list is the previous case's list minus its first step. The array
     * order is the execution order. If a step throws, the later steps in that array don't run and
     * the exception leaves this method.
     */
    public static void migrateToV26(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Picks by exact source version, with no ranges; every case ends with break, so no case
        // falls through into the next.
        switch (oldVersion) {
            // Only the case for 12 starts with ToolbarStore(14).
            case 12: {
                // Twelve steps, one per version boundary from 12 to 26: ToolbarStore(14) takes 12
                // to 14, and each later step starts where the next case's list begins.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                // Each step runs on the same database object, in array order; a step that throws
                // stops the loop.
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                // Leaves the switch; nothing else in this method runs after the list.
                break;
            }
            // 13 has no case and falls back. From 14 the list is eleven steps, starting with
            // MigrationStepV14(14).
            case 14: {
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 15, ten steps. 16 has no case; MigrationStepV15Core(14) carries 15 up to where
            // the case for 17 starts.
            case 15: {
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 17, nine steps starting with CalendarItemStyle(14).
            case 17: {
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 18, eight steps starting with ErrorCodeHelper(14).
            case 18: {
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 19, seven steps starting with MigrationStepV18Core(14).
            case 19: {
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 20 the list opens with MigrationStepV20Core(14), whose migrate deletes the
            // crash and bug rows and empties the attachment folder. Without a context that step
            // returns without deleting, and the rest of the list still runs.
            case 20: {
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 21, five steps starting with LocalDataManager().
            case 21: {
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 22, four steps starting with AppDataHelper().
            case 22: {
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 23, three steps starting with MigrationStepV23Core(14).
            case 23: {
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 24, two steps: AppEventsHelper() and then ActionWrapper(14).
            case 24: {
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // The other cases end with ActionWrapper(14); the case for 25 creates
            // ndk_crashes_table directly instead. IF NOT EXISTS leaves an existing
            // ndk_crashes_table, and its columns, as they are.
            case 25:
                // session_id is the primary key, so two NDK crash rows cannot share a session id.
                // sync_state defaults to 0 and uuid to NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT,uuid TEXT DEFAULT NULL)");
                break;
            // Reached for 13, 16, 26 itself and any value outside 12 to 25.
            default:
                // newVersion is passed unchanged, so the fallback message names the target the
                // caller gave.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 27 with the same case pattern as migrateToV26; every list gains
     * AccountParams(15) at its end.
     */
    public static void migrateToV27(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Same exact-value switch as migrateToV26; the accepted sources are 12, 14, 15 and 17 to
        // 26.
        switch (oldVersion) {
            case 12: {
                // Thirteen steps: migrateToV26's list for 12 plus AccountParams(15), which takes
                // 26 to 27.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, twelve steps; each later case drops the first step of the one above.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, eleven steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, ten steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, nine steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, eight steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, seven steps, beginning with the data clearing step
                // MigrationStepV20Core(14).
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, six steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, five steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, four steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, three steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25 only ActionWrapper(14) and AccountParams(15) run; the direct
                // ndk_crashes_table CREATE of migrateToV26's case for 25 is not repeated here.
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // Where the other cases end with AccountParams(15), only this ALTER runs from 26. It
            // fails if crashes_table already has threads_details.
            case 26:
                // threads_details is a TEXT column with no default, so existing crashes read NULL.
                database.execSQL("ALTER TABLE crashes_table ADD COLUMN threads_details TEXT");
                break;
            default:
                // Taken for 13, 16, 27 itself and any value outside 12 to 26.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 28; every list gains MigrationStepV19(15) after AccountParams(15).
     */
    public static void migrateToV28(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 27; every other value falls back.
        switch (oldVersion) {
            case 12: {
                // Fourteen steps from 12 to 28; MigrationStepV19(15) is the last and takes 27 to
                // 28.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, thirteen steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, twelve steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, eleven steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, ten steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, nine steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, eight steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, seven steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, six steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, five steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, four steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25, three steps, starting with ActionWrapper(14).
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 26: {
                // From 26 this list runs AccountParams(15), not the threads_details ALTER that
                // migrateToV27 runs directly from 26.
                MigrationStep[] steps = {new AccountParams(15), new MigrationStepV19(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // Both attribute tables are deleted with their log rows when foreign keys are
            // enforced. IF NOT EXISTS makes a rerun of these two statements harmless.
            case 27:
                // SQLite accepts this CREATE even when apm_network_log is absent; the reference is
                // checked only when rows change with enforcement on. AUTOINCREMENT keeps attribute
                // ids from being reused.
                database.execSQL("CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )");
                // Same columns as the table above, with trace_id pointed at
                // dangling_apm_network_log(log_id) instead.
                database.execSQL("CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )");
                break;
            default:
                // Taken for 13, 16, 28 itself and any value outside 12 to 27.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Only 12, 14 and 15 run steps here, and every other version falls back.
     */
    public static void migrateToV16(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The nested tests choose one of four paths by exact value: 12, 14, 15, or anything else.
        if (oldVersion != 12) {
            if (oldVersion != 14) {
                if (oldVersion != 15) {
                    // Taken for 13, 16 and every value other than 12, 14 and 15.
                    fallbackToDestructiveMigration(database, oldVersion, newVersion);
                } else {
                    // From 15 a single step runs, with no array or loop around it.
                    new MigrationStepV15Core(14).migrate(database);
                }
            } else {
                // From 14, two steps: MigrationStepV14(14), then MigrationStepV15Core(14).
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
            }
        } else {
            // From 12, three steps; ToolbarStore(14) must come first because the other two start
            // from the schema it produces.
            MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14)};
            for (MigrationStep step : steps) {
                step.migrate(database);
            }
        }
    }

    /**
     * Accepted sources are 12, 14, 15 and 17. Each runs the tail of ToolbarStore(14),
     * MigrationStepV14(14), MigrationStepV15Core(14), CalendarItemStyle(14) from its own position.
     * Any other value falls back.
     */
    public static void migrateToV18(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Four accepted values, tested in the order 12, 17, 14, 15; the order of the tests does
        // not change which path a value takes.
        if (oldVersion != 12) {
            if (oldVersion != 17) {
                if (oldVersion != 14) {
                    if (oldVersion != 15) {
                        // Taken for 13, 16, 18 and any value outside these four.
                        fallbackToDestructiveMigration(database, oldVersion, newVersion);
                    } else {
                        // From 15, two steps: MigrationStepV15Core(14), then
                        // CalendarItemStyle(14).
                        MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14)};
                        for (MigrationStep step : steps) {
                            step.migrate(database);
                        }
                    }
                } else {
                    // From 14, three steps.
                    MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14)};
                    for (MigrationStep step : steps) {
                        step.migrate(database);
                    }
                }
            } else {
                // From 17 the single step CalendarItemStyle(14) is the whole upgrade.
                new CalendarItemStyle(14).migrate(database);
            }
        } else {
            // From 12, all four steps, in the order the method comment lists them.
            MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14)};
            for (MigrationStep step : steps) {
                step.migrate(database);
            }
        }
    }

    /**
     * Upgrades to 19. Cases 12 to 17 run step lists ending with ErrorCodeHelper(14); 18 rebuilds
     * session_table directly.
     */
    public static void migrateToV19(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15, 17 and 18; every other value falls back.
        switch (oldVersion) {
            case 12: {
                // Five steps from 12; ErrorCodeHelper(14) is the step that takes 18 to 19 in each
                // list.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, four steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, three steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, two steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 18, session_table is rebuilt: the listed columns are copied into
            // session_table_temp, the old table is dropped and the copy is renamed. The INSERT
            // must come before the DROP or the rows are lost. Any column not named in the INSERT
            // does not survive. The new table has exactly the eighteen columns in the CREATE, with
            // no key or constraint.
            case 18:
                // CREATE uses IF NOT EXISTS, so a session_table_temp left over from an earlier
                // failed run is reused with the rows it already holds, and the INSERT adds to
                // them.
                u_2.t(database,
                        "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER )",
                        "INSERT INTO session_table_temp SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status FROM session_table",
                        "DROP TABLE IF EXISTS session_table", "ALTER TABLE session_table_temp RENAME TO session_table");
                // The rebuilt session_table ends with the name it started with, so later steps
                // refer to it unchanged.
                break;
            default:
                // Taken for 13, 16, 19 itself and any value outside 12 to 18.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 20. Lists end with MigrationStepV18Core(14); 19 rebuilds session_table directly.
     */
    public static void migrateToV20(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 19.
        switch (oldVersion) {
            case 12: {
                // Six steps from 12, ending with MigrationStepV18Core(14), which takes 19 to 20.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, five steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, four steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, three steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18 two steps run, so the session_table rebuild that migrateToV19 runs
                // directly from 18 is not on this path.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // Passes the same four statements, in the same order, as migrateToV19's case for 18,
            // rebuilding session_table from 19.
            case 19:
                // A second rebuild with the same eighteen-column list; any column session_table
                // gained outside that list is lost here as well.
                u_2.t(database,
                        "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER )",
                        "INSERT INTO session_table_temp SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status FROM session_table",
                        "DROP TABLE IF EXISTS session_table", "ALTER TABLE session_table_temp RENAME TO session_table");
                // Ends the case after the single u_2.t call; no step object runs from 19.
                break;
            default:
                // Taken for 13, 16, 20 itself and any value outside 12 to 19.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 21. Lists end with MigrationStepV20Core(14); from 20 the case clears data
     * instead of changing the schema.
     */
    public static void migrateToV21(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 20.
        switch (oldVersion) {
            case 12: {
                // Seven steps from 12, ending with MigrationStepV20Core(14), the class whose
                // migrate clears crash and bug data.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, six steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, five steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, four steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, three steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, MigrationStepV18Core(14) runs first, then the data clearing step.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 20, the rows of crashes_table and bugs_table are deleted and the attachment
            // directory is cleared. When CallbackAdapter.getContext() returns null the case ends
            // before any delete, and both tables keep their rows. When getDirectory returns null,
            // the tables are already empty but no files are removed.
            case 20: {
                // Logs under the same tag and with the same messages as
                // MigrationStepV20Core.migrate.
                d_2.f("IBG-Core", "migration 20_21");
                // The context is looked up here and again after the deletes; both lookups must
                // give a context for the attachment folder to be cleared.
                if (CallbackAdapter.getContext() == null) {
                    break;
                }
                d_2.f("IBG-Core", "clearBugsAndCrashesTables");
                // crashes_table is cleared before bugs_table; if the first DELETE throws, the
                // second never runs.
                database.execSQL("DELETE FROM crashes_table");
                database.execSQL("DELETE FROM bugs_table");
                // Read again after the deletes, rather than reusing the value checked above.
                Context context = CallbackAdapter.getContext();
                d_2.f("IBG-Core", "clearInstabugAttachmentDirectory started");
                // A null directory ends the case after the tables are already empty, and the
                // finished log line is skipped.
                File directory = AttachmentDirectory.getDirectory(context);
                if (directory == null) {
                    break;
                }
                // Reached only with a non-null directory.
                AttachmentDirectory.clear(directory);
                d_2.f("IBG-Core", "clearInstabugAttachmentDirectory finished");
                // Ends case 20; the default branch is not reached from here.
                break;
            }
            default:
                // Taken for 13, 16, 21 itself and any value outside 12 to 20.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 22. Lists end with LocalDataManager(); from 21 anrs_table is created directly.
     */
    public static void migrateToV22(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 21.
        switch (oldVersion) {
            case 12: {
                // Eight steps from 12, ending with LocalDataManager(), which takes 21 to 22 in
                // every list here.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, seven steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, six steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, five steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, four steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, three steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, the clearing step MigrationStepV20Core(14) runs before
                // LocalDataManager().
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 21, anrs_table is created with anr_version, early_anr and uuid already present.
            // IF NOT EXISTS leaves an existing anrs_table with whatever columns it had.
            case 21:
                // The table declares no primary key, so nothing here stops two rows with the same
                // anr_id. uuid defaults to NULL and early_anr to 0.
                database.execSQL("CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)");
                break;
            default:
                // Taken for 13, 16, 22 itself and any value outside 12 to 21.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 23. Lists end with AppDataHelper(); from 22 surveys_table is rebuilt directly.
     */
    public static void migrateToV23(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 22.
        switch (oldVersion) {
            case 12: {
                // Nine steps from 12, ending with AppDataHelper(), which takes 22 to 23.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, eight steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, seven steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, six steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, five steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, four steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, three steps, starting with the data clearing step.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, two steps: LocalDataManager(), then AppDataHelper().
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 22, surveys_table is rebuilt by copy, drop and rename. The INSERT names its
            // columns on both sides, so isLocalized, supportedLocales and currentLocale only need
            // matching positions between the two lists, not in the CREATE. in_app_rating is not
            // copied, so every existing survey gets its default 0. survey_id is an INTEGER PRIMARY
            // KEY in the new table, so two old rows with the same survey_id make the INSERT fail.
            case 22:
                // IF NOT EXISTS means a surveys_table_temp left from an earlier failed run keeps
                // its own columns and rows, and the INSERT then adds to it.
                u_2.t(database,
                        "CREATE TABLE IF NOT EXISTS surveys_table_temp ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,in_app_rating INTEGER DEFAULT 0 ,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT)",
                        "INSERT INTO surveys_table_temp(survey_id,survey_type,survey_title,survey_token,conditions_operator,answered,dismissed_at,shown_at,isCancelled,attemptCount,eventIndex,shouldShowAgain,paused,sessionCounter,questions,thanks_list,targetAudiences,customAttributes,userEvents,surveyState,surveyTargeting,surveyTriggerEvent,isLocalized,supportedLocales,currentLocale) SELECT survey_id,survey_type,survey_title,survey_token,conditions_operator,answered,dismissed_at,shown_at,isCancelled,attemptCount,eventIndex,shouldShowAgain,paused,sessionCounter,questions,thanks_list,targetAudiences,customAttributes,userEvents,surveyState,surveyTargeting,surveyTriggerEvent,isLocalized,supportedLocales,currentLocale FROM surveys_table",
                        "DROP TABLE IF EXISTS surveys_table", "ALTER TABLE surveys_table_temp RENAME TO surveys_table");
                // The rebuilt table carries the name surveys_table again, so later ALTERs on
                // surveys_table apply to it.
                break;
            default:
                // Taken for 13, 16, 23 itself and any value outside 12 to 22.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 24. Lists end with MigrationStepV23Core(14).
     */
    public static void migrateToV24(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 23.
        switch (oldVersion) {
            case 12: {
                // Ten steps from 12, ending with MigrationStepV23Core(14), which takes 23 to 24.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, nine steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, eight steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, seven steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, six steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, five steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, four steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, three steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22 AppDataHelper() runs, not the surveys_table rebuild that migrateToV23
                // runs directly from 22.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 23, only experiments_table is created; IF NOT EXISTS makes a rerun harmless.
            case 23:
                // experiment_id is AUTOINCREMENT, so ids of deleted experiments are not reused;
                // each experiment is held as a single text value.
                database.execSQL("CREATE TABLE IF NOT EXISTS experiments_table ( experiment_id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT)");
                break;
            default:
                // Taken for 13, 16, 24 itself and any value outside 12 to 23.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 25. Lists end with AppEventsHelper(); from 24 the statements run directly.
     */
    public static void migrateToV25(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 24.
        switch (oldVersion) {
            case 12: {
                // Eleven steps from 12, ending with AppEventsHelper(), which takes 24 to 25.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, ten steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, nine steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, eight steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, seven steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, six steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, five steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, four steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, three steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, two steps: MigrationStepV23Core(14), then AppEventsHelper().
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper()};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 24, production_usage is added to session_table and anrs_table is rebuilt
            // through anrs_table_temp. The copy leaves out long_message, so existing ANRs take the
            // default from the CREATE. The five statements run as create, copy, drop, then the
            // rename below. The rename needs the DROP to have freed the name anrs_table.
            case 24:
                // The session_table ALTER runs first and does not depend on the anrs_table rebuild
                // after it; SQL keywords are case-insensitive, so Alter works. The rebuilt
                // anrs_table has seven columns, so any anr_version, early_anr or uuid column the
                // old table had is lost.
                u_2.t(database, "Alter TABLE session_table ADD COLUMN production_usage TEXT",
                        "CREATE TABLE IF NOT EXISTS anrs_table_temp ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")",
                        "INSERT INTO anrs_table_temp(anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state) SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state FROM anrs_table",
                        "DROP TABLE IF EXISTS anrs_table");
                // Kept as a separate call after the four statements passed to u_2.t; it must stay
                // last.
                database.execSQL("ALTER TABLE anrs_table_temp RENAME TO anrs_table");
                // Ends the case once the rename has run.
                break;
            default:
                // Taken for 13, 16, 25 itself and any value outside 12 to 24.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 29. Every list gains CompositeAdapter(15) at its end.
     */
    public static void migrateToV29(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 28.
        switch (oldVersion) {
            case 12: {
                // Fifteen steps from 12, ending with CompositeAdapter(15), which takes 28 to 29.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, fourteen steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, thirteen steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, twelve steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, eleven steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, ten steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, nine steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, eight steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, seven steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, six steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, five steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25, four steps.
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 26: {
                // From 26, three steps, starting with AccountParams(15).
                MigrationStep[] steps = {new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 27: {
                // From 27 the list starts with MigrationStepV19(15), the step that takes 27 to 28
                // in every list of this method.
                MigrationStep[] steps = {new MigrationStepV19(15), new CompositeAdapter(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // Existing surveys read isDismissible as 1 after this ALTER.
            case 28:
                // The BOOLEAN declaration gives the column numeric affinity, so the default 1 is
                // stored as an integer.
                database.execSQL("ALTER TABLE surveys_table ADD COLUMN isDismissible BOOLEAN DEFAULT 1");
                break;
            default:
                // Taken for 13, 16, 29 itself and any value outside 12 to 28.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Every migrateToV method sends unsupported source versions here. The message names both
     * numbers: 13 and 51 give "Did not migrate from v13 to v51. Falling back to destructive
     * migration".
     */
    public static void fallbackToDestructiveMigration(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Logged through d_2.g, while the step methods log their progress through d_2.f.
        d_2.g("IBG-Core",
                "Did not migrate from v" + oldVersion + " to v" + newVersion + ". Falling back to destructive migration");
        // Always built with 14 here, whatever the versions. The switch chains to 32 and later
        // construct ErrorHandler with 15 instead.
        new ErrorHandler(14).migrate(database);
    }

    /**
     * Only type 1 gives DefaultShadowStrategy. 0 and every other value, negative ones included,
     * give NoOpShadowStrategy.
     */
    public static m2_2 createShadowStrategy(int type) {
        // A new strategy object is created on every call, so no strategy instance is shared
        // between callers.
        return type != 0 ? type != 1 ? new NoOpShadowStrategy() : new DefaultShadowStrategy() : new NoOpShadowStrategy();
    }

    /**
     * Upgrades to 30. The lists for 12 to 28 end with one more step after CompositeAdapter(15),
     * while 29 drops and recreates the crash tables directly.
     */
    public static void migrateToV30(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 29.
        switch (oldVersion) {
            case 12: {
                // Sixteen steps from 12, ending with a(15), which takes 29 to 30 in every list
                // here.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, fifteen steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, fourteen steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, thirteen steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, twelve steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, eleven steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, ten steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, nine steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, eight steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, seven steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, six steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25, five steps.
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 26: {
                // From 26, four steps.
                MigrationStep[] steps = {new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 27: {
                // From 27, three steps.
                MigrationStep[] steps = {new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 28: {
                // From 28, two steps: CompositeAdapter(15), then a(15).
                MigrationStep[] steps = {new CompositeAdapter(15), new com.instabug.library.settings.a(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 29, the four crash and bug tables are dropped and recreated with their current
            // column sets, so every row they held is lost. The drops have to come first: a CREATE
            // with IF NOT EXISTS run before its DROP would do nothing, and the DROP would then
            // leave no table at all.
            case 29:
                // All four drops go in one call, which runs before the call carrying the CREATEs.
                u_2.t(database, "DROP TABLE IF EXISTS crashes_table", "DROP TABLE IF EXISTS anrs_table",
                        "DROP TABLE IF EXISTS bugs_table", "DROP TABLE IF EXISTS ndk_crashes_table");
                // None of the four new tables references another, so their order within this call
                // does not matter; crashes_table is created with threads_details, fingerprint,
                // level and uuid already present.
                u_2.t(database,
                        "CREATE TABLE IF NOT EXISTS bugs_table ( id TEXT,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT )",
                        "CREATE TABLE IF NOT EXISTS crashes_table ( crash_id TEXT, temporary_server_token TEXT, crash_message TEXT, crash_state TEXT, state TEXT, handled INTEGER, retry_count INTEGER,threads_details TEXT,fingerprint TEXT DEFAULT NULL,level INTEGER DEFAULT NULL,uuid TEXT DEFAULT NULL)",
                        "CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)",
                        "CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT,uuid TEXT DEFAULT NULL)");
                // Called only on the path from 29, after the tables are recreated; no other case
                // here calls it.
                CrashStateFilter.reset("crash_state");
                // Ends the case after the reset call.
                break;
            default:
                // Taken for 13, 16, 30 itself and any value outside 12 to 29.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 31. Lists end with MigrationStepV20(15).
     */
    public static void migrateToV31(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 30.
        switch (oldVersion) {
            case 12: {
                // Seventeen steps from 12, ending with MigrationStepV20(15), which takes 30 to 31.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, sixteen steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, fifteen steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, fourteen steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, thirteen steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, twelve steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, eleven steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, ten steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, nine steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, eight steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, seven steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25, six steps.
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 26: {
                // From 26, five steps.
                MigrationStep[] steps = {new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 27: {
                // From 27, four steps.
                MigrationStep[] steps = {new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 28: {
                // From 28, three steps.
                MigrationStep[] steps = {new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 29: {
                // From 29, two steps: a(15), then MigrationStepV20(15).
                MigrationStep[] steps = {new com.instabug.library.settings.a(15), new MigrationStepV20(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 30, seven statements run, four through u_2.t and three by execSQL:
            // stitched_session_lead (default 0), the two UI loading tables, and
            // graph_ql_query_name and server_side_error_message on both network log tables. UNIQUE
            // on ui_trace_id rejects a second row with the same non-null ui_trace_id.
            case 30:
                // A stage row points to its loading row and a loading row to its UI trace, so with
                // enforcement on, deleting a trace removes its loading rows and their stages.
                u_2.t(database, "ALTER TABLE session_table ADD COLUMN stitched_session_lead BOOLEAN DEFAULT 0",
                        "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
                        "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )",
                        "ALTER TABLE apm_network_log ADD COLUMN graph_ql_query_name TEXT");
                // The last three ALTERs run one by one after u_2.t has returned; an exception in
                // any of them leaves the earlier statements applied.
                database.execSQL("ALTER TABLE apm_network_log ADD COLUMN server_side_error_message TEXT");
                database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN graph_ql_query_name TEXT");
                database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN server_side_error_message TEXT");
                break;
            default:
                // Taken for 13, 16, 31 itself and any value outside 12 to 30.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 32. Lists end with ErrorHandler(15).
     */
    public static void migrateToV32(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 31.
        switch (oldVersion) {
            case 12: {
                // Eighteen steps from 12, ending with ErrorHandler(15), which takes 31 to 32.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, seventeen steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, sixteen steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, fifteen steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, fourteen steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, thirteen steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, twelve steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, eleven steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, ten steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, nine steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, eight steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25, seven steps.
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 26: {
                // From 26, six steps.
                MigrationStep[] steps = {new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 27: {
                // From 27, five steps.
                MigrationStep[] steps = {new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 28: {
                // From 28, four steps.
                MigrationStep[] steps = {new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 29: {
                // From 29, three steps.
                MigrationStep[] steps = {new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 30: {
                // From 30, two steps: MigrationStepV20(15), then ErrorHandler(15).
                MigrationStep[] steps = {new MigrationStepV20(15), new ErrorHandler(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 31 only ErrorHandler(15) runs; the fallback uses ErrorHandler(14) instead.
            case 31:
                // A single step with no array, as in migrateToV35's case for 34.
                new ErrorHandler(15).migrate(database);
                break;
            default:
                // Taken for 13, 16, 32 itself and any value outside 12 to 31.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 33. Lists end with ToolbarStore(15).
     */
    public static void migrateToV33(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 32.
        switch (oldVersion) {
            case 12: {
                // ToolbarStore runs twice in this list, with 14 first and 15 last; both must stay.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                // Nineteen steps run here from 12, the last being ToolbarStore(15), which takes 32
                // to 33.
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, eighteen steps; only the list for 12 holds ToolbarStore twice.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, seventeen steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, sixteen steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, fifteen steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, fourteen steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, thirteen steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, twelve steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, eleven steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, ten steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, nine steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25, eight steps.
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 26: {
                // From 26, seven steps.
                MigrationStep[] steps = {new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 27: {
                // From 27, six steps.
                MigrationStep[] steps = {new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 28: {
                // From 28, five steps.
                MigrationStep[] steps = {new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 29: {
                // From 29, four steps.
                MigrationStep[] steps = {new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 30: {
                // From 30, three steps.
                MigrationStep[] steps = {new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 31: {
                // From 31, two steps: ErrorHandler(15), then ToolbarStore(15).
                MigrationStep[] steps = {new ErrorHandler(15), new ToolbarStore(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // Both network log tables gain client_side_error_code, read as 0 for existing rows,
            // and grpc_method_name, read as NULL.
            case 32:
                // The four ALTERs go through u_2.t in one call, apm_network_log first and then the
                // dangling table, the same order for both columns.
                u_2.t(database, "ALTER TABLE apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                        "ALTER TABLE apm_network_log ADD COLUMN grpc_method_name TEXT",
                        "ALTER TABLE dangling_apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                        "ALTER TABLE dangling_apm_network_log ADD COLUMN grpc_method_name TEXT");
                break;
            default:
                // Taken for 13, 16, 33 itself and any value outside 12 to 32.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 34. Lists end with MigrationStepV14(15); from 33 only the bugs table check runs.
     */
    public static void migrateToV34(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 33.
        switch (oldVersion) {
            case 12: {
                // Twenty steps from 12, ending with MigrationStepV14(15), which takes 33 to 34.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, nineteen steps; MigrationStepV14 appears twice, with 14 first and 15
                // last.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, eighteen steps.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, seventeen steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, sixteen steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, fifteen steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, fourteen steps.
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, thirteen steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, twelve steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, eleven steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, ten steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25, nine steps.
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 26: {
                // From 26, eight steps.
                MigrationStep[] steps = {new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 27: {
                // From 27, seven steps.
                MigrationStep[] steps = {new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 28: {
                // From 28, six steps.
                MigrationStep[] steps = {new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 29: {
                // From 29, five steps.
                MigrationStep[] steps = {new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 30: {
                // From 30, four steps.
                MigrationStep[] steps = {new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 31: {
                // From 31, three steps.
                MigrationStep[] steps = {new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 32: {
                // From 32, two steps: ToolbarStore(15), then MigrationStepV14(15).
                MigrationStep[] steps = {new ToolbarStore(15), new MigrationStepV14(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 33:
                // Drops the bugs table when it is empty or cannot be read
                try (Cursor cursor = database.query("bugs_table", null, null, null, null, null, null)) {
                    // A null cursor and a count of 0 both count as empty. A table with at least
                    // one row is kept.
                    if (cursor == null || cursor.getCount() <= 0) {
                        // IF EXISTS keeps this drop from failing even when the table is already
                        // gone.
                        database.execSQL("DROP TABLE IF EXISTS bugs_table");
                    }
                } catch (Exception e) {
                    // IF EXISTS keeps this DROP from failing when the query threw because the
                    // table is absent. try-with-resources has already closed the cursor before
                    // this catch runs.
                    database.execSQL("DROP TABLE IF EXISTS bugs_table");
                }
                // Both the kept table and the dropped one end the case here; the exception, if
                // any, does not reach the caller.
                break;
            default:
                // Taken for 13, 16, 34 itself and any value outside 12 to 33.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Upgrades to 35 and ends the switch-based chain. Every range method from 36 up reaches one of
     * these cases for sources 12 to 34.
     */
    public static void migrateToV35(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Accepted sources are 12, 14, 15 and 17 to 34; this is the switch every range method from
        // 36 up ends in for those sources.
        switch (oldVersion) {
            case 12: {
                // Twenty-one steps from 12, the longest list, ending with
                // MigrationStepV15Core(15), which takes 34 to 35.
                MigrationStep[] steps = {new ToolbarStore(14), new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 14: {
                // From 14, twenty steps.
                MigrationStep[] steps = {new MigrationStepV14(14), new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 15: {
                // From 15, nineteen steps; MigrationStepV15Core runs first with 14 and last with
                // 15.
                MigrationStep[] steps = {new MigrationStepV15Core(14), new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 17: {
                // From 17, eighteen steps.
                MigrationStep[] steps = {new CalendarItemStyle(14), new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 18: {
                // From 18, seventeen steps.
                MigrationStep[] steps = {new ErrorCodeHelper(14), new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 19: {
                // From 19, sixteen steps.
                MigrationStep[] steps = {new MigrationStepV18Core(14), new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 20: {
                // From 20, fifteen steps, beginning with the data clearing step
                // MigrationStepV20Core(14).
                MigrationStep[] steps = {new MigrationStepV20Core(14), new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 21: {
                // From 21, fourteen steps.
                MigrationStep[] steps = {new LocalDataManager(), new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 22: {
                // From 22, thirteen steps.
                MigrationStep[] steps = {new AppDataHelper(), new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 23: {
                // From 23, twelve steps.
                MigrationStep[] steps = {new MigrationStepV23Core(14), new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 24: {
                // From 24, eleven steps.
                MigrationStep[] steps = {new AppEventsHelper(), new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 25: {
                // From 25, ten steps.
                MigrationStep[] steps = {new ActionWrapper(14), new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 26: {
                // From 26, nine steps.
                MigrationStep[] steps = {new AccountParams(15), new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 27: {
                // From 27, eight steps.
                MigrationStep[] steps = {new MigrationStepV19(15), new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 28: {
                // From 28, seven steps.
                MigrationStep[] steps = {new CompositeAdapter(15), new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 29: {
                // From 29, six steps.
                MigrationStep[] steps = {new com.instabug.library.settings.a(15), new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 30: {
                // From 30, five steps.
                MigrationStep[] steps = {new MigrationStepV20(15), new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 31: {
                // From 31, four steps.
                MigrationStep[] steps = {new ErrorHandler(15), new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 32: {
                // From 32, three steps.
                MigrationStep[] steps = {new ToolbarStore(15), new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            case 33: {
                // From 33, two steps: MigrationStepV14(15), then MigrationStepV15Core(15).
                MigrationStep[] steps = {new MigrationStepV14(15), new MigrationStepV15Core(15)};
                for (MigrationStep step : steps) {
                    step.migrate(database);
                }
                break;
            }
            // From 34 only MigrationStepV15Core(15) runs. The case for 12 runs both
            // MigrationStepV15Core(14) and (15).
            case 34:
                new MigrationStepV15Core(15).migrate(database);
                break;
            default:
                // Taken for 13, 16, 35 itself and any value outside 12 to 34; the range methods
                // above send 35 to their own branches instead.
                fallbackToDestructiveMigration(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Read on every call; nothing is cached here. The cast throws ClassCastException if
     * getReproConfigurations returns another type.
     */
    public static boolean areScreenshotsAvailable() {
        return ((ReproConfigurations) ServiceLocator.getReproConfigurations()).getScreenshotsAvailable();
    }

    /**
     * Upgrades to 36 with a single CalendarItemStyle(15) step. The same class runs with 14 inside
     * the switch chains; here it is built with 15.
     */
    public static void migrateToV36(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The recursive chain bottoms out here. migrateToV35 is a switch with one case per source
        // version, so every call for 12 to 34 from any later migrateToV method reaches that switch
        // before the later steps run, in ascending order. Example: migrateToV38 with 20 runs
        // migrateToV35's case 20, then the steps to 36, 37 and 38. From 12, migrateToV51 nests
        // sixteen of these range methods before reaching the switch.
        if (oldVersion >= 12 && oldVersion <= 34) {
            // For sources 12 to 34 this switch does every step up to 35 before the line below.
            migrateToV35(database, oldVersion, newVersion);
            // Runs only once migrateToV35 has returned without throwing, so it is the step from 35
            // to 36 on this path.
            new CalendarItemStyle(15).migrate(database);
        } else if (oldVersion == 35) {
            // From 35 this one step is the whole upgrade.
            new CalendarItemStyle(15).migrate(database);
        } else {
            // Taken for 36 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }

    /**
     * Upgrades to 37 by adding a level column to crashes_table and backfilling it. The ALTER and
     * the update both sit inside the n2_2.c check. When that call returns true neither runs, so
     * existing level values are never overwritten here.
     */
    public static void migrateToV37(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The level written for handled crashes by the update in both branches.
        Integer handledLevel = 2;
        // Inclusive range 12 to 35; 36 takes the next branch, which runs the same guarded
        // statements without nesting.
        if (oldVersion >= 12 && oldVersion <= 35) {
            // Brings the schema to 36 before the guard below is checked.
            migrateToV36(database, oldVersion, newVersion);
            // Both branches make this n2_2.c call with the same table and column names; when it
            // returns true, nothing else in the branch runs.
            if (!n2_2.c(database, "crashes_table", "level")) {
                // The column is added with a NULL default, so every crash row starts with no level
                // before the backfill.
                database.execSQL("ALTER TABLE crashes_table ADD COLUMN level INTEGER DEFAULT NULL");
                // ContentValues holds only the level column, so update leaves every other column
                // of the matched rows as it is.
                ContentValues values = new ContentValues();
                // handledLevel is an Integer, so the put overload taking an Integer is chosen and
                // 2 is stored as an integer.
                values.put("level", handledLevel);
                // Only rows whose handled equals 1 get level 2; every other row keeps the NULL
                // default. Example: three crashes with handled 1, 0, 1 end with levels 2, NULL, 2.
                // The argument is the text "1". It still matches an integer 1 where handled is
                // declared INTEGER, as in the crashes_table created on the way to 30, because
                // SQLite applies the column's affinity to the text before comparing.
                database.update("crashes_table", values, "handled = ?", new String[]{"1"});
            }
        } else if (oldVersion == 36) {
            // Same guarded ALTER and backfill as the branch above. From 36 this is the whole
            // upgrade, so the two copies must stay identical.
            if (!n2_2.c(database, "crashes_table", "level")) {
                // Same statement as the first branch; the column is added with a NULL default.
                database.execSQL("ALTER TABLE crashes_table ADD COLUMN level INTEGER DEFAULT NULL");
                ContentValues values = new ContentValues();
                // Puts the same Integer 2 as the first branch.
                values.put("level", handledLevel);
                // Same where clause and argument as the first branch, so only rows with handled
                // equal to 1 get level 2.
                database.update("crashes_table", values, "handled = ?", new String[]{"1"});
            }
        } else {
            // Taken for 37 and above and for values below 12.
            fallbackToDestructiveMigration(database, oldVersion, newVersion);
        }
    }
