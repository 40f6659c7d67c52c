/*
 * Stand-in for tungdx's MediaPicker library (see MediaOptions): a picked picture, by its file path.
 */
package vn.tungdx.mediapicker

import android.content.Context
import android.net.Uri

class MediaItem(private val pathOrigin: String) {

    /** The stand-in does not crop: always null. */
    fun getUriCropped(): Uri? = null

    fun getPathOrigin(context: Context?): String = pathOrigin
}
