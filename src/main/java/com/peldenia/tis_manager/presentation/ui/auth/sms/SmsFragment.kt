/*
 * Shows the PIN entry screen for a phone number and hands the entered PIN to SmsPresenter. The
 * phone goes from getInstance into the fragment arguments, and initPresenter then asks Kodein for
 * a presenter built with it. onViewCreated wires the custom keyboard's text watcher, its submit
 * and delete callbacks and the asterisk masking on the etPin field. The presenter answers through
 * the SmsView methods: it shows an error toast, clears the field, enables or disables the next
 * button, stores session data or opens the menu.
 */
package com.peldenia.tis_manager.presentation.ui.auth.sms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.poovam.pinedittextfield.LinePinField
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.custom_view.keyboard.Keyboard_gboard
import com.peldenia.tis_manager.presentation.util.transformations.AsteriskPasswordTransformationMethod
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.internals.AnkoInternals
import org.kodein.di.Instance
import org.kodein.di.TT

/**
 * Moxy creates and binds the presenter field through SmsFragmentPresentersBinder, which calls
 * initPresenter below.
 */
class SmsFragment : BaseFragment(), SmsView {

    @InjectPresenter lateinit var presenter: SmsPresenter

    @ProvidePresenter
    fun initPresenter(): SmsPresenter{
        // A missing arguments bundle or key gives an empty phone string rather than null, so the
        // presenter is still built.
        val arg: String = arguments?.getString(KEY_SMS_FRAGMENT) ?: ""
        // Presenter is resolved from Kodein with the phone number as factory argument
        val provider by Instance(
            TT(InitPresenterStringTypeReference()),
            TT(InitPresenterSmsPresenterTypeReference()),
            null,
            InitPresenterArgFunction(arg)
        )
        return provider

    }

    companion object {
        private const val KEY_SMS_FRAGMENT = "KEY_SMS_FRAGMENT"
        /**
         * This is the only place that puts the phone into arguments. initPresenter reads the same
         * key back with getString, which works because the stored value is a String.
         */
        fun getInstance(phone: String) = SmsFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_SMS_FRAGMENT, phone)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_sms

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces the soft keyboard up and gives etPin focus as soon as the screen appears.
        val input = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        requireView().findViewById<LinePinField>(R.id.etPin).requestFocusFromTouch()
        // The cast needs the host to be AuthActivity and throws for any other activity. It sets
        // the title, the up arrow handled in onOptionsItemSelected, and the help button.
        with(activity as AuthActivity) {
            title = getString(R.string.get_new_pin)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            showOrHideHelpButton(true)
        }
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        requireView().findViewById<LinePinField>(R.id.etPin).requestFocusFromTouch()

        setTextWatcher()
        setClickListeners()
        setTransformation()
    }

    override fun getActualPresenter() = presenter

    /**
     * Hides the keyboard before leaving so it does not stay over the next screen.
     */
    override fun showMenuActivity() {
        val input = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        input.hideSoftInputFromWindow(view?.windowToken, 0)
        activity?.apply {
            val intent = AnkoInternals.createIntent(this, MenuActivity::class.java, emptyArray<Pair<String, Any?>>())
            // NEW_TASK together with CLEAR_TASK starts MenuActivity in a fresh task and drops the
            // auth activities below it, so Back cannot return to PIN entry.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    /**
     * Called by the presenter after a login response. Preferences are written in this order:
     * sessId is stored through putsessId, the session entry is removed, and a fresh timestamp is
     * stored through putSessId. The user name is removed and then put again.
     */
    override fun setUserInfo(sessId: String, userName: String) {
        // The pattern gives a 14-character digit string ordered from year down to second.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        prefs.putsessId(sessId)
        prefs.removeSessId()
        prefs.putSessId(sdf.format(Date().time))
        prefs.removeCurrentUserName()
        prefs.putCurrentUserName(userName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            // The up arrow hides the keyboard and goes back through the activity, then returns
            // true to mark the item handled.
            android.R.id.home -> {
                val input = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                input.hideSoftInputFromWindow(view?.windowToken, 0)
                requireView().findViewById<LinePinField>(R.id.etPin).requestFocusFromTouch()
                activity?.onBackPressed()
                true
            }
            else -> {
                val input = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                input.hideSoftInputFromWindow(view?.windowToken, 0)
                requireView().findViewById<LinePinField>(R.id.etPin).requestFocusFromTouch()
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The toast shows only when flag is true, but every call hides tvErrorMessage and brings the
     * keyboard and etPin focus back for a new attempt.
     */
    override fun showErrorMessage(flag: Boolean) {
        val tvErrorMessage = requireView().findViewById<TextView>(R.id.tvErrorMessage)
        if (flag) {
            val toast = Toast.makeText(context, getString(R.string.pin_enter_incorrect_pin), Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

        tvErrorMessage.visibility = View.GONE
        val input = view?.context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        requireView().findViewById<LinePinField>(R.id.etPin).requestFocusFromTouch()
    }

    override fun disableNextButton(flag: Boolean) {
        val buttonNext = requireView().findViewById<TextView>(R.id.buttonNext)
        // The flag means "disable", so true turns the button off. The presenter sends true when a
        // login starts and false when it ends.
        buttonNext.isEnabled = !flag
    }

    override fun clearPin() {
        val editText = requireView().findViewById<LinePinField>(R.id.etPin)
        // The safe call skips clearing when the field has no text object.
        editText.text?.clear()
    }

    private fun setTransformation() {
        val editText = requireView().findViewById<LinePinField>(R.id.etPin)
        editText.apply {
            // Masks the typed PIN characters with asterisks instead of showing them.
            transformationMethod = AsteriskPasswordTransformationMethod()
        }
    }

    private fun setClickListeners() {
        val editText = requireView().findViewById<LinePinField>(R.id.etPin)
        setClickListenerToKeyboard(editText)
        // The keyboard gets two callbacks: one submits the current text as the PIN, and one
        // deletes the last character. On empty text, dropLast(1) gives an empty string again, so
        // deleting does nothing.
        requireView().findViewById<Keyboard_gboard>(R.id.keyboard_gboard).setClickListeners(editText, { presenter.onNextClick(editText.text.toString()) }, { editText.setText(editText.text.toString().dropLast(1)) })
        // Asks for a new PIN first, then hides the keyboard. The result arrives only through the
        // presenter's loading and error handling.
        requireView().findViewById<Button>(R.id.btnGetNewPin).setOnClickListener {
            presenter.onGetNewPinClick()
            val input =
                context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            input.hideSoftInputFromWindow(view?.windowToken, 0)
            requireView().findViewById<LinePinField>(R.id.etPin).requestFocusFromTouch()
        }
    }

    /**
     * The text watcher is attached before the click listeners and the masking in onViewCreated.
     */
    private fun setTextWatcher() {
        val keyboard = requireView().findViewById<Keyboard_gboard>(R.id.keyboard_gboard)
        val editText = requireView().findViewById<LinePinField>(R.id.etPin)
        // PIN length limit
        keyboard.setTextWatcher(editText, 8)
    }

    private fun setClickListenerToKeyboard(editText: EditText) {
        val input = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        requireView().findViewById<LinePinField>(R.id.etPin).requestFocusFromTouch()
        // The IME Done action also submits the PIN, the same as the keyboard's submit callback,
        // after hiding the soft keyboard.
        requireView().findViewById<LinePinField>(R.id.etPin).setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                val input = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                input.hideSoftInputFromWindow(view?.windowToken, 0)
                presenter.onNextClick(editText.text.toString())
                true
            }else{
                false
            }
        }
    }
}
