/*
 * Declares the task controller with two nested roles. IStarter's start is run by
 * FileDownloadTaskLauncher on its worker thread. IMessageHandler takes snapshots through update
 * and exposes the messenger that FileDownloadList notifies.
 */
package cn.ixtato.downloader;

import cn.ixtato.downloader.message.MessageSnapshot;

/**
 * 一个下载任务的控制者:启动、暂停、查询进度和状态。
 */
public interface ITaskHunter {

    /**
     * 标记开始并交给 {@link FileDownloadTaskLauncher} 执行。
     */
    void launch();

    void pause();

    int getTotal();

    int getSofar();

    int getStatus();

    /**
     * 把任务存入下载服务的数据库。
     */
    void insert();

    /**
     * 真正向下载服务发起下载。
     */
    interface IStarter {
        void start();
    }

    /**
     * 接收下载服务发来的状态快照。
     */
    interface IMessageHandler {
        IFileDownloadMessenger getMessenger();

        void update(MessageSnapshot snapshot);
    }
}
