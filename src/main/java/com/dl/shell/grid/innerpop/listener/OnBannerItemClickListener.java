package com.dl.shell.grid.innerpop.listener;

import com.dl.shell.grid.view.GridItemHandler;

public interface OnBannerItemClickListener {

    /**
     * pos: the zero-based page of the tapped item.
     */
    void onBannerItemClick(GridItemHandler item, int pos);
}
