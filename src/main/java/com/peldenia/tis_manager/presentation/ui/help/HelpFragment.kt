/*
 * Shows the help screen with one call button and passes clicks to HelpPresenter, which Moxy
 * injects through initPresenter. The presenter answers through HelpView, and callToDispatcher here
 * opens the dialer with the number it gets. When the view is created, the toolbar is set up for
 * whichever activity hosts the fragment, and the Up arrow is passed to the host's back handling.
 */
package com.peldenia.tis_manager.presentation.ui.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.base.BaseActivity
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.addPlus

import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference

class HelpFragment: BaseFragment(), HelpView {

    @InjectPresenter
    lateinit var presenter: HelpPresenter

    override fun getActualPresenter(): BasePresenter<*> = presenter

    // Resolves the presenter from Kodein
    @ProvidePresenter
    fun initPresenter(): HelpPresenter {
        // Delegated property over the Kodein binding for HelpPresenter with no tag; reading result
        // on the next line performs the lookup.
        val result by Instance(TT(object : TypeReference<HelpPresenter>() {}), null)
        return result
    }

    override fun getLayoutId(): Int = R.layout.fragment_help

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarInit()
        view.findViewById<Button>(R.id.btn_call).setOnClickListener {
            presenter.onCallClick()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                (activity as BaseActivity).onBackPressed()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        fun getInstance(): HelpFragment = HelpFragment()
    }

    override fun callToDispatcher(dispatcherPhone: String) {
        val dialedNumber = dispatcherPhone.addPlus()
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
        // the call.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.fromParts("tel", dialedNumber, null)
        }
        val context = activity
        // If no activity is attached, or no app handles tel: dialing, the click does nothing and
        // no message is shown.
        if (context != null && intent.resolveActivity(context.packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun toolbarInit() {
        activity.let {
            // Hosts other than these two leave the toolbar unchanged.
            when (it) {
                is AuthActivity -> {
                    it.title = getString(R.string.help_toolbar)
                    it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    it.showOrHideHelpButton(false)
                }
                is MenuActivity -> {
                    it.title = getString(R.string.help_toolbar)
                    it.addBackButton()
                }
            }
        }
    }
}
