/*
 * EntityInsertAdapter is a Room EntityInsertionAdapter whose kind selects both the SQL text and
 * the code that binds an entity to it. Kind 0 writes ab_test rows, kind 1 writes
 * NotificationModel, kind 2 writes ReaderModel, and every other kind writes UserProfileModel. Room
 * builds the statement from createQuery and then calls bind once per entity, so for each kind the
 * order of placeholders and the binding indices must match column for column. The owner supplies
 * the DateConverter a kind needs: an ApmConfigHandler for kind 2, a MultiRoleHolder for kind 1,
 * and AppComponents for the profile kind. Lists and nested objects are stored as JSON text built
 * with the shared Moshi instance.
 */
package app.config.db

import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter

import com.selritec.dataSources.config.ABTestModel.TestState
import com.selritec.dataSources.localStore.DateConverter
import com.soldebex.pdf.controls.s2_2
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter

import kotlin.reflect.typeOf

import app.reflect4.MultiRoleHolder

import app.deeplink.JsonHolder

import app.academia.models.AppComponents
import app.academia.models.ApmConfigHandler
import app.academia.models.DepartmentModel
import app.academia.models.NotificationModel
import app.academia.models.ReaderActivityModel
import app.academia.models.ReaderEventModel
import app.academia.models.ReaderModel
import app.academia.models.ResearchInterestModel
import app.academia.models.RiSummary
import app.academia.models.UserProfileModel

import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room insertion adapter shared by several DAOs; [kind] selects the entity and its table.
 */
