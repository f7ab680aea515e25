/*
 * Base for menu fragments: each time one resumes it reports its screen type to the shared Changes
 * object. Subclasses only supply getScreenType.
 */
package com.peldenia.tis_manager.presentation.ui.menu.base

import com.peldenia.tis_manager.presentation.Changes
import com.peldenia.tis_manager.presentation.ui.base.BaseFragment
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType

import org.kodein.di.generic.instance

abstract class BaseMenuFragment : BaseFragment() {

    /**
     * Kodein resolves this on first access, which is the first onResume.
     */
    private val changes: Changes by instance()

    override fun onResume() {
        super.onResume()
        changes.commitScreen(getScreenType())
    }

    abstract fun getScreenType(): ScreenType
}
