/*
 * String storage with one file per name in a folder under noBackupFilesDir; getString and
 * putString are aliases of read and write, so a key is a file name.
 */
package com.pelleza.storage

import android.content.Context
import java.io.File
import java.io.FileNotFoundException

/**
 * Values and files kept in the app's private, not backed-up storage. Reading a name that was never
 * written throws FileNotFoundException.
 */
class SecureStorage private constructor(context: Context) {
    /**
     * mkdirs runs on every construction and does nothing when the folder already exists.
     */
    private val dir = File(context.noBackupFilesDir, "pelleza_secure").apply { mkdirs() }

    @Throws(FileNotFoundException::class)
    fun getString(key: String): String = read(key)

    fun putString(key: String, value: String) = write(key, value)

    /**
     * writeText replaces the whole file in UTF-8, creating it if needed.
     */
    fun write(fileName: String, content: String) = File(dir, fileName).writeText(content)

    @Throws(FileNotFoundException::class)
    fun read(fileName: String): String {
        val file = File(dir, fileName)
        if (!file.exists()) throw FileNotFoundException(fileName)
        return file.readText()
    }

    /**
     * Returns false when the file is absent.
     */
    fun delete(fileName: String) = File(dir, fileName).delete()

    companion object {
        /** The storage has no state of its own beyond its folder, so each call gives a fresh handle. */
        @JvmStatic
        fun getInstance(context: Context): SecureStorage = SecureStorage(context.applicationContext)
    }
}
