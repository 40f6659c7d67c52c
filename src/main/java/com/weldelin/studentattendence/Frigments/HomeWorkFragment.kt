/*
 * Lets a teacher compose and upload a homework entry: class, section and subject come from
 * server-backed picker dialogs, two dates from date pickers, plus a description, an optional image
 * and an optional document, all posted as one multipart form. The three selections cascade through
 * callback objects built in onViewCreated: picking a class clears section and subject, and picking
 * a section clears subject, so ids from an earlier choice are not submitted. Picked media arrive
 * in onActivityResult and wait in photopath and docPaths until submit. On submit the image is
 * shrunk and re-encoded by compressImage into a file whose path comes from getFilename.
 */
package com.weldelin.studentattendence.Frigments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Dialog.ClassDialog
import com.weldelin.studentattendence.Dialog.SectionDialog
import com.weldelin.studentattendence.Dialog.SubjectDialog
import com.weldelin.studentattendence.Pojo.ClassPojo
import com.weldelin.studentattendence.Pojo.SectioPojo
import com.weldelin.studentattendence.Pojo.Subject
import com.weldelin.studentattendence.Pojo.Success
import com.weldelin.studentattendence.R
import com.weldelin.studentattendence.Utils.Constant
import com.study.firebasecrash.Retrofit.ApiClient

import droidninja.filepicker.FilePickerBuilder

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import vn.tungdx.mediapicker.MediaItem
import vn.tungdx.mediapicker.MediaOptions
import vn.tungdx.mediapicker.activities.MediaPickerActivity
import vn.tungdx.mediapicker.utils.MediaUtils

class HomeWorkFragment : Fragment() {

    /**
     * Id of the signed-in user, read from private shared preferences in onViewCreated and sent as
     * teacher_id; it is an empty string when the preference is absent.
     */
    var userid=""
    /**
     * lateinit: assigned in onViewCreated before the click listener that can reach Section() is
     * registered, so the dialog always finds it set.
     */
    private lateinit var sectionvalues: SectionDialog.OnBusIdvalue
    private lateinit var subjectvalues: SubjectDialog.OnBusIdvalue
    /**
     * Selected subject id; empty means none chosen, and it is cleared whenever the class or
     * section changes.
     */
    var subjectid=""
    private val REQUEST_FILE: Int =103
    /**
     * Filesystem path of the picked image, empty until addImages sets it; submit compresses this
     * file before attaching it.
     */
    var photopath=""
    private lateinit var classvalues: ClassDialog.OnBusIdvalue
    /**
     * Request code passed to MediaPickerActivity.open and matched again in onActivityResult.
     */
    private var REQUEST_MEDIA: Int =100
    /**
     * Selected section id, reset to empty when a new class is chosen.
     */
    var section_id=""
    /**
     * Selected class id; the section view only opens its picker when this is non-empty.
     */
    var classid=""
    private var selectedDoc: Uri? =null
    /**
     * Bounding box in pixels used by compressImage: images larger than this in either dimension
     * are scaled to fit while keeping their aspect ratio.
     */
    private var maxHeight = 700.0F
    private var maxWidth = 700.0F
    /**
     * Paths returned by the document picker; passed back to it as preselected files and uploaded
     * as userfile parts on submit.
     */
    var docPaths = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_work, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adjusts the host activity's shared chrome for this screen: the back icon is shown, the
        // action bar is hidden through MainActivity, and the title is set.
        activity?.findViewById<ImageView>(R.id.ivback)?.visibility=View.VISIBLE
        (activity as MainActivity).hideActionbar("Na")
        activity?.findViewById<TextView>(R.id.txtTitle)?.text="Homework"

        // Read once per view creation, so a later change to the stored id is only seen after the
        // view is recreated.
        userid=activity?.getSharedPreferences(Constant.PRES_PREFERENCE_NAME, Context.MODE_PRIVATE)?.getString(
            Constant.PRES_ID,"")!!

