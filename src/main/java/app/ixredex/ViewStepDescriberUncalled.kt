// Members of app.ixredex.ViewStepDescriber (see ViewStepDescriber.kt) that nothing in this program
// calls: describe() is called nowhere, createUserStep() only from the uncalled branches of
// app/gesture/TaskRunner.kt (see TaskRunnerUncalled.kt), and the isMenuItemView extension only from
// describe(). They name classes that exist nowhere here (UserStep, PathParser, ExecutorFuture,
// BottomNavItemView, the visual-user-steps helpers E_2/F_2/z_2, CoreServices' screen module).
// These lines are kept as they were (the imports first); the build never compiles this file (the
// pom excludes *Uncalled.*).
package app.ixredex

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.SwitchCompat

import app.bottomnav.BottomNavItemView
import app.errors3.CoreServices
import app.executor.ExecutorFuture
import app.masking.AppUtils
import app.privacy.PathParser
import app.util.TraceManager
import app.util2.UiHelpers

import com.bumptech.glide.d_2
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.tabs.TabLayout
import com.instabug.library.model.UserStep
import com.instabug.library.visualusersteps.E_2
import com.instabug.library.visualusersteps.F_2
import com.instabug.library.visualusersteps.l_2
import com.instabug.library.visualusersteps.z_2
import com.soldebex.pdf.controls.v2_2

