/*
 * Collects first, middle and last name, email and password for email sign-up and starts the
 * sign-up flow. onCreate takes the login event recorder from the application component.
 * onCreateView inflates the layout, binds every view field, attaches the text, focus and click
 * listeners, and fills the email field from the activity-scoped LoginViewModel. onStart refreshes
 * the create button, and createAccount hands valid input to EmailSignUpFlow. Every view field is
 * set only in onCreateView, so any method that reads them throws if called before it.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.implementation.EmailSignUpFlow
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.logging.LoginEventRecorder
import kotlinx.coroutines.launch
import com.selritec.network.api.LoginAuthType
import com.selritec.network.api.LoginSubtypeLoginAttempt
import com.selritec.viewModels.LoginViewModel
import com.soldebex.pdf.controls.t2_2
import app.search.EditorActionHandler
import app.search.FocusChangeHandler
import android.view.ViewGroup.MarginLayoutParams as ButtonLayoutParams

class CreateAccountFragment : Fragment() {
    /**
     * Set only when the application is an AcademiaApplication with a component; otherwise it stays
     * uninitialized, and reading it throws.
     */
    internal lateinit var eventRecorder: LoginEventRecorder

    private lateinit var firstNameEdit: EditText
    private lateinit var middleNameEdit: EditText
    private lateinit var lastNameEdit: EditText
    /**
     * Bound to the email_edit view; it holds the email address, not a separate username.
     */
    lateinit var usernameEdit: EditText
    lateinit var passwordEdit: EditText
    lateinit var createAccountButton: View
    lateinit var showPasswordButton: View
    lateinit var hidePasswordButton: View
    private lateinit var signInFeedbackButton: View
    private lateinit var scrollView: ScrollView
    /**
     * Scoped to the activity, so every fragment of the same activity shares this instance and its
     * emailAddress.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    /**
     * Built on each read from the fields onCreateView assigns; earlier access throws.
     */
    private val editTexts: List<EditText>
        get() = listOf(
            firstNameEdit,
            middleNameEdit,
            lastNameEdit,
            usernameEdit,
            passwordEdit
        )

    /**
     * Centers the view vertically in scrollView by converting its bounds into the coordinates of
     * the scroll view's direct child.
     */
    fun scrollToView(view: View) {
        var relativeTop = view.top
        var relativeBottom = view.bottom
        // Walks up the ancestors and adds each one's top offset until it reaches the direct child
        // of scrollView, whose own offset is left out.
        var parent = view.parent as View?
        while (parent != null) {
            if (parent.parent == scrollView) {
                break
            }
            relativeTop += parent.top
            relativeBottom += parent.top
            parent = parent.parent as View?
        }
        // Center the view inside the scroll view
        val callbackLocation = (relativeBottom + relativeTop - scrollView.height) / 2
        scrollView.smoothScrollTo(0, callbackLocation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no activity or component, the dependencies stay unresolved.
        val app = activity?.application
        val component = (app as? AcademiaApplication)?.appComponent()
        if (component != null) {
            // Resolve injected dependencies
            component.managerProvider.get()
            component.eventRecorderProvider.get()
            eventRecorder = component.loginEventRecorderProvider.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.create_account_fragment, container, false)
        // Each lookup uses !!, so a layout that lacks any of these ids throws here.
        firstNameEdit = view.findViewById(R.id.first_name_edit)!!
        lastNameEdit = view.findViewById(R.id.last_name_edit)!!
        middleNameEdit = view.findViewById(R.id.middle_name_edit)!!
        usernameEdit = view.findViewById(R.id.email_edit)!!
        passwordEdit = view.findViewById(R.id.password_edit)!!
        createAccountButton = view.findViewById(R.id.create_account)!!
        showPasswordButton = view.findViewById(R.id.show_password)!!
        hidePasswordButton = view.findViewById(R.id.hide_password)!!
        scrollView = view.findViewById(R.id.scroll_view)!!
        signInFeedbackButton = view.findViewById(R.id.sign_in_feedback)!!

        val tosText = view.findViewById<TextView>(R.id.tos_txt)!!
        tosText.movementMethod = LinkMovementMethod.getInstance()
        tosText.setLinksClickable(true)

        // One focus listener instance is shared by all five edit texts.
        val focusChangeListener = FocusChangeHandler(this, 4)

        editTexts.forEach {
            // Every field, including the password, gets a watcher built with 1.
            it.addTextChangedListener(SearchTextWatcher2(this, 1))
            it.onFocusChangeListener = focusChangeListener

        }
        // The password field also gets a second watcher built with 0, so it has two watchers.
        passwordEdit.addTextChangedListener(SearchTextWatcher2(this, 0))

        // The four buttons each get a LoginClickListener built with a different number.
        createAccountButton.setOnClickListener(LoginClickListener(this, 0))
        showPasswordButton.setOnClickListener(LoginClickListener(this, 1))
        hidePasswordButton.setOnClickListener(LoginClickListener(this, 2))
        signInFeedbackButton.setOnClickListener(LoginClickListener(this, 3))
        // Fills the email field from the shared view model, so an address typed on another screen
        // carries over.
        usernameEdit.setText(viewModel.emailAddress)

        // A span over the whole hint draws the placeholder text in sans-serif, whatever typeface
        // the field itself uses.
        val typeface = TypefaceSpan("sans-serif")
        val ssb = SpannableString(getString(R.string.password))
        ssb.setSpan(typeface, 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        passwordEdit.hint = ssb

        return view
    }


    override fun onStart() {
        super.onStart()

        // This listener is set again on every start.
        lastNameEdit.setOnEditorActionListener(EditorActionHandler(this, 3))

        // Brings the button state in line with any text already present, such as the email filled
        // in from the view model.
        updateCreateButtonVisibility()
    }

    fun createAccount() {
        val firstName = firstNameEdit.text?.toString()
        val middleName = middleNameEdit.text?.toString()
        val lastName = lastNameEdit.text?.toString()
        val email = usernameEdit.text?.toString()
        val password = passwordEdit.text?.toString()

        // First name, last name, email and password are required, and otherwise nothing happens.
        // The middle name is optional and becomes "" when null.
        if (!email.isNullOrEmpty() && !password.isNullOrEmpty() && !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            val loginViewModel = viewModel
            t2_2.n("tryCreateAccountEmail", null, 6)
            loginViewModel.recordLoginAttempt(LoginAuthType.EMAIL, LoginSubtypeLoginAttempt.EMAIL_REGISTER, email)
            // The cast throws if the view model holds a different LoginManager. The flow then runs
            // in the manager's coroutine scope, not the fragment's, so leaving the screen does not
            // cancel it.
            val manager = loginViewModel.loginManager as LoginManagerImpl
            manager.launch { EmailSignUpFlow(manager, firstName, middleName ?: "", lastName, email, password).run() }
        }
    }

    fun setPasswordVisible(visible: Boolean) {
        // A new transformation method resets the cursor, so the selection is saved first and
        // restored afterwards. Each value is -1 when there is no selection, which the check below
        // skips.
        val start = passwordEdit.selectionStart
        val end = passwordEdit.selectionEnd

        passwordEdit.transformationMethod = if (visible) {
            // A null transformation shows the password as plain text.
            null
        } else {
            PasswordTransformationMethod.getInstance()
        }

        if (start >= 0 && end >= 0) {
            passwordEdit.setSelection(start, end)
        }
    }

    /**
     * Shows the create button only when all five fields, the middle name included, are non-empty
     * and the email matches the pattern.
     */
    fun updateCreateButtonVisibility() {
        val email = usernameEdit.text.toString()
        val infoEntered = editTexts.all { it.text.length > 0 }

        val validEmail = email.matches(".+@.+\\..+".toRegex())
        if (validEmail && infoEntered) {
            scrollToView(createAccountButton)
        }
        createAccountButton.visibility = if (validEmail && infoEntered) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Sets the same end margin on both password toggle buttons.
     */
    fun setPasswordButtonsMarginEnd(marginEnd: Int) {
        var layoutParams = showPasswordButton.layoutParams as? ButtonLayoutParams
        if (layoutParams != null) {
            layoutParams.setMarginEnd(marginEnd)
        }
        // Assigning layoutParams again requests a new layout, so the changed margin takes effect.
        showPasswordButton.layoutParams = layoutParams

        layoutParams = hidePasswordButton.layoutParams as? ButtonLayoutParams
        if (layoutParams != null) {
            layoutParams.setMarginEnd(marginEnd)
        }
        hidePasswordButton.layoutParams = layoutParams
    }
}
