/*
 * Turns JSON text from the reader columns into model objects and, as a migration step, rebuilds
 * surveys_table. The three public parsers share one generic Moshi-based parser and differ only in
 * the target type and in what they give for null. migrate builds four SQL statements and hands
 * them with the database to u_2.t. The statements must run in the order given: create the copy,
 * fill it, drop the old table, then rename the copy.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.u_2
import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import app.academia.models.ReaderActivityModel
import app.academia.models.ReaderEventModel
import app.academia.models.RiSummary
import kotlin.reflect.typeOf
import migration.MigrationStep
import util.StringUtils

object AppDataHelper :
    MigrationStep
{
    // The JSON columns of the cached readers (ReaderModel): a NULL column gives null, and JSON that
    // does not parse is logged with at most its first 1000 characters and gives null.
    @JvmStatic
    fun parseRiSummary(json: String?): RiSummary? = parseReaderColumn(json, typeOf<RiSummary>())

    // Unlike the activities parser, this one gives null for a NULL or unreadable column, so
    // callers must handle null.
    @JvmStatic
    fun parseReaderEvents(json: String?): List<ReaderEventModel>? = parseReaderColumn(json, typeOf<List<ReaderEventModel>>())

    /** The activities are never null in a ReaderModel: a NULL or unreadable column gives an empty list. */
    @JvmStatic
    fun parseReaderActivities(json: String?): List<ReaderActivityModel> =
        parseReaderColumn(json, typeOf<List<ReaderActivityModel>>()) ?: emptyList()

    // The KType keeps generic arguments such as List<ReaderEventModel>, which a Class object would
    // lose, so Moshi can build an adapter for the full type.
    @OptIn(ExperimentalStdlibApi::class)
    private fun <T> parseReaderColumn(json: String?, type: kotlin.reflect.KType): T? = if (json != null) {
        try {
            // fromJson's result is nullable, and a null it returns is passed on unchanged.
            JsonHolder.moshi.adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            t2_2.f("JSON parse error type:" + type + " " + StringUtils.truncate(1000, json), e)
            null
        }
    } else null

    // Recreates surveys_table through a temporary copy with the current schema
    override fun migrate(db: SQLiteDatabase) {
        val tmpTableName = "surveys_table_temp"
        // in_app_rating has DEFAULT 0 and is left out of the copy below, so every copied row gets
        // 0. The column order here differs from the copy list (currentLocale comes before
        // supportedLocales), but the INSERT names its columns, so that order does not matter.
        val createTempTableQuery = "CREATE TABLE IF NOT EXISTS $tmpTableName ( survey_id INTEGER PRIMARY KEY," +
                "survey_type INTEGER," +
                "in_app_rating INTEGER DEFAULT 0 ," +
                "survey_title TEXT," +
                "survey_token TEXT," +
                "conditions_operator TEXT," +
                "answered INTEGER," +
                "dismissed_at INTEGER," +
                "shown_at INTEGER," +
                "isCancelled INTEGER," +
                "attemptCount INTEGER," +
                "eventIndex INTEGER," +
                "shouldShowAgain INTEGER," +
                "paused INTEGER," +
                "sessionCounter INTEGER," +
                "questions TEXT," +
                "thanks_list TEXT," +
                "targetAudiences TEXT," +
                "customAttributes TEXT," +
                "userEvents TEXT," +
                "surveyState TEXT," +
                "surveyTargeting TEXT," +
                "surveyTriggerEvent TEXT," +
                "isLocalized BOOLEAN," +
                "currentLocale TEXT," +
                "supportedLocales TEXT)"

        // SELECT values are matched to the INSERT columns by position, so the two lists must stay
        // in the same order. Every listed column must exist in the old table, or the statement
        // fails.
        val copyToTempQuery = "INSERT INTO $tmpTableName(survey_id," +
                "survey_type," +
                "survey_title," +
                "survey_token," +
                "conditions_operator," +
                "answered," +
                "dismissed_at," +
                "shown_at," +
                "isCancelled," +
                "attemptCount," +
                "eventIndex," +
                "shouldShowAgain," +
                "paused," +
                "sessionCounter," +
                "questions," +
                "thanks_list," +
                "targetAudiences," +
                "customAttributes," +
                "userEvents," +
                "surveyState," +
                "surveyTargeting," +
                "surveyTriggerEvent," +
                "isLocalized," +
                "supportedLocales," +
                "currentLocale)" +
                " SELECT survey_id," +
                "survey_type," +
                "survey_title," +
                "survey_token," +
                "conditions_operator," +
                "answered," +
                "dismissed_at," +
                "shown_at," +
                "isCancelled," +
                "attemptCount," +
                "eventIndex," +
                "shouldShowAgain," +
                "paused," +
                "sessionCounter," +
                "questions," +
                "thanks_list," +
                "targetAudiences," +
                "customAttributes," +
                "userEvents," +
                "surveyState," +
                "surveyTargeting," +
                "surveyTriggerEvent," +
                "isLocalized," +
                "supportedLocales," +
                "currentLocale" +
                " FROM surveys_table"

        // This runs only after the copy, so the rows already sit in the temporary table when the
        // old one goes.
        val dropOldTableQuery = "DROP TABLE IF EXISTS surveys_table"
        // The copy takes the old name, so code that uses surveys_table still finds it after the
        // migration.
        val renameTableQuery = "ALTER TABLE $tmpTableName RENAME TO surveys_table"

        // The statements are passed in the order they must run.
        u_2.t(
            db,
            createTempTableQuery,
            copyToTempQuery,
            dropOldTableQuery,
            renameTableQuery
        )
    }

}
