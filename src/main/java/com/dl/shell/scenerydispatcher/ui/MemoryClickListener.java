/*
 * Binds the shared jump behaviour to the memory page's entry name.
 */
package com.dl.shell.scenerydispatcher.ui;

class MemoryClickListener extends JumpClickListener {
    MemoryClickListener(BaseFragment fragment) {
        super(fragment, "MemoryEntry");
    }
}