import java.util.ArrayList
import java.util.concurrent.Future

    /**
     * The order of the branches decides the label. Buttons come before labels, image buttons
     * before images, and compound buttons after both. Each view takes the first branch that
     * matches.
     */
    fun describe(): Future<*>? {
        val view = originView.get() ?: throw IllegalArgumentException("Origin View is null")
        val ixreDex = F_2.a.value
        val step = l_2().apply {
            c = CoreServices.getInstance().screenModule.screenTracker.currentScreenName()
        }
        return when {
            // Switches, toggles, check boxes and radio buttons are left to the compound button
            // branch further down.
            !PathParser.isExcluded(view) && view is Button && view !is Switch && view !is SwitchCompat && view !is ToggleButton && view !is CheckBox && view !is RadioButton -> {
                var label = "a button"
                if (!AppUtils.isViewIgnored(view)) {
                    if (UiHelpers.hasText(view)) {
                        label = "the button \"%s\"".format(view.text)
                    } else {
                        // Only the first non-null compound drawable is used, and only when the
                        // button has no text.
                        view.compoundDrawables
                            .filterNotNull()
                            .firstOrNull()
                            ?.let {
                                ixreDex.a(step, view, it)
                            }
                            ?.let {
                                // Returns from describe() with that future, so the label and
                                // runTaskNow below are skipped.
                                return it
                            }
                        // Reached only when there is no drawable, or the drawable call gave null.
                        if (UiHelpers.hasContentDescription(view)) {
                            label = "the button \"%s\"".format(view.contentDescription)
                        }
                    }
                }
                step.a = label
                UiHelpers.runTaskNow(step)
            }
            // Buttons, edit fields and action menu items never take this branch, even though they
            // are TextViews.
            !PathParser.isExcluded(view) && view is TextView && view !is Button && view !is EditText && view !is ActionMenuItemView -> {
                step.a = when {
                    AppUtils.isViewIgnored(view) -> {
                        "a label"
                    }
                    UiHelpers.hasText(view) -> {
                        "the label \"%s\"".format(
                            v2_2.r(
                                500,
                                view.text.toString()
                            )
                        )
                    }
                    UiHelpers.hasContentDescription(view) -> {
                        "the button \"%s\"".format(
                            v2_2.r(
                                500,
                                view.contentDescription.toString()
                            )
                        )
                    }
                    else -> {
                        "a label"
                    }
                }
                UiHelpers.runTaskNow(step)
            }
            // No label is set here. The returned future is handed to E_2 together with the step.
            !PathParser.isExcluded(view) && view is TabLayout -> {
                ExecutorFuture<l_2>().also { future ->
                    view.a(
                        E_2(
                            view,
                            future,
                            step,
                            ixreDex
                        )
                    )
                }
            }
            // A menu item check that is not excluded, and is not a tab layout.
            view.isMenuItemView -> {
                val itemData = when (view) {
                    is NavigationMenuItemView -> view.itemData
                    is BottomNavItemView -> view.itemData
                    else -> null
                }
                // step.a stays null when itemData is null.
                step.a = itemData?.let { item ->
                    when {
                        item.title.isNullOrEmpty().not() -> {
                            "the button \"%s\"".format(item.title)
                        }
                        item.icon != null && !AppUtils.isViewIgnored(view) -> {
                            // A non-local return out of describe() with that future, so runTaskNow
                            // is skipped for icon-only items.
                            return ixreDex.a(step, view, item.icon!!)
                        }
                        item.contentDescription.isNullOrEmpty().not() -> {
                            "the button \"%s\"".format(item.contentDescription)
                        }
                        else -> "a button"
                    }
                }
                UiHelpers.runTaskNow(step)
            }
            // Checked before the ImageView branch because ImageButton is also an ImageView.
            !PathParser.isExcluded(view) && view is ImageButton -> {
                step.a = when {
                    AppUtils.isViewIgnored(view) -> {
                        "a button"
                    }
                    UiHelpers.hasContentDescription(view) -> {
                        "the button \"%s\"".format(view.contentDescription)
                    }
                    // Reached only without a content description, so a described button never goes
                    // through the drawable path.
                    view.drawable != null -> {
                        return ixreDex.a(step, view, view.drawable)
                    }
                    else -> {
                        "a button"
                    }
                }
                UiHelpers.runTaskNow(step)
            }
            !PathParser.isExcluded(view) && view is ImageView && view !is ImageButton -> {
                step.a = when {
                    AppUtils.isViewIgnored(view) -> {
                        "an image"
                    }
                    UiHelpers.hasContentDescription(view).not() -> {
                        "an image"
                    }
                    else -> {
                        "the image \"%s\"".format(view.contentDescription)
                    }
                }
                UiHelpers.runTaskNow(step)
            }
            // No exclusion or ignore check applies here. The text is used even when the view is
            // ignored.
            view is CompoundButton -> {
                step.a = when {
                    UiHelpers.hasText(view) -> {
                        "the switch \"%s\"".format(view.text)
                    }
                    UiHelpers.hasContentDescription(view) -> {
                        "the switch \"%s\"".format(view.contentDescription)
                    }
                    else -> {
                        "a switch"
                    }
                }
                UiHelpers.runTaskNow(step)
            }
            // A slider at progress 40 with no content description gives "a slider to 40".
            view is SeekBar -> {
                step.a = when {
                    UiHelpers.hasContentDescription(view) -> {
                        "the slider \"%s\" to %d".format(
                            view.contentDescription,
                            view.progress
                        )
                    }
                    else -> {
                        "a slider to %d".format(view.progress)
                    }
                }
                UiHelpers.runTaskNow(step)
            }
            view is ViewGroup -> {
                val collector = TraceManager()
                collector.format = "UI that contains \"%s\""
                val texts = ArrayList<z_2>()
                collector.texts = texts
                // Handed to the collector before the collect calls; the loop below reads whatever
                // they add.
                val views = ArrayList<WeakReference<View>>()
                collector.views = views
                val firstLevel = ArrayList<View>()
                val secondLevel = ArrayList<View>()
                val thirdLevel = ArrayList<View>()
                collector.builder = StringBuilder()
                // Gathers the views of up to three levels below the group
                collector.collectChildren(firstLevel, view)
                collector.collectNextLevel(firstLevel, secondLevel)
                collector.collectNextLevel(secondLevel, thirdLevel)
                collector.collectNextLevel(thirdLevel, null)
                // A cleared reference yields null, which is not a TextView, so it is skipped.
                for (reference in views) {
                    val child = reference.get()
                    if (child is TextView) {
                        val text = if (UiHelpers.hasText(child) && !AppUtils.isViewIgnored(child)) {
                            child.text.toString()
                        } else {
                            null
                        }
                        if (!text.isNullOrEmpty()) {
                            // Screen coordinates are kept only for the sort below.
                            val location = IntArray(2)
                            child.getLocationOnScreen(location)
                            val item = z_2()
                            item.b = text
                            item.c = location[0]
                            item.d = location[1]
                            texts.add(item)
                        }
                    }
                    // Checked after every view, so no more than 20 texts are ever kept.
                    if (texts.size == 20) {
                        break
                    }
                }
                // Orders the texts by their position on screen, top to bottom, then left to right
                texts.sortWith { first, second ->
                    if (first.d != second.d) first.d.compareTo(second.d) else first.c.compareTo(second.c)
                }
                var label: String? = null
                val builder = collector.builder
                if (builder != null) {
                    for (item in texts) {
                        val text = item.b
                        // The separator is 3 characters, which is why 497 sits beside 500.
                        // Example: with 480 characters already written, remaining is 497 - 480 =
                        // 17. From 497 on, the loop stops.
                        val hasPrevious = builder.length > 0
                        val length = builder.length
                        // Keeps room for the " - " separator
                        val remaining = if (hasPrevious) 497 - length else 500 - length
                        if (remaining <= 0) {
                            break
                        }
                        val part = v2_2.r(remaining, text)
                        if (hasPrevious) {
                            builder.append(" - ")
                        }
                        builder.append(part)
                    }
                    // label stays null when no text was collected or the joined text is blank.
                    if (!builder.isBlank()) {
                        label = collector.format.format(builder)
                    }
                }
                step.a = label
                UiHelpers.runTaskNow(step)
            }
            else -> UiHelpers.runTaskNow(step)
        }
    }

    fun createUserStep(context: Context, gesture: String): UserStep {
        val view = originView.get() ?: throw IllegalArgumentException("Origin View is null")
        val step = UserStep()

        val viewText = (view as? TextView)?.text

        // Only a plain String is shortened. Any other CharSequence, such as styled text, gives
        // null here.
        val trimmedText = (viewText as? String)?.let { text ->
            v2_2.r(15, text).let {
                "$it${if (it.length < text.length) "..." else ""}"
            }
        }

        step.timeStamp = System.currentTimeMillis()
        step.setType(gesture)
        // The local view keeps the referent strongly reachable, so this second read cannot find it
        // cleared.
        val viewType = (originView.get() ?: throw IllegalArgumentException("Origin View is null")).javaClass.name
        // -1 is View.NO_ID. A getResourceEntryName failure, such as an id not in resources, is
        // caught and also gives null.
        val viewId = view.runCatching { if (id == -1) null else id }.mapCatching { id ->
            id?.let {
                requireNotNull(context.resources).getResourceEntryName(it)
            }
        }.getOrNull()
        // The class name of the passed context serves as the screen name.
        val screenName = context::class.java.name

        return step.apply {
            message = buildString {
                // Gestures not listed leave the message empty. The args are still set.
                when (gesture) {
                    "TAP", "DOUBLE_TAP", "LONG_PRESS", "SWIPE", "SCROLL" -> {
                        // The outer branch admits only these five gestures, so the empty fallback
                        // is never used.
                        val gestureName = when (gesture) {
                            "TAP" -> "Tap"
                            "DOUBLE_TAP" -> "Double tap"
                            "LONG_PRESS" -> "Long press"
                            "SWIPE" -> "Swipe"
                            "SCROLL" -> "Scroll"
                            else -> ""
                        }
                        append("$gestureName in ")
                        when {
                            // Text wins over the resource id, and the id wins over the bare type
                            // name.
                            !trimmedText.isNullOrEmpty() -> append("\"$trimmedText\" of type \"$viewType\"")
                            viewId != null -> append("\"$viewId\" of type \"$viewType\"")
                            else -> append("\"$viewType\"")
                        }
                        append(" in \"$screenName\"")
                    }

                    "SHAKE" -> {
                        append("The user shook the phone in $screenName")
                    }

                    "PINCH" -> {
                        append("Pinch in $screenName")
                    }

                    else -> Unit
                }
            }
            // type is the gesture set by setType above.
            setArgs(UserStep.a(type, trimmedText, viewType, screenName))
        }
    }

private val View.isMenuItemView: Boolean
    get() {
        // Excluded views never count as menu items.
        if (PathParser.isExcluded(this)) {
            return false
        }
        // The type checks are guarded since the view classes may not be accessible at runtime
        val isNavigationItem = try {
            this is NavigationMenuItemView
        } catch (error: IllegalAccessError) {
            d_2.h("IBG-Core", error.message ?: "IllegalAccessException for NavigationMenuItemView", error)
            false
        }
        if (isNavigationItem) {
            return true
        }
        return try {
            this is BottomNavItemView
        } catch (error: IllegalAccessError) {
            d_2.h("IBG-Core", error.message ?: "IllegalAccessException for BottomNavigationItemView", error)
            false
        }
    }
