package app.core.dispatch


import android.app.Application
import android.content.Context


import app.sidesheet.SideSheetEdgeHelper
import app.ad.TaskHolder
import com.selritec.network.api.ResearchInterestFollowInfo
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.ProfileContentAdapter
import androidx.lifecycle.ViewModelProvider
import com.selritec.viewModels.ResearchInterestViewModel2
import com.selritec.ui.responders.SelectionListener
import com.instabug.library.Feature.State
import com.instabug.library.InstabugColorTheme
import com.instabug.library.InstabugState
import com.soldebex.pdf.controls.t2_2
import app.academia.models.ResearchInterestModel as ResearchInterest
import sdktheme.ThemeTask
import com.selritec.managers.logging.EventLogger
import managers.FeaturesManager as AppFeatures

import java.util.Locale


/**
 * Shared callback implementation; [kind] selects the behaviour of [accept] and the type held in [target].
 */
class CallbackAdapter(@JvmField var target: Any?, @JvmField val kind: Int) :
    SelectionListener, com.instabug.library.networkv2.NetworkManager.Callbacks {

    /** Kind 2 (PushTokenUploader's request): a success runs the task held, BackgroundTask(27). */
    override fun onSucceeded(response: com.instabug.library.networkv2.RequestResponse) {
        (target as Runnable).run()
    }

    /** A failed send leaves the token unsent; the next upload tries again. */
    override fun onFailed(error: Throwable) = Unit

    override fun onSelectionChanged(riModel: ResearchInterest, requestFollow: Boolean) {
        t2_2.n("Profile: Request follow:" + requestFollow + " RI:" + riModel, null, 6)
        val adapter = target as ProfileContentAdapter
        // The view model is updated before the tracking event, so the follow state changes even if
        // logging fails.
        ViewModelProvider(adapter.fragment, adapter.fragment.viewModelFactory)[ResearchInterestViewModel2::class.java].researchInterestRepository.toggleInterest(riModel, requestFollow)
        val actionType = if (requestFollow)
            TrackingActionType.RI_FOLLOWED
        else
            TrackingActionType.RI_UNFOLLOWED
        val targetType = TrackingActionTargetType.CALL_TO_ACTION_BUTTON
        val navPage = TrackingNavPage.USER_PROFILE
        val researchInterestId = riModel.id
        val followInfo = ResearchInterestFollowInfo(researchInterestId).toJsonObject()
        val entityId: Long = researchInterestId.toLong()
        val entityType = TrackingEntityType.REASEARCH_INTEREST
        (adapter.logger as EventLogger).recordActionEvent(
            actionType,
            targetType,
            navPage,
            followInfo,
            entityId1 = entityId,
            entityType = entityType,
        )
    }

    companion object {

        /** Instabug.show: opens the kit's prompt (report a bug, suggest a feature, chat). */
        @JvmStatic
        fun showInstabug() {
            SideSheetEdgeHelper.postApiTask("Instabug.show", com.instabug.library.settings.a(5))
        }

        /** The app menu's feedback entry: the same prompt. */
        @JvmStatic
        fun launchFeedback() = showInstabug()

        @JvmField
        var appContextHolder: Context? = null

        @Volatile
        @JvmField
        var instance: CallbackAdapter? = null

        @JvmStatic
        fun getContext(): Context? {
            // Uses the held context first and falls back to the Application in TaskHolder, then to
            // the application the kit was built with. Returns null if none is set.
            return appContextHolder ?: run {
                TaskHolder.instance?.let { it.target as Application? }
            } ?: com.instabug.library.Instabug.applicationContext()
        }

        @JvmStatic
        fun getLocale(context: Context?): Locale? = SideSheetEdgeHelper.runApiTask("Instabug.getLocale", TaskDispatcher(context, 11), Locale.getDefault()) as Locale?
        @JvmStatic
        fun getColorTheme(): InstabugColorTheme? = SideSheetEdgeHelper.runApiTask("Instabug.getTheme", ThemeTask(5), InstabugColorTheme.InstabugColorThemeLight) as InstabugColorTheme?
        @JvmStatic
        fun isInstabugBuilt(): Boolean = instance != null && TaskDispatcher.getInstance().target as InstabugState? != InstabugState.NOT_BUILT && TaskDispatcher.getInstance().target as InstabugState? != InstabugState.BUILDING
        @JvmStatic
        fun isInstabugFeatureEnabled(): Boolean = isInstabugBuilt() && AppFeatures.getInstance().isFeatureAvailable("INSTABUG") && AppFeatures.getInstance().getFeatureState("INSTABUG") == State.ENABLED
        /** Whether the crash reporting feature is on (DatabaseMigrator's crash checks read it). */
        @JvmStatic
        fun isFeatureEnabled(): Boolean = AppFeatures.getInstance().getFeatureState("CRASH_REPORTING") == State.ENABLED
    }

}
