/*
 * Downloads one file, from a URL passed to execute, into the app's private files directory under
 * PhotoEditor/Fonts, named by the file name given at construction. The background step streams the
 * bytes to disk and publishes percentage progress. That progress is forwarded on the main thread
 * to DownloadListener.onProgressChanged. At the end, an empty result means an exception occurred
 * and is reported as a failure; any other result is the saved path and is reported as a success.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FontDownloadTask extends AsyncTask<String, Integer, String> {
    public DownloadListener listener;
    public String fileName;
    public String fontsDir;
    public Context context;
    public FontDownloadTask(String fileName, DownloadListener listener, Context context) {
        this.fileName = "";
        this.fileName = fileName;
        this.listener = listener;
        this.context = context;
        fontsDir = context.getFilesDir().toString();
    }

    public interface DownloadListener {
        void onDownloadSucceeded(String fontPath);
        void onDownloadFailed(String errorMessage);
        void onProgressChanged(int progress);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    public String doInBackground(String... strings) {
        // The same path the output stream writes to; it is returned only if every step below
        // completes without an exception.
        String fontPath = fontsDir + "/" + "PhotoEditor" + "/" + "Fonts" + "/" + fileName;
        try {
            //create directory (if not exist)
            File dir = new File(context.getFilesDir() + "/" + "PhotoEditor" + "/" + "Fonts" + "/");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Only the first string passed to execute is used as the address.
            URL url = new URL(strings[0]);

            URLConnection connection = url.openConnection();
            // This connection only supplies the content length; the bytes are read through the
            // separate stream from url.openStream.
            connection.connect();
            // getting file length
            int lengthOfFile = connection.getContentLength();

            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream to write file
            OutputStream output = new FileOutputStream(fontsDir + "/" + "PhotoEditor" + "/" + "Fonts" + "/" + fileName);

            byte[] data = new byte[1024];

            long total = 0;

            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                publishProgress((int) ((total * 100) / lengthOfFile));


                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();


        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            // An empty string is the failure marker that onPostExecute checks for.
            return "";
        }
        return fontPath;
    }


    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.e("valueDownloadProgress", values[0] + "                s");
        if (listener != null) {
            // Each publishProgress call passes a single value, so values[0] is that percentage.
            listener.onProgressChanged(values[0]);
        }
    }

    @Override
    public void onPostExecute(String filePath) {
        if (listener != null) {
            // With no listener the result is dropped; the failure message passed on is always
            // empty.
            if (filePath.equals("")) {
                listener.onDownloadFailed("");
                return;
            }
            listener.onDownloadSucceeded(filePath);
        }
    }
}
