/*
 * Holds stream addresses and related details parsed from a JSON response: five HLS URLs, six FLV
 * URLs, CDN code and name, location codes, IP and a "public" value. convertFromJsonObject fills a
 * new instance from the nested objects "hls_url", "hls_cdn_info", "lc" and "flv_url" plus the
 * top-level "public" string, copying each key only when it holds a non-empty value. Any exception
 * during parsing logs its message and returns null, so a caller receives either a fully parsed
 * bean or nothing.
 */
package cn.ixtato.domain.bean;

import cn.ixtato.common.exception.CntvException;
import cn.ixtato.utils.Logs;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class VdnLiveHLSBean {
    
    /**
     * Null until a response carries a non-empty "public" value.
     */
    private String mPublic;
    public String getPublic() {
	return mPublic;
    }
    public void setPublic(String mPublic) {
	this.mPublic = mPublic;
    }
    /**
     * HLS fields start as "", so a getter returns "" rather than null when the response lacks that
     * key.
     */
    private String hls1 = "";
    private String hls2 = "";
    private String hls3 = "";
    private String hls4 = "";

    
    
    public String getHls4() {
        return hls4;
    }
    public String getFlv4() {
        return flv4;
    }
    
    public void setFlv1(String flv1) {
        this.flv1 = flv1;
    }
    public void setFlv2(String flv2) {
        this.flv2 = flv2;
    }
    public void setFlv3(String flv3) {
        this.flv3 = flv3;
    }
    public void setFlv6(String flv6) {
        this.flv6 = flv6;
    }
    public String getFlv1() {
        return flv1;
    }
    public String getFlv2() {
        return flv2;
    }

    /**
     * flv5 starts as "" while flv1 to flv4 and flv6 start as null, so a missing FLV address shows
     * up as "" for flv5 but as null for the others.
     */
    private String flv5 = "";
    
    private String flv6;
    

    public void setFlv4(String flv4) {
        this.flv4 = flv4;
    }

    private String flv4;
    
    private String flv1;
    
    private String flv2;
    
    private String flv3;
    

    
    public void setHls4(String hls4) {
        this.hls4 = hls4;
    }

    private String hls5 = "";
    public String getHls5() {
        return hls5;
    }
    public void setHls5(String hls5) {
        this.hls5 = hls5;
    }

    public String getIspCode() {
        return IspCode;
    }
    public void setIspCode(String ispCode) {
        IspCode = ispCode;
    }

    public String getCityCode() {
        return CityCode;
    }
    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getProviceCode() {
        return ProviceCode;
    }
    public void setProviceCode(String proviceCode) {
        ProviceCode = proviceCode;
    }
    public String getCountryCode() {
        return CountryCode;
    }
    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }
    public String getIp() {
        return Ip;
    }
    public void setIp(String ip) {
        Ip = ip;
    }
    public String getCdnCode() {
        return CdnCode;
    }
    public void setCdnCode(String cdnCode) {
        CdnCode = cdnCode;
    }
    public String getCdnName() {
        return CdnName;
    }
    public void setCdnName(String cdnName) {
        CdnName = cdnName;
    }

    public String getHls1() {
        return hls1;
    }
    public void setHls1(String hls1) {
        this.hls1 = hls1;
    }
    
    public String getHls2() {
        return hls2;
    }
    public void setHls2(String hls2) {
        this.hls2 = hls2;
    }
    
    
    public String getHls3() {
        return hls3;
    }
    public void setHls3(String hls3) {
        this.hls3 = hls3;
    }

    /**
     * CDN and location fields start as "" and are replaced only by non-empty values from the
     * response.
     */
    private String CdnName = "";
    private String CdnCode = "";
    private String Ip="";
    private String CountryCode = "";
    private String ProviceCode = "";
    private String CityCode = "";
    private String IspCode = "";
    public String getFlv5() {
        return flv5;
    }
    /**
     * Unlike the other setters this returns the value it stored; the parser ignores that return.
     */
    public String setFlv5(String flv5) {
        this.flv5 = flv5;
        return flv5;
    }

    public VdnLiveHLSBean() {
	super();
    }
    
    /**
     * Starts from an empty bean and overwrites its defaults section by section; a section whose
     * key is missing or empty is skipped, leaving its fields at the defaults above.
     */
    public static VdnLiveHLSBean convertFromJsonObject(String httpResult)
            throws CntvException {
	VdnLiveHLSBean jsonResult = new VdnLiveHLSBean();
        try {
	    
	    
            JSONObject json = NBSJSONObjectInstrumentation.init(httpResult);
            if ("".equals(json)) {
		jsonResult = null;
	    }else{
	    
	    // has() is called before get() because org.json's get() throws for an absent key.
	    // getJSONObject then requires an object, and any other value throws into the catch,
	    // discarding the whole bean.
	    if(json.has("hls_url")&&!(json.get("hls_url") == null) && !"".equals(json.getString("hls_url"))){
		JSONObject hlsUrls =  json.getJSONObject("hls_url");
		
		// Each key sets its own field, so the reading order does not change the result; e.g.
		// {"hls2":"a","hls4":""} sets hls2 to "a" and leaves hls4 at "".
		if(hlsUrls.has("hls4") && hlsUrls.get("hls4")!=null && !"".equals(hlsUrls.getString("hls4")))
		{ jsonResult.setHls4(hlsUrls.getString("hls4"));}
		if(hlsUrls.has("hls3") && hlsUrls.get("hls3")!=null && !"".equals(hlsUrls.getString("hls3")))
		{ jsonResult.setHls3(hlsUrls.getString("hls3"));}
		if(hlsUrls.has("hls5") && hlsUrls.get("hls5")!=null && !"".equals(hlsUrls.getString("hls5")))
		{ jsonResult.setHls5(hlsUrls.getString("hls5"));}
		if(hlsUrls.has("hls2") && hlsUrls.get("hls2")!=null && !"".equals(hlsUrls.getString("hls2")))
		{ jsonResult.setHls2(hlsUrls.getString("hls2"));}
		if(hlsUrls.has("hls1") && hlsUrls.get("hls1")!=null && !"".equals(hlsUrls.getString("hls1")))
		{ jsonResult.setHls1(hlsUrls.getString("hls1"));}
	    }
	    
	    if(json.has("hls_cdn_info")&&!(json.get("hls_cdn_info") == null) && !"".equals(json.getString("hls_cdn_info"))){
		JSONObject cdnInfo =  json.getJSONObject("hls_cdn_info");
		if(cdnInfo.has("cdn_code") && cdnInfo.get("cdn_code")!=null && !"".equals(cdnInfo.getString("cdn_code")))
		{ jsonResult.setCdnCode(cdnInfo.getString("cdn_code"));}
		if(cdnInfo.has("cdn_name") && cdnInfo.get("cdn_name")!=null && !"".equals(cdnInfo.getString("cdn_name")))
		{ jsonResult.setCdnName(cdnInfo.getString("cdn_name"));}
	    }
	    
	    // Reads isp_code, city_code, provice_code and ip from this object; the country code is not
	    // read here, so it keeps its default "".
	    if(json.has("lc")&&!(json.get("lc") == null) && !"".equals(json.getString("lc"))){
		JSONObject location =  json.getJSONObject("lc");
		if(location.has("isp_code") && location.get("isp_code")!=null && !"".equals(location.getString("isp_code")))
		{ jsonResult.setIspCode(location.getString("isp_code"));}
		
		if(location.has("city_code") && location.get("city_code")!=null && !"".equals(location.getString("city_code")))
		{ jsonResult.setCityCode(location.getString("city_code"));}
		if(location.has("provice_code") && location.get("provice_code")!=null && !"".equals(location.getString("provice_code")))
		{ jsonResult.setProviceCode(location.getString("provice_code"));}
		
		if(location.has("city_code") && location.get("city_code")!=null && !"".equals(location.getString("city_code")))
		{ jsonResult.setCityCode(location.getString("city_code"));}
		
		if(location.has("ip") && location.get("ip")!=null && !"".equals(location.getString("ip")))
		{ jsonResult.setIp(location.getString("ip"));}
	
	    }
	    
	    // Only present, non-empty FLV keys are copied. For a response holding just flv1, flv5
	    // stays "" while flv2 to flv4 and flv6 stay null.
	    if(json.has("flv_url")&&!(json.get("flv_url") == null) && !"".equals(json.getString("flv_url"))){
		JSONObject flvUrls =  json.getJSONObject("flv_url");
		if(flvUrls.has("flv5") && flvUrls.get("flv5")!=null && !"".equals(flvUrls.getString("flv5")))
		{ jsonResult.setFlv5(flvUrls.getString("flv5"));}
		if(flvUrls.has("flv4") && flvUrls.get("flv4")!=null && !"".equals(flvUrls.getString("flv4")))
		{ jsonResult.setFlv4(flvUrls.getString("flv4"));}
		if(flvUrls.has("flv1") && flvUrls.get("flv1")!=null && !"".equals(flvUrls.getString("flv1")))
		{ jsonResult.setFlv1(flvUrls.getString("flv1"));}
		if(flvUrls.has("flv2") && flvUrls.get("flv2")!=null && !"".equals(flvUrls.getString("flv2")))
		{ jsonResult.setFlv2(flvUrls.getString("flv2"));}
		
		if(flvUrls.has("flv3") && flvUrls.get("flv3")!=null && !"".equals(flvUrls.getString("flv3")))
		{ jsonResult.setFlv3(flvUrls.getString("flv3"));}
		
		if(flvUrls.has("flv6") && flvUrls.get("flv6")!=null && !"".equals(flvUrls.getString("flv6")))
		{ jsonResult.setFlv6(flvUrls.getString("flv6"));}
	    }
	    
	    // "public" is read as a string from the top level, not from a nested object.
	    if(json.has("public")&&!(json.get("public") == null) && !"".equals(json.getString("public"))){
		jsonResult.setPublic(json.getString("public"));
	    }
	    
	}
	    
        } catch (Exception e) {
	    // Setting null here drops any fields filled before the failure, unlike parsers that keep
	    // partial results.
	    Logs.e("接口数据转换失败",e.getMessage());
	    jsonResult = null;
        }
        return jsonResult;
    }
}
