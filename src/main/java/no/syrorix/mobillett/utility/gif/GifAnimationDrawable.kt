package no.syrorix.mobillett.utility.gif

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import java.io.IOException
import java.io.InputStream

/**
 * An AnimationDrawable made from an animated GIF: the GIF is decoded by the platform's
 * android.graphics.Movie and drawn every FRAME_MS into a frame of its own. It repeats.
 */
class GifAnimationDrawable @Throws(IOException::class) constructor(inputStream: InputStream) : AnimationDrawable() {

    init {
        @Suppress("DEPRECATION")
        val movie = Movie.decodeStream(inputStream)
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw IOException("Not a GIF")
        }
        // A still image reports a duration of 0 and gives one frame.
        val duration = movie.duration()
        var time = 0
        do {
            val bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888)
            movie.setTime(time)
            movie.draw(Canvas(bitmap), 0f, 0f)
            addFrame(BitmapDrawable(Resources.getSystem(), bitmap), FRAME_MS)
            time += FRAME_MS
        } while (time < duration)
        isOneShot = false
        setBounds(0, 0, movie.width(), movie.height())
    }

    companion object {
        private const val FRAME_MS = 50
    }
}
