// Stand-in for the IPL client's sender config, called under an obfuscated name (no registry
// serves the IPL client); not that client. The stand-in sends d (the client id) and e (the sign)
// with each event; the other fields are kept as the app sets them.
package com.ipl.iplclient.a;

import android.content.Context;

public class n {
    public final Context a;
    public boolean b;
    public boolean c;
    public String d;
    public String e;
    public String f;
    public String g;
    public boolean h;

    public n(Context context) {
        a = context.getApplicationContext();
    }
}
