/*
 * Contract for closing the drawer, which BaseDrawerActivity implements for the start side.
 */
package com.peldenia.tis_manager.presentation.ui.drawer

interface DrawerCloseable {
    fun closeDrawer()
}
