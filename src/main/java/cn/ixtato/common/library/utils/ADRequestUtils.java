/*
 * Fills the placeholder tokens of an image request URL template. {random} becomes the current time
 * in milliseconds, so each call yields a fresh URL. {width} and {height} get the given size, or
 * the screen size when a value is negative. {p1} and {p2} get two optional extra values.
 */
package cn.ixtato.common.library.utils;

import android.content.Context;

import cn.ixtato.utils.Logs;

public class ADRequestUtils {
	private static String TAG = "ADRequestUtils";

	/**
	 * Passes null for both extras, so {p1} and {p2} are replaced with empty text.
	 */
	public static String setImageDataUrl(Context mContext, String path, int width, int heigth) {
		return setImageDataUrl(mContext,path,width,heigth,null,null);
	}
	public static  String setImageDataUrl(Context mContext,String path,int width,int heigth,String p1,String p2) {
		int[] xy = UIUtils.getScrren(mContext);
		if(p1==null){
			p1="";
		}
		if(p2==null){
			p2="";
		}
		// Only negative values fall back to the screen size, e.g. width -1 on a 1080-wide screen
		// gives {width}=1080, while 0 stays 0.
		if(width<0){
			width=xy[0];
		}

		if(heigth<0){
			heigth=xy[1];
		}
		Logs.e(TAG+"", "width==" + width);
		Logs.e(TAG + "", "heigth==" + heigth);
		long num=System.currentTimeMillis();
		String rnd=String.valueOf(num);
		Logs.e(TAG+"","finalpath=="+path.replace("{random}",rnd).replace("{width}", width+"").
				replace("{p1}",p1).replace("{height}", heigth+"").
				replace("{p2}",p2));

		return path.replace("{random}",rnd).replace("{width}", width+"").
				replace("{p1}",p1).replace("{height}", heigth+"").
				replace("{p2}",p2);
	}

}
