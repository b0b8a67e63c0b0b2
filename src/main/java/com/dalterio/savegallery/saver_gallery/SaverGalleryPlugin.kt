/*
 * Checks whether an image with a given display name already exists under a relative folder. On
 * Android 10 and later it queries MediaStore, and on older versions it checks the raw external
 * storage path.
 */
package com.dalterio.savegallery.saver_gallery

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File

@Suppress("DEPRECATION")
fun Context.exist(relativePath: String, fileName: String): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        var ret = false
        try {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Images.Media._ID)
            val selection = "${MediaStore.MediaColumns.RELATIVE_PATH} LIKE ? AND ${MediaStore.MediaColumns.DISPLAY_NAME} = ?";
            // The path is wrapped in wildcards so it matches anywhere inside RELATIVE_PATH, while
            // the display name must match exactly.
            val selectionArgs = arrayOf("%$relativePath%", fileName)
            val cursor = contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.MediaColumns.DISPLAY_NAME} ASC",
            )

            val count = cursor?.count ?: 0
            cursor?.close()
            ret = count > 0
        } catch (ignored: Exception) {
        }
        // Stays false when the query throws, so a failed lookup reads as not found.
        return ret
    } else {
        val root =
            "${Environment.getExternalStorageDirectory().absolutePath}/$relativePath"
        val file = File(root, fileName)
        return file.exists()
    }

}
