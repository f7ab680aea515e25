/*
 * Settings screen logic. Each action first reads the stored session from prefs and sends no
 * request without one. Requests go through the auth, org-list and stats interactors and pass
 * through ioToMain before their results reach viewState, which queues commands while no view is
 * attached. Each subscription is added to the shared disposable from the base presenter. onGetOrg
 * turns the organization tree into one flat list for the view, and getMonStatsList asks for the
 * stats of the last seven days.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.tis

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.data.api.RestApiCodes
import com.peldenia.tis_manager.data.api.entity.exception.ApiException
import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import com.peldenia.tis_manager.domain.interactor.MonStatsInteractor
import com.peldenia.tis_manager.domain.interactor.OrgListInteractor
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.Prefs
import com.peldenia.tis_manager.presentation.util.ioToMain
import io.reactivex.rxkotlin.plusAssign
import java.text.SimpleDateFormat
import java.util.Calendar

@InjectViewState
class SettingsTisPresenter(
    private val authInteractor: AuthInteractor,
    private val orgListInteractor: OrgListInteractor,
    private val navRouter: NavRouter,
    private val prefs: Prefs,
    private val monStatsInteractor: MonStatsInteractor
) : BaseMenuPresenter<SettingsTisView>() {

    /**
     * Local prefs are cleared straight away, without waiting for the logout request. The view's
     * logOut runs when that request ends, failed or not, as the local session is gone either way.
     * With no stored session, no request is sent and the view never gets logOut.
     */
    fun onLogOut() {
        prefs.getsess()?.let { sess ->
            disposable += authInteractor.logoutTis(sess)
                .ioToMain()
                .onErrorComplete()
                .baseHandleErrorSubscribe {
                    viewState.logOut()
                }
        }
        // This runs right after the request is built. The session was already read into sess, so
        // clearing prefs here does not change what logoutTis sends.
        prefs.removeAll()
    }

    /**
     * The org name is stored and the menu is shown at once, before changeOwner answers, and
     * monitoring opens only from the request's result handler. Without a session, only the name is
     * stored and the menu shown. The id is sent as its decimal text, so 42 goes as "42".
     */
    fun onChangeOrg(id: Int, name: String) {
        prefs.getsess()?.let { sess ->
            disposable += authInteractor.changeOwner(sess, id.toString()).ioToMain().baseHandleErrorSubscribe {
                    navRouter.openMonitoringScreen()
            }
        }
        prefs.putOrgName(name)
        viewState.showMenuActivity()
    }

    /**
     * Requests stats for the week ending today, and the loading indicator is shown for as long as
     * the request runs.
     */
    fun getMonStatsList() {
        val date = Calendar.getInstance()
        // Adding 0 days leaves the date as it is. Reading time copies the current moment into
        // toDate before the same Calendar is moved below.
        val toDate = date.run {
            add(Calendar.DATE, 0)
            time
        }

        // The same Calendar is moved back seven days, so fromDate is a week before toDate: on the
        // 15th of a month it is the 8th. toDate must be read first, or both values would be the
        // shifted date.
        val fromDate = date.run {
            add(Calendar.DATE, -7)
            time
        }
        // Formats as a two-digit day, a two-digit month and the year, separated by dots.
        val sdf = SimpleDateFormat("dd.MM.yyyy") // MM - месяц, mm - минута
        val formatedToDate: String = sdf.format(toDate)
        val formatedFromDate: String = sdf.format(fromDate)

        println("Дата = $formatedFromDate to $formatedToDate")

        // An empty result opens the menu, and a non-empty one leaves the screen as it is.
        prefs.getsess()?.let { sess ->
            disposable += monStatsInteractor.getMonStatsList(
                sess,
                "getStatsOrg",
                formatedFromDate,
                formatedToDate)
                .ioToMain()
                .doOnSubscribe { viewState.showLoading() }
                .doFinally { viewState.hideLoading() }
                .subscribe(
                    { response ->
                        if (response.isEmpty()){
                            viewState.showMenuActivity() //Переход на экран меню главный.
                        }

                    },
                    { error ->
                        if(error is ApiException){
                            // A NotFound code is treated like an empty list: it opens the menu
                            // instead of showing an error.
                            if (error.code == RestApiCodes.NotFound.code){
                                viewState.showMenuActivity() //Переход на экран меню главный.
                            }else {
                                // Any other API code, and below any other exception, goes to the
                                // base presenter's handleError.
                                handleError(error)
                            }
                        }else {
                            handleError(error)}
                    }
                )
        }
    }

    /**
     * Sends a role change with a fixed value. The result handler is empty, so the view gets no
     * callback when it succeeds.
     */
    fun onChangeOrgRole() {
        prefs.getsess()?.let { sess ->
            disposable += authInteractor.changeOwnerRole(sess, "6578")
                .ioToMain()
                .baseHandleErrorSubscribe {

                }
        }
    }

    /**
     * Loads the organization tree and sends the view one flat list of its nodes.
     */
    fun onGetOrg() {
        prefs.getsess()?.let { sess ->
            disposable += orgListInteractor.getOrgs(sess)
                .ioToMain()
                .baseHandleLoading()
                .baseHandleErrorSubscribe {
                    println(it.toString())
                    // Flat list of alternating id and name for every organization in the tree
                    var listOrg: List<Any> = emptyList()
                    // Walks the tree depth first, each node before its children, down to five
                    // levels: the roots and four nested levels. For root 1 "A" with child 2 "B"
                    // whose child is 3 "C", the list becomes [1, "A", 2, "B", 3, "C"].
                    it.withIndex().forEach { root ->
                        val rootId = root.value.id
                        val rootName = root.value.name
                        listOrg = listOrg + listOf(rootId, rootName)

                        // A null children list ends that branch without error.
                        root.value.children?.forEach{
                            val childId = it.id
                            val childName = it.name
                            listOrg = listOrg + listOf(childId, childName)
                            it.children?.forEach {sub  -> //Условие ветки сабкатегории 1го уровня подключеных
                                val idSub = sub.id
                                val nameSub = sub.name
                                listOrg = listOrg + listOf(idSub, nameSub)
                                println("размер = $listOrg")
                                sub.children?.forEach { sub2 -> //Условие ветки сабкатегории 2го уровня подключеных
                                    val idSub2 = sub2.id
                                    val nameSub2 = sub2.name
                                    listOrg = listOrg + listOf(idSub2, nameSub2)
                                    println("размер = $listOrg")
                                    sub2.children?.forEach { sub3 -> //Условие ветки сабкатегории 3го уровня подключеных
                                        val idSub3 = sub3.id
                                        val nameSub3 = sub3.name
                                        listOrg = listOrg + listOf(idSub3, nameSub3)
                                        println("размер = $listOrg")
                                        println("размер = ${listOrg.size}")
                                        // The children of sub4 are not visited, so nodes below the
                                        // fifth level are left out of the list.
                                        sub3.children?.forEach { sub4 ->
                                            val idSub4 = sub4.id
                                            val nameSub4 = sub4.name
                                            listOrg = listOrg + listOf(idSub4, nameSub4)
                                            println("размер = $listOrg")
                                            println("размер = ${listOrg.size}")
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // Ids sit at even indices and each name at the odd index after its id. An
                    // empty tree gives an empty list.
                    viewState.showOrgList(listOrg)
                }
        }
    }


}
