package core.packages.app.manager;

import android.content.Context;
import android.content.Intent;

import com.allarex.pksafety.app.AppController;
import com.allarex.pksafety.startup.KnoxManager;
import com.allarex.pksafety.utils.PackageUtils;

/**
 * The device backend. When Knox is ready every call goes through KnoxManager; otherwise commands are
 * broadcast to the PDP Engine app, and states are read from what CommandResultReceiver stores. The
 * int states are 1 for allowed (keys, factory reset, S Voice) or shown (status bar).
 */
public class HardwareKeySettings {
    private static final HardwareKeySettings instance = new HardwareKeySettings();

    public static HardwareKeySettings getInstance() {
        return instance;
    }

    private static boolean isKnox(Context context) {
        return KnoxManager.getInstance(context).isReady();
    }

    /**
     * Sends the command to the engine package stored under PDP_PREFERRED_PACKAGE; packageName may be
     * null.
     */
    private static void sendCommand(Context context, String command, String packageName) {
        Intent intent = new Intent("com.allarex.pksafety.pdp.COMMAND");
        intent.setPackage(AppController.getStringPreference(context, "PDP_PREFERRED_PACKAGE"));
        intent.putExtra("Command", command);
        intent.putExtra("Package", packageName);
        context.sendBroadcast(intent);
    }

    public void disablePackage(String packageName, Context context) {
        if (isKnox(context)) {
            KnoxManager.getInstance(context).disableApplication(packageName);
        } else {
            sendCommand(context, "PACKAGE_DISABLE", packageName);
        }
    }

    public void enablePackage(String packageName, Context context) {
        if (isKnox(context)) {
            KnoxManager.getInstance(context).enableApplication(packageName);
        } else {
            sendCommand(context, "PACKAGE_ENABLE", packageName);
        }
    }

    public boolean isPackageEnabled(String packageName, Context context) {
        if (isKnox(context)) {
            return KnoxManager.getInstance(context).isApplicationEnabled(packageName);
        }
        return PackageUtils.isPackageEnabled(packageName, context.getPackageManager());
    }

    public int getStatusBarState(Context context) {
        if (isKnox(context)) {
            return KnoxManager.getInstance(context).isStatusBarHidden(context) ? 0 : 1;
        }
        return "TRUE".equals(AppController.getStringPreference(context, "STATUS_BAR_HIDE")) ? 0 : 1;
    }

    public void setStatusBarEnabled(boolean enabled, Context context) {
        if (isKnox(context)) {
            KnoxManager.getInstance(context).setStatusBarHidden(!enabled, context);
        } else {
            sendCommand(context, enabled ? "STATUS_BAR_SHOW" : "STATUS_BAR_HIDE", null);
        }
    }

    /**
     * The engine has no key command, so there every key reads as allowed.
     */
    public int getHardwareKeyState(int keycode, Context context) {
        if (isKnox(context)) {
            return KnoxManager.getInstance(context).isHardwareKeyAllowed(keycode, context) ? 1 : 0;
        }
        return 1;
    }

    public void setHardwareKeyAllowed(boolean allow, int keycode, Context context) {
        if (isKnox(context)) {
            KnoxManager.getInstance(context).setHardwareKeyAllowed(allow, keycode, context);
        }
    }

    public int getFactoryResetState(Context context) {
        if (isKnox(context)) {
            return KnoxManager.getInstance(context).isFactoryResetAllowed() ? 1 : 0;
        }
        return "FALSE".equals(AppController.getStringPreference(context, "FACTORY_RESET_STATUS")) ? 0 : 1;
    }

    public void setFactoryResetAllowed(boolean allow, Context context) {
        if (isKnox(context)) {
            KnoxManager.getInstance(context).setFactoryResetAllowed(allow);
        } else {
            sendCommand(context, allow ? "FACTORY_RESET_ENABLE" : "FACTORY_RESET_DISABLE", null);
        }
    }

    /**
     * KnoxManager cannot read S Voice back, so on Knox the result is stored under SVOICE_STATUS as
     * CommandResultReceiver stores the engine's.
     */
    public int getSVoiceState(Context context) {
        return "FALSE".equals(AppController.getStringPreference(context, "SVOICE_STATUS")) ? 0 : 1;
    }

    public void setSVoiceAllowed(boolean allow, Context context) {
        if (!isKnox(context)) {
            sendCommand(context, allow ? "SVOICE_ENABLE" : "SVOICE_DISABLE", null);
        } else if (KnoxManager.getInstance(context).setSVoiceAllowed(!allow).equals("OK")) {
            AppController.putStringPreference(context, "SVOICE_STATUS", allow ? "TRUE" : "FALSE");
        }
    }

    /**
     * The engine has no OTA command, so there OTA reads as allowed.
     */
    public boolean isOtaUpdateAllowed(Context context) {
        return !isKnox(context) || KnoxManager.getInstance(context).isOtaUpgradeAllowed();
    }

    public void setOtaUpdateAllowed(boolean allow, Context context) {
        if (isKnox(context)) {
            KnoxManager.getInstance(context).setOtaUpgradeAllowed(allow);
        }
    }

    /**
     * Names the backend in use, for the error e-mail.
     */
    public String getLicenseType() {
        return isKnox(AppController.getInstance()) ? "Knox" : "PDP Engine";
    }
}
