/*
 * Stand-in for tungdx's MediaPicker library (see MediaOptions).
 */
package vn.tungdx.mediapicker.utils

import android.graphics.BitmapFactory

object MediaUtils {

    /** The largest power of two by which the image (bounds in options) still covers reqWidth x reqHeight. */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2
        }
        return inSampleSize
    }
}
