/*
 * Top-level helpers: precondition checks that throw IllegalArgument, IllegalState or NullPointer
 * exceptions, and permission checks that combine the runtime permission with the matching app op.
 * There are also Log wrappers that prefix tags with TransportRuntime., and small view, color and
 * string utilities. Two getters create a dispatcher once per database and keep it in the
 * database's l map, so later calls reuse it.
 */
package app.util

import android.app.AppOpsManager
import android.content.Context
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Process
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import l0.v_2

import java.util.Objects

import a8.o0_2
import a8.u_2
import app.brilavio.ui.y_2
import e0.a_2
import p3.d_2
import p3.e_2
import p3.f_2
import p3.h_2

var tags: Array<String>? = null

/**
 * Runs only when drawable.a.b is non-null with its a flag set. It sums v_2.i_2.i over every View
 * ancestor and stops at the first parent that is not a View, so parents contributing 2 and 4 give
 * 6.
 */
fun updateElevation(view: View, drawable: f_2) {
    val overlay = drawable.a.b
    if (overlay != null && overlay.a) {
        var parent: ViewParent? = view.parent
        var parentElevation = 0.0f
        while (parent is View) {
            parentElevation += v_2.i_2.i(parent as View?)
            parent = parent.parent
        }
        val state = drawable.a
        // State is written and z() called only when the sum changed, so an unchanged hierarchy
        // does no further work.
        if (state.n != parentElevation) {
            state.n = parentElevation
            drawable.z()
        }
    }
}


/**
 * Maps a primitive class to its boxed class, such as int to Integer and void to Void; any other
 * class, boxed ones included, comes back unchanged.
 */
fun <T> wrapPrimitive(c: Class<T>): Class<T> {
    return if (c == Int::class.java) {
        Int::class.javaObjectType as Class<T>
    } else if (c == Float::class.java) {
        Float::class.javaObjectType as Class<T>
    } else if (c == Byte::class.java) {
        Byte::class.javaObjectType as Class<T>
    } else if (c == Double::class.java) {
        Double::class.javaObjectType as Class<T>
    } else if (c == Long::class.java) {
        Long::class.javaObjectType as Class<T>
    } else if (c == Char::class.java) {
        Char::class.javaObjectType as Class<T>
    } else if (c == Boolean::class.java) {
        Boolean::class.javaObjectType as Class<T>
    } else if (c == Short::class.java) {
        Short::class.javaObjectType as Class<T>
    } else if (c == Void.TYPE) {
        Void::class.java as Class<T>
    } else {
        c
    }
}

fun checkArgument(condition: Boolean) {
    if (!condition) {
        throw java.lang.IllegalArgumentException()
    }
}

/**
 * A null message becomes the text null, since Kotlin's toString on Any? accepts null.
 */
fun checkArgumentWithMessage(condition: Boolean, message: Any?) {
    if (!condition) {
        throw java.lang.IllegalArgumentException(message.toString())
    }
}

fun checkNonNegative(value: Int): Int {
    if (value < 0) {
        throw java.lang.IllegalArgumentException()
    }
    return value
}

fun checkNonNegativeWithMessage( value: Int, message: String): Int {
    if (value < 0) {
        throw java.lang.IllegalArgumentException(message)
    }
    return value
}

fun checkCallingPermission(
    context: Context,
    permission: String
): Int {
    var callingPackage: String? = null
    // The package name is known only for a call from this same process; otherwise it stays null
    // and permissionCheckWithOp looks it up by uid.
    if (Binder.getCallingPid() == Process.myPid()) {
        callingPackage = context.getPackageName()
    }
    return permissionCheckWithOp(
        context,
        permission,
        Binder.getCallingPid(),
        Binder.getCallingUid(),
        callingPackage
    )
}

fun <T>checkNotNull(reference: T?, message: Any?): T {
    if (reference != null) {
        return reference
    }
    throw NullPointerException("$message")
}

/**
 * Returns 0 when granted, -1 when the runtime permission is denied or no package exists for uid,
 * and -2 when the permission is granted but the app op mode is not 0 (allowed), e.g. mode 1.
 */
fun permissionCheckWithOp(
    context: Context,
    permission: String,
    pid: Int,
    uid: Int,
    packageName: String?
): Int {
    var packageName = packageName
    val checkPermission = context.checkPermission(permission, pid, uid)
    val denied = -1
    if (checkPermission == -1) {
        return denied
    }
    // A permission with no app op counts as granted once checkPermission has passed.
    val op = AppOpsManager.permissionToOp(permission) ?: return 0
    if (packageName == null) {
        val packagesForUid =
            context.packageManager.getPackagesForUid(uid)
        if (packagesForUid != null && packagesForUid.size > 0) {
            // When several packages share the uid, only the first is checked.
            packageName = packagesForUid[0]
        } else {
            return denied
        }
    }
    val myUid = Process.myUid()
    val ownPackage = context.packageName
    val mode : Int
    // For this app's own uid and package on SDK 29 or later, the mode comes from b0.e_2.a, and a
    // second lookup with uid and b0.e_2.b(context) replaces a first result of 0. All other cases
    // go through noteProxyOpNoThrow.
    mode = if (myUid == uid && Objects.equals(ownPackage, packageName)) {
        if (Build.VERSION.SDK_INT >= 29) {
            val manager = b0.e_2.c(context)
            var opMode = b0.e_2.a(manager, op, Binder.getCallingUid(), packageName)
            if (opMode == 0) {
                opMode = b0.e_2.a(manager, op, uid, b0.e_2.b(context))
            }
            opMode
        } else {
            (context.getSystemService(AppOpsManager::class.java) as AppOpsManager).noteProxyOpNoThrow(
                op,
                packageName
            )
        }
    } else {
        (context.getSystemService(AppOpsManager::class.java) as AppOpsManager).noteProxyOpNoThrow(
            op,
            packageName
        )
    }
    return if (mode != 0) -2 else 0
}

