package cn.ixtato.utils;

import java.util.regex.Pattern;

/**
 * Format checks of server values.
 */
public class MatcherUtils {
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    /**
     * True for a colour that Color.parseColor reads: "#RRGGBB" or "#AARRGGBB".
     */
    public static boolean isColor(String color) {
        return color != null && COLOR.matcher(color).matches();
    }
}
