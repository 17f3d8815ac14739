/*
 * Runs attachment downloads as an Android started service. Each "GetDocument" command becomes a
 * DownloadRequest, which is either satisfied from an existing local document row or recorded as
 * REQUESTED and scheduled. View requests take a single pending slot and start a job at once,
 * cancelling the oldest job when two are running; library requests wait in a newest-first queue
 * that a job drains only while it is the sole active job. A download fetches the body on the IO
 * dispatcher, streams it into a "Docs" folder under the files or cache directory, and records the
 * started, progress, finished or failed state in the local document table. The queues, job list
 * and id sets are changed on the main thread, because the scope is a MainScope and the IO-side
 * code switches back to Dispatchers.Main to touch them.
 */
package com.selritec.dataSources

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import androidx.fragment.app.u_2
import app.academia.models.WorkModel
import app.deeplink.DebugLogManager
import app.deeplink.DebugLogger
import com.selritec.AcademiaApplication
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.dataSources.localStore.LocalDocument.StorageType
import com.selritec.dataSources.localStore.LocalDocumentDao
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.managers.NotificationTracker
import com.selritec.managers.logging.EventLogger
import com.selritec.network.NetworkManager2
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.dataSources.AttachmentDataSource
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.Retrofit
import types.typeName
import util.toLogString
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.TreeSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

class DownloadService : Service(), CoroutineScope {

  /**
   * These are set only in onCreate, and only when the application is an AcademiaApplication with a
   * component; otherwise reading them throws UninitializedPropertyAccessException.
   */
  private lateinit var logger: EventLogger
  private lateinit var appConfig: NotificationTracker
  private lateinit var debugLogger: DebugLogger
  private lateinit var documentDataSource: AttachmentDataSource
  private lateinit var localDocumentDao: LocalDocumentDao
  /** The notifier of finished downloads and the event recorder, as the download coroutines read them. */
  internal val downloadEventManager: NotificationTracker get() = appConfig
  internal val eventRecorder: EventLogger get() = logger

  private val scope = MainScope()
  /**
   * Every bare launch in this class runs in a MainScope, so it runs on Dispatchers.Main under a
   * SupervisorJob. A failing child does not cancel its siblings, and cancel() in onDestroy stops
   * them all.
   */
  override val coroutineContext: CoroutineContext get() = scope.coroutineContext

  /**
   * Jobs made by startDownloadJob. A job removes itself when drainQueue returns, and enqueue
   * removes and cancels the first entry to keep at most two.
   */
  private val activeJobs = mutableListOf<Job>()
  /**
   * Ordered newest requestTime first, so pollFirst() serves the most recent library request. Two
   * requests with equal requestTime are ordered by attachmentId.
   */
  internal val libraryQueue = TreeSet<DownloadRequest>(compareByDescending<DownloadRequest> { it.requestTime }.thenBy { it.attachmentId })
  /**
   * Holds a single view request. A later view request replaces one that no job has taken yet, and
   * the next drainQueue to run takes it.
   */
  private var pendingViewRequest: DownloadRequest? = null
  /**
   * Ids whose running download should be moved to APP_LOCAL storage. useExistingDocument adds
   * them; onDownloadFinished (which then moves the file) or markFailed removes them.
   */
  private val storageUpgradeIds = hashSetOf<Long>()
  /**
   * Ids this service instance began downloading, used to tell a live IN_PROGRESS row from one left
   * by an earlier process. Ids are only added, so the set lasts as long as the instance.
   */
  private val startedIds = hashSetOf<Long>()

  /**
   * Returning null means clients can only start this service, not bind to it.
   */
  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  /**
   * Dependencies come from the application component. The DAO is fetched outside the let, so it is
   * set even when the component is absent.
   */
  override fun onCreate() {
    super.onCreate()

    (application as? AcademiaApplication)?.appComponent()?.let { component ->
      logger = component.analyticsTracker.get()
      appConfig = component.pagerSource.get()
      debugLogger = component.serializer.get()
      val academiaApi: AcademiaNoAuthApi =
          component.dialogInstanceFactory.get() as AcademiaNoAuthApi
      val networkManager: NetworkManager2 = component.repository.get()
      documentDataSource = AttachmentDataSource(academiaApi, networkManager)
    }

    localDocumentDao = LibraryDatabase.getDatabase(this).localDocumentDao()

  }

