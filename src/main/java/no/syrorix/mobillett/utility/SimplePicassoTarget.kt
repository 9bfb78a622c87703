/*
 * Wraps a single lambda as a Picasso Target, so a caller can receive a decoded bitmap and its
 * source without writing a Target class.
 */
package no.syrorix.mobillett.utility

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** A Picasso target that only reports the loaded bitmap. */
class SimplePicassoTarget(private val onLoaded: (Bitmap, Picasso.LoadedFrom) -> Unit) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) = onLoaded(bitmap, from)
    /**
     * A failed load invokes no callback, so the caller hears nothing.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) = Unit
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
}
