/*
 * Turns each page of rows from a Room limit/offset paged query into a list of model objects. The
 * kind set at construction picks the mapping: kinds 0 to 3 build ReaderModel objects from one
 * shared set of reader columns, and any other kind builds NotificationModel objects from
 * notification columns. The object in tertiary supplies the DateConverter used for timestamp
 * columns. It must be an ApmConfigHandler for reader kinds and a MultiRoleHolder otherwise. The
 * paging superclass runs the query and hands each page's cursor to convertRows, which resolves
 * column indices by name and then reads every row in cursor order.
 */
package app.academia.models;

import android.database.Cursor;

import com.selritec.dataSources.localStore.DateConverter;

import app.data.AppDataHelper;
import app.provider.ServiceProvider;
import app.reflect4.MultiRoleHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Paging source whose constructor-time kind fixes two things: which model type convertRows
 * produces and which type tertiary is cast to.
 */
public final class CursorRowMapper extends androidx.room.paging.LimitOffsetPagingSource {
    /**
     * Selects the row mapping in convertRows: 0, 1, 2 and 3 produce ReaderModel rows; every other
     * value, negative ones included, produces NotificationModel rows.
     */
    public final int kind;
    /**
     * Source of the DateConverter, cast inside the row loop rather than here. A mismatch between
     * this object's type and kind therefore surfaces as a ClassCastException at the first row, and
     * an empty page never checks it.
     */
    public final Object tertiary;

    /**
     * The query, database and table names go unchanged to LimitOffsetPagingSource, which adds the
     * limit and offset for each page. obj is kept as tertiary and i as kind.
     */
    public CursorRowMapper(Object obj, androidx.room.RoomSQLiteQuery a_2, androidx.room.RoomDatabase v_Var, String[] strArr, int i) {
        super(a_2, v_Var, strArr);
        this.kind = i;
        this.tertiary = obj;
    }

