/*
 * Downloads an APK from a URL on a background thread into a fixed file in a "tmp" disk cache
 * directory. It reports percent progress and errors to an optional listener, then on success opens
 * the system package installer on that file and exits the app. doInBackground streams the bytes
 * and sets a shared failure flag; onProgressUpdate forwards percentages on the UI thread;
 * onPostExecute reads the flag to choose between installing and doing nothing. The context must be
 * an Activity, since error reports are posted through it, and the listener should be set before
 * execute because the worker thread reads it.
 */
package com.norvaren.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.norvaren.app.AppLoader;
import com.norvaren.app.activity.BaseActivity;
import com.norvaren.app.utils.common.DevUtil;
import com.norvaren.app.utils.common.StorageUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAppInstaller extends AsyncTask<String, Integer, String>
{

    private Context mContext;

    /**
     * Set on the worker thread when any exception is caught, and read later in onPostExecute to
     * skip the install step.
     */
    private boolean hasExcetion = false;

    public DownloadAppInstaller(Context ctx)
    {
        this.mContext = ctx;
    }

    private OnProgressUpdateListener progressUpdateListener;

    public void setProgressListener(OnProgressUpdateListener progressUpdateListener)
    {
        this.progressUpdateListener = progressUpdateListener;
    }

    @Override
    protected String doInBackground(String... apkurl)
    {
        // Stays empty if the cache directory is null, because building the path then throws and
        // lands in the generic catch.
        String apkfile = "";
        InputStream is = null;
        OutputStream os = null;
        File cacheDir = null;
        try
        {
            cacheDir = StorageUtil.getDiskCacheDir(mContext, "tmp");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The result of mkdirs is ignored; if the directory cannot be made, opening the output
        // stream fails and is reported as an error.
        if (cacheDir != null)
        {
            if (!cacheDir.exists())
            {
                cacheDir.mkdirs();
            }
        }
        try
        {
            // The same file name is used on every run, so a new download overwrites the previous
            // one.
            apkfile = cacheDir.getPath() + "/norvaren_tmp.apk";
            URL u = new URL(apkurl[0]);
            URLConnection connection = u.openConnection();
            connection.setConnectTimeout(10 * 1000);
            // This is -1 when the server sends no length, and then no progress is published.
            int fileSize = connection.getContentLength();
            is = new BufferedInputStream(connection.getInputStream());
            os = new FileOutputStream(apkfile);
            byte buffer[] = new byte[1024];
            int readsize = 0;
            long count = 0;
            // Cancellation is checked before each 1024-byte read, so a cancelled download stops
            // early and leaves a partial file behind.
            while (!isCancelled() && (readsize = is.read(buffer)) != -1)
            {
                count += readsize;
                if (fileSize > 0)
                {
                    // count is a long, so count * 100 cannot overflow; for example, 512000 of
                    // 1024000 bytes gives 50.
                    publishProgress((int) (count * 100 / fileSize));
                }
                os.write(buffer, 0, readsize);
            }
            os.flush();
        }
        catch (IOException e)
        {
            // The callback is posted to the UI thread because doInBackground runs on a worker
            // thread.
            hasExcetion = true;
            if (progressUpdateListener != null)
            {
                ((Activity) mContext).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressUpdateListener.onError("下载应用出现异常");
                    }
                });
            }
        }
        catch (Exception e)
        {
            hasExcetion = true;
            if (progressUpdateListener != null)
            {
                ((BaseActivity) mContext).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressUpdateListener.onError("下载应用出现异常");
                    }
                });
            }
            DevUtil.e("zhx", "exception download app " + e.getMessage());
        }
        finally
        {
            // Both streams are closed here on success and on failure alike; errors during close
            // are ignored.
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    // do nothing
                }
            }
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    // do nothing
                }
            }
        }
        // This path is handed to onPostExecute.
        return apkfile;
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        if (progressUpdateListener != null)
        {
            // values[0] is the percent computed in doInBackground.
            progressUpdateListener.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String apkfile)
    {
        if (!isCancelled())
        {
            if (progressUpdateListener != null)
            {
                // The finish callback fires after a failure too, before the error flag is checked.
                progressUpdateListener.onProgressUpdateFinish();
            }
            if (!hasExcetion)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(apkfile)), "application/vnd.android.package-archive");
                mContext.startActivity(intent);
                // The app is exited right after the installer is launched, so nothing should
                // follow this call.
                AppLoader.applicationContext.exitApp();
            }
        }
    }

    /**
     * Every callback from this task is delivered on the UI thread.
     */
    public interface OnProgressUpdateListener
    {
        void onError(String message);

        void onProgressUpdate(int progress);

        void onProgressUpdateFinish();
    }

}
