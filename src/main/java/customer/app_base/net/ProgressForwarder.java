/*
 * Passes upload progress from ProgressRequestBody on to the builder, which posts it through
 * mainHandler.
 */
package customer.app_base.net;

class ProgressForwarder implements ProgressRequestBody.ProgressListener {

    final RequestBuilder builder;

    ProgressForwarder(RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onProgress(long done, long total) {
        builder.notifyProgress(done, total);
    }
}
