/*
 * Parses JSON responses into a list of title/url pairs and, as a side effect, rewrites the shared
 * tab list AppContext.mBaseNavData. convertFromJsonObject reads a top-level "data" array and then
 * always fills the tab list with three fixed NavBean tabs. convertFromJsonObjectNew reads
 * "data.general_config" for the pairs and fills the tab list from "data.nav_config". Both catch
 * exceptions thrown while parsing and return the pairs gathered up to that point, so a caller gets
 * a shorter list rather than an error. Because both methods write the same static list, whichever
 * ran last decides the tabs.
 */
package cn.ixtato.domain.bean;

import cn.ixtato.AppContext;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One title/url entry of a response array; the static parsers create one instance per array
 * element.
 */
@NBSInstrumented
public class PathUrl implements Serializable {
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Left null when the JSON entry lacks "title" or holds an empty string there, since the
     * parsers call the setter only for non-empty values.
     */
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same rule as title: stays null for a missing or empty "url".
     */
    private String url;

    /**
     * Builds the pair list from the "data" array, then overwrites the tab list with three
     * hard-coded tabs whatever the response held. A malformed response still reaches that step and
     * yields an empty list.
     */
    public static List<PathUrl> convertFromJsonObject(String httpResult) throws Exception {
        List<PathUrl> urls = new ArrayList<>();
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(httpResult);
            if ("".equals(json)) {
                return null;
            } else {
                // The has() check comes first because org.json's get() throws for an absent key.
                // Here "data" must be an array, and any other value makes getJSONArray throw into
                // the catch.
                if (json.has("data")) {
                    if (json.get("data") != null && !"".equals(json.getString("data"))) {
                        JSONArray datas = json.getJSONArray("data");
                        if (datas != null && datas.length() > 0) {
                            // Every element yields one entry even if it has neither key; e.g.
                            // [{"title":"A"},{"url":"u"}] gives two entries, the first with a null
                            // url and the second with a null title. A non-object element throws,
                            // and entries added before it are kept.
                            for (int i = 0; i < datas.length(); i++) {
                                PathUrl lpb = new PathUrl();
                                JSONObject jlpb = datas
                                        .getJSONObject(i);
                                if (jlpb.has("title")) {
                                    if (jlpb.get("title") != null
                                            && !"".equals(jlpb
                                            .getString("title"))) {
                                        lpb.setTitle(jlpb.getString("title"));
                                    }
                                }
                                if (jlpb.has("url")) {
                                    if (jlpb.get("url") != null
                                            && !"".equals(jlpb.getString("url"))) {
                                        lpb.setUrl(jlpb.getString("url"));
                                    }
                                }
                                urls.add(lpb);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // The navigation list is always replaced by these fixed entries
        NavBean goldTab = new NavBean();
        // Order values are the strings "1" to "3", matching the sequence in which the tabs are
        // added below.
        goldTab.setTitle("黄金强档");
        goldTab.setListUrl("http://m.shows.example/test/myindex/hjqd/index.json");
        goldTab.setSign("hjqd");
        goldTab.setOrder("1");
        goldTab.setIsdefault("0");
        NavBean recommendTab = new NavBean();
        recommendTab.setTitle("推荐");
        recommendTab.setListUrl("http://m.shows.example/test/myindex/recommend/index.json");
        recommendTab.setSign("recommend");
        recommendTab.setOrder("2");
        // Only this second tab has isdefault "1"; the other two are "0".
        recommendTab.setIsdefault("1");
        NavBean springFestivalTab = new NavBean();
        springFestivalTab.setTitle("春晚");
        springFestivalTab.setListUrl("http://m.shows.example/test/myindex/springfestival/index.json");
        springFestivalTab.setSign("springfestival");
        springFestivalTab.setOrder("3");
        // Corner text and colour are set only on this third tab; the first two leave them unset.
        springFestivalTab.setCrnerStr("热门");
        springFestivalTab.setCrnerClur("#FFFFFF");
        springFestivalTab.setIsdefault("0");

        // Clearing first means the list holds exactly these three tabs after each call, however
        // many it held before.
        AppContext.mBaseNavData.clear();
        AppContext.mBaseNavData.add(goldTab);
        AppContext.mBaseNavData.add(recommendTab);
        AppContext.mBaseNavData.add(springFestivalTab);

        return urls;
    }

    /**
     * Reads an object under "data" instead of an array: "general_config" supplies the returned
     * pairs and "nav_config" supplies the tabs, so the tab list comes from the response rather
     * than fixed values.
     */
    public static List<PathUrl> convertFromJsonObjectNew(String httpResult) throws Exception {
        List<PathUrl> urls = new ArrayList<>();
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(httpResult);
            if ("".equals(json)) {
                return null;
            } else {
                if (json.has("data")) {
                    if (json.get("data") != null && !"".equals(json.getString("data"))) {
                        // Here "data" must be an object; an array or string throws into the catch,
                        // leaving the returned list empty and the tab list unchanged.
                        JSONObject jsonObject = json.getJSONObject("data");

                        // general_config is parsed before nav_config, so a failure in this block
                        // skips nav_config entirely and the previous tabs survive.
                        if (jsonObject.has("general_config")) {
                            if (jsonObject.get("general_config") != null && !"".equals(jsonObject
                                    .getString("general_config"))) {
                                JSONArray datas = jsonObject.getJSONArray("general_config");
                                if (datas != null && datas.length() > 0) {
                                    // As in the other parser, one PathUrl is added per element,
                                    // and missing or empty keys leave its fields null.
                                    for (int i = 0; i < datas.length(); i++) {
                                        PathUrl lpb = new PathUrl();
                                        JSONObject jlpb = datas
                                                .getJSONObject(i);
                                        if (jlpb.has("title")) {
                                            if (jlpb.get("title") != null
                                                    && !"".equals(jlpb
                                                    .getString("title"))) {
                                                lpb.setTitle(jlpb.getString("title"));
                                            }
                                        }
                                        if (jlpb.has("url")) {
                                            if (jlpb.get("url") != null
                                                    && !"".equals(jlpb.getString("url"))) {
                                                lpb.setUrl(jlpb.getString("url"));
                                            }
                                        }
                                        urls.add(lpb);
                                    }
                                }
                            }
                        }

                        if (jsonObject.has("nav_config")) {
                            if (jsonObject.get("nav_config") != null && !"".equals(jsonObject
                                    .getString("nav_config"))) {
                                JSONArray datas = jsonObject.getJSONArray("nav_config");
                                // The clear runs before the length check. A present but empty
                                // array such as [] leaves no tabs, while an absent or empty-string
                                // nav_config leaves the old tabs in place.
                                AppContext.mBaseNavData.clear();
                                if (datas != null && datas.length() > 0) {
                                    for (int i = 0; i < datas.length(); i++) {

                                        // Each element becomes one NavBean. Only keys with
                                        // non-empty values are copied, so the other fields keep
                                        // whatever a new NavBean starts with.
                                        NavBean nav = new NavBean();
                                        JSONObject jlpb = datas
                                                .getJSONObject(i);
                                        if (jlpb.has("title")) {
                                            if (jlpb.get("title") != null
                                                    && !"".equals(jlpb
                                                    .getString("title"))) {
                                                nav.setTitle(jlpb.getString("title"));
                                            }
                                        }
                                        if (jlpb.has("listUrl")) {
                                            if (jlpb.get("listUrl") != null
                                                    && !"".equals(jlpb
                                                    .getString("listUrl"))) {
                                                nav.setListUrl(jlpb.getString("listUrl"));
                                            }
                                        }
                                        if (jlpb.has("sign")) {
                                            if (jlpb.get("sign") != null
                                                    && !"".equals(jlpb
                                                    .getString("sign"))) {
                                                nav.setSign(jlpb.getString("sign"));
                                            }
                                        }
                                        if (jlpb.has("order")) {
                                            if (jlpb.get("order") != null
                                                    && !"".equals(jlpb
                                                    .getString("order"))) {
                                                nav.setOrder(jlpb.getString("order"));
                                            }
                                        }
                                        if (jlpb.has("crnerStr")) {
                                            if (jlpb.get("crnerStr") != null
                                                    && !"".equals(jlpb
                                                    .getString("crnerStr"))) {
                                                nav.setCrnerStr(jlpb.getString("crnerStr"));
                                            }
                                        }
                                        if (jlpb.has("crnerClur")) {
                                            if (jlpb.get("crnerClur") != null
                                                    && !"".equals(jlpb
                                                    .getString("crnerClur"))) {
                                                nav.setCrnerClur(jlpb.getString("crnerClur"));
                                            }
                                        }
                                        if (jlpb.has("isdefault")) {
                                            if (jlpb.get("isdefault") != null
                                                    && !"".equals(jlpb
                                                    .getString("isdefault"))) {
                                                nav.setIsdefault(jlpb.getString("isdefault"));
                                            }
                                        }

                                        // Tabs are appended in array order; the order field is
                                        // stored but not used to sort here.
                                        AppContext.mBaseNavData.add(nav);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            // The error is only printed, and the method still returns the pairs gathered so far. A
            // failure inside the nav loop leaves only the tabs added before it.
            e.printStackTrace();
        }


        return urls;
    }
}
