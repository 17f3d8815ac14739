package com.selritec.viewModels

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.UpdatePhotoCall
import com.soldebex.pdf.controls.t2_2
import com.selritec.dataSources.Failure
import com.selritec.dataSources.OtherError
import app.debug.Assertions

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Copies a captured or picked image to cache/working.jpg, publishes a downscaled bitmap, and
 * uploads JPEGs.
 */
class ImageUploadViewModel(application: Application, private val networkDataSource: NetworkDataSource) : AndroidViewModel(application) {
    // Is the input file for this activity written to a file?
    var fileReady: Boolean = false
    // The size at which to display the image. This is used to avoid loading
    // 'excessively large' images and then scaling them back down.
    var imageSize: Point? = null

    val bitmapLiveData = MutableLiveData<Bitmap>()

    /**
     * fileReady is set only once the copy completes, and the camera file is removed after that.
     */
    internal fun copyCameraToWorkingFile() {
        Assertions.checkNotMainThread()
        val workingFile = getWorkingFile(true)
        val cameraFile = getCameraFile(false)
        cameraFile.inputStream().use { cameraInput ->
            workingFile.outputStream().use { workingOutput ->
                cameraInput.copyTo(workingOutput)
            }
        }
        fileReady = true
        cameraFile.delete()
    }

    fun copyUriToWorkingFile(uri: Uri) {
        Assertions.checkNotMainThread()
        val workingFile = getWorkingFile(true)
        // Get URI data. In some cases, the URI points to a File, in others, it is content retrieved
        // from an activity. Either an input file or content stream will be returned.
        val inputStream = getApplication<Application>().contentResolver.openInputStream(uri)
        // A null stream leaves the recreated working file empty, yet fileReady is still set.
        inputStream?.use { input ->
            workingFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        fileReady = true
    }

    /** Copies the picked image to the working file and publishes its preview bitmap. */
    suspend fun uploadPhoto(uri: Uri) = CopyPhotoFromUriCoroutine(this, uri).run()

    /** Copies the camera's photo to the working file and publishes its preview bitmap. */
    suspend fun uploadCapturedPhoto() = CopyPhotoCoroutine(this).run()

    /** Load a bitmap no larger than the image size. */
    fun loadScaledBitmap() {
        Assertions.checkNotMainThread()
        // Publishes nothing when no file is ready, the file is gone, or imageSize is unset.
        if (!fileReady) return
        val cameraFile = getWorkingFile(false)
        if (!cameraFile.exists()) return
        val path = cameraFile.absolutePath
        val imageSize = imageSize ?: return
        // By loading the bounds first, we can save memory by avoiding a full-size allocation.
        val sizeCheckOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        val bitmapSize = try {
            BitmapFactory.decodeFile(path, sizeCheckOptions)
            Point(sizeCheckOptions.outWidth, sizeCheckOptions.outHeight)
        } catch (e: IOException) {
            t2_2.f("Problem getting bitmap bounds", e)
            null
        }
        if (bitmapSize != null) {
            // Both axes are compared with the larger display dimension.
            val maxSize = max(imageSize.x, imageSize.y)
            val halfWidth = bitmapSize.x / 2
            var inSampleSizeX = 1
            while (halfWidth / inSampleSizeX >= maxSize) {
                inSampleSizeX *= 2
            }
            val halfHeight = bitmapSize.y / 2
            var inSampleSizeY = 1
            while (halfHeight / inSampleSizeY >= maxSize) {
                inSampleSizeY *= 2
            }
            // inSampleSize will be rounded down to a power of 2 by the decoder.
            // Use the smaller sample size, but no less than a quarter of the larger one.
            val inSampleSize = max(min(inSampleSizeX, inSampleSizeY), max(inSampleSizeX, inSampleSizeY) / 4)
            // E.g. 4000x3000 shown at 800x600: maxSize 800, X=4, Y=2, inSampleSize max(2, 4/4)=2,
            // so the decode is 2000x1500.
            val loadOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                this@apply.inSampleSize = inSampleSize
            }
            var bitmap: Bitmap? = null
            try {
                bitmap = BitmapFactory.decodeFile(path, loadOptions)
            } catch (e: IOException) {
                t2_2.o(Log.INFO, "Problem loading bitmap", e)
            }
            // A failed decode publishes null, so observers still receive a value.
            bitmapLiveData.postValue(bitmap)
        }
    }

    suspend fun uploadBitmap(bitmap: Bitmap): Any? {
        val file: File
        try {
            val directory = getApplication<Application>().cacheDir
            directory.mkdirs()
            file = File(directory, "output.jpg")
            // The name is fixed, so each upload replaces the previous temp file.
            file.createNewFile()
        } catch (e: Exception) {
            return Failure<Any>(OtherError("Error creating file", e))
        }

        try {
            val byteStream = ByteArrayOutputStream()
            // Compressed in memory at quality 70 first, so the file is written in a single call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteStream)
            val byteArray = byteStream.toByteArray()

            var fileOutByteStream: FileOutputStream? = null
            try {
                fileOutByteStream = FileOutputStream(file)
                fileOutByteStream.write(byteArray)
                fileOutByteStream.flush()
            } catch (e: IOException) {
                return Failure<Any>(OtherError("Problem writing image to temp file", e))
            } finally {
                fileOutByteStream?.close()
            }

            val mediaType = "image/jpeg".toMediaTypeOrNull()
            val requestBody: RequestBody = file.asRequestBody(mediaType)
            val photoPart: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            return networkDataSource.executor.execute(UpdatePhotoCall(photoPart))
        } finally {
            // Runs only after execute returns, because the request body reads from this file.
            file.delete()
        }
    }

    /** Creates the input file on the IO dispatcher; returns null if that fails. */
    suspend fun createInputFile(): File? {
        try {
            // Any failure, such as an unavailable pictures directory, is logged and turned into
            // null.
            return withContext(Dispatchers.IO) { getCameraFile(true) }
        } catch (e: Exception) {
            t2_2.f("Problem creating input file", e)
            return null
        }
    }

    /** Gets, and possibly creates, the file used to store a photo taken by the system's camera. */
    fun getCameraFile(createNewFile: Boolean): File {
        Assertions.checkNotMainThread()
        val directory = getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw IllegalStateException("Could not get picture directory")
        directory.mkdirs()
        val cameraFile = File(directory, "camera.jpg")
        if (createNewFile) {
            // Deleted first because createNewFile leaves an existing file as it is, so the result
            // is always empty.
            cameraFile.delete()
            cameraFile.createNewFile()
        }
        return cameraFile
    }

    fun getWorkingFile(createNewFile: Boolean): File {
        Assertions.checkNotMainThread()
        val directory = getApplication<Application>().cacheDir
        directory.mkdirs()
        val workingFile = File(directory, "working.jpg")
        if (createNewFile) {
            workingFile.delete()
            workingFile.createNewFile()
        }
        return workingFile
    }
}
