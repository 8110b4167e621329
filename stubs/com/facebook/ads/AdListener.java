// Stand-in for the Facebook Audience Network SDK (not available here): the banner listener.
package com.facebook.ads;

public interface AdListener {
}
