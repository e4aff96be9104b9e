// Stand-in for the Facebook Audience Network AdChoices view (no ad service here); not that SDK:
// a plain empty View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
