/*
 * Makes sure an app component ends up enabled, changing its setting only when needed.
 * ensureComponentEnabled reads the current setting. An explicit enabled state returns at once, and
 * an explicit disabled state forces enabling. Any other state, such as default, falls back to the
 * manifest through isDefaultEnabledComponent, and the component is enabled only when the manifest
 * does not show it enabled.
 */
package app.assetpack;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ComponentEnabler {

    public static void ensureComponentEnabled(PackageManager packageManager, ComponentName component, int flags) {
        switch (packageManager.getComponentEnabledSetting(component)) {
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                break;
            default:
                if (isDefaultEnabledComponent(packageManager, component)) {
                    return;
                }
                break;
        }
        // DONT_KILL_APP changes the setting without stopping the owning app's process.
        packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }


    private static boolean isDefaultEnabledComponent(PackageManager packageManager, ComponentName component) {
        String targetPackageName = component.getPackageName();
        String targetClassName = component.getClassName();
        PackageInfo packageInfo;
        try {
            // MATCH_DISABLED_COMPONENTS keeps components declared disabled in the returned lists,
            // so they are found and their flag can be read.
            packageInfo = packageManager.getPackageInfo(
                    targetPackageName,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS
                            | PackageManager.MATCH_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as not enabled, which makes the caller force the setting
            // on.
            return false;
        }

        ComponentInfo target = null;
        ComponentInfo[][] componentClasses = {
                packageInfo.activities, packageInfo.services, packageInfo.providers };
        for (ComponentInfo[] componentClassInfos : componentClasses) {
            if (componentClassInfos == null) {
                continue;
            }
            for (ComponentInfo componentClassInfo : componentClassInfos) {
                if (componentClassInfo.name.equals(targetClassName)) {
                    target = componentClassInfo;
                    break;
                }
            }
            if (target != null) {
                break;
            }
        }
        // A class name missing from the activities, services and providers gives false; isEnabled
        // reads the declared flags of the component and its application.
        return target != null && target.isEnabled();
    }
}
