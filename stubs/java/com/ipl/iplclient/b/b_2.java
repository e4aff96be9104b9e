// Stand-in for the IPL client's install info, called under an obfuscated name (no registry serves
// the IPL client); not that client: c() the install referrer, e() the deep link, f() how many
// deep-link fetches were made, g() when the last one was made.
package com.ipl.iplclient.b;

public class b_2 {
    private final String referrer;
    private final String deepLink;
    private final int tries;
    private final long time;

    public b_2(String referrer, String deepLink, int tries, long time) {
        this.referrer = referrer;
        this.deepLink = deepLink;
        this.tries = tries;
        this.time = time;
    }

    public String c() {
        return referrer;
    }

    public String e() {
        return deepLink;
    }

    public int f() {
        return tries;
    }

    public long g() {
        return time;
    }
}
