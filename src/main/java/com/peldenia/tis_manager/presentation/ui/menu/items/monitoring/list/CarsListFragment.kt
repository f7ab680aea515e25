/*
 * Shows the monitoring list of cars and a panel of per-state counters. On view creation it wires
 * the RecyclerView and asks the presenter for cars; showList then fills the adapter and the
 * counter texts from the cars it receives. A row tap flags needUpdate and passes the row's ids and
 * driver to the presenter. Pull-to-refresh is enabled in onResume and disabled in onPause. A pull
 * reveals the counters panel, and a tap on the panel hides it.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.monitoring.list

import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.data.api.entity.response.CarsInfoResponse
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.menu.common.CarsListAdapter

import org.kodein.di.generic.instance

class CarsListFragment : BaseFragment(), CarsListView {
    private var needUpdate = false

    companion object {
        fun getInstance() =
            CarsListFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cars_list
    }

    @InjectPresenter
    lateinit var presenter: CarsListPresenter
    /**
     * The click lambda reads presenter only when a row is tapped, not when the adapter is built
     * during construction, so the lateinit field is not touched early.
     */
    private val adapter = CarsListAdapter { idMo, classMo, moUid, driver ->
        needUpdate = true
        presenter.onItemClicked(idMo, classMo, moUid, driver)
    }

    // Resolves the presenter from the Kodein container
    @ProvidePresenter
    fun initPresenter(): CarsListPresenter {
        // The by instance() delegate resolves from Kodein when the value is read, which the return
        // does right away.
        val presenter: CarsListPresenter by instance()
        return presenter
    }

    override fun getMenuId() =
        R.menu.search_filter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initRecycler runs before the request so the adapter is attached before showList can
        // submit data.
        initRecycler()
        presenter.getCarsList()
    }

    override fun onResume() {
        super.onResume()
        // onPause turned pull-to-refresh off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = true
    }
    private fun initRecycler() {
        with(requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)) {
            // A pull does not call the presenter here. setRefreshing hides the spinner whatever
            // its argument, and the counters panel is made visible.
            setOnRefreshListener {
                this@CarsListFragment.setRefreshing(true)
                requireView().findViewById<ConstraintLayout>(R.id.statuses).visibility = View.VISIBLE
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CarsListFragment.context)
            adapter = this@CarsListFragment.adapter
            itemAnimator = null
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = false
    }

    override fun showList(carsInfoResponse: List<CarsInfoResponse>) {
        // Tapping the counters panel hides it; the refresh gesture shows it again.
        requireView().findViewById<ConstraintLayout>(R.id.statuses).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.statuses).visibility = View.GONE
        }
        println("шоуЛист в массиве вот:")
        // Only the first 100 cars go to the adapter, while the counters below use the whole list:
        // with 250 cars the list shows 100 rows and the total reads 250.
        if (carsInfoResponse.size > 100){
            adapter.submitList(carsInfoResponse.subList(0, 100))
        }else adapter.submitList(carsInfoResponse)
        var countNotConnect = 0
        var countStopping = 0
        var countMoving = 0
        var countNotData = 0
        var countNoCoor = 0
        // count is the last index, not the size. An empty list gives -1, the loop runs zero times
        // and the total shows 0.
        val count = carsInfoResponse.lastIndex
        val idsMo = listOf<Int>()
        for (i in 0..count) {
            // States are matched as exact strings. A state matching none of the five is counted
            // only in the total, so the five counters can sum to less than it.
            if (carsInfoResponse[i].state == "нет связи с АТ") {
                countNotConnect++
            }
            if (carsInfoResponse[i].state == "стоит") {
                countStopping++
            }
            if (carsInfoResponse[i].state == "движется") {
                countMoving++
            }
            if (carsInfoResponse[i].state == "нет данных") {
                countNotData++
            }
            if (carsInfoResponse[i].state == "координаты не вычислены") {
                countNoCoor++
            }
        }
        println("количество ТС всего - " + (count + 1))
        println("количество нет связи - " + countNotConnect)
        println("количество стоит - " + countStopping)
        println("количество движется - " + countMoving)
        println("количество нет данных - " + countNotData)
        println("количество координаты не вычислены - " + countNoCoor)

        with(requireView().findViewById<TextView>(R.id.textAll)){
            text = "ТС всего: ${count + 1}"
        }
        with(requireView().findViewById<TextView>(R.id.textNotConnect)){
            text = "Нет связи: $countNotConnect"
        }
        with(requireView().findViewById<TextView>(R.id.textMov)){
            text = "В движении: $countMoving"
        }
        with(requireView().findViewById<TextView>(R.id.textNotCoor)){
            text = "Нет координат: $countNoCoor"
        }
        with(requireView().findViewById<TextView>(R.id.textNotData)){
            text = "Нет данных: $countNotData"
        }
        with(requireView().findViewById<TextView>(R.id.textStop)){
            text = "Стоит: $countStopping"
        }

        val listIdsMo = idsMo.toString()
    }

    override fun showListMap(carsInfoResponse: List<CarsInfoResponse>) {

    }

    // The swipe spinner is always hidden; the flag is ignored
    override fun setRefreshing(flag: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    override fun startSoundNotification() {
        // MediaPlayer.create returns null when the sound cannot be prepared, so the player is used
        // only through safe calls; releasing it on completion frees it once the sound ends.
        val soundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val player = MediaPlayer.create(context, soundUri)
        player?.setOnCompletionListener { it.release() }
        player?.start()
    }

    override fun getActualPresenter(): BasePresenter<*> {
        return presenter
    }

}
