/*
 * Groups static helpers, exposed to Java through @JvmStatic and @JvmField, many of which read or
 * change state held by singletons such as SettingsProvider, FeaturesManager and SessionCache
 * rather than by this object. Most members delegate in one step, but a few do real work: a
 * breadth-first walk over the screen tree to find a screen name, a session key built from a token,
 * a start time and a serial, JSON-style escaping and backslash unescaping, and a rewrite of text
 * colors in p and span tags. The only state kept here is four public fields. The two plugin flags
 * latch to true after a failed class lookup, so later plugin checks return false at once. The
 * attachment helpers turn any Exception or UnsatisfiedLinkError into false or an empty, failed
 * result instead of throwing.
 */
package core.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.u_2

import attachments.DecryptedFile

import com.bumptech.glide.d_2
import com.instabug.apm.APMPlugin
import com.instabug.crash.CrashPlugin
import com.instabug.library.Feature
import com.instabug.library.InstabugColorTheme
import com.instabug.library.R
import com.instabug.library.model.session.CoreSession
import com.instabug.library.tracking.A_2
import com.instabug.library.tracking.B_2
import com.instabug.library.tracking.D_2
import com.instabug.library.tracking.E_2
import com.instabug.library.tracking.h_2
import com.instabug.library.tracking.m_2
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.ColorPt
import com.soldebex.pdf.controls.n2_2
import com.soldebex.pdf.controls.z2_2

import androidx.core.content.ContextCompat as ColorCompat

import config.SettingsProvider

import executors.NamedExecutors

import helpers.DecryptFileTask
import helpers.FileEncryption
import helpers.ViewColors

import managers.CoreSessionManager
import managers.FeaturesManager

import monitors.ScreenMonitor

import screens.ScreenTracking

import sessioncache.SessionCache
import sessioncache.SessionStateStore

import sessionconfig.SessionConfig

import sessionmodel.SessionInfo

import sessions.StartedState

import storage.PreferencesStore

import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames

object CoreUtils {
    @JvmField
    var pendingItems: ArrayList<Any?>? = null

    @JvmField
    var cachedItems: ArrayList<Any?>? = null

    /**
     * Set to true the first time looking up the APM plugin throws ClassNotFoundException; from
     * then on isApmEnabled returns false without trying again. Nothing in this object sets it back
     * to false.
     */
    @JvmField
    var apmPluginUnavailable: Boolean = false

    /**
     * Same latch as apmPluginUnavailable, used by isCrashEnabled for the crash plugin lookup.
     */
    @JvmField
    var crashPluginUnavailable: Boolean = false

    @JvmStatic
    fun hasInputType(editText: EditText): Boolean {
        // An input type of 0 is InputType.TYPE_NULL, meaning no type flags are set, so any nonzero
        // value counts as having one.
        return editText.inputType != 0
    }

    @JvmStatic
    fun getCurrentScreenName(): String {
        // Only values of x other than 4, 8 and 7 take the tree walk. For those three values the
        // method just waits on the ScreenMonitor lock and returns an empty string.
        val platform = SettingsProvider.getInstance().x
        if (platform != 4 && platform != 8 && platform != 7) {
            val screensRoot = ScreenTracking.screensRoot.value as h_2
            // The visitor is built on this reference, and its element is read after the walk as
            // the node whose name is returned.
            val result = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            val criteria = A_2.a
            val visitor = B_2(result)
            // breadth-first walk over the screen tree, visiting every node that matches the criteria
            val rootNode = (screensRoot as Any) as? E_2
            // If the root itself passes the criteria, the walk starts from the root alone;
            // otherwise it starts from the filtered list returned by screensRoot.a.a().
            val initialNodes: List<Any?> =
                if (rootNode != null && criteria.invoke(rootNode) as Boolean) {
                    listOf(rootNode)
                } else {
                    screensRoot.a.a().filter { criteria.invoke(it) as Boolean }
                }
            val examinationQueue = LinkedList<Any?>(initialNodes)
            // Each popped node is visited before its children are queued. Only children that pass
            // the criteria are added, so the subtree under a failing child is never reached. A
            // node that is not a D_2 adds no children, and a null child list is skipped.
            while (!examinationQueue.isEmpty()) {
                val node = examinationQueue.pop() as E_2
                visitor.invoke(node)
                val parentNode = node as? D_2
                if (parentNode != null) {
                    val children = parentNode.a()
                    if (children != null) {
                        examinationQueue.addAll(children.filter { criteria.invoke(it) as Boolean })
                    }
                }
            }
            // A null node and a null name both lead to "NA", so this branch never returns null or
            // an empty string.
            val found = result.element as E_2?
            if (found != null) {
                val screenName = found.b()
                if (screenName != null) {
                    return screenName
                }
            }
            return "NA"
        }
        // The synchronized block is empty, so this path only waits until any current holder
        // releases the lock and then returns "".
        synchronized(ScreenMonitor.getLock()) {}
        return ""
    }

