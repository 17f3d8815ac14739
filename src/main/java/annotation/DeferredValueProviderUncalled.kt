// Branches of the merged provider DeferredValueProvider (see DeferredValueProvider.kt) that nothing in
// this program can reach: the program constructs it only with kinds 14 (ReadersFragment's retry, as
// RetryCallback), 19 (InfoLinksDialog's view-model factory) and 20 (LoginViewModel's login manager).
// Nothing constructs it with kinds 2, 3, 4, 6, 7, 15 or 18, and the types they use (DebugLoggerImpl,
// NotificationDaoImpl, RegisterFragment, p1_2, ...) exist nowhere here. Kinds 8-13, 16 and 17, whose
// screens are built, are back in the provider, so that those kinds return their screen's value
// rather than falling into the login branch. The
// imports of the repositories, AbTest and CursorRowMapper served only the kind comments. These lines are kept as they
// were; the build never compiles this file (the pom excludes *Uncalled.*).
package annotation
import com.selritec.dataSources.localStore.LibraryDatabase_Impl

class DeferredValueProvider {
    override fun invoke(): Any? {
        when (kind) {

import androidx.paging.p1_2
import com.selritec.ui.fragments.RegisterFragment
import android.widget.EditText
import dao.NotificationDaoImpl
import logging.DebugLoggerImpl
import com.selritec.ui.fragments.SingleWorkFragment
import com.selritec.ui.fragments.paperview.WorkDocumentFragment
import com.selritec.dataSources.ABTestRepository
import com.selritec.dataSources.notifications.NotificationRepository
import com.selritec.lib.abtest.AbTest
import app.academia.models.CursorRowMapper
            2 -> {
                val repo = owner as ABTestRepository
                return (repo.logger as DebugLoggerImpl).createLogger(LogTag.AB_TEST)
            }
            3 -> {
                val repo = owner as NotificationRepository
                val dao = repo.notificationDao as NotificationDaoImpl
                val query = pb.a.e(0, "SELECT * FROM NotificationModel ORDER BY date DESC")
                // Names the one table the query reads; keep it in step with the query text.
                val tables = arrayOf("NotificationModel")
                val database = dao.database as LibraryDatabase_Impl
                return CursorRowMapper(dao, query, database, tables, 4)
            }
            4 -> {
                val abTest = owner as AbTest
                // Only sets the flag; nothing is logged here.
                abTest.exposureLogged = true
                return Unit
            }
            6 -> {
                val fragment = owner as SingleWorkFragment
                return (fragment.debugLogger as DebugLoggerImpl)
                    .createLogger(LogTag.SINGLE_WORK_PAGE)
            }
            7 -> {
                val fragment = owner as RegisterFragment
                // List order is first name, last name, username, password.
                return listOf<EditText>(
                    fragment.firstNameEdit, fragment.lastNameEdit,
                    fragment.usernameEdit, fragment.passwordEdit
                )
            }
            15 -> {
                val adapter = owner as p1_2<*, *>
                adapter.E()
                return Unit
            }
            18 -> {
                // Same tag as kind 6, so both fragments log under one tag.
                val fragment = owner as WorkDocumentFragment
                return (fragment.debugLogger as DebugLoggerImpl)
                    .createLogger(LogTag.SINGLE_WORK_PAGE)
            }
        }
    }
}
