/*
 * Shows the PIN entry step of sign-in for one phone number and forwards the typed PIN to
 * PinEnterPresenter, which answers through the PinEnterView callbacks implemented here. The phone
 * travels in the fragment arguments and is bound into the presenter through Kodein when Moxy asks
 * initPresenter for it. When the view is created, the soft keyboard is forced open, the custom
 * keyboard and its text watcher are attached to etPin, and input is masked with asterisks. A PIN
 * is submitted from the custom keyboard's next action or the IME done action; on success
 * showMenuActivity replaces the whole task with MenuActivity.
 */
package com.peldenia.tis_manager.presentation.ui.auth.pin_enter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.transformations.AsteriskPasswordTransformationMethod
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_pin_enter.*
import org.jetbrains.anko.intentFor
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference

class PinEnterFragment : BaseFragment(), PinEnterView {

    @InjectPresenter
    lateinit var presenter: PinEnterPresenter

    companion object {

        private const val KEY_PIN_ENTER_FRAGMENT = "KEY_PIN_ENTER_FRAGMENT"
        /**
         * The Next button can be enabled only while etPin holds exactly this many characters, and
         * the keyboard's text watcher receives the same length.
         */
        private const val PIN_LENGTH = 8

        /**
         * The phone is stored under KEY_PIN_ENTER_FRAGMENT and read back from that key in
         * initPresenter.
         */
        fun getInstance(phone: String): PinEnterFragment {
            val fragment = PinEnterFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_PIN_ENTER_FRAGMENT, phone)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getActualPresenter(): BasePresenter<*> = presenter

    override fun getLayoutId(): Int = R.layout.fragment_pin_enter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both this cast and the one below require the host to be AuthActivity; any other host
        // throws ClassCastException.
        activity?.let {
            (it as AuthActivity).title = it.getString(R.string.pin_enter_toolbar)
            (it.supportActionBar)?.setDisplayHomeAsUpEnabled(true)
        }
        (activity as AuthActivity).showOrHideHelpButton(true)
        val pinField = view.findViewById<EditText>(R.id.etPin)
        // Forces the soft keyboard open and then focuses etPin; context!! throws if the view has
        // no context.
        view.context!!.also {
            val imm =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        }.let { _ ->
            pinField.requestFocusFromTouch()
        }
        // Wires the keyboard actions, then the length watcher, then the asterisk masking of etPin.
        setClickListeners()
        setTextWatcher()
        setTransformation()
    }

    // The presenter is resolved through Kodein with the phone passed in the arguments
    @ProvidePresenter
    fun initPresenter(): PinEnterPresenter {
        // With no arguments or no stored phone, the presenter is built with an empty phone.
        val phone = arguments?.getString(KEY_PIN_ENTER_FRAGMENT) ?: ""
        // Looks up the Kodein factory that takes a String and yields PinEnterPresenter, and calls
        // it with phone. The delegate resolves when result is read on the return line.
        val result: PinEnterPresenter by Instance(
            TT(object : TypeReference<String>() {}),
            TT(object : TypeReference<PinEnterPresenter>() {}),
            null
        ) { phone }
        return result
    }

    override fun showMenuActivity() {
        // Returns without navigating if the fragment is already detached from its activity.
        val activity = activity ?: return
        val imm = this.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        val intent = activity.intentFor<MenuActivity>()
        // NEW_TASK together with CLEAR_TASK drops the auth screens from the back stack, so Back
        // from the menu cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar Up arrow hides the keyboard, delegates to the activity's back handling
            // and consumes the event.
            android.R.id.home -> {
                val imm =
                    this.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * After the centred toast the soft keyboard is forced open again so the user can retype; the
     * presenter clears the PIN right after this call for a not-found error.
     */
    override fun showErrorMessage(error: String) {
        val myToast = Toast.makeText(context, error, Toast.LENGTH_LONG)
        myToast.setGravity(Gravity.CENTER, 0, 0)
        myToast.show()
        view!!.context.also {
            val imm =
                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        }
    }

    override fun setNextButtonEnabled(enable: Boolean) {
        // A request from the presenter is honoured only when the length also matches. For example,
        // doFinally passes true, but with 5 of 8 characters the button stays disabled. Null text
        // also counts as disabled.
        buttonNext.isEnabled = enable && etPin.text?.let { it.length == PIN_LENGTH } ?: false
    }

    /**
     * The received session id is written with putsessId. The value behind putSessId is then
     * replaced with the current time formatted to the second in the device locale, and the stored
     * user name is replaced.
     */
    override fun setUserInfo(sessId: String, userName: String) {
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        prefs.putsessId(sessId)
        prefs.removeSessId()
        prefs.putSessId(sdf.format(Date().time))
        prefs.removeCurrentUserName()
        prefs.putCurrentUserName(userName)
    }

    override fun clearPin() {
        etPin.text?.clear()
    }

    private fun setTransformation() {
        etPin.transformationMethod = AsteriskPasswordTransformationMethod()
    }

    private fun setClickListeners() {
        setClickListenerToKeyboard(etPin)
        // The custom keyboard receives the target field, a next action that submits the current
        // text, and a delete action that drops the last character, which does nothing on empty
        // text.
        keyboard_gboard.setClickListeners(etPin, { presenter.onNextClick(etPin.text.toString()) }, { etPin.setText(etPin.text.toString().dropLast(1)) })
        btnGetNewPin.setOnClickListener { presenter.onGetNewPinClick() }
    }

    private fun setTextWatcher() {
        keyboard_gboard.setTextWatcher(etPin, PIN_LENGTH)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setClickListenerToKeyboard(editText: EditText) {
        // Only IME_ACTION_DONE hides the keyboard and submits; every other action returns false so
        // the default handling still runs. The only caller passes etPin as editText.
        etPin.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm =
                    this.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
                presenter.onNextClick(editText.text.toString())
                true
            } else {
                false
            }
        }
    }
}
