/*
 * Robolectric tests of CardFactory.createCard. Each ADCardType is built from a NativeAd made from
 * JSON, and the tests check that the title is bound and that only channel 2 ads get an
 * AdChoicesView. They also check how the trigger card's install text colour follows the GankerAds
 * config. TestBackend is started once for the class. Each test ends by setting the config to null,
 * so a style loaded here does not carry into other tests.
 */
package com.daldato.outerads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adslibs.ganker.GankerAds;
import com.daldato.outerads.ad.base.ADCardController.ADCardType;
import com.daldato.outerads.ad.base.CardFactory;
import com.daldato.outerads.ad.view.BaseCardView;
import com.duapps.ad.entity.strategy.NativeAd;
import com.facebook.ads.AdChoicesView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vpn.netwalker.free.R;
import vpn.netwalker.free.TestBackend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CardFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void clearConfig() {
        GankerAds.setConfig(null);
    }

    @Test
    public void everyCardTypeBindsItsAdAndFacebookAdsGetTheirChoicesView() throws Exception {
        for (ADCardType type : ADCardType.values()) {
            // Both channels are tried for every type. Channel 2 must yield exactly one choices
            // view and channel 1 none.
            for (int channel : new int[] {1, 2}) {
                BaseCardView card = CardFactory.createCard(context, type, ad(channel));
                assertEquals(type + "", "Quick Cleaner", ((TextView) card.findViewById(R.id.ad_title)).getText().toString());
                assertEquals(type + " channel " + channel, channel == 2 ? 1 : 0, countChoices(card));
            }
        }
    }

    @Test
    public void theTriggerButtonTakesTheSwitchConfigsStyleElseTheDefaults() throws Exception {
        // the app's start fetched the switch config, whose outerads object names trigger style 1
        TestBackend.waitFor(() -> GankerAds.getConfig() != null, 5000);
        TextView styled = CardFactory.createCard(context, ADCardType.TRIGGER, ad(1)).findViewById(R.id.tv_install);
        // An empty JSON object has no outerads entry, so the second card falls back to the
        // defaults.
        GankerAds.setConfig("{}");
        TextView plain = CardFactory.createCard(context, ADCardType.TRIGGER, ad(1)).findViewById(R.id.tv_install);

        // The styled text takes the default button-colour resource, while the plain one takes the
        // default text-colour resource. This shows the config switches which resource the text
        // uses.
        assertEquals(context.getColor(R.color.ad_trigger_btn_color_default), styled.getCurrentTextColor());
        assertEquals(context.getColor(R.color.ad_trigger_btn_text_color_default), plain.getCurrentTextColor());
    }

    private static NativeAd ad(int channel) throws Exception {
        // Only title and adChannelType are set, with null for the other two arguments, and this is
        // enough for every card type to bind.
        return new NativeAd(null, new JSONObject().put("title", "Quick Cleaner").put("adChannelType", channel), null);
    }

    private static int countChoices(View view) {
        // Counts AdChoicesView instances anywhere in the tree by depth-first recursion. The
        // children of a match are not searched.
        if (view instanceof AdChoicesView) {
            return 1;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += countChoices(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }
}
