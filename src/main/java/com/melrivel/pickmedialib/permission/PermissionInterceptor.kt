/*
 * Explains a permission request to the user before or while it runs. In portrait, when no
 * permission fails the j0.g/j0.f check, it starts the request through c0.c at once and shows a
 * popup at the top of the window 300 ms later; c() hides that popup and clears isRequesting. In
 * every other case a blocking dialog comes first, and the request starts only when 授权 is tapped.
 * Grants are forwarded to the callback through b(). Denials go through d(), which either shows a
 * toast or opens a dialog that calls j0.k and reopens itself each time RequestCallback.a runs.
 */
package com.melrivel.pickmedialib.permission

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.melrivel.pickmedialib.R

import d.c.a.c0
import d.c.a.g_2
import d.c.a.j0
import d.c.a.k
import d.c.a.l

class PermissionInterceptor(private val mTitle: String, private val mContent: String) : g_2 {
    /**
     * Bound to the main looper, so the delayed popup runnable runs on the UI thread whatever
     * thread a() is called on.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until the first showPopup call; after that the same window is reused for every later
     * request.
     */
    private var permissionPopup: PopupWindow? = null
    /**
     * Set when a request starts and cleared in c(); the delayed runnable checks it so the popup
     * stays hidden once c() has run.
     */
    private var isRequesting = false

