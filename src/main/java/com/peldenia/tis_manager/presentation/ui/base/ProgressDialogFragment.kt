package com.peldenia.tis_manager.presentation.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Loading dialog with a spinner, shown by BaseActivity and BaseFragment while a request runs.
 */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ProgressBar(requireContext())

    companion object {
        fun show(fragmentManager: FragmentManager): ProgressDialogFragment =
                ProgressDialogFragment().apply { show(fragmentManager, ProgressDialogFragment::class.java.name) }
    }
}
