/*
 * Clears cached data when the first view attaches and turns the activity's screen-open and help
 * requests into router navigation.
 */
package com.peldenia.tis_manager.presentation.ui.auth

import com.arellomobile.mvp.InjectViewState
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.router.NavRouter
import com.peldenia.tis_manager.presentation.util.CacheClearer

@InjectViewState
class AuthPresenter(private val router: NavRouter, private val cacheClearer: CacheClearer)
    : BasePresenter<AuthView>() {

    /**
     * Runs once per presenter instance, so a view that re-attaches after a rotation does not clear
     * the cache again.
     */
    override fun onFirstViewAttach() {
        cacheClearer.clear()
    }

    fun init() {
        router.openPhoneEnterScreen()
    }

    fun onHelpClick() {
        router.openHelpScreen()
    }

}
