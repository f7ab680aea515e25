/*
 * Pager that ignores touch swipes and plays animated page changes as a decelerating 350 ms scroll.
 * Both constructors install the custom scroller right after the parent is built. If the reflection
 * fails, the exception is only printed and the stock scroller stays.
 */
package com.peldenia.tis_manager.presentation.util.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class MyViewPager : ViewPager {

    constructor(context: Context?) : super(context!!) {
        setMyScroller()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        setMyScroller()
    }

    /**
     * Returning false here and in onTouchEvent means the pager neither intercepts nor handles
     * touches, which disables swiping.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    // Replaces ViewPager's private scroller to get a fixed page switch duration
    private fun setMyScroller() {
        try {
            val viewPager = ViewPager::class.java
            val scroller = viewPager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller.set(this, MyScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class MyScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The duration ViewPager computes is discarded.
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }
}
