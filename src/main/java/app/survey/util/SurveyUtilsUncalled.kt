// Functions of the merged utility object SurveyUtils (see SurveyUtils.kt) that nothing in this program
// can reach: the feedback kit's survey sheet touch handling (calculateSheetHeight is back in SurveyUtils.kt), survey and announcement rows,
// chat time and TTL, permission requests, executor error logging, survey interaction updates and the
// sign-in provider's PKCE code challenge. Nothing calls them; the types they
// use (i_2, SharedPrefs, PermissionHelper, TaggedDelegate, RenderingListener, InstabugLog,
// ApmLogStore, CodeChallengeException, ...) exist nowhere here. These lines are kept as they were; the
// build never compiles this file (the pom excludes *Uncalled.*).
package app.survey.util
import android.app.Activity
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.core.dispatch.CallbackAdapter

import android.animation.ValueAnimator
import android.content.ContentValues
import android.graphics.Point
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.provider.ServiceProvider
import com.facebook.login.CodeChallengeMethod
import java.security.MessageDigest
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import org.json.JSONException

object SurveyUtils {
import app.auth.CodeChallengeException
import app.bar.ActionCompletedListener
import app.welsaria.DateAdapters
import app.welsaria.InstabugLogger
import app.core2.PermissionHelper
import app.dispatch6.TaggedDelegate
import app.helpers.RenderingListener
import app.instabug.SharedPrefs
import app.instabug.SharedPrefsEditorHolder
import app.layout.ContainerLayoutParams
import app.listener.ResetListener
import app.logging.InstabugLog
import app.storage.ApmLogStore
import com.instabug.survey.common.models.i_2
import com.instabug.survey.ui.g_2

    fun surveyToContentValues(announcementNotification: i_2): ContentValues {
        val values = ContentValues()
        values.put("survey_id", announcementNotification.g())
        values.put("uuid", announcementNotification.j() ?: "null")
        values.put("action_on_type", announcementNotification.a())
        values.put("surveyTargeting", announcementNotification.i().toJson())
        // Booleans are stored as 1 or 0.
        values.put("answered", if (announcementNotification.o()) 1 else 0)
        values.put("dismissed_at", announcementNotification.c())
        values.put("shown_at", announcementNotification.f())
        values.put("isCancelled", if (announcementNotification.p()) 1 else 0)
        values.put("attemptCount", announcementNotification.b())
        values.put("eventIndex", announcementNotification.d())
        values.put("shouldShowAgain", if (announcementNotification.q()) 1 else 0)
        values.put("sessionCounter", announcementNotification.e())
        values.put("is_already_shown", if (announcementNotification.n()) 1 else 0)
        return values
    }

    fun setLastChatTime(lastChatTimeMilli: Long) {

        // Nothing is written when the delegate is null.
        val sharedPreferences =
            TaggedDelegate.getChatInstance().delegate as SharedPrefs?
        (sharedPreferences?.edit() as SharedPrefsEditorHolder?)
            ?.putLong("ibc_last_chat_time", lastChatTimeMilli)
            ?.apply()
    }
    fun requestPermission(activity: Activity, permission: String) {
        // A request goes out only when the permission is missing, with request code 1. Otherwise
        // it is only logged.
        if (!isPermissionGranted(activity, permission)) {
            PermissionHelper.logRequest(activity, permission)
            d_2.f(
                "IBG-Core", String.format("Permission %1\$s ", permission) + "not granted, " +
                        "requesting it"
            )
            PermissionHelper.requestPermissions(
                activity, arrayOf(permission), 1
            )
        } else {
            d_2.f(
                "IBG-Core", String.format("Permission %1\$s ", permission) + "already granted, " +
                        "running after permission granted runnable"
            )
        }

    }

    // Resizes the sheet while it is dragged and collapses, dismisses or restores it on release
    fun handleSheetTouch(
        event: MotionEvent,
        isPrimary: Boolean,
        isFullSheet: Boolean,
        resetListener: ResetListener,
        containerView: View,
        paramsObj: ViewGroup.LayoutParams
    ) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                lastRawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val previousRawY = lastRawY

