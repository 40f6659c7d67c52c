/*
 * Part of the stand-ins for the two picker libraries that no registry serves (droidninja.filepicker
 * and vn.tungdx.mediapicker): a plain list of the files in some of the device's public folders.
 * Taps check files, at most the intent's EXTRA_MAX of them; the paths given under the result key
 * start checked. Done returns the checked paths under the result key.
 */
package stubs.pickers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView

abstract class FileListActivity(private val folders: List<String>, private val resultKey: String) : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra(EXTRA_THEME)) setTheme(intent.getIntExtra(EXTRA_THEME, 0))
        super.onCreate(savedInstanceState)
        val paths = folders.flatMap { Environment.getExternalStoragePublicDirectory(it).listFiles()?.filter { it.isFile }.orEmpty() }
            .map { it.path }.sorted()
        val max = intent.getIntExtra(EXTRA_MAX, 1)
        val list = ListView(this)
        list.id = android.R.id.list
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, paths)
        intent.getStringArrayListExtra(resultKey)?.forEach { if (it in paths) list.setItemChecked(paths.indexOf(it), true) }
        list.setOnItemClickListener { _, _, position, _ ->
            if (list.checkedItemCount > max) list.setItemChecked(position, false)
        }
        val done = Button(this)
        done.id = android.R.id.button1
        done.text = "Done"
        done.setOnClickListener {
            val picked = paths.filterIndexed { i, _ -> list.isItemChecked(i) }
            setResult(RESULT_OK, Intent().putStringArrayListExtra(resultKey, ArrayList(picked)))
            finish()
        }
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(done)
        layout.addView(list)
        setContentView(layout)
    }

    companion object {
        const val EXTRA_MAX = "max"
        const val EXTRA_THEME = "theme"
    }
}
