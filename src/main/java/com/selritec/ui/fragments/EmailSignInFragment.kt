/*
 * Runs the email and password sign-in screen. onCreateView binds the views, prefills the address
 * from the activity-scoped LoginViewModel and attaches listeners built with this fragment.
 * updateSignInButtonState shows the sign-in button only for a plausible address and a non-empty
 * password, and signInWithEmail records the attempt before launching the login in the manager's
 * scope. The view fields are lateinit, so any method touching them needs onCreateView to have run
 * first.
 */
package com.selritec.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.PasswordTransformationMethod
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.debug.Assertions
import app.search.EditorActionHandler
import messages.MessageBar
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.AccountsUpdateListener
import com.selritec.managers.implementation.emailLogin
import com.selritec.managers.implementation.LoginManagerImpl
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.managers.logging.LoginEventRecorder
import com.selritec.network.api.LoginAuthType
import com.selritec.network.api.LoginSubtypeLoginAttempt
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.viewModels.LoginViewModel
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.launch

/**
 * Email/password login screen that signs in through the login manager.
 */
class EmailSignInFragment : Fragment() {

  /**
   * Scoped to the activity, so this fragment sees the same instance, and the same emailAddress, as
   * anything else scoped to that activity.
   */
  val viewModel: LoginViewModel by activityViewModels()
  /**
   * Assigned in onCreateView; reading any of these lateinit views before that throws.
   */
  lateinit var usernameEdit: EditText
  lateinit var passwordEdit: EditText
  lateinit var showPasswordButton: View
  lateinit var hidePasswordButton: View
  lateinit var openEmailButton: View
  lateinit var resendLinkButton: View
  lateinit var signInButton: View
  lateinit var scrollView: ScrollView
  /**
   * Stays null when the activity is gone or its application is not an AcademiaApplication.
   */
  var analyticsLogger: LoggingCallbacks? = null
  /**
   * Built on each read, so both lateinit fields must already be set by onCreateView; reading this
   * earlier throws.
   */
  val editTexts: List<EditText> get() = listOf(usernameEdit, passwordEdit)

  val fieldFocusListener = FocusChangeListener(this, 0)
  val fieldFocusListenerAlt = FocusChangeListener(this, 1)

  // Scrolls so that the given view, a descendant of the scroll view, is vertically centered.
  fun scrollIntoCenter(view: View) {
    // Sums each ancestor's top up to the scroll view's direct child, giving the view's edges in
    // scroll-content coordinates.
    var top = view.top
    var bottom = view.bottom
    var parent = view.parent as View?
    while (parent != null && parent.parent != scrollView) {
      top += parent.top
      bottom += parent.top
      parent = parent.parent as View?
    }
    // Reuses bottom as the scroll target, which is the view's center minus half the viewport: top
    // 400, bottom 500 and height 600 give (900 - 600) / 2 = 150, which puts center 450 in the
    // viewport's middle.
    bottom = (bottom + top - scrollView.height) / 2
    scrollView.smoothScrollTo(0, bottom)
  }

  fun signInWithEmail() {
    val username = usernameEdit.text.toString()
    val password = passwordEdit.text.toString()
    t2_2.n("trySignInEmail", null, 6)
    viewModel.recordLoginAttempt(
      LoginAuthType.EMAIL,
      LoginSubtypeLoginAttempt.EMAIL_LOGIN,
      username
    )
    (viewModel.loginManager as LoginManagerImpl).let { manager ->
      t2_2.n("tryEmailLogin $username", null, 6)
      // The cast throws if loginManager is another implementation; emailLogin is only launched on
      // the manager's coroutine scope, and its result is not observed here.
      Assertions.checkMainThread()
      manager.launch { manager.emailLogin(username, password) }
    }
  }

  fun setPasswordVisible(visible: Boolean) {
    // Swapping transformationMethod can move the cursor, so the selection is saved and restored; a
    // field with no selection reports -1 and skips the restore.
    val selStart = passwordEdit.selectionStart
    val selEnd = passwordEdit.selectionEnd
    passwordEdit.transformationMethod =
      if (visible) null else PasswordTransformationMethod.getInstance()
    if (selStart >= 0 && selEnd >= 0) passwordEdit.setSelection(selStart, selEnd)
  }

  fun showMessage(messageId: Int) {
    // Does nothing when the view is null, that is before onCreateView or after the view is
    // destroyed.
    view?.let { v ->
      MessageBar.make(v, v.resources.getText(messageId), 0).show()
    }
  }

  fun updateSignInButtonState() {
    val password = passwordEdit.text.toString()
    val username = usernameEdit.text.toString()
    signInButton.visibility =
      if (username.matches(Regex(".+@.+\\..+")) && password.isNotEmpty()) {
        scrollIntoCenter(signInButton)
        View.VISIBLE
      } else {
        View.GONE
      }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Each lookup is null-safe, so outside an AcademiaApplication nothing is injected and
    // analyticsLogger stays null.
    val appComponent = (activity?.application as? AcademiaApplication)?.appComponent()
    appComponent?.let { component ->
      val accountsUpdateListener: AccountsUpdateListener = component.accountsUpdateListener.get()
      val userRepository: NetworkDataSource = component.userRepository.get()
      val recorder: LoginEventRecorder = component.queueSource.get()
      analyticsLogger = component.analyticsTracker.get()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val root = inflater.inflate(R.layout.fragment_sign_in_email, container, false)
    // Each !! throws if the layout lacks that id, so the layout and these ids must stay in step.
    usernameEdit = root.findViewById(R.id.signInEmailText)!!
    passwordEdit = root.findViewById(R.id.signInPasswordText)!!
    showPasswordButton = root.findViewById(R.id.showPasswordButton)!!
    hidePasswordButton = root.findViewById(R.id.hidePasswordButton)!!
    openEmailButton = root.findViewById(R.id.openEmailButton)!!
    resendLinkButton = root.findViewById(R.id.resendLinkButton)!!
    signInButton = root.findViewById(R.id.signInEmailButton)!!
    scrollView = root.findViewById(R.id.signInEmailScrollView)!!
    val subtitle = root.findViewById<TextView>(R.id.signInConfirmSubtitle)!!
    subtitle.text = getString(R.string.signInEmailConfirmSubtitleFormat, viewModel.emailAddress)
    openEmailButton.setOnClickListener(ActionClickListener(this, 0))
    resendLinkButton.setOnClickListener(ActionClickListener(this, 1))
    signInButton.setOnClickListener(ActionClickListener(this, 2))
    showPasswordButton.setOnClickListener(ActionClickListener(this, 3))
    hidePasswordButton.setOnClickListener(ActionClickListener(this, 4))
    // Set before the text watchers are attached, so prefilling does not trigger them.
    usernameEdit.setText(viewModel.emailAddress)
    editTexts.forEach { edit ->
      edit.addTextChangedListener(PasswordTextWatcher(this, 1))
      edit.onFocusChangeListener = fieldFocusListener
    }
    passwordEdit.addTextChangedListener(PasswordTextWatcher(this, 0))
    val hintFont = TypefaceSpan("sans-serif")
    val hintText = SpannableString(getString(R.string.accNewPasswordHint))
    // Spans the whole hint, so all of the password hint uses the sans-serif typeface.
    hintText.setSpan(hintFont, 0, hintText.length, 17)
    passwordEdit.hint = hintText
    return root
  }

  override fun onStart() {
    super.onStart()
    view?.let { v ->
      val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
    passwordEdit.setOnEditorActionListener(EditorActionHandler(this, 4))
    // Brings the button in line with the prefilled address and any restored text.
    updateSignInButtonState()
  }
}
