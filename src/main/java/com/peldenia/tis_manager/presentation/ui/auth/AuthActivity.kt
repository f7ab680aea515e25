/*
 * Hosts the authorization screens: it inflates the layout and toolbar, wires the help button to
 * the presenter and gives Cicerone a navigator that swaps fragments inside the container. The
 * navigator is attached only between resume and pause, and the presenter opens the phone-entry
 * screen only when the activity is first created.
 */
package com.peldenia.tis_manager.presentation.ui.auth

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BaseActivity
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import org.kodein.di.generic.instance
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator

class AuthActivity : BaseActivity(), AuthView {

    override fun getActualPresenter(): BasePresenter<*> = presenter

    @InjectPresenter
    lateinit var presenter: AuthPresenter

    // The presenter instance is resolved from Kodein through a local delegated property
    @ProvidePresenter
    fun initPresenter(): AuthPresenter {
        val result by instance<AuthPresenter>()
        return result
    }

    private val navigationHolder by instance<NavigatorHolder>()
    private lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        navigator = SupportAppNavigator(this, supportFragmentManager, R.id.container)

        // After recreation the fragment manager restores the screen that was showing, so opening
        // phone entry again would stack a duplicate.
        if (savedInstanceState == null) {
            presenter.init()
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setOnHelpClickListener()
    }

    private fun setOnHelpClickListener() {
        findViewById<ImageView>(R.id.help).setOnClickListener { presenter.onHelpClick() }
    }

    override fun onResumeFragments() {
        // Attached here so that commands Cicerone buffered while no navigator was set run only
        // after the fragments have resumed.
        navigationHolder.setNavigator(navigator)
        super.onResumeFragments()
    }

    override fun onPause() {
        // Detaching on pause keeps transitions from running while the activity is not in the
        // foreground; later commands wait in Cicerone's buffer.
        navigationHolder.removeNavigator()
        super.onPause()
    }

    /**
     * Passing true shows the help button; false uses GONE, so the button also takes no space in
     * the toolbar layout.
     */
    fun showOrHideHelpButton(flag: Boolean) {
        val button = findViewById<ImageView>(R.id.help)
        button.visibility = if (flag) View.VISIBLE else View.GONE
    }
}
