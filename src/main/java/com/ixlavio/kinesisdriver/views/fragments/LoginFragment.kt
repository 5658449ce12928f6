/*
 * Runs the login screen: it builds the email and password form, checks the input, sends a request
 * carrying a token built from the credentials, and reacts to the outcome. When the resource flag
 * should_use_login_animation is set, the form fades in after a delay and a Lottie animation plays
 * on each resume. On a good reply the user is stored, the form fades out, and a welcome panel with
 * the driver's name fades in before the screen navigates on. parseSuccess and parseFailure handle
 * the outcome and move their alerts and animations onto the UI thread.
 */
package com.ixlavio.kinesisdriver.views.fragments

import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ixlavio.kinesisdriver.R
import com.ixlavio.kinesisdriver.constants.Fragments
import com.ixlavio.kinesisdriver.constants.SettingsConstants
import com.ixlavio.kinesisdriver.constants.Transitions
import com.ixlavio.kinesisdriver.database.entities.User
import com.ixlavio.kinesisdriver.helpers.LoginHelper
import com.ixlavio.kinesisdriver.models.user.LoginModel
import com.ixlavio.kinesisdriver.views.customViews.TitledCancellableEditText
import com.ixlavio.kinesisdriver.views.fragments.base.BaseFragment

class LoginFragment : BaseFragment() {


    lateinit var emailField: TitledCancellableEditText
    lateinit var passwordField: TitledCancellableEditText
    lateinit var driverName: TextView
    lateinit var loginLayout: LinearLayout
    lateinit var welcomeLayout: LinearLayout
    lateinit var loginAnimation: LottieAnimationView
    /**
     * Holds the value LoginHelper.auth returns for the latest attempt; it starts empty and is
     * replaced on each attempt before being passed to GetNetworkRequest.
     */
    private var basicToken = ""
    override fun setNavColour() {
        mActivity?.darkNavigation()
    }

