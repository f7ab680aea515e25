/*
 * Shows the settings screen inside MenuActivity. It displays the organisation and role names from
 * prefs, and rows for logging out, changing role, viewing stats and choosing an organisation. Taps
 * are passed to SettingsTisPresenter, which calls back through SettingsTisView methods such as
 * logOut, showMenuActivity and showOrgList. The organisation list arrives as one flat list
 * alternating id and name. showOrgList keeps the names for a filterable ListView and, on a tap,
 * maps the row back to the id just before that name in the flat list.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment

import org.jetbrains.anko.clearTask
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.kodein.di.generic.instance

class SettingsTisFragment : BaseMenuFragment(), SettingsTisView {

    companion object {
        fun getInstance(): SettingsTisFragment {
            return SettingsTisFragment()
        }
    }

    @InjectPresenter
    lateinit var presenter: SettingsTisPresenter

    override fun getScreenType(): ScreenType = ScreenType.SETTING

    /**
     * Moxy calls this to build the presenter, so the instance comes from the Kodein container
     * rather than a default constructor; the binder's providePresenter routes here.
     */
    @ProvidePresenter
    fun initPresenter(): SettingsTisPresenter {
        val result: SettingsTisPresenter by instance()
        return result
    }

    override fun getActualPresenter(): BasePresenter<*> {
        return presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings_tis
    }

    /**
     * The host must be MenuActivity, since the cast throws otherwise; the base view exists before
     * setName and setClickListeners look up their views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).apply {
            addDrawerToggle()
            setTitle(getString(R.string.settings_toolbar))
        }
        setName()
        setClickListeners()
        requireView().findViewById<ListView>(R.id.listview)
    }

    /**
     * New task plus clear task drops the menu back stack, so Back cannot return to this screen
     * after logout.
     */
    override fun logOut() {
        val activity = activity as MenuActivity
        activity.startActivity(
                activity.intentFor<AuthActivity>().newTask().clearTask()
        )
    }

    private fun setClickListeners() {
        requireView().findViewById<FrameLayout>(R.id.flLogOutContainer).setOnClickListener { presenter.onLogOut() }

        requireView().findViewById<FrameLayout>(R.id.flChangeOwnerRoleContainer).setOnClickListener { presenter.onChangeOrgRole() }

        requireView().findViewById<TextView>(R.id.monStats).setOnClickListener {
            presenter.getMonStatsList()
        }

        // The search field is made visible at the same moment the organisation list is requested.
        requireView().findViewById<FrameLayout>(R.id.flDownloadOrgContainer).setOnClickListener{
            presenter.onGetOrg()
            requireView().findViewById<SearchView>(R.id.searchView1).setVisibility(View.VISIBLE)
        }


    }

    /**
     * Expects ids at even indices and names at odd ones. For [10, "A", 20, "B"], b has size 4 and
     * len is 1, so the loop fills b = ["A", "B", null, null], count becomes 2 and listC = ["A",
     * "B"]. A trailing id with no name after it is dropped, as len rounds down.
     */
    override fun showOrgList(list: List<Any>) {

        println("пришел")
        var i:Int
        var j:Int
        val arr = list.toTypedArray()

        println("${arr[1]}")


        val b = arrayOfNulls<Any>(arr.size)
        println("Лист Б = $b")

        j = 0
        val len = (b.size / 2) - 1 // Последний индекс в листе Б

        // Берём элементы с нечётными индексами
        while (j <= len ) {
            b[0] = arr[1]
            b[j] = arr[2*j+1]
            j++
        }

        // b is filled from the front, so copying its first count entries keeps every collected
        // name in order.
        var count = 0
        for (element in b) {
            if (element != null) {
                count ++
            }
        }

        val listC = arrayOfNulls<Any>(count)


        i = 0
        while (i <= listC.size-1) {
            listC[i] = b[i]
            i++
        }

        println("лист Ц = $listC")

        //подключение списка, поиска
        val adapter = ArrayAdapter<Any?>(requireContext(), android.R.layout.simple_list_item_1, listC)
        requireView().findViewById<ListView>(R.id.listview).setAdapter(adapter)

        requireView().findViewById<SearchView>(R.id.searchView1)
                .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // The list is filtered only when the text is an exact name; returning false
                    // from both callbacks leaves the SearchView's own handling in place.
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        if (listC.contains(query)) {
                            adapter.getFilter().filter(query)
                        } else {
                            Toast.makeText(context, "No Match Found", Toast.LENGTH_SHORT).show()
                        }
                        return false
                    }

                    // Each keystroke refilters the adapter, so visible positions stop matching
                    // indices in listC.
                    override fun onQueryTextChange(newText: String?): Boolean {
                        adapter.getFilter().filter(newText)
                        return false
                    }

                })

        requireView().findViewById<ListView>(R.id.listview)
                .setOnItemClickListener { adapterView, itemClicked, position, id ->
                    println("айди " + position)
                    println("айди2 " + id)
                    // The name is looked up by its text rather than by position, because filtering
                    // renumbers the positions. The n-th row with a name is the n-th organisation
                    // with it, as filtering keeps the order. The id is the element before it.
                    val name = (itemClicked as TextView).text as String
                    // With [10, "A", 20, "B"] filtered down to "B", tapping position 0 counts no
                    // earlier "B" rows, so the first of the matches [3] is taken and the id read
                    // is list[2], which is 20.
                    val nameIndex = list.indices.filter { list[it] == name }[(0 until position).count { adapterView.getItemAtPosition(it) == name }]
                    println(nameIndex.toString())
                    // The id entry is cast to Int, so the even entries of the list must be Int.
                    presenter.onChangeOrg(list[nameIndex-1] as Int, (itemClicked as TextView).text as String)
                    Toast.makeText(context, "Выбрана организация ${(itemClicked as TextView).text as String} ", Toast.LENGTH_SHORT).show()
                }
    }



    /**
     * Hides the keyboard before restarting MenuActivity in a cleared task; nothing happens if the
     * fragment is already detached.
     */
    override fun showMenuActivity() {
        activity?.let {
            val imm =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
            it.startActivity(it.intentFor<MenuActivity>().newTask().clearTask())
        }
    }

    /**
     * The organisation and role names go on separate lines of tvName.
     */
    private fun setName() {
        val employerName = "${prefs.getOrgName()}\n${prefs.getRoleName()}"
        requireView().findViewById<TextView>(R.id.tvName).text = employerName
    }

}