    @JvmStatic
    fun getCurrentSession(): SessionInfo? {
        // The state is checked and its session read under SessionStateStore.lock, so both steps
        // see the same state. Any state other than StartedState gives null here.
        val session = synchronized(SessionStateStore.lock) {
            val state = SessionStateStore.state
            if (state is StartedState) state.session else null
        }
        if (session != null) {
            return session
        }
        // Fallback when no started session exists. The nullable cast lets the method return null
        // when both sources are empty.
        return CoreSessionManager.getInstance().currentSession as CoreSession?
    }

    @JvmStatic
    fun getLastSeenTimestamp(): Long {
        // Defaults to the current time. The stored value is read only when u_2.h() is non-null and
        // the preferences object exists, and a missing "last_seen_timestamp" key also falls back
        // to the current time.
        var timestamp = System.currentTimeMillis()
        val activity = u_2.h()
        if (activity != null) {
            val sharedPreferences = com.instabug.library.settings.g_2.s().c as SharedPreferences?
            if (sharedPreferences != null) {
                timestamp = sharedPreferences.getLong("last_seen_timestamp", System.currentTimeMillis())
            }
        }
        return timestamp
    }

    @JvmStatic
    fun fqNameToClassId(fqName: String): ClassId {
        // The whole string becomes one short name under the built-ins package, so "Int" gives the
        // ClassId of kotlin.Int. A dotted string is not split into package parts.
        val fqNameUnsafe = Name.identifier(fqName)
        return ClassId(StandardNames.BUILT_INS_PACKAGE_FQ_NAME, fqNameUnsafe)
    }

    @JvmStatic
    fun fqNameToNestedClassId(fqName: String): ClassId {
        // Works like fqNameToClassId but uses the collections package, so "List" gives
        // kotlin.collections.List. No outer class is involved.
        val fqNameUnsafe = Name.identifier(fqName)
        return ClassId(StandardNames.COLLECTIONS_PACKAGE_FQ_NAME, fqNameUnsafe)
    }

    @JvmStatic
    fun fqNameToBuiltInClassId(fqName: String): ClassId {
        // Uses the kotlin.reflect package, so "KClass" gives kotlin.reflect.KClass.
        val fqNameUnsafe = Name.identifier(fqName)
        return ClassId(StandardNames.KOTLIN_REFLECT_FQ_NAME, fqNameUnsafe)
    }

    @JvmStatic
    fun deriveClassId(array: Name): ClassId {
        // FqNames.array is kotlin.Array, so the result keeps package kotlin and appends "Array" to
        // the given name. For example, Int gives kotlin.IntArray.
        val pair = ClassId.topLevel(StandardNames.FqNames.array.toSafe())
        val fqNameUnsafe = Name.identifier(array.asString() + pair.shortClassName.asString())
        return ClassId(pair.packageFqName, fqNameUnsafe)
    }

    @JvmStatic
    fun toUnsignedClassId(id: ClassId): ClassId {
        // Only the short name of id is kept and its package is dropped, so kotlin.Int, or an Int
        // in any other package, becomes kotlin.UInt.
        val name: Name = id.shortClassName
        val fqNameUnsafe = Name.identifier("U" + name.asString())
        return ClassId(StandardNames.BUILT_INS_PACKAGE_FQ_NAME, fqNameUnsafe)
    }

