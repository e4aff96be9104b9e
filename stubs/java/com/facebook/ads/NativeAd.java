// Stand-in for the Facebook Audience Network native ad (no ad service here); not that SDK. The
// callers only cast to it.
package com.facebook.ads;

public class NativeAd {
}
