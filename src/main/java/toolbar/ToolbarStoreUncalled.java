// Roles of toolbar.ToolbarStore that nothing calls: no code calls getToolbar, loadToolbar or
// filterButtons (the PDF annotation toolbar's stored button layouts), and the classes they use exist
// nowhere here (ToolbarDatabase_Impl, the toolbar DAOs, the toolbar builder). Moved verbatim, with
// the imports only they used, so that ToolbarStore compiles; the build never compiles this file
// (the pom excludes *Uncalled.*).
package toolbar;

import androidx.room.util.CursorUtil;
import dbquery.AnnouncementStorage;
import android.content.Context;
import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.util.ProductDetailsResponseListener;
import app.util.QueryProductDetailsCallback;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;
import com.soldebex.pdf.widget.toolbar.data.ToolbarDatabase;
import com.soldebex.pdf.widget.toolbar.data.ToolbarDatabase_Impl;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import parsing.PathParser;
import toolbardb.ToolbarItemRow;
import toolbardb.ToolbarRow;
import toolbars.DefaultToolbars;

// class ToolbarStore
    public static com.soldebex.pdf.widget.toolbar.builder.a getToolbar(Context context,
            com.soldebex.pdf.widget.toolbar.builder.a builder) {
        // Only a builder whose tag equals the edit toolbar's tag gets its full button list from
        // storage. A null tag here throws NullPointerException.
        if (builder.b.equals(DefaultToolbars.editToolbar.b)) {
            return loadToolbar(context, builder, true);
        }
        return loadToolbar(context, builder, false);
    }

    // Loads the stored buttons of a toolbar, or stores the builder's defaults when the toolbar is not saved yet.
    public static com.soldebex.pdf.widget.toolbar.builder.a loadToolbar(Context context,
            com.soldebex.pdf.widget.toolbar.builder.a builder, boolean isEditToolbar) {
        ToolbarDatabase db = ToolbarDatabase.c(context);
        String toolbarTag = builder.b;
        String toolbarTitle = builder.l(context);
        ProductDetailsResponseListener toolbarDao = db.d();
        // A null tag binds SQL NULL, and id = NULL matches no row, so a null tag always takes the
        // insert path below.
        RoomSQLiteQuery atomicQuery = PathParser.acquire(1, "SELECT * FROM ToolbarEntity WHERE id = ?");
        if (toolbarTag == null) {
            atomicQuery.bindNull(1);
        } else {
            atomicQuery.bindString(1, toolbarTag);
        }
        RoomDatabase toolbarRoomDatabase = (ToolbarDatabase_Impl) toolbarDao.database;
        toolbarRoomDatabase.assertNotSuspendingTransaction();
        Cursor query = AnnouncementStorage.query(toolbarRoomDatabase, atomicQuery);
        ToolbarRow toolbarEntity;
        try {
            int i = CursorUtil.getColumnIndexOrThrow(query, "id");
            int i2 = CursorUtil.getColumnIndexOrThrow(query, "title");
            if (query.moveToFirst()) {
                toolbarEntity = new ToolbarRow(query.getString(i), query.getString(i2));
            } else {
                toolbarEntity = null;
            }
        } finally {
            // Cursor and query are released even when reading a column throws.
            query.close();
            atomicQuery.release();
        }
        if (toolbarEntity != null) {
            QueryProductDetailsCallback toolbarItemDao = db.e();
            RoomSQLiteQuery atomicQuery2 = PathParser.acquire(1, "SELECT * FROM ToolbarItemEntity WHERE toolbarId=? ORDER BY `order` ASC");
            if (toolbarTag == null) {
                atomicQuery2.bindNull(1);
            } else {
                atomicQuery2.bindString(1, toolbarTag);
            }
            RoomDatabase itemRoomDatabase = (ToolbarDatabase_Impl) toolbarItemDao.database;
            itemRoomDatabase.assertNotSuspendingTransaction();
            Cursor query2 = AnnouncementStorage.query(itemRoomDatabase, atomicQuery2);
            ArrayList<ToolbarItemRow> arrayList;
            try {
                int i3 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                int i4 = CursorUtil.getColumnIndexOrThrow(query2, "buttonId");
                int i5 = CursorUtil.getColumnIndexOrThrow(query2, "toolbarId");
                int i6 = CursorUtil.getColumnIndexOrThrow(query2, "order");
                int i7 = CursorUtil.getColumnIndexOrThrow(query2, "buttonType");
                arrayList = new ArrayList<>(query2.getCount());
                while (query2.moveToNext()) {
                    int i8 = query2.getInt(i4);
                    String tag = query2.getString(i5);
                    int i10 = query2.getInt(i6);
                    int i11 = query2.getInt(i7);
                    ToolbarItemRow toolbarItemEntity = new ToolbarItemRow(i8, i10, i11, tag);
                    toolbarItemEntity.id = query2.getInt(i3);
                    arrayList.add(toolbarItemEntity);
                }
            } finally {
                query2.close();
                atomicQuery2.release();
            }
            // The HashSet drops the ORDER BY order. Each button's position travels in its order
            // field instead.
            HashSet<ToolbarItemRow> allTagButtonsList = new HashSet<>(arrayList);
            // For the edit toolbar, every stored row becomes a button appended to the list of
            // builder.j()'s result.
            if (isEditToolbar) {
                com.soldebex.pdf.widget.toolbar.builder.a result = builder.j();
                for (ToolbarItemRow tagButtonEntity : allTagButtonsList) {
                    ToolbarButtonType toolbarButtonType = ToolbarButtonType.valueOf(tagButtonEntity.buttonType);
                    List buttons = result.f;
                    boolean isCheckable = toolbarButtonType.isCheckable;
                    int title = toolbarButtonType.title;
                    int icon = toolbarButtonType.icon;
                    buttons.add(new com.soldebex.pdf.widget.toolbar.builder.d_2(tagButtonEntity.toolbarId, toolbarButtonType,
                            tagButtonEntity.buttonId, isCheckable, title, icon, tagButtonEntity.order));
                }
                return result;
            }
            // For other toolbars the builder's buttons are kept and only take the stored order.
            // Stored rows without a matching button are ignored. Buttons without a row keep their
            // own order.
            com.soldebex.pdf.widget.toolbar.builder.a tagButtons = builder.j();
            HashMap<Integer, ToolbarItemRow> map = new HashMap<>();
            for (ToolbarItemRow tagButtonEntity : allTagButtonsList) {
                map.put(tagButtonEntity.buttonId, tagButtonEntity);
            }
            for (com.soldebex.pdf.widget.toolbar.builder.d_2 obj : (ArrayList<com.soldebex.pdf.widget.toolbar.builder.d_2>) tagButtons.f) {
                if (map.containsKey(obj.d)) {
                    int buttonId = obj.d;
                    obj.k = map.get(buttonId).order;
                    // Removing the entry means only the first button with this buttonId takes the
                    // stored order. A later button with the same id keeps its own.
                    map.remove(Integer.valueOf(buttonId));
                }
            }
            return tagButtons;
        }
        // First load of this toolbar: the toolbar row and one item row per default button are
        // saved, and the builder is returned as given.
        db.d().insert(new ToolbarRow(toolbarTag, toolbarTitle));
        List defaultItems = Collections.unmodifiableList(builder.f);
        ArrayList<ToolbarItemRow> toolbarItems = new ArrayList<>();
        for (int i = 0; i < defaultItems.size(); i++) {
            com.soldebex.pdf.widget.toolbar.builder.d_2 button = (com.soldebex.pdf.widget.toolbar.builder.d_2) defaultItems.get(i);
            toolbarItems.add(new ToolbarItemRow(button.d, button.k, button.c.getValue(), toolbarTag));
        }
        ToolbarItemRow[] itemArray = new ToolbarItemRow[defaultItems.size()];
        toolbarItems.toArray(itemArray);
        db.e().insertAll(itemArray);
        return builder;
    }

    public static ArrayList filterButtons(List buttons) {
        // Works on a copy, so the caller's list is left unchanged.
        ArrayList<com.soldebex.pdf.widget.toolbar.builder.d_2> newButtons = new ArrayList<>(buttons);
        Iterator<com.soldebex.pdf.widget.toolbar.builder.d_2> itr = newButtons.listIterator();
        while (itr.hasNext()) {
            ToolbarButtonType type = itr.next().c;
            if (type == ToolbarButtonType.CUSTOM_CHECKABLE || type == ToolbarButtonType.CUSTOM_UNCHECKABLE || type == ToolbarButtonType.EDIT_TOOLBAR) {
                itr.remove();
            }
        }
        // Keeps only the first button of each type.
        ArrayList<com.soldebex.pdf.widget.toolbar.builder.d_2> result = new ArrayList<>();
        Set<ToolbarButtonType> seen = new HashSet<>();
        // For types A, CUSTOM_CHECKABLE, A, B the result holds the first A and B.
        for (com.soldebex.pdf.widget.toolbar.builder.d_2 obj : newButtons) {
            if (!seen.contains(obj.c)) {
                result.add(obj);
                seen.add(obj.c);
            }
        }
        return result;
    }

// Also moved verbatim: the roles whose interfaces exist nowhere here (ObjectFactory, RateLimiter,
// h_2, ThrowingRunnable, EventCallback, t) and nothing calls (the feedback kit's crash rate limits,
// its SDK-dismiss setup, a protobuf enum lookup), their imports, and the class line as it was:
// public class ToolbarStore implements ObjectFactory, RateLimiter, h_2, ThrowingRunnable, EventCallback, MigrationStep, t {
import threading.ThrowingRunnable;
import android.content.SharedPreferences;
import com.instabug.library.settings.f_2;
import com.soldebex.pdf.controls.f1_2;
import java.util.ArrayList;
import kotlin.coroutines.h_2;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Visibility;
import kotlin.reflect.jvm.internal.impl.protobuf.s_2;
import kotlin.reflect.jvm.internal.impl.protobuf.t;
import events.EventCallback;
import factory.ObjectFactory;
import ratelimit.RateLimiter;
import app.instabug.core.MultiRoleHolder;
import app.data.AppEventsHelper;
import app.reporting2.BugReportDraft;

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

    public void onEventWithData(String key, com.google.gson.m_2 jsonObject) {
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

