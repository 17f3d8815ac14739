/*
 * Runs one of several startup and maintenance jobs, chosen by the integer type given at
 * construction. Type 0 starts a one-thread pool that runs a type 1 task, and type 1 passes a
 * callback to StartupWriter.write. Type 2 queues QueuedTask(12) when a network is active. Type 3
 * initializes InstabugFeatures, type 4 filters the view-hierarchy image directory, and type 5
 * clears the vusf attachment folders. Any other type syncs app locales on Android 13 and later,
 * then sets LocaleDelegate.appLocalesChecked.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import app.attachments.AttachmentDirectory
import app.attachments.CrashStateFilter
import app.core.dispatch.CallbackAdapter
import app.core.dispatch.InstabugFeatures
import app.core2.LocaleStorage
import app.executor.ThreadExecutor
import app.files.FileUtils
import app.locale.LocaleDelegate
import app.locale.LocaleDelegateImpl
import app.locale.LocaleServiceApi
import app.locale.LocaleTags
import app.localelist.LocaleListWrapper
import app.localelist.PlatformLocaleList
import app.tasks.QueuedTask
import app.util3.AppUtils
import com.bumptech.glide.d_2
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BackgroundTask(
    val context: Context?,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // With zero core threads, a maximum of one and a zero keep-alive, the task gets a
                // single worker thread, and that thread can end once the unbounded queue is empty,
                // so the pool itself is not kept.
                ThreadPoolExecutor(
                    0, // Core pool size
                    1, // Maximum pool size
                    0L, TimeUnit.MILLISECONDS, // Keep-alive time
                    LinkedBlockingQueue<Runnable>()
                ).apply {
                    execute(BackgroundTask(context, 1))
                }
            }

            1 -> {
                val callback = androidx.privacysandbox.ads.adservices.measurement.g_2(0)
                StartupWriter.write(context, callback, StartupWriter.DEFAULT_CALLBACK, false)
            }

            2 -> {
                d_2.o("IBG-Core", "Network state changed")

                if (context != null) {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    if (connectivityManager != null) {
                        val networkInfo = connectivityManager.activeNetworkInfo
                        // A null activeNetworkInfo means there is no default network, so the task
                        // is queued only when a connection exists and the feature check also
                        // returns true.
                        if (networkInfo != null && CallbackAdapter.isInstabugFeatureEnabled()) {
                            ThreadExecutor.execute(QueuedTask(12))
                        }
                    }
                } else {
                    d_2.g("IBG-Core", "Context was null while checking for network info")
                }
            }

            3 -> {
                // The nullable context is passed as it is, so a null context reaches initialize
                // unchanged.
                InstabugFeatures.getInstance().initialize(context)
            }

            4 -> {
                CrashStateFilter.filter(AppUtils.createViewHierarchyImageDir(context))
            }

            5 -> {
                val vusfDir = File(AttachmentDirectory.getRootPath(context) + "/vusf/")
                if (!vusfDir.exists()) {
                    vusfDir.mkdirs()

                    // A .nomedia marker keeps the platform media scanner from indexing files in
                    // the new folder.
                    val nomediaFile = File(vusfDir, ".nomedia")
                    try {
                        nomediaFile.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // This runs whether or not the folder was just created, so the vusf folder under
                // the root path and the one from getSubDirectory are both removed on every run.
                FileUtils.deleteRecursively(vusfDir)
                FileUtils.deleteRecursively(AttachmentDirectory.getSubDirectory(context, "vusf"))
            }

            else -> {
                val sdk = Build.VERSION.SDK_INT
                // Check if the Android version is 13 (Tiramisu) or higher
                if (sdk >= 33) {
                    // The !! throws NullPointerException when context is null on API 33 or higher.
                    val c = context!!
                    val componentName = ComponentName(c, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The sync runs only while the holder service is not enabled, and enabling it
                    // further down makes later runs skip this block.
                    if (c.packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        val appLocales: LocaleListWrapper = if (sdk >= 33) {
                            // Use the locale service of the first delegate that still has a context
                            var localeService: Any? = null
                            // Delegates are held weakly, so cleared references and delegates
                            // without a context are skipped, and the first usable context supplies
                            // the locale service.
                            for (entry in LocaleDelegate.activeDelegates) {
                                val delegate = (entry as WeakReference<*>).get() as LocaleDelegate? ?: continue
                                val delegateContext = (delegate as LocaleDelegateImpl).context ?: continue
                                localeService = delegateContext.getSystemService("locale")
                                break
                            }
                            if (localeService != null) {
                                LocaleListWrapper(PlatformLocaleList(LocaleServiceApi.getApplicationLocales(localeService)))
                            } else {
                                LocaleListWrapper.EMPTY
                            }
                        } else {
                            LocaleDelegate.storedLocales ?: LocaleListWrapper.EMPTY
                        }
                        // Stored locales are written only when the system reports none, so locales
                        // already set for the app are left unchanged.
                        if (appLocales.locales.isEmpty()) {
                            // No app locales set yet: apply the ones from LocaleStorage
                            val storedTags = LocaleStorage.readLocales(c)
                            val systemService = c.getSystemService("locale")
                            if (systemService != null) {
                                LocaleServiceApi.setApplicationLocales(systemService, LocaleTags.toLocaleList(storedTags))
                            }
                        }
                        // DONT_KILL_APP changes the component state without stopping the running
                        // process.
                        c.packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    }
                }
                // The flag is set on every path, including older Android versions and runs where
                // the service was already enabled.
                LocaleDelegate.appLocalesChecked = true
            }
        }
    }
}
