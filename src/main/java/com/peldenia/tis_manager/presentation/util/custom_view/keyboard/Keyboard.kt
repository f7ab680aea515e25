/*
 * On-screen numeric keypad whose digit, next and remove buttons write into EditText fields
 * supplied by the caller. One setClickListeners overload drives a single field. The other fills a
 * first field up to four characters and then a second, and hands over the text on next only if
 * both match. setTextWatcher enables next once the digit count reaches maxLength.
 */
package com.peldenia.tis_manager.presentation.util.custom_view.keyboard

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldenia.tis_manager.R
import kotlinx.android.synthetic.main.keyboard.view.*

class Keyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.keyboard, this)
    }

    // In single-field mode, remove deletes one character and then any non-digits left at the end,
    // so "12-3" becomes "12".
    fun setClickListeners(editText: EditText, onNextClickListener: () -> Unit) {
        setNumericButtonsClickListener { insert(editText, it) }
        buttonNext.setOnClickListener { onNextClickListener() }
        buttonRemove.setOnClickListener {
            val text = editText.text.toString()
            if (text.isNotEmpty()) {
                var str = text.dropLast(1)
                while (str.isNotEmpty() && !str.last().isDigit()) {
                    str = str.dropLast(1)
                }
                editText.setText(str, TextView.BufferType.EDITABLE)
            }
        }
        // Returning false leaves the long press unconsumed, so the click handler can still run on
        // release, but it does nothing because the text is already empty.
        buttonRemove.setOnLongClickListener {
            editText.text.clear()
            false
        }
    }

    private fun setNumericButtonsClickListener(onClick: (String) -> Unit) {
        // Array position is the digit, so button7 sends "7".
        arrayOf(
            button0, button1, button2, button3, button4,
            button5, button6, button7, button8, button9
        ).onEachIndexed { index, textView ->
            val text = index.toString()
            textView.setOnClickListener { onClick(text) }
        }
    }


    private fun insert(editText: EditText, number: String) {
        // The whole text is rebuilt from the keyboard_placeholder format, with the current text
        // and the new digit as its arguments.
        val placeholder = editText.resources.getString(R.string.keyboard_placeholder, editText.text, number)
        editText.setText(placeholder, TextView.BufferType.EDITABLE)
    }

    fun setClickListeners(
        firstEditText: EditText,
        secondEditText: EditText,
        onNextClickListener: (String) -> Unit,
        showError: () -> Unit
    ) {
        setNumericButtonsClickListener {
            // After four characters, every digit goes to the second field, which has no cap here.
            if (firstEditText.text.toString().length < 4) {
                insert(firstEditText, it)
            } else insert(secondEditText, it)
        }
        buttonNext.setOnClickListener {
            if (firstEditText.text.toString() == secondEditText.text.toString()) {
                onNextClickListener(secondEditText.text.toString())
            } else showError()
        }
        fun removeLast (editText: EditText) {
            editText.setText(editText.text.subSequence(0, editText.text.length - 1).toString())
        }
        buttonRemove.setOnClickListener {
            // The second field is trimmed only once the first holds four or more characters. When
            // the second is empty, the first is trimmed instead, so first "1234" with an empty
            // second becomes "123".
            when {
                firstEditText.length() < 4 -> {
                    if (firstEditText.length() > 0) {
                        removeLast(firstEditText)
                    }
                }
                secondEditText.length() > 0 -> removeLast(secondEditText)
                secondEditText.length() == 0 -> removeLast(firstEditText)
            }
        }
    }

    fun setTextWatcher(editText: EditText, maxLength: Int) {
        editText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Only digits count, so with maxLength 4, "12-34" gives "1234" and enables next.
                val string = s.toString().filter{ it.isDigit() }
                val equals = string.length == maxLength
                buttonNext.isEnabled = equals
                val resId = if (equals) R.color.keyboard_tab_text_color else R.color.keyboard_tab_text_color_transparent
                //noinspection deprecation
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    buttonNext.setTextColor(resources.getColor(resId))
                } else {
                    buttonNext.setTextColor(resources.getColor(resId, context.theme))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

}