    @JvmStatic
    fun getPrimaryColor(): Int {
        return SettingsProvider.getInstance().a
    }

    @JvmStatic
    fun getColorTheme(): InstabugColorTheme {
        return SettingsProvider.getInstance().i
    }

    @JvmStatic
    fun applyThemedColor(view: View?, color: Int, colorDark: Int) {
        // Nothing happens when WHITE_LABELING is enabled, when the view or its context is null, or
        // when the theme is neither the light nor the dark theme. Otherwise color is used for
        // light and colorDark for dark. Both are color resource ids, resolved through
        // ContextCompat.getColor before tinting.
        if (getFeatureState("WHITE_LABELING") != Feature.State.ENABLED) {
            if (view != null) {
                val context = view.context
                if (context != null) {
                    val theme = SettingsProvider.getInstance().i
                    val currentColor = if (theme === InstabugColorTheme.InstabugColorThemeLight) {
                        color
                    } else if (theme !== InstabugColorTheme.InstabugColorThemeDark) {
                        return
                    } else {
                        colorDark
                    }
                    ViewColors.tintPoweredBy(view, ColorCompat.getColor(context, currentColor))
                }
            }
        }
    }

    @JvmStatic
    fun getFeatureState(featureName: String?): Feature.State {
        // Delegates to the FeaturesManager singleton and passes a null name through unchanged.
        return FeaturesManager.getInstance().getState(featureName)
    }

    @JvmStatic
    fun isFeatureSupported(featureName: String?): Boolean {
        return FeaturesManager.getInstance().isSupported(featureName)
    }

    /** Whether the server makes the feature available (the same as supported). */
    @JvmStatic
    fun isFeatureAvailable(featureName: String?): Boolean = isFeatureSupported(featureName)

    @JvmStatic
    fun isFeatureEnabled(featureName: String?): Boolean {
        // Only ENABLED counts; every other state returns false.
        return FeaturesManager.getInstance().getState(featureName) == Feature.State.ENABLED
    }

    @JvmStatic
    fun setFeatureState(featureName: String?, state: Feature.State?) {
        FeaturesManager.getInstance().setState(featureName, state)
    }

