/*
 * Masks a password field with asterisks by wrapping its text in a CharSequence that keeps the
 * source's length but answers '*' for every index.
 */
package com.peldenia.tis_manager.presentation.util.transformations

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Masks every character of the field with '*' instead of the default dot.
 */
class AsteriskPasswordTransformationMethod : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View): CharSequence = AsteriskCharSequence(source)

    private class AsteriskCharSequence(private val source: CharSequence) : CharSequence {
        override val length: Int
            get() = source.length

        override fun get(index: Int): Char = '*'

        // Slicing wraps the sliced source, so the result stays masked; for example, subSequence(2,
        // 5) of an 8-character PIN gives three asterisks.
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
                AsteriskCharSequence(source.subSequence(startIndex, endIndex))
    }
}
