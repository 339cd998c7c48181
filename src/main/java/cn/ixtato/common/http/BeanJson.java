/*
 * Turns JSON strings into one bean type per method, using a new Gson and a TypeToken for the
 * target class in each. Every method follows the same steps: any exception thrown while parsing is
 * printed and the method returns null. A null result therefore means either a failed parse or, as
 * Gson does, a null or empty input string. No state is shared between calls.
 */
package cn.ixtato.common.http;

import cn.ixtato.domain.bean.MessageMsg;
import cn.ixtato.domain.bean.WeixinId;
import cn.ixtato.domain.bean.WeixinUrl;
import cn.ixtato.domain.bean.hudong.HudongShareBean;
import cn.ixtato.domain.bean.hudong.SpringHudongShareBean;
import cn.ixtato.domain.bean.mine.ReportTypePro;
import cn.ixtato.domain.bean.mine.ResetPwd;
import cn.ixtato.domain.bean.mine.SinaId;
import cn.ixtato.domain.bean.mine.SinaUrl;
import cn.ixtato.domain.bean.mine.TecentLoginAuthResp;
import cn.ixtato.domain.bean.mine.TecentLoginGetSeq;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class BeanJson {

	/**
	 * 得到MESSAGE_MSG的BaseBean
	 * 
	 * @param jsonString
	 * @return
	 */
	public static MessageMsg getMessageMsg(String jsonString) {
		// Stays null if parsing throws, and that null is what the caller receives on failure.
		MessageMsg resultBean = null;
		Gson gson = new Gson();
		try {
			// The anonymous TypeToken subclass carries the target type; for a non-generic class
			// like this one it gives the same result as passing the class itself.
			Type type = new TypeToken<MessageMsg>() {
			}.getType();
			// Malformed JSON makes Gson throw, and the exception is caught below instead of
			// reaching the caller.
			resultBean = gson.fromJson(jsonString, type);

		} catch (Exception e) {
			// The error is only printed, so callers cannot tell a parse failure from a null input.
			e.printStackTrace();
		}
		return resultBean;
	}
	/**
	 * 得到RESET_PWD的BaseBean
	 * 
	 * @param jsonString
	 * @return
	 */
	public static ResetPwd getResetPwd(String jsonString) {
		ResetPwd resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<ResetPwd>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
	/**
	 * 得到url  微信
	 * 
	 * @param jsonString
	 * @return
	 */
	public static WeixinUrl getWeixinUrl(String jsonString){
		// Same steps as getMessageMsg, for WeixinUrl.
		WeixinUrl resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<WeixinUrl>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
		
	}
	/**
	 * 得到id  微信
	 * 
	 * @param jsonString
	 * @return
	 */
	public static WeixinId getWeixinId(String jsonString){
		// Returns null both when the string is not valid JSON for WeixinId and when the string is
		// null.
		WeixinId resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<WeixinId>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
		
	}
	/**
	 * 得到url  微博
	 * 
	 * @param jsonString
	 * @return
	 */
	public static SinaUrl getSinaUrl(String jsonString){
		SinaUrl resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<SinaUrl>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
		
	}
	/**
	 * As in the methods above, a fresh Gson is built for each call, so calls share no parser
	 * state.
	 */
	public static SinaId getSinaId(String jsonString){
		SinaId resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<SinaId>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
		
	}
	public static ReportTypePro getReportTypePro(String jsonString){
		ReportTypePro resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<ReportTypePro>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
		
	}

	public static HudongShareBean getHudongShareBean(String jsonString){
		HudongShareBean resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<HudongShareBean>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
		
	}
	public static SpringHudongShareBean getSpringHudongShareBean(String jsonString){
		SpringHudongShareBean resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<SpringHudongShareBean>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
		
	}
	/**
	 * Same pattern for TecentLoginAuthResp, so a null result needs a check before use.
	 */
	public static TecentLoginAuthResp getTecentLoginAuthResp(String jsonString){
		TecentLoginAuthResp resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<TecentLoginAuthResp>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
	/**
	 * The last of the parse-or-null helpers, for TecentLoginGetSeq.
	 */
	public static TecentLoginGetSeq getTecentLoginGetSeq(String jsonString){
		TecentLoginGetSeq resultBean = null;
		Gson gson = new Gson();
		try {
			Type type = new TypeToken<TecentLoginGetSeq>() {
			}.getType();
			resultBean = gson.fromJson(jsonString, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
}
