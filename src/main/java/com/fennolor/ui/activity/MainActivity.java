/*
 * Drives the connect screen with a small state machine kept in state and shown by updateUi.
 * connect sets STATE_CONNECTING, asks for VPN permission if needed (request 1985), then starts
 * ConnectPollTask on its own thread. That task sends message 101 to MainHandler once a server is
 * known. MainHandler calls fetchServerInfo, and ServerInfoCallback sends 102 to start
 * LocalVpnService or 103 to mark failure. onStatusChanged moves to STATE_CONNECTED.
 * onServerSelected takes a newly picked country, disconnects and schedules a reconnect.
 */
package com.fennolor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dl.shell.grid.innerpop.HomeSceneActivity;
import com.fennolor.ui.activity.listener.VpnStatusListener;
import com.fennolor.ui.activity.model.CountryItem;
import com.fennolor.ui.ad.InterstitialHandler;
import com.fennolor.ui.network.ServerManager;
import com.fennolor.ui.widget.CircularMotionView;
import com.fennolor.ui.widget.CommonDialog;
import com.fennolor.ui.widget.DialogBuilder;
import com.fennolor.vpn.core.LocalVpnService;
import com.fennolor.vpn.core.VpnEventListener;
import com.fennolor.vpn.util.Preferences;
import com.fennolor.vpn.util.StatusBarHelper;
import com.fennolor.vpn.util.TimeFormatter;

import vpn.netwalker.free.R;

/**
 * Main connect screen. state is 1 default, 2 connecting, 3 connected, 4 failed.
 */
public class MainActivity extends BaseActivity implements VpnStatusListener, VpnEventListener {
    private RelativeLayout countryLayout;
    private CircularMotionView circleView;
    private TextView statusText;
    private TextView actionText;
    private TextView timerText;
    private ImageView countryImage;
    private TextView countryText;

    /**
     * ConnectPollTask reads this on its own thread and stops polling once a cancel or a failure
     * changes it.
     */
    int state = STATE_DEFAULT;
    /**
     * Null until a server is known. ConnectPollTask fills it with ServerManager's best server if
     * it is still null, and onServerSelected replaces it.
     */
    CountryItem currentServer;
    private CommonDialog disconnectDialog;

