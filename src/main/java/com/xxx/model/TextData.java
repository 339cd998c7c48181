package com.xxx.model;

/**
 * A text item: the text, its colour and its size in sp.
 */
public class TextData {
    public String text;
    public int textColor = 0xff000000;
    public float textSize = 14f;
}
