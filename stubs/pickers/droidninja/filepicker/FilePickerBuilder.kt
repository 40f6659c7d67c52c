/*
 * Stand-in for droidninja's FilePicker library, which no registry serves: only the members the
 * app calls. pickFile opens FilePickerActivity, a plain list of the files in the device's
 * Documents and Download folders; the chosen paths (at most setMaxCount) come back to the
 * fragment under request code 234 in the "SELECTED_DOCS" string-array-list extra.
 */
package droidninja.filepicker

import android.content.Intent
import android.os.Environment

import androidx.fragment.app.Fragment

import stubs.pickers.FileListActivity

class FilePickerBuilder {
    private val intent = Intent()

    fun setMaxCount(count: Int): FilePickerBuilder {
        intent.putExtra(FileListActivity.EXTRA_MAX, count)
        return this
    }

    fun setSelectedFiles(paths: ArrayList<String>): FilePickerBuilder {
        intent.putStringArrayListExtra(SELECTED_DOCS, paths)
        return this
    }

    fun setActivityTheme(theme: Int): FilePickerBuilder {
        intent.putExtra(FileListActivity.EXTRA_THEME, theme)
        return this
    }

    fun pickFile(fragment: Fragment) {
        fragment.startActivityForResult(intent.setClass(fragment.requireContext(), FilePickerActivity::class.java), REQUEST_CODE_DOC)
    }

    companion object {
        const val REQUEST_CODE_DOC = 234
        const val SELECTED_DOCS = "SELECTED_DOCS"
        val instance: FilePickerBuilder
            get() = FilePickerBuilder()
    }
}

class FilePickerActivity : FileListActivity(
    listOf(Environment.DIRECTORY_DOCUMENTS, Environment.DIRECTORY_DOWNLOADS), FilePickerBuilder.SELECTED_DOCS)
