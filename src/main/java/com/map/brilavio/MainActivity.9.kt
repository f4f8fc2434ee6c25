package com.map.brilavio

import a8.x_2
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import app.brilavio.ui.DpUtil
import app.ui.AnimationController
import app.ui.AppStrings
import app.ui.DialogClickListener
import app.ui.ElementViewHolder
import app.ui.MainDialogClickListener
import app.ui.PageState
import app.ui.Selection2
import app.ui.SettingsDialogClickListener
import app.ui.SharedElementExitListener
import app.ui.applySelection
import app.ui.revealRadius
import app.ui.viewHolderAt
import b0.p_2
import com.map.michael.chemistry.R
import d3.b_2
import kotlin.math.abs

class MainActivity : AppCompatActivity(), x_2 {
    fun animateModeSwitch() {
        val animDuration = resources.getInteger(R.integer.mode_switch_dur).toLong()

        // The reveal is centred on the switch button. X includes its start margin. Y is offset so
        // the circle centres within the input field's height, e.g. button 40, field 56 gives 20 +
        // 8 = 28.
        val centerX = binding.switchModeButton.run { width / 2 + ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) }
        val centerY = binding.switchModeButton.run { height / 2 } +
                (binding.inputField.height - binding.switchModeButton.height) / 2

        val radius = revealRadius(binding.modeScrim)

        // Layout transitions are switched off so the height changes below are not animated over
        // the reveal. The listener added after the switch finishes is tied to the root's next
        // layout change.
        binding.root.layoutTransition = null
        binding.layout3.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.layout3.requestLayout()
        binding.modeScrim.visibility = View.VISIBLE

        fun endAnim2() {

            binding.modeScrim.visibility = View.INVISIBLE

            // currentMode already holds the new mode here, so each branch sets the icon and
            // margins for the mode now active.
            when(currentMode) {
                SearchMode.FORMULA -> {
                    (binding.imageView6.layoutParams as FrameLayout.LayoutParams).setMargins(
                        DpUtil.toPx(1, 32f).toInt(), DpUtil.toPx(1, 32f).toInt(),
                        DpUtil.toPx(1, 32f).toInt(), DpUtil.toPx(1, 32f).toInt())
                    binding.imageView6.requestLayout()

                    binding.imageView6.setImageResource(R.drawable.ic_name_mode)
                }
                SearchMode.NAME -> {
                    (binding.imageView6.layoutParams as FrameLayout.LayoutParams).setMargins(
                        DpUtil.toPx(1, 48f).toInt(), DpUtil.toPx(1, 48f).toInt(),
                        DpUtil.toPx(1, 48f).toInt(), DpUtil.toPx(1, 48f).toInt())
                    binding.imageView6.requestLayout()

                    binding.imageView6.setImageResource(R.drawable.ic_formula_mode)
                }
                else -> {}
            }


            // Drops layout3 back below the scrim, undoing the raise done at the end of the first
            // reveal.
            binding.layout3.translationZ = 0f

            // This puts back the full height that was dropped to WRAP_CONTENT for the reveal.
            binding.layout3.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            val listener = LayoutTransitionRestoreListener(this)

            binding.root.addOnLayoutChangeListener(listener)

            PageState.pageLiveData.j(false)
            busyState.j(false)



        }

