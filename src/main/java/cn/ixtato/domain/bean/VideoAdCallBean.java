/*
 * Parses an ad response into a bean holding a url, a duration, a click value and a list of timed
 * event URLs. The input text is checked for null or empty first; then each top-level key is copied
 * only when non-empty, and entries of the "events" array become AdPathUrl items. Only
 * JSONException is caught, and it turns the result into null.
 */
package cn.ixtato.domain.bean;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class VideoAdCallBean {
	private String url;
	private String duration;
	private String click;

	public List<AdPathUrl> getPathUrls() {
		return pathUrls;
	}

	public void setPathUrls(List<AdPathUrl> pathUrls) {
		this.pathUrls = pathUrls;
	}

	private List<AdPathUrl> pathUrls;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public static VideoAdCallBean convertFromJsonObject(String httpResult)
			throws Exception {
		// TextUtils.isEmpty covers both null and "", so blank input returns null without parsing.
		if (TextUtils.isEmpty(httpResult)) {
			return null;
		} else {
			VideoAdCallBean jsonResult = new VideoAdCallBean();
			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(httpResult);

				if ("".equals(json)) {
					return null;
				} else {
					if (json.has("url")) {
						if (!(json.get("url") == null) && !"".equals(json.getString("url"))) {
							jsonResult.setUrl(json.getString("url"));
						}
					}
					if (json.has("duration")) {
						if (!(json.get("duration") == null) && !"".equals(json.getString("duration"))) {
							jsonResult.setDuration(json.getString("duration"));
						}
					}
					if (json.has("click")) {
						if (!(json.get("click") == null) && !"".equals(json.getString("click"))) {

							jsonResult.setClick(json.getString("click"));


						}
					}
					if (json.has("events")
							&& (!(json.get("events") == null) && !"".equals(json.getString("events")))) {

						JSONArray datas = json.getJSONArray("events");

						// When "events" is present the list is set even if no entry qualifies, so
						// pathUrls is then empty rather than null; without the key it stays null.
						List<AdPathUrl> urls = new ArrayList<AdPathUrl>();

						if (datas != null && datas.length() > 0) {
							for (int i = 0; i < datas.length(); i++) {
								AdPathUrl lpb = new AdPathUrl();
								JSONObject jlpb = datas
										.getJSONObject(i);
								if (jlpb.has("url")) {
									if (jlpb.get("url") != null
											&& !"".equals(jlpb
											.getString("url"))) {
										lpb.setUrl(jlpb.getString("url"));
										// An event is kept only when both url and time are
										// non-empty, and its time goes into the title field; e.g.
										// {"url":"u"} with no time is dropped.
										if (jlpb.has("time")) {
											if (jlpb.get("time") != null
													&& !"".equals(jlpb.getString("time"))) {
												lpb.setTitle(jlpb.getString("time"));
												urls.add(lpb);
											}
										}
									}
								}


							}
						}
						jsonResult.setPathUrls(urls);

					}


				}

			} catch (JSONException e) {
				// Any JSONException, including a non-array "events" value, discards the partly
				// filled bean.
				jsonResult = null;
			}
			return jsonResult;
		}
	}

}
