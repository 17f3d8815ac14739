// Holds, verbatim, the branches of CallbackDispatcher that nothing constructs (cases 3, 13, 14,
// 18 and the else branch: no caller passes those case ids) and whose classes exist nowhere in the
// tree (SplashStateObserver, ArticleCollectionFragment, TypeaheadFragment,
// UniversitySuggestionsFlow, app.feed.ui.ProfileViewHolder). Cases 5, 6 and 7 (at the end, with
// the imports only they used) are constructed nowhere either (the callers pass 8, 9, 10, 11, 12, 15,
// 16, 17, 20 and 22); kept in CallbackDispatcher they pulled WorkListAdapter, MentionsAdapter and
// ProfileContentAdapter into the app's start (FollowViewModel).
// The build never compiles *Uncalled.* files.

import com.selritec.ui.fragments.ArticleCollectionFragment
import com.selritec.ui.fragments.TypeaheadFragment
import com.selritec.viewModels.UniversitySuggestionsFlow
import splash.SplashStateObserver
import app.feed.ui.ProfileViewHolder

            3 -> {
                val splashScreenState = value as Boolean

                val activity: SplashActivity = target as SplashActivity

                SplashStateObserver(activity, splashScreenState, activity.lifecycle)
            }

            13 -> {
                value as View
                val fragment: ArticleCollectionFragment = target as ArticleCollectionFragment

                t2_2.n("Navigate: Home from collection members", null, 6)

                (fragment.requireActivity() as AppNavigator).navigateToHome()
            }
            14 -> {

                value as View
                val fragment: BulkDownloadFragment = target as BulkDownloadFragment
                t2_2.n("Navigate: Newsfeed from BulkDownload", null, 6)
                (fragment.activity as AppNavigator).navigateToHome()
            }
            18 -> {

                val query = value as String
                val fragment: TypeaheadFragment = target as TypeaheadFragment
                // A new flow is built for every query string; nothing is cached here.
                return y0_2(UniversitySuggestionsFlow(
                    fragment.typeaheadViewModel,
                    query,
                    null
                ))
            }
            else -> {

                // Handles every other caseId, including negative ones.
                val stateLiveDatas = value as Set<*>

                (target as ProfileViewHolder).updateFollowState(stateLiveDatas)
            }

// Case 19 (a message shown in a snackbar on the single-work screen): no caller passes it, and the
// container it looks up (R.id.info_message) exists in no layout; SingleWorkFragment.showSnackbar does
// that job.
            19 -> {
                val displayed = value as String

                val fragment: SingleWorkFragment = target as SingleWorkFragment
                val fragmentView: View? = fragment.view
                // The message is dropped silently when the view or the info_message container is
                // missing.
                fragmentView?.findViewById<CoordinatorLayout>(R.id.info_message)?.let {
                    val bar: Snackbar = Snackbar.make(it, displayed, 0)
                    bar.show()
                }
            }

import com.selritec.ui.activities.SplashActivity
import com.selritec.ui.adapters.MentionsAdapter
import com.selritec.ui.adapters.ProfileContentAdapter
import com.selritec.ui.adapters.WorkListAdapter
import com.selritec.ui.fragments.BulkDownloadFragment
import com.selritec.ui.fragments.SingleWorkFragment
import com.selritec.viewModels.MentionData

            5 -> {

                // The cast only checks the type; the user data itself is unused and any change
                // just redraws.
                value as UserData
                (target as WorkListAdapter).notifyDataSetChanged()
            }

            6 -> {

                val activeTab: MentionsAdapter.ActiveTab = value as MentionsAdapter.ActiveTab

                val adapter: MentionsAdapter = target as MentionsAdapter

                adapter.activeTab = activeTab
                // The double-bang throws if the selected tab has no state entry.
                val data = adapter.tabStates[activeTab]!! as MentionData

                // Stays 0 when meta, its counts or this tab's count is missing, which rules out a
                // fetch.
                var i = 0

                val meta = adapter.mentionsState.meta

                if (meta != null) {
                    val counts = meta.counts

                    if (counts != null) {
                        val count = counts.getCount(activeTab)

                        if (count != null) {
                            i = count
                        }
                    }
                }
                if (data.mentions.isEmpty() && i > 0) {
                    // If data is empty and the associated meta object contains counts for the current tab, fetch more
                    val objectCursorId = data.meta?.cursor_id
                    // The cursor id may be null. State is not replaced, so the previous tab's data
                    // stays shown until the fetch returns.
                    adapter.mentionClickListener(activeTab, objectCursorId)
                } else {
                    adapter.mentionsState = data

                    // State is stored either way, but without a user profile only a warning is
                    // logged and no redraw happens.
                    if (data.userProfile == null) {
                        u_2.w("Missing user profile in MentionsAdapter", "Missing user profile in MentionsAdapter")
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            7 -> {

                val userData = value as UserData
                val adapter: ProfileContentAdapter = target as ProfileContentAdapter
                val profile = userData.model
                // Update selected position if the user changed
                if (adapter.selectedPosition != profile?.id) {
                    adapter.selectedPosition = profile?.id
                    adapter.notifyDataSetChanged()
                }
                // Update actions if premium state changed
                val premium = profile?.premium ?: false
                // Both checks are independent, so one update can call notifyChanged twice.
                if (adapter.showActions != premium) {
                    adapter.showActions = premium
                    adapter.notifyDataSetChanged()
                }
            }

