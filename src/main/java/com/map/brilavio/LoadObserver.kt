/*
 * Handles the first false value from the page LiveData. It removes itself, shows the first
 * registered page as a HistoryItem, reapplies the activity's current mode and sets up its views.
 * It then fills the page title or subtitle and the formula, name and hint labels from AppStrings.
 * If the activity has no saved state, it removes three stored preference keys and relaunches the
 * activity with its own intent.
 */
package com.map.brilavio

import androidx.lifecycle.Observer
import app.ui.AppStrings
import app.ui.HistoryItem
import app.ui.PageRegistry
import app.ui.PageState
import com.map.michael.chemistry.R

class LoadObserver(private val activity: MainActivity) : Observer<Any> {
    override fun onChanged(status: Any) {
        if (!(status as Boolean)) {
            // Detaching first keeps later emissions from repeating this setup or the restart.
            PageState.pageLiveData.removeObserver(this)
            activity.setLoading(true)
            activity.pageAdapter.showCalc(PageRegistry.pages[0] as HistoryItem)
            val mode = activity.currentMode
            activity.applyMode(mode)
            activity.setupViews()
            // The title shows the page name only on the second page of an activity that was not
            // restored. On the first page the subtitle shows it, which is skipped when the layout
            // has no subtitle view.
            if (!activity.isRestored && activity.isSecondPage) {
                activity.binding.titleView.text = activity.pageNames[PageState.currentPage]
            } else if (!activity.isSecondPage) {
                activity.binding.subtitleView?.let {
                    it.text = activity.pageNames[PageState.currentPage]
                }
            }
            activity.binding.formulaView.text = AppStrings.strings.formulaText
            activity.binding.nameView.text = AppStrings.strings.nameText
            activity.binding.hintView.text = AppStrings.strings.hintText
            if (!activity.hasSavedState()) {
                // Drop the stored local data and restart the activity without a transition
                with(activity.sharedPrefs) {
                    edit().remove(activity.getString(R.string.local_key)).remove(activity.getString(R.string.local_res_key))
                        .remove(activity.getString(R.string.local_elm_key)).apply()
                }
                val intent = activity.intent
                activity.finish()
                // Calling overridePendingTransition(0, 0) after both finish and startActivity
                // suppresses the closing and opening animations, so the relaunch looks seamless.
                activity.overridePendingTransition(0, 0)
                activity.startActivity(intent)
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
