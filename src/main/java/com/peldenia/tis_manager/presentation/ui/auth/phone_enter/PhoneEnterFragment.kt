/*
 * Drives the login screen: it sets up the toolbar, the phone and password fields and a remember
 * checkbox, then passes the entered credentials to the presenter. The presenter answers through
 * the view callbacks to open the menu, show a not-found or later toast, or toggle the next button.
 * A stored checkbox status of "true" triggers an automatic login with the saved user and password.
 * The password-field Done action and the done button rewrite that status and the stored
 * credentials before calling onNextClick.
 */
package com.peldenia.tis_manager.presentation.ui.auth.phone_enter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.providePresenter

import kotlinx.android.synthetic.main.fragment_phone_enter.view.*

class PhoneEnterFragment : BaseFragment(), PhoneEnterView {
    // Moxy fills this with the instance from initPresenter; because it is lateinit, reading it
    // before that throws.
    @InjectPresenter
    lateinit var presenter: PhoneEnterPresenter

    @ProvidePresenter
    fun initPresenter(): PhoneEnterPresenter = providePresenter()

    // Hands the same presenter to BaseFragment typed as a generic BasePresenter.
    override fun getActualPresenter(): BasePresenter<*> = presenter

    override fun getLayoutId(): Int = R.layout.fragment_phone_enter

    companion object {
        const val REQUEST_CODE_PERMISSIONS = 1039

        fun getInstance() = PhoneEnterFragment()
    }

    ///// Fragment Lifecycle\\\\\

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AuthActivity).let {
            it.title = it.getString(R.string.phone_enter_toolbar)
            val actionBar = it.supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(false)
            it.showOrHideHelpButton(flag = true)
        }

        // Log in automatically with the saved credentials
        if(prefs.getCheckBoxStatus()=="true")
        {
            // The automatic login fires before the hint and listeners are set up, using the saved
            // values; the !! throws if the status is "true" but no user or password was stored.
            requireView().checkBox.isChecked = true
            presenter.onNextClick(prefs.getCurrentUser()!!,prefs.getCurrentPass()!!)
        }

        setupHint()
        setClickListenerToKeyboard(requireView().etPhone)

        val inputMethodManager = view.context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the keyboard open and focuses the phone field so typing can start at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        requireView().etPhone.requestFocusFromTouch()
    }

    override fun showMenuActivity() {
        activity?.let {
            val inputMethodManager = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden before leaving, so it does not stay over the next screen.
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
            val intent = Intent(it, MenuActivity::class.java)
            // NEW_TASK together with CLEAR_TASK makes MenuActivity the only activity in a fresh
            // task, so Back cannot return to this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.startActivity(intent)
        }
    }

    override fun showErrorMessage(flag: Boolean) {
        requireView().tvErrorMessage.run {

            // Only a true flag shows the centered user_not_found toast; in both cases
            // tvErrorMessage is hidden and the keyboard is reopened for another attempt.
            if (flag) {
                val myToast = Toast.makeText(this@PhoneEnterFragment.context, getString(R.string.user_not_found),Toast.LENGTH_LONG)
                myToast.setGravity(Gravity.CENTER, 0, 0)
                myToast.show()
            }
            visibility = View.GONE

            val inputMethodManager = view?.context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    override fun showLaterMessage(flag: Boolean)
    {
        // The flag is not read, so the later toast shows on every call.
        val myToast = Toast.makeText(context, getString(R.string.later),Toast.LENGTH_LONG)
        myToast.setGravity(Gravity.CENTER, 0, 0)
        myToast.show()
    }

    override fun setNextButtonEnabled(enable: Boolean) {
        // The presenter calls this to enable or disable buttonNext.
        requireView().buttonNext.isEnabled = enable
    }

    ///// Private \\\\\

    private fun setupHint() {
        val hint: SpannableString = SpannableString(getString(R.string.phone_enter_hint))
        requireView().etPhone.hint = hint
    }

    private fun setClickListenerToKeyboard(editText: EditText) {
        // Saves the checkbox state as it is when the listeners are attached, before the user can
        // change it.
        if(requireView().checkBox.isChecked) prefs.putCheckBoxStatus("true")
        if(!requireView().checkBox.isChecked) prefs.putCheckBoxStatus("false")

        requireView().etPhone.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requireView().etPassword.requestFocusFromTouch()
                return@setOnEditorActionListener true
            }
            false
        }

        requireView().etPassword.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // The status is saved first and then read back, so the stored value and the
                // checkbox agree. Checked stores the typed phone and password for the next
                // automatic login; unchecked blanks them.
                if(requireView().checkBox.isChecked) prefs.putCheckBoxStatus("true")
                else prefs.putCheckBoxStatus("false")

                if(prefs.getCheckBoxStatus() == "true")
                {
                    println("Чекбокс тру")
                    prefs.putCurrentUser(requireView().etPhone.text.toString())
                    prefs.putCurrentPass(requireView().etPassword.text.toString())
                }
                else
                {
                    println("Чекбокс фолс")
                    prefs.putCurrentUser("")
                    prefs.putCurrentPass("")
                }

                // Hides the keyboard before submitting, as showMenuActivity also does.
                val inputMethodManager = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)

                presenter.onNextClick(requireView().etPhone.text.toString(), requireView().etPassword.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }

        // buttonNext submits only the phone through onPhoneEnter and leaves the stored status and
        // credentials untouched.
        requireView().buttonNext.setOnClickListener { presenter.onPhoneEnter(requireView().etPhone.text.toString()) }

        requireView().done.setOnClickListener{

            val length = requireView().etPhone.text.toString().length
            // Submits only when both fields are non-empty; for example, phone "123" with an empty
            // password does nothing. Otherwise it follows the same storage rules as the password
            // Done action.
            if (length > 0) {
                if (requireView().etPassword.text.toString().isNotEmpty()) {
                    if(requireView().checkBox.isChecked) {
                        prefs.putCheckBoxStatus("true")
                        prefs.putCurrentUser(requireView().etPhone.text.toString())
                        prefs.putCurrentPass(requireView().etPassword.text.toString())
                    } else {
                        prefs.putCheckBoxStatus("false")
                        prefs.putCurrentUser("")
                        prefs.putCurrentPass("")
                    }
                    presenter.onNextClick(requireView().etPhone.text.toString(), requireView().etPassword.text.toString())
                }
            }

        }

    }

}
