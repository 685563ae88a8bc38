// Stand-in for Facebook Audience Network (an ad service, not to be had here): an ad.
package com.facebook.ads;

public interface Ad {
}
