/*
 * A numeric keypad view that inflates its own layout and feeds digit presses into EditText fields
 * supplied by the caller. After construction, callers wire it up with one of two setClickListeners
 * overloads. One appends digits to a single field and passes next and remove presses to callbacks.
 * The other splits typing across two fields and checks that they match before reporting the value.
 * setTextWatcher ties the enabled state and colour of the next button to the length of a watched
 * field; the caller's fields hold all entered text and the view keeps no copy of it.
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

/**
 * Every constructor ends in initView, so the child buttons exist as soon as the object is created
 * and setClickListeners can look them up right away.
 */
class Keyboard_gboard : ConstraintLayout {
    /**
     * Holds the result of the inflate in initView; because a root is passed there, the returned
     * view is this layout itself, not a separate child.
     */
    private var view: ConstraintLayout? = null
    /**
     * Set only by the two constructors that receive XML attributes; the single-argument
     * constructor leaves it null.
     */
    private var attrs: AttributeSet? = null
    private var styleAttr = 0
    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.attrs = attrs
        initView()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.attrs = attrs
        styleAttr = defStyleAttr
        initView()
    }
    private fun initView() {
        // Passing this as the root attaches the layout's children directly to this view and
        // returns this same view, which is why the cast to ConstraintLayout holds. Every
        // findViewById lookup below depends on this step having run.
        view = View.inflate(context, R.layout.keyboard_gboard, this) as ConstraintLayout
    }

    /**
     * Wires the keypad to a single field. Each call replaces the earlier click listeners on the
     * same buttons, since a view holds one click listener at a time. Digits are appended here with
     * no length check; the next button's state from setTextWatcher is the only length rule in this
     * class.
     */
    fun setClickListeners(
        editText: EditText,
        onNextClickListener: () -> Unit,
        onRemoveClickListener: () -> Unit,
        onRemoveLongClickListener: (() -> Unit)? = null
    ) {
        // Builds the new text from the field's current text and this button's digit through the
        // keyboard_placeholder format resource, then replaces the whole field content with the
        // result as an editable buffer. The other nine digit buttons repeat this with their own
        // digit.
        findViewById<TextView>(R.id.button0).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "0"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button1).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "1"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button2).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "2"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button3).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "3"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button4).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "4"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button5).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "5"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button6).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "6"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button7).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "7"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button8).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "8"),
                TextView.BufferType.EDITABLE
            )
        }
        findViewById<TextView>(R.id.button9).setOnClickListener {
            editText.setText(
                this.resources.getString(R.string.keyboard_placeholder, editText.text, "9"),
                TextView.BufferType.EDITABLE
            )
        }
        // Next and remove change nothing in the field themselves; the callbacks decide what
        // happens.
        findViewById<TextView>(R.id.buttonNext).setOnClickListener {
            onNextClickListener()
        }
        findViewById<TextView>(R.id.buttonRemove).setOnClickListener {
            onRemoveClickListener()
        }
        // With no long-press callback, no long-click listener is set, so one left by an earlier
        // call stays on the button.
        if (onRemoveLongClickListener != null) {
            findViewById<TextView>(R.id.buttonRemove).setOnLongClickListener {
                onRemoveLongClickListener()
                // Returning false leaves the long press unconsumed, so the framework may still
                // deliver the ordinary remove click when the finger lifts, running both callbacks.
                false
            }
        }
    }

    // Digits go to the first field until it holds 8 characters, then to the second one.
    fun setClickListeners(
        firstEditText: EditText,
        secondEditText: EditText,
        onNextClickListener: (String) -> Unit,
        showError: () -> Unit
    ) {
        // The routing check reads the first field's length on every press. Example: with "1234567"
        // in the first field, a press of 0 makes it "12345670"; the next press now sees length 8
        // and appends to the second field instead. All ten digit buttons follow this same branch
        // with their own digit.
        findViewById<TextView>(R.id.button0).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "0"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                // Once the first field has 8 or more characters, the second field receives every
                // digit, and this handler sets no cap on its length.
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "0"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button1).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "1"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "1"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button2).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "2"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "2"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button3).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "3"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "3"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button4).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "4"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "4"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button5).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "5"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "5"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button6).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "6"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "6"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button7).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "7"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "7"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button8).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "8"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "8"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        findViewById<TextView>(R.id.button9).setOnClickListener {
            if (firstEditText.text.toString().length < 8) {
                firstEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        firstEditText.text,
                        "9"
                    ),
                    TextView.BufferType.EDITABLE
                )
            } else {
                secondEditText.setText(
                    this.resources.getString(
                        R.string.keyboard_placeholder,
                        secondEditText.text,
                        "9"
                    ),
                    TextView.BufferType.EDITABLE
                )
            }
        }
        // Compares the two fields as plain strings, so the callback fires only on an exact match
        // and receives the second field's text; two empty fields also count as a match. Any
        // difference, including one field being shorter, calls showError instead.
        findViewById<TextView>(R.id.buttonNext).setOnClickListener {
            if (firstEditText.text.toString() == secondEditText.text.toString()) {
                onNextClickListener(secondEditText.text.toString())
            } else {
                showError()
            }
        }
        // Remove mirrors the digit routing, so deleting walks back through the fields in the
        // reverse of typing order.
        findViewById<TextView>(R.id.buttonRemove).setOnClickListener {
            // While the first field has fewer than 8 characters, digits are still going to it, so
            // its last character is dropped; an empty first field is left alone.
            if (firstEditText.length() < 8) {
                if (firstEditText.length() > 0) {
                    firstEditText.setText(
                        firstEditText.text.subSequence(
                            0,
                            firstEditText.text.length - 1
                        ).toString()
                    )
                }
            } else {
                // With the first field full, the second field loses its last character first.
                // Example: "12345678" and "12" become "12345678" and "1".
                if (secondEditText.length() > 0) {
                    secondEditText.setText(
                        secondEditText.text.subSequence(
                            0,
                            secondEditText.text.length - 1
                        ).toString()
                    )
                } else {
                    // Reached only when the second field is empty, so the first field loses its
                    // last character: "12345678" and "" become "1234567" and "", and later digits
                    // route back to the first field. The first field has at least 8 characters
                    // here, so the end index passed to subSequence is never negative.
                    if (secondEditText.length() == 0) {
                        firstEditText.setText(
                            firstEditText.text.subSequence(
                                0,
                                firstEditText.text.length - 1
                            ).toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Each call adds a new watcher without removing older ones, so calling it twice for one field
     * stacks two watchers. If it is attached to several fields, whichever field changed last sets
     * the shared next button's state.
     */
    fun setTextWatcher(editText: EditText, maxLength: Int) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The length is counted after dropping characters that Character.isDefined reports
                // as not defined in Unicode.
                val textToUserDisplay = s.toString().filter { Character.isDefined(it) }
                // The test is exact equality: with maxLength 8, eight characters enable next,
                // while seven or nine disable it. The colour change gives a visual cue alongside
                // the enabled flag.
                if (textToUserDisplay.length == maxLength) {
                    findViewById<TextView>(R.id.buttonNext).isEnabled = true
                    // From API 23 the theme-aware getColor overload is used; older devices fall
                    // back to the single-argument form, which resolves the same colour resource
                    // without a theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        findViewById<TextView>(R.id.buttonNext).setTextColor(
                            resources.getColor(
                                R.color.keyboard_tab_text_color,
                                context.theme
                            )
                        )
                    } else {
                        findViewById<TextView>(R.id.buttonNext).setTextColor(
                            resources.getColor(R.color.keyboard_tab_text_color)
                        )
                    }
                } else {
                    // Any other length, including an empty field, disables next and switches its
                    // text to the transparent colour resource.
                    findViewById<TextView>(R.id.buttonNext).isEnabled = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        findViewById<TextView>(R.id.buttonNext).setTextColor(
                            resources.getColor(
                                R.color.keyboard_tab_text_color_transparent,
                                context.theme
                            )
                        )
                    } else {
                        findViewById<TextView>(R.id.buttonNext).setTextColor(
                            resources.getColor(R.color.keyboard_tab_text_color_transparent)
                        )
                    }
                }
            }
        })
    }
}
