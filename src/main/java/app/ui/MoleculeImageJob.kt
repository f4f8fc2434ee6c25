/*
 * Loads a history card's saved molecule image and shows it, inverting its colours in night mode,
 * or hides the image view when nothing loads. MoleculeImageJob wraps this function as a coroutine
 * body.
 */
package app.ui

import android.content.res.Configuration
import android.graphics.ColorMatrixColorFilter
import android.view.View

internal fun loadMoleculeImage(holder: HistoryAdapter.ViewHolder, item: HistoryItem) {
    val context=holder.binding.root.context
    // Throws if the item has no image name; only the first element of the returned pair is used.
    val result = ActivityUtils.loadImage(context, item.pubChem.imageName!!)
    if (result.first != null) {
        if ((holder.binding.root.context.resources.configuration.uiMode
                        and Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES
        ) {
            // Invert the diagram colours for night mode
            holder.binding.image.colorFilter = ColorMatrixColorFilter(
                floatArrayOf(
                    -1f,
                    0f,
                    0f,
                    0f,
                    255f,
                    0f,
                    -1f,
                    0f,
                    0f,
                    255f,
                    0f,
                    0f,
                    -1f,
                    0f,
                    255f,
                    0f,
                    0f,
                    0f,
                    1f,
                    0f
                )
            )
        }
        holder.binding.image.setImageDrawable(result.first!!)
        // The formula must also be non-null here, or this line throws.
        holder.binding.image.contentDescription = item.pubChem.formula!! + " molecular diagram"
        holder.binding.image.visibility = View.VISIBLE
    } else {
        holder.binding.image.contentDescription = null
        // GONE rather than INVISIBLE, so the card takes no space for the missing image.
        holder.binding.image.visibility = View.GONE
    }
}

/**
 * The coroutine body HistoryAdapter launches for a card whose compound has a saved structure image.
 */
class MoleculeImageJob(
    private val holder: HistoryAdapter.ViewHolder,
    private val item: HistoryItem
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is unused, and the load runs directly on whatever dispatcher the caller launched
     * with.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadMoleculeImage(holder, item)
}
