/*
 * Plain holder of public fields: five longs and four strings with single-word names, then eight
 * strings in numbered changelog pairs, with no behaviour of its own.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

public class AdSettings {

    public long navalan;
    public long camps;
    public long simulated;

    public String speech;
    public String nirmalya;
    public String schmidt;

    public long playlists;
    public long siemens;
    public String ieee;

    public String changelog11;
    public String changelog12;

    public String changelog21;
    public String changelog22;

    public String changelog31;
    public String changelog32;

    public String changelog41;
    public String changelog42;
}
