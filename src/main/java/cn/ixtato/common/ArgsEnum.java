/*
 * Declares two bare constants, TITLE and URL, with no fields or methods.
 */
package cn.ixtato.common;

public enum ArgsEnum {
    TITLE,
    URL
}
