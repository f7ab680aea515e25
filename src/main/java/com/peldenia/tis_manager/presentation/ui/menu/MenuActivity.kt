/*
 * Hosts the menu screens in a drawer activity: the presenter drives navigation, and a Cicerone
 * navigator swaps fragments into the inset-aware frame layout, but only while it is attached
 * between onResumeFragments and onPause. On first creation and on each later intent, the intent
 * action picks a screen, and every onCreate restarts the updates service. The public toolbar
 * methods switch the navigation icon between a drawer toggle with a notification badge and a back
 * arrow. The badge methods do nothing until addDrawerToggle has created the badge drawable. The
 * companion builds the intents that openFrom reads back.
 */
package com.peldenia.tis_manager.presentation.ui.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.service.UpdatesServiceImpl
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.BadgeDrawerArrowDrawable
import com.peldenia.tis_manager.presentation.ui.drawer.BaseDrawerActivity
import com.peldenia.tis_manager.presentation.util.custom_view.drawer.WindowInsetsDrawerLayout
import com.peldenia.tis_manager.presentation.util.providePresenter
import org.kodein.di.generic.instance
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator

class MenuActivity : BaseDrawerActivity(), MenuView {
    /**
     * Exposes the injected presenter to the base drawer activity as a BasePresenter.
     */
    override fun getActualPresenter(): BasePresenter<*> = presenter

    /**
     * Assigned by the presenters binder through bind; when no instance exists yet, it is created
     * by initPresenter.
     */
    @InjectPresenter
    lateinit var presenter: MenuPresenter

    /**
     * Resolved lazily from Kodein; it holds the navigator only while the activity is resumed, so
     * router commands issued in between wait until a navigator is attached again.
     */
    private val navigationHolder: NavigatorHolder by instance()

    /**
     * Built in onCreate; it is lateinit, so reading it before then throws.
     */
    lateinit var navigator: Navigator
    /**
     * Null until addDrawerToggle runs and finds a toolbar.
     */
    var drawerToggle: ActionBarDrawerToggle? = null

    lateinit var urlEx: String

    //notification badge
    private lateinit var badgeDrawerArrowDrawable: BadgeDrawerArrowDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new navigator is built on every onCreate, rotation included, because it holds this
        // activity instance and its fragment manager.
        navigator = SupportAppNavigator(this, supportFragmentManager, R.id.windowInsetsFrameLayout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // A recreated activity (rotation) keeps its restored screens; only a new one starts from
        // the monitoring screen and its intent.
        if (savedInstanceState == null) {
            // Called before openFrom, so any screen the intent asks for is opened after the
            // monitoring root has been set.
            presenter.onNeedForRootScreen()
            openFrom(intent)
        }
        // Runs on every creation, rotation included, so each new activity instance triggers a
        // restart.
        startUpdates()
    }

    /**
     * Only an already existing activity receives this; onCreate reads its own intent the same way.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openFrom(intent)
    }

    /**
     * A null intent, or a missing or unknown action, matches no branch and does nothing; an intent
     * from openChatIntent carries ACTION_OPEN_CHAT and opens the chat screen.
     */
    private fun openFrom(intent: Intent?) {
        when(intent?.action) {

            ACTION_OPEN_CHAT -> presenter.onNeedToOpenChat()

            ACTION_OPEN_TASK -> {
                // getIntExtra returns -1 when the extra is absent, and valueOrNull turns that into
                // null.
                val taskId = intent.getIntExtra(EXTRA_TASK_ID, -1).valueOrNull()
                val taskNumber = intent.getIntExtra(EXTRA_TASK_NUMBER, -1).valueOrNull()
            }
        }

    }

    /**
     * -1 is the absent marker: 5 stays 5, and -1 becomes null.
     */
    private fun Int.valueOrNull() = if (this == -1) null else this

    @ProvidePresenter
    fun initPresenter(): MenuPresenter = providePresenter()

    //restarts the updates service if it is running, otherwise starts it
    private fun startUpdates() {
        // Compares the fully qualified class name, which is the form the running-service entries
        // report.
        val isServiceRunning = baseContext.isServiceRunning(UpdatesServiceImpl::class.java.name)

        if (isServiceRunning) {
            stopUpdatesService()
            startUpdatesService()
        } else {
            startUpdatesService()
        }
    }

