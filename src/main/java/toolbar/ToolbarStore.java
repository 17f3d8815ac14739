package toolbar;



import threading.ThrowingRunnable;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.fragment.app.u_2;


import com.instabug.library.settings.f_2;
import com.soldebex.pdf.controls.f1_2;

import com.selritec.ui.popups.ShareMenuDialog;

import java.util.ArrayList;

import kotlin.coroutines.h_2;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Visibility;
import kotlin.reflect.jvm.internal.impl.protobuf.s_2;
import kotlin.reflect.jvm.internal.impl.protobuf.t;

import events.EventCallback;
import factory.ObjectFactory;
import migrations.MigrationStep;
import ratelimit.RateLimiter;


import app.instabug.core.MultiRoleHolder;
import app.data.AppEventsHelper;
import app.reporting2.BugReportDraft;

/**
 * One class serves several unrelated callbacks. kind only selects the migration in migrate(), and
 * getInstance() always uses kind 0.
 */
public class ToolbarStore implements ObjectFactory, RateLimiter, h_2, ThrowingRunnable, EventCallback, MigrationStep, t {
    private static ToolbarStore instance;

    // Selects the behaviour of the switch-based members.
    public final int kind;

    public ToolbarStore(int i) {
        this.kind = i;
    }

    /**
     * Guarded by both the synchronized method and the class lock, so at most one shared instance
     * is ever created.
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

    public static ShareMenuDialog newShareOptionsSheet(int initialTab) {
        // The sheet opens with copy link, share link and share file enabled, and bulk download
        // disabled.
        ShareMenuDialog shareMenuDialog = new ShareMenuDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bulk_download", false);
        bundle.putBoolean("copy_link", true);
        bundle.putBoolean("share_link", true);
        bundle.putBoolean("share_file", true);
        shareMenuDialog.setArguments(bundle);
        return shareMenuDialog;
    }

    @Override
    public Object createList() {
        return new ArrayList<>();
    }

    @Override
    public synchronized void setLastCrashRequestTime(long j) {
        SharedPreferences sharedPreferences;
        if (f1_2.c() == null || (sharedPreferences = (SharedPreferences) f1_2.c().c) == null) {
            return;
        }
        sharedPreferences.edit().putLong("last_crash_request_started_at", j).apply();
    }

    @Override
    public synchronized void setCrashRateLimit(int i) {
        SharedPreferences sharedPreferences;
        if (f1_2.c() == null || (sharedPreferences = (SharedPreferences) f1_2.c().c) == null) {
            return;
        }
        // The limit is given in seconds and counted from the last crash request.
        long j = i * 1000L + (sharedPreferences != null ? sharedPreferences.getLong("last_crash_request_started_at", 0L) : 0L);
        // For example, a last request at 1,000,000 ms with a limit of 30 gives 1,030,000 ms.
        // Multiplying by 1000L keeps large second counts from overflowing int.
        sharedPreferences.edit().putLong("crashes_rate_limited_until", j).apply();
    }

    @Override
    public synchronized boolean isCrashRateLimited() {
        f1_2 androidPreferencesProvider = f1_2.c();
        if (androidPreferencesProvider == null) {
            return false;
        }
        SharedPreferences sharedPreferences = (SharedPreferences) f1_2.c().c;
        long lastCrashTimestamp = sharedPreferences == null ? 0L : sharedPreferences.getLong("last_crash_request_started_at", 0L);
        SharedPreferences sharedPreferences2 = (SharedPreferences) f1_2.c().c;
        long crashRateLimit = sharedPreferences2 == null ? 0L : sharedPreferences2.getLong("crashes_rate_limited_until", 0L);
        long now = System.currentTimeMillis();
        // Zero means the value was never stored, so no limit applies.
        if (lastCrashTimestamp == 0 || crashRateLimit == 0) {
            return false;
        }
        // Both bounds are exclusive and compared with System.currentTimeMillis(), so stored times
        // must be wall-clock milliseconds.
        return now > lastCrashTimestamp && now < crashRateLimit;
    }

    public synchronized void clearFirstRunAfterUpdate() {
        SharedPreferences sharedPreferences;
        if (f1_2.c() == null || (sharedPreferences = (SharedPreferences) f1_2.c().c) == null) {
            return;
        }
        sharedPreferences.edit().putBoolean("ib_first_run_after_updating_encryptor", false).apply();
    }

    @Override
    public s_2 g(int i) {
        return ProtoBuf$Visibility.valueOf(i);
    }

    public synchronized void setLastCrashTime(long j) {
        SharedPreferences sharedPreferences;
        if (f1_2.c() == null || (sharedPreferences = (SharedPreferences) f1_2.c().c) == null) {
            return;
        }
        sharedPreferences.edit().putLong("last_crash_time", j).apply();
    }

    public void onEvent(String event) {
    }

    public void onEventWithData(String key, com.google.gson.m_2 jsonObject) {
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        // Kind 14 adds last_seen to user. Every other kind passes four statements that add
        // client_side_error_code and grpc_method_name to both network log tables. SQLite rejects
        // adding a column that already exists, so each step must run only once per database.
        switch (this.kind) {
            case 14:
                db.execSQL("ALTER TABLE user ADD COLUMN last_seen INTEGER DEFAULT 0");
                return;
            default:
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

    public SparseIntArray[] getCounters() {
        return null;
    }

    @Override
    public void run() {
        com.bumptech.glide.d_2.f("IBG-BR", "Setting OnSdkDismissCallback");
        MultiRoleHolder.getInstance();
        AppEventsHelper.getInstance();
        BugReportDraft.getInstance();
        com.instabug.library.settings.a.o();
        f_2.a();
    }

    public SparseIntArray[] getCountersForActivity(Activity activity) {
        return null;
    }

    public SparseIntArray[] getDefaultCounters() {
        return null;
    }
}