        // Section chosen: store its id and show its name, then clear the subject, because subjects
        // are fetched per class and section.
        sectionvalues = object : SectionDialog.OnBusIdvalue {
            override fun onBusId(id: String, name: String) {
                view.findViewById<TextView>(R.id.txtSection).text=name
                section_id=id
                view.findViewById<TextView>(R.id.txtSubject).text="Select Subject"
                subjectid=""
            }
        }
        // Class chosen: store its id and name, then put both the section and the subject views and
        // ids back to their placeholders.
        classvalues = object : ClassDialog.OnBusIdvalue {
            override fun onBusId(id: String, name: String) {
                view.findViewById<TextView>(R.id.txtClass).text=name
                classid=id
                // The section and subject were chosen for the class before.
                view.findViewById<TextView>(R.id.txtSection).text="Select Section"
                section_id=""
                view.findViewById<TextView>(R.id.txtSubject).text="Select Subject"
                subjectid=""
            }
        }

        // Subject chosen: this is the last step of the cascade, so nothing downstream is cleared.
        subjectvalues = object : SubjectDialog.OnBusIdvalue {
            override fun onBusId(id: String, name: String) {
                view.findViewById<TextView>(R.id.txtSubject).text=name
                subjectid=id
            }
        }

        view.findViewById<TextView>(R.id.txtClass).setOnClickListener {
            SelectClass()
        }

        view.findViewById<TextView>(R.id.txtSection).setOnClickListener {

            // Sections are fetched per class, so the section picker only opens once classid is
            // set; otherwise a toast asks for the class first.
            if (classid.length > 0) {

                Section()
            }
            else
            {
                Toast.makeText(
                    activity!!,
                    "Select Class",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

        view.findViewById<TextView>(R.id.txtDate).setOnClickListener {
            Calender()
        }
        view.findViewById<TextView>(R.id.txtSubDate).setOnClickListener {
            Calender2()
        }

        // No class or section check is made here; SelectSubject sends whatever ids are currently
        // held, which may be empty strings.
        view.findViewById<TextView>(R.id.txtSubject).setOnClickListener {
            SelectSubject()
        }

        view.findViewById<TextView>(R.id.txtDoc).setOnClickListener {

            // On API 23 and above, storage permission is checked at runtime; if it is not yet
            // granted, it is requested and this tap ends without opening the picker, so the user
            // must tap again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity!!.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        1001
                    )
                    return@setOnClickListener
                }
            }

            // Single-file document picker: the current docPaths are passed as already selected,
            // and the choice comes back in onActivityResult under the SELECTED_DOCS extra.
            FilePickerBuilder.instance
                .setMaxCount(1)
                .setSelectedFiles(docPaths)
                .setActivityTheme(R.style.FilePickerTheme)
                .pickFile(this@HomeWorkFragment)
        }

