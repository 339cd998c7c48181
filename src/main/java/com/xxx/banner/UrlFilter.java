/*
 * Lets the host veto a banner link; returning true stops openItem from opening it in a web view.
 */
package com.xxx.banner;

public interface UrlFilter {
    boolean shouldInterceptUrl(String paramString);
}
