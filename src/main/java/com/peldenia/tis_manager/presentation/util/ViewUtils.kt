/*
 * Small view helpers: window-inset padding, hiding the keyboard, digit extraction, dp and pixel
 * conversion, and phone-string prefixing.
 */
package com.peldenia.tis_manager.presentation.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding

/**
 * The listener sets top padding to the status-area inset and returns consumed insets, so child
 * views receive no system window insets.
 */
fun View.applyTopInset() =
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            updatePadding(top = insets.systemWindowInsetTop)

            insets.consumeSystemWindowInsets()
        }

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Keeps only the characters for which isDigit is true, so "+7 (900) 12" gives "790012".
 */
fun EditText.digitsOnly(): String = text.toString().filterTo(StringBuilder()) { it.isDigit() }.toString()

/**
 * Uses the system display density and truncates; at density 2.75, 10dp becomes 27.5 and then 27px.
 */
fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Also truncates, so 27px at 2.75 gives 9dp, and a round trip can lose a unit.
 */
fun pxToDp(px: Int) = (px / Resources.getSystem().displayMetrics.density).toInt()

// Formats a plain digit string as "+X XXX XXX-XX-XX..."
fun String.addPhoneMask() = "+${withIndex().joinToString("") {
    when (it.index) {
        0 -> "${it.value} "
        3 -> "${it.value} "
        6 -> "${it.value}-"
        8 -> "${it.value}-"
        else -> "${it.value}"
    }
}}"

/**
 * An empty string comes back unchanged, and "79001234567" becomes "+79001234567".
 */
fun String.addPlus() = if (isNotEmpty() && first() != '+') "+$this" else this
