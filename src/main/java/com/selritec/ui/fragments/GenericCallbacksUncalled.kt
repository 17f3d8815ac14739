// Roles of com.selritec.ui.fragments.GenericCallbacks that nothing in the running program calls.
// Only kinds 26 and 2 (window insets: MainActivity, SearchTopicsDialogFragment), 23 (then:
// app/instabug/PrefsTask.kt) and 16 (apply: app/dispatch2/DispatchContinuation.kt) are constructed,
// and PrefsTask and DispatchContinuation are themselves constructed nowhere (DispatchContinuation's
// SqliteEventStore exists nowhere). The other roles (opt-in listener, Firebase component factories,
// tab titles, colour inversion, runnables, token provider, the guava/transport Function apply) name
// classes that exist nowhere here. Moved verbatim with the supertypes and imports only they used;
// the build never compiles this file (the pom excludes *Uncalled.*).
package com.selritec.ui.fragments

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import network.TokenProvider
import app.errors3.InstabugSdk
import threading.ThrowingRunnable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.collect.U2_2
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.firestore.FirestoreRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.instabug.bug.BugReporting
import com.soldebex.pdf.ColorPt
import com.soldebex.pdf.controls.z2_2
import config.Formatter
import encoding.ProtoEncoders
import mapping.ResultMapper
import metrics.MetricsReport
import persistence.EventStore
import priority.PriorityMapper
import app.callbacks2.ProviderListener
import app.callbacks2.ProviderResult
import rx.ObservableOperator
import settings.OptInListener
import transport.TransportContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

// supertypes of class GenericCallbacks
    TabLayoutMediator.TabConfigurationStrategy,
    z2_2,
    com.google.common.base.Function<Any?, Any?>,
    ComponentFactory<Any>,
    ThrowingRunnable,
    ObservableOperator,
    OptInListener,
    EventStore,
    TokenProvider,
    ProviderListener,
    ResultMapper {

    override fun onOptInChanged(optedIn: Boolean) {
        InstabugSdk.getInstance().setOptedIn(optedIn)
    }

    override fun accept(value: Any?) {
        when (kind) {
            // For kind 12 the value must be a Throwable. It is logged under the "IBG-BR" tag.
            12 ->  com.bumptech.glide.d_2.h(
                "IBG-BR", "something went wrong while getting Visual User Steps File Observable",
                value as Throwable,
            )

            else -> {
                // For other kinds the value is only cast, so a non-Boolean throws
                // ClassCastException.
                value as Boolean
            }
        }
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            // Kinds 3 and 5 both return the lower bound. Kind 4 returns the upper bound.
            3 -> return (value as U2_2).lowerBound()
            4 -> return (value as U2_2).upperBound()
            5 -> return (value as U2_2).lowerBound()
            15 -> {
                val database: SQLiteDatabase = value as SQLiteDatabase
                // The join with DISTINCT returns each transport context that has at least one
                // event, once. Contexts with no events are left out.
                val cursor2 = database.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf(),
                )
                    try {
                        val arrayList = ArrayList<Any?>()

                        while (cursor2.moveToNext()) {
                            val builder = TransportContext.builder()
                            builder.setBackendName(cursor2.getString(1))
                            // Priority is stored as an int and mapped back through PriorityMapper.
                            builder.priority = PriorityMapper.valueOf(
                                cursor2.getInt(2),
                            )
                            val string = cursor2.getString(3)
                            // extras are stored as Base64 text (flag 0 is Base64.DEFAULT). A NULL
                            // column gives null extras.
                            val bytes = if (string != null) Base64.decode(
                                string,
                                0,
                            ) else null
                            builder.extras = bytes
                            arrayList.add(builder.build())
                        }
                        return arrayList
                    } finally {
                        // The cursor is closed even if decoding or building throws.
                        cursor2.close()
                    }
            }
            // Kind 16 is true when the cursor has at least one row.
            16 -> return (value as Cursor).count > 0
            else -> {
                val report = value as MetricsReport

                val encoder = ProtoEncoders.ENCODER

                val byteArrayOutputStream = ByteArrayOutputStream()
                // An IOException is not rethrown. The bytes written before it are returned,
                // possibly none.
                try {
                    encoder.encode(report, byteArrayOutputStream)
                } catch (e: IOException) {
                }
                return byteArrayOutputStream.toByteArray()
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes LibraryTabsFragment.tabs, and each entry must be a TabPage.
        tab.setText((LibraryTabsFragment.tabs[position] as TabPage).titleId)
    }

    override fun c(pt: ColorPt): ColorPt {
        return ReflowSetupCoroutine.invertColor(pt)
    }

    override fun create(container: ComponentContainer): Any {
        when (kind) {
            6 -> return FirestoreRegistrar.a(container)
            8 -> return FirebaseSessionsRegistrar.b(container)
            9 -> return FirebaseSessionsRegistrar.a(container)
            17 -> return AbtRegistrar.a(container)
            18 -> return FirebaseInstallationsRegistrar.a(container)
            26 -> return ExecutorsRegistrar.a.get() as ScheduledExecutorService
            27 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            28 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> {
                // All unlisted kinds return the UI executor.
                ExecutorsRegistrar.a
                return UiExecutor.INSTANCE
            }
        }
    }

    override fun onProviderReady(result: ProviderResult?) {}

    override val token: String
        get() = Formatter.getInstance().token

    override fun run() {
        when (kind) {
            10 -> BugReporting.c()
            else -> BugReporting.m()
        }
    }
