/*
 * Runs queued tasks one after another on the main thread. enqueue adds a task and, when the queue
 * is idle, posts a message; the handler attaches a finish listener to the task at the head and
 * starts it, and that listener's over posts the next message. A message that finds the queue empty
 * marks it idle again.
 */
package cn.ixtato.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.util.Util;

import java.util.LinkedList;

class QueuesHandler implements IQueuesHandler{

    static final int WHAT_SERIAL_NEXT = 1;

    private boolean mStarted;

    private LinkedList<BaseDownloadTask.IRunningTask> mList;

    private Handler mHandler;

    private SerialFinishListener mSerialFinishListener;

    public QueuesHandler() {
        this.mList = new LinkedList<>();
        this.mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_SERIAL_NEXT) {
                    final BaseDownloadTask.IRunningTask stackTopTask = mList.peek();
                    // Nothing left to run, so the queue goes idle and the next enqueue posts a new
                    // message.
                    if (stackTopTask == null) {
                        mStarted = false;
                    } else {
                        stackTopTask.getOrigin().addFinishListener(mSerialFinishListener);
                        stackTopTask.startTaskByQueue();
                    }

                }
            }
        };
        this.mSerialFinishListener = new SerialFinishListener();
    }

    /**
     * Start processing the queue if it is not started yet. Must be called on the main thread.
     */
    private void start() {
        // enqueue calls this, so enqueue must also be called on the main thread.
        Util.assertMainThread();

        if (!mStarted) {
            goNext();
            // Setting this after goNext still comes before the handler runs, because the message
            // is only posted here and handled later on the main thread.
            mStarted = true;
        }
    }

    @Override
    public boolean enqueue(BaseDownloadTask.IRunningTask task) {
        synchronized (mList) {
            mList.add(task);
            start();
            return  true;
        }
    }

    @Override
    public void dequeue(BaseDownloadTask.IRunningTask task) {
        synchronized (mList) {
            mList.remove(task);
        }
    }

    private void goNext() {
        mHandler.obtainMessage(WHAT_SERIAL_NEXT).sendToTarget();
    }

    class SerialFinishListener implements BaseDownloadTask.FinishListener {

        @Override
        public void over(BaseDownloadTask task) {
            goNext();
        }
    }
}
