package cn.ixtato.common.net.retrofit;

/**
 * Receives the outcome of enqueue(): either a response or a failure.
 */
public interface Callback<T> {
    /**
     * Invoked for a received HTTP response.
     */
    void onResponse(Call<T> call, Response<T> response);

    /**
     * Invoked when the call fails.
     */
    void onFailure(Call<T> call, Throwable t);
}
