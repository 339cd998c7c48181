package cn.ixtato.downloader.model;

/**
 * Integer rate codes from 1 to 4, as plain int constants.
 */
public interface BitRate {
    int FAST = 1;
    int STAND = 2;
    int HIGH = 3;
    int SUPER = 4;
}
