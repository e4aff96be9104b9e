/*
 * Binds the shared jump behaviour to the battery drop page's entry name.
 */
package com.dl.shell.scenerydispatcher.ui;

class BatterySharpDecClickListener extends JumpClickListener {
    BatterySharpDecClickListener(BaseFragment fragment) {
        super(fragment, "BatterySharpDecEntry");
    }
}
