package com.renvalia.testing;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * ARouter's route tables, loaded as its register plugin loads them in an Android build: the plugin
 * writes into LogisticsCenter.loadRouterMap a register(className) call for each table (IRouteRoot,
 * IInterceptorGroup, IProviderGroup) found in the build's classes and jars, so that ARouter.init takes
 * its tables from there instead of scanning the dex files, which the JVM has none of. The tables are
 * those that ARouter's processor writes for the app (-AAROUTER_MODULE_NAME=app, build/app/pom.xml)
 * and arouter-api's own. Every Robolectric run uses it (src/test/resources/robolectric.properties).
 */
@Implements(value = LogisticsCenter.class, isInAndroidSdk = false)
public class ShadowLogisticsCenter {

    @Implementation
    protected static void loadRouterMap() {
        // The static flag is set false before any table is registered.
        ReflectionHelpers.setStaticField(LogisticsCenter.class, "registerByPlugin", false);
        for (String module : new String[]{"app", "arouterapi"}) {
            for (String table : new String[]{"Root", "Interceptors", "Providers"}) {
                // For example, "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                String name = "com.alibaba.android.arouter.routes.ARouter$$" + table + "$$" + module;
                // A table that has no class on the classpath, such as a module without
                // interceptors, is skipped rather than failing the run.
                if (LogisticsCenter.class.getClassLoader().getResource(name.replace('.', '/') + ".class") != null) {
                    ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register", ClassParameter.from(String.class, name));
                }
            }
        }
    }
}
