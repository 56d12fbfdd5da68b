/*
 * Supplies one shared hostname verifier and builds an SSL socket factory from a brand-specific
 * asset file. Each call to the factory method opens the asset again and builds a new factory.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import qc.b_2;

import rc.c_2;
import rc.e_2;

public class a_2 {
    private static final HostnameVerifier a = new sc.a_2();

    public static HostnameVerifier a() {
        return a;
    }

    // Builds the socket factory from the brand's bundled BKS trust store.
    public static SSLSocketFactory a(Context context) {
        try {
            // The asset name is the GrsApp brand string followed directly by grs_sp.bks.
            return new c_2(new e_2(context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks"), ""), b_2.c());
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
            // Checked I/O and TLS setup failures are rethrown unchecked, with the cause kept.
            throw new AssertionError(e);
        }
    }
}
