/*
 * Stand-in for tungdx's MediaPicker library, which no registry serves: only the members the app
 * calls. The stand-in has no crop step, so setIsCropped and setFixAspectRatio change nothing and
 * every item comes back uncropped.
 */
package vn.tungdx.mediapicker

class MediaOptions private constructor(val canSelectMultiPhoto: Boolean) {

    class Builder {
        private var multiPhoto = false

        fun setIsCropped(cropped: Boolean): Builder = this

        fun setFixAspectRatio(fix: Boolean): Builder = this

        fun canSelectMultiPhoto(multi: Boolean): Builder {
            multiPhoto = multi
            return this
        }

        fun build(): MediaOptions = MediaOptions(multiPhoto)
    }
}
