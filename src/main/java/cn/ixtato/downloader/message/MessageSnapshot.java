/*
 * Immutable event objects describing one download state each, one nested subclass per status. The
 * base class holds the id, reports zero for both byte counts and throws NoFieldException from
 * getThrowable; each subclass fixes getStatus and overrides only the getters for the data its
 * state carries. ConnectedMessageSnapshot and PausedSnapshot reuse the byte-count fields of
 * PendingMessageSnapshot and change only the status they report.
 */
package cn.ixtato.downloader.message;

import cn.ixtato.downloader.model.DownloadStatus;
import cn.ixtato.downloader.util.FileDownloadUtils;

public abstract class MessageSnapshot implements IMessageSnapshot {

    @Override
    public int getTotalBytes() {
        // Default for snapshots without a total: started and error snapshots read 0 here.
        return 0;
    }

    @Override
    public int getSofarBytes() {
        return 0;
    }

    @Override
    public Throwable getThrowable() {
        // Only ErrorMessageSnapshot overrides this, so calling it on any other snapshot throws
        // instead of returning null; check getStatus first.
        throw new NoFieldException("getThrowable", this);
    }

    public static class NoFieldException extends IllegalStateException {

        NoFieldException(final String methodName, final MessageSnapshot snapshot) {
            // The message carries the method name, id, status and concrete class, so the failing
            // snapshot can be identified from the exception alone.
            super(FileDownloadUtils.formatString(
                    "There isn't a field for '%s' in this message %s %d %s", methodName
                    , snapshot.getId(), snapshot.getStatus(), snapshot.getClass().getName()));
        }

    }

    private final String id;

    public MessageSnapshot(final String id) {
        this.id = id;
    }
    @Override
    public String getId() {
        return this.id;
    }

    public static class PendingMessageSnapshot extends MessageSnapshot {
        private final int sofarBytes;
        private final int totalBytes;

        /**
         * Connected and paused snapshots extend this class and can be passed here too, but the
         * copy always reports PENDING.
         */
        PendingMessageSnapshot(final PendingMessageSnapshot snapshot) {
            this(snapshot.getId(), snapshot.getSofarBytes(), snapshot.getTotalBytes());
        }

        PendingMessageSnapshot(final String id, final int soFarBytes, final int totalBytes) {
            super(id);
            this.sofarBytes = soFarBytes;
            this.totalBytes = totalBytes;
        }

        @Override
        public int getStatus() {
            return DownloadStatus.PENDING;
        }

        @Override
        public int getSofarBytes() {
            return this.sofarBytes;
        }

        @Override
        public int getTotalBytes() {
            return totalBytes;
        }
    }

    /**
     * Carries only the error; both byte counts read 0 from the base class.
     */
    public static class ErrorMessageSnapshot extends MessageSnapshot {

        private Throwable throwable;

        ErrorMessageSnapshot(final String id, final Throwable throwable) {
            super(id);
            this.throwable = throwable;
        }

        @Override
        public Throwable getThrowable() {
            return this.throwable;
        }

        @Override
        public int getStatus() {
            return DownloadStatus.ERROR;
        }
    }

    /**
     * Only the total is kept, so getSofarBytes on a completed snapshot returns 0 rather than the
     * total.
     */
    public static class CompletedSnapshot extends MessageSnapshot {

        private final int totalBytes;

        CompletedSnapshot(final String id, final int totalBytes) {
            super(id);
            this.totalBytes = totalBytes;
        }

        @Override
        public int getTotalBytes() {
            return totalBytes;
        }

        @Override
        public int getStatus() {
            return DownloadStatus.COMPLETED;
        }
    }

    public static class ProgressMessageSnapshot extends MessageSnapshot {

        ProgressMessageSnapshot(final String id, final int soFarBytes, final int totalBytes) {
            super(id);
            this.sofarBytes = soFarBytes;
            this.totalBytes = totalBytes;
        }

        @Override
        public int getStatus() {
            return DownloadStatus.DOWNLOADING;
        }

        private final int sofarBytes;
        private final int totalBytes;

        @Override
        public int getSofarBytes() {
            return this.sofarBytes;
        }

        @Override
        public int getTotalBytes() {
            return totalBytes;
        }

    }

    /**
     * Reuses the pending snapshot's byte counts and differs only in the status it reports.
     */
    public static class ConnectedMessageSnapshot extends PendingMessageSnapshot {

        ConnectedMessageSnapshot(final String id, final int soFarBytes, final int totalBytes) {
            super(id, soFarBytes, totalBytes);
        }

        @Override
        public int getStatus() {
            return DownloadStatus.CONNECTED;
        }

    }

    /**
     * Carries no data beyond the id: both byte counts read 0 and getThrowable throws.
     */
    public static class StartedMessageSnapshot extends MessageSnapshot {

        StartedMessageSnapshot(final String id) {
            super(id);
        }

        @Override
        public int getStatus() {
            return DownloadStatus.STARTED;
        }

    }

    public static class PausedSnapshot extends PendingMessageSnapshot {

        PausedSnapshot(final String id, final int soFarBytes, final int totalBytes) {
            super(id, soFarBytes, totalBytes);
        }

        @Override
        public int getStatus() {
            return DownloadStatus.PAUSED;
        }

    }
}
