package cn.ixtato.common.exception;

/**
 * An error of the app's own data handling (e.g. an answer that cannot be parsed).
 */
public class CntvException extends Exception {

    public CntvException(String message) {
        super(message);
    }
}
