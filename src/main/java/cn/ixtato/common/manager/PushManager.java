/*
 * Turns a raw push payload into an activity launch. dispatchMessage parses the JSON, reports the
 * click through UTrack, and reads the id, url and alert title from the custom JSON into a
 * PushEvent. dispatchEvent then starts the Intent from getIntent, whose target class comes from
 * PushEvent.getTarget and whose extras depend on the type. A parsing failure is printed and
 * launches nothing.
 */
package cn.ixtato.common.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.zongyichunwan.R;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushManager {

    private static PushManager sInstance;

    private Context mContext;

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static PushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushManager(context);
        }
        return sInstance;
    }

    private PushManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 将收到的消息分发给对应的事件
     */
    public void dispatchMessage(String content) {
        try {
            JSONObject msgJson = new JSONObject(content);
            UMessage msg = new UMessage(msgJson);
            // The click is tracked before the custom payload is read, so it is reported even when
            // the rest of the message fails to parse.
            UTrack.getInstance(mContext).trackMsgClick(msg);
            String msgs = msg.custom;
            // The custom field must itself be JSON holding an "aps" object with "alert" and a
            // top-level "url"; a missing one throws and the outer catch drops the message.
            JSONObject object = new JSONObject(msgs);
            JSONObject aps = object.getJSONObject("aps");
            int id = 0;
            // A missing or non-numeric id becomes 0, which falls to the default branches:
            // MainActivity with only the "type" extra. For example, "id":"3" gives type 3 and a
            // single-video launch.
            try {
                id = Integer.parseInt(object.getString("id"));
            } catch (Exception e) {
                id = 0;
            }
            String url = object.getString("url");//推送网址
            String title = aps.getString("alert");
            if (title == null) {
                title = "综艺春晚";
            }
            PushEvent pushEvent = new PushEvent(id, url, title);
            dispatchEvent(pushEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchEvent(PushEvent event) {
        // getIntent runs twice, so the started Intent is the second one, and its side effects,
        // such as setting Variables.isDan for type 3, also happen twice.
        if (getIntent(event) != null) {
            mContext.startActivity(getIntent(event));
        }
    }

    private Intent getIntent(PushEvent event) {
        Intent intent = new Intent(mContext, event.getTarget());
        Bundle bundle = new Bundle();

        switch (event.getType()) {
            case 1:// vod 点播
                // For types 1 and 3 the url field carries the set or programme id, not an address.
                bundle.putString("vsetid", event.getUrl());
                bundle.putInt("category", 2);
                bundle.putString("title", event.getTitle());
                bundle.putString("cid", "");
                bundle.putString("vsetType", "");
                bundle.putString("columnSo", "");
                bundle.putString("vsetPageid", "");
                bundle.putString("wch", event.getTitle());
                bundle.putString("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                bundle.putString("adid", "");
                bundle.putString("vtype", "");
                bundle.putString("hotUrl", "");
                bundle.putString("erjiTitle", event.getTitle());
                bundle.putBoolean("singleVideo", false);
                intent.putExtra("isNotify", "pushvod");
                break;
            case 2://直播
                // The live item is built from the channel id alone; the id also serves as the
                // title, and the stream, audio and share addresses are formed by appending it to
                // fixed prefixes.
                LiveHomeCategory.DataEntity.ItemsEntity bean = new LiveHomeCategory.DataEntity.ItemsEntity();
                bean.setChannelId(event.getUrl());
                bean.setP2pUrl("pa://cctv_p2p_hd" + event.getUrl());
                bean.setAudioUrl("pa://cctv_p2p_hd" + event.getUrl());
                bean.setShareUrl("http://tv.ixtato.cn/live/" + event.getUrl() + "/");
                bean.setTitle(event.getUrl());
                intent.putExtra("liveBean", bean);
                intent.putExtra("isNotify", "pushlive");
                break;
            case 3:// 单条视频
                bundle.putString("pid", event.getUrl());
                bundle.putInt("category", 2);
                bundle.putBoolean("singleVideo", true);
                bundle.putString("title", event.getTitle());
                // Global flag set before the launch; nothing here clears it afterwards.
                Variables.isDan = true;
                intent.putExtra("isNotify", "pushvodsingle");
                break;
            case 4://tw
                intent.putExtra("mPath", event.getUrl());
                intent.putExtra("mTitle", event.getTitle());
                intent.putExtra("isNotify", "pushtw");
                break;
            case 5:
                // The url code selects a tab, written both as a direct extra and in the bundle;
                // codes "1", "3", "9" and "10" add nothing beyond url and title.
                if ("2".equals(event.getUrl())) {
                    intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                    bundle.putString("url", AppContext.getBasePath().get("all_lm_news"));
                } else if ("4".equals(event.getUrl())) {
                    intent.putExtra("position", "1");
                    bundle.putString("position", "1");
                } else if ("5".equals(event.getUrl())) {
                    intent.putExtra("position", "3");
                    bundle.putString("position", "3");
                } else if ("6".equals(event.getUrl())) {
                    intent.putExtra("position2", "0");
                    bundle.putString("position2", "0");
                } else if ("7".equals(event.getUrl())) {
                    intent.putExtra("position2", "1");
                    bundle.putString("position2", "1");
                } else if ("8".equals(event.getUrl())) {
                    intent.putExtra("position2", "2");
                    bundle.putString("position2", "2");
                } else if ("11".equals(event.getUrl())) {
                    intent.putExtra("position", "2");
                    bundle.putString("position", "2");
                }
                bundle.putString("url", event.getUrl());
                bundle.putString("title", event.getTitle());
                bundle.putString("isNotify", "pushzt");
                intent.putExtras(bundle);
                break;
            case 6:
                intent.putExtra("id", event.getUrl());
                intent.putExtra("title", event.getTitle());
                // Types 6 and 4 share the "pushtw" marker, and 9 and 11 share "pushydsc", so a
                // receiver needing the exact kind must read the "type" extra.
                intent.putExtra("isNotify", "pushtw");
                break;
            case 7://推荐
                intent.putExtra("id", event.getUrl());
                intent.putExtra("title", event.getTitle());
                intent.putExtra("isNotify", "pushtj");
                break;
            case 8:
                intent.putExtra("detailUrl", event.getUrl());
                intent.putExtra("isNotify", "pushydzb");
                break;
            case 9:
                intent.putExtra("detailUrl", event.getUrl());
                intent.putExtra("isNotify", "pushydsc");
                break;
            case 10:
                intent.putExtra("url", event.getUrl());
                intent.putExtra("title", event.getTitle());
                intent.putExtra("isNotify", "pushty");
                break;
            case 11:
                intent.putExtra("url", event.getUrl());
                intent.putExtra("isNotify", "pushydsc");
                break;
            case 12:
                intent.putExtra("url", event.getUrl());
                break;
            default:
                break;
        }

        // The bundle is merged after the switch; for types that only call intent.putExtra it is
        // empty and adds nothing.
        intent.putExtras(bundle);
        intent.putExtra("type", event.getType());
        // NEW_TASK is needed to launch from the application context; setFlags replaces any flags
        // already on the Intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
