// Roles of the merged class TaskDispatcher (see TaskDispatcher.kt) that nothing in this program
// calls: every role and interface but the locale task (kind 11, which CallbackAdapter.getLocale
// builds), the search query (kind 22, SearchViewModel's searchCallback, whose SearchQueryListener
// is StringCallback) and the shared state instance (getInstance), with the constructors of the other kinds,
// the loading-stage and metric readers, the component builder and the pooled-entry release. The
// screenshot task (kind 12) is built only by code that nothing calls; the feature-request close
// button (kind 9), which the form builds, is back in TaskDispatcher.kt. The classes these roles use exist nowhere here, so these lines are kept as
// they were and the build never compiles this file (the pom excludes *Uncalled.*).
import android.database.Cursor
import apm.LoadingMetric
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import animation.EasingInterpolator
import annotations.AnnotationSet
import cache.BoundedCache
import capture.CaptureResult
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.fragments.BulkDownloadFragment
import com.selritec.ui.fragments.UserProfileFragment
import com.selritec.ui.responders.BulkDownloadResponder
import com.bumptech.glide.d_2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.instabug.featuresrequest.R_2
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.networkv2.RequestResponse
import com.soldebex.pdf.controls.M2_2
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.utils.i0_2
import com.soldebex.sdf.Obj
import com.garralin.internal.model.Message
import com.garralin.internal.model.MessageType
import com.garralin.internal.model.QScreen
import com.garralin.internal.model.Question
import com.garralin.ui.NpsView
import common.ResultCallbacks
import components.AppComponent
import coordinator.ChildLayoutParams
import core.CoreState
import descriptors.BuiltDescriptor
import descriptors.DeclarationOwner
import descriptors.DescriptorCopyBuilder
import descriptors.DescriptorVisibility
import di.Memoizer
import dialogs.ConfirmDialogBuilder
import factories.ComponentFactory
import featurerequest.AddFeatureFragment
import featurerequest.DismissDialogListener
import featurerequest.FinishActivityListener
import files.FileMapper
import gestures.ItemGestureListener
import handlers.ViewEventHandler
import headers.ByteReader
import headers.EndOfStreamException
import inject.InstanceProvider
import invocation.InvocationManager
import jvmdescriptors.SourceMethodDescriptor
import logging.ErrorLogger
import maps.AnswerMap
import modules.ManagerModule
import modules.ModuleProvider
import names.Identifier
import navigation.AppNavigator
import app.navigation.NavEntity
import navigation.NavTarget
import pagetasks.IndexedTask
import pool.PooledEntry
import reactive.EmitterSource
import reactive.ValueConsumer
import receivers.ReceiverParameter
import requests.RequestCallbacks
import restorers.AnswerRestorer
import routes.WorkRoutes
import stamps.RubberStampSelectionListener
import support.ContextHolder
import support.ViewCallback
import survey.ContentPanelAction
import survey.SurveyPresenter
import survey.SurveyView
import survey.SurveyViewAction
import survey.SurveyViewCallbacks
import survey.widgets.LeadGenSubmitListener
import survey.widgets.MessageActionListener
import survey.widgets.MessageViewFactory
import survey.widgets.QuestionView
import survey.widgets.QuestionViewFactory
import survey.widgets.RequiredFieldsWatcher
import survey.widgets.StateRestorer
import survey.widgets.SurveyTheme
import tasks.BackgroundTask
import theming.ThemeStyler
import types.TypeRef
import util.Helpers
import viewer.PageController
import viewtasks.ViewTask
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import org.json.JSONException
import org.json.JSONObject

