// Stand-in for the Mobile Ads AdRequest (shrunk name c_2) and its Builder (c_2.a).
package com.google.android.gms.ads;

public class c_2 {

    public static class a {

        /** build */
        public c_2 a() {
            return new c_2();
        }
    }
}
