package com.dl.shell.grid.innerpop;

import android.content.Context;
import android.text.format.DateUtils;

import com.dl.shell.grid.GridPrefs;
import com.dl.shell.grid.GridUtils;
import com.dl.shell.grid.PullScheduler;
import com.dl.shell.grid.report.GridReporter;
import com.dl.shell.grid.innerpop.util.InstallTime;
import com.dl.shell.reflux.net.NetworkUtils;
import com.dl.shell.grid.innerpop.util.SceneLogger;
import com.dl.shell.grid.usertype.IUserType;
import com.dl.shell.grid.view.GridItemHandler;
import com.dl.shell.common.AppContextProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created process-wide singleton that holds the application context from PullScheduler.
 */
public class HomeSceneController {
    private static HomeSceneController instance;
    private final Context context;

    private HomeSceneController() {
        context = PullScheduler.getAppContext();
    }

    public static HomeSceneController getInstance() {
        if (instance == null) {
            synchronized (HomeSceneController.class) {
                if (instance == null) {
                    instance = new HomeSceneController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when every gate passes. On each refusal it logs, reports one reason under
     * the key pd_ipfk and returns without checking later gates.
     */
    private boolean canShow() {
        long now = System.currentTimeMillis();
        boolean isOrganic = AppContextProvider.getUserType().equals(IUserType.Type.ORGANIC);
        JSONObject jsonObject;
        if (!SceneConfig.isSwitchOn(isOrganic)) {
            SceneLogger.debug("HomeSceneController", "isOrganic = " + isOrganic + ", home scene switch is off");
            jsonObject = new JSONObject();
            try {
                jsonObject.put("pd_ipfk", "pd_ipso");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GridReporter.report(PullScheduler.getAppContext(), "ipc", jsonObject);

            return false;
        }

        int proTime = SceneConfig.getProtectTime(isOrganic);
        SceneLogger.debug("HomeSceneController", "getInstallAge() = " + InstallTime.getInstallAge() + " , proTime * DateUtils.HOUR_IN_MILLIS = " + proTime * DateUtils.HOUR_IN_MILLIS);
        // An install age of -1 means no install time is stored, which skips this gate. Example: a
        // protect time of 24 hours is 86,400,000 ms, so an app installed 3 hours ago (10,800,000
        // ms) is refused.
        if ((InstallTime.getInstallAge() != -1L && proTime * DateUtils.HOUR_IN_MILLIS > InstallTime.getInstallAge())) {
            SceneLogger.debug("HomeSceneController", "isOrganic = " + isOrganic + " ,home scene in protect time, protime = " + proTime);
            jsonObject = new JSONObject();
            try {
                jsonObject.put("pd_ipfk", "pd_ippt");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GridReporter.report(PullScheduler.getAppContext(), "ipc", jsonObject);
            return false;
        }

        int showLimit = SceneConfig.getShowLimit(isOrganic);
        SceneLogger.debug("HomeSceneController", "showLimit " + showLimit);

        long popBegin = GridPrefs.getInnerPopBegin(context);

        // Once more than a day has passed since the window began, the count is zeroed so the cap
        // check below sees a fresh day. The window start itself is only moved by loadItems after a
        // successful load.
        if (now - popBegin > DateUtils.DAY_IN_MILLIS) {
            GridPrefs.setInnerShowCount(context, 0);
        }

        int showCount = GridPrefs.getInnerShowCount(context);
        SceneLogger.debug("HomeSceneController", "showCount " + showCount);
        // Refuses when the count has reached the limit, so a limit of 0 or less blocks every show.
        if (showLimit <= showCount) {
            SceneLogger.debug("HomeSceneController", "isOrganic = " + isOrganic + " ,home scene in show limit, showLimit = " + showLimit + " ,showCount = " + showCount);
            jsonObject = new JSONObject();
            try {
                jsonObject.put("pd_ipfk", "pd_ipsl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GridReporter.report(PullScheduler.getAppContext(), "ipc", jsonObject);
            return false;
        }
        long intervalMillis = SceneConfig.getIntervalMinutes(isOrganic) * DateUtils.MINUTE_IN_MILLIS;
        SceneLogger.debug("HomeSceneController", "intervalMillis = " + intervalMillis);
        long showTime = GridPrefs.getInnerShowTime(context);
        long interval = now - showTime;
        // Example: 30 minutes gives 1,800,000 ms, so a show 10 minutes ago blocks. A non-positive
        // gap, as when the stored show time is at or after now, does not block.
        if (interval > 0 && interval < intervalMillis) {
            SceneLogger.debug("HomeSceneController", "isOrganic = " + isOrganic + " , 间隔时间内");
            jsonObject = new JSONObject();
            try {
                jsonObject.put("pd_ipfk", "pd_ipim");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GridReporter.report(PullScheduler.getAppContext(), "ipc", jsonObject);
            return false;
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            SceneLogger.debug("HomeSceneController", "no net work");
            jsonObject = new JSONObject();
            try {
                jsonObject.put("pd_ipfk", "pd_ipnn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GridReporter.report(PullScheduler.getAppContext(), "ipc", jsonObject);
            return false;
        }

        return true;
    }


    /**
     * Returns null when canShow refuses, and otherwise whatever GridUtils returns, which may be
     * null or empty. Only a non-empty result counts as a show.
     */
    public List<GridItemHandler> loadItems(int sid) {
        List<GridItemHandler> items = null;
        if (canShow()) {
            items = GridUtils.getGridItems(context, sid);
            SceneLogger.debug("HomeSceneController", "items.size = " + (items == null ? 0 : items.size()) + ", items= " + items);
            if (items == null || items.size() <= 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pd_ipfk", "pd_ipld");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GridReporter.report(PullScheduler.getAppContext(), "ipc", jsonObject);
            } else {
                int showCount;
                long now = System.currentTimeMillis();
                long popBegin = GridPrefs.getInnerPopBegin(context);
                // Repeats the day check because canShow only reset the count. Here a stale window
                // is restarted and this show becomes the first of it; otherwise the stored count
                // is incremented. Example: a count of 2 within the day becomes 3.
                if (now - popBegin > DateUtils.DAY_IN_MILLIS) {
                    GridPrefs.setInnerPopBegin(context);
                    showCount = 1;
                } else {
                    showCount = GridPrefs.getInnerShowCount(context) + 1;
                }
                GridPrefs.setInnerShowCount(context, showCount);
                // The show time stored here is what the interval gate in canShow measures against
                // next time.
                GridPrefs.setInnerShowTime(context);
            }
        }
        return items;
    }

}
