/*
 * Keeps the app's string settings and session values in the default SharedPreferences for the
 * given context, one key per companion constant. Each getter reads one key, and each put or remove
 * writes it through an editor committed with apply(). Some pairs of methods share a key: getsessId
 * and getSessId use the same key, as do getCurrentUser and getCurrentUserName, and getCurrentPass
 * and getCurrentPassword. A write through one of these names is read back through the other. Most
 * getters return null when the key is absent, but the password and phone getters return an empty
 * string.
 */
package com.peldenia.tis_manager.presentation.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class Prefs(private val context: Context) {

    /**
     * The delegate resolves the default preferences file on first use, so constructing Prefs does
     * no I/O; every later call reuses the same instance.
     */
    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getOrgName(): String? {
        return preferences.getString(ORG_NAME, null)
    }

    /**
     * apply() updates the in-memory map at once, so a following getter sees the new value, while
     * the write to disk happens in the background with no result reported.
     */
    fun putOrgName(orgname: String) {
        preferences.edit().putString(ORG_NAME, orgname).apply()
    }
    /**
     * Reads the "sess" key, which is separate from the "sessId" key used by getsessId and
     * getSessId.
     */
    fun getsess(): String? {
        return preferences.getString(SESS, null)
    }

    fun putsess(sess: String) {
        preferences.edit().putString(SESS, sess).apply()
    }
    /**
     * Reads SESS_ID, the same key as getSessId; putsessId and putSessId overwrite each other.
     */
    fun getsessId(): String? {
        return preferences.getString(SESS_ID, null)
    }

    fun putsessId(token: String) {
        preferences.edit().putString(SESS_ID, token).apply()
    }
    fun getCheckBoxStatus(): String? {
        return preferences.getString(CHECKBOX_STATUS, null)
    }

    fun putCheckBoxStatus(checkboxStatus: String) {
        preferences.edit().putString(CHECKBOX_STATUS, checkboxStatus).apply()
    }
    fun getRoleName(): String? {
        return preferences.getString(ROLE_NAME, null)
    }

    fun putRoleName(roleName: String) {
        preferences.edit().putString(ROLE_NAME, roleName).apply()
    }
    /**
     * Has the same effect as removeSessId.
     */
    fun removesessId() {
        preferences.edit().remove(SESS_ID).apply()
    }


    fun getUuid(): String? {
        return preferences.getString(UUID, null)
    }

    fun putUuid(uuid: String) {
        preferences.edit().putString(UUID, uuid).apply()
    }
    fun removeUuid() {
        preferences.edit().remove(UUID).apply()
    }
    fun getSessId(): String? {
        return preferences.getString(SESS_ID, null)
    }

    fun putSessId(sessId: String) {
        preferences.edit().putString(SESS_ID, sessId).apply()
    }
    fun removeSessId() {
        preferences.edit().remove(SESS_ID).apply()
    }
    fun getDispatcherPhone(): String? {
        return preferences.getString(DISPATCHER_PHONE, null)
    }

    fun putDispatcherPhone(dispatcherPhone: String) {
        preferences.edit().putString(DISPATCHER_PHONE, dispatcherPhone).apply()
    }

    fun removeDispatcherPhone() {
        preferences.edit().remove(DISPATCHER_PHONE).apply()
    }
    fun getSupportPhone(): String? {
        return preferences.getString(SUPPORT_PHONE, null)
    }

    fun putSupportPhone(supportPhone: String) {
        preferences.edit().putString(SUPPORT_PHONE, supportPhone).apply()
    }
    /**
     * The coordinate is kept as an opaque string, so any parsing or formatting is left to the
     * caller.
     */
    fun getCoordinate(): String? {
        return preferences.getString(COORDINATE, null)
    }

    fun putCoordinate(coordinate: String) {
        preferences.edit().putString(COORDINATE, coordinate).apply()
    }
    fun removeSupportPhone() {
        preferences.edit().remove(SUPPORT_PHONE).apply()
    }
    /**
     * Reads the same key as getCurrentUserName, so removeCurrentUser also clears that value.
     */
    fun getCurrentUser(): String? {
        return preferences.getString(CURRENT_USER_NAME, null)
    }

    fun putCurrentUser(currentUserName: String) {
        preferences.edit().putString(CURRENT_USER_NAME, currentUserName).apply()
    }

    fun removeCurrentUser() {
        preferences.edit().remove(CURRENT_USER_NAME).apply()
    }
    /**
     * Defaults to "" rather than null, so an unset password and a stored empty one look the same;
     * this shares a key with getCurrentPassword.
     */
    fun getCurrentPass(): String? {
        return preferences.getString(CURRENT_PASSWORD, "")
    }

    fun putCurrentPass(password: String) {
        preferences.edit().putString(CURRENT_PASSWORD, password).apply()
    }


    fun getCurrentUserName(): String? {
        return preferences.getString(CURRENT_USER_NAME, null)
    }

    fun putCurrentUserName(currentUserName: String) {
        preferences.edit().putString(CURRENT_USER_NAME, currentUserName).apply()
    }

    fun removeCurrentUserName() {
        preferences.edit().remove(CURRENT_USER_NAME).apply()
    }
    fun getCurrentPassword(): String? {
        return preferences.getString(CURRENT_PASSWORD, "")
    }

    fun putCurrentPassword(password: String) {
        preferences.edit().putString(CURRENT_PASSWORD, password).apply()
    }

    fun removeCurrentPassword() {
        preferences.edit().remove(CURRENT_PASSWORD).apply()
    }
    /**
     * Also defaults to "", so callers cannot tell a missing phone from an empty stored one.
     */
    fun getCurrentPhone(): String? {
        return preferences.getString(CURRENT_PHONE, "")
    }

    fun putCurrentPhone(phone: String) {
        preferences.edit().putString(CURRENT_PHONE, phone).apply()
    }
    /**
     * clear() wipes every key in the default preferences file, including any written outside this
     * class, and the in-memory copy is emptied before the disk write finishes.
     */
    fun removeAll(){
        preferences.edit().clear().apply();

    }

    fun removeCurrentPhone() {
        preferences.edit().remove(CURRENT_PHONE).apply()
    }

    /**
     * These strings are the names actually stored on disk. Renaming one makes values saved under
     * the old name unreachable through these methods.
     */
    companion object {

        private const val TOKEN_USER = "sessId"

        private const val UUID = "uuid"

        private const val SESS_ID = "sessId"

        private const val SESS = "sess"

        private const val DISPATCHER_PHONE = "dispatcher"

        private const val SUPPORT_PHONE = "support"

        private const val CURRENT_USER_NAME = "currentUserName"

        private const val CURRENT_PASSWORD = "currentPassword"

        private const val CURRENT_PHONE = "currentPhone"
        private const val ORG_NAME = "orgName"
        private const val ROLE_NAME = "roleName"
        private const val CHECKBOX_STATUS = "checkboxStatus"
        private const val COORDINATE = "coordinate"

    }

}
