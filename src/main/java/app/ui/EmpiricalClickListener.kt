/*
 * Handles taps on a molecule's empirical formula view. A single-component molecule only gets a
 * message. Otherwise the PageState flag is set to true and ModalEmpiricalActivity opens, with the
 * background and foreground views as shared elements. While that flag stays true, later taps
 * return early.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.map.michael.chemistry.R
import com.map.brilavio.ModalEmpiricalActivity

class EmpiricalClickListener(val data: MoleData, val fragment: MoleculeTableHolder, val empirical: String) : View.OnClickListener {
    override fun onClick(view: View) {
        // Single element molecules only show a message instead of opening the modal
        if (data.compList.size == 1) {
            AppStrings.strings.onlyOneElement.showMessage(fragment.binding.empiricalBackground)
            return
        }
        else {
            // Prevent intent bombing - from spamming
            if (PageState.pageLiveData.value!!) return
            else PageState.pageLiveData.value = true
        }

        // Create intent
        val modalIntent = Intent(fragment.binding.root.context, ModalEmpiricalActivity::class.java)
        // Component counts reach the modal as an IntArray in OrderComparator order, not in
        // compList order.
        val elms = data.compList.sortedWith(OrderComparator<CompData>()).map { it.num.toInt() }.toIntArray()

        val bkgd_tran = fragment.binding.root.context.getString(R.string.bkgd_tran)
        // The context must be an AppCompatActivity or this cast throws. Each view is paired with
        // its transition name from string resources.
        val speedTwo = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.binding.root.context as AppCompatActivity,
            Pair(fragment.binding.empiricalBackground, bkgd_tran),
            Pair(fragment.binding.empiricalForeground, fragment.binding.root.context.getString(R.string.frgd_tran)))

        modalIntent.putExtra("elms", elms)
        modalIntent.putExtra("empirical", empirical)
        // The background's current y position is read at tap time and passed along.
        modalIntent.putExtra("y", fragment.binding.empiricalBackground.y)

        fragment.binding.root.context.startActivity(modalIntent, speedTwo.toBundle())
    }
}
