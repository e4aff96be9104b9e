/*
 * Binds the shared jump behaviour to the phone temperature page's entry name.
 */
package com.dl.shell.scenerydispatcher.ui;

class PhoneTempClickListener extends JumpClickListener {
    PhoneTempClickListener(BaseFragment fragment) {
        super(fragment, "PhoneTempEntry");
    }
}
