/*
 * Builds an SSL socket factory whose trust store is loaded from a bundled raw keystore resource,
 * using the platform's default keystore type and the class's fixed password.
 */
package cn.ixtato.common.user;

import android.content.Context;

import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLCustomSocketFactory extends SSLSocketFactory {
    private static final String TAG = "SSLCustomSocketFactory";

    private static final String KEY_PASS = "cntvapplication";

    public SSLCustomSocketFactory(KeyStore truststore) throws Throwable {
        super(truststore);
    }

    public static SSLSocketFactory getSocketFactory(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(
                    R.raw.certcntv);

            KeyStore keStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // 加载证书
            keStore.load(inputStream, KEY_PASS.toCharArray());

            return new SSLCustomSocketFactory(keStore);
        } catch (Throwable t) {
            // Any failure, from a missing resource to a wrong password, is logged and ends in a
            // null return that callers must handle.
            Logs.d(TAG, t.getMessage());
            t.printStackTrace();
        } finally {
            // The resource stream is closed whether or not loading succeeded, since the keystore
            // needs it only during load.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
