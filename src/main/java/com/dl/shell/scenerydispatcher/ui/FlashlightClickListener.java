/*
 * Binds the shared jump behaviour to the flashlight page's entry name.
 */
package com.dl.shell.scenerydispatcher.ui;

class FlashlightClickListener extends JumpClickListener {
    FlashlightClickListener(BaseFragment fragment) {
        super(fragment, "FlashlightEntry");
    }
}
