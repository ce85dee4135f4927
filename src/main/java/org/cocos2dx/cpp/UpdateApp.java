/*
 * Downloads one file over HTTP into the app's external files folder on a background thread while a
 * 0 to 100 progress dialog that cannot be cancelled is shown. It then hands the saved file to the
 * package installer on the main thread, or shows a toast if the download failed. AsyncTask fixes
 * the order of calls: onPreExecute creates the dialog that onProgressUpdate and onPostExecute use
 * afterwards. Start the task with execute and pass the URL as the first argument.
 */
package org.cocos2dx.cpp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 下载新版本的安装包, 下载完成后交给系统安装 **/
public class UpdateApp extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private String mAppName;
    private String mFileName;
    private ProgressDialog mProgressDialog;

    public UpdateApp(Context context, String appName, String fileName) {
        mContext = context;
        mAppName = appName;
        mFileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(mAppName);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(urls[0]).openConnection();
            // This is -1 when the server sends no length; in that case no progress is published
            // and the bar stays at 0.
            int total = con.getContentLength();
            File file = new File(mContext.getExternalFilesDir(null), mFileName);
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    count += len;
                    if (total > 0) {
                        // The multiplication is done in long, so files over about 21 MB cannot
                        // overflow int. For example, 4096 of 8192 bytes gives 50.
                        publishProgress((int) (count * 100L / total));
                    }
                }
            }
            // Reached only after both streams have closed, so the file is complete when
            // onPostExecute hands it on.
            return file.getPath();
        } catch (Exception e) {
            Log.e("update", "下载失败 " + e);
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        mProgressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        mProgressDialog.dismiss();
        // Null stands for any exception in doInBackground, such as a malformed URL, a refused
        // connection or an HTTP error status when the stream is read.
        if (path == null) {
            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Needed because startActivity is called on a Context, which may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
