/*
 * Turns a JSON array of comment objects into scrolling danmaku items for the danmaku library.
 * parse accepts only a JSONSource and returns an empty collection for any other source. Each array
 * element becomes a right-to-left item, placed on the timeline by its relative_time value.
 * Elements that fail to parse are logged and skipped, so one bad entry does not drop the rest.
 */
package cn.ixtato.restructure.danmu;

import android.graphics.Color;

import cn.ixtato.AppContext;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.Logs;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * cbox 弹幕 解析格式（每条一个对象，用到的字段）：
 * {"userid": "...",
 "relative_time": 907000,
 "message": "...",
 "isLast": false}
 */
@NBSInstrumented
public class AcFunDanmakuParser extends BaseDanmakuParser {


    @Override
    public Danmakus parse() {
        if (mDataSource != null && mDataSource instanceof JSONSource) {
            JSONSource jsonSource = (JSONSource) mDataSource;
            return doParse(jsonSource.data());
        }

        return new Danmakus();
    }


    private Danmakus doParse(JSONArray danmakuListData) {
        Danmakus result = new Danmakus();
        // A null or empty array yields an empty, non-null collection.
        if (null == danmakuListData || danmakuListData.length() == 0) {
            return result;
        }
        result = _parse(danmakuListData, result);
        return result;
    }


    private Danmakus _parse(JSONArray jsonArray, Danmakus danmakus) {
        if (danmakus == null) {
            danmakus = new Danmakus();
        }
        if (jsonArray == null || jsonArray.length() == 0) {
            return danmakus;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = null;
                json = NBSJSONObjectInstrumentation.init(jsonArray.get(i).toString());
                if (null == json) {
                    continue;
                }
                // Items are created as right-to-left scrolling danmaku through the context's
                // factory; if the factory returns null, that element is skipped.
                BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mContext);
                if (item == null) {
                    continue;
                }
                item.text = json.getString("message");
                // The isLast flag is stored as the item's tag. A missing field throws, and the
                // whole element is skipped.
                item.setTag(json.getBoolean("isLast"));
                // The text size scales with display density. For example, a density of 3.0 gives
                // 16 × 2.4 = 38.4.
                item.textSize = 16 * (mDispDensity - 0.6f);
                item.textColor = Color.WHITE;
                // Index is the array position, so indexes have gaps where elements were skipped.
                item.index = i;
                item.setTimer(mTimer);
                // Comments whose userid matches the current user are drawn with a white border.
                if(AccHelper.getUserId(AppContext.getCurrentActivity()).equals(json.getString("userid"))){
                    item.borderColor = Color.WHITE;
                }

                item.priority = 1;
                item.isLive = false;
                item.flags = mContext.mGlobalFlagValues;

                // relative_time is used directly as the item's time on the timeline.
                item.setTime(json.getLong("relative_time"));
                danmakus.addItem(item);
            } catch (Exception e) {
                Logs.d("cbox_danmu", "TAG,弹幕数据异常，异常信息：" + e.getMessage());
            }
        }
        return danmakus;
    }


    /**
     * Returns 0.0 when the string is not a valid float.
     */
    private float parseFloat(String floatStr) {
        float result = 0.0f;
        try {
            result = Float.parseFloat(floatStr);
        } catch (NumberFormatException e) {
            result = 0.0f;
        }
        return result;
    }
}
