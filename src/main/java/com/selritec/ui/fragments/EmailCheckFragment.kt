/*
 * Lets the user enter an email address and asks the shared LoginViewModel to check it, and wires
 * the other sign-in buttons on the screen. The view model is scoped to the activity, so its
 * loading flag, page state and stored address are shared with other screens of that activity. The
 * login button, the check button and the keyboard's Go action all lead to checkEmail, which
 * records an account-query event and starts the check only when the page state is SOCIAL.
 * isLoadingFlow both blocks repeated checks and switches the login button's text. onCreate must
 * assign viewModelFactory and eventTracker before the view model or checkEmail is used.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.LoginEventRecorder
import com.selritec.network.api.LoginEvent
import com.selritec.network.api.LoginEventType
import com.selritec.ui.activities.SplashActivity
import com.selritec.viewModels.LoginViewModel
import com.soldebex.pdf.controls.u2_2
import app.debug.DebugManager
import app.di.AppViewModelFactory
import kotlinx.coroutines.launch
import java.util.Date

class EmailCheckFragment : Fragment() {

    /**
     * Created with the activity as owner, so it outlives this fragment and is shared with other
     * fragments of the same activity.
     */
    val viewModel: LoginViewModel by activityViewModels { viewModelFactory }


    lateinit var googleSignInButton: View
    lateinit var appleSignInButton: View
    lateinit var inputField: EditText
    lateinit var clearEmailButton: ImageView

    lateinit var viewModelFactory: AppViewModelFactory

    internal lateinit var eventTracker: LoginEventRecorder


    fun checkEmail() {
        //only allow a single tap if we're not loading
        if (viewModel.isLoadingFlow.value) {
            return
        }
        val loginViewModel = viewModel
        val email = inputField.text.toString()
        val recorder = eventTracker
        // The event is queued before the page-state check, so a query is recorded even when the
        // check is then refused.
        recorder.enqueueEvent(
            LoginEvent(
                recorder.appDeviceGuid.guid,
                LoginEventType.ACCOUNT_QUERY.codeStr,
                Date(),
                email = email
            )
        )
        // From any page other than SOCIAL, the address is not checked: the call is reported with a
        // message and exception, and a failed query is logged for the same address.
        if (loginViewModel.loginPageState.value != SplashActivity.LoginPage.SOCIAL) {
            val message = "Can't check email from non-initial screen " + loginViewModel.loginPageState.value
            u2_2.c(message, Exception(message))
            recorder.logQueryFailed(email, "InternalError Method was called from improper place null")
        } else {
            // The address is stored on the view model before the check starts, so it is already
            // set while the check runs.
            loginViewModel.emailAddress = email
            // viewModelScope belongs to the activity-scoped view model, so the check keeps running
            // if this fragment's view is destroyed.
            loginViewModel.viewModelScope.launch {
                loginViewModel.checkEmail(email)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application is not an AcademiaApplication, nothing is assigned and later use of
        // viewModelFactory or eventTracker throws.
        val component = (activity?.application as? AcademiaApplication)?.appComponent()
        if (component != null) {
            component.accountsUpdateListenerProvider.get()
            viewModelFactory = component.viewModelFactoryProvider.get()
            component.eventRecorderProvider.get()
            component.debugManagerProvider.get()
            eventTracker = component.loginEventRecorderProvider.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.fragment_email_check, container, false)


        val checkButton = layout.findViewById<TextView>(R.id.emailCheckButton)!!
        val googleButton = layout.findViewById<View>(2131363781)!!
        val appleButton = layout.findViewById<View>(2131363779)!!
        val loginButton = layout.findViewById<TextView>(2131363707)!!
        googleSignInButton = layout.findViewById(R.id.googleSignUp)!!
        appleSignInButton = layout.findViewById(R.id.appleSignUp)!!
        clearEmailButton = layout.findViewById(R.id.clear_email_button)!!
        inputField = layout.findViewById(R.id.emailAddressTextField)!!
        val haveAnAccount: TextView = layout.findViewById(R.id.termsAndConditions)!!
        // LinkMovementMethod makes the links inside this text respond to taps.
        haveAnAccount.movementMethod = LinkMovementMethod.getInstance()
        haveAnAccount.setLinksClickable(true)
        val debugButton = layout.findViewById<View>(R.id.debug_button)!!


        loginButton.setOnClickListener {
            checkEmail()
        }

        // Starts once, when the fragment itself first reaches RESUMED; it runs on the fragment's
        // lifecycle, not the view's.
        lifecycleScope.launchWhenResumed {
            googleSignInButton.isEnabled = true
            googleSignInButton.alpha = 1f

            appleSignInButton.isEnabled = false
            appleSignInButton.alpha = 0.75f

            clearEmailButton.setOnClickListener {
                inputField.text = null
            }
        }

        // Collection pauses while the view is below RESUMED and stops when the view is destroyed,
        // so the button text follows the loading flag only while visible.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.isLoadingFlow.collect {
                if (it){

                    loginButton.setText(R.string.login_please_wait_loading_text)
                }else{

                    loginButton.setText(R.string.login_button_check_email)
                }
            }
        }

        // Keeps the check button in step with the field: empty text gives a disabled button at
        // alpha 0.5, while any character gives an enabled one at full alpha.
        inputField.doAfterTextChanged { query ->
            if (query.isNullOrEmpty()){
                checkButton.isEnabled = false
                checkButton.alpha = 0.5f

            }
            else{
                checkButton.isEnabled = true
                checkButton.alpha = 1.0f
            }
        }

        // Returning true consumes the Go action even when no check runs; any other action returns
        // false and gets the default handling.
        inputField.setOnEditorActionListener { textView: TextView, action: Int, keyEvent: KeyEvent? ->

            if (action == EditorInfo.IME_ACTION_GO) {

                // the check button is only enabled while an address is entered
                if (checkButton.isEnabled) {
                    checkEmail()
                }
                true
            } else {
                false
            }
        }

        checkButton.setOnClickListener {
            checkEmail()
        }

        // These three buttons each get a LoginClickListener2 bound to this fragment, differing
        // only in the number passed.
        googleButton.setOnClickListener(LoginClickListener2(this, 2))

        appleButton.setOnClickListener(LoginClickListener2(this, 3))

        debugButton.setOnClickListener(LoginClickListener2(this, 4))
        // Shown only when DebugManager.enabled is true; otherwise the button takes no space.
        debugButton.visibility = if (DebugManager.enabled) View.VISIBLE else View.GONE

        return layout
    }
}
