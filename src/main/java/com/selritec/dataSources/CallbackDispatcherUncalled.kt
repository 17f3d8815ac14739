// Holds, verbatim, the branches of CallbackDispatcher that nothing constructs (cases 3, 4, 13, 14,
// 18 and the else branch: no caller passes those case ids) and whose classes exist nowhere in the
// tree (SplashStateObserver, ProfileSectionAdapter, ArticleCollectionFragment, TypeaheadFragment,
// UniversitySuggestionsFlow, app.feed.ui.ProfileViewHolder). The build never compiles *Uncalled.* files.

import com.selritec.ui.adapters.ProfileSectionAdapter
import com.selritec.ui.fragments.ArticleCollectionFragment
import com.selritec.ui.fragments.TypeaheadFragment
import com.selritec.viewModels.ProfileData
import com.selritec.viewModels.UniversitySuggestionsFlow
import splash.SplashStateObserver
import app.feed.ui.ProfileViewHolder

            3 -> {
                val splashScreenState = value as Boolean

                val activity: SplashActivity = target as SplashActivity

                SplashStateObserver(activity, splashScreenState, activity.lifecycle)
            }

            4 -> {
                val adapter: ProfileSectionAdapter = target as ProfileSectionAdapter
                (value as ProfileData).let {
                    adapter.userNameModel = it.userNameModel
                    adapter.alternativeNamesModel = it.alternativeNamesModel
                    adapter.aboutModel = it.aboutModel
                    adapter.supervisorsModel = it.supervisorsModel
                    adapter.affiliationsModel = it.affiliationsModel
                    adapter.detailsModel = it.detailsModel
                }
                // Items are rebuilt only after all six models are assigned, so buildItems sees one
                // consistent profile.
                adapter.buildItems()
                adapter.notifyChanged()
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
