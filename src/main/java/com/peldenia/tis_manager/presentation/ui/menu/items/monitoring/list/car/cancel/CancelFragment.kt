/*
 * Shows a comment form for cancelling the item whose id travels in the fragment arguments, and
 * reports success with a custom snackbar. getInstance stores the id, and initPresenter reads it
 * back and asks Kodein for a CancelPresenter built for that id, which the presenter binder assigns
 * to presenter. Once the view exists, onViewCreated wires the text watcher and click listeners,
 * and Send passes the comment text to the presenter, which later calls showSuccess. The host
 * activity has to be a MenuActivity.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list.car.cancel

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.snackbar.Snackbar
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.hideKeyboard

import org.kodein.di.generic.instance

class CancelFragment : BaseFragment(), CancelView {

    @InjectPresenter
    lateinit var presenter: CancelPresenter

    companion object {
        private const val ARG_CANCEL_FRAGMENT_REQUEST_ID = "ARG_CANCEL_FRAGMENT_REQUEST_ID"

        /**
         * Use this factory: initPresenter casts the stored value to Int, so an instance created
         * without these arguments throws there.
         */
        fun getInstance(id: Int): CancelFragment {
            return CancelFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CANCEL_FRAGMENT_REQUEST_ID, id)
                }
            }
        }
    }

    override fun getMenuId(): Int? {
        return R.menu.help
    }

    @ProvidePresenter
    fun initPresenter(): CancelPresenter {
        // The id is passed as the argument of Kodein's factory binding, so each fragment gets a
        // presenter for its own id; the delegate is resolved when it is read on the return line.
        val cancelPresenter: CancelPresenter by instance(arg = arguments?.get(
            ARG_CANCEL_FRAGMENT_REQUEST_ID) as Int)
        return cancelPresenter
    }

    override fun getActualPresenter(): BasePresenter<*>? {
        return presenter
    }

    override fun getLayoutId() = R.layout.fragment_cancel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the fragment is attached to any other activity.
        val menuActivity: MenuActivity = activity as MenuActivity
        menuActivity.setTitle("")
        menuActivity.addBackButton()
        // Both helpers look views up through requireView, so they must run here, after the view is
        // created.
        addTextWatcher()
        setClickListeners()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<View>(R.id.clParentLayout).hideKeyboard()
    }

    override fun showSuccess() {
        val parentLayout: ConstraintLayout = requireView().findViewById(R.id.clParentLayout)
        val snackBar: Snackbar = Snackbar.make(parentLayout, "", Snackbar.LENGTH_LONG)
        val snackbarLayout: Snackbar.SnackbarLayout = snackBar.view as Snackbar.SnackbarLayout
        // The default snackbar text is hidden and replaced by the custom success layout
        val snackTextView: TextView = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
        snackTextView.visibility = View.INVISIBLE
        // Full width plus zero padding lets the inflated success layout fill the whole bar.
        snackbarLayout.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        val customView: View = LayoutInflater.from(context).inflate(R.layout.snackbar_success, null)
        snackbarLayout.setPadding(0, 0, 0, 0)
        // Index 0 places the custom view before the bar's existing children.
        snackbarLayout.addView(customView, 0)
        snackBar.show()
    }

    private fun setClickListeners() {
        // Once the watcher has seen an edit, an empty field keeps this button disabled.
        requireView().findViewById<Button>(R.id.btnSend).setOnClickListener {
            it.hideKeyboard()
            val comment: EditText = requireView().findViewById(R.id.etComment)
            presenter.onSendClick(comment.text.toString())
        }
        // Taps on the background close the keyboard.
        requireView().findViewById<ConstraintLayout>(R.id.clParentLayout).setOnClickListener {
            it.hideKeyboard()
        }
    }

    private fun addTextWatcher() {
        requireView().findViewById<EditText>(R.id.etComment).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?,
                                               start: Int,
                                               count: Int,
                                               after: Int) {

                }

                override fun onTextChanged(s: CharSequence?,
                                           start: Int,
                                           before: Int,
                                           count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    val btnSend: Button = requireView().findViewById(R.id.btnSend)
                    // Any non-empty text enables Send, even text made only of spaces. Typing "a"
                    // gives length 1 and enables it, and deleting it gives 0 and disables it; a
                    // null s gives null != 0, which also enables it.
                    btnSend.isEnabled = s?.length != 0
                }
            })
    }
}
