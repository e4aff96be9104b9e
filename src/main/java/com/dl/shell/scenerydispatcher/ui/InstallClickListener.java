/*
 * Binds the shared jump behaviour to the install page's entry name.
 */
package com.dl.shell.scenerydispatcher.ui;

class InstallClickListener extends JumpClickListener {
    InstallClickListener(BaseFragment fragment) {
        super(fragment, "InstallEntry");
    }
}