        view.findViewById<TextView>(R.id.txtImage).setOnClickListener {

            // Same permission gate as the document picker above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity!!.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        1001
                    )
                    return@setOnClickListener
                }
            }

            // Installs a VM policy built with no options, so no VM-level StrictMode checks remain
            // active from here on, before the picker activity is opened.
            val builder =
                StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())

            // Single image with no cropping; addImages depends on the cropped URI being null to
            // take the original path.
            val options =
                MediaOptions.Builder()
                    .setIsCropped(false)
                    .setFixAspectRatio(false)
                    .canSelectMultiPhoto(false)
                    .build()

            MediaPickerActivity.open(
                this@HomeWorkFragment,
                REQUEST_MEDIA,
                options
            )
        }

        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // The progress bar stays visible until one of the callbacks below hides it.
            view.findViewById<ProgressBar>(R.id.progress)?.visibility = View.VISIBLE

            // Text parts are sent exactly as held; the dates are whatever text the two date views
            // show, in the year-month-day form written by Calender and Calender2.
            val body = MultipartBody.Builder()
            body.setType(MultipartBody.FORM)
            body.addFormDataPart("class_id", classid)
            body.addFormDataPart("homework_date", view.findViewById<TextView>(R.id.txtDate).text.toString())
            body.addFormDataPart("submit_date", view.findViewById<TextView>(R.id.txtSubDate).text.toString())
            body.addFormDataPart("teacher_id", userid)
            body.addFormDataPart("subject_id",subjectid)
            body.addFormDataPart("description", view.findViewById<EditText>(R.id.edtDescription).text.toString())
            body.addFormDataPart("section_id", section_id)

            // The picked image is re-encoded by compressImage and attached as userfile; any
            // exception during compression or file reading is caught and printed, and the form is
            // then sent without that part.
            try
            {
                    val f = File(compressImage(photopath))
                    body.addFormDataPart(
                        "userfile",
                        f.name,
                        RequestBody.create(MediaType.parse("multipart/form-data"), f)
                    )
            }catch (e:java.lang.Exception)
            {
                e.printStackTrace()}

            // Document parts are added under the same userfile field name as the image, so they
            // arrive as repeated parts of one name.
            try {
                for (i in docPaths.indices) {
                    Log.e("doc url.............",docPaths[i].toString())
                    val file  = File(docPaths[0])
                    body.addFormDataPart(
                        "userfile",
                        file.name,
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The upload runs asynchronously, so its callbacks may fire after the user has already
            // left this screen.
            ApiClient.getClient.saveHomeWork(body.build()).enqueue(object : Callback<Success> {
                override fun onFailure(call: Call<Success>, t: Throwable) {
                    t.printStackTrace()
                    // Nothing is told once the screen has been left.
                    if (this@HomeWorkFragment.view == null) return
                    view.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                    Toast.makeText(activity, "Please try later", Toast.LENGTH_SHORT).show()

                }

                override fun onResponse(call: Call<Success>, response: Response<Success>) {
                    // Same guard as in onFailure: nothing touches the view once it is gone.
                    if (this@HomeWorkFragment.view == null) return
                    view.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE

                    // Only an HTTP success whose status is exactly "success" (ignoreCase is false,
                    // so case matters) shows the server message and pops this fragment off the
                    // back stack. Any other status, or a missing body or status, shows Failed. A
                    // non-success HTTP code only hides the progress bar.
                    if (response.isSuccessful) {
                        if (response.body()?.status.equals("success",false)) {
                            Toast.makeText(activity, response.body()?.message, Toast.LENGTH_SHORT)
                                .show()
                            fragmentManager?.popBackStack()
                        }
                        else
                        {
                            Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }


    }

    /**
     * Handles the results of the pickers, each matched by request code together with RESULT_OK; a
     * cancelled pick leaves the earlier selection untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each returned media item goes through addImages; if several arrive, the last one with no
        // cropped URI sets photopath.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            val result = MediaPickerActivity.getMediaItemSelected(data)
            if (result != null) {
                for (i in result.indices) {
                    addImages(result[i])
                }
            }
        }

        if (requestCode == 111 && resultCode == RESULT_OK) {
            val uri: Uri? = data?.data
            selectedDoc = uri
            val myFile =
                File(selectedDoc?.path)
        }

        // Replaces docPaths with a fresh list copied from the SELECTED_DOCS extra, then shows the
        // first path as the document label.
        if (requestCode == 234 && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                docPaths = java.util.ArrayList()
                docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS") as ArrayList<String>)
                view?.findViewById<TextView>(R.id.txtDoc)?.text=docPaths[0].toString()
            }
        }

    }

    /**
     * Takes only items with no cropped URI, which with cropping disabled is every item; the
     * original file path becomes photopath and is shown as the image label.
     */
    private fun addImages(mediaItem: MediaItem) {
            if (mediaItem.getUriCropped() == null) {
                photopath=mediaItem.getPathOrigin(activity)
                view?.findViewById<TextView>(R.id.txtImage)?.text=photopath
            }
    }

    /**
     * Fetches the sections for the current classid. When the body's status is true, it opens a
     * SectionDialog over the returned list, wired to sectionvalues, whose onBusId then fills
     * section_id. The progress bar is shown for the call and hidden in both callbacks.
     */
    private fun Section(){
        view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.VISIBLE
        ApiClient.getClient.getSection(classid).enqueue(object : Callback<SectioPojo> {
            override fun onFailure(call: Call<SectioPojo>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.GONE

            }
            override fun onResponse(call: Call<SectioPojo>, response: Response<SectioPojo>) {
                // No picker opens once the screen has been left.
                if (view == null) return
                view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.GONE
                if(response.isSuccessful)
                {
                    if(response.body()?.status!!) {
                        val sectiondialog = SectionDialog(response.body()?.service!!)
                        sectiondialog.setBusId(sectionvalues)
                        sectiondialog.show(activity?.supportFragmentManager!!, "name")
                    }
                }
            }
        })
    }

    /**
     * Same flow as Section() but with no parameter: it fetches the class list and opens a
     * ClassDialog tied to classvalues, whose selection resets section and subject.
     */
    private fun SelectClass(){
        view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.VISIBLE
        ApiClient.getClient.getClasses().enqueue(object : Callback<ClassPojo> {
            override fun onFailure(call: Call<ClassPojo>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.GONE

            }
            override fun onResponse(call: Call<ClassPojo>, response: Response<ClassPojo>) {
                // Returns early when the view is gone, so no dialog is shown for a fragment that
                // has left the screen.
                if (view == null) return
                view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.GONE
                if(response.isSuccessful)
                {
                    if(response.body()?.status!!) {
                        val classdialog = ClassDialog(response.body()?.service!!)
                        classdialog.setBusId(classvalues)
                        classdialog.show(activity?.supportFragmentManager!!, "name")
                    }
                }
            }
        })
    }

    /**
     * Opens a date picker starting at today's date; the chosen date is written to txtDate.
     */
    private fun Calender() {

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // DatePickerDialog months are zero-based, hence the +1; nothing is zero-padded, so month
        // index 2 and day 5 come out as year-3-5.
        val dpd = DatePickerDialog(
            context!!,DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->  // Display Selected date in textbox
                var m = (monthOfYear + 1).toString()
                // This is the date sent as homework_date.
                this@HomeWorkFragment.view?.findViewById<TextView>(R.id.txtDate)?.text="" + year + "-" + m + "-" + dayOfMonth
            },year,month,day
        )
        dpd.show()
    }

    /**
     * Same as Calender, but it writes to txtSubDate, which submit sends as submit_date.
     */
    private fun Calender2() {

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val dpd = DatePickerDialog(
            context!!,DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->  // Display Selected date in textbox
                var m = (monthOfYear + 1).toString()
                this@HomeWorkFragment.view?.findViewById<TextView>(R.id.txtSubDate)?.text="" + year + "-" + m + "-" + dayOfMonth
            },year,month,day
        )
        dpd.show()
    }

    // Scales the image down to fit maxWidth x maxHeight, applies the EXIF rotation and saves it as JPEG
    fun compressImage(imagePath: String): String {
        var scaledBitmap: Bitmap? = null
        val options = BitmapFactory.Options()
        // First pass decodes only the bounds: nothing is allocated, and outWidth and outHeight are
        // filled in.
        options.inJustDecodeBounds = true
        var bmp: Bitmap? = BitmapFactory.decodeFile(imagePath, options)
        var actualHeight = options.outHeight
        var actualWidth = options.outWidth
        val imgRatio = actualWidth.toFloat() / actualHeight.toFloat()
        val maxRatio = maxWidth / maxHeight
        // Fits the image into maxWidth x maxHeight while keeping its ratio. For example, 4000 x
        // 3000 has a ratio of 1.33, above maxRatio 1.0, so the width becomes 700 and the height
        // 700 / 4000 * 3000 = 525. A 3000 x 4000 portrait gives 525 x 700, and images already
        // inside the box keep their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                actualWidth = (maxHeight / actualHeight * actualWidth).toInt()
                actualHeight = maxHeight.toInt()
            } else if (imgRatio > maxRatio) {
                actualWidth = maxWidth.toInt()
                actualHeight = (maxWidth / options.outWidth * actualHeight).toInt()
            } else {
                actualHeight = maxHeight.toInt()
                actualWidth = maxWidth.toInt()
            }
        }
        // inSampleSize, computed by MediaUtils from the bounds and the target size, makes the
        // second decode subsample the file by that factor instead of loading it at full size.
        options.inSampleSize = MediaUtils.calculateInSampleSize(
            options,
            actualWidth,
            actualHeight
        )
        // Second pass actually decodes pixels into bmp.
        options.inJustDecodeBounds = false
        options.inDither = false
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)
        try {
            bmp =
                BitmapFactory.decodeFile(imagePath, options)
        } catch (exception: Error) {
            exception.printStackTrace()
        }
        try {
            scaledBitmap =
                Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }
        // After the second decode, outWidth and outHeight hold the sampled size, so ratioX and
        // ratioY map the decoded bitmap onto the target. Scaling about the canvas centre and
        // drawing the bitmap centred on that point stretches it to fill the canvas from 0 to
        // actualWidth and actualHeight.
        val ratioX = actualWidth / options.outWidth.toFloat()
        val ratioY = actualHeight / options.outHeight.toFloat()
        val middleX = actualWidth / 2.0f
        val middleY = actualHeight / 2.0f
        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
        val canvas = Canvas(scaledBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(
            bmp!!, middleX - bmp.width / 2,
            middleY - bmp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG)
        )
        // The decoded bitmap is released once drawn; only scaledBitmap is used from here on.
        bmp.recycle()
        val exif: ExifInterface
        // Rotates the scaled bitmap by the EXIF orientation tag: value 6 gives 90 degrees, 3 gives
        // 180 and 8 gives 270. Any other value leaves an identity matrix, so the copy is
        // unrotated. A failure to read the tag is caught, and the unrotated bitmap is kept.
        try {
            exif = ExifInterface(imagePath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            val matrix = Matrix()
            if (orientation == 6) {
                matrix.postRotate(90f)
            } else if (orientation == 3) {
                matrix.postRotate(180f)
            } else if (orientation == 8) {
                matrix.postRotate(270f)
            }
            scaledBitmap = Bitmap.createBitmap(
                scaledBitmap,
                0,
                0,
                scaledBitmap.width,
                scaledBitmap.height,
                matrix,
                true
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Writes the result as JPEG at quality 80 to a fresh path from getFilename and returns
        // that path; a file that cannot be opened is caught, and the path is still returned.
        var out: FileOutputStream? = null
        val filename = getFilename()
        try {
            out = FileOutputStream(filename)
            scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return filename
    }

    /**
     * Builds a timestamped path IMG_<milliseconds>.jpg in a Compressed folder under the app's
     * directory on external storage, creating the folder if it is missing. Only the path is made
     * here; compressImage creates the file itself.
     */
    fun getFilename(): String {
        val file =
            File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + activity!!.applicationContext.packageName + "/Files/Compressed")
        if (!file.exists()) {
            file.mkdirs()
        }
        val uriSting =
            file.absolutePath + "/" + "IMG_" + System.currentTimeMillis().toString() + ".jpg"
        return uriSting
    }

    /**
     * Fetches the subjects for the current class and section ids and opens a SubjectDialog wired
     * to subjectvalues when status is true; here the items come from the body's data field rather
     * than service.
     */
    private fun SelectSubject(){
        view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.VISIBLE
        ApiClient.getClient.getSubjctByClassandSection(classid,section_id).enqueue(object :
            Callback<Subject> {
            override fun onFailure(call: Call<Subject>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.GONE

            }
            override fun onResponse(call: Call<Subject>, response: Response<Subject>) {
                if (view == null) return
                view?.findViewById<ProgressBar>(R.id.progress)?.visibility=View.GONE
                if(response.isSuccessful)
                {
                    if(response.body()?.status!!) {
                        val subjectdialog = SubjectDialog(response.body()?.data!!)
                        subjectdialog.setBusId(subjectvalues)
                        subjectdialog.show(activity?.supportFragmentManager!!, "name")
                    }
                }
            }
        })
    }
}
