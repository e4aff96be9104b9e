/*
 * Binds the shared jump behaviour to the uninstall page's entry name.
 */
package com.dl.shell.scenerydispatcher.ui;

class UninstallClickListener extends JumpClickListener {
    UninstallClickListener(BaseFragment fragment) {
        super(fragment, "UninstallEntry");
    }
}
