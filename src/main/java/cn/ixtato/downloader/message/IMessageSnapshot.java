/*
 * Read-only view of one download status event: id, status, byte counts, error.
 */
package cn.ixtato.downloader.message;

interface IMessageSnapshot {
    String getId();

    int getStatus();

    int getTotalBytes();

    int getSofarBytes();

    Throwable getThrowable();
}
