// Stand-in for the IPL client's sender type (no registry serves the IPL client); not that client.
package com.ipl.iplclient.delegate;

public interface ISender {
    enum ActiveLevel {
        LEVEL_1
    }
}
