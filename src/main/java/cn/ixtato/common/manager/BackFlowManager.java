/*
 * Turns an incoming deep-link Uri into a screen launch. A lazily created singleton keeps the
 * application context, and dispatchMessage reads the Uri's query parameters. With no vtype it
 * opens VodPlayActivity for a guid, either as a single video or within a set. With a vtype it
 * joins a configured base path and itemid into a detail URL and passes it to Navigator or
 * TransferStation.
 */
package cn.ixtato.common.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.navigation.Navigator;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.zongyichunwan.R;

import com.ralrobex.good.roundimage.TransferStation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BackFlowManager {

    private static BackFlowManager sInstance;

    private Context mContext;

    private BackFlowManager(Context context) {
        // Only the application context is held, which is why the launch below needs
        // FLAG_ACTIVITY_NEW_TASK.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context decides mContext; contexts passed on later calls are ignored.
     */
    public static BackFlowManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BackFlowManager(context);
        }
        return sInstance;
    }


    /**
     * 将收到的消息分发给对应的事件
     */
    public void dispatchMessage(Uri data) {
        // A null Uri does nothing.
        if (data != null) {
            Logs.e("回流", "data = " + data.toString());
            String vtype = data.getQueryParameter("vtype");
            // An empty or absent vtype selects on-demand playback; any non-empty vtype takes the
            // detail-URL branch.
            if (TextUtils.isEmpty(vtype)) {
                String vsid = data.getQueryParameter("vsid");
                String guid = data.getQueryParameter("guid");
                String title = data.getQueryParameter("title");
                // If decoding throws, title keeps its raw encoded value because the assignment
                // never runs; an absent title becomes an empty string.
                try {
                    if (!TextUtils.isEmpty(title)) {
                        title = URLDecoder.decode(title, "UTF-8");
                    } else {
                        title = "";
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Without a guid nothing is launched.
                if (!TextUtils.isEmpty(guid)) {
                    Intent intent = new Intent(mContext, VodPlayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", guid);
                    // A missing vsid or the literal "undefined" opens guid as a standalone video
                    // showing the decoded title; otherwise guid opens inside set vsid with a blank
                    // title.
                    if (TextUtils.isEmpty(vsid) || vsid.equals("undefined")) {
                        bundle.putBoolean("singleVideo", true);
                        bundle.putString("title", title);
                    } else {
                        bundle.putString("vsetid", vsid);
                        bundle.putBoolean("singleVideo", false);
                        bundle.putString("title", "");
                    }
                    bundle.putInt("category", 2);
                    bundle.putString("cid", "");
                    bundle.putString("vsetType", "");
                    bundle.putString("columnSo", "");
                    bundle.putString("vsetPageid", "");
                    bundle.putString("wch", "");
                    bundle.putString("yijiTitle", mContext.getResources().getString(R.string.vod_title));
                    bundle.putString("adid", "");
                    bundle.putString("vtype", "");
                    bundle.putString("hotUrl", "");
                    bundle.putString("erjiTitle", "");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            } else {
                String itemid = data.getQueryParameter("itemid");
                if (itemid == null)
                    itemid = "";
                // The in-memory base path map is tried first, with the copy saved in shared
                // preferences as fallback.
                String path = AppContext.getBasePath().get("mlive_getLiveInfo_url");

                if (TextUtils.isEmpty(path)) {
                    path = SharedPrefUtils.getInstance(mContext).getString("mlive_getLiveInfo_url");
                }
                // For example, base path P and itemid 42 give P42.
                String detailUrl = path + itemid;
                // vtype 16 or 17 opens the interaction page and 18 the TransferStation page; any
                // other value launches nothing.
                if ("16".equals(vtype) || "17".equals(vtype)) {
                    Navigator.navigateToInteraction(mContext, detailUrl, true);
                }

                if ("18".equals(vtype)) {
                    TransferStation.getInstance().navigateToWatchChatPlace(mContext, detailUrl, true);
                }
            }
        }
    }
}
