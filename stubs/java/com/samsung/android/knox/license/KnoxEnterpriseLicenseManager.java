// Stand-in for com.samsung.android.knox.license.KnoxEnterpriseLicenseManager (Samsung Knox SDK): the
// licence server. It refuses every key, answering with a licence status broadcast that carries a
// non-zero error code (201, an invalid licence) and the status "fail".
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

public class KnoxEnterpriseLicenseManager {
    private final Context context;

    private KnoxEnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey) {
        Intent intent = new Intent("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", 201);
        intent.putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS", "fail");
        context.sendBroadcast(intent);
    }
}
