package cn.ixtato.downloader.model;

/**
 * The order of these values matters: isOver compares them numerically.
 */
public class DownloadStatus {

    public static final int STARTED = -5;
    /**
     * Status value: {@code -4}.
     * <p>
     * The downloading connected to file.
     */
    public static final int CONNECTED = -4;
    /**
     * Status value: {@code -3}.
     * <p>
     * The {@link FileDownloadTask} is downloading data from network.
     **/
    public static final int DOWNLOADING = -3;
    /**
     * Status value: {@code -2}.
     */
    public static final int PENDING = -2;

    /**
     * Status value: {@code -1}.
     * <p>
     * The download of {@link FileDownloadTask} has been paused.
     */
    public static final int PAUSED = -1;

    public static final int NOT_COMPLETE = 0;

    public static final int COMPLETED = 1;

    public static final int ERROR = 2;

    /**
     * Status value: {@code 0x03}.
     * <p>
     * It can not find the status of the task in the Database.
     */
    public static final byte INVALID_STATUS = 3;

    /**
     * True for PAUSED (-1), NOT_COMPLETE (0), COMPLETED (1), ERROR (2) and INVALID_STATUS (3).
     * False for STARTED, CONNECTED, DOWNLOADING and PENDING, which are all below -1.
     */
    public static boolean isOver(final int status) {
        return status >= PAUSED;
    }
}
