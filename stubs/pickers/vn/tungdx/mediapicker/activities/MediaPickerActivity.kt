/*
 * Stand-in for tungdx's MediaPicker library (see MediaOptions): a plain list of the files in the
 * device's Pictures folder; one may be chosen, or any number with canSelectMultiPhoto.
 */
package vn.tungdx.mediapicker.activities

import android.content.Intent
import android.os.Environment

import androidx.fragment.app.Fragment

import stubs.pickers.FileListActivity
import vn.tungdx.mediapicker.MediaItem
import vn.tungdx.mediapicker.MediaOptions

class MediaPickerActivity : FileListActivity(listOf(Environment.DIRECTORY_PICTURES), SELECTED_MEDIA) {

    companion object {
        private const val SELECTED_MEDIA = "SELECTED_MEDIA"

        fun open(fragment: Fragment, requestCode: Int, options: MediaOptions) {
            val intent = Intent(fragment.requireContext(), MediaPickerActivity::class.java)
            intent.putExtra(EXTRA_MAX, if (options.canSelectMultiPhoto) Int.MAX_VALUE else 1)
            fragment.startActivityForResult(intent, requestCode)
        }

        fun getMediaItemSelected(data: Intent?): ArrayList<MediaItem>? =
            data?.getStringArrayListExtra(SELECTED_MEDIA)?.mapTo(ArrayList()) { MediaItem(it) }
    }
}
