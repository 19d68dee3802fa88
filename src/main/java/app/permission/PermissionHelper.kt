/*
 * Wraps a Context to check and request runtime permissions for the camera and storage, with both
 * specific requests going through the generic request method. That method asks only for
 * permissions not yet granted and works only when the context is an Activity. A call returns true
 * when nothing needs asking and false otherwise, so callers must wait for the Activity's
 * permission result callback.
 */
package app.permission

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import com.fenrara.backgrounderaser.R
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper(val context: Context) {

    @TargetApi(Build.VERSION_CODES.M)
    fun requestCameraPermission(requestCode: Int): Boolean {
        try {
            // The camera is requested only if the app's manifest declares it; if not, or the
            // package lookup fails, the method returns false.
            val requestedPermissions = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            if (requestedPermissions != null && requestedPermissions.contains(Manifest.permission.CAMERA)) {
                return requestPermissions(listOf(Manifest.permission.CAMERA), requestCode)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    fun requestPermissions(permissions: List<String>, requestCode: Int): Boolean {
        if (context !is Activity) return false
        // Keeps just the permissions not yet granted; for example, READ granted and WRITE denied
        // yields an array holding only WRITE.
        val missingPermissions = permissions.map { permission ->
            permission to ContextCompat.checkSelfPermission(context, permission)
        }.filter { (_, status) -> status != PackageManager.PERMISSION_GRANTED }.map { (permission, _) ->
            permission
        }.toTypedArray()

        return if (missingPermissions.isEmpty()) {
            true
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The rationale result is discarded, and the request below goes ahead either way.
                context.shouldShowRequestPermissionRationale(missingPermissions.first())
            }
            ActivityCompat.requestPermissions(context, missingPermissions, requestCode)
            false
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestStoragePermissions(requestCode: Int): Boolean {
        return requestPermissions(listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
    }

    fun showPermissionMessage() {
        Toast.makeText(context, R.string.msg_permission, Toast.LENGTH_SHORT).show()
    }


}