                if (isFullSheet) {
                    if (previousRawY < event.rawY) {
                        paramsObj.height = (paramsObj.height - (event.rawY - lastRawY)).toInt()
                        containerView.layoutParams = paramsObj
                        lastRawY = event.rawY
                    } else if (lastRawY > event.rawY && paramsObj.height < collapsedHeight) {
                        paramsObj.height = (lastRawY - event.rawY + paramsObj.height).toInt()
                        containerView.layoutParams = paramsObj
                        lastRawY = event.rawY
                    }

                } else if (!isPrimary) {
                    if (previousRawY < event.rawY) {

                            paramsObj.height = (paramsObj.height - (event.rawY - lastRawY)).toInt()
                            containerView.layoutParams = paramsObj
                            lastRawY = event.rawY

                    } else if (lastRawY > event.rawY) {

                        // Growth is capped below collapsedHeight, but lastRawY still advances, so
                        // upward travel past the cap is dropped rather than stored up.
                        if (paramsObj.height < collapsedHeight) {
                            paramsObj.height = (paramsObj.height + (lastRawY - event.rawY)).toInt()
                            containerView.layoutParams = paramsObj
                        }
                        lastRawY = event.rawY
                    }
                } else {
                    if (previousRawY < event.rawY) {
                        paramsObj.height = (paramsObj.height - (event.rawY - lastRawY)).toInt()
                        containerView.layoutParams = paramsObj
                        lastRawY = event.rawY
                    } else if (lastRawY > event.rawY) {
                        paramsObj.height = (paramsObj.height + (lastRawY - event.rawY)).toInt()
                        containerView.layoutParams = paramsObj
                        lastRawY = event.rawY
                    }
                }