  override fun onDestroy() {
    super.onDestroy()
    cancel("Service destroyed")
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)
    val command = intent?.getStringExtra("command")
    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "processing command $command")
    when (command) {
      "GetDocument" -> {
        // A missing extra gives 0, which matches no attachment and is handled by the lookup below.
        val attachId = intent!!.getLongExtra("attachId", 0)
        val work : WorkModel? = intent.getParcelableExtra<WorkModel>("workModel")
        if ( work == null ) {
          u_2.w("No work specified in download request", "No work specified in download request")
        }
        else {
          // Null attachments and an unknown id both give null here.
          val attach = work.attachments?.find { it.id == attachId }
          if ( attach == null ) {
            t2_2.o(6, "No attachment Id $attachId in work ${work.workId}", null)
          }
          else {
            val storageType =
                StorageType.valueOf(intent.getIntExtra("storageType", -1))
            val typeInt = intent.getIntExtra("downloadType", -1)
            // An unknown downloadType integer makes this throw out of onStartCommand.
            val downloadType = DownloadType.fromInt(typeInt) ?: throw
            IllegalArgumentException("Invalid download type $typeInt" )

            // requestTime is the current time, and it decides the order of the library queue.
            val request = DownloadRequest(attachId, work.workId, attach.fileName, storageType, downloadType, Date())
            // The launch only schedules enqueue on the main thread; the work runs after
            // onStartCommand returns.
            launch {
              enqueue(request)
            }
          }
        }
      }
      else -> {
        t2_2.o(6, "Invalid command '$command'", null)
      }
    }

    // START_NOT_STICKY keeps the system from recreating the service with a null intent after it
    // kills the process.
    return START_NOT_STICKY
  }


  private suspend fun enqueue(request: DownloadRequest) {

    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "addToQueue $request")

    if ( useExistingDocument(request) ) {
      return
    }

    // The row starts with no path and zero sizes; later callbacks fill them in as the download
    // proceeds.
    localDocumentDao.insert(LocalDocument(request.attachmentId,
                                          request.workId,
                                          path = null,
                                          extension = null,
                                          contentType = null,
                                          size = 0,
                                          totalSize = 0,
                                          downloadDate = request.requestTime,
                                          status = LocalDocument.Status.REQUESTED,
                                          storageType = request.storageType,
                                          error = null))

    when (request.downloadType) {
      DownloadType.VIEW -> {
        q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "addViewRequest $request")
        pendingViewRequest = request
        // make room for new request
        while (activeJobs.size >= 2) {
          val job = activeJobs.first()
          q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "At job limit, cancelling one")
          activeJobs.remove(job)
          job.cancel()
        }
        startDownloadJob()
      }
      else -> {
        q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "addLibraryRequest $request")
        libraryQueue.add(request)
        (debugLogger as DebugLogManager).print(LogTag.DOWNLOAD_SERVICE, "job count ${activeJobs.size}", 0)
        // A running job that reaches the library loop re-checks the queue on every pass, so it
        // also serves this request.
        if ( activeJobs.isEmpty() ) {
          startDownloadJob()
        }
      }
    }

  }

  private suspend fun drainQueue() {

    // The view request is served first, before any library work in this job.
    pendingViewRequest?.let {
      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "starting view download $it")
      pendingViewRequest = null
      performDownload(it)
    }

    // This job is already in activeJobs (it is added before its body runs), so a size of 1 means
    // no other job is active.
    if ( activeJobs.size != 1 ) {
      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "another job still active, not doing library downloads yet")
      return
    }
    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "starting library downloads")

    // Emptiness is checked on every pass, so requests added during a download, including requeued
    // cancelled ones, are served by the same job. For requestTime t1 < t2, t2 comes out first.
    while (libraryQueue.isNotEmpty()) {
      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "library queue count: ${libraryQueue.size}")
      performDownload(libraryQueue.pollFirst()!!)
    }
  }

  /**
   * A `filename*=` segment does not match, because its prefix differs. The result is null when the
   * header or a filename segment is absent.
   */
  private fun parseFileName(headers: Headers): String? {
    headers["Content-Disposition"]?.let {
      it.split(";").forEach { it ->
        it.trim().let {
          // The segment is matched case-insensitively. Surrounding quotes are removed, so
          // `filename="a.pdf"` yields `a.pdf`.
          if (it.startsWith("filename=", true)) {
            return it.removePrefix("filename=").trim('"')
          }
        }
      }
    }
    return null
  }

  /**
   * Either separator is accepted. Example: "x/y\\z.pdf" gives "y\\z.pdf" after the first call and
   * "z.pdf" after the second.
   */
  private fun lastPathSegment(name: String): String {
    return name.substringAfterLast('/').substringAfterLast('\\')
  }

  /**
   * Examples: (42, "report", "pdf") gives "report-42.pdf", and (42, null, null) gives "DOC-42".
   * The id keeps files of different attachments apart.
   */
  private fun buildFileName(attachId: Long, fileName_: String?, ext: String?): String {
    val fileName = fileName_ ?: "DOC"
    return "$fileName-$attachId${ext?.let{ ".$it" } ?: ""}"
  }


  private suspend fun downloadFile(request: DownloadRequest, response: Success2) {
    var input: InputStream? = null
    var output: FileOutputStream? = null
    var file: File? = null

    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "loadFromConnection $request")

    try {

      val headers = response.response.headers
      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "response headers ${headers.toLogString()}")

      val body = response.value as ResponseBody
      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "response body type ${body.typeName()}")


      val contentType = body.contentType()?.toString()
      // OkHttp returns -1 when the length is unknown, and that value is stored as the total size.
      val contentLength = body.contentLength()

      // A name carried by the request wins over the Content-Disposition header.
      val fileName = (request.fileName ?: parseFileName(headers))?.let { lastPathSegment(it) }
      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "content disposition filename $fileName")
      // Examples: "a.b.pdf" gives part "a.b" and extension "pdf"; "readme" has no dot, so the part
      // is "readme" and the extension is null.
      val fileNamePart = fileName?.substringBeforeLast(".")
      val extension = fileName?.takeIf { it.contains('.') }?.substringAfterLast(".")
      val localFilename = buildFileName(request.attachmentId, fileNamePart, extension )

      val context = application
      // The when is exhaustive over StorageType, so a new storage type needs a branch here and in
      // moveDocument.
      val docsDirectory = when (request.storageType) {
        StorageType.APP_LOCAL -> File(context.filesDir, "Docs")
        StorageType.CACHE -> File(context.cacheDir, "Docs")
      }

      if (!docsDirectory.exists()) {
        // mkdir creates only the final "Docs" level under the existing files or cache directory.
        docsDirectory.mkdir()
      }

      file = File(docsDirectory, localFilename)
      // Opening the stream truncates any existing file with the same name.
      output = FileOutputStream(file)

      val path = file.absolutePath
      // The row becomes IN_PROGRESS with its path before any body bytes are read.
      onDownloadStarted(request, path, extension, contentType, contentLength)

      input = body.source().inputStream()

      var downloadedSize = 0L
      val data = ByteArray(8 * 1024)
      var count: Int
      var progressReported = 0L

      while (true) {
        count = input.read(data)
        if (count > 0) {
          downloadedSize += count
          output.write(data, 0, count)
          // The first chunk is reported at once because the threshold starts at 0. Example with 8
          // KiB reads: a report at 8 KiB sets the next threshold to 264 KiB.
          if ( downloadedSize >= progressReported ) {
            onDownloadProgress(request, downloadedSize, contentLength)
            progressReported = downloadedSize + 256 * 1024
          }
        }
        // read returns -1 only at end of stream. With a non-empty buffer it otherwise blocks until
        // at least one byte arrives.
        if (count == -1) {
          break
        }
      }

      output.flush()

      val endTime = SystemClock.elapsedRealtime()
      // startedAt is set before the fetch call and completedAt after it, so firstRequest is the
      // time the call took and downloading is the time spent streaming the body. A missing mark
      // counts as 0.
      val totalTime = endTime - (request.startedAt ?: 0L)
      val firstRequestTime = (request.completedAt ?: 0L) - (request.startedAt ?: 0L)
      val downloadTime = endTime - (request.completedAt ?: 0L)

      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE,
          "Download finished local:%s size:%d total:%dms firstRequest:%dms downloading:%dms".format(file.name, downloadedSize,
                                                                          totalTime, firstRequestTime,
                                                                          downloadTime)
      )

      // The size comes from file.length(), the bytes on disk, rather than from the counted total.
      onDownloadFinished(request, path, contentType, file.length())

      withContext(Dispatchers.Main) {
        appConfig.notifyFileAvailable(request, file)
      }

    } catch (e: IOException) {
      markFailed(request, LocalDocument.Error.NETWORK )
    } catch ( e: CancellationException ) {
      // This branch has to come before the generic Exception catch, because CancellationException
      // is an IllegalStateException and would otherwise land there.
      t2_2.n("download cancelled, attachId:${request.attachmentId}", null, 6)
      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "request cancelled: $request")
      // The job is cancelled, so the row is written without cancellation; a cancelled write would
      // leave it IN_PROGRESS for good.
      withContext(NonCancellable) { markFailed(request, LocalDocument.Error.CANCELLED ) }
      // The partial file is removed so that no truncated copy stays on disk.
      file?.let {
        it.delete()
      }
      // Requeue app-local requests so they are picked up at the next opportunity
      if ( request.storageType == StorageType.APP_LOCAL ) {
        q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "placing back into queue")
        // NonCancellable lets the thread switch run inside the cancelled job. The request keeps
        // its original requestTime, so it sorts where it did before.
        withContext(NonCancellable + Dispatchers.Main) { libraryQueue.add(request) }
      }
    } catch (e: Exception) {
      // This also catches a ClassCastException from the ResponseBody cast above.
      t2_2.f("download failed, attachId:${request.attachmentId} $e", e)
      markFailed(request, LocalDocument.Error.OTHER)
      file?.let {
        it.delete()
      }
    } finally {
      // Streams are closed on every path, including cancellation.
      output?.close()
      input?.close()
    }

  }

  private suspend fun moveDocument(id : Long, path: String?, newStorageType : StorageType) : Boolean {
    if ( path == null ) {
      return false
    }
    val oldFile = File(path)
    // Only '/' is used, so the new file keeps the same name under the target "Docs" directory.
    val fileName = path.substringAfterLast("/")

    val docsDirectory = when (newStorageType) {
      StorageType.APP_LOCAL -> File(filesDir, "Docs")
      StorageType.CACHE -> File(cacheDir, "Docs")
    }

    if (!docsDirectory.exists()) {
      docsDirectory.mkdir()
    }

    val newFile = File(docsDirectory, fileName)
    q2_2.g(debugLogger, LogTag.DOCUMENT_STORE, "moveDocument $id $path to $newStorageType ${newFile.absolutePath}")
    return withContext(Dispatchers.IO) {
      // renameTo reports failure by returning false, not by throwing. A moved file's row takes
      // its new path and storage type.
      oldFile.renameTo(newFile).also { moved -> if ( moved ) localDocumentDao.updateStorageType(id, newFile.absolutePath, newStorageType) }
    }
  }

  private suspend fun markFailed(request: DownloadRequest, error: LocalDocument.Error) {

    // Sizes are reset to zero along with the FAILED status.
    localDocumentDao.updateStatus(request.attachmentId, size = 0L, totalSize = 0L,
                                  status = LocalDocument.Status.FAILED, error = error )
    // NonCancellable makes sure a pending storage upgrade is dropped even when the failure comes
    // from cancellation.
    withContext(NonCancellable + Dispatchers.Main) { storageUpgradeIds.remove(request.attachmentId) }
  }

  private suspend fun onDownloadFinished(request: DownloadRequest, path: String, contentType: String?, size: Long) {
    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "onDownloadFinished $request $path $contentType $size")
    // remove returns true only if the id was present, so the move happens at most once, and it
    // happens before the status becomes FINISHED.
    if ( withContext(Dispatchers.Main) { storageUpgradeIds.remove(request.attachmentId) } ) {
      moveDocument(request.attachmentId, path, StorageType.APP_LOCAL)
    }
    localDocumentDao.updateStatus(request.attachmentId, size = size, totalSize = size,
                                  status = LocalDocument.Status.FINISHED, error = null)

    withContext(Dispatchers.Main) {
      appConfig.notifyDownloadFinished(request)
    }
  }

  // Announces finished downloads once the library queue is empty: in-app toasts on the started
  // main screens, else a system notification.
  private suspend fun NotificationTracker.notifyDownloadFinished(request: DownloadRequest) =
      coroutineScope { NotifyDownloadFinishedCoroutine(this@DownloadService, request).invoke(this) }

  // Records the completed download with the size of the file on disk.
  private suspend fun NotificationTracker.notifyFileAvailable(request: DownloadRequest, file: File) =
      logDownloadCompletionAction(this@DownloadService, request, file)

  /**
   * This is called from the IO dispatcher inside downloadFile, so the DAO write runs off the main
   * thread.
   */
  private fun onDownloadProgress(request: DownloadRequest, downloadedSize: Long, totalSize: Long ) {
    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "onDownloadProgress $request: $downloadedSize of $totalSize")
    localDocumentDao.updateSize(request.attachmentId, downloadedSize)
  }

  private suspend fun onDownloadStarted(request: DownloadRequest, path: String, extension: String?, contentType: String?, contentLength: Long) {
      q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "onDownloadStarted $request $path $extension $contentType $contentLength")
      // totalSize stores contentLength as given, including -1 when the length is unknown.
      localDocumentDao.updateFile(request.attachmentId, Date(), path, extension, contentType, totalSize = contentLength, status = LocalDocument.Status.IN_PROGRESS)
  }

  private suspend fun performDownload(request: DownloadRequest) {

    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "performDownload $request")
    // startedAt and startedIds are set on the calling main thread, before the switch to IO.
    request.startedAt = SystemClock.elapsedRealtime()
    startedIds.add(request.attachmentId)

    withContext(Dispatchers.IO) {
      // Cache-storage requests go through the view call; every other storage type downloads.
      val response = if (request.storageType != StorageType.CACHE) documentDataSource.attachmentDataSourceFetch(request.attachmentId)
          else documentDataSource.attachmentDataSourceView(request.attachmentId)
      request.completedAt = SystemClock.elapsedRealtime()
      // Any response that is not Success2 marks the row as a network failure.
      if (response is Success2) {
        downloadFile(request, response)
      } else {
        markFailed(request, LocalDocument.Error.NETWORK)
      }
    }
  }

  /*
   * Each download job works through the queue, then leaves the active list
   */

  private fun startDownloadJob() {

    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "startDownloadJob")

    // Dispatchers.Main runs the body later, so the add below happens first and drainQueue sees its
    // own job counted.
    val job = launch {
      drainQueue()
      // A job that enqueue cancelled was already removed from the list there.
      coroutineContext[Job]?.let { activeJobs.remove(it) }
    }
    activeJobs.add(job)

    (debugLogger as DebugLogManager).print(LogTag.DOWNLOAD_SERVICE, "started $job count:${activeJobs.size}", 0)
  }

  private suspend fun useExistingDocument(request: DownloadRequest ): Boolean {
    val localDoc: LocalDocument? = localDocumentDao.get(request.attachmentId)
    q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "useExistingDoc $request $localDoc")
    // With no row, a new download is needed.
    if ( localDoc == null ) {
      (debugLogger as DebugLogManager).print(LogTag.DOWNLOAD_SERVICE, "can't use existing doc", 0)
      return false
    }
    when ( localDoc.status ) {
      // A finished or running download is reused. An in-progress row not started by this service
      // is downloaded again, as is a finished non-local copy requested as APP_LOCAL. An APP_LOCAL
      // request for a running non-local download only queues the move that onDownloadFinished performs.
      LocalDocument.Status.FINISHED, LocalDocument.Status.IN_PROGRESS -> {
        if ( localDoc.status == LocalDocument.Status.IN_PROGRESS && request.attachmentId !in startedIds ) {
          (debugLogger as DebugLogManager).print(LogTag.DOWNLOAD_SERVICE, "can't use existing doc", 0)
          return false
        }
        if ( request.storageType == StorageType.APP_LOCAL && localDoc.storageType != StorageType.APP_LOCAL ) {
          if ( localDoc.status == LocalDocument.Status.FINISHED ) {
            return false
          }
          (debugLogger as DebugLogManager).print(LogTag.DOWNLOAD_SERVICE, "requesting storage upgrade", 0)
          storageUpgradeIds.add(request.attachmentId)
        }
        (debugLogger as DebugLogManager).print(LogTag.DOWNLOAD_SERVICE, "using existing doc", 0)
        return true
      }
      LocalDocument.Status.REQUESTED -> {
        // A row inserted by enqueue has a null path, so moveDocument returns false and the
        // download goes ahead.
        val result = moveDocument(request.attachmentId, localDoc.path, request.storageType)
        if ( result ) {
          q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "moved existing doc")
        } else {
          q2_2.g(debugLogger, LogTag.DOWNLOAD_SERVICE, "problem moving existing doc")
        }
        return result
      }
      else -> {
        (debugLogger as DebugLogManager).print(LogTag.DOWNLOAD_SERVICE, "can't use existing doc", 0)
        // Any other status, such as FAILED, downloads again.
        return false
      }
    }
  }
}
