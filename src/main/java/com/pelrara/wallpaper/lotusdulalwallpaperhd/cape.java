package com.pelrara.wallpaper.lotusdulalwallpaperhd;

/**
 * The object published at the Firebase path: the config version and the config itself. Gson and
 * Firebase fill it through the no-argument constructor.
 */
public class cape {
    public long observing;
    public AdSettings newsletter;
}