                // Ratio of current to collapsed height. With collapsedHeight 1000, a drag down to
                // 650 gives 0.65, which resets a non-primary sheet. A primary sheet past 2.0 is
                // dismissed unless it is full.
                val percent = paramsObj.height / collapsedHeight.toFloat()
                if (isPrimary) {
                    if (percent > 2f) {
                        // A full primary sheet returns here with isSwiping left unchanged.
                        if (isFullSheet) return
                        resetListener.onDismiss()
                    }
                    isSwiping = false
                } else if (percent < 0.7f) {
                    isSwiping = true
                    resetListener.onReset()
                    collapsedHeight = -1
                } else {
                    isSwiping = false
                }
            }

            MotionEvent.ACTION_UP -> {
                var reset = false

                val totalDX = abs(lastTouchX - event.x)
                val totalDY = abs(lastTouchY - event.y)
                // A tap without movement on the primary sheet dismisses it
                if (!(totalDX > 5 || totalDY > 5)) {
                    if (isPrimary && !isSwiping && !isFullSheet) {
                        resetListener.onDismiss()
                        // Setting isSwiping sends the code to the else branch below, where reset
                        // lets it reach the final line.
                        isSwiping = true
                        collapsedHeight = -1
                        reset = true
                    }
                }
                if (!isSwiping) {
                    val currentH = paramsObj.height
                    val targetH = collapsedHeight
                    if (isPrimary) {
                        // A primary sheet let go below 70% of its collapsed height is reset
                        // instead of animated back. For example, 600 of 1000 gives 0.6.
                        if (targetH != currentH && targetH > currentH) {
                            val percent = currentH.toFloat() / targetH
                            if (percent < 0.7f) {
                                isSwiping = true
                                resetListener.onReset()
                                collapsedHeight = -1
                                return
                            }
                        } else {
                            if (targetH == currentH || targetH >= currentH) return
                            val percent = currentH.toFloat() / targetH
                            // A primary sheet let go above 1.4 times its collapsed height is
                            // dismissed, unless it is full. collapsedHeight is cleared either way.
                            if (percent > 1.4f) {
                                if (!isFullSheet) {
                                    resetListener.onDismiss()
                                    collapsedHeight = -1
                                }
                                collapsedHeight = -1
                                return
                            }
                        }
                    } else if (targetH == currentH || targetH <= currentH) {
                        return
                    }

                    // Animate the sheet back to its collapsed height
                    ValueAnimator.ofInt(currentH, targetH).apply {
                        addUpdateListener(
                            RenderingListener(
                                containerView,
                                7,
                            )
                        )
                        duration = 300
                        start()
                    }
                } else {
                    // Only a tap dismissal falls through to clear collapsedHeight. A drag that
                    // already reset the sheet keeps its state.
                    if (!reset) return
                }
                collapsedHeight = -1
            }
        }
    }
    fun logExecutorError(t: Throwable) {
        ServiceProvider.getConfigHelper()
        // An interruption is logged only as info. Every other throwable goes to both error logs,
        // with a message chosen by its type.
        if (t is InterruptedException) {
            InstabugLog.logInfo(getOrderedExecutorName() + " has been interrupted")
        } else {
            val logMsg = when (t) {
                is ExecutionException -> getOrderedExecutorName() + " encountered execution error: " + t.message
                is OutOfMemoryError -> getOrderedExecutorName() + " encountered an OOM error"
                else -> getOrderedExecutorName() + " encountered an error " + t.message
            }
            InstabugLog.logError(logMsg, t)
            InstabugLogger.logError(
                0,
                logMsg,
                t
            )
        }
    }
    /**
     * Serialized on this object so concurrent updates do not interleave transactions.
     */
    @Synchronized
    fun updateSurveyInteraction(survey: i_2) {
        val databaseHelperInstance = ApmLogStore.getInstance().databaseHelper
        // Order must match the placeholders: survey_id, uuid, action_on_type.
        val whereClause = arrayOf(
            survey.g().toString(), survey.j(), survey.a().toString()
        )
        try {
            // setTransactionSuccessful runs only if update returns, so a failure leaves
            // endTransaction to roll back. Exceptions other than JSONException still propagate
            // after the finally block.
            databaseHelperInstance.beginTransaction()
            databaseHelperInstance.update(
                "user_interaction",
                surveyToContentValues(survey),
                "survey_id=? AND uuid=? AND action_on_type=?",
                whereClause
            )
            databaseHelperInstance.setTransactionSuccessful()
            d_2.f(
                "IBG-Surveys",
                "survey user interaction with survey id: " + survey.g() + " and uuid: " + survey.j() + " has been updated "
            )
        } catch (e: JSONException) {
            d_2.g(
                "IBG-Surveys",
                "survey updating failed due to ${e.message}"
            )
            InstabugLogger.logError(
                0,
                "survey updating failed due to ${e.message}",
                e
            )
        } finally {
            databaseHelperInstance.endTransaction()
            databaseHelperInstance.close()
        }
    }
    fun getChatTtl(): Long {

        val sharedPreferences =
            TaggedDelegate.getChatInstance().delegate as SharedPrefs?
        return sharedPreferences?.getLong("ibc_ttl", 60)
            ?: 60
    }

    /**
     * Creates a code challenge string from the given code verifier, either as is (plain)
     * or as its SHA-256 hash.
     *
     * @param codeVerifier The code verifier
     * @param codeChallengeMethod The transformation method
     * @return The code challenge string
     */
    fun createCodeChallenge(codeVerifier: String, codeChallengeMethod: CodeChallengeMethod): String {
        // The verifier is checked before the method is looked at, so an invalid verifier throws
        // even for PLAIN.
        if (!isValidCodeVerifier(codeVerifier)) {
            throw CodeChallengeException("Invalid Code Verifier.")
        }

        if (codeChallengeMethod == CodeChallengeMethod.PLAIN) {
            return codeVerifier
        }

        // Otherwise the challenge is the Base64 text of the SHA-256 digest of the verifier's UTF-8
        // bytes. Any failure is rethrown wrapped in CodeChallengeException.
        try {
            val bytes = codeVerifier.toByteArray(Charsets.UTF_8)
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(bytes, 0, bytes.size)
            val digest = messageDigest.digest()
            return Base64.encodeToString(digest, 11)
        } catch (e: Exception) {
            throw CodeChallengeException(e)
        }
    }
}

    fun announceForAccessibility(message: String) {
        // The announcement is sent only when TalkBack is detected. Otherwise the message is
        // dropped.
        if (getAPIVersion() != null && isTalkBackEnabled()) {
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            if (event != null) {
                event.text.add(message)
                val context = CallbackAdapter.getContext()
                val accessibilityManager  = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
                accessibilityManager?.sendAccessibilityEvent(event)
            }
        }
    }

    private fun getAPIVersion(): Int? {
        return Build.VERSION.SDK_INT
    }
// announceForAccessibility and getAPIVersion (above) are called by nothing (isTalkBackEnabled is back
// in SurveyUtils.kt, now that app/core/dispatch/CallbackAdapter compiles).