    override fun a(activity: Activity, allPermissions: List<String>,
                callback: k?) {
        isRequesting = true
        // Computed before the dialog opens, so the cancel action reports the list as it stood at
        // this moment, not at tap time.
        val deniedPermissions: List<String> = j0.a(activity, allPermissions)
        val contentView: ViewGroup = activity.window.decorView as ViewGroup
        // Starts true only in portrait, so in landscape the dialog path is always taken. Example:
        // portrait with no permission failing j0.f keeps it true and takes the popup path.
        var shouldShowRequestPermissionRationale = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        for (permission in allPermissions) {
            if (!j0.g(permission)) {
                continue
            }
            if (!j0.f(activity, permission)) {
                // Below Android R, a MANAGE_EXTERNAL_STORAGE permission that fails j0.f is ignored
                // here and does not force the dialog; on R and above, any failing permission does.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !TextUtils.equals(
                        "android.permission.MANAGE_EXTERNAL_STORAGE", permission)) {
                    shouldShowRequestPermissionRationale = false
                    break
                }
            }
        }
        if (shouldShowRequestPermissionRationale) {
            // The request starts immediately; the popup is added only if the request is still
            // marked in progress after the 300 ms delay.
            c0.c(activity, ArrayList(allPermissions), this, callback)
            handler.postDelayed(Runnable {
                if (!isRequesting) {
                    return@Runnable
                }
                // A finishing or destroyed activity has no usable window to attach the popup to,
                // so the runnable exits.
                if (activity.isFinishing || activity.isDestroyed) {
                    return@Runnable
                }
                showPopup(activity, contentView)
            }, 300)
        } else {
            val builder: QMUIDialog.MessageDialogBuilder = QMUIDialog.MessageDialogBuilder(activity)
            builder.setCancelable(false)
            // QMUI's builder cancels on an outside touch by default, which makes a dialog cancelable again.
            builder.setCanceledOnTouchOutside(false)
            builder.setTitle(mTitle)
            builder.setMessage(mContent)
            builder.addAction("取消", CancelListener(callback, deniedPermissions))
            builder.addAction("授权", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                    // The request starts only after this tap, with this interceptor and the same
                    // callback the cancel action would have used.
                    c0.c(activity, ArrayList(allPermissions), this@PermissionInterceptor, callback)
                }
            })
            builder.show()
        }
    }

    override fun b(activity: Activity, allPermissions: List<String>, grantedPermissions: List<String>, all: Boolean,
               callback: k?) {
        // With no callback there is nothing to forward the granted list to.
        if (callback == null) {
            return
        }
        callback.b(grantedPermissions, all)
    }

    override fun c(activity: Activity, allPermissions: List<String>, skipRequest: Boolean,
               callback: k?) {
        // If this runs before the 300 ms runnable fires, the flag makes that runnable return and
        // the popup never appears.
        isRequesting = false
        dismissPopup()
    }

    override fun d(activity: Activity, allPermissions: List<String>, deniedPermissions: List<String>,
                doNotAskAgain: Boolean,
                callback: k?) {
        if (callback != null) {
            callback.a(deniedPermissions, doNotAskAgain)
        }
        // Only the doNotAskAgain case gets the settings dialog; any other denial ends with a short
        // failure toast.
        if (doNotAskAgain) {
            showPermissionDialog(activity, allPermissions, deniedPermissions, callback)
        }else {
            Toast.makeText(activity,"获取权限失败！",Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPermissionDialog(activity: Activity?, allPermissions: List<String>, deniedPermissions: List<String>,
                                     callback: k?) {
        // The dialog can be reopened from RequestCallback.a after the activity has moved on, so
        // the activity may be gone by then.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        val builder: QMUIDialog.MessageDialogBuilder = QMUIDialog.MessageDialogBuilder(activity)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setTitle(mTitle)
        builder.setMessage("获取权限失败或已被禁止，请手动授予权限。\n" + mContent)
        // Cancel here only closes the dialog and reports nothing further to the callback.
        builder.addAction("取消", DismissListener)
        builder.addAction("前往授权",
            SettingsClickListener(activity, deniedPermissions, callback, allPermissions))
        builder.show()
    }

    /**
     * Carries the lists and callback from d() so the j0.k round trip can either report success or
     * reopen the dialog.
     */
    private inner class SettingsClickListener(
        private val activity: Activity,
        private val deniedPermissions: List<String>,
        private val callback: k?,
        private val allPermissions: List<String>) : QMUIDialogAction.ActionListener {

        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
            j0.k(activity, deniedPermissions, RequestCallback())
        }

        private inner class RequestCallback : l {
            override fun onGranted() {
                // Reports the full allPermissions list with true, not just the permissions that
                // were denied before.
                callback?.b(allPermissions, true)
            }

            override fun a() {
                // Recomputes the denied list so the reopened dialog reflects the current state;
                // this repeats each time a() fires, until the user taps 取消.
                val deniedPermissions: List<String> = j0.a(activity, allPermissions)
                showPermissionDialog(activity, allPermissions, deniedPermissions, callback)
            }
        }

    }

    /**
     * Holds no state, so one shared object serves every settings dialog.
     */
    private object DismissListener: QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private class CancelListener(private val callback: k?, private val deniedPermissions: List<String>): QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
            // Reports the denial with false as the second argument, whereas d() passes its
            // doNotAskAgain value.
            if (callback != null) {
                callback.a(deniedPermissions, false)
            }
        }
    }

    private fun showPopup(activity: Activity, contentView: ViewGroup) {
        if (permissionPopup == null) {
            // attachToRoot is false, so contentView only supplies layout params for inflation and
            // the popup owns the view.
            val root = LayoutInflater.from(activity).inflate(
                R.layout.layout_permission_popup, contentView, false)
            permissionPopup = PopupWindow(activity)
            permissionPopup!!.contentView = root
            permissionPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            permissionPopup!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
            permissionPopup!!.animationStyle = android.R.style.Animation_Dialog
            permissionPopup!!.isTouchable = true
            // Outside touches plus a background drawable let a tap outside the popup dismiss it.
            permissionPopup!!.isOutsideTouchable = true
            permissionPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The texts are set on every show because the window may be a reused one.
        val titleView = permissionPopup!!.contentView.findViewById<TextView>(
            R.id.mediaPicker_permission_title)
        titleView.text = mTitle
        val contentTextView = permissionPopup!!.contentView.findViewById<TextView>(
            R.id.mediaPicker_permission_content)
        contentTextView.text = mContent
        permissionPopup!!.showAtLocation(contentView, Gravity.TOP, 0, 0)
    }

    private fun dismissPopup() {
        // Does nothing if the popup was never built or is already hidden.
        if (permissionPopup == null || !permissionPopup!!.isShowing) {
            return
        }
        permissionPopup!!.dismiss()
    }
}
