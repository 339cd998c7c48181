/*
 * Holds one video ad built from a JSON string: the media url, the duration, the click-through
 * address and a list of PathUrl report entries. convertFromJsonObject is the only builder here. It
 * copies each top-level field only when it is present and non-empty, keeps only event entries that
 * have both a url and a time, and returns null for empty input or any JSONException.
 */
package cn.ixtato.domain.bean.vod.player;

import android.text.TextUtils;

import cn.ixtato.domain.bean.BaseBean;
import cn.ixtato.domain.bean.PathUrl;
import cn.ixtato.utils.Logs;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 视频广告bean
 */
@NBSInstrumented
public class VideoAdCallBean extends BaseBean {

    /**
     * Null when the JSON has no usable "events" key. It can be an empty list when "events" exists
     * but no entry has both url and time.
     */
    private           List<PathUrl> pathUrls;// 上报地址url
    private           String        url;// 视频链接地址
    private           String        duration;//广告时间长度
    private           String        click; //广告点击跳转地址

    public List<PathUrl> getPathUrls() {
        return pathUrls;
    }

    public void setPathUrls(final List<PathUrl> pathUrls) {
        this.pathUrls = pathUrls;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(final String duration) {
        this.duration = duration;
    }

    public String getClick() {
        return click;
    }

    public void setClick(final String click) {
        this.click = click;
    }

    /**
     * Returns null for null or empty input. Other exceptions thrown by the JSON library, apart
     * from JSONException, propagate to the caller through the throws clause.
     */
    public static VideoAdCallBean convertFromJsonObject(String httpResult) throws Exception {

        Logs.e("jsx=VideoAdCallBean", "开始转换数据" + httpResult);
        if (TextUtils.isEmpty(httpResult)) {
            return null;
        }
        VideoAdCallBean jsonResult = new VideoAdCallBean();
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(httpResult);
            if ("".equals(json)) {
                return null;
            }
            // The negated OR chain sets a field only when the key exists, its value is non-null
            // and its string form is not empty. Because of short-circuiting, get is only reached
            // after has succeeds.
            if (!((!json.has("url")) || (json.get("url") == null) || ("".equals(json.getString("url"))))) {
                jsonResult.setUrl(json.getString("url"));
            }
            if (!((!json.has("duration")) || (json.get("duration") == null) || ("".equals(json.getString
                    ("duration"))))) {
                jsonResult.setDuration(json.getString("duration"));
            }
            if (!((!json.has("click")) || (json.get("click") == null) || ("".equals(json.getString("click"))))) {
                jsonResult.setClick((json.getString("click")));
            }
            if (!((!json.has("events")) || (json.get("events") == null) || ("".equals(json.getString("events"))))) {
                // getJSONArray throws JSONException when "events" is not an array, and the catch
                // below then discards the whole object.
                JSONArray datas = json.getJSONArray("events");
                List<PathUrl> urls = new ArrayList<>();
                if ((datas != null) && (datas.length() > 0)) {
                    for (int i = 0; i < datas.length(); i++) {
                        PathUrl pathUrl = new PathUrl();
                        JSONObject jsonPathUrl = datas.getJSONObject(i);
                        if (!((!jsonPathUrl.has("url")) || (jsonPathUrl.get("url") == null) || ("".equals
                                (jsonPathUrl.getString("url"))))) {
                            pathUrl.setUrl(jsonPathUrl.getString("url"));
                            // An entry with a url but no usable time is dropped entirely, not
                            // added with an empty title.
                            if (!((!jsonPathUrl.has("time")) || (jsonPathUrl.get("time") == null) || ("".equals
                                    (jsonPathUrl.getString("time"))))) {
                                // The event's "time" value is stored in PathUrl's title field.
                                pathUrl.setTitle(jsonPathUrl.getString("time"));
                                urls.add(pathUrl);
                            }
                        }
                    }
                }
                jsonResult.setPathUrls(urls);
            }

        } catch (JSONException e) {
            // The partly filled object is thrown away, so a single malformed event makes the whole
            // parse return null.
            jsonResult = null;
        }
        return jsonResult;
    }
}
