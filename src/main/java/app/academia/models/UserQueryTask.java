/*
 * Runs a one-row user profile query against the holder's database and turns the row into a
 * UserProfileModel, or null when the query returns no row. kind decides who owns the pooled query.
 * Kind 0 serves a Room flow that calls call() again after each table change, so the query must
 * survive and is released from finalize. Any other kind runs once and releases the query in the
 * same finally that closes the cursor. Both branches map the same eighteen columns the same way:
 * text columns keep SQL NULL as null, list and object columns go through ActionWrapper parsers,
 * createdAt goes through the holder's DateConverter, and integer flags become three-state
 * Booleans.
 */
package app.academia.models;

import android.database.Cursor;

import com.selritec.dataSources.NonPersistentDB_Impl;
import com.selritec.dataSources.localStore.DateConverter;

import app.data.ActionWrapper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserQueryTask implements Callable {
    /**
     * The query must arrive with its arguments already bound; this task never binds anything and
     * only reads through it.
     */
    public UserQueryTask(AppComponents appComponents, androidx.room.RoomSQLiteQuery query, int i) {
        this.kind = i;
        this.holder = appComponents;
        this.statement = query;
    }

    /**
     * 0 for the flow built in observeProfile, 1 for the single read in getProfile.
     */
    public final int kind;
    public final AppComponents holder;
    /**
     * Pooled query; once released it goes back to Room's pool and must not be run again, which is
     * why kind 0 cannot release it inside call.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    @Override
    public final Object call() {
        // Any kind other than 0, not only 1, falls into the default single-read branch and
        // releases the query when it ends.
        switch (kind) {
            case 0: {
                AppComponents holder = this.holder;
                final androidx.room.RoomSQLiteQuery _statement = statement;
                // The cast requires the holder's database to be a NonPersistentDB_Impl; any other
                // type throws ClassCastException before the query runs.
                final androidx.room.RoomDatabase _db = (NonPersistentDB_Impl) holder.database;
                // No cancellation signal is passed; each flow run opens a fresh cursor on the same
                // retained query.
                final Cursor _cursor = androidx.room.util.DBUtil.query(_db, _statement, false, null);
                try {
                    // Every column index is looked up by name before any row is read.
                    // getColumnIndexOrThrow fails at once on a missing column, so renaming a
                    // column in the table breaks this mapping until these names change as well.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    final int _cursorIndexOfMiddleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
                    final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfAbout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfDepartments = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "departments");
                    final int _cursorIndexOfPrimaryDepartment = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primaryDepartment");
                    final int _cursorIndexOfPictureUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
                    final int _cursorIndexOfResearchInterests = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "researchInterests");
                    final int _cursorIndexOfStats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stats");
                    final int _cursorIndexOfAddress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfPhone = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfPremium = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                    final int _cursorIndexOfAdmin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
                    final int _cursorIndexOfCanToggleAdminPermission = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "canToggleAdminPermission");
                    final UserProfileModel _result;
                    // Only the first row is read and any later rows are ignored; an empty result
                    // takes the null branch below.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        // id is read straight as an int with no null check, unlike every other
                        // column here.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpFirstName;
                        // Each text column repeats this pattern: SQL NULL is kept as null instead
                        // of being read through getString.
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpMiddleName;
                        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                            _tmpMiddleName = null;
                        } else {
                            _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpAbout;
                        if (_cursor.isNull(_cursorIndexOfAbout)) {
                            _tmpAbout = null;
                        } else {
                            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
                        }
                        // The stored departments text, or null for SQL NULL, is handed to
                        // ActionWrapper.parseModelList; what a null or malformed value yields is
                        // decided there.
                        final List _tmpDepartments;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDepartments)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDepartments);
                        }
                        _tmpDepartments = ActionWrapper.parseModelList(_tmp);
                        final DepartmentModel _tmpPrimaryDepartment;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfPrimaryDepartment)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfPrimaryDepartment);
                        }
                        // primaryDepartment is a single stored value turned into one
                        // DepartmentModel by parseModel, while departments above goes through the
                        // list parser.
                        _tmpPrimaryDepartment = ActionWrapper.parseModel(_tmp_1);
                        final String _tmpPictureUrl;
                        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
                            _tmpPictureUrl = null;
                        } else {
                            _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                        }
                        final List _tmpResearchInterests;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfResearchInterests)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfResearchInterests);
                        }
                        // researchInterests goes through parseDataList, a different helper from
                        // the one used for departments, even though both produce a List.
                        _tmpResearchInterests = ActionWrapper.parseDataList(_tmp_2);
                        final UserStatsModel _tmpStats;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfStats)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfStats);
                        }
                        // stats becomes a UserStatsModel through parseInfo, which likewise
                        // receives null when the column is NULL.
                        _tmpStats = ActionWrapper.parseInfo(_tmp_3);
                        final String _tmpAddress;
                        if (_cursor.isNull(_cursorIndexOfAddress)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        // createdAt is boxed as a Long so that a NULL timestamp reaches the
                        // converter as null rather than as 0.
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        final Date _tmpCreatedAt;
                        // The converter is taken from the holder, so every profile read shares the
                        // single DateConverter built in AppComponents.
                        _tmpCreatedAt = ((DateConverter) holder.dateConverter).fromTimestamp(_tmp_4);
                        final Boolean _tmpPremium;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfPremium)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfPremium);
                        }
                        // Flags are stored as integers and mapped to three states: NULL gives
                        // null, 0 gives false, and any other value, e.g. 1 or 2, gives true.
                        if (_tmp_5 == null) {
                            _tmpPremium = null;
                        } else {
                            _tmpPremium = _tmp_5 != 0;
                        }
                        final Boolean _tmpAdmin;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfAdmin)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfAdmin);
                        }
                        if (_tmp_6 == null) {
                            _tmpAdmin = null;
                        } else {
                            _tmpAdmin = _tmp_6 != 0;
                        }
                        // canToggleAdminPermission follows the same rule, so callers must treat
                        // null as unknown; unboxing it straight to boolean would throw
                        // NullPointerException.
                        final Boolean _tmpCanToggleAdminPermission;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfCanToggleAdminPermission)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfCanToggleAdminPermission);
                        }
                        if (_tmp_7 == null) {
                            _tmpCanToggleAdminPermission = null;
                        } else {
                            _tmpCanToggleAdminPermission = _tmp_7 != 0;
                        }
                        // The arguments follow the column order above. The constructor is
                        // positional, so any reorder of its parameters must be matched here and in
                        // the default branch.
                        _result = new UserProfileModel(_tmpId, _tmpFirstName, _tmpMiddleName, _tmpLastName, _tmpDisplayName, _tmpEmail, _tmpAbout, _tmpDepartments, _tmpPrimaryDepartment, _tmpPictureUrl, _tmpResearchInterests, _tmpStats, _tmpAddress, _tmpPhone, _tmpCreatedAt, _tmpPremium, _tmpAdmin, _tmpCanToggleAdminPermission);
                    } else {
                        // When no row has the id, the flow emits null rather than skipping the
                        // update.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query is kept because the flow runs this
                    // branch again, and finalize releases it.
                    _cursor.close();
                }
            }
            // Single-read path used by getProfile. It maps columns exactly as case 0 does and
            // differs only in releasing the query when done.
            default: {
                AppComponents holder = this.holder;
                // The same cast as in case 0, so this path has the same NonPersistentDB_Impl
                // requirement.
                final androidx.room.RoomDatabase _db_1 = (NonPersistentDB_Impl) holder.database;
                final androidx.room.RoomSQLiteQuery _statement_1 = statement;
                // Each call opens its own cursor, so the column indices below are resolved again
                // rather than shared with case 0.
                final Cursor _cursor_1 = androidx.room.util.DBUtil.query(_db_1, _statement_1, false, null);
                try {
                    final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "id");
                    final int _cursorIndexOfFirstName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "firstName");
                    final int _cursorIndexOfMiddleName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "middleName");
                    final int _cursorIndexOfLastName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "lastName");
                    final int _cursorIndexOfDisplayName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "displayName");
                    final int _cursorIndexOfEmail_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "email");
                    final int _cursorIndexOfAbout_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "about");
                    final int _cursorIndexOfDepartments_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "departments");
                    final int _cursorIndexOfPrimaryDepartment_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "primaryDepartment");
                    final int _cursorIndexOfPictureUrl_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "pictureUrl");
                    final int _cursorIndexOfResearchInterests_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "researchInterests");
                    final int _cursorIndexOfStats_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "stats");
                    final int _cursorIndexOfAddress_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "address");
                    final int _cursorIndexOfPhone_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "phone");
                    final int _cursorIndexOfCreatedAt_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "createdAt");
                    final int _cursorIndexOfPremium_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "premium");
                    final int _cursorIndexOfAdmin_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "admin");
                    final int _cursorIndexOfCanToggleAdminPermission_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor_1, "canToggleAdminPermission");
                    final UserProfileModel _result_1;
                    if (_cursor_1.moveToFirst()) {
                        final int _tmpId_1;
                        _tmpId_1 = _cursor_1.getInt(_cursorIndexOfId_1);
                        final String _tmpFirstName_1;
                        if (_cursor_1.isNull(_cursorIndexOfFirstName_1)) {
                            _tmpFirstName_1 = null;
                        } else {
                            _tmpFirstName_1 = _cursor_1.getString(_cursorIndexOfFirstName_1);
                        }
                        final String _tmpMiddleName_1;
                        if (_cursor_1.isNull(_cursorIndexOfMiddleName_1)) {
                            _tmpMiddleName_1 = null;
                        } else {
                            _tmpMiddleName_1 = _cursor_1.getString(_cursorIndexOfMiddleName_1);
                        }
                        final String _tmpLastName_1;
                        if (_cursor_1.isNull(_cursorIndexOfLastName_1)) {
                            _tmpLastName_1 = null;
                        } else {
                            _tmpLastName_1 = _cursor_1.getString(_cursorIndexOfLastName_1);
                        }
                        final String _tmpDisplayName_1;
                        if (_cursor_1.isNull(_cursorIndexOfDisplayName_1)) {
                            _tmpDisplayName_1 = null;
                        } else {
                            _tmpDisplayName_1 = _cursor_1.getString(_cursorIndexOfDisplayName_1);
                        }
                        final String _tmpEmail_1;
                        if (_cursor_1.isNull(_cursorIndexOfEmail_1)) {
                            _tmpEmail_1 = null;
                        } else {
                            _tmpEmail_1 = _cursor_1.getString(_cursorIndexOfEmail_1);
                        }
                        final String _tmpAbout_1;
                        if (_cursor_1.isNull(_cursorIndexOfAbout_1)) {
                            _tmpAbout_1 = null;
                        } else {
                            _tmpAbout_1 = _cursor_1.getString(_cursorIndexOfAbout_1);
                        }
                        final List _tmpDepartments_1;
                        // _tmp_8 through _tmp_15 hold raw column values before conversion,
                        // mirroring _tmp through _tmp_7 in case 0.
                        final String _tmp_8;
                        if (_cursor_1.isNull(_cursorIndexOfDepartments_1)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor_1.getString(_cursorIndexOfDepartments_1);
                        }
                        _tmpDepartments_1 = ActionWrapper.parseModelList(_tmp_8);
                        final DepartmentModel _tmpPrimaryDepartment_1;
                        final String _tmp_9;
                        if (_cursor_1.isNull(_cursorIndexOfPrimaryDepartment_1)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor_1.getString(_cursorIndexOfPrimaryDepartment_1);
                        }
                        _tmpPrimaryDepartment_1 = ActionWrapper.parseModel(_tmp_9);
                        final String _tmpPictureUrl_1;
                        if (_cursor_1.isNull(_cursorIndexOfPictureUrl_1)) {
                            _tmpPictureUrl_1 = null;
                        } else {
                            _tmpPictureUrl_1 = _cursor_1.getString(_cursorIndexOfPictureUrl_1);
                        }
                        final List _tmpResearchInterests_1;
                        final String _tmp_10;
                        if (_cursor_1.isNull(_cursorIndexOfResearchInterests_1)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor_1.getString(_cursorIndexOfResearchInterests_1);
                        }
                        _tmpResearchInterests_1 = ActionWrapper.parseDataList(_tmp_10);
                        final UserStatsModel _tmpStats_1;
                        final String _tmp_11;
                        if (_cursor_1.isNull(_cursorIndexOfStats_1)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor_1.getString(_cursorIndexOfStats_1);
                        }
                        _tmpStats_1 = ActionWrapper.parseInfo(_tmp_11);
                        final String _tmpAddress_1;
                        if (_cursor_1.isNull(_cursorIndexOfAddress_1)) {
                            _tmpAddress_1 = null;
                        } else {
                            _tmpAddress_1 = _cursor_1.getString(_cursorIndexOfAddress_1);
                        }
                        final String _tmpPhone_1;
                        if (_cursor_1.isNull(_cursorIndexOfPhone_1)) {
                            _tmpPhone_1 = null;
                        } else {
                            _tmpPhone_1 = _cursor_1.getString(_cursorIndexOfPhone_1);
                        }
                        final Long _tmp_12;
                        if (_cursor_1.isNull(_cursorIndexOfCreatedAt_1)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor_1.getLong(_cursorIndexOfCreatedAt_1);
                        }
                        final Date _tmpCreatedAt_1;
                        // The same holder converter as in case 0, so the flow and the single read
                        // agree on how timestamps become dates.
                        _tmpCreatedAt_1 = ((DateConverter) holder.dateConverter).fromTimestamp(_tmp_12);
                        final Boolean _tmpPremium_1;
                        final Integer _tmp_13;
                        if (_cursor_1.isNull(_cursorIndexOfPremium_1)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor_1.getInt(_cursorIndexOfPremium_1);
                        }
                        if (_tmp_13 == null) {
                            _tmpPremium_1 = null;
                        } else {
                            _tmpPremium_1 = _tmp_13 != 0;
                        }
                        final Boolean _tmpAdmin_1;
                        final Integer _tmp_14;
                        if (_cursor_1.isNull(_cursorIndexOfAdmin_1)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor_1.getInt(_cursorIndexOfAdmin_1);
                        }
                        if (_tmp_14 == null) {
                            _tmpAdmin_1 = null;
                        } else {
                            _tmpAdmin_1 = _tmp_14 != 0;
                        }
                        final Boolean _tmpCanToggleAdminPermission_1;
                        final Integer _tmp_15;
                        if (_cursor_1.isNull(_cursorIndexOfCanToggleAdminPermission_1)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor_1.getInt(_cursorIndexOfCanToggleAdminPermission_1);
                        }
                        if (_tmp_15 == null) {
                            _tmpCanToggleAdminPermission_1 = null;
                        } else {
                            _tmpCanToggleAdminPermission_1 = _tmp_15 != 0;
                        }
                        _result_1 = new UserProfileModel(_tmpId_1, _tmpFirstName_1, _tmpMiddleName_1, _tmpLastName_1, _tmpDisplayName_1, _tmpEmail_1, _tmpAbout_1, _tmpDepartments_1, _tmpPrimaryDepartment_1, _tmpPictureUrl_1, _tmpResearchInterests_1, _tmpStats_1, _tmpAddress_1, _tmpPhone_1, _tmpCreatedAt_1, _tmpPremium_1, _tmpAdmin_1, _tmpCanToggleAdminPermission_1);
                    } else {
                        // getProfile's suspend call resumes with this null when no profile row has
                        // the id.
                        _result_1 = null;
                    }
                    return _result_1;
                } finally {
                    _cursor_1.close();
                    // The query is released after the cursor closes and inside finally, so an
                    // exception while mapping still returns it to the pool; it must not be used
                    // after this.
                    _statement_1.release();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 frees the query here, because its call never releases it; other kinds
        // already released it in call and defer to Object's finalize.
        switch (kind) {
            case 0: {
                statement.release();
                break;
            }
            default: {
                super.finalize();
                break;
            }
        }
    }
}
