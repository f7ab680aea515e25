/*
 * Shows the SOS screen inside the menu activity, where four buttons each send one fixed message
 * through SosPresenter. The fragment reflects the presenter's progress by locking the buttons and
 * reports success with a toast. The MVP library injects the presenter through initPresenter, which
 * takes it from the Kodein container. onViewCreated then sets up the activity's toolbar and wires
 * the listeners.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.sos

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment
import com.peldenia.tis_manager.presentation.util.hideKeyboard

import kotlinx.android.synthetic.main.fragment_sos.*

import org.kodein.di.Instance
import org.kodein.di.TT

class SosFragment : BaseMenuFragment(), SosView {

    companion object {
        fun getInstance(): SosFragment {
            return SosFragment()
        }
    }

    override fun getScreenType() = ScreenType.WITHOUT_BORDER

    override fun getLayoutId(): Int = R.layout.fragment_sos

    /**
     * Hands the injected presenter to the base fragment, and it must not run before the library
     * binds the field, because reading the lateinit property earlier throws.
     */
    override fun getActualPresenter(): BasePresenter<*> = presenter

    @InjectPresenter
    lateinit var presenter: SosPresenter

    // Resolves the presenter from the Kodein container
    @ProvidePresenter
    fun initPresenter(): SosPresenter {
        val result: SosPresenter by Instance(TT(SosPresenterTypeReference()), null)
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).apply {
            addDrawerToggle()
            setTitle(getString(R.string.sos_toolbar))
        }

        setClickListeners()
    }

    private fun setClickListeners() {
        btnCrash.setOnClickListener {
            // Each button passes its own fixed message string, and the presenter treats all four
            // messages the same way.
            presenter.onCrashClick("\u041f\u043e\u043f\u0430\u043b \u0432 \u0414\u0422\u041f")
        }

        btnBroke.setOnClickListener {
            presenter.onBrokeClick("\u0423 \u043c\u0435\u043d\u044f \u043f\u043e\u043b\u043e\u043c\u043a\u0430")
        }

        btnBad.setOnClickListener {
            presenter.onBadClick("\u041f\u043b\u043e\u0445\u043e\u0435 \u0441\u0430\u043c\u043e\u0447\u0443\u0432\u0441\u0442\u0432\u0438\u0435")
        }

        btnAtack.setOnClickListener {
            presenter.onAttackClick("\u041d\u0430 \u043c\u0435\u043d\u044f \u043d\u0430\u043f\u0430\u043b\u0438")
        }

        // Tapping the background dismisses the soft keyboard.
        clParentLayout.setOnClickListener {
            clParentLayout.hideKeyboard()
        }
    }

    /**
     * true disables all four buttons and false re-enables them, so a second request can't be
     * started while one is running.
     */
    override fun disableSosButton(value: Boolean) {
        btnCrash.isEnabled = !value
        btnBroke.isEnabled = !value
        btnBad.isEnabled = !value
        btnAtack.isEnabled = !value
    }

    override fun showToast() {
        Toast.makeText(context, getString(R.string.alert_signal_pushed_to_dispatcher), Toast.LENGTH_LONG).show()
    }
}
