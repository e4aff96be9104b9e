// Stand-in for the DX base library's task runner, called under an obfuscated name (no registry
// serves the library); not that library. b(task) runs the task on a background executor.
package com.daldato.library.dxbase;

import standin.StandIn;

public class r {
    public static void b(Runnable task) {
        StandIn.background(task);
    }
}