fun checkSelfPermission(context: Context, permission: String): Int {
    return permissionCheckWithOp(
        context,
        permission,
        Process.myPid(),
        Process.myUid(),
        context.getPackageName()
    )
}

fun checkState(condition: Boolean, message: String) {
    if (!condition) {
        throw java.lang.IllegalStateException(message)
    }
}

/**
 * Expects min <= max; clamp(12, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
 */
fun clamp(value: Int, min: Int, max: Int): Int {
    return if (value < min) min else if (value > max) max else value
}

/**
 * The color's own alpha is scaled by alpha out of 255 with integer division: 200 scaled by 128
 * gives 25600 / 255 = 100.
 */
fun scaleAlpha(color: Int, alpha: Int): Int {
    return a_2.e(color, (Color.alpha(color) * alpha) / 255)
}

/**
 * Type 1 gives d_2; 0 and every other type give h_2.
 */
fun createStrategy(type: Int): t5.b_2 {
    return when (type) {
        0 -> h_2()
        1 -> d_2()
        else -> h_2()
    }
}

fun createEmpty(): e_2 {
    return e_2(0)
}

fun logDebug(prefix: String, message: String, arg: Any?) {
    // message is a format string, so a literal % in it must be written %%.
    Log.d(withTransportTag(prefix), String.format(message, arg))
}

fun logDebugFormat(prefix: String, format: String, vararg args: Any?) {
    Log.d(withTransportTag(prefix), String.format(format, *args))
}

fun logError(prefix: String, message: String, throwable: Throwable) {
    Log.e(withTransportTag(prefix), message, throwable)
}

fun getChildAtOrThrow(group: ViewGroup, index: Int): View {
    // getChildAt returns null for an out-of-range index, and that null becomes an
    // IndexOutOfBoundsException naming the index and size.
    return group.getChildAt(index) ?: throw IndexOutOfBoundsException(
        "Index: " + index + ", Size: " + group.getChildCount()
    )
}

fun resolveThemeInt(context: Context, attr: Int, defaultValue: Int): Int {
    val resolve = m3.b_2.a(context, attr)
    return resolve?.data ?: defaultValue
}

fun resolveViewAttr(view: View, key: Int): Int {
    return m3.b_2.c(
        view.getContext(), key, view.javaClass.getCanonicalName()
    )
}

fun getQueryDispatcher(database: y_2): u_2 {
    val map = database.l
    // The dispatcher is created on first request and stored under this key, so each database keeps
    // one query dispatcher.
    var dispatcher: Any? = map["QueryDispatcher"]
    if (dispatcher == null) {
        dispatcher = o0_2.a(database.b)
        map["QueryDispatcher"] = dispatcher
    }
    return dispatcher as u_2
}

fun withTransportTag(str: String): String {
    return "TransportRuntime." + str
}

fun getTransactionDispatcher(database: y_2): u_2 {
    val map = database.l
    var dispatcher: Any? = map["TransactionDispatcher"]
    if (dispatcher == null) {
        dispatcher = o0_2.a(database.c)
        map["TransactionDispatcher"] = dispatcher
    }
    return dispatcher as u_2
}

fun logInfo(prefix: String, message: String) {
    Log.i(withTransportTag(prefix), message)
}

fun blendColorAlpha(backgroundColor: Int, overlayColor: Int, ratio: Float): Int {
    // The overlay's alpha is scaled and rounded: alpha 255 with ratio 0.5 gives round(127.5) =
    // 128.
    val alphaOfColor = Math.round(Color.alpha(overlayColor) * ratio)
    return a_2.b(a_2.e(overlayColor, alphaOfColor), backgroundColor)
}

fun interleave(original: String, delta: String): String {
    val diff = original.length - delta.length
    // original must be as long as delta or one longer; characters alternate starting with
    // original, so ace and bd give abcde.
    if(diff < 0 || diff > 1) throw IllegalArgumentException("Invalid input received")
    val ret = StringBuilder(original.length + delta.length)
    for(i in original.indices) {
        ret.append(original[i])
        if(delta.length > i)
            ret.append(delta[i])
    }
    return ret.toString()
}

fun setBackgroundOverlay(view: View, value: Float) {
    val background = view.background
    if (background is f_2) {
        val drawable = background as f_2
        val state = drawable.a
        // Only an f_2 background is touched, and z() runs only when the stored o value changes.
        if (state.o != value) {
            state.o = value
            drawable.z()
        }
    }
}