    companion object {
        /**
         * The chosen screen is recorded twice: set directly as fragmentID, and stored as its enum
         * ordinal under "index" in the arguments bundle.
         */
        fun newInstance(index: Fragments): LoginFragment {
            val fragment = LoginFragment()
            val b = Bundle()
            fragment.fragmentID = index
            b.putInt("index", index.ordinal)
            fragment.arguments = b
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        screenName = "Login"
        val v: View
        v = inflater.inflate(R.layout.fragment_login, container, false)
        emailField = v.findViewById(R.id.email_field)
        passwordField = v.findViewById(R.id.password_field)
        val loginButton: Button = v.findViewById(R.id.loginbutton)
        val forgottenPassword: TextView = v.findViewById(R.id.forgotten_password)
        forgottenPassword.visibility = View.GONE
        loginLayout = v.findViewById(R.id.login_layout)
        welcomeLayout = v.findViewById(R.id.welcome_layout)
        driverName = v.findViewById(R.id.drivername)
        loginAnimation = v.findViewById(R.id.loginanimation)
        // The welcome panel starts fully transparent so that animateOutLoginLayout can fade it
        // from 0 to 1 after a successful login.
        welcomeLayout.alpha = 0f
        // Read as nullable, so a layout without this button simply gets no listener.
        val gdprButton: TextView? = v.findViewById(R.id.gdpr_button)
        gdprButton?.setOnClickListener {
            goToGDPR()
        }
        // The delayed call runs about 3000 ms later, after the lines below have already hidden the
        // form and set it transparent; animateLoginLayout then shows it and fades it to full
        // opacity over 500 ms.
        if (resources.getBoolean(R.bool.should_use_login_animation)) {
            Handler().postDelayed({
                animateLoginLayout()
            }, 3000)
            loginLayout.visibility = View.GONE
            loginLayout.alpha = 0f
        } else {
            loginLayout.visibility = View.VISIBLE
            loginLayout.alpha = 1f
        }
        if (resources.getBoolean(R.bool.should_use_login_animation)) {
            emailField.setBadge(R.drawable.user)
            passwordField.setBadge(R.drawable.password)
        }
        emailField.setReturnKey(EditorInfo.IME_ACTION_NEXT)
        passwordField.setReturnKey(EditorInfo.IME_ACTION_DONE)
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // Next on the email keyboard moves focus to the password field; returning true consumes
        // that action, while false leaves every other action to default handling.
        emailField.edit.setOnEditorActionListener { _, actionId: Int, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                passwordField.requestFocus()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        // Done on the password keyboard hides the keyboard and submits, the same path as the login
        // button.
        passwordField.edit.setOnEditorActionListener { _, actionId: Int, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                closeKBNoFocus()
                attemptLogin()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        loginButton.setOnClickListener { attemptLogin() }
        return v
    }

    override fun onResume() {
        super.onResume()
        closeIfNeeded()
        // Fields are refilled from settings through callbacks. After a successful login the stored
        // password is written as empty, so only the email normally comes back here.
        settings.readString(SettingsConstants.SettingsKeys.Email_Address) { email ->
            emailField.setText(email)
        }
        settings.readString(SettingsConstants.SettingsKeys.Pass) { pass ->
            passwordField.setText(pass)
        }

        if (resources.getBoolean(R.bool.should_use_login_animation)) {
            loginAnimation.playAnimation()
        }
    }

    private fun attemptLogin() {
        // Both trimmed values are checked before returning, so when both are blank both fields are
        // marked at once rather than just the first.
        val em = emailField.getText().trim()
        val pa = passwordField.getText().trim()
        var allgood = true

        if (em.isBlank()) {
            emailField.setError("")
            allgood = false
        }

        if (pa.isBlank()) {
            passwordField.setError("")
            allgood = false
        }

        if (!allgood)
            return

        val helper = LoginHelper()
        // The token is built from the trimmed email and password and sent to the login URL.
        basicToken = helper.auth(em, pa)

        GetNetworkRequest(urlConstructor.login(), basicToken)
    }

    private fun forgotPassword() {
        callResetPassword()
    }

    override fun parseSuccess(response: String) {
        log.LogLongEntry(response)
        stopSpinner()
        // The reply is parsed with Gson and the user is stored through UpdateOrAdd; navigation
        // only proceeds when the success flag is true and a non-null User comes back, and fleet
        // manager accounts get an alert instead.
        val respLogin: LoginModel = gson.fromJson(response, LoginModel::class.java)
        val myUser = respLogin.UpdateOrAdd()

        mActivity?.apply {
            if (respLogin.success && myUser != null) {
                runOnUiThread {
                    if (core.isFleetManager()) {
                        showAlert(R.string.fleetmanagererror)
                    } else
                        animateOutLoginLayout(myUser)
                }
            } else {
                runOnUiThread {
                    showAlert(R.string.error_username_password_incorrect)
                }
            }
        }
    }

    //Logged in :D
    private fun tryToLogIn() {
        val serviceId = core.serviceId
        // A missing or blank service id does not block navigation; it only sets the error the main
        // menu will show.
        if (serviceId.isNullOrBlank()) {
            core.mainMenuErrorToShow = R.string.no_vehicles
        }

        // Users with a single customer skip the customer selection screen.
        if (core.isASingleCustomerUser()) {
            navigateTo(Fragments.Main_Menu, Transitions.None)
        } else {
            navigateTo(Fragments.Customer_Select, Transitions.None)
        }

    }

    override fun parseFailure(error: String) {
        stopSpinner()
        // Only the exact text "UPError" maps to the wrong-credentials alert; any other error text
        // gets the generic alert.
        if (error == "UPError") {
            mActivity?.runOnUiThread {
                showAlert(R.string.error_username_password_incorrect)
            }
        } else {
            // No reply, or one that can't be read: the server could not be reached.
            mActivity?.runOnUiThread {
                showAlert(R.string.generic_error)
            }
        }
    }

    private fun animateLoginLayout() {
        loginLayout.visibility = View.VISIBLE
        loginLayout.animate().alpha(1f).duration = 500
    }

    private fun animateOutLoginLayout(myUser: User) {
        // The email is read from the field again at success time and saved, while the stored
        // password is overwritten with an empty string.
        val em = emailField.getText().trim()
        settings.writeString(SettingsConstants.SettingsKeys.Email_Address, em)
        settings.writeString(SettingsConstants.SettingsKeys.Pass, "")
        // For example, first name "Ann" and last name "Lee" display as "Ann Lee".
        driverName.text = myUser.user_first_name + " " + myUser.user_last_name
        // Both fades run together for 500 ms; navigation waits 2000 ms so the welcome panel is
        // visible first.
        loginLayout.animate().alpha(0f).duration = 500
        welcomeLayout.animate().alpha(1f).duration = 500
        Handler().postDelayed({
            tryToLogIn()
        }, 2000)
    }

    // GDPR terms and conditions
    private fun goToGDPR() {
        navigateTo(Fragments.GDPR_Fragment, Transitions.None)
    }

    /**
     * Overridden empty, so this screen performs no customer id check.
     */
    override fun checkCustomerID() {}
}
