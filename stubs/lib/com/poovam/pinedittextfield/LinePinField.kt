// Stand-in for com.poovam.pinedittextfield.LinePinField (library not served): a plain EditText for the PIN layouts.
package com.poovam.pinedittextfield

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class LinePinField(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
