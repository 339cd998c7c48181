/*
 * Builds snapshots for status events. take maps a status code plus the stored model to the
 * matching snapshot type, while the catch methods build paused, pending and started snapshots
 * straight from a task's current values.
 */
package cn.ixtato.downloader.message;

import cn.ixtato.downloader.BaseDownloadTask;
import cn.ixtato.downloader.model.DownloadStatus;
import cn.ixtato.downloader.model.FileDownloadModel;

public class MessageSnapshotTaker {
        /**
         * Only the ERROR case uses throwable; every other status ignores it. PAUSED, NOT_COMPLETE
         * and any unmatched code reach the default branch and return null, which is why
         * FileDownloadRunnable filters PAUSED out before calling here.
         */
        public static MessageSnapshot take(final int status, final FileDownloadModel model,
            final Throwable throwable) {
        MessageSnapshot snapshot;
        // The id is read before the switch, so a null model fails even for a status that would
        // return null.
        final String id = model.getId();
        switch (status) {
            case DownloadStatus.PENDING:
                snapshot = new MessageSnapshot.PendingMessageSnapshot(id, model.getSoFar(), model.getTotal());
                break;
            case DownloadStatus.STARTED:
                snapshot = new MessageSnapshot.StartedMessageSnapshot(id);
                break;
            case DownloadStatus.CONNECTED:
                snapshot = new MessageSnapshot.ConnectedMessageSnapshot(id, model.getSoFar(), model.getTotal());
                break;
            case DownloadStatus.DOWNLOADING:
                snapshot = new MessageSnapshot.ProgressMessageSnapshot(id, model.getSoFar(), model.getTotal());
                break;
            case DownloadStatus.ERROR:
                snapshot = new MessageSnapshot.ErrorMessageSnapshot(id, throwable);
                break;
            case DownloadStatus.COMPLETED:
                // Only the total is passed; a completed snapshot reports 0 bytes so far.
                snapshot = new MessageSnapshot.CompletedSnapshot(id, model.getTotal());
                break;
            default:
                snapshot = null;
                break;
    }
         return snapshot;
    }

    /**
     * take has no PAUSED case, so this is the one method here that produces a paused snapshot.
     */
    public static MessageSnapshot catchPause(final BaseDownloadTask task){
        return new MessageSnapshot.PausedSnapshot(task.getId(), task.getSoFar(), task.getTotal());
    }
    
    public static MessageSnapshot catchPending(final BaseDownloadTask task){
        return new MessageSnapshot.PendingMessageSnapshot(task.getId(), task.getSoFar(), task.getTotal());
    }

    public static MessageSnapshot catchStarted(final BaseDownloadTask task){
        return new MessageSnapshot.StartedMessageSnapshot(task.getId());
    }
    
}