    @JvmStatic
    fun showPoweredByBadge(decorView: View?) {
        // With white labeling enabled, the badge container is hidden (8 is View.GONE) and the
        // method returns. Otherwise the container is made visible (0 is View.VISIBLE) only when
        // the container, logo, text view and context all exist; if any is missing, it is left as
        // it was.
        if (getFeatureState("WHITE_LABELING") == Feature.State.ENABLED) {
            com.instabug.library.settings.a.o()
            com.instabug.library.settings.f_2.a()
            if (decorView != null) {
                val parent = decorView.findViewById<LinearLayout?>(R.id.instabug_pbi_container)
                if (parent != null) {
                    parent.visibility = 8
                }
            }
            return
        }
        if (decorView != null) {
            val container = decorView.findViewById<LinearLayout?>(R.id.instabug_pbi_container)
            if (container == null) {
                return
            }
            val logo = decorView.findViewById<ImageView?>(R.id.image_instabug_logo)
            if (logo == null) {
                return
            }
            val text = decorView.findViewById<TextView?>(R.id.text_view_pb)
            if (text != null) {
                val context = decorView.getContext()
                if (context != null) {
                    container.visibility = 0
                    // The state is read a second time here. The else branch runs only if it has
                    // become ENABLED since the first read; in that case the container stays
                    // visible while the logo and text are not set.
                    if (getFeatureState("WHITE_LABELING") != Feature.State.ENABLED) {
                        logo.setImageResource(R.drawable.ibg_core_ic_instabug_logo)
                        // The string resource is resolved for the locale returned by
                        // getLocale(context).
                        text.text = n2_2.o(
                            getLocale(context),
                            R.string.instabug_str_powered_by_instabug,
                            context,
                            null
                        )
                    } else {
                        com.instabug.library.settings.a.o()
                        com.instabug.library.settings.f_2.a()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setPushTokenSent(isPushTokenSent: Boolean) {
        // The flag is stored under "ibc_is_push_notification_token_sent" only when a preferences
        // object is found; otherwise the call does nothing.
        var editor: SharedPreferences? = null
        if (com.instabug.library.settings.g_2.s() != null) {
            editor = com.instabug.library.settings.g_2.s().c as SharedPreferences?
        }
        if (editor != null) {
            SettingsProvider.putBoolean(editor, "ibc_is_push_notification_token_sent", isPushTokenSent)
        }
    }

    @JvmStatic
    fun getPromptOptions(): ArrayList<com.instabug.library.core.plugin.c_2> {
        // The whole body runs inside a synchronized block on e.a_3. When e.c(...) fails, an empty
        // list is returned. Otherwise the options of every plugin are merged, plugins with null
        // options are skipped, and the list is sorted with the comparator from c_2.a().
        val promptOptions = ArrayList<com.instabug.library.core.plugin.c_2>()
        synchronized(com.instabug.library.core.plugin.e.a_3) {
            if (com.instabug.library.core.plugin.e.c("getPluginsPromptOptions()")) {
                for (plugin in com.instabug.library.core.plugin.e.b) {
                    val pluginPromptOptions = plugin.promptOptions
                    if (pluginPromptOptions != null) {
                        promptOptions.addAll(pluginPromptOptions)
                    }
                }
                Collections.sort(
                    promptOptions,
                    com.instabug.library.core.plugin.c_2.a()
                )
            }
            return promptOptions
        }
    }

    @JvmStatic
    fun isApmEnabled(): Boolean {
        // After the first ClassNotFoundException, the flag makes every later call return false at
        // once. A lookup that returns null also gives false but leaves the flag unset, so the
        // lookup runs again on the next call.
        if (apmPluginUnavailable) {
            return false
        }
        try {
            val apmPlugin = com.instabug.library.core.plugin.e.a(
                APMPlugin::class.java
            )
            if (apmPlugin != null) {
                return apmPlugin.isFeatureEnabled
            }
        } catch (ignored: ClassNotFoundException) {
            d_2.o("IBG-Core", "APM Plugin Not Loaded")
            apmPluginUnavailable = true
        }
        return false
    }

    @JvmStatic
    fun isCrashEnabled(): Boolean {
        // Same latch as isApmEnabled, applied to the crash plugin and crashPluginUnavailable.
        if (crashPluginUnavailable) {
            return false
        }
        try {
            val crashPlugin = com.instabug.library.core.plugin.e.a(
                CrashPlugin::class.java
            )
            if (crashPlugin != null) {
                return crashPlugin.isFeatureEnabled
            }
        } catch (ignored: ClassNotFoundException) {
            d_2.o("IBG-Core", "Crash Plugin Not Loaded")
            crashPluginUnavailable = true
        }
        return false
    }

    @JvmStatic
    fun getTrackingMode(): Int {
        return com.instabug.library.tracking.k.b.a.b
    }

    /** Loads the kit's settings if they aren't yet (its dialogs call it around showing). */
    @JvmStatic
    fun refresh() {
        com.instabug.library.settings.a.o()
        com.instabug.library.settings.f_2.a()
    }

    @JvmStatic
    fun getLocale(context: Context): Locale {
        com.instabug.library.settings.a.o()
        return com.instabug.library.settings.a.n(context)
    }

    @JvmStatic
    fun startVitalComponents(application: Application?) {
        // A null application is ignored. m_2.i is created only on the first call with a non-null
        // application; later calls leave it as it is, even when they pass a different Application.
        if (application == null) {
            return
        }
        d_2.o("IBG-Core", "Starting vital components")
        if (m_2.i == null) {
            m_2.i = m_2(application)
        }
    }

    @JvmStatic
    fun buildSessionKey(): String? {
        var builtKey: String? = null
        // No stamp is used when there is no current session and the session config is disabled. In
        // every other case the latest cached stamp is used, even when current is null.
        val sessionStamp =
            if (SessionCache.current == null && !(SessionCache.getConfig() as SessionConfig).isEnabled()) {
                null
            } else {
                SessionCache.latest
            }
        // A null stamp or a null w value skips key building, so the method returns null.
        if (sessionStamp != null && SettingsProvider.getInstance().w != null) {
            val appToken = SettingsProvider.getInstance().w
            var startTime = sessionStamp.startTime
            // An empty start time is treated as missing, so no key is built and null is returned.
            if (startTime.isEmpty()) {
                startTime = null
            }
            if (startTime != null) {
                // Produces "<w>-<millis>-<suffix>". For example, a start time of 1,500,000
                // microseconds gives 1500 ms, so a w value of "abc" yields "abc-1500-" followed by
                // Cf.s_2.a(serial).
                builtKey =
                    appToken + "-" + TimeUnit.MICROSECONDS.toMillis(startTime.micros) + "-" + Cf.s_2.a(
                        sessionStamp.serial
                    )
            }
        }
        return builtKey
    }

    @JvmStatic
    fun getConfigMap(): LinkedHashMap<*, *> {
        return SettingsProvider.getInstance().h
    }

    @JvmStatic
    fun resetSettings() {
        // Makes the same two calls as refresh().
        com.instabug.library.settings.a.o()
        com.instabug.library.settings.f_2.a()
    }

    @JvmStatic
    fun clearSettings() {
        // Makes the same two calls as refresh() and resetSettings().
        com.instabug.library.settings.a.o()
        com.instabug.library.settings.f_2.a()
    }

    @JvmStatic
    fun escapeJsonString(source: String?): String? {
        if (source == null) {
            return null
        } else {
            val length = source.length
            // The two extra chars leave room for the surrounding quotes, although escapes can
            // still make the builder grow.
            val escapedBuilder = StringBuilder(length + 2)
            escapedBuilder.append('"')
            var i = 0

            while (i < length) {
                val c = source[i]
                val ec: String
                when (c) {
                    // NUL characters are dropped
                    '\u0000' -> {
                        i++
                        continue
                    }
                    '\b' -> ec = "\\b"
                    '\t' -> ec = "\\t"
                    '\n' -> ec = "\\n"
                    '\u000c' -> ec = "\\f"
                    '\r' -> ec = "\\r"
                    '"' -> ec = "\\\""
                    '\'' -> ec = "'"
                    '\\' -> ec = "\\\\"
                    else -> {
                        if (c < ' ' || c > '\u007f') {
                            escapedBuilder.append("\\u")
                            var hex = Integer.toHexString(
                                c.code
                            )
                            // A char is at most 0xFFFF, so the hex form has one to four digits and
                            // the padding count is never negative. For 0x1, three zeros are added
                            // to make 0001.
                            val zeroes = 4 - hex.length
                            for (k in 0..<zeroes) {
                                escapedBuilder.append('0')
                            }
                            ec = hex
                        } else {
                            escapedBuilder.append(c)
                            i++
                            continue
                        }
                    }
                }

                escapedBuilder.append(ec)
                i++
            }

            escapedBuilder.append('"')
            return escapedBuilder.toString()
        }
    }

    @JvmStatic
    fun normalizeHtmlColors(html: String, pdfViewCtrlTabHost: z2_2): String {
        val result = StringBuilder()
        // Copies html to result and, in each p or span tag that has no background-color, replaces
        // every "color:#" plus six hex digits with the color returned through
        // pdfViewCtrlTabHost.c. offset marks how far html has been copied and must always move
        // past exactly the text that was replaced.
        val tagPattern: Pattern = Pattern.compile("<.*?>")
        val textColorPattern: Pattern = Pattern.compile("color:#[0-9|a-f|A-F]{6}")
        val backgroundColorPattern: Pattern = Pattern.compile("background-color:#[0-9|a-f|A-F]{6}")
        val pPattern: Pattern = Pattern.compile("<p.*?>")
        val spanPattern: Pattern = Pattern.compile("<span.*?>")
        var offset = 0
        var matcher: Matcher = tagPattern.matcher(html)
        while (matcher.find()) {
            val tag: String = matcher.group()
            val textColorMatcher: Matcher = textColorPattern.matcher(tag)
            while (textColorMatcher.find()) {
                // index is the match position within the whole html string. Appending up to it
                // moves offset onto the match itself.
                val index: Int = matcher.start() + textColorMatcher.start()
                val part: String = html.substring(offset, index)
                result.append(part)
                offset += part.length
                // only text colors of p/span tags are normalized
                if (backgroundColorPattern.matcher(tag)
                        .find() || !pPattern.matcher(tag)
                        .find() && !spanPattern.matcher(tag).find()
                ) {
                    // A skipped match is not appended here. Because offset is left at its start,
                    // the original text is copied by the next append or by the final one.
                    continue
                }

                var pt: ColorPt? = null
                // Takes the six hex digits that follow the 7-character "color:#" prefix. For
                // "3366CC", r = 51, g = 102 and b = 204, which gives ColorPt(0.2, 0.4, 0.8).
                val colorString: String = textColorMatcher.group().substring(7, 13)

                if (colorString.length == 6 || colorString.length == 8) {
                    // Pairs are read from the end: with eight digits the last pair is alpha, then
                    // come blue, green and red.
                    var i = colorString.length - 2
                    var alpha = 0.0
                    if (colorString.length == 8) {
                        alpha = colorString.substring(i, colorString.length)
                            .toInt(16).toDouble()
                        i -= 2
                    }
                    val b: Double = colorString.substring(i, i + 2)
                        .toInt(16).toDouble()
                    i -= 2
                    val g: Double = colorString.substring(i, i + 2)
                        .toInt(16).toDouble()
                    i -= 2
                    val r: Double = colorString.substring(i, i + 2)
                        .toInt(16).toDouble()
                    try {
                        pt = if (colorString.length == 6) {
                            ColorPt(r / 255.0, g / 255.0, b / 255.0)
                        } else {
                            ColorPt(r / 255.0, g / 255.0, b / 255.0, alpha / 255.0)
                        }
                    } catch (ignore: PDFNetException) {
                        pt = null
                    }
                }
                // When construction throws, an all-zero color point from ColorPtCreate(0, 0, 0, 0)
                // is used instead.
                if (pt == null) {
                    pt = ColorPt()
                    pt.a = ColorPt.ColorPtCreate(0.0, 0.0, 0.0, 0.0)
                }

                val fromNative: ColorPt? = pdfViewCtrlTabHost.c(pt)
                // A null result from pdfViewCtrlTabHost.c keeps the parsed color point.
                pt = fromNative ?: pt
                val hexColorString = StringBuilder("color:#")
                try {
                    // Components are scaled back to 0–255 and truncated, not rounded, so a value
                    // just below a whole number drops by one. The format prints each component as
                    // two uppercase hex digits.
                    val r: Int = (ColorPt.Get(pt.a, 0) * 255.0).toInt()
                    val g: Int = (ColorPt.Get(pt.a, 1) * 255.0).toInt()
                    val b: Int = (ColorPt.Get(pt.a, 2) * 255.0).toInt()
                    hexColorString.append(String.format("%1\$02X%2\$02X%3\$02X", r, g, b))
                } catch (ignore: PDFNetException) {
                    // On failure only "color:#" is appended and offset moves by 7. The original
                    // six digits are then copied by the next append, so the color stays as it was.
                    hexColorString.append("")
                }
                val colorPart = hexColorString.toString()
                result.append(colorPart)
                offset += colorPart.length
            }
        }

        // Copies everything after the last handled match. When nothing matched, this is the whole
        // input.
        result.append(html.substring(offset))
        return result.toString()
    }

    /**
     * Unescape a single escaped string.
     */
    @JvmStatic
    fun unquoteString(s: String, quote: Boolean): String {
        // With quote true, s must be non-empty because s[0] is read, and that first char becomes
        // the quote. Scanning runs from index 1 to length - 1. For example, "a\"b" in quotes gives
        // a"b, while "a"b" stops at the inner quote and gives a" with that quote included. With
        // quote false, the whole string is scanned and either kind of escaped quote is unescaped.
        val out = StringBuilder(s.length)

        unescapeInto(out, s, if (quote) 1 else 0, s.length - if (quote) 1 else 0, if (quote) s[0] else 0.toChar())

        return out.toString()
    }

    /**
     * Unescapes the characters of [s] in [start, end) and appends them to [sb], stopping after
     * [quote] if it is not NUL. Only quotes, backslashes and \uXXXX escapes are resolved; other
     * escapes are kept as they are.
     *
     * @return the index of the closing quote, or [end] if none was found
     */
    @JvmStatic
    fun unescapeInto(sb: StringBuilder, s: CharSequence, start: Int, end: Int, quote: Char): Int {
        var escapeEntered = false
        var index = start
        while (index < end) {
            val c = s[index]
            if (escapeEntered) {
                var decoded = false
                if (c == 'u' && index + 4 < end) {
                    // parse the four hex digits following "\u"
                    var `val` = 0
                    var shift = 12
                    var valid = true
                    for (i in 0..3) {
                        val digit = s[index + 1 + i].code
                        val v: Int
                        if (digit in 48..57) {
                            v = digit - 48
                        } else if (digit in 97..102) {
                            v = digit - 87
                        } else if (digit in 65..70) {
                            v = digit - 55
                        } else {
                            valid = false
                            break
                        }
                        `val` = `val` or (v shl shift)
                        shift -= 4
                    }
                    if (valid) {
                        sb.append(`val`.toChar())
                        index += 4 // +1 at the end of the iteration.
                        decoded = true
                    }
                }
                if (!decoded) {
                    val isQuote = if (quote == '\u0000') c == '\'' || c == '"' else c == quote
                    if (!isQuote && c != '\\') {
                        sb.append('\\')
                    }
                    sb.append(c)
                }
                escapeEntered = false
            } else if (c == '\\') {
                escapeEntered = true
            } else {
                sb.append(c)
                // The closing quote is appended before its index is returned, so callers also find
                // it in sb. With a NUL quote, an unescaped NUL char in s ends the scan in the same
                // way.
                if (c == quote) {
                    return index
                }
            }

            index++
        }
        return index
    }

    @JvmStatic
    fun invertMap(map: LinkedHashMap<*, *>): Map<Any?, Any?> {
        // associate keeps the last pair for a repeated key, so when two keys share a value the
        // later entry in iteration order wins. For example, {a=1, b=1} gives {1=b}. The result is
        // a LinkedHashMap ordered by the first time each value appeared.
        return map.entries.associate { mutableEntry ->
            Pair(
                mutableEntry.value,
                mutableEntry.key
            )
        }
    }

    @JvmStatic
    fun isWithinLimit(totalBytesWritten: Int): Boolean {
        val maxSize = SettingsProvider.getInstance().z
        // A z of 0 makes every size fail. Otherwise the bound is inclusive: with z = 100, 100
        // passes and 101 fails.
        return maxSize != 0 && totalBytesWritten <= maxSize
    }

    @JvmStatic
    fun isSettingsEnabled(): Boolean {
        com.instabug.library.settings.a.o()
        return com.instabug.library.settings.a.z()
    }

    @JvmStatic
    fun decryptAttachment(path: String?): Boolean {
        // Runs DecryptFileTask on the "Files-Encryption" executor and waits for its result. A null
        // result, any Exception and an UnsatisfiedLinkError all give false. UnsatisfiedLinkError
        // is an Error, not an Exception, so it needs its own catch.
        return try {
            NamedExecutors.get("Files-Encryption").executeAndGet(
                DecryptFileTask(
                    path
                )
            ) as Boolean?
                ?: false
        } catch (e: Exception) {
            d_2.h(
                "IBG-Core",
                "Can't Decrypt attachment",
                e
            )
            false
        } catch (e: UnsatisfiedLinkError) {
            d_2.h(
                "IBG-Core",
                "Can't Decrypt attachment",
                e
            )
            false
        }
    }

    @JvmStatic
    fun readDecryptedAttachment(path: String?): DecryptedFile {
        return try {
            // Encrypted files go through FileEncryption.decrypt. Any other file is read into a
            // buffer the size of the file and returned with true, and the finally block closes the
            // stream even when the read throws. A null path that reaches path!! throws and is
            // caught like any other failure.
            if (FileEncryption.isEncrypted(
                    path
                )
            ) {
                FileEncryption.decrypt(
                    path
                )
            } else {
                val file = File(path!!)
                val data = ByteArray(file.length().toInt())
                var inputStream: FileInputStream? = null
                try {
                    inputStream = FileInputStream(file)
                    inputStream.read(data)
                } finally {
                    inputStream?.close()
                }
                DecryptedFile(
                    data,
                    true
                )
            }
        } catch (e: Exception) {
            d_2.h(
                "IBG-Core",
                "Can't Decrypt attachment",
                e
            )
            // Every failure gives an empty byte array with false, so callers get a result instead
            // of an exception.
            DecryptedFile(
                ByteArray(0),
                false
            )
        } catch (e: UnsatisfiedLinkError) {
            d_2.h(
                "IBG-Core",
                "Can't Decrypt attachment",
                e
            )
            DecryptedFile(
                ByteArray(0),
                false
            )
        }
    }

    @JvmStatic
    fun encryptAttachment(path: String?): Boolean {
        return try {
            // Returns whatever FileEncryption.encrypt returns, and gives false on any Exception or
            // UnsatisfiedLinkError.
            FileEncryption.encrypt(
                path
            )
        } catch (e: Exception) {
            d_2.h(
                "IBG-Core",
                "Can't Encrypt attachment",
                e
            )
            false
        } catch (e: UnsatisfiedLinkError) {
            d_2.h(
                "IBG-Core",
                "Can't Encrypt attachment",
                e
            )
            false
        }
    }

    @JvmStatic
    fun isDatabaseTransactionsDisabled(): Boolean {
        FeaturesManager.getInstance()
        val sharedPreferences = PreferencesStore.getPreferences()
        // Defaults to true both when the preferences are null and when the key is absent, so
        // transactions count as disabled until false is stored.
        return sharedPreferences?.getBoolean("DATABASE_TRANSACTIONS_DISABLED", true) ?: true
    }

    @JvmStatic
    fun isForegroundBusy(): Boolean {
        // All four values are read and logged before they are combined, so every check runs even
        // when the first one is already true.
        val isPromptOptionsScreenShowing = SettingsProvider.getInstance().c
        val isRequestPermissionScreenShown = SettingsProvider.getInstance().n
        val isOnBoardingShowing = SettingsProvider.getInstance().q
        val isForegroundBusy = com.instabug.library.core.plugin.e.g()

        d_2.f(
            "IBG-Core",
            "[InstabugCore#isForegroundBusy] isPromptOptionsScreenShow: $isPromptOptionsScreenShowing"
        )
        d_2.f(
            "IBG-Core",
            "[InstabugCore#isForegroundBusy] isRequestPermissionScreenShown: $isRequestPermissionScreenShown"
        )
        d_2.f(
            "IBG-Core",
            "[InstabugCore#isForegroundBusy] isOnBoardingShowing: $isOnBoardingShowing"
        )
        d_2.f(
            "IBG-Core",
            "[InstabugCore#isForegroundBusy] isForegroundBusy: $isForegroundBusy"
        )

        return isPromptOptionsScreenShowing || isRequestPermissionScreenShown || isOnBoardingShowing || isForegroundBusy
    }

    @JvmStatic
    fun isForegroundIdle(): Boolean {
        // This uses e.e() where isForegroundBusy uses e.g(), so the two results are opposites only
        // when those calls agree. The && chain stops at the first set flag, and nothing is logged.
        return !SettingsProvider.getInstance().c && !SettingsProvider.getInstance().n && !SettingsProvider.getInstance().q && !com.instabug.library.core.plugin.e.e()
    }
}
