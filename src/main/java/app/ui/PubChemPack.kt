/*
 * Pairs a PubChem record with an optional image; both can be reassigned.
 */
package app.ui

import android.graphics.drawable.BitmapDrawable

data class PubChemPack(var pubChem: PubChem, var image: BitmapDrawable?)
