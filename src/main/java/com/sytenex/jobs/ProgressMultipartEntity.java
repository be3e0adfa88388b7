/*
 * Wraps a multipart request body so that a listener is told the running total of bytes while the
 * body is being written out.
 */
package com.sytenex.jobs;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public ProgressMultipartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // Each serialisation gets a new counter, so the total starts from zero on every write.
        super.writeTo(new CountingOutputStream(outstream, this.listener));
    }

    public static interface ProgressListener {
        void onProgress(long transferred);
    }

    /**
     * Writes go straight to the wrapped stream instead of through the inherited buffer, so each
     * total counts bytes already passed on.
     */
    public static class CountingOutputStream extends BufferedOutputStream {

        private final ProgressListener listener;
        private long transferred;

        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }


        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            this.transferred += 1;
            // The listener is called after every write, so it must not be null. For example,
            // writes of 4096 and then 100 bytes report 4096 and then 4196.
            this.listener.onProgress(this.transferred);
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            this.transferred += length;
            this.listener.onProgress(this.transferred);
        }

    }

}
