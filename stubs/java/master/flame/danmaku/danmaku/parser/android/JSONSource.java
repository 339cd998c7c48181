// Stand-in for DanmakuFlameMaster's JSONSource: a JSON array of danmaku entries.
package master.flame.danmaku.danmaku.parser.android;

import org.json.JSONArray;
import org.json.JSONException;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class JSONSource implements IDataSource<JSONArray> {

    private final JSONArray mJSONArray;

    public JSONSource(String json) throws JSONException {
        mJSONArray = new JSONArray(json);
    }

    @Override
    public JSONArray data() {
        return mJSONArray;
    }
}
