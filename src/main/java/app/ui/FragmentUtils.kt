package app.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import java.io.File

object FragmentUtils {
    /**
     * Loads a structure image saved by CacheImageSaveCoroutine from the cache directory. The flag
     * tells whether the file is still there, so a missing file (false) has the image fetched again.
     */
    fun loadImage(context: Context, imageName: String): Pair<BitmapDrawable?, Boolean> {
        val file = File(context.cacheDir, imageName)
        // A missing file gives false, so the caller fetches the image again.
        if (!file.exists()) return Pair(null, false)
        // A file that exists but does not decode gives a null drawable with true.
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return Pair(null, true)
        return Pair(BitmapDrawable(context.resources, bitmap), true)
    }

    /**
     * Passes the arguments through to ActivityUtils.updateArrows in the same order.
     */
    fun updateScrollArrows(topArrow: android.view.View, manager: androidx.recyclerview.widget.LinearLayoutManager, bottomArrow: android.view.View, recycler: androidx.recyclerview.widget.RecyclerView) =
        ActivityUtils.updateArrows(topArrow, manager, bottomArrow, recycler)
}
