/*
 * Shows the first step of a PIN change: a PIN field masked with asterisks and fed by an on-screen
 * keyboard, whose entry goes to the presenter for checking. The presenter comes from the Kodein
 * container through initPresenter. It answers through the view methods here, which show a toast
 * for a wrong PIN, clear the field and toggle the next button. onViewCreated forces the soft
 * keyboard open before it wires the keyboard callbacks, the text watcher and the mask.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_first_step

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.transformations.AsteriskPasswordTransformationMethod
import kotlinx.android.synthetic.main.fragment_change_pin_first_step.*
import org.kodein.di.generic.instance

class ChangePinFirstStepFragment : BaseFragment(), ChangePinFirstStepView {

    /**
     * The MVP library sets this before use; reading it earlier throws, because it is lateinit.
     */
    @InjectPresenter
    lateinit var presenter: ChangePinFirstStepPresenter

    override fun getMenuId() = R.menu.help

    /**
     * The MVP library calls this to create the presenter, so its Prefs and NavRouter come from the
     * container and not from a default constructor.
     */
    @ProvidePresenter
    fun initPresenter(): ChangePinFirstStepPresenter {
        // Resolved from the Kodein container
        val result: ChangePinFirstStepPresenter by instance()
        return result
    }

    override fun getLayoutId() = R.layout.fragment_change_pin_first_step

    companion object {
        fun getInstance(): ChangePinFirstStepFragment {
            return ChangePinFirstStepFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).apply {
            addBackButton()
            setTitle(getString(R.string.get_new_pin))
        }
        // Forces the soft keyboard open and focuses the PIN field, so typing can start at once.
        val imm: InputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        etPin.requestFocusFromTouch()

        setClickListeners()
        setTextWatcher()
        setTransformation()
    }

    override fun showErrorMessage(enabled: Boolean) {

        if (enabled) {
            // Only a true flag shows the centred toast; the error text view is hidden and the
            // keyboard toggled again either way.
            val myToast = Toast.makeText(context, getString(R.string.pin_enter_incorrect_pin), Toast.LENGTH_LONG)
            myToast.setGravity(Gravity.CENTER, 0, 0)
            myToast.show()
        }
        tvErrorMessage.visibility = View.GONE
        val imm: InputMethodManager = view!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun disableNextButton(disabled: Boolean) {
        buttonNext.setEnabled(!disabled)
    }

    override fun clearPin() {
        etPin.text?.clear()
    }

    private fun setTransformation() {
        etPin.transformationMethod = AsteriskPasswordTransformationMethod()
    }

    private fun setClickListeners() {
        // The second callback submits the current text. The third drops the last character, so
        // '1234' becomes '123' and an empty field stays empty.
        keyboard_gboard.setClickListeners(etPin, { presenter.onNextClicked(etPin.text.toString()) }, { etPin.setText(etPin.text.toString().dropLast(1)) })

        etPin.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm: InputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden while the presenter checks the PIN, then forced back and
                // the field refocused for a retry; returning true marks the done action as
                // handled.
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
                presenter.onNextClicked(etPin.text.toString())
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                etPin.requestFocusFromTouch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }

    private fun setTextWatcher() {
        keyboard_gboard.setTextWatcher(etPin, 8)
    }

    override fun getActualPresenter(): BasePresenter<*> = presenter
}
