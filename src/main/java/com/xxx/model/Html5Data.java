package com.xxx.model;

/**
 * An HTML5 item: the zip package at zipUrl, unpacked into dirName, shown with or without a
 * transparent background.
 */
public class Html5Data {
    public String dirName;
    public String zipUrl;
    public boolean transparent;
}
