/*
 * Second PIN-change screen: the user enters a PIN in etPinOld and the same PIN in etPinNew, either
 * on the on-screen keyboard_gboard view or through the system keyboard's Done action. Matching
 * entries go to the presenter's onChangePin and a mismatch goes to onError. The presenter answers
 * through the ChangePinSecondStepView methods, which show the error text, enable or disable the
 * Next button, or clear both fields. Setup in onViewCreated must run after the layout exists,
 * since every step looks up views through requireView.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app.change_pin.change_pin_second_step

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.transformations.AsteriskPasswordTransformationMethod
import kotlinx.android.synthetic.main.fragment_change_pin_second_step.view.*
import org.kodein.di.generic.instance

class ChangePinSecondStepFragment : BaseFragment(), ChangePinSecondStepView {
    @InjectPresenter
    lateinit var presenter: ChangePinSecondStepPresenter

    @ProvidePresenter
    fun initPresenter(): ChangePinSecondStepPresenter {
        // Resolves the presenter from the Kodein container. Moxy calls this through the presenters
        // binder when it needs a new presenter.
        val result: ChangePinSecondStepPresenter by instance()
        return result
    }

    override fun getLayoutId() = R.layout.fragment_change_pin_second_step
    override fun getMenuId(): Int? = R.menu.help
    override fun getActualPresenter(): BasePresenter<*> = presenter

    companion object {
        /**
         * Each read builds a new fragment; nothing is cached.
         */
        val instance: ChangePinSecondStepFragment
            get() = ChangePinSecondStepFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MenuActivity).addBackButton()
        (activity as MenuActivity).setTitle(activity?.getString(R.string.get_new_pin)?:"")

        // Focuses the first field and toggles the soft keyboard with SHOW_FORCED, so entry can
        // start without a tap.
        requireView().etPinOld.requestFocusFromTouch()
        val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        // Moves focus to the new PIN field once the old PIN is complete
        requireView().etPinOld.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Focus moves only at exactly 8 characters. Any other length leaves focus where it
                // is.
                if (requireView().etPinOld.length() == 8)
                    requireView().etPinNew.requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        setClickListeners()
        setTextWatcher()
        setTransformation()
    }

    /**
     * Besides setting the error text's visibility, this also toggles the soft keyboard, as
     * onViewCreated does.
     */
    override fun showErrorMessage(flag: Boolean) {
        requireView().tvErrorMessage.visibility = if (flag) View.VISIBLE else View.GONE
        val imm: InputMethodManager = requireView().context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
    }

    override fun disableNextButton(flag: Boolean) {
        // The flag means disabled, so true turns the button off and false turns it on.
        requireView().buttonNext.isEnabled = !flag
    }

    /**
     * The null-safe calls skip a field whose text is null instead of throwing.
     */
    override fun clearPins() {
        requireView().etPinOld.text?.clear()
        requireView().etPinNew.text?.clear()
    }

    private fun setTransformation() {
        requireView().etPinOld.transformationMethod = AsteriskPasswordTransformationMethod()
        requireView().etPinNew.transformationMethod = AsteriskPasswordTransformationMethod()
    }

    private fun setTextWatcher() {
        // The 8 matches the length that moves focus out of etPinOld.
        requireView().keyboard_gboard.setTextWatcher(requireView().etPinNew, 8)
    }

    private fun setClickListeners() {
        // The keyboard view gets both fields and two callbacks. One receives a String that goes to
        // onChangePin; the other takes no value and goes to onError.
        requireView().keyboard_gboard.setClickListeners(requireView().etPinOld, requireView().etPinNew, { presenter.onChangePin(it) }, { presenter.onError() })

        requireView().etPinNew.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done compares the two fields as text. With "12345678" in both, it calls
                    // onChangePin("12345678") and hides the keyboard. With "12345678" against
                    // "12345670", it calls onError, toggles the keyboard and moves focus back to
                    // etPinOld.
                    if (requireView().etPinNew.text.toString() == requireView().etPinOld.text.toString()) {
                        presenter.onChangePin(requireView().etPinNew.text.toString())
                        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view?.windowToken, 0)
                    } else {
                        presenter.onError()
                        val imm:InputMethodManager = view?.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
                        requireView().etPinOld.requestFocus()
                    }
                    // Returning true consumes Done. Any other action returns false and gets the
                    // default editor handling.
                    return true
                }
                return false
            }
        })
    }
}
