/*
 * Shows a full-screen dialog where the user picks which groups of related papers to bulk-download
 * along with one work. Two independent sources feed it: the work's stored collection row supplies
 * the saved bucket selection, and a coroutine loads the count for each bucket. Each arrival sets
 * its loaded flag and calls rebuildBucketRows, which draws the checkbox rows only once counts
 * exist. Checking a row updates the commit button with the summed count, and committing hands the
 * checked bucket types to the bulk download view model and closes the dialog. A separate pending
 * check hides the bucket list while a bulk download is already pending.
 */
package com.selritec.ui.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.implementation.CollectionRepository
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.models.BulkDownloadBucket
import com.selritec.network.api.TrackingNavPage
import com.selritec.viewModels.CollectionViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.WorkModelViewModel2
import com.selritec.viewModels.WorkViewModelFactory
import app.debug.Assertions
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.academia.models.BulkDownloadCollectionModel
import app.academia.models.BulkDownloadCountsModel
import app.provider.ServiceProvider
import annotation.BulkDownloadItemView
import annotation.CheckedChangeDispatcher

class BulkDownloadDialogFragment : DialogFragment(), FragmentCallback {
  override fun onFragmentAttached(parentFragment: Fragment) {
    childDialogLauncher.showDialog(parentFragment)
  }

  private val childDialogLauncher by lazy { BulkDownloadProvider(this, 0)() as ChildDialogLauncher }

  /**
   * Set from the "WorkId" argument in onCreate, and -1 until then.
   */
  var workId = -1L

  /**
   * Mirrors the rows currently inside bucketListGroup, in display order; it is read when summing
   * the selection and on commit.
   */
  val bucketRows = mutableListOf<BulkDownloadItemView>()

  private lateinit var bucketContainer: ViewGroup
  private lateinit var bucketListGroup: ViewGroup
  private lateinit var commitButton: TextView
  private lateinit var progressBar: ProgressBar

  /**
   * Saved selection from the collection row; null means none is stored, so every row starts
   * checked.
   */
  private var bucketSelection: BulkDownloadCollectionModel? = null
  private var bucketCounts: BulkDownloadCountsModel? = null

  /**
   * Both flags must be true before the spinner is hidden.
   */
  private var isCollectionLoaded = false
  private var areBucketCountsLoaded = false

  /**
   * Filled in onCreate from the application component; the activity-scoped view models below
   * dereference it with !!, so they must not be touched before onCreate runs or when the
   * application has no component.
   */
  var viewModelFactory: ViewModelProvider.Factory? = null
  var collectionViewModel: WorkViewModelFactory? = null
  var logger: LoggingCallbacks? = null

  val workViewModel: CollectionViewModel by viewModels(
    factoryProducer = BulkDownloadProvider(this, 1) as () -> ViewModelProvider.Factory,
  )

  private val bulkDownloadViewModel: PaperMetadataViewModel by activityViewModels(
    factoryProducer = { viewModelFactory!! },
  )

  private val bucketCountViewModel: WorkModelViewModel2 by
    activityViewModels(factoryProducer = { viewModelFactory!! })

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val applicationComponent = (activity?.application as? AcademiaApplication)?.appComponent()
    if (applicationComponent != null) {
      viewModelFactory = applicationComponent.viewModelFactoryProvider.get()
      collectionViewModel =
        WorkViewModelFactory(applicationComponent.workDataSourceProvider.get())
      logger = applicationComponent.loggerProvider.get()
    }

    setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)

    // A fragment with no arguments bundle leaves workId null and closes the dialog.
    val workId = arguments?.getLong("WorkId")
    if (workId != null) {
      this.workId = workId
    } else {
      Assertions.trimStackTrace("WorkId unspecified")
      dismiss()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(R.layout.bulk_download_dialog, container, false)

    bucketContainer = root.findViewById(R.id.bucketContainer)!!
    bucketListGroup = root.findViewById(R.id.bulkDownloadItemGroup)!!
    progressBar = root.findViewById(R.id.dialogProgressSpinner)!!
    commitButton = root.findViewById(R.id.downloadBulkPapersButton)!!

    root.findViewById<View>(R.id.navigationButton)!!
      .setOnClickListener { dismiss() }

    // Observes the stored collection for the view model's workId; a missing row maps to a null
    // selection, so rows default to checked. Every emission rebuilds the rows, so the saved
    // whitelist is applied even if the counts arrived first.
    val model: CollectionViewModel = workViewModel
    (model.collectionRepository as CollectionRepository).collectionDao
      .getCollectionForWorkLiveData(model.workId)
      .map { entity -> entity?.let { BulkDownloadCollectionModel(it) } }
      .observe(viewLifecycleOwner) { collection ->
        bucketSelection = collection
        isCollectionLoaded = true
        rebuildBucketRows()
      }

    val countViewModel: WorkModelViewModel2 = bucketCountViewModel
    val countWorkId = workId
    // postValue lets the result be set from the coroutine whatever thread it resumes on; the load
    // runs in the activity-scoped view model's scope, so it outlives this view.
    val countLiveData = MutableLiveData<BulkDownloadCountsModel?>()
    countViewModel.viewModelScope.launch {
      countLiveData.postValue((workViewModel.collectionRepository as CollectionRepository).loadBulkDownloadCounts(countWorkId))
    }

    countLiveData.observe(viewLifecycleOwner) { counts ->
      bucketCounts = counts
      areBucketCountsLoaded = true
      rebuildBucketRows()
    }

    val collectionModel: CollectionViewModel = workViewModel
    val collectionRepository = collectionModel.collectionRepository as CollectionRepository
    val collectionWorkId = collectionModel.workId
    // The flow emits a single value, so the container is hidden only if a bulk download is pending
    // when the view is created.
    flow { emit(collectionRepository.isBulkDownloadPending(collectionWorkId)) }
      .asLiveData()
      .observe(viewLifecycleOwner) { isPending ->
        bucketContainer.visibility = if (isPending) View.GONE else View.VISIBLE
      }

    // Collects the checked bucket types in row order, for example ITSELF and TOP_RELATED, and
    // passes them with workId to the bulk download view model before closing.
    commitButton.setOnClickListener {
      val buckets = bucketRows.filter { it.checkBox.isChecked }.map { it.bucketType }
      bulkDownloadViewModel.createBulkDownload(workId, buckets)
      dismiss()
    }

    // The spinner stays visible until updateProgressVisibility sees both flags set.
    progressBar.visibility = View.VISIBLE

    return root
  }

  /**
   * Pops the tracking page that onViewCreated pushed.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    ServiceProvider.findNavHost(this)!!.logPop(TrackingNavPage.BULK_DOWNLOAD_CREATION)
  }

  fun updateProgressVisibility() {
    // The spinner stays until both the selection and the counts have arrived
    val visibility = if (isCollectionLoaded && areBucketCountsLoaded) View.GONE else View.VISIBLE

    progressBar.visibility = visibility
  }

  fun updateCommitButton() {
    // Example: ITSELF (1) checked, SAME_AUTHOR (4) checked and TOP_RELATED (7) unchecked give 5,
    // shown in the button label; a total of 0 hides the button.
    val selectedCount =
      bucketRows.sumOf { bucketRow ->
        if (bucketRow.checkBox.isChecked) {
          bucketRow.count
        } else {
          0
        }
      }

    if (selectedCount == 0) {
      commitButton.visibility = View.GONE
    } else {
      commitButton.text = getString(R.string.dialog_bulk_download_go, selectedCount)
      commitButton.visibility = View.VISIBLE
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val dialogWindow: Window? = dialog?.window
    dialogWindow?.attributes?.windowAnimations = R.style.AnimationSlideInFromBottom

    // Logs the page push on the nav host found through the parent; this is skipped when there is
    // no parent fragment.
    val navHost: StackNavFragment? = parentFragment?.let { ServiceProvider.findNavHost(it) }

    navHost?.logPush(TrackingNavPage.BULK_DOWNLOAD_CREATION)
    updateProgressVisibility()
  }

  /**
   * Builds one checkbox row, sets its label and initial state, and appends it to both the layout
   * and bucketRows.
   */
  fun addBucketRow(bucket: BulkDownloadBucket, count: Int) {
    val context = requireContext()
    val view = BulkDownloadItemView(context)
    view.bucketType = bucket

    // The label is either a plain string or a plural taking the count
    val resType = view.resources.getResourceTypeName(bucket.resId)

    // Example: a plurals label with count 3 picks the quantity form for 3 and formats 3 into it;
    // any other resource type leaves the label empty.
    val text =
      when (resType) {
        "string" -> view.resources.getString(bucket.resId)
        "plurals" -> view.resources.getQuantityString(bucket.resId, count, count)
        else -> ""
      }

    val checkBox = view.checkBox
    checkBox.text = text
    checkBox.setOnCheckedChangeListener(CheckedChangeDispatcher(view, 0))

    view.count = count
    // Every check change recomputes the commit button's total.
    view.onCheckedChangeListener = { updateCommitButton() }

    // The work itself is always checked and cannot be unchecked. Other buckets follow the saved
    // whitelist: a listed bucket is checked, a null whitelist leaves it unchecked, and no saved
    // selection checks them all.
    if (bucket == BulkDownloadBucket.ITSELF) {
      view.setChecked(true)
      view.checkEnabled = false
    } else {
      val bucketSelection = bucketSelection
      if (bucketSelection != null) {
        val whitelist = bucketSelection.bucketWhitelist
        view.setChecked(whitelist?.contains(bucket) ?: false)
      } else {
        view.setChecked(true)
      }
    }

    // Only the first row is drawn without a separator.
    view.showSeparator = bucketListGroup.childCount != 0

    bucketListGroup.addView(view)
    bucketRows.add(view)
  }

  /**
   * Redraws the rows from scratch on each call, so repeated calls do not duplicate rows; it does
   * nothing until the counts have loaded.
   */
  fun rebuildBucketRows() {
    val counts = bucketCounts ?: return
    bucketListGroup.removeAllViews()
    bucketRows.clear()

    // The work itself is always listed with count 1; the other buckets follow in a fixed order and
    // are left out when their count is zero or less.
    addBucketRow(BulkDownloadBucket.ITSELF, 1)

    val sameAuthor = counts.sameAuthor
    if (sameAuthor > 0) {
      addBucketRow(BulkDownloadBucket.SAME_AUTHOR, sameAuthor)
    }
    val topRelated = counts.topRelated
    if (topRelated > 0) {
      addBucketRow(BulkDownloadBucket.TOP_RELATED, topRelated)
    }
    val citedByThis = counts.citedByThis
    if (citedByThis > 0) {
      addBucketRow(BulkDownloadBucket.CITED_BY_THIS, citedByThis)
    }
    val citingThis = counts.citingThis
    if (citingThis > 0) {
      addBucketRow(BulkDownloadBucket.CITING_THIS, citingThis)
    }
    val othersAlsoRead = counts.othersAlsoRead
    if (othersAlsoRead > 0) {
      addBucketRow(BulkDownloadBucket.OTHERS_READ, othersAlsoRead)
    }

    if (bucketRows.size > 0) {
      bucketListGroup.visibility = View.VISIBLE
    }

    // Refreshes the button total and the spinner after the rows change.
    updateCommitButton()
    updateProgressVisibility()
  }
}
