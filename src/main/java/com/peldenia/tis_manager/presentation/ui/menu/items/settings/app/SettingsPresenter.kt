/*
 * Handles the settings menu actions: logging out, switching organization or role, printing the
 * organization tree and opening the PIN change screen. Each server action first reads the stored
 * session from Prefs and sends no request when it is absent. Otherwise the request goes through
 * baseHandleErrorSubscribe, and the result is added to the shared disposable. Navigation goes
 * through NavRouter and view effects through viewState. Pref writes and view calls placed after a
 * let block run right away, not after the request finishes.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.domain.interactor.AuthInteractor
import com.peldenia.tis_manager.domain.interactor.OrgListInteractor
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuPresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.ioToMain
import com.peldenia.tis_manager.presentation.util.Prefs
import io.reactivex.rxkotlin.plusAssign

@InjectViewState
class SettingsPresenter(
    private val authInteractor: AuthInteractor,
    private val orgListInteractor: OrgListInteractor,
    private val navRouter: NavRouter,
    private val prefs: Prefs
) : BaseMenuPresenter<SettingsView>() {

    /**
     * Производит выход из системы
     */
    fun onLogOut() {
        // The session is read before prefs.removeAll() below, which runs right after subscribing
        // and does not wait for the request; logOut follows the request, failed or not. With no
        // stored session, no request is sent and logOut is never shown, but prefs are still
        // cleared.
        prefs.getsess()?.let { sess ->
            disposable += baseHandleErrorSubscribe(
                source = authInteractor.logoutTis(sess).ioToMain().onErrorComplete(),
                action = { viewState.logOut() }
            )
        }

        // Удаляется сессия
        prefs.removeAll()
    }



    /**
     * Меняет организацию и открывает экран мониторинга
     */
    fun onChangeOrg() {

        // The monitoring screen opens only through the action handed to baseHandleErrorSubscribe.
        // The org name write and showMenuActivity below do not wait for the request: they run
        // right after subscribing, and also when no session is stored.
        prefs.getsess()?.let { sess ->
            disposable += baseHandleErrorSubscribe(
                source = authInteractor.changeOwner(sess, "1516149350").ioToMain(),
                action = { navRouter.openMonitoringScreen() }
            )
        }

        // Перезаписывается имя организации
        prefs.putOrgName("Тестовая организация")

        // Показ MenuActivity
        viewState.showMenuActivity()
    }


    /**
     * Производит Изменение роли в организации
     */
    fun onChangeOrgRole() {
        // The action is empty, so when the request ends nothing changes in the view or prefs; with
        // no stored session this method does nothing at all.
        prefs.getsess()?.let { sess ->
            disposable += baseHandleErrorSubscribe(
                source = authInteractor.changeOwnerRole(sess, "6578").ioToMain(),
                action = {
                }
            )
        }
    }




    /**
     * Получает список организаций и выводит его дерево в консоль
     */
    fun onGetOrg() {
        // Walks each returned organization depth-first, at most six levels deep counting the top
        // one, and prints the accumulated pairs after each step; nothing is stored or shown in the
        // view.
        prefs.getsess()?.let { sess ->
            disposable += baseHandleErrorSubscribe(
                source = orgListInteractor.getOrgs(sess).ioToMain(),
                action = {
                    println("$it")
                    for (org1 in it.withIndex()) {
                        // orgList is created anew for each top-level organization, so pairs from
                        // one tree never carry into the next.
                        val idOrg1 = org1.value.id
                        val org1Name = org1.value.name
                        org1.value.children
                        // Накопление id и имён организации и всех её дочерних уровней
                        var orgList: List<Any?> = listOf(idOrg1, org1Name)
                        println("размер = $orgList")
                        // Each child's pair is appended before its own children are visited.
                        // Example: top org A with child B, and B with child C, gives [A.id,
                        // A.name] (size 2), then adds B (size 4), then C (size 6).
                        org1.value.children?.let { children1 ->
                            for (org2 in children1) {
                                // List plus builds a new list each time, so orgList is reassigned
                                // rather than changed in place.
                                orgList = orgList + listOf(org2.id, org2.name)
                                println("размер = $orgList")
                                println("размер = ${orgList.size}")
                                org2.children?.let { children2 ->


                                    for (org3 in children2) {
                                        orgList = orgList + listOf(org3.id, org3.name)
                                        println("размер = $orgList")
                                        println("размер = ${orgList.size}")
                                        org3.children?.let { children3 ->

                                            for (org4 in children3) {
                                                orgList = orgList + listOf(org4.id, org4.name)
                                                println("размер = $orgList")
                                                println("размер = ${orgList.size}")

                                                org4.children?.let { children4 ->


                                                    for (org5 in children4) {
                                                        orgList = orgList + listOf(org5.id, org5.name)
                                                        println("размер = $orgList")
                                                        println("размер = ${orgList.size}")

                                                        // This is the last level read: children of a
                                                        // sixth-level organization are never visited.
                                                        org5.children?.let { children5 ->

                                                            for (org6 in children5) {
                                                                orgList = orgList + listOf(org6.id, org6.name)
                                                                println("размер = $orgList")
                                                                println("размер = ${orgList.size}")
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }

                            }


                        }

                    }




                }
            )
        }
    }


    /**
     * Производит смену пина и открывает соответствующий экран
     */
    fun onChangePin() {
        // Unlike the other actions, this one needs no stored session and sends no request.
        navRouter.openChangePinFirstStepScreen()
    }

}
