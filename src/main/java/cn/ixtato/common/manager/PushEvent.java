/*
 * Carries one parsed push message (type code, url payload and title) and maps it to the activity
 * class that should open it. PushManager builds the event and asks getTarget for the class when
 * creating its Intent. The type decides the screen, and for type 5 the url string is itself a
 * sub-code.
 */
package cn.ixtato.common.manager;

import cn.ixtato.common.library.base.BaseAppManager;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.activity.SplashActivity;
import cn.ixtato.ui.detailspage.chunwanreview.activity.ChunWanReviewActivity;
import cn.ixtato.ui.detailspage.columndynamic.activity.ColumnDyanmicActivity;
import cn.ixtato.ui.detailspage.columnlist.activity.ColumnListActivity;
import cn.ixtato.ui.detailspage.retrieve.activity.RetrieveActivity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.detailspage.vr.activtiy.VRActivity;

import java.io.Serializable;

public class PushEvent implements Serializable {

    /**
     * 推送消息的类型
     */
    private int type;
    /**
     * 跳转的地址
     */
    private String url;
    /**
     * 标题
     */
    private String title;

    /**
     * Holds the class chosen by the most recent getTarget call; it is recomputed on every call.
     */
    private Class<?> target;

    public PushEvent(int type, String url, String title) {
        this.type = type;
        this.url = url;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getTarget() {
        // When BaseAppManager reports zero entries, the splash screen is returned for every type,
        // before the type is examined.
        if (BaseAppManager.getInstance().size() == 0) {
            return SplashActivity.class;
        }

        // Types 1 and 3 both open VodPlayActivity; PushManager tells them apart through different
        // extras.
        switch (type) {
            case 1:// vod 点播
                target = VodPlayActivity.class;
                break;
            case 3:// 单条视频
                target = VodPlayActivity.class;
                break;
            case 2://直播
                target = PlayActivity.class;
                break;
            case 4://tw
                target = HudongWebActivity.class;
                break;
            // Here url holds a code rather than an address: "1" to "3", "9" and "10" pick
            // dedicated screens, while "4" to "8" and "11" all go to MainActivity, where
            // PushManager adds a tab position.
            case 5:
                if ("1".equals(url)) {
                    target = ChunWanReviewActivity.class;
                } else if ("2".equals(url)) {
                    target = ColumnDyanmicActivity.class;
                } else if ("3".equals(url)) {
                    target = ColumnListActivity.class;
                } else if ("4".equals(url)) {
                    target = MainActivity.class;
                } else if ("5".equals(url)) {
                    target = MainActivity.class;
                } else if ("6".equals(url)) {
                    target = MainActivity.class;
                } else if ("7".equals(url)) {
                    target = MainActivity.class;
                } else if ("8".equals(url)) {
                    target = MainActivity.class;
                } else if ("9".equals(url)) {
                    target = RetrieveActivity.class;
                } else if ("10".equals(url)) {
                    target = VRActivity.class;
                } else if ("11".equals(url)) {
                    target = MainActivity.class;
                }
                break;
            // Every unlisted type, including 6 through 12 which PushManager also handles, opens
            // MainActivity.
            default:// 异常指向主页
                target = MainActivity.class;
                break;
        }
        return target;
    }
}
