/*
 * Deletes a file and discards File.delete's boolean success flag.
 */
package com.selritec.dataSources.implementation

import java.io.File

fun deleteFile(file: File) {
    file.delete()
}
