/*
 * Keeps a static deque of commands and a single daemon worker thread, started by the first
 * addTaskAtFirst, that takes and runs them one at a time. The queue and the worker are static, so
 * they do not depend on any Service instance.
 */
package cn.ixtato.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.ixtato.command.AbstractCommand;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 任务服务: runs queued commands one after another on a worker thread. A command added with
 * addTaskAtFirst runs before those already waiting.
 */
public class MainService extends Service {

    private static final LinkedBlockingDeque<AbstractCommand> sTasks = new LinkedBlockingDeque<AbstractCommand>();
    private static Thread sWorker;

    public static void addTaskAtFirst(AbstractCommand task) {
        // addFirst lets the newest command run next: if A and then B are added while a task runs,
        // B runs before A.
        sTasks.addFirst(task);
        startWorker();
    }

    /**
     * The synchronized null check ensures that only one worker is ever created.
     */
    private static synchronized void startWorker() {
        if (sWorker != null) {
            return;
        }
        sWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // takeFirst blocks until a command is available.
                        AbstractCommand task = sTasks.takeFirst();
                        task.run();
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "MainService");
        // As a daemon, the worker does not keep the process alive.
        sWorker.setDaemon(true);
        sWorker.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
