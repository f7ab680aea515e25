/*
 * Shows the settings screen inside MenuActivity, with the organisation and role names, a checkbox,
 * and rows that forward taps to SettingsPresenter. The checkbox state is saved in prefs as the
 * strings "true" or "false". onViewCreated must run before the other methods, because setName and
 * setClickListeners read the fragment's view through non-null assertions. The logout row opens a
 * confirmation dialog: if the box is checked, confirming stops the updates service and ends the
 * process; if it is unchecked, confirming saves "false" and asks the presenter to log out. logOut
 * and showMenuActivity are view callbacks that each start an activity in a new, cleared task.
 */
package com.peldenia.tis_manager.presentation.ui.menu.items.settings.app

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.peldenia.tis_manager.R
import com.peldenia.tis_manager.presentation.ui.auth.AuthActivity
import com.peldenia.tis_manager.presentation.ui.base.BasePresenter
import com.peldenia.tis_manager.presentation.ui.drawer.entity.ScreenType
import com.peldenia.tis_manager.presentation.ui.menu.MenuActivity
import com.peldenia.tis_manager.presentation.ui.menu.base.BaseMenuFragment

import kotlinx.android.synthetic.main.fragment_settings.view.*

import org.jetbrains.anko.internals.AnkoInternals
import org.kodein.di.generic.instance

import kotlin.system.exitProcess

class SettingsFragment : BaseMenuFragment(), SettingsView {
    companion object {
        fun getInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
    override fun getScreenType(): ScreenType = ScreenType.SETTING

    /**
     * Holds the current logout confirmation dialog, so a repeated tap can dismiss the previous
     * dialog before a new one is shown.
     */
    private var errorDialog: AlertDialog? = null

    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    @ProvidePresenter
    fun initPresenter(): SettingsPresenter {
        // The Kodein instance() delegate resolves SettingsPresenter from the container when result
        // is read on the return line.
        val result: SettingsPresenter by instance()
        return result
    }

    override fun getLayoutId(): Int = R.layout.fragment_settings

    /**
     * Casts activity to MenuActivity, so any other host activity causes a ClassCastException here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MenuActivity).addDrawerToggle()
        (activity as MenuActivity).title = (activity as MenuActivity).getString(R.string.settings_toolbar)
        setName()
        setClickListeners()
        if (prefs.getCheckBoxStatus() == "true") {
            this.view!!.checkBoxSetting.isChecked
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK discards MenuActivity and everything under it, so pressing
     * back in AuthActivity cannot return to these screens.
     */
    override fun logOut() {
        val intent = AnkoInternals.createIntent(activity as MenuActivity, AuthActivity::class.java, arrayOf<Pair<String, Any?>>())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        (activity as MenuActivity).startActivity(intent)
    }

    private fun setClickListeners() {
        // Runs after the toggle and writes the box's new state, so the stored string follows each
        // tap.
        view!!.checkBoxSetting.setOnClickListener {
            if (!view!!.checkBoxSetting.isChecked) {
                //из true в false
                prefs.putCheckBoxStatus("false")
            }
            if (view!!.checkBoxSetting.isChecked){
                //из false в true
                prefs.putCheckBoxStatus("true")
            }
        }
        // Any stored value other than exactly "true" leaves the box unchecked, and the next lines
        // then store "false" explicitly.
        view!!.checkBoxSetting.isChecked = prefs.getCheckBoxStatus() == "true"
        if (!view!!.checkBoxSetting.isChecked){
            prefs.putCheckBoxStatus("false")
                       }

        view!!.flLogOutContainer.setOnClickListener {
            errorDialog?.dismiss()
            // When the fragment is detached, activity is null, so builder is null and no dialog is
            // shown.
            val builder = activity?.let { context ->
                AlertDialog.Builder(context).apply {
                    setTitle("Предупреждение")
                    setMessage(R.string.confirm)
                    setCancelable(true)
                    setPositiveButton("Выйти", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, id: Int) {
                            // A checked box means exit without calling the presenter's logout: the
                            // updates service is stopped, the task is finished and the process is
                            // killed. Otherwise "false" is stored and the presenter performs the
                            // logout.
                            if (view!!.checkBoxSetting.isChecked){
                                prefs.putCheckBoxStatus("true")
                                (getActivity() as MenuActivity).stopUpdatesService()
                                prefs.putCheckBoxStatus("true")
                                // finishAndRemoveTask needs API 21, so older devices fall back to
                                // finishAffinity, which finishes this activity and the ones below
                                // it in the task.
                                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                                    (getActivity() as MenuActivity).finishAndRemoveTask()
                                } else {
                                    (getActivity() as MenuActivity).finishAffinity()
                                }
                                // Ends the whole process with status 0 after the activities have
                                // been asked to finish.
                                exitProcess(0)
                            }else{
                                prefs.putCheckBoxStatus("false")
                                presenter.onLogOut()
                            }
                        }
                    })
                    setNegativeButton("Отмена", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, id: Int) {
                        }
                    })
                }
            }
            errorDialog = builder?.create()
            errorDialog?.show()
        }

        // Each remaining row only forwards its tap to the presenter and changes no local state.
        view!!.flChangeOwnerContainer.setOnClickListener {
            presenter.onChangeOrg()
        }

        view!!.flChangeOwnerRoleContainer.setOnClickListener {
            presenter.onChangeOrgRole()
        }

        view!!.flDownloadOrgContainer.setOnClickListener {
            presenter.onGetOrg()
        }

        view!!.flChangePinContainer.setOnClickListener {
            presenter.onChangePin()
        }
    }

    /**
     * Hides the soft keyboard using this view's window token, then restarts MenuActivity as the
     * only activity in a fresh task.
     */
    override fun showMenuActivity() {
        activity?.let {
            val imm = this.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
            val intent = AnkoInternals.createIntent(it, MenuActivity::class.java, arrayOf<Pair<String, Any?>>())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            it.startActivity(intent)
        }
    }

    /**
     * Repeats the write of "false" for an unchecked box on each resume, keeping prefs in line with
     * the box when the user returns to the screen.
     */
    override fun onResume(){
        super.onResume()
        if (!view!!.checkBoxSetting.isChecked){
            prefs.putCheckBoxStatus("false")
        }
    }


    private fun setName(){
        // Shows the organisation name and the role name on separate lines.
        view!!.tvName.setText(prefs.getOrgName() + "\n" + prefs.getRoleName())
    }

    /**
     * Exposes the injected presenter to BaseMenuFragment as a BasePresenter.
     */
    override fun getActualPresenter(): BasePresenter<*> = presenter
}
