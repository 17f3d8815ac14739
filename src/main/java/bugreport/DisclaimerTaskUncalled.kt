// Roles of the merged class DisclaimerTask (see DisclaimerTask.kt) that nothing in this program
// reaches: the class is constructed nowhere (IncidentReport only holds one as its metadata). The
// disclaimer-text task (ThrowingRunnable.run: its draft and settings classes exist nowhere here) and
// the report-categories request callback (written against a generic RequestCallback that exists
// nowhere here) are kept here as they were, with the supertype line and the imports only they used.
// The build never compiles this file (the pom excludes *Uncalled.*).

// ---- moved from DisclaimerTask.kt ----
import network.RequestCallback

// ---- moved from DisclaimerTask.kt ----
import threading.ThrowingRunnable
import util.Formatter

// ---- moved from DisclaimerTask.kt ----
        ObjectConstructor<Any>, RequestCallback<RequestResponse, Throwable>, ThrowingRunnable {

// ---- moved from DisclaimerTask.kt ----
    override fun run() {
        com.bumptech.glide.d_2.f("IBG-BR", "setDisclaimerText: $text")
        // An empty text leaves the draft message unchanged.
        if (text != null && text != "") {
            // Turns markdown-style links into colored HTML anchors
            val newText: String = text.replace(
                    Regex("\\[([^\\]]+)\\]\\((https?[^\\]]+)\\)"),
                    String.format("<font color=\"#%06X\"><a href=\"$2\">$1</a></font>",
                            Formatter.getSettings().primaryColor and 0xffffff
                    )
            )
            var result: Spanned =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        com.google.common.collect.M_2.c(newText)
                    } else {
                        Html.fromHtml(newText)
                    }
            // The limit applies to the rendered text, not to the HTML markup.
            if (result.length > 100) {
                com.bumptech.glide.d_2.q("IBG-BR", java.lang.String.format(
                        Locale.getDefault(),
                        "The maximum limit of Disclaimer text is reached. Please note that maximum characters count is %d",
                        100
                ))
                // The ellipsis is added only when the cut copy is a SpannableStringBuilder.
                // Otherwise the text is cut at 100 characters with no marker.
                val shortenedResult: Spanned = result.subSequence(0, 100) as Spanned
                if (shortenedResult is SpannableStringBuilder) {
                    shortenedResult.append("...")
                }
                result = shortenedResult
            }
            val draft = androidx.fragment.app.u_2.s()
            draft?.message = result
        }
    }

// ---- moved from DisclaimerTask.kt ----
    override fun onStarted() {
        // Do nothing, nothing to be handled here till now
    }

    override fun onSuccess(response: RequestResponse) {
        com.bumptech.glide.d_2.o("IBG-BR", "getReportCategories request Succeeded, Response code: " + response.responseCode)
        com.bumptech.glide.d_2.o("IBG-BR", "getReportCategories request Succeeded, Response body: " + response.responseBody)
        // The fetch time is saved before the body is parsed, so a malformed body still counts as
        // fetched.
        val cacheTime = System.currentTimeMillis()

        AppEventsHelper.getInstance()
        val reportPreferences = ReportPreferences.getInstance()
        if (reportPreferences != null) {
            reportPreferences.editor?.let {
                editor ->
                editor.putLong(
                        "report_categories_fetched_time",
                        cacheTime
                )
                editor.apply()
            }
        }
        // Here text is recorded as the last fetched locale.
        RensaFenConfig.lastFetchedLocale = text

        (response.responseBody as String?)?.let {
            try {
                // An empty array clears the stored categories. A non-empty one stores the raw
                // body. Invalid JSON keeps the previous value.
                if (JSONArray(it).length() == 0) {
                    AppEventsHelper.getInstance()
                    val preferences = ReportPreferences.getInstance()
                    if (preferences != null) {
                        preferences.editor?.let { editor ->
                            editor.putString("ib_remote_report_categories", null)
                            editor.apply()
                        }
                    }
                } else {
                    AppEventsHelper.getInstance()
                    val preferences = ReportPreferences.getInstance()
                    if (preferences != null) {
                        preferences.editor?.let { editor ->
                            editor.putString("ib_remote_report_categories", it)
                            editor.apply()
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(e: Throwable) {
        com.bumptech.glide.d_2.h("IBG-BR", "getReportCategories request got error", e)
    }

    override fun onIoFailure(e: IOException) {
    }

// ---- moved from DisclaimerTask.kt ----
import app.data.AppEventsHelper
import app.reporting2.ReportPreferences
import app.repro.RensaFenConfig

// ---- moved from DisclaimerTask.kt ----
import com.instabug.library.networkv2.RequestResponse
