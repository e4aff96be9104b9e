/*
 * Shows a full-screen banner of grid items that the controller approves, and closes itself
 * whenever it leaves the foreground. onCreate inflates the layout, wires the close button and
 * calls loadBanner. loadBanner either finishes at once when no items come back, or hands the
 * items, an image loader and this activity as click listener to the Banner and starts it. Back,
 * the close button, onStop and onDestroy all route to closeScene.
 */
package com.dl.shell.grid.innerpop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dl.shell.common.utils.ImageLoaderHelper;
import com.dl.shell.common.utils.Logger;
import com.dl.shell.grid.PullScheduler;
import com.dl.shell.grid.innerpop.listener.OnBannerItemClickListener;
import com.dl.shell.grid.innerpop.util.SceneLogger;
import com.dl.shell.grid.innerpop.banner.Banner;
import com.dl.shell.grid.view.GridItemHandler;
import com.dl.shell.scenerydispatcher.IdRes;
import com.dl.shell.scenerydispatcher.LayoutRes;

import java.util.List;

public class HomeSceneActivity extends Activity implements
        View.OnClickListener, OnBannerItemClickListener {

    private Banner mBanner;
    private ImageView closeImageView;

    /**
     * A null list means the controller's gates refused the show, and an empty one means no items
     * were found. Both end the activity before anything is drawn.
     */
    private void loadBanner() {
        List<GridItemHandler> gridItemList = HomeSceneController.getInstance().loadItems(PullScheduler.getInnerPopSid());
        if (gridItemList == null || gridItemList.size() <= 0) {
            SceneLogger.debug("HomeSceneActivity", "load data is null");
            finish();
        } else {
            mBanner.setItems(gridItemList)
                    .setImageLoader(ImageLoaderHelper.getImageLoader(this))
                    .setOnBannerItemClickListener(this)
                    .start();
        }
    }

    private void closeScene() {
        // Nulling the field after release makes repeat calls, such as onStop followed by
        // onDestroy, skip a second release and only call finish again.
        if (mBanner != null) {
            mBanner.release();
            mBanner = null;
        }
        finish();
    }


    @Override
    public void onBannerItemClick(GridItemHandler item, int pos) {
        if (item == null) {
            SceneLogger.debug("HomeSceneActivity", "itemData is null");
            return;
        }

        // The Banner reports a zero-based position and the item receives it one-based, so the
        // first slide is reported as 1.
        item.onItemClick(pos + 1, "ext");
        if (Logger.isLogEnabled()) {
            Logger.log("HomeSceneActivity", "item pos = " + (pos + 1) + " clicked");
        }
    }

    @Override
    public void onBackPressed() {
        closeScene();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.img_close) {
            closeScene();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.pd_home_scene_activity);
        closeImageView = findViewById(IdRes.img_close);
        // The view with this id must be a Banner in the layout, or this assignment throws.
        mBanner = findViewById(IdRes.pd_container);

        // The listener and mBanner must be set before loadBanner, since it uses mBanner and may
        // finish the activity immediately.
        closeImageView.setOnClickListener(this);
        loadBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeScene();

    }

    @Override
    protected void onStop() {
        super.onStop();
        closeScene();

    }
}
