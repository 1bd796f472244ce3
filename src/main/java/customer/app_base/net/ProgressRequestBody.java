/*
 * Wraps another RequestBody to report upload progress. Content type and length come from the
 * wrapped body. writeTo sends its bytes through a CountingSink, which calls the ProgressListener
 * after every write with the bytes written so far and the total.
 */
package customer.app_base.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody
{

    protected RequestBody delegate;
    protected ProgressListener listener;
    protected CountingSink countingSink;
    public ProgressRequestBody(RequestBody delegate, ProgressListener listener)
    {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try
        {
            return delegate.contentLength();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // -1 is returned when the wrapped body's length throws, and the listener then receives -1
        // as the total.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // A new sink per writeTo call, so the count starts from zero each time the body is
        // written.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the buffer through CountingSink; without it the last
        // chunk would reach neither the real sink nor the listener.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // Runs on whatever thread writes the request body; contentLength() is asked again on
            // every write.
            listener.onProgress(bytesWritten, contentLength());
        }
    }


    public interface ProgressListener
    {
        /**
         * 输出上传数据情况
         */
        void onProgress(long writeLength, long total);
    }
}
