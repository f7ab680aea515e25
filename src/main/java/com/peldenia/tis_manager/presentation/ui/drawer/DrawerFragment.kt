/*
 * Drawer screen fragment that shows a RecyclerView list, sends item taps and the SOS action to its
 * presenter, and carries out the presenter's commands to refresh the list, close the drawer and
 * change the notification badge. Kodein supplies the presenter through initPresenter, which the
 * binder calls. The adapter is created in onViewCreated, so list updates only work after the view
 * exists.
 */
package com.peldenia.tis_manager.presentation.ui.drawer

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.DrawerItem
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.util.applyTopInset
import kotlinx.android.synthetic.main.nav_drawer.*
import org.kodein.di.generic.instance

class DrawerFragment : BaseFragment(), DrawerView {

    private lateinit var adapter: DrawerAdapter

    @InjectPresenter
    lateinit var presenter: DrawerPresenter

    @ProvidePresenter
    fun initPresenter(): DrawerPresenter {
        // The `by instance()` delegate fetches the presenter from Kodein; reading it on the return
        // line triggers the lookup.
        val presenter: DrawerPresenter by instance()
        return presenter
    }

    override fun getLayoutId(): Int = R.layout.nav_drawer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both callbacks read the presenter field when they fire, not when the adapter is built.
        adapter = DrawerAdapter(
            { item -> presenter.onItemSelected(item) },
            { presenter.onSos() }
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.applyTopInset()
    }

    override fun showList(list: List<DrawerItem>) {
        // This needs onViewCreated to have run first, or the lateinit adapter throws.
        adapter.submitList(list)
    }

    /**
     * This is a hard cast, so the host activity must implement DrawerCloseable. The badge methods
     * below use a safe cast and do nothing for other activities.
     */
    override fun closeDrawer() {
        (activity as DrawerCloseable).closeDrawer()
    }

    /**
     * This is not part of DrawerView. It passes the drawer-opening event straight to the
     * presenter.
     */
    fun onDrawerOpening() {
        presenter.onDrawerOpening()
    }

    override fun getActualPresenter(): BasePresenter<*> = presenter

    override fun hideNotificationBadge() {
        (activity as? MenuActivity)?.hideNotificationBadge()
    }

    override fun updateNotificationBadgeCounter(size: Int) {
        (activity as? MenuActivity)?.updateNotificationBadgeCounter(size)
    }
}
