/*
 * Builds a developer settings screen: onCreate pulls collaborators from the application's
 * AppComponent, inflates the layout, binds each view and attaches listeners built with this
 * activity and an integer. The host-name controls switch between a read-only label with an edit
 * button and an editable field with a commit button. showHostNameEditor switches to editing, and
 * changeHostName stores the name, repoints p2_2.config and switches back. The debugFeatures field
 * these methods share must be set in onCreate before either runs, and showSnackbar needs
 * coordinatorLayout bound first.
 */
package com.selritec.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.PrefsKind
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.lib.debug.DebugFeatures.PremiumOverrideMode
import com.selritec.managers.AccountsUpdateListener
import com.selritec.managers.PremiumUpgradeHandler
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.managers.logging.DeviceGuidStore
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.t2_2
import app.debug.DebugManager
import app.di.AppComponent
import messages.MessageBar
import app.navigation.NavHost
import app.search.EditorActionHandler
import selection.ItemSelectedHandler
import toolbar.ToolbarHost

class DeveloperActivity : BaseActivity(), NavHost {
    lateinit var appDeviceGuid: DeviceGuidStore

    lateinit var sessionManager: AccountsUpdateListener

    lateinit var configManager: SessionStoreImpl

    lateinit var premiumUpgradeHandler: PremiumUpgradeHandler

    lateinit var dataSource: SharedPrefsStore

    lateinit var debugFeatures: DebugManager

    lateinit var coordinatorLayout: CoordinatorLayout
    lateinit var hostNameLabel: TextView
    lateinit var hostNameEdit: EditText
    lateinit var hostNameEditButton: View
    lateinit var hostNameCommitButton: View
    lateinit var debugHostCheckbox: CheckBox

    /**
     * Returns null, so this screen offers no ToolbarHost to NavHost callers.
     */
    override val toolbarHost: ToolbarHost?
        get() = null

    override fun showAnalytics() {
        t2_2.n("Stub!", null, 6)
    }

    override fun showLibrary() {
        t2_2.n("Stub!", null, 6)
    }

    override fun showSearch() {
        t2_2.n("Stub!", null, 6)
    }

    override fun showNewsfeed() {
        t2_2.n("Stub!", null, 6)
    }