@OptIn(ExperimentalStdlibApi::class)
class EntityInsertAdapter(
    val owner: Any,
    database: RoomDatabase,
    val kind: Int
) : EntityInsertionAdapter<Any>(database) {

    /**
     * The number of placeholders per kind is 11 for notifications, 2 for ab_test, 18 for readers
     * and 18 for profiles. bind fills exactly that many for the same kind.
     */
    override fun createQuery(): String {
        // Any kind other than 0, 1 or 2, such as 3 or -1, falls through to the UserProfileModel
        // statement.
        return when (kind) {
            // INSERT OR IGNORE keeps the existing row when a new row breaks a uniqueness
            // constraint. The incoming notification is then dropped without an error.
            1 -> "INSERT OR IGNORE INTO `NotificationModel` (`id`,`date`,`seen`,`read`,`type`,`workId`,`userId`,`mentionId`,`analytics`,`text`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            // INSERT OR REPLACE deletes a conflicting row and writes the new one, so a later
            // variation for the same key overwrites the earlier one.
            0 -> "INSERT OR REPLACE INTO `ab_test` (`testName`,`testVariation`) VALUES (?,?)"
            // nullif(?, 0) writes NULL into id when the bound id is 0. A ReaderModel with id 0 is
            // therefore stored with a NULL id, while id 42 is stored as 42.
            2 -> "INSERT OR IGNORE INTO `ReaderModel` (`id`,`userId`,`displayName`,`isEngaged`,`isInNetwork`,`isInField`,`mapUrl`,`userPhoto`,`university`,`department`,`position`,`location`,`riSummary`,`views`,`followers`,`readerEvents`,`readerActivities`,`nextCursor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `UserProfileModel` (`id`,`firstName`,`middleName`,`lastName`,`displayName`,`email`,`about`,`departments`,`primaryDepartment`,`pictureUrl`,`researchInterests`,`stats`,`address`,`phone`,`createdAt`,`premium`,`admin`,`canToggleAdminPermission`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Indices start at 1 and follow the column order in createQuery. The value is cast to the
     * kind's model, so a wrong entity type throws ClassCastException.
     */
    override fun bind(statement: SupportSQLiteStatement, value: Any) {
        when (kind) {
            2 -> {
                value as ReaderModel
                statement.bindLong(1, value.id.toLong())
                statement.bindLong(2, value.userId.toLong())
                // Each nullable string binds a SQL NULL when it is missing and text otherwise.
                // Many fields below follow this same pattern.
                value.displayName.let {
                    if (it == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, it)
                    }
                }
                // Booleans are written as 1 or 0. This matches the read in DaoTaskCallable, where
                // any non-zero value counts as true.
                statement.bindLong(4, if (value.isEngaged) 1L else 0L)
                statement.bindLong(5, if (value.isInNetwork) 1L else 0L)
                statement.bindLong(6, if (value.isInField) 1L else 0L)
                value.mapUrl.let {
                    if (it == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, it)
                    }
                }
                value.userPhoto.let {
                    if (it == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindString(8, it)
                    }
                }
                value.university.let {
                    if (it == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindString(9, it)
                    }
                }
                value.department.let {
                    if (it == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindString(10, it)
                    }
                }
                value.position.let {
                    if (it == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindString(11, it)
                    }
                }
                value.location.let {
                    if (it == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindString(12, it)
                    }
                }
                // The owner is cast here even though only the date conversion at the end of this
                // branch uses it. A different owner type fails at this point.
                val readerDao = owner as ApmConfigHandler
                val riSummary = value.riSummary
                val _tmp: String? = try {
                    // If the Moshi encoding throws, the error is passed to t2_2.f and the column
                    // is bound as NULL, so the insert still goes ahead.
                    JsonHolder.moshi.adapter<RiSummary?>(typeOf<RiSummary?>()).toJson(riSummary)
                } catch (e: Exception) {
                    t2_2.f("JSON encode error type:" + riSummary, e)
                    null
                }
                _tmp.let {
                    if (it == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindString(13, it)
                    }
                }
                // The Int counters are widened to Long because SQLite statements bind every
                // integer as a 64-bit value.
                statement.bindLong(14, value.views.toLong())
                statement.bindLong(15, value.followers.toLong())
                val readerEvents = value.readerEvents
                val _tmp_1: String? = try {
                    // readerEvents uses an adapter for a nullable list, so a null list is handed
                    // to Moshi instead of being skipped.
                    JsonHolder.moshi.adapter<List<ReaderEventModel>?>(typeOf<List<ReaderEventModel>?>())
                        .toJson(readerEvents)
                } catch (e: Exception) {
                    t2_2.f("JSON encode error type:" + readerEvents, e)
                    null
                }
                _tmp_1.let {
                    if (it == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindString(16, it)
                    }
                }
                val readerActivities = value.readerActivities
                val _tmp_2: String? = try {
                    // readerActivities uses an adapter for a non-null list type. Any exception
                    // during encoding is caught, and the column is bound as NULL.
                    JsonHolder.moshi.adapter<List<ReaderActivityModel>>(typeOf<List<ReaderActivityModel>>())
                        .toJson(readerActivities)
                } catch (e: Exception) {
                    t2_2.f("JSON encode error type:" + readerActivities, e)
                    null
                }
                _tmp_2.let {
                    if (it == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindString(17, it)
                    }
                }
                // nextCursor goes through the same DateConverter type that DaoTaskCallable reads
                // it back with, using dateToTimestamp to write and fromTimestamp to read. A null
                // result binds NULL.
                val _tmp_3 = (readerDao.dependencies as DateConverter).dateToTimestamp(value.nextCursor)
                _tmp_3.let {
                    if (it == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindLong(18, it)
                    }
                }
            }

            0 -> {
                // Kind 0 expects an ABTestEntity value. The ab_test table (see ConfigDatabase_Impl)
                // keeps one variation per test name; a null variant is stored as "".
                value as ABTestEntity
                statement.bindString(1, value.name)
                statement.bindString(2, value.variant ?: "")
            }

            // Kind 1 takes its DateConverter from the third slot of a MultiRoleHolder owner, which
            // is used only for the notification date.
            1 -> {
                value as NotificationModel
                statement.bindLong(1, value.id.toLong())
                val _tmp = ((owner as MultiRoleHolder).third as DateConverter).dateToTimestamp(value.date)
                _tmp.let {
                    if (it == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindLong(2, it)
                    }
                }
                statement.bindLong(3, if (value.seen) 1L else 0L)
                statement.bindLong(4, if (value.read) 1L else 0L)
                value.type.let {
                    if (it == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindString(5, it)
                    }
                }
                // workId is already a Long and is bound directly, while userId and mentionId are
                // widened to Long with toLong.
                value.workId.let {
                    if (it == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindLong(6, it)
                    }
                }
                value.userId.let {
                    if (it == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, it.toLong())
                    }
                }
                value.mentionId.let {
                    if (it == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, it.toLong())
                    }
                }
                // A nullable Boolean has three stored states: true becomes 1, false becomes 0, and
                // null becomes NULL.
                val _tmp_1 = value.analytics?.let {
                    if (it) 1 else 0
                }
                _tmp_1.let {
                    if (it == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, it.toLong())
                    }
                }
                value.text.let {
                    if (it == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindString(10, it)
                    }
                }
                value.imageUrl.let {
                    if (it == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindString(11, it)
                    }
                }
            }

            else -> {
                // The profile branch handles every kind not matched above and expects a
                // UserProfileModel value.
                value as UserProfileModel
                statement.bindLong(1, value.id.toLong())
                value.firstName.let {
                    if (it == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, it)
                    }
                }
                value.middleName.let {
                    if (it == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindString(3, it)
                    }
                }
                value.lastName.let {
                    if (it == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindString(4, it)
                    }
                }
                value.displayName.let {
                    if (it == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindString(5, it)
                    }
                }
                value.email.let {
                    if (it == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, it)
                    }
                }
                value.about.let {
                    if (it == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, it)
                    }
                }
                // The owner must be AppComponents, which supplies the date converter for
                // createdAt.
                val profileDao = owner as AppComponents
                val departments = value.departments
                // A null departments list skips Moshi and binds NULL. A list that fails to encode
                // is also stored as NULL, so the column cannot tell the two cases apart.
                val _tmp: String? = if (departments != null) {
                    try {
                        JsonHolder.moshi.adapter<List<DepartmentModel>>(typeOf<List<DepartmentModel>>())
                            .toJson(departments as List<DepartmentModel>)
                    } catch (e: Exception) {
                        t2_2.f("JSON encode error type:" + departments, e)
                        null
                    }
                } else {
                    null
                }
                _tmp.let {
                    if (it == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindString(8, it)
                    }
                }
                // primaryDepartment is passed to s2_2.k only when it is present, and the result is
                // bound as text. A missing value binds NULL.
                val _tmp_1 = value.primaryDepartment?.let { s2_2.k(it) }
                _tmp_1.let {
                    if (it == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindString(9, it)
                    }
                }
                value.pictureUrl.let {
                    if (it == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindString(10, it)
                    }
                }
                // researchInterests follows the departments rule: null and failed encoding both
                // end up as NULL, and a successful encode is stored as JSON text.
                val researchInterests = value.researchInterests
                val _tmp_2: String? = if (researchInterests != null) {
                    try {
                        JsonHolder.moshi.adapter<List<ResearchInterestModel>>(typeOf<List<ResearchInterestModel>>())
                            .toJson(researchInterests as List<ResearchInterestModel>)
                    } catch (e: Exception) {
                        t2_2.f("JSON encode error type:" + researchInterests, e)
                        null
                    }
                } else {
                    null
                }
                _tmp_2.let {
                    if (it == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindString(11, it)
                    }
                }
                // stats is handled like primaryDepartment: it is converted by s2_2.k when present
                // and bound as NULL otherwise.
                val _tmp_3 = value.stats?.let { s2_2.k(it) }
                _tmp_3.let {
                    if (it == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindString(12, it)
                    }
                }
                value.address.let {
                    if (it == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindString(13, it)
                    }
                }
                value.phone.let {
                    if (it == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindString(14, it)
                    }
                }
                // createdAt is converted with the AppComponents DateConverter, and a null result
                // binds NULL in column 15.
                val _tmp_4 = (profileDao.dateConverter as DateConverter).dateToTimestamp(value.createdAt)
                _tmp_4.let {
                    if (it == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindLong(15, it)
                    }
                }
                // premium, admin and canToggleAdminPermission each keep three states: 1, 0, or
                // NULL when the Boolean is absent.
                val _tmp_5 = value.premium?.let {
                    if (it) 1 else 0
                }
                _tmp_5.let {
                    if (it == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindLong(16, it.toLong())
                    }
                }
                val _tmp_6 = value.admin?.let {
                    if (it) 1 else 0
                }
                _tmp_6.let {
                    if (it == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindLong(17, it.toLong())
                    }
                }
                val _tmp_7 = value.canToggleAdminPermission?.let {
                    if (it) 1 else 0
                }
                _tmp_7.let {
                    if (it == null) {
                        statement.bindNull(18)
                    } else {
                        statement.bindLong(18, it.toLong())
                    }
                }
            }
        }
    }

}