    //request check for running service
    private fun Context.isServiceRunning(serviceClassName: String): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE asks for every running service without a cap; the result is true if
        // any entry's component class name matches.
        return manager.getRunningServices(Integer.MAX_VALUE)
                .any { it.service.className == serviceClassName }
    }

    //request stop service
    fun stopUpdatesService() = UpdatesServiceImpl.stop(this)

    //request start service
    private fun startUpdatesService() = UpdatesServiceImpl.start(this)

    override fun onResumeFragments() {
        // Attached in onResumeFragments rather than onResume, so restored fragments are resumed
        // before queued navigation commands run.
        navigationHolder.setNavigator(navigator)
        super.onResumeFragments()
    }

    override fun onPause() {
        // Detached on every pause, so commands issued in the background are held by the holder
        // instead of reaching the fragment manager.
        navigationHolder.removeNavigator()
        super.onPause()
    }

    fun addDrawerToggle() {
        // Without a toolbar nothing is set up: drawerToggle stays null, no badge is created, and
        // the badge methods stay no-ops.
        if (findViewById<Toolbar>(R.id.toolbar) != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            val actionBarDrawerToggle = ActionBarDrawerToggle(
                    this,
                    findViewById<WindowInsetsDrawerLayout>(R.id.drawerLayout),
                    findViewById<Toolbar>(R.id.toolbar),
                    R.string.open_drawer,
                    R.string.close_drawer
            )

            // Registering the toggle as a listener lets its icon follow the drawer's slide and
            // open or closed state.
            findViewById<WindowInsetsDrawerLayout>(R.id.drawerLayout).addDrawerListener(actionBarDrawerToggle)

            // The badge drawable replaces the default arrow icon and is also stored in the field,
            // which is what enables the badge methods.
            actionBarDrawerToggle.drawerArrowDrawable =
                    BadgeDrawerArrowDrawable(this).apply {
                        badgeDrawerArrowDrawable = this
                    }

            // A new badge starts hidden until updateNotificationBadgeCounter receives a positive
            // count.
            hideNotificationBadge()

            drawerToggle = actionBarDrawerToggle
            // syncState matches the icon to whether the drawer is open right now.
            drawerToggle?.syncState()

            supportActionBar?.setHomeButtonEnabled(true)
        }
    }

    /**
     * Mirrors addDrawerToggle: the home button is off, the up arrow is on, a click goes to
     * onBackPressed, and nothing happens without a toolbar.
     */
    fun addBackButton() {
        if (findViewById<Toolbar>(R.id.toolbar) != null) {
            supportActionBar?.setHomeButtonEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        }
    }

    fun makeToolbarWhite() {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
    }

    fun makeToolbarYellow() {
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    //TOP MENU actions
    fun onHelpClick() = presenter.onHelpClick()

    /**
    Function that hide or show notification badge using [size].
     */
    fun updateNotificationBadgeCounter(size: Int) {
        // Zero and negative counts both hide the badge; for example, 3 shows "3" and 0 hides it.
        if (size > 0) {
            showNotificationBadge(size)
        } else {
            hideNotificationBadge()
        }
    }

    /**
     * Shows the notification badge on the menu button, if the badge has been created.
     * @param notificationsCount number shown on the badge.
     */
    private fun showNotificationBadge(notificationsCount: Int) {
        // Calls made before addDrawerToggle created the badge are dropped, not remembered for
        // later.
        if (this::badgeDrawerArrowDrawable.isInitialized) {
            notificationsCount.toString().let { badgeTitle ->
                badgeDrawerArrowDrawable.apply {
                    setEnabled(true)
                    setText(badgeTitle)
                }
            }
        }
    }

    /**
     * Hides the notification badge on the menu button, if the badge has been created.
     */
    fun hideNotificationBadge() {
        if (this::badgeDrawerArrowDrawable.isInitialized) {
            badgeDrawerArrowDrawable.setEnabled(false)
        }
    }

    /**
     * Action and extra keys shared by the intent builders below and openFrom; they are private, so
     * outside callers go through the builders.
     */
    companion object {
        private const val ACTION_OPEN_TASK = "ACTION_OPEN_TASK"
        private const val ACTION_OPEN_CHAT = "ACTION_OPEN_CHAT"
        private const val EXTRA_TASK_ID = "EXTRA_TASK_ID"
        private const val EXTRA_TASK_NUMBER = "EXTRA_TASK_NUMBER"


        /**
         * The explicit component makes the intent target MenuActivity; openFrom's ACTION_OPEN_TASK
         * branch reads the two ids back.
         */
        fun openTaskIntent(from: Context, taskId: Int, taskNumber: Int) =
                Intent(from, MenuActivity::class.java).apply {
                    action = ACTION_OPEN_TASK
                    putExtra(EXTRA_TASK_ID, taskId)
                    putExtra(EXTRA_TASK_NUMBER, taskNumber)
                }

        /**
         * Carries only the action, which openFrom answers with the presenter's onNeedToOpenChat.
         */
        fun openChatIntent(from: Context) =
                Intent(from, MenuActivity::class.java).apply {
                    action = ACTION_OPEN_CHAT
                }


    }
}
