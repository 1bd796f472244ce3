/*
 * Download callback that streams an OkHttp response body into fileName under directory, creating
 * the directory if missing. The body is copied in 2048-byte chunks. After every chunk, a
 * ProgressTask carrying the running byte count and the body's content length is posted to
 * AppGlobals.mainHandler, so onProgress runs on that handler's thread.
 */
package customer.app_base.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import customer.app_base.AppGlobals;
import okhttp3.Response;

/**
 * @class describe 文件下载
 */
public abstract class FileDownloadCallback extends ApiCallback
{
    private String directory, fileName;

    public FileDownloadCallback(String directory, String fileName)
    {
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onResponse(Response response) throws Exception
    {
        saveResponse(response);
    }

    private void saveResponse(Response resp) throws IOException
    {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try
        {
            is = resp.body().byteStream();
            final long total = resp.body().contentLength();
            long sum = 0;
            File dir = new File(directory);
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(dir, fileName);
            // A FileOutputStream opened without append truncates any existing file of that name.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1)
            {
                sum += len;
                fos.write(buf, 0, len);
                final long finalSum = sum;
                AppGlobals.mainHandler.post(new ProgressTask(this, finalSum, total));
            }
            fos.flush();
        } finally
        {
            // The body is closed first, even when the copy throws; the two streams are closed
            // after it.
            resp.body().close();
            if (is != null) is.close();
            if (fos != null) fos.close();
        }
    }
}
