package cn.ixtato.utils;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers and e-mail addresses the user types.
 */
public class RegexValidateUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean checkMobileNumber(String mobileNumber) {
        return mobileNumber != null && MOBILE.matcher(mobileNumber.trim()).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
