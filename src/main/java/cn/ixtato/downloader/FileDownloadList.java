/*
 * Keeps the process-wide registry of download tasks and the listeners that apply to all of them.
 * Creating the single instance, on the first getImpl call, points MessageSnapshotFlow at a new
 * MessageSnapshotGate. mList is the lock for both the task list and the listener set. So a
 * listener added through addListener is attached to every task already listed and to each task
 * added later. remove drops a task, takes it out of the serial queue and reports an error or a
 * pause. The downloading queries skip tasks that are over, while getTask and copy do not.
 */
package cn.ixtato.downloader;

import cn.ixtato.downloader.message.MessageSnapshot;
import cn.ixtato.downloader.message.MessageSnapshotFlow;
import cn.ixtato.downloader.message.MessageSnapshotGate;
import cn.ixtato.downloader.model.DownloadStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 所有已登记的任务。下载服务发来的快照经 {@link MessageSnapshotGate} 按 id 交给这里未结束的任务;
 * 经 {@link FileDownloader#addListener(FileDownloadListener)} 加的监听对每个任务都有效。
 */
public class FileDownloadList {

    /**
     * Guarded by its own monitor; mListeners is likewise only read or changed while this lock is
     * held.
     */
    private final ArrayList<BaseDownloadTask.IRunningTask> mList = new ArrayList<>();
    private final Set<FileDownloadListener> mListeners = new HashSet<>();

    private FileDownloadList() {
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /**
     * Holder idiom: class initialization builds the instance, and with it the receiver wiring,
     * once and only on first access.
     */
    private static final class HolderClass {
        private static final FileDownloadList INSTANCE = new FileDownloadList();
    }

    public static FileDownloadList getImpl() {
        return HolderClass.INSTANCE;
    }

    public boolean isEmpty() {
        synchronized (mList) {
            return mList.isEmpty();
        }
    }

    /**
     * 同一 id 的任务只登记一次。
     */
    public void add(BaseDownloadTask.IRunningTask task) {
        synchronized (mList) {
            // A task already in the list gets no second entry and no repeat of the global
            // listeners.
            if (!mList.contains(task)) {
                // Global listeners are attached before the task is added, so any lookup through
                // mList finds the task with them already in place.
                for (FileDownloadListener listener : mListeners) {
                    task.getOrigin().addListener(listener);
                }
                mList.add(task);
            }
        }
    }

    /**
     * 任务因出错、暂停或完成而移除;同时移出串行队列。出错和暂停在这里通知,完成由调用者通知。
     */
    public boolean remove(BaseDownloadTask.IRunningTask task, MessageSnapshot snapshot) {
        boolean removed;
        synchronized (mList) {
            // Only the removal holds the lock; dequeue and the notifications run after it is
            // released.
            removed = mList.remove(task);
        }
        // A second remove of the same task returns false and sends nothing, so an error or a pause
        // is reported at most once per registration.
        if (removed) {
            FileDownloader.getImpl().dequeue(task);
            final IFileDownloadMessenger messenger = task.getMessageHandler().getMessenger();
            // Any other status, completion included, falls through with no notification here.
            switch (snapshot.getStatus()) {
                case DownloadStatus.ERROR:
                    messenger.notifyError(snapshot);
                    break;
                case DownloadStatus.PAUSED:
                    messenger.notifyPaused(snapshot);
                    break;
            }
        }
        return removed;
    }

    /**
     * Returns the matching task's origin whether or not it is over; returns null when no task
     * matches.
     */
    public BaseDownloadTask getTask(String id) {
        synchronized (mList) {
            for (BaseDownloadTask.IRunningTask task : mList) {
                if (task.is(id)) {
                    return task.getOrigin();
                }
            }
        }
        return null;
    }

    /**
     * 未结束的、指定 id 的任务。
     */
    public BaseDownloadTask.IRunningTask getDownloadingTask(String id) {
        List<BaseDownloadTask.IRunningTask> list = getReceiveServiceTaskList(id);
        // The first unfinished match in registration order, or null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<BaseDownloadTask.IRunningTask> getDownloadingList() {
        return getReceiveServiceTaskList(null);
    }

    /**
     * 未结束的任务;id 为 null 时不限 id。
     */
    public List<BaseDownloadTask.IRunningTask> getReceiveServiceTaskList(String id) {
        // Builds a fresh list under the lock, so callers can iterate it without holding mList.
        List<BaseDownloadTask.IRunningTask> list = new ArrayList<>();
        synchronized (mList) {
            for (BaseDownloadTask.IRunningTask task : mList) {
                if ((id == null || task.is(id)) && !task.isOver()) {
                    list.add(task);
                }
            }
        }
        return list;
    }

    public BaseDownloadTask.IRunningTask[] copy() {
        synchronized (mList) {
            // Array snapshot of all registered tasks, finished ones included.
            return mList.toArray(new BaseDownloadTask.IRunningTask[mList.size()]);
        }
    }

    public void addListener(FileDownloadListener listener) {
        synchronized (mList) {
            // The listener joins the set used by later add calls and is attached to every task
            // already registered.
            mListeners.add(listener);
            for (BaseDownloadTask.IRunningTask task : mList) {
                task.getOrigin().addListener(listener);
            }
        }
    }

    public void removeListener(FileDownloadListener listener) {
        synchronized (mList) {
            // Detached from the set and from every task still listed; tasks removed earlier keep
            // the listener.
            mListeners.remove(listener);
            for (BaseDownloadTask.IRunningTask task : mList) {
                task.getOrigin().removeListener(listener);
            }
        }
    }
}