    /**
     * Reads the field once, so the null check and the send use the same value. onDestroy nulls the
     * field, so a send after destroy, such as from a late ServerInfoCallback, is dropped.
     */
    void sendToHandler(int messageId) {
        Handler current = handler;
        if (current != null) {
            current.sendEmptyMessage(messageId);
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so messages sent from
     * ConnectPollTask's thread are handled on the main thread.
     */
    private Handler handler = new MainHandler(this);

    private void initViews() {
        countryLayout = (RelativeLayout) findViewById(R.id.country_select_layout);
        countryLayout.setOnClickListener(new CountryLayoutClickListener(this));
        circleView = (CircularMotionView) findViewById(R.id.circleView);
        circleView.setOnTouchCallback(new CircleTouchListener(this));
        statusText = (TextView) findViewById(R.id.connect_status_tv);
        actionText = (TextView) findViewById(R.id.connect_action_tv);
        // Stays hidden until updateUi shows it for the connecting or connected state.
        actionText.setVisibility(View.GONE);
        timerText = (TextView) findViewById(R.id.timer_tv);
        countryImage = (ImageView) findViewById(R.id.country_img);
        countryText = (TextView) findViewById(R.id.country_tv);
    }

    final void openCountryList() {
        startActivity(new Intent(this, CountryListActivity.class));
    }

    /**
     * If the service is already running, shows connected with the best server: the last connected
     * one while the list holds it.
     */
    private void restoreState() {
        if (LocalVpnService.isRunning) {
            state = STATE_CONNECTED;
            currentServer = ServerManager.getInstance().getBestServer();
            showServerInfo();
        } else {
            state = STATE_DEFAULT;
        }
        // updateUi runs in both branches, so the views match the restored state.
        updateUi();
    }

    final void disconnect() {
        // Disconnecting only clears the static isRunning flag and resets the screen; nothing here
        // calls the service directly.
        LocalVpnService.isRunning = false;
        state = STATE_DEFAULT;
        updateUi();
    }

    final void connect() {
        // Does nothing while the flag is set, so tapping while connected never starts a second
        // attempt.
        if (!LocalVpnService.isRunning) {
            // state is set before any permission prompt, so ConnectPollTask sees STATE_CONNECTING
            // on its first check, whether it starts here or from onActivityResult.
            state = STATE_CONNECTING;
            updateUi();

            Intent vpnIntent = LocalVpnService.prepare(this);
            // A non-null Intent means a permission screen must run first. Its answer comes back in
            // onActivityResult under request code 1985.
            if (vpnIntent != null) {
                startActivityForResult(vpnIntent, 1985);
            } else {
                startConnectPoll();
            }
        }
    }

    private void startConnectPoll() {
        // Each call starts a new thread. The poll ends when the state leaves connecting, when a
        // server is found, or after 300 sleeps of 200 ms (60 seconds).
        new Thread(new ConnectPollTask(this)).start();
    }

    final void fetchServerInfo() {
        // Expects currentServer to be set. That holds for message 101, because ConnectPollTask
        // sends it only after finding a server.
        ServerManager.getInstance().fetchProxy(currentServer.serverId, new ServerInfoCallback(this));
    }

    final void updateUi() {
        // Default and failed share one layout and differ only in the status text; failed shows the
        // retry wording.
        if (state == STATE_DEFAULT || state == STATE_FAILED) {
            circleView.stopAnimation();
            circleView.deactivate();
            statusText.setVisibility(View.VISIBLE);
            if (state == STATE_FAILED) {
                statusText.setText(R.string.vpn_retry_status);
            } else {
                statusText.setText(R.string.vpn_connect_status);
            }
            // The size is set in pixels from a dimension resource, so it is already scaled for the
            // screen. Connecting uses the smaller dp_20 size.
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_24));
            actionText.setVisibility(View.GONE);
            timerText.setVisibility(View.INVISIBLE);
            countryLayout.setClickable(true);
        } else if (state == STATE_CONNECTING) {
            circleView.startAnimation();
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.vpn_connecting_status);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.vpn_tap_cancel);
            timerText.setVisibility(View.INVISIBLE);
            // The country picker is locked while connecting, so the server cannot change during an
            // attempt.
            countryLayout.setClickable(false);
        } else if (state == STATE_CONNECTED) {
            circleView.stopAnimation();
            circleView.activate();
            statusText.setVisibility(View.INVISIBLE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.vpn_tap_disconnect);
            timerText.setVisibility(View.VISIBLE);
            countryLayout.setClickable(true);
            // The toast appears on every updateUi call in this state, including from restoreState
            // when the screen opens with the service running.
            Toast.makeText(this, R.string.vpn_connected_status, Toast.LENGTH_SHORT).show();
        }
    }

    final void showDisconnectDialog() {
        // A new dialog is built only when none is showing, so repeated taps never stack dialogs.
        if (disconnectDialog == null || !disconnectDialog.isShowing()) {
            disconnectDialog = new DialogBuilder(this)
                    .setTitle(R.string.vpn_disconnect_tips)
                    .setNegativeButton(R.string.cancel, new NegativeClickListener(this))
                    .setPositiveButton(R.string.disconnect, new PositiveClickListener(this))
                    .create();
            disconnectDialog.setCanceledOnTouchOutside(true);
            // Cancelling by tapping outside or pressing back goes to DismissListener, not to the
            // negative button's listener.
            disconnectDialog.setOnCancelListener(new DismissListener(this));
            disconnectDialog.show();
        }
    }

    final void showServerInfo() {
        if (currentServer != null) {
            Glide.with(this).load(currentServer.imageUrl).into(countryImage);
            countryText.setText(currentServer.countryName);
        }
    }

    public void onStatusMessage(String message) {

    }

    @Override
    public void updateTimer(long durationMillis) {
        // A zero or negative duration blanks the timer instead of formatting it.
        if (durationMillis > 0) {
            timerText.setText(TimeFormatter.format(durationMillis));
        } else {
            timerText.setText("");
        }
    }

    @Override
    public void onServerSelected(CountryItem item) {
        // The comparison is by reference. Picking the same CountryItem object again does nothing,
        // but a different object with the same data still reconnects.
        if (item != null && item != currentServer) {
            currentServer = item;
            showServerInfo();
            disconnect();
            // DelayedConnectTask runs 500 ms later on the handler, after disconnect above has
            // reset the state to default.
            handler.postDelayed(new DelayedConnectTask(this), 500);
        }
    }

    @Override
    public void onStatusChanged(String status, Boolean isRunning) {
        Log.d("T", "onStatusChanged >>> isRunning " + isRunning);
        // Only the running case is handled; a not-running status changes nothing here.
        if (isRunning) {
            onStatusMessage(status);
            state = STATE_CONNECTED;
            updateUi();
            if (currentServer != null) {
                // The id of the server that just connected is stored in Preferences.
                Preferences.saveServerId(currentServer.serverId);

            }
            if (handler != null) {
                // The interstitial task runs 1.5 seconds after connecting. The null check skips it
                // once onDestroy has cleared the handler.
                handler.postDelayed(new InterstitialLoadTask(this), 1500);
            }
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Only the VPN permission request is handled here; other results go only to super.
        if (request == 1985) {
            if (result == Activity.RESULT_OK) {
                startConnectPoll();
            } else {
                // A denied permission returns to default, not failed, so no retry text or timeout
                // toast appears.
                state = STATE_DEFAULT;
                updateUi();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg), 25);
        ServerManager.getInstance().addListener(this);
        // Each registration here is undone in onDestroy.
        LocalVpnService.registerListener(this);
        ServerManager.getInstance().refreshServers();
        // The grid's home-scene popup; its controller decides whether it shows.
        startActivity(new Intent(this, HomeSceneActivity.class));

        com.google.firebase.a_2.a(getApplicationContext());

        findViewById(R.id.app_name_tv).setOnClickListener(new DebugClickListener(this));
        // Runs last because updateUi needs the views that initViews looked up.
        restoreState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalVpnService.unregisterListener(this);
        ServerManager.getInstance().removeListener(this);
        if (handler != null) {
            // Drops pending messages and delayed tasks, then nulls the field so sendToHandler and
            // onStatusChanged skip later sends.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        InterstitialHandler.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InterstitialHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InterstitialHandler.onResume(getApplicationContext());
    }

    /**
     * ConnectPollTask, MainHandler and ServerInfoCallback compare state against these values.
     */
    static final int STATE_DEFAULT = 1, STATE_CONNECTING = 2, STATE_CONNECTED = 3, STATE_FAILED = 4;
    /**
     * Tap count for DebugClickListener; each new activity starts it at zero.
     */
    int clickCount = 0;
}
