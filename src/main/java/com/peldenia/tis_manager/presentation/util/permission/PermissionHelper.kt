package com.peldenia.tis_manager.presentation.util.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

class PermissionHelper() {

    // 권한 미허용 시 시스템 다이얼로그 표출
    fun requestPermission(activity: Activity, requestCode: Int, permissions: Array<String>) {
        // The outcome arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    // 권한 미허용 시 시스템 다이얼로그 표출
    fun requestPermission(fragment: Fragment, requestCode: Int, permissions: Array<String>) {
        // The outcome arrives in this fragment's onRequestPermissionsResult rather than the
        // activity's.
        fragment.requestPermissions(permissions, requestCode)
    }

    // 개별 권한 허용 여부 확인 : Fragment
    fun getPermissionState(fragment: Fragment, permission: String): PermissionState {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return getPermissionState(fragment.requireActivity(), permission)
    }

    // 개별 권한 허용 여부 확인 : Activity
    fun getPermissionState(activity: Activity, permission: String): PermissionState {
        return if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionState.GRANTED
        } else {
            PermissionState.DENIED
        }
    }

    // 복수 권한 허용 여부 확인 : Fragment
    fun getPermissionArrayState(fragment: Fragment, permissions: Array<String>): PermissionState {
        return getPermissionArrayState(fragment.requireActivity(), permissions)
    }

    // 복수 권한 허용 여부 확인 : Activity
    fun getPermissionArrayState(activity: Activity, permissions: Array<String>): PermissionState {
        // All permissions must be granted; an empty array counts as GRANTED.
        for (permission in permissions) {
            if (getPermissionState(activity, permission) != PermissionState.GRANTED) {
                return PermissionState.DENIED
            }
        }
        return PermissionState.GRANTED
    }

    // 개별 / 복수 요청 결과 확인 가능. : Fragment
    fun getRequestResultPermissionState(
        fragment: Fragment,
        permissions: Array<String>,
        grantResults: IntArray
    ): PermissionState {
        return  getRequestResultPermissionState(fragment.requireActivity(), permissions, grantResults)
    }

    // 개별 / 복수 요청 결과 확인 가능. : Activity
    fun getRequestResultPermissionState(
        activity: Activity,
        permissions: Array<String>,
        grantResults: IntArray
    ): PermissionState {
        var permissionState = PermissionState.GRANTED
        for (i in permissions.indices) {
            // Stops at the first result that is not granted, so later permissions are never
            // examined; an empty array returns GRANTED. grantResults must be at least as long as
            // permissions, matched by index.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                permissionState =
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        PermissionState.DENIED // 소명 필요??
                    } else {
                        PermissionState.NEVER_ASK_AGAIN // 권한 이슈로 인한 종료 및 다음 단계 진행
                    }
                break
            }
        }
        return permissionState
    }

    public enum class PermissionState {
        GRANTED, DENIED, NEVER_ASK_AGAIN
    }


}
