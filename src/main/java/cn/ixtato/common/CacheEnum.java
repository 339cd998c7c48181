/*
 * Declares two bare constants, INTER_KEY and INTER_LIVE_KEY, carrying no data.
 */
package cn.ixtato.common;

public enum  CacheEnum {
    INTER_KEY,  INTER_LIVE_KEY
}
