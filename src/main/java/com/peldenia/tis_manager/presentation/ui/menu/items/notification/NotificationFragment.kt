/*
 * Runs the notifications screen inside MenuActivity: it sets the drawer toggle and title, then
 * wires a RecyclerView to NotificationAdapter. Taps, scroll-driven paging and each resume are
 * passed to NotificationPresenter, which pushes lists back through showNotifications. A
 * scrollToTop request only sets a flag. The next submitList completion reads that flag, so the
 * scroll happens once the new rows are in place.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.notification

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment
import com.peldenia.tis_manager.presentation.ui.menu.common.EndlessRecyclerViewScrollListener
import com.peldenia.tis_manager.presentation.ui.menu.entity.UiNotification

import org.kodein.di.generic.instance

class NotificationFragment : BaseMenuFragment(), NotificationView {

    override fun getLayoutId() = R.layout.fragment_notification
    override fun getScreenType(): ScreenType = ScreenType.NOTIFICATIONS

    /**
     * The binder's bind assigns this field with the instance produced by initPresenter.
     */
    @InjectPresenter
    lateinit var presenter: NotificationPresenter

    // The presenter instance is resolved from Kodein
    @ProvidePresenter
    fun initPresenter(): NotificationPresenter {
        // The Kodein delegate resolves the instance when result is read on the return line.
        val result: NotificationPresenter by instance()
        return result
    }

    override fun getActualPresenter(): BasePresenter<*> = presenter

    /**
     * The click lambda reads presenter only when a row is tapped, by which point injection has
     * filled the field.
     */
    private val adapter by lazy { NotificationAdapter { taskId, taskNumber ->
        presenter.onNotificationClick(taskId, taskNumber)
    } }
    /**
     * Assigned in onViewCreated. A list shown before that, after scrollToTop, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set by scrollToTop and cleared in the commit callback of the next submitList, so one request
     * causes at most one scroll.
     */
    private var scrollToTopPending = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MenuActivity.
        val activity = activity as MenuActivity
        activity.addDrawerToggle()
        activity.setTitle(activity.getString(R.string.notification_toolbar))
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = this@NotificationFragment.layoutManager
            adapter = this@NotificationFragment.adapter
            // The listener shares the layout manager with the list, so it can read the visible
            // positions that trigger onLoadMore.
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(this@NotificationFragment.layoutManager) {
                override fun onLoadMore() {
                    this@NotificationFragment.presenter.onNeedForNotifications()
                }
            })
        }
    }

    /**
     * The presenter is notified every time the screen returns to the foreground, not only the
     * first time.
     */
    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    override fun showNotifications(notifications: List<UiNotification>) {
        // ListAdapter ignores a list instance it already holds, so updates need a new list.
        // Diffing runs off the main thread, so a scroll asked for before waits until the list is in.
        adapter.submitList(notifications) {
            // For example, scrollToTop followed by showNotifications(newList) scrolls to row 0
            // after newList commits; a later submit with no new request leaves the scroll position
            // alone.
            if (scrollToTopPending) layoutManager.scrollToPosition(0)
            scrollToTopPending = false
        }
    }

    /**
     * Several calls before the next list arrives still cause a single scroll.
     */
    override fun scrollToTop() {
        scrollToTopPending = true
    }

    companion object {
        fun getInstance(): NotificationFragment = NotificationFragment()
    }
}
