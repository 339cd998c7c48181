package cn.ixtato.downloader;

/**
 *
 * 网络任务
 */

public interface BaseNetTask {
    /**
     * Network state check for a net task.
     */
    interface IStateTask {

        /**
         * 检查网络状态
         *
         * @return
         */
        boolean checkState();


    }

    /**
     * Progress is reported in int bytes, so sizes beyond Integer.MAX_VALUE cannot be expressed.
     */
    interface IMessageTask {

        /**
         * 连接
         */
        void onConnected();

        /**
         * 进行中
         *
         * @param sofarBytes
         * @param totalBytes
         */
        void onProgress(int sofarBytes, int totalBytes);


        /**
         * 出错的情况
         *
         * @param e
         */
        void onError(Throwable e);

        /**
         * 完成
         */
        void onCompleted();


    }
}