    @Override // androidx.room.paging.LimitOffsetPagingSource
    public final ArrayList convertRows(Cursor cursor) {
        // Declared outside the switch and reassigned on every row from the cast tertiary object,
        // so each row uses whatever converter that object holds at the time.
        DateConverter dateConverter;
        switch (this.kind) {
            case 0:
                // Lookups go by column name, so the order of columns in the SELECT does not
                // matter. Only the names must match the query's result columns.
                int columnIndexOrThrow = ServiceProvider.getColumnIndexOrThrow(cursor, "id");
                int columnIndexOrThrow2 = ServiceProvider.getColumnIndexOrThrow(cursor, "userId");
                int columnIndexOrThrow3 = ServiceProvider.getColumnIndexOrThrow(cursor, "displayName");
                int columnIndexOrThrow4 = ServiceProvider.getColumnIndexOrThrow(cursor, "isEngaged");
                int columnIndexOrThrow5 = ServiceProvider.getColumnIndexOrThrow(cursor, "isInNetwork");
                int columnIndexOrThrow6 = ServiceProvider.getColumnIndexOrThrow(cursor, "isInField");
                int columnIndexOrThrow7 = ServiceProvider.getColumnIndexOrThrow(cursor, "mapUrl");
                int columnIndexOrThrow8 = ServiceProvider.getColumnIndexOrThrow(cursor, "userPhoto");
                int columnIndexOrThrow9 = ServiceProvider.getColumnIndexOrThrow(cursor, "university");
                int columnIndexOrThrow10 = ServiceProvider.getColumnIndexOrThrow(cursor, "department");
                int columnIndexOrThrow11 = ServiceProvider.getColumnIndexOrThrow(cursor, "position");
                int columnIndexOrThrow12 = ServiceProvider.getColumnIndexOrThrow(cursor, "location");
                int columnIndexOrThrow13 = ServiceProvider.getColumnIndexOrThrow(cursor, "riSummary");
                int columnIndexOrThrow14 = ServiceProvider.getColumnIndexOrThrow(cursor, "views");
                int columnIndexOrThrow15 = ServiceProvider.getColumnIndexOrThrow(cursor, "followers");
                int columnIndexOrThrow16 = ServiceProvider.getColumnIndexOrThrow(cursor, "readerEvents");
                int columnIndexOrThrow17 = ServiceProvider.getColumnIndexOrThrow(cursor, "readerActivities");
                int columnIndexOrThrow18 = ServiceProvider.getColumnIndexOrThrow(cursor, "nextCursor");
                // Presized to the row count of this page; the loop below never adds more than one
                // element per row.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // id, userId, views and followers are read with getInt and no null check,
                    // unlike the text and timestamp columns, so the code treats them as always
                    // present.
                    int i = cursor.getInt(columnIndexOrThrow);
                    int i2 = cursor.getInt(columnIndexOrThrow2);
                    // Each nullable text column is checked with isNull first, so SQL NULL becomes
                    // Java null rather than whatever getString would return.
                    String string = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                    // The three flags are stored as integers: 0 maps to false and any other value
                    // maps to true, so 1 and 2 both give true.
                    boolean z = cursor.getInt(columnIndexOrThrow4) != 0;
                    boolean z2 = cursor.getInt(columnIndexOrThrow5) != 0;
                    boolean z3 = cursor.getInt(columnIndexOrThrow6) != 0;
                    String string2 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                    String string3 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                    String string4 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                    String string5 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                    String string6 = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                    String string7 = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                    String string8 = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                    // The cast sits inside the loop, so a tertiary of another type fails here on
                    // the first row.
                    ApmConfigHandler apmConfigHandler = (ApmConfigHandler) this.tertiary;
                    Object obj = apmConfigHandler.logger;
                    // The riSummary text, possibly null, is parsed into a RiSummary by
                    // AppDataHelper. The readerEvents and readerActivities columns below are
                    // parsed from their text into lists the same way.
                    RiSummary riSummary = AppDataHelper.parseRiSummary(string8);
                    int i3 = cursor.getInt(columnIndexOrThrow14);
                    int i4 = cursor.getInt(columnIndexOrThrow15);
                    List readerEvents = AppDataHelper.parseReaderEvents(cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16));
                    List readerActivities = AppDataHelper.parseReaderActivities(cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17));
                    // nextCursor is kept as a boxed Long so that NULL stays null when it is handed
                    // to fromTimestamp below.
                    Long valueOf = cursor.isNull(columnIndexOrThrow18) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow18));
                    // The converter comes from the handler's dependencies field and turns the
                    // nullable epoch value into a Date.
                    dateConverter = (DateConverter) apmConfigHandler.dependencies;
                    // The 18 constructor arguments must follow ReaderModel's parameter order. Of
                    // the two plain int counters, views is passed before followers, and the
                    // converted nextCursor date comes last.
                    arrayList.add(new ReaderModel(i, i2, string, z, z2, z3, string2, string3, string4, string5, string6, string7, riSummary, i3, i4, readerEvents, readerActivities, dateConverter.fromTimestamp(valueOf)));
                }
                return arrayList;
            // Reads the same reader columns with the same conversions as kind 0. Any change to the
            // reader mapping has to be made in all four reader branches for them to stay alike.
            case 1:
                int columnIndexOrThrow19 = ServiceProvider.getColumnIndexOrThrow(cursor, "id");
                int columnIndexOrThrow20 = ServiceProvider.getColumnIndexOrThrow(cursor, "userId");
                int columnIndexOrThrow21 = ServiceProvider.getColumnIndexOrThrow(cursor, "displayName");
                int columnIndexOrThrow22 = ServiceProvider.getColumnIndexOrThrow(cursor, "isEngaged");
                int columnIndexOrThrow23 = ServiceProvider.getColumnIndexOrThrow(cursor, "isInNetwork");
                int columnIndexOrThrow24 = ServiceProvider.getColumnIndexOrThrow(cursor, "isInField");
                int columnIndexOrThrow25 = ServiceProvider.getColumnIndexOrThrow(cursor, "mapUrl");
                int columnIndexOrThrow26 = ServiceProvider.getColumnIndexOrThrow(cursor, "userPhoto");
                int columnIndexOrThrow27 = ServiceProvider.getColumnIndexOrThrow(cursor, "university");
                int columnIndexOrThrow28 = ServiceProvider.getColumnIndexOrThrow(cursor, "department");
                int columnIndexOrThrow29 = ServiceProvider.getColumnIndexOrThrow(cursor, "position");
                int columnIndexOrThrow30 = ServiceProvider.getColumnIndexOrThrow(cursor, "location");
                int columnIndexOrThrow31 = ServiceProvider.getColumnIndexOrThrow(cursor, "riSummary");
                int columnIndexOrThrow32 = ServiceProvider.getColumnIndexOrThrow(cursor, "views");
                int columnIndexOrThrow33 = ServiceProvider.getColumnIndexOrThrow(cursor, "followers");
                int columnIndexOrThrow34 = ServiceProvider.getColumnIndexOrThrow(cursor, "readerEvents");
                int columnIndexOrThrow35 = ServiceProvider.getColumnIndexOrThrow(cursor, "readerActivities");
                int columnIndexOrThrow36 = ServiceProvider.getColumnIndexOrThrow(cursor, "nextCursor");
                // Same presizing and row-order rules as in kind 0.
                ArrayList arrayList2 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    int i5 = cursor.getInt(columnIndexOrThrow19);
                    int i6 = cursor.getInt(columnIndexOrThrow20);
                    String string9 = cursor.isNull(columnIndexOrThrow21) ? null : cursor.getString(columnIndexOrThrow21);
                    boolean z4 = cursor.getInt(columnIndexOrThrow22) != 0;
                    boolean z5 = cursor.getInt(columnIndexOrThrow23) != 0;
                    boolean z6 = cursor.getInt(columnIndexOrThrow24) != 0;
                    String string10 = cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25);
                    String string11 = cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26);
                    String string12 = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                    String string13 = cursor.isNull(columnIndexOrThrow28) ? null : cursor.getString(columnIndexOrThrow28);
                    String string14 = cursor.isNull(columnIndexOrThrow29) ? null : cursor.getString(columnIndexOrThrow29);
                    String string15 = cursor.isNull(columnIndexOrThrow30) ? null : cursor.getString(columnIndexOrThrow30);
                    String string16 = cursor.isNull(columnIndexOrThrow31) ? null : cursor.getString(columnIndexOrThrow31);
                    // Same per-row cast of tertiary to ApmConfigHandler as in kind 0.
                    ApmConfigHandler apmConfigHandler2 = (ApmConfigHandler) this.tertiary;
                    Object obj2 = apmConfigHandler2.logger;
                    RiSummary riSummary2 = AppDataHelper.parseRiSummary(string16);
                    int i7 = cursor.getInt(columnIndexOrThrow32);
                    int i8 = cursor.getInt(columnIndexOrThrow33);
                    List readerEvents2 = AppDataHelper.parseReaderEvents(cursor.isNull(columnIndexOrThrow34) ? null : cursor.getString(columnIndexOrThrow34));
                    List readerActivities2 = AppDataHelper.parseReaderActivities(cursor.isNull(columnIndexOrThrow35) ? null : cursor.getString(columnIndexOrThrow35));
                    // The nullable nextCursor epoch value is boxed and then converted by the
                    // handler's DateConverter, as in kind 0.
                    Long valueOf2 = cursor.isNull(columnIndexOrThrow36) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow36));
                    dateConverter = (DateConverter) apmConfigHandler2.dependencies;
                    arrayList2.add(new ReaderModel(i5, i6, string9, z4, z5, z6, string10, string11, string12, string13, string14, string15, riSummary2, i7, i8, readerEvents2, readerActivities2, dateConverter.fromTimestamp(valueOf2)));
                }
                return arrayList2;
            // Third copy of the reader mapping; the columns and argument order must stay in step
            // with kind 0.
            case 2:
                int columnIndexOrThrow37 = ServiceProvider.getColumnIndexOrThrow(cursor, "id");
                int columnIndexOrThrow38 = ServiceProvider.getColumnIndexOrThrow(cursor, "userId");
                int columnIndexOrThrow39 = ServiceProvider.getColumnIndexOrThrow(cursor, "displayName");
                int columnIndexOrThrow40 = ServiceProvider.getColumnIndexOrThrow(cursor, "isEngaged");
                int columnIndexOrThrow41 = ServiceProvider.getColumnIndexOrThrow(cursor, "isInNetwork");
                int columnIndexOrThrow42 = ServiceProvider.getColumnIndexOrThrow(cursor, "isInField");
                int columnIndexOrThrow43 = ServiceProvider.getColumnIndexOrThrow(cursor, "mapUrl");
                int columnIndexOrThrow44 = ServiceProvider.getColumnIndexOrThrow(cursor, "userPhoto");
                int columnIndexOrThrow45 = ServiceProvider.getColumnIndexOrThrow(cursor, "university");
                int columnIndexOrThrow46 = ServiceProvider.getColumnIndexOrThrow(cursor, "department");
                int columnIndexOrThrow47 = ServiceProvider.getColumnIndexOrThrow(cursor, "position");
                int columnIndexOrThrow48 = ServiceProvider.getColumnIndexOrThrow(cursor, "location");
                int columnIndexOrThrow49 = ServiceProvider.getColumnIndexOrThrow(cursor, "riSummary");
                int columnIndexOrThrow50 = ServiceProvider.getColumnIndexOrThrow(cursor, "views");
                int columnIndexOrThrow51 = ServiceProvider.getColumnIndexOrThrow(cursor, "followers");
                int columnIndexOrThrow52 = ServiceProvider.getColumnIndexOrThrow(cursor, "readerEvents");
                int columnIndexOrThrow53 = ServiceProvider.getColumnIndexOrThrow(cursor, "readerActivities");
                int columnIndexOrThrow54 = ServiceProvider.getColumnIndexOrThrow(cursor, "nextCursor");
                ArrayList arrayList3 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    int i9 = cursor.getInt(columnIndexOrThrow37);
                    int i10 = cursor.getInt(columnIndexOrThrow38);
                    String string17 = cursor.isNull(columnIndexOrThrow39) ? null : cursor.getString(columnIndexOrThrow39);
                    boolean z7 = cursor.getInt(columnIndexOrThrow40) != 0;
                    boolean z8 = cursor.getInt(columnIndexOrThrow41) != 0;
                    boolean z9 = cursor.getInt(columnIndexOrThrow42) != 0;
                    String string18 = cursor.isNull(columnIndexOrThrow43) ? null : cursor.getString(columnIndexOrThrow43);
                    String string19 = cursor.isNull(columnIndexOrThrow44) ? null : cursor.getString(columnIndexOrThrow44);
                    String string20 = cursor.isNull(columnIndexOrThrow45) ? null : cursor.getString(columnIndexOrThrow45);
                    String string21 = cursor.isNull(columnIndexOrThrow46) ? null : cursor.getString(columnIndexOrThrow46);
                    String string22 = cursor.isNull(columnIndexOrThrow47) ? null : cursor.getString(columnIndexOrThrow47);
                    String string23 = cursor.isNull(columnIndexOrThrow48) ? null : cursor.getString(columnIndexOrThrow48);
                    String string24 = cursor.isNull(columnIndexOrThrow49) ? null : cursor.getString(columnIndexOrThrow49);
                    // Cast per row, so a wrong tertiary type fails on the first row of the page.
                    ApmConfigHandler apmConfigHandler3 = (ApmConfigHandler) this.tertiary;
                    Object obj3 = apmConfigHandler3.logger;
                    RiSummary riSummary3 = AppDataHelper.parseRiSummary(string24);
                    int i11 = cursor.getInt(columnIndexOrThrow50);
                    int i12 = cursor.getInt(columnIndexOrThrow51);
                    List readerEvents3 = AppDataHelper.parseReaderEvents(cursor.isNull(columnIndexOrThrow52) ? null : cursor.getString(columnIndexOrThrow52));
                    List readerActivities3 = AppDataHelper.parseReaderActivities(cursor.isNull(columnIndexOrThrow53) ? null : cursor.getString(columnIndexOrThrow53));
                    Long valueOf3 = cursor.isNull(columnIndexOrThrow54) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow54));
                    dateConverter = (DateConverter) apmConfigHandler3.dependencies;
                    arrayList3.add(new ReaderModel(i9, i10, string17, z7, z8, z9, string18, string19, string20, string21, string22, string23, riSummary3, i11, i12, readerEvents3, readerActivities3, dateConverter.fromTimestamp(valueOf3)));
                }
                return arrayList3;
            // Fourth copy of the reader mapping, with the same columns, conversions and
            // ReaderModel argument order as kind 0.
            case 3:
                int columnIndexOrThrow55 = ServiceProvider.getColumnIndexOrThrow(cursor, "id");
                int columnIndexOrThrow56 = ServiceProvider.getColumnIndexOrThrow(cursor, "userId");
                int columnIndexOrThrow57 = ServiceProvider.getColumnIndexOrThrow(cursor, "displayName");
                int columnIndexOrThrow58 = ServiceProvider.getColumnIndexOrThrow(cursor, "isEngaged");
                int columnIndexOrThrow59 = ServiceProvider.getColumnIndexOrThrow(cursor, "isInNetwork");
                int columnIndexOrThrow60 = ServiceProvider.getColumnIndexOrThrow(cursor, "isInField");
                int columnIndexOrThrow61 = ServiceProvider.getColumnIndexOrThrow(cursor, "mapUrl");
                int columnIndexOrThrow62 = ServiceProvider.getColumnIndexOrThrow(cursor, "userPhoto");
                int columnIndexOrThrow63 = ServiceProvider.getColumnIndexOrThrow(cursor, "university");
                int columnIndexOrThrow64 = ServiceProvider.getColumnIndexOrThrow(cursor, "department");
                int columnIndexOrThrow65 = ServiceProvider.getColumnIndexOrThrow(cursor, "position");
                int columnIndexOrThrow66 = ServiceProvider.getColumnIndexOrThrow(cursor, "location");
                int columnIndexOrThrow67 = ServiceProvider.getColumnIndexOrThrow(cursor, "riSummary");
                int columnIndexOrThrow68 = ServiceProvider.getColumnIndexOrThrow(cursor, "views");
                int columnIndexOrThrow69 = ServiceProvider.getColumnIndexOrThrow(cursor, "followers");
                int columnIndexOrThrow70 = ServiceProvider.getColumnIndexOrThrow(cursor, "readerEvents");
                int columnIndexOrThrow71 = ServiceProvider.getColumnIndexOrThrow(cursor, "readerActivities");
                int columnIndexOrThrow72 = ServiceProvider.getColumnIndexOrThrow(cursor, "nextCursor");
                ArrayList arrayList4 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    int i13 = cursor.getInt(columnIndexOrThrow55);
                    int i14 = cursor.getInt(columnIndexOrThrow56);
                    String string25 = cursor.isNull(columnIndexOrThrow57) ? null : cursor.getString(columnIndexOrThrow57);
                    boolean z10 = cursor.getInt(columnIndexOrThrow58) != 0;
                    boolean z11 = cursor.getInt(columnIndexOrThrow59) != 0;
                    boolean z12 = cursor.getInt(columnIndexOrThrow60) != 0;
                    String string26 = cursor.isNull(columnIndexOrThrow61) ? null : cursor.getString(columnIndexOrThrow61);
                    String string27 = cursor.isNull(columnIndexOrThrow62) ? null : cursor.getString(columnIndexOrThrow62);
                    String string28 = cursor.isNull(columnIndexOrThrow63) ? null : cursor.getString(columnIndexOrThrow63);
                    String string29 = cursor.isNull(columnIndexOrThrow64) ? null : cursor.getString(columnIndexOrThrow64);
                    String string30 = cursor.isNull(columnIndexOrThrow65) ? null : cursor.getString(columnIndexOrThrow65);
                    String string31 = cursor.isNull(columnIndexOrThrow66) ? null : cursor.getString(columnIndexOrThrow66);
                    String string32 = cursor.isNull(columnIndexOrThrow67) ? null : cursor.getString(columnIndexOrThrow67);
                    // Same per-row cast and converter lookup as the other reader branches.
                    ApmConfigHandler apmConfigHandler4 = (ApmConfigHandler) this.tertiary;
                    Object obj4 = apmConfigHandler4.logger;
                    RiSummary riSummary4 = AppDataHelper.parseRiSummary(string32);
                    int i15 = cursor.getInt(columnIndexOrThrow68);
                    int i16 = cursor.getInt(columnIndexOrThrow69);
                    List readerEvents4 = AppDataHelper.parseReaderEvents(cursor.isNull(columnIndexOrThrow70) ? null : cursor.getString(columnIndexOrThrow70));
                    List readerActivities4 = AppDataHelper.parseReaderActivities(cursor.isNull(columnIndexOrThrow71) ? null : cursor.getString(columnIndexOrThrow71));
                    Long valueOf4 = cursor.isNull(columnIndexOrThrow72) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow72));
                    dateConverter = (DateConverter) apmConfigHandler4.dependencies;
                    arrayList4.add(new ReaderModel(i13, i14, string25, z10, z11, z12, string26, string27, string28, string29, string30, string31, riSummary4, i15, i16, readerEvents4, readerActivities4, dateConverter.fromTimestamp(valueOf4)));
                }
                return arrayList4;
            // Reached for any kind other than 0 to 3. Here tertiary must be a MultiRoleHolder
            // whose third field holds the DateConverter.
            default:
                // Notification rows have their own column set. Only id and userId share names with
                // the reader columns.
                int columnIndexOrThrow73 = ServiceProvider.getColumnIndexOrThrow(cursor, "id");
                int columnIndexOrThrow74 = ServiceProvider.getColumnIndexOrThrow(cursor, "date");
                int columnIndexOrThrow75 = ServiceProvider.getColumnIndexOrThrow(cursor, "seen");
                int columnIndexOrThrow76 = ServiceProvider.getColumnIndexOrThrow(cursor, "read");
                int columnIndexOrThrow77 = ServiceProvider.getColumnIndexOrThrow(cursor, "type");
                int columnIndexOrThrow78 = ServiceProvider.getColumnIndexOrThrow(cursor, "workId");
                int columnIndexOrThrow79 = ServiceProvider.getColumnIndexOrThrow(cursor, "userId");
                int columnIndexOrThrow80 = ServiceProvider.getColumnIndexOrThrow(cursor, "mentionId");
                int columnIndexOrThrow81 = ServiceProvider.getColumnIndexOrThrow(cursor, "analytics");
                int columnIndexOrThrow82 = ServiceProvider.getColumnIndexOrThrow(cursor, "text");
                int columnIndexOrThrow83 = ServiceProvider.getColumnIndexOrThrow(cursor, "imageUrl");
                // Presized to the page's row count. An empty cursor returns an empty list.
                ArrayList arrayList5 = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // The notification id is read as a long, where reader ids are ints, and it has
                    // no null check.
                    long j = cursor.getLong(columnIndexOrThrow73);
                    // A NULL date column is passed as null to fromTimestamp. Otherwise the stored
                    // long is converted through the converter held in the holder's third field.
                    Date fromTimestamp = ((DateConverter) ((MultiRoleHolder) this.tertiary).third).fromTimestamp(cursor.isNull(columnIndexOrThrow74) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow74)));
                    // seen and read are non-null integer flags: 0 gives false and any other value
                    // gives true.
                    boolean z13 = cursor.getInt(columnIndexOrThrow75) != 0;
                    boolean z14 = cursor.getInt(columnIndexOrThrow76) != 0;
                    String string33 = cursor.isNull(columnIndexOrThrow77) ? null : cursor.getString(columnIndexOrThrow77);
                    // workId, userId and mentionId are boxed so NULL survives as null. workId is a
                    // Long and the other two are Integers.
                    Long valueOf5 = cursor.isNull(columnIndexOrThrow78) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow78));
                    Integer valueOf6 = cursor.isNull(columnIndexOrThrow79) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow79));
                    Integer valueOf7 = cursor.isNull(columnIndexOrThrow80) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow80));
                    Integer valueOf8 = cursor.isNull(columnIndexOrThrow81) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow81));
                    // analytics becomes a three-state Boolean: NULL gives null, 0 gives false, and
                    // any other value, such as 1 or 7, gives true.
                    Boolean valueOf9 = valueOf8 == null ? null : Boolean.valueOf(valueOf8.intValue() != 0);
                    String string34 = cursor.isNull(columnIndexOrThrow82) ? null : cursor.getString(columnIndexOrThrow82);
                    // Arguments follow NotificationModel's parameter order, ending with the text
                    // and then the nullable imageUrl column.
                    arrayList5.add(new NotificationModel(j, fromTimestamp, z13, z14, string33, valueOf5, valueOf6, valueOf7, valueOf9, string34, cursor.isNull(columnIndexOrThrow83) ? null : cursor.getString(columnIndexOrThrow83)));
                }
                return arrayList5;
        }
    }
}
