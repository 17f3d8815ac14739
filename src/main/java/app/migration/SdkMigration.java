/*
 * One class serves four migrations picked by the delegate index. Cases 0 and 1 check the stored
 * ib_device_registered and last_contacted_at preferences; cases 2 and 3 compare "14.0.0" with
 * a.r() in opposite directions. Preferences are read only when u_2.h() and the SharedPreferences
 * in g_2.s().c are both non-null, and false or 0 is used otherwise. createTask wraps a different
 * task per case in c_2, and apply calls a.B() only for 2 and 3.
 */
package app.migration;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.u_2;

import app.core.dispatch.ActionTask;
import app.data.PlayAction;
import app.helpers.RespondCommand;
import app.rx.RxSource;
import app.tasks.WorkTask;

import com.instabug.library.settings.a;
import com.instabug.library.settings.g_2;
import com.soldebex.pdf.controls.v2_2;

import io.reactivexport.internal.operators.observable.c_2;

public final class SdkMigration extends Migration {
    /**
     * Values 0 to 2 have their own cases, and any other value takes the default branches.
     */
    public final int delegate;

    @Override
    public String getName() {
        switch (this.delegate) {
            case 0:
                return "last_contacted_at_migration";
            case 1:
                return "last_contacted_at_to_last_bug_and_last_chat_time_migration";
            default:
                return super.getName();
        }
    }

    @Override
    public final boolean isNeeded() {
        switch (this.delegate) {
            // Needed only when a.q() is below 1, the registered flag is true and last_contacted_at
            // reads 0. For example, a registered device with no stored time gives true, and an
            // unregistered one gives false whatever the time.
            case 0: {
                a.o().getClass();
                boolean needed = false;
                if (1 > a.q()) {
                    SharedPreferences prefs;
                    boolean registered;
                    if (u_2.h() != null && (prefs = (SharedPreferences) g_2.s().c) != null) {
                        registered = prefs.getBoolean("ib_device_registered", false);
                    } else {
                        registered = false;
                    }
                    if (registered) {
                        long lastContactedAt;
                        if (u_2.h() != null && (prefs = (SharedPreferences) g_2.s().c) != null) {
                            lastContactedAt = prefs.getLong("last_contacted_at", 0L);
                        } else {
                            lastContactedAt = 0L;
                        }
                        if (lastContactedAt == 0L) {
                            needed = true;
                        }
                    }
                }
                return needed;
            }
            // Needed when a.q() is below 3 and a non-zero last_contacted_at is stored. A missing
            // preference store reads as 0 and so gives false.
            case 1: {
                a.o().getClass();
                if (3 > a.q()) {
                    SharedPreferences prefs;
                    long lastContactedAt;
                    if (u_2.h() != null && (prefs = (SharedPreferences) g_2.s().c) != null) {
                        lastContactedAt = prefs.getLong("last_contacted_at", 0L);
                    } else {
                        lastContactedAt = 0L;
                    }
                    if (lastContactedAt != 0L) {
                        return true;
                    }
                }
                return false;
            }
            case 2: {
                a.o().getClass();
                String version = a.r();
                // With a hyphen in a.r(), only the first characters are compared: "14.0.0" against
                // "9-beta" compares "1" with "9". A result of -1 gives true, and any other result
                // falls back to !a.A(). a.r() must be non-null, since contains is called on it
                // directly.
                if (version.contains("-")) {
                    if (v2_2.e(String.valueOf("14.0.0".charAt(0)), String.valueOf(version.charAt(0))) == -1) {
                        return true;
                    } else {
                        a.o().getClass();
                        return !a.A();
                    }
                } else {
                    if (v2_2.e("14.0.0", version) == -1) {
                        return true;
                    } else {
                        a.o().getClass();
                        return !a.A();
                    }
                }
            }
            // Same shape as case 2, but true on a comparison result of 1 instead of -1.
            default: {
                a.o().getClass();
                String version1 = a.r();
                if (version1.contains("-")) {
                    if (v2_2.e(String.valueOf("14.0.0".charAt(0)), String.valueOf(version1.charAt(0))) == 1) {
                        return true;
                    } else {
                        a.o().getClass();
                        return !a.A();
                    }
                } else {
                    if (v2_2.e("14.0.0", version1) == 1) {
                        return true;
                    } else {
                        a.o().getClass();
                        return !a.A();
                    }
                }
            }
        }
    }

    @Override
    public final int getVersion() {
        // Case 2 and the default case share version 4.
        switch (this.delegate) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 4;
            default:
                return 4;
        }
    }

    @Override
    public final RxSource createTask() {
        switch (this.delegate) {
            case 0:
                // This is the only case whose task is not given this migration.
                return new c_2(new PlayAction(1), 0);
            case 1:
                return new c_2(new ActionTask(this, 2), 0);
            case 2:
                return new c_2(new RespondCommand(this, 3), 0);
            default:
                return new c_2(new WorkTask(this, 1), 0);
        }
    }

    @Override
    public final void apply() {
        // Cases 0 and 1 leave apply empty; the other cases call a.B() after a.o().
        switch (this.delegate) {
            case 0:
            case 1:
                break;
            case 2:
                a.o().getClass();
                a.B();
                break;
            default:
                a.o().getClass();
                a.B();
                return;
        }
    }


    @Override
    public final void migrate(Context context) {
        switch (this.delegate) {
        }
    }



    private final void run() {
    }

    /**
     * The name goes to Migration.migrationName and i2 becomes the delegate index.
     */
    public SdkMigration(String delegate, int i2) {
        super(delegate);
        this.delegate = i2;
    }


    private final void run(Context context) {
    }

    private final void handle(Context context) {
    }

    private final void prepare(Context context) {
    }

    private final void release(Context context) {
    }

    private final void handle() {
    }
}
