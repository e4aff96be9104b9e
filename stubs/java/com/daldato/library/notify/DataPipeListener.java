// Stand-in for the DX notify library's config listener (no registry serves the library); not
// that library.
package com.daldato.library.notify;

public interface DataPipeListener {
    void onDataChanged(String key, String value);
}
