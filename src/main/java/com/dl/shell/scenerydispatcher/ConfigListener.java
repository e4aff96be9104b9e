/*
 * Passes each value pushed through the data pipe to SceneryConfigLoader.saveAndLoad; the key is
 * ignored.
 */
package com.dl.shell.scenerydispatcher;

import com.daldato.library.notify.DataPipeListener;

final class ConfigListener implements DataPipeListener {
    @Override
    public void onDataChanged(String key, String value) {
        SceneryConfigLoader.saveAndLoad(value);
    }
}
