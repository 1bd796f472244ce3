/*
 * Runnable posted by FileDownloadCallback so onProgress runs on the main handler, reporting the
 * downloaded fraction; for example, 512 of 2048 bytes gives 0.25.
 */
package customer.app_base.net;

class ProgressTask implements Runnable
{
    final FileDownloadCallback owner;
    final long bytesDone, totalBytes;

    ProgressTask(FileDownloadCallback owner, long bytesDone, long totalBytes)
    {
        this.owner = owner;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run()
    {
        owner.onProgress(bytesDone * 1.0f / totalBytes, totalBytes);
    }
}
