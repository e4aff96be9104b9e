/*
 * Binds the shared jump behaviour to the netsafe page's entry name.
 */
package com.dl.shell.scenerydispatcher.ui;

class NetsafeClickListener extends JumpClickListener {
    NetsafeClickListener(BaseFragment fragment) {
        super(fragment, "NetsafeEntry");
    }
}
