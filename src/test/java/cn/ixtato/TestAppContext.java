package cn.ixtato;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.reflect.Method;

import cn.ixtato.downloader.services.VideoDownloadService;

/**
 * The app under Robolectric, which uses this class in place of the manifest's AppContext. Robolectric answers a
 * bindService with no binder unless told one; Android would create the app's own download service and hand its
 * binder to the connection, so this does that for VideoDownloadService and leaves the rest to AppContext.
 */
public class TestAppContext extends AppContext {

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (intent.getComponent() != null && VideoDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
            try {
                VideoDownloadService service = new VideoDownloadService();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, this);
                service.onCreate();
                IBinder binder = service.onBind(intent);
                shadowOf(this).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return super.bindService(intent, connection, flags);
    }
}
