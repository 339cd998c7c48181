/*
 * Receiver that looks up the running tasks registered under a snapshot's id and hands the same
 * snapshot to each task's message handler, in list order. Snapshots whose id has no running task
 * are dropped.
 */
package cn.ixtato.downloader.message;

import cn.ixtato.downloader.BaseDownloadTask;
import cn.ixtato.downloader.FileDownloadList;

import java.util.List;

public class MessageSnapshotGate implements MessageSnapshotFlow.MessageReceiver {
    @Override
    public void receive(MessageSnapshot snapshot) {
        final List<BaseDownloadTask.IRunningTask> taskList = FileDownloadList.getImpl().
                getReceiveServiceTaskList(snapshot.getId());
        // An empty list means no one is listening for this id, so nothing is forwarded.
        if (taskList.size() > 0)
            transmitMessage(taskList, snapshot);
    }

    private boolean transmitMessage(final List<BaseDownloadTask.IRunningTask> taskList
            , final MessageSnapshot snapshot) {
        for (BaseDownloadTask.IRunningTask task : taskList) {
            task.getMessageHandler().update(snapshot);
        }
        return true;
    }
}
