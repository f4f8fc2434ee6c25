package com.map.brilavio

import a8.w0_2
import android.animation.Animator
import android.animation.LayoutTransition
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityMainBinding
import app.helper.BindingHelper
import app.ui.AppSettings
import app.ui.AppStrings
import app.ui.PageState
import app.ui.PubChemManager
import app.ui.diagonalRadius
import com.map.michael.chemistry.R
import kotlin.properties.ReadWriteProperty
import kotlinx.coroutines.CoroutineScope
import v7.c_2

class MainActivity : AppCompatActivity(), CoroutineScope {

    lateinit var binding: ActivityMainBinding
    val hapticEnabled: ReadWriteProperty<Any, Boolean>
    val animatingDelegate: ReadWriteProperty<Any, Boolean>
    val headerDesc: ReadWriteProperty<Any, Boolean>
    val headerFormula: ReadWriteProperty<Any, Boolean>
    val autoSizing: ReadWriteProperty<Any, Boolean>
    lateinit var digitPool: Array<Int>
    lateinit var transition: LayoutTransition
    lateinit var pageNames: Array<String>
    lateinit var pageColors: Array<Int>
    val headerVisibleProperty: ReadWriteProperty<Any, Boolean>
    val adsEnabledDelegate: ReadWriteProperty<Any, Boolean>
    val autoTranslateDelegate : ReadWriteProperty<Any, Boolean>
    val animating: ReadWriteProperty<Any, Boolean>
    val hasBounced: ReadWriteProperty<Any, Boolean>
    var currentPage = 0
    var cacheHolder: c_2? = null
    var activityBinding: w0_2? = null
    var adUtils: BindingHelper? = null
    var animHandler: android.os.Handler? = null
    var chemDataRepo: PubChemManager? = null
    var bottomButtons: List<Button>? = null

    fun setInfoOpen(value: Boolean) = adsEnabledDelegate.setValue(this, delegatedProperties[4], value)
    fun setPageShown(value: Boolean) = autoSizing.setValue(this, delegatedProperties[2], value)
    fun setTextShown(value: Boolean) = hapticEnabled.setValue(this, delegatedProperties[9], value)
    fun setHeaderShown(value: Boolean) = headerVisibleProperty.setValue(this, delegatedProperties[6], value)
    fun setCardShown(value: Boolean) = autoTranslateDelegate.setValue(this, delegatedProperties[5], value)

    // Opens or closes the info panel with a circular reveal centred on imageButton3.
    fun animateInfo(open: Boolean) {
        // Only one open or close animation may run at a time, so a call made while one is running
        // is dropped. The `!!` throws if the flag has never been given a value.
        if (PageState.animating.value!!) return
        PageState.animating.value = true

        val dur = resources.getInteger(R.integer.info_open_dur).toLong()

        if (open) {
            setAdsShown(true)
            // Layout transitions are turned off while the title, colours and visibility change, so
            // these changes are not animated on top of the reveal.
            binding.layout6.layoutTransition = null
            if (isTextMode()) {
                binding.text8.setTextColor(AppSettings.forContext(this).accent)
                binding.text8.text = AppStrings.instance.text
            } else {
                binding.text9?.setTextColor(AppSettings.forContext(this).accent)
                binding.text9?.text = AppStrings.instance.text
            }
            binding.frameLayout1.setBackgroundColor(
                AppSettings.forContext(this).applyTint(R.color.no_page, true)
            )
            if (isTextMode())
                binding.imageButton6.visibility = View.INVISIBLE
            binding.infoLayout.visibility = View.VISIBLE
            // In the open direction the transition is restored before the reveal starts. In the
            // close direction it is restored only in onAnimationEnd.
            binding.layout6.layoutTransition = transition
            // The reveal is centred on imageButton3. For example, with x = 100 and width = 48, the
            // centre x is 124. The radius grows from 0 to the layout's diagonal radius.
            val anim = ViewAnimationUtils.createCircularReveal(
                binding.infoLayout,
                (binding.imageButton3.x + binding.imageButton3.width / 2).toInt(),
                (binding.imageButton3.y + binding.imageButton3.height / 2).toInt(),
                0f,
                binding.infoLayout.diagonalRadius()
            )
            anim.duration = dur
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.start()
            anim.addListener(ResetFlagAnimatorListener())
        } else {
            setAdsShown(false)
            binding.layout6.layoutTransition = null
            if (isTextMode()) {
                // PageState.currentPage must be a valid index into both pageNames and pageColors.
                binding.text8.text = pageNames[PageState.currentPage]
                binding.text8.setTextColor(pageColors[PageState.currentPage])
            } else {
                binding.text9?.text = pageNames[PageState.currentPage]
                binding.text9?.setTextColor(pageColors[PageState.currentPage])
            }
            binding.frameLayout1.setBackgroundColor(
                AppSettings.forContext(this).let {
                    it.applyTint(pageColors[PageState.currentPage], false)
                }
            )
            if (isTextMode())
                binding.imageButton6.visibility = View.VISIBLE
            // This is the same circle run in reverse, shrinking to 0, so infoLayout must stay
            // visible until the shrink ends.
            val anim = ViewAnimationUtils.createCircularReveal(
                binding.infoLayout,
                (binding.imageButton3.x + binding.imageButton3.width / 2).toInt(),
                (binding.imageButton3.y + binding.imageButton3.height / 2).toInt(),
                binding.infoLayout.diagonalRadius(),
                0f
            )
            anim.duration = dur
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The panel is hidden only here. Hiding it earlier would make it vanish before
                    // the shrink is seen.
                    binding.infoLayout.visibility = View.INVISIBLE
                    binding.layout6.layoutTransition = transition
                    // The guard flag is cleared only when the closing animation ends.
                    PageState.animating.value = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            anim.start()
        }

        // This runs immediately, without waiting for either animation to finish.
        animateHint()
    }
}