        val circularRevealAnim2 = ViewAnimationUtils.createCircularReveal(binding.layout3, centerX, centerY, 0f, radius).apply {

            duration = animDuration - 25
            interpolator = DecelerateInterpolator()

            addListener(object : Animator.AnimatorListener{
                override fun onAnimationEnd(animator: Animator) = endAnim2()

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}

            })
        }

        // The scrim reveal runs first. The mode flip and the second reveal start only from its
        // end, so the whole switch takes about 2 × animDuration − 25 ms.
        val circularRevealAnim = ViewAnimationUtils.createCircularReveal(binding.modeScrim, centerX, centerY, 0f, radius).apply {
            duration = animDuration
            interpolator = AccelerateInterpolator()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {


                    // The mode changes while the scrim covers the view. By the time endAnim2 runs,
                    // currentMode already holds the new mode.
                    when(currentMode) {
                        SearchMode.FORMULA -> setMode(SearchMode.NAME)
                        SearchMode.NAME -> setMode(SearchMode.FORMULA)
                        else -> {}
                    }

                    // Swap the layers after the bottom animation is complete
                    binding.layout3.translationZ = 1f


                    //Start the second animation
                    circularRevealAnim2.start()

                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}

            })
        }

        circularRevealAnim.start()

    }

    val isAnimating get() = animating




    override fun onActivityReenter(requestCode: Int, data: Intent?) {

        super.onActivityReenter(requestCode, data)



        PageState.pageLiveData.j(false)

        when(requestCode) {
            777 -> {
                ObjectAnimator.ofFloat(binding.viewPager.viewHolderAt(1)?.itemView?.findViewById<View>(R.id.anim_empirical), "alpha", 0f, 1f).apply {
                    duration = 300
                    startDelay = 300
                    interpolator = AccelerateDecelerateInterpolator()
                }.start()

            }

            999 -> {
                // This throws if the returning intent is null. A missing extra gives index 0.
                val newIndex = data?.getIntExtra("newIndex", 0)!!


                (binding.viewPager.viewHolderAt(2) as ElementViewHolder?)?.let {
                        (it.sel.d()!! as Selection2).previous = (it.sel.d()!! as Selection2).current
                        (it.sel.d()!! as Selection2).current = newIndex


                        it.itemView.findViewById<RecyclerView>(R.id.elm_table_recycler_top).applySelection(it.sel.d()!! as Selection2)

                        it.itemView.findViewById<RecyclerView>(R.id.elm_table_recycler).applySelection(it.sel.d()!! as Selection2)


                        it.animateSelection(newIndex, false)
                        ObjectAnimator.ofFloat(it.itemView.findViewById<View>(R.id.element_layout), "alpha", 0f, 1f).apply {
                            duration = 300
                            startDelay = 300
                            interpolator = AccelerateDecelerateInterpolator()
                        }.start()

                }




            }

            888 -> {
                ((binding.viewPager.viewHolderAt(0)?.itemView as MotionLayout?))?.let {

                    it.findViewById<EditText>(R.id.mass_edit_text)?.clearFocus()
                    it.findViewById<EditText>(R.id.mole_edit_text)?.clearFocus()
                }
            }

            333 -> {
                //Show the calculation selected from the history
                binding.tabLayout.alpha = 0f

                // This throws if there is no intent or no history extra.
                val result = data?.getStringExtra(getString(R.string.history_select_extra))!!
                val calc = historyRepository.fromJson(result)


                setPageShown(true)
                pageAdapter.showCalc(calc)

            }

            111 -> {
                binding.tabLayout.alpha = 0f
            }

            555 -> {
                setExitSharedElementCallback(object: p_2() {
                    override fun a(names: MutableList<String>, sharedElements: MutableMap<String, View>) {



                        // The enter transition is held until the icon's angle and the shared
                        // element are set up, then released below.
                        postponeEnterTransition()

                        val page4 = binding.viewPager.viewHolderAt(3)
                        if(page4 != null) {

                            val anim = (page4 as AnimationController)

                            val index = data!!.getIntExtra("index", 0)


                            anim.selectFeature(index, false, clickWasSourced = true)

                            val angle =  anim.binding.imageButton3.rotationAngle

                            fun calcEndAngle() : Float {
                                val offset = anim.angle2 * anim.currIndex.nextIndex
                                // The offset for the next index is added to the starting turn,
                                // then the sum is folded back into one turn before the short-way
                                // check below.
                                var angleEnd = (anim.initialFraction * 360f + offset) % 360f

                                // Each branch shifts the target by a full turn when that lands
                                // closer to the current angle, so the rotation takes the short way
                                // round. With angle 350 and angleEnd 10, the second test (340 >
                                // 20) makes angleEnd 370: a 20° turn forward instead of 340° back.
                                // With angle 10 and angleEnd 350, angleEnd becomes -10.
                                if (abs(angleEnd - angle) > abs(angleEnd - 360f - angle)) {
                                    angleEnd -= 360f
                                }
                                else if(abs(angleEnd - angle) > abs(360f + angleEnd - angle)) {
                                    angleEnd += 360f
                                }

                                return angleEnd
                            }
                            anim.animateAngle(angle, calcEndAngle(), finish = true)



                            // The radar icon stays hidden while the shared element is in flight.
                            anim.radarIcons[index].alpha = 0f

                            anim.binding.appButton1.context.let { ctx ->
                                (ctx as AppCompatActivity).window.sharedElementExitTransition.addListener(
                                    SharedElementExitListener(anim, index))
                            }

                            //Add the shared element
                            sharedElements.put(getString(R.string.feat_icon_tran), (anim.itemView.findViewById(R.id.top_icon)))
                            startPostponedEnterTransition()
                            // The callback replaces itself with an empty one, so this setup
                            // applies to this return only. That happens only when page 4 exists.
                            setExitSharedElementCallback(object : p_2() {})
                        }
                    }
                })
            }

        }

    }

    val isDialogShown get() = dialogShown

    override fun onBackPressed() {
        // If not animating already, we can show the dialog
        if(!isAnimating) {
            b_2(this, R.style.DialogStyle).apply {
                j(AppStrings.strings.exitLabel, MainDialogClickListener(this@MainActivity, 0))
                i(AppStrings.strings.cancelLabel, DialogClickListener)
                a.d = AppStrings.strings.exitAppPrompt
                h()
            }
        } else if (info) {
            animateInfo(false)
        }  else if(PageState.enabled) {
            animateKeyboard(false)
        } else {
            b_2(this, R.style.DialogStyle).apply {
                j(AppStrings.strings.exitLabel, MainDialogClickListener(this@MainActivity, 1))
                i(AppStrings.strings.cancelLabel, SettingsDialogClickListener)
                a.d = AppStrings.strings.exitAppPrompt
                h()
            }
        }
    }
}
