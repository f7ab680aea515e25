package com.peldenia.tis_manager.presentation.util.custom_view.drawer

import android.content.Context
import android.util.AttributeSet

import androidx.drawerlayout.widget.DrawerLayout

/**
 * The menu screens' DrawerLayout (R.id.drawerLayout in activity_drawer).
 */
class WindowInsetsDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : DrawerLayout(context, attrs, defStyleAttr)