class TaskDispatcher : EmitterSource, RequestCallbacks<Any?, Any?>, OnApplyWindowInsetsListener, SurveyViewCallbacks,
    StateRestorer, ItemGestureListener, com.instabug.featuresrequest.ui.custom.n_2, DescriptorCopyBuilder,
    ValueTask<Any?>, ByteReader, FileMapper<Any?, Any?>, BulkDownloadResponder,
    BackgroundTask, ValueConsumer<Any?>, RubberStampSelectionListener {

    /**
     * Kinds 13, 19 and 20 start with their own fresh state: a cache bounded at 500, a counter at
     * zero, and an empty deque. Every other kind gets Helpers.defaultTarget().
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> target = BoundedCache(500L)
            19 -> target = AtomicInteger(0)
            20 -> target = ArrayDeque<PooledEntry>(0)
            else -> target = Helpers.defaultTarget()
        }
    }

    constructor(manager: ManagerModule) {
        this.kind = 24
        this.target = manager
    }

    fun getLoadingStages(loadingId: Long): HashMap<String, Long>? {
        // Returns null when there is no provider, when the query fails (the target must be an
        // ErrorLogger to log it), or when there are no rows. The cursor is closed before the
        // database.
        val db = Helpers.databaseProvider() ?: return null

        var loadingStages: HashMap<String, Long>? = null
        val database = db.openDatabase()
        try {
            val cursor =
                database.query("apm_ui_loading_stages", null, "ui_loading_metric_id = ?", arrayOf(loadingId.toString()), null)

            try {
                if (cursor != null) {
                    loadingStages = readLoadingStages(cursor)
                }
            } finally {
                cursor?.close()
            }
        } catch (ex: Exception) {
            (this.target as ErrorLogger).logError("DB execution a sql failed: " + ex.message, ex)
        } finally {
            database.close()
        }

        return loadingStages
    }

    fun buildComponent(): AppComponent {
        // Throws when the target is null, as it is for any dispatcher not built with a
        // ManagerModule.
        val module = this.target as ManagerModule?
            ?: throw IllegalStateException(ManagerModule::class.java.canonicalName + " must be set")
        val component = AppComponent()

        component.dataClientProvider = Memoizer.cached(ModuleProvider(module, 0))
        val f0TagSourceProvider = Memoizer.cached(ModuleProvider(module, 2))
        component.tagSourceProvider = f0TagSourceProvider
        // The converter provider is passed on as-is, without Memoizer.cached. Every variant
        // factory shares the same three providers, and only the last argument differs.
        val f0ConverterProvider = ModuleProvider(module, 1)
        component.converterProvider = f0ConverterProvider
        component.variantTwoProvider = Memoizer.cached(
            ComponentFactory(component.dataClientProvider as InstanceProvider, f0TagSourceProvider, f0ConverterProvider, 2)
        )
        component.variantThreeProvider = Memoizer.cached(
            ComponentFactory(
                component.dataClientProvider as InstanceProvider,
                component.tagSourceProvider as InstanceProvider,
                component.converterProvider as ModuleProvider,
                3
            )
        )
        component.variantZeroProvider = Memoizer.cached(
            ComponentFactory(
                component.dataClientProvider as InstanceProvider,
                component.tagSourceProvider as InstanceProvider,
                component.converterProvider as ModuleProvider,
                0
            )
        )
        component.variantOneProvider = Memoizer.cached(
            ComponentFactory(
                component.dataClientProvider as InstanceProvider,
                component.tagSourceProvider as InstanceProvider,
                component.converterProvider as ModuleProvider,
                1
            )
        )

        return component
    }

    /**
     * Synchronized because ArrayDeque is not thread-safe. Key and value are cleared so a pooled
     * entry keeps no references, and the target must be the deque set up for kind 20.
     */
    @Synchronized
    fun release(entry: PooledEntry) {
        entry.key = null
        entry.value = null

        @Suppress("UNCHECKED_CAST")
        val entryQueue = this.target as ArrayDeque<PooledEntry>
        entryQueue.offer(entry)
    }

    /**
     * Every DescriptorCopyBuilder setter here ignores its argument and returns this, and build()
     * returns the target unchanged.
     */
    override fun setKind(kind: CallableMemberDescriptor.Kind): DescriptorCopyBuilder {
        return this
    }

    override fun onFailed(error: Any?) {
        val throwable = error as Throwable
        d_2.h("IBG-Core", "getCurrentAppVersionFirstSeen got error: " + throwable.message, throwable)
        val delegate = this.target as ResultCallbacks
        delegate.onFailed(throwable)
    }

    override fun showMessage(message: Message) {
        val pres = this.target as SurveyPresenter
        val contentShown = pres.contentShown
        val view: SurveyView = pres.view
        // The current question and title are cleared so that a message replaces whatever was
        // shown. contentShown is read before being reset, so ContentPanelAction sees the previous
        // value.
        view.currentQuestion = null
        view.titleView.text = null
        view.descriptionView.visibility = View.GONE
        view.contentPanel.post(ContentPanelAction(view, contentShown, 0))
        view.questionsContainer.removeAllViews()

        val parent: ViewGroup = view.questionsContainer
        val quizViewModel = view.viewFactory
        val context = view.context
        val handler = TaskHandler(view, 6)
        val root = quizViewModel.messageFactory as MessageViewFactory

        val destination: View = LayoutInflater.from(context).inflate(2131558865, null)

        val textMsg = destination.findViewById<View>(2131363454) as TextView
        textMsg.text = Helpers.normalizeText(message.b())
        val theme = root.theme
        textMsg.setTextColor(theme.textColor)
        textMsg.movementMethod = ScrollingMovementMethod()

        val btnDone: Button = destination.findViewById<View>(2131363453) as Button
        ThemeStyler.styleButton(btnDone, theme)

        // REGULAR and UNKNOWN get the platform OK label, and CALL_TO_ACTION uses its own text. Any
        // other type keeps the label from the inflated layout.
        if (message.c() == MessageType.REGULAR
            || message.c() == MessageType.UNKNOWN
        ) {
            btnDone.setText(android.R.string.ok)
        } else if (message.c() == MessageType.CALL_TO_ACTION) {
            val callToAction = message.d()
            btnDone.text = callToAction.a()
        }
        btnDone.setOnClickListener(MessageActionListener(handler, message))

        parent.addView(destination)

        pres.contentShown = false
    }

    @Throws(IOException::class)
    override fun readBytes(count: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0
        while (total < count) {
            val stream: InputStream = this.target as InputStream
            read = stream.read(buffer, total, count - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    override fun setName(name: Identifier): DescriptorCopyBuilder {
        return this
    }

    override fun openWork(workId: Long) {
        t2_2.n("Navigate: BulkDownload -> Work $workId", null, 6)
        val workTarget = WorkRoutes.workTarget(workId, null)
        AppNavigator.navigate(Helpers.navigatorFor(this.target as BulkDownloadFragment), workTarget)
    }

    override fun showQuestion(question: Question) {
        val pres = this.target as SurveyPresenter
        val view: SurveyView = pres.view
        view.prepareContent()
        view.questionsContainer.removeAllViews()

        val content = Helpers.normalizeText(question.c())
        val subtitle = Helpers.normalizeText(question.d())
        // A subtitle changes which view is bold. With "before", the description holds the bold
        // content and the title holds the subtitle. With "after" it is the reverse. Any other
        // placement leaves both views as prepareContent set them.
        if (subtitle != null && subtitle.length > 0) {
            if ("before" == question.e()) {
                view.descriptionView.visibility = View.VISIBLE
                view.descriptionView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                view.descriptionView.text = content
                view.titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                view.titleView.text = subtitle
            } else if ("after" == question.e()) {
                view.descriptionView.visibility = View.VISIBLE
                view.descriptionView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                view.descriptionView.text = subtitle
                view.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                view.titleView.text = content
            }
        } else {
            view.descriptionView.visibility = View.GONE
            view.titleView.text = content
        }

        val quizViewModel = view.viewFactory
        val context = view.context
        val callback = ViewCallback(view, 6)
        // A question type with no entry in questionFactories makes this cast throw.
        val factory = (quizViewModel.questionFactories as HashMap<*, *>)[question.b()] as QuestionViewFactory
        view.currentQuestion = factory.create(context, question, callback)
        view.questionsContainer.addView(view.currentQuestion.view)

        val os = view.savedState
        // Saved state is applied only when it belongs to the same question id, so state from
        // another question is never restored into this view.
        if (os != null) {
            if (view.currentQuestion.id == os.questionId) {
                val r = view.currentQuestion.restorer
                r?.restore(os.state)
            }
        }

        pres.contentShown = true
    }

    override fun markHidden(): DescriptorCopyBuilder {
        return this
    }

    override fun onCleared() {
        // nothing
    }

    override fun a() {
        when (this.kind) {
            3 -> {
                val db = Helpers.databaseProvider()
                if (db != null) {
                    val writableDb = db.openDatabase()
                    try {
                        // Removes every stored loading record. Failures are logged through the
                        // target, and the database is closed in every case.
                        writableDb.execSQL("DELETE FROM apm_ui_loading")
                    } catch (ex: Exception) {
                        (this.target as ErrorLogger).logError("DB execution a sql failed: " + ex.message, ex)
                    } finally {
                        writableDb.close()
                    }
                }
            }

            6 -> {
                val anwView: SurveyView = (this.target as SurveyPresenter).view

                // The fade waits 300 ms and runs 300 ms. The panel slides down by its own height
                // over 300 ms. The action posted at 600 ms therefore runs once both animations
                // have finished.
                anwView.backgroundView.animate().alpha(0.0f).setStartDelay(300L).setDuration(300L).start()

                anwView.contentPanel.animate().setDuration(300L)
                    .translationY(anwView.contentPanel.height.toFloat())
                    .setInterpolator(EasingInterpolator(1)).start()

                anwView.contentPanel.postDelayed(
                    SurveyViewAction(anwView, 1), 600L
                )
            }

        }
    }

    override fun accept(v: Any?) {
        (this.target as com.soldebex.pdf.controls.D_2).c.v.visibility = View.VISIBLE
    }

    override fun apply(file: Any?): Any? {
        val fileParam = file as File
        val context = (this.target as ContextHolder).contextRef.get() as Context?
        return i0_2.d(context, fileParam)
    }

    override fun build(): BuiltDescriptor {
        return this.target as SourceMethodDescriptor
    }

    override fun onProgress(progress: Float) {
        (this.target as SurveyPresenter).view.progressBar.setProgress(progress)
    }

    /**
     * Only code 200 counts as success. A null body becomes an empty JSONObject, and unparsable
     * JSON goes to onFailed. A null response sends nothing to the delegate.
     */
    override fun onSucceeded(response: Any?) {
        val conversionThrottlingFirstSeenResponse = response as RequestResponse?

        if (conversionThrottlingFirstSeenResponse != null) {
            d_2.f(
                "IBG-Core",
                "getCurrentAppVersionFirstSeen Succeeded, Response code: " + conversionThrottlingFirstSeenResponse.responseCode
            )
            d_2.o("IBG-Core", "Response: $conversionThrottlingFirstSeenResponse")

            val responseCode = conversionThrottlingFirstSeenResponse.responseCode
            val delegate = this.target as ResultCallbacks
            if (responseCode == 200) {
                try {
                    if (conversionThrottlingFirstSeenResponse.responseBody != null) {
                        delegate.onSucceeded(JSONObject(conversionThrottlingFirstSeenResponse.responseBody as String))
                    } else {
                        delegate.onSucceeded(JSONObject())
                    }
                } catch (e: JSONException) {
                    d_2.h(
                        "IBG-Core",
                        "getCurrentAppVersionFirstSeen got JSONException: " + e.message,
                        e
                    )
                    delegate.onFailed(e)
                }
            } else {
                delegate.onFailed(
                    Throwable(
                        ("getCurrentAppVersionFirstSeen got error with response code:"
                                + conversionThrottlingFirstSeenResponse.responseCode)
                    )
                )
            }
        }
    }

    override fun setParameters(parameters: kotlin.collections.x_2): DescriptorCopyBuilder {
        return this
    }

    override fun openProfile(userId: Int) {
        t2_2.n("Navigate: BulkDownload -> Profile $userId", null, 6)
        val nav = Helpers.navigatorFor(this.target as BulkDownloadFragment)
        val args = Bundle()
        // The profile target is passed as a NavEntity under the "NavEntity" key.
        args.putParcelable("NavEntity", NavEntity(TrackingEntityType.USER, userId))
        AppNavigator.navigate(
            nav,
            NavTarget(UserProfileFragment::class, args, TrackingNavPage.USER_PROFILE)
        )
    }

    override fun setVisibility(visibility: DescriptorVisibility): DescriptorCopyBuilder {
        return this
    }

    override fun setParameterList(parameters: MutableList<Any?>): DescriptorCopyBuilder {
        return this
    }

    override fun setType(type: TypeRef): DescriptorCopyBuilder {
        return this
    }

    override fun setModality(modality: Modality): DescriptorCopyBuilder {
        return this
    }

    override fun onIoError(e: IOException?) {
        // nothing
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: the first byte is the high one, and Kotlin evaluates the left call first.
        // For example, bytes 0x01 then 0x02 give 258. Either read throws at end of stream, so a
        // lone trailing byte is never returned half-read.
        return this.readUInt8().toInt() shl 8 or this.readUInt8().toInt()
    }

    override fun setReceiverParameter(parameter: ReceiverParameter?): DescriptorCopyBuilder {
        return this
    }

    override fun markPreserved(): DescriptorCopyBuilder {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): DescriptorCopyBuilder {
        return this
    }

    override fun onRubberStampSelected(action: String) {
        val dialog: M2_2 = this.target as M2_2

        // The listener may be null. The dialog is dismissed either way.
        val rubberStampDialogListener = dialog.f
        rubberStampDialogListener?.onRubberStampSelected(action)
        dialog.dismiss()
    }

    override fun onRubberStampSelected(action: String?, obj: Obj?) {
        val dialog: M2_2 = this.target as M2_2

        val rubberStampDialogListener = dialog.f
        rubberStampDialogListener?.onRubberStampSelected(action, obj)
        dialog.dismiss()
    }

    override fun setOwner(owner: DeclarationOwner): DescriptorCopyBuilder {
        return this
    }

    override fun markDropped(): DescriptorCopyBuilder {
        return this
    }

    override fun run() {
        CoreState.getInstance()
        // When core is disabled the invocation events are left unchanged.
        if (!CoreState.isEnabled()) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val events = this.target as Array<InstabugInvocationEvent>
        InvocationManager.getInstance().setInvocationEvents(events)
    }

    override fun markSynthesized(): DescriptorCopyBuilder {
        return this
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        if (n < 0) {
            return 0
        }

        var remaining = n
        while (remaining > 0) {
            val inputStream: InputStream = this.target as InputStream
            val skipped = inputStream.skip(remaining)
            if (skipped > 0) {
                remaining -= skipped
                continue
            }

            val singleByte = inputStream.read()
            if (singleByte == -1) {
                // EOF
                break
            }
            remaining--
        }
        return n - remaining
    }

    override fun markSignatureChanged(): DescriptorCopyBuilder {
        return this
    }

    override fun showLeadGenForm(screen: QScreen, questions: ArrayList<Question>) {
        val pres = this.target as SurveyPresenter
        val view: SurveyView = pres.view
        view.descriptionView.visibility = View.GONE
        view.prepareContent()
        view.questionsContainer.removeAllViews()
        view.titleView.text = Helpers.normalizeText(screen.c())

        val quizViewModel = view.viewFactory
        val context = view.context
        val handler = ViewEventHandler(view, 10)
        val root = quizViewModel.leadGenFactory as TaskHandler

        val destination: View = LayoutInflater.from(context).inflate(2131558871, null)
        val btnDone = destination.findViewById<View>(2131363462) as Button
        btnDone.text = screen.d()
        val theme = root.target as SurveyTheme
        ThemeStyler.styleButton(btnDone, theme)

        val linearLayout = destination.findViewById<View>(2131363463) as ViewGroup

        val answers = AnswerMap()
        val fields: ArrayList<EditText?> = ArrayList()
        for (q in questions) {
            val params: ViewGroup.MarginLayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            // The top margin is 8 dp converted to pixels. At density 2.75 this is 22 px.
            params.setMargins(
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f, context.resources.displayMetrics
                ).toInt(),
                0,
                0
            )

            val inputLayout = TextInputLayout(context, null)
            inputLayout.layoutParams = params

            val field = TextInputEditText(
                context,
                null
            )
            var questionTxt = q.c()
            // Required questions get " *" in the hint and disable the done button. All required
            // fields share one list, so each watcher can check every required field, not only its
            // own.
            if (q.p()) questionTxt += " *"
            field.hint = questionTxt
            field.inputType = InputType.TYPE_CLASS_TEXT
            val key = q.k()
            // Input type follows the answer key: names capitalise words, phone uses the phone
            // keypad, email uses the email variation, and anything else is plain text.
            if ("first_name" == key || "last_name" == key) {
                field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            } else if ("phone" == key) {
                field.inputType = InputType.TYPE_CLASS_PHONE
            } else if ("email" == key) {
                field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            field.maxLines = 1

            inputLayout.addView(field)
            val themeColor = theme.hintColor
            val accentColor = theme.accentColor
            // The hint colors have no public setter, so the private fields are set directly.
            try {
                val hintColor =
                    TextInputLayout::class.java.getDeclaredField("mDefaultTextColor")
                hintColor.isAccessible = true
                val newHintColor = ColorStateList(
                    arrayOf(
                        intArrayOf(0)
                    ),
                    intArrayOf(themeColor)
                )
                hintColor[inputLayout] = newHintColor

                val focusedColor =
                    TextInputLayout::class.java.getDeclaredField("mFocusedTextColor")
                focusedColor.isAccessible = true
                val newColor = ColorStateList(
                    arrayOf(
                        intArrayOf(0)
                    ),
                    intArrayOf(accentColor)
                )
                focusedColor[inputLayout] = newColor
            } catch (ignored: Exception) {
            }

            ThemeStyler.styleEditText(field, theme)

            linearLayout.addView(inputLayout)
            if (q.p()) {
                btnDone.isEnabled = false
                fields.add(inputLayout.editText)
                inputLayout.editText!!
                    .addTextChangedListener(RequiredFieldsWatcher(fields, btnDone, 0))
            }
            answers.add(q.a(), inputLayout)
        }

        btnDone.setOnClickListener(LeadGenSubmitListener(questions, answers, btnDone, handler))

        val builder = QuestionView.forId(screen.a())
        builder.view = destination
        builder.saver = com.instabug.library.settings.b_2(5, questions, answers)
        builder.restorer = AnswerRestorer(5, questions, answers)
        view.currentQuestion = builder.build()
        view.questionsContainer.addView(view.currentQuestion.view)
        val os = view.savedState
        if (os != null) {
            if (view.currentQuestion.id == os.questionId) {
                val r = view.currentQuestion.restorer
                r?.restore(os.state)
            }
        }
        // Focus is moved only when content was already on screen. The 600 ms delay is the same as
        // the dismiss sequence's total time.
        if (pres.contentShown) {
            val focusTarget = SurveyView.findFocusTarget(pres.view.questionsContainer)
            if (focusTarget != null) {
                focusTarget.postDelayed(ViewTask(focusTarget, 10), 600L)
            }
        }

        pres.contentShown = true
    }

    override fun subscribe(emitter: io.reactivexport.internal.operators.observable.a) {
        when (this.kind) {
            2 -> {
                // Kind 2 emits the stored capture once and completes, with no screen access.
                emitter.onNext(this.target as CaptureResult)
                emitter.onComplete()
            }

            else -> {
                val activity = this.target as Activity
                @Suppress("Deprecation")
                val defaultDisplay = activity.windowManager.defaultDisplay
                var displayWidth = 0
                val displayHeight: Int

                if (defaultDisplay == null
                    || activity.resources == null || activity.resources.displayMetrics == null
                ) {
                    // With no display or metrics, both sizes stay 0. Bitmap.createBitmap then
                    // throws IllegalArgumentException, which reaches the emitter as an error.
                    displayHeight = 0
                } else {
                    var cutoutInset: Pair<Int, Int>? = null

                    @Suppress("Deprecation")
                    val display = activity.windowManager.defaultDisplay
                    val size = Point()
                    @Suppress("Deprecation")
                    display?.getRealSize(size)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val cutoutStatus =
                            activity.window.attributes.layoutInDisplayCutoutMode

                        // From R on, cutout modes ALWAYS and SHORT_EDGES let content draw into the
                        // cutout, so the full width is kept. Below R the cutout is always taken
                        // into account.
                        val cutoutShouldBeConsidered = Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (
                                cutoutStatus != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                                        && cutoutStatus != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
                        // The cutout is read only from Q on, so on P no inset is subtracted even
                        // when it counts.
                        if (cutoutShouldBeConsidered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            @Suppress("Deprecation")
                            val cutout = activity.windowManager.defaultDisplay.cutout
                            if (cutout != null) {
                                cutoutInset = Pair(cutout.safeInsetLeft, cutout.safeInsetRight)
                            }
                        }
                    }
                    if (cutoutInset != null) {
                        // The left and right safe insets are summed first and then taken off the
                        // real width. For example, 1080 - (0 + 80) gives 1000.
                        displayWidth = cutoutInset.first + cutoutInset.second
                    }
                    displayWidth = size.x - displayWidth
                    displayHeight = size.y
                }
                // Pixels times 4 bytes is the ARGB_8888 size, computed in Long so a large screen
                // cannot overflow Int. For example, 1080 x 2400 gives 10,368,000 bytes.
                val screenCaptureSizeBytes = displayWidth.toLong() * displayHeight * 4L
                try {
                    val activityManager =
                        activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val memoryInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memoryInfo)
                    // ARGB_8888 is used only if its size is below the available memory. Otherwise
                    // RGB_565 halves the cost to 2 bytes per pixel, and OutOfMemoryError is still
                    // caught below.
                    val screenShot: Bitmap = if (screenCaptureSizeBytes < memoryInfo.availMem) {
                        Bitmap.createBitmap(
                            displayWidth,
                            displayHeight,
                            Bitmap.Config.ARGB_8888,
                        )
                    } else {
                        Bitmap.createBitmap(
                            displayWidth,
                            displayHeight,
                            Bitmap.Config.RGB_565
                        )
                    }
                    emitter.onNext(
                        screenShot
                    )
                } catch (ex: IllegalArgumentException) {
                    d_2.h("IBG-Core", "Something went wrong while capturing " + ex.message, ex)
                    emitter.onError(ex)
                } catch (ex: OutOfMemoryError) {
                    d_2.h("IBG-Core", "Something went wrong while capturing " + ex.message, ex)
                    emitter.onError(
                        ex
                    )
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val inputStream: InputStream = this.target as InputStream
        val b = inputStream.read()
        if (b == -1) {
            throw EndOfStreamException()
        }
        // InputStream.read gives 0..255 or -1, so after the -1 check the Short is never negative.
        return b.toShort()
    }

    override fun markSuperCallsOnly(): DescriptorCopyBuilder {
        return this
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout: CoordinatorLayout = this.target as CoordinatorLayout
        // Work happens only when the insets differ from the last ones stored, so repeated
        // identical dispatches do not trigger a layout pass.
        if (!Objects.equals(
                layout.o,
                insets
            )
        ) {
            layout.o = insets
            layout.p = insets.d() > 0
            // The layout skips drawing only when p is false and there is no background.
            layout.setWillNotDraw(
                !layout.p
                        && layout.background == null
            )
            val impl = insets.a

            if (!impl.m()) {
                for (i in 0 until layout.childCount) {
                    val child = layout.getChildAt(i)

                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null && impl.m()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }

        return insets
    }

    override fun onItemAction(v: View?, direction: Int): Boolean {
        (this.target as PageController).host.post(IndexedTask(this, direction, 4))
        return true
    }

    override fun restore(bundle: Bundle) {
        // -1 is passed when the bundle holds no saved score.
        val score = bundle.getInt("question.nps_score", -1)
        (this.target as NpsView).setScore(score)
    }

    override fun openUri(uri: String?) {
        val linkOpener = (this.target as SurveyPresenter).linkOpener
        if (uri != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(uri)
            val context = linkOpener.context
            // Starting only a resolvable intent avoids ActivityNotFoundException when no app
            // handles the URI. A null URI does nothing.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }

    companion object {
        @JvmStatic
        fun readLoadingStages(cursor: Cursor): HashMap<String, Long>? {
            // Returns null, not an empty map, when there are no rows. A repeated stage name keeps
            // the last row's duration.
            val map = HashMap<String, Long>()
            while (cursor.moveToNext()) {
                val stage = cursor.getString(cursor.getColumnIndex("stage"))
                val duration = cursor.getLong(cursor.getColumnIndex("duration"))
                map[stage] = duration
            }

            return if (map.isEmpty()) null else map
        }

        @JvmStatic
        fun readMetricRecord(cursor: Cursor): LoadingMetric? {
            var record: LoadingMetric? = null
            // Only the first row is read, and null means the cursor had no rows.
            if (cursor.moveToFirst()) {
                record = LoadingMetric()
                record.id = cursor.getLong(cursor.getColumnIndex("id"))
                record.durationMicro = cursor.getLong(cursor.getColumnIndex("duration_micro"))
                record.startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"))
                record.type = cursor.getString(cursor.getColumnIndex("type"))
            }
            return record
        }
    }
