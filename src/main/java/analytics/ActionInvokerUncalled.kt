// Holds, verbatim, the branches of ActionInvoker that nothing constructs (kinds 1, 5, 8, 9, 12 and
// the else branch) and whose classes or members exist nowhere in the tree. Kind 4 (AnalyticsFragment's
// connectivity observer) is constructed nowhere either, and the imports at the end named only screens
// and view models that no kept branch uses; kept in ActionInvoker they pulled AnalyticsFragment and
// others into the app's start (FollowViewModel). Kinds 2 and 3 (the DAOs' transactions), 6
// (EditProfilePhotoDialog's photo observer) and 7 (SwpDrawerFragment's paper observer) are in ActionInvoker.
// The build never compiles *Uncalled.* files.

import K3.j_2
import com.selritec.dataSources.implementation.DeleteCollectionContinuation
import com.selritec.ui.fragments.ItemAdapter
import com.selritec.viewModels.DepartmentSuggestionsFlow
import extensions.setBottomMargin

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = value as Continuation<Any?>
                // Kinds 1 to 3 return the DAO result unchanged, so a suspension marker reaches the
                // caller.
                return CollectionMemberWorkDao_Impl.insertMemberDelegate(
                    owner as CollectionMemberWorkDao_Impl,
                    argument as CollectionMemberWork,
                    continuation,
                )
            }
            5 -> {
                val cell = value as DateCellViewHolder
                val paper = cell.paper
                // A cell without a paper leaves everything untouched.
                if (paper != null) {
                    val fragment = owner as BulkDownloadFragment
                    val repo = fragment.viewModelLazy.value.collectionRepository as CollectionRepository
                    // Deletion is launched before the bar is built, and the bar's action receives
                    // the same paper.
                    repo.launch(block = DeleteCollectionContinuation(repo, paper.id, null))
                    val anchor = argument as View
                    val bar = j_2.i(anchor, 2131953080)
                    val handler = ClickDispatcher(9, fragment, paper)
                    bar.k(
                        bar.h.getText(2131953077),
                        handler,
                    )
                    // The dimension is read in pixels, so the margin follows screen density.
                    val bottomPx = anchor.context.resources.getDimensionPixelSize(2131166178)
                    bar.setBottomMargin(bottomPx)
                    bar.f()
                }
                return Unit
            }
            8 -> {
                val query = value as String
                val presenter = owner as SuggestionsPresenter
                val entity = argument as TypeaheadNavEntity
                val networkViewModel = presenter.viewModelLazy.value as NetworkDataViewModel
                return flow(
                    DepartmentSuggestionsFlow(networkViewModel, query, entity.rowId, null),
                )
            }
            9 -> {
                val response = value as SuggestResultsResponse
                val adapter = owner as ItemAdapter
                val entity = argument as NavPageItem
                val results = response.results
                // Presizes from the size when results is a Collection, otherwise to 10.
                val items = ArrayList<NamedIdentity>(if (results is Collection<*>) results.size else 10)
                for (item in results) {
                    // The entity type picks the mapping. Any other type throws, but only when
                    // there is at least one result.
                    val model = if (entity is IntRangeParcelable) {
                        item.toUniversityModel()
                    } else if (entity is TypeaheadNavEntity) {
                        item.toDepartmentModel()
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                    items.add(model)
                }
                adapter.items = items
                adapter.notifyDataSetChanged()
                return Unit
            }
            12 -> {
                val names = value as StructuredName
                val state = argument as LinkedHashMap<*, *>
                return SetAlternativeNamesCoroutine.launchNameUpdate(
                    owner as EditProfileViewModel,
                    state,
                    names,
                )
            }
            else -> {
                val type = value as NetworkType?
                val viewModel = owner as RoutesViewModel
                val localization = argument as Map<*, *>
                // A null type counts as connected. Offline, null routes are applied. Online,
                // stored routes are reused, or else loaded in viewModelScope, which is cancelled
                // with the view model.
                if (type != NetworkType.NONE) {
                    val routes = viewModel.routes
                    if (routes != null) {
                        viewModel.applyRoutes(routes, localization)
                    } else {
                        viewModel.viewModelScope.launch(
                            block = MarketingRoutesContinuation(viewModel, localization, null),
                        )
                    }
                } else {
                    viewModel.applyRoutes(null, localization)
                }
                return Unit
            }

import com.selritec.dataSources.implementation.CollectionRepository
import com.selritec.ui.fragments.AnalyticsFragment
import com.selritec.ui.fragments.BulkDownloadFragment
import com.selritec.ui.fragments.EditProfilePhotoDialog
import com.selritec.ui.fragments.SuggestionsPresenter
import com.selritec.viewModels.EditProfileViewModel
import com.selritec.viewModels.MarketingRoutesContinuation
import com.selritec.viewModels.NetworkDataViewModel
import com.selritec.viewModels.RoutesViewModel
import com.selritec.viewModels.SetAlternativeNamesCoroutine
import app.dispatch.ClickDispatcher
import app.feed.ui.DateCellViewHolder

            4 -> {
                val type = value as NetworkType?
                val fragment = owner as AnalyticsFragment
                @Suppress("UNCHECKED_CAST")
                val lazy = argument as Lazy<View>
                // Only NONE counts as offline. A null type is handled as connected.
                val isOffline = type == NetworkType.NONE
                fragment.isReady = isOffline
                if (!isOffline) {
                    // Reading lazy.value creates the view if it was not created yet.
                    lazy.value.visibility = 8
                    fragment.observeDateRanges()
                }
                return Unit
            }
