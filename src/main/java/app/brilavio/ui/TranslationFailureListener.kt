/*
 * Bundles four unrelated callbacks into one class: the constructor stores an owner object, and
 * each callback casts owner back to the type it needs. A Context owner handles translation
 * failures, an AdUtils owner loads its ad view once the ad SDK initializes, a MainActivity owner
 * handles an activity result and animates the tab area in, and a String owner is run as SQL.
 * Invoking a callback on an instance whose owner has another type throws ClassCastException.
 */
package app.brilavio.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.tasks.OnFailureListener
import com.map.brilavio.MainActivity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import app.ads.AdUtils
import app.ui.EnableOnAnimationEndListener
import app.ui.TranslationManager

class TranslationFailureListener : androidx.arch.core.util.Function<Any?, Any?>, AppLovinSdk.SdkInitializationListener,
    ActivityResultCallback<ActivityResult>, OnFailureListener {
    val owner: Any

    constructor(context: Context) {
        owner = context
    }

    constructor(mainActivity: MainActivity) {
        owner = mainActivity
    }

    constructor(binding: AdUtils) {
        owner = binding
    }

    constructor(sql: String) {
        owner = sql
    }

    override fun onFailure(e: Exception) {
        val context = owner as Context
        // Any exception, whatever its kind, sets modelDownloaded to false before the toast
        // appears.
        TranslationManager.modelDownloaded.value = false
        Toast.makeText(context, "Could not translate", Toast.LENGTH_SHORT).show()
    }

    override fun onSdkInitialized(sdkConfiguration: AppLovinSdkConfiguration) {
        val binding = owner as AdUtils
        (binding.adView as MaxAdView).loadAd()
        (binding.adView as MaxAdView).visibility = View.VISIBLE
    }

    override fun onActivityResult(result: ActivityResult) {
        val mainActivity = owner as MainActivity
        // Only result code 222 shows the page and loads the default; any other code skips that but
        // still runs the animation below.
        if (result.resultCode == 222) {
            mainActivity.setPageShown(true)
            mainActivity.pageAdapter.loadDefault()
        }

        // divider1's elevation rises from 0 to the 4 dp value passed to DpUtil.applyDimension.
        // Meanwhile tabLayout moves from -16 dp to 0 and fades from alpha 0 to 1, all over 300 ms
        // with deceleration.
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(
            mainActivity.b.divider1,
            "elevation",
            *floatArrayOf(
                0.0f,
                DpUtil.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4.0f
                )
            )
        )
        animator.setDuration(300)
        animator.setInterpolator(DecelerateInterpolator())
        val animator2: ObjectAnimator = ObjectAnimator.ofFloat(
            mainActivity.b.tabLayout,
            "translationY",
            *floatArrayOf(
                DpUtil.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    -16.0f
                ),
                0.0f
            )
        )
        animator2.setDuration(300)
        animator2.setInterpolator(DecelerateInterpolator())
        val animator3: ObjectAnimator = ObjectAnimator.ofFloat(
            mainActivity.b.tabLayout,
            "alpha",
            *floatArrayOf(0.0f, 1.0f)
        )
        animator3.setDuration(300)
        animator3.setInterpolator(DecelerateInterpolator())
        val animatorSet = AnimatorSet()
        animatorSet.play(animator).with(animator2).with(animator3)
        animatorSet.start()
        // The listener is added after start(), so it is not told of the start, only of later
        // events.
        animatorSet.addListener(
            EnableOnAnimationEndListener(
                mainActivity
            )
        )
    }

    override fun apply(database: Any?): Any? {
        // execSQL runs the stored text as one non-query statement, and the result is always null.
        val query = owner as String
        (database as androidx.sqlite.db.SupportSQLiteDatabase).execSQL(query)
        return null
    }
}
