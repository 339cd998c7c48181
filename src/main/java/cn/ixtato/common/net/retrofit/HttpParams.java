/*
 * Holds request parameters and headers in insertion-ordered maps and renders them in the shape a
 * request needs: an OkHttp Headers set, an encoded query appended to a url, or a POST body.
 * ApiConnection.requestCall reads headers first, then uses appendTo for GET or toBody for POST.
 * Putting a key again replaces its value but keeps its first position.
 */
package cn.ixtato.common.net.retrofit;

import java.io.File;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Request parameters and headers, kept in insertion order. Values are turned into strings when
 * the request is built; a File value makes a POST body multipart.
 */
public class HttpParams {
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public HttpParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HttpParams putHeaders(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Returns the field itself, so changes made through it show up in a request built afterwards.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    Headers headers() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null key or value are dropped here instead of being handed to
            // Headers.Builder.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Appends the parameters to url as an encoded query, after '&' when url already has a query.
     */
    String appendTo(String url) {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        if (url.endsWith("?") || url.endsWith("&")) {
            sep = 0;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sep != 0) {
                sb.append(sep);
            }
            // A null value is written as the text "null" through String.valueOf.
            sb.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
            sep = '&';
        }
        return sb.toString();
    }

    RequestBody toBody() {
        // A single File value anywhere switches the whole body to multipart/form-data; without one
        // an url-encoded form is sent.
        boolean multipart = false;
        for (Object value : params.values()) {
            if (value instanceof File) {
                multipart = true;
            }
        }
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // If encoding throws, for instance on a null key, the text is appended unencoded.
            return s;
        }
    }
}
