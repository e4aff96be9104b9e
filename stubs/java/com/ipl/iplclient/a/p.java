// Stand-in for the IPL client's result callback, called under an obfuscated name (no registry
// serves the IPL client); not that client.
package com.ipl.iplclient.a;

public interface p<T> {
    void a(T result);
}
