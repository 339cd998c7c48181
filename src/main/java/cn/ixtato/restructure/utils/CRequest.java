package cn.ixtato.restructure.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * URL参数解析
 */
public class CRequest {

    /**
     * The query parameters of url as name to value, the names lower-cased. A parameter without
     * "=" is kept with an empty value. A url without "?" gives an empty map.
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = truncateUrlPage(url);
        if (strUrlParam == null) {
            return mapRequest;
        }
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]", 2);
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0].toLowerCase(), arrSplitEqual[1]);
            } else if (!"".equals(arrSplitEqual[0])) {
                mapRequest.put(arrSplitEqual[0].toLowerCase(), "");
            }
        }
        return mapRequest;
    }

    /**
     * The part after the first "?", or null when there is none.
     */
    private static String truncateUrlPage(String strURL) {
        String strAllParam = null;
        strURL = strURL.trim();
        String[] arrSplit = strURL.split("[?]", 2);
        if (strURL.length() > 1 && arrSplit.length > 1 && arrSplit[1] != null) {
            strAllParam = arrSplit[1];
        }
        return strAllParam;
    }
}