    override fun showCollections() {
        t2_2.n("Stub!", null, 6)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pull the dependencies from the application component by hand
        val component: AppComponent? = (application as? AcademiaApplication)?.appComponent()
        // If the application is not an AcademiaApplication or has no component, every lateinit
        // field stays unassigned, and the reads of appDeviceGuid.guid and debugFeatures below
        // throw UninitializedPropertyAccessException.
        if (component != null) {
            appDeviceGuid = component.deviceGuidProvider.get()
            sessionManager = component.accountsUpdateListenerProvider.get()
            component.networkDataSourceProvider.get()
            component.viewModelFactoryProvider.get()
            configManager = component.sessionListenerProvider.get()
            dataSource = component.sharedPrefsStore()
            component.sharedPrefsStore().getPrefs(PrefsKind.DEVELOPER)
            debugFeatures = component.debugManagerProvider.get()
            // The cast throws ClassCastException if the provided service is not a
            // PremiumUpgradeHandler.
            premiumUpgradeHandler = component.moduleSessionServiceProvider.get() as PremiumUpgradeHandler
        }
        // The layout must be inflated before the findViewById calls below, which would otherwise
        // return null and fail the !! checks.
        setContentView(R.layout.activity_developer)

        coordinatorLayout = findViewById(R.id.coordinatorLayout)!!
        hostNameLabel = findViewById(R.id.hostNameLabel)!!
        hostNameEdit = findViewById(R.id.hostNameEdit)!!
        hostNameEditButton = findViewById(R.id.button_hostname_editor)!!
        hostNameCommitButton = findViewById(R.id.button_hostname_commit)!!
        debugHostCheckbox = findViewById(R.id.debugHostCheckbox)!!

        val logsButton: View = findViewById(R.id.logsButton)!!
        val listView: View = findViewById(R.id.list)!!
        val topicsButton: View = findViewById(R.id.topics)!!
        val premiumButton = findViewById<Spinner>(R.id.premiumSpinner)!!
        val deviceGuid: TextView = findViewById(R.id.deviceGuid)!!
        val mailExportButton: View = findViewById(R.id.button_mail_export)!!
        val leaksButton: View = findViewById(R.id.button_leaks)!!
        val sqlTestButton: View = findViewById(R.id.button_sql_test)!!
        val makeA11yEventButton: View = findViewById(R.id.button_make_a11y_event)!!

        deviceGuid.text = appDeviceGuid.guid
        // Each clickable control gets its own DeveloperClickListener carrying a distinct integer
        // from 0 to 10.
        logsButton.setOnClickListener(DeveloperClickListener(this, 0))
        listView.setOnClickListener(DeveloperClickListener(this, 5))
        topicsButton.setOnClickListener(DeveloperClickListener(this, 6))
        hostNameLabel.setOnClickListener(DeveloperClickListener(this, 7))
        hostNameEditButton.setOnClickListener(DeveloperClickListener(this, 8))
        hostNameCommitButton.setOnClickListener(DeveloperClickListener(this, 9))
        hostNameEdit.setOnEditorActionListener(EditorActionHandler(this, 2))
        hostNameLabel.text = debugFeatures.hostName
        hostNameEdit.setText(debugFeatures.hostName)
        debugHostCheckbox.setOnClickListener(DeveloperClickListener(this, 10))
        debugHostCheckbox.isChecked = debugFeatures.hostEnabled
        premiumButton.adapter = ArrayAdapter(this, R.layout.simple_spinner_item, PremiumOverrideMode.values())
        // The adapter lists PremiumOverrideMode.values() in declaration order, so the stored
        // mode's ordinal is its position: ordinal 1 selects the second entry.
        premiumButton.setSelection(debugFeatures.premiumMode.ordinal)
        premiumButton.onItemSelectedListener = ItemSelectedHandler(this, 1)
        mailExportButton.setOnClickListener(DeveloperClickListener(this, 1))
        leaksButton.setOnClickListener(DeveloperClickListener(this, 2))
        sqlTestButton.setOnClickListener(DeveloperClickListener(this, 3))
        makeA11yEventButton.setOnClickListener(DeveloperClickListener(this, 4))
    }

    /**
     * Hides the label and edit button and shows the field and commit button, which reverses the
     * visibility changes at the end of changeHostName.
     */
    fun showHostNameEditor() {
        hostNameLabel.visibility = View.GONE
        hostNameEditButton.visibility = View.GONE
        hostNameEdit.visibility = View.VISIBLE
        hostNameCommitButton.visibility = View.VISIBLE
        hostNameEdit.requestFocus()
        showSnackbar("Enter host name")
    }

    fun changeHostName(newHostName: String) {
        debugFeatures.hostName = newHostName
        // apply() writes the value asynchronously under the key DebugHostName, alongside the
        // in-memory value set on the line above.
        debugFeatures.prefs.edit().putString("DebugHostName", newHostName).apply()
        val hostname: String? = debugFeatures.hostName
        with(p2_2.config) {
            // hostname was just assigned a non-null String, so the https default is taken only if
            // debugFeatures.hostName reads back null, and a custom host always uses plain http.
            if (hostname != null) {
                scheme = "http"
                host = hostname
            } else {
                scheme = "https"
                host = "research.example"
            }
        }
        // The label shows the argument itself, not the value read back from debugFeatures.
        hostNameLabel.text = newHostName
        showSnackbar("Hostname changed")
        hostNameEdit.visibility = View.GONE
        hostNameCommitButton.visibility = View.GONE
        hostNameLabel.visibility = View.VISIBLE
        hostNameEditButton.visibility = View.VISIBLE
    }

    fun showSnackbar(message: String) {
        // The bar attaches to coordinatorLayout, so this must run only after onCreate has bound
        // that view.
        val snackbar = MessageBar.make(coordinatorLayout, message, -1)
        snackbar.show()
    }
}
