package cn.ixrario.com.youle;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.javabaas.javasdk.JBConfig;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.HttpManagerConfig;
import cn.ixrario.com.common.http.OkHttpClientFactory;
import cn.ixrario.com.common.http.PlusHeaderInfo;
import cn.ixrario.com.common.image.GImage;
import cn.ixrario.com.common.lbs.LocationHelper;
import cn.ixrario.com.common.lbs.LocationMainager;
import cn.ixrario.com.common.ui.toast.ToastUtils;
import cn.ixrario.com.common.utils.AppUtils;
import cn.ixrario.com.youle.login.LeUserUtils;

/**
 * The application: sets up the router and the services the screens use before any screen starts.
 */
public class LeApplication extends Application {

    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        super.onCreate();
        initRouter(this);
        JBConfig.init(this, SettingUtils.get("server.url"));
        TAppConfig.getInstance().init(this);
        Utils.init(this);
        ToastUtils.init(this);
        GImage.imageLoader().init(this);
        initHttp(this);
        initLocation(this);
        LeUserUtils.INSTANCE.initUser(this);
    }

    /**
     * The REST services' base URL is the server's; the client sends the app's user agent and keeps
     * the server's cookies. HttpApi takes its base URL once per process: under Robolectric every
     * test makes a new Application in the same process, and the URL set first stays.
     */
    private static void initHttp(Application app) {
        OkHttpClientFactory.getInstance().init(HttpManagerConfig.newBuilder().build(),
                PlusHeaderInfo.newBuilder(app).userAgent("Youle/" + AppUtils.getVersionName(app) + " Android").build());
        try {
            HttpApi.instance().init(SettingUtils.get("server.url"));
        } catch (IllegalStateException alreadySet) {
            // a second Application in this process
        }
    }

    /**
     * Locates once at the start, so the screens that show distances know where the user is.
     */
    private static void initLocation(Application app) {
        final LocationHelper helper = new LocationHelper(app);
        helper.start(new Runnable() {
            @Override
            public void run() {
                TencentLocation location = helper.getLastLocation();
                if (location != null) {
                    LocationMainager manager = LocationMainager.getInstance();
                    manager.setLatitude(location.getLatitude());
                    manager.setLongitude(location.getLongitude());
                    manager.setCityCode(location.getCityCode());
                    manager.setCityName(location.getCity());
                    manager.setProviceName(location.getProvince());
                    manager.setDistrictName(location.getDistrict());
                }
            }
        });
    }

    /**
     * ARouter finds its route tables by scanning the installed apk, which it can only do on a phone.
     * When the app version is the one it saw last, it reads the table names from its own route cache
     * instead: so the cache is seeded with the route tables on the class path, if it has any, then ARouter starts.
     */
    private static void initRouter(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            Set<String> tables = routeTables();
            if (!tables.isEmpty()) {
                app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                        .putString("LAST_VERSION_NAME", info.versionName)
                        .putInt("LAST_VERSION_CODE", info.versionCode)
                        .putStringSet("ROUTER_MAP", tables)
                        .commit();
            }
        } catch (PackageManager.NameNotFoundException | IOException | URISyntaxException e) {
            throw new IllegalStateException("route tables not found", e);
        }
        ARouter.init(app);
    }

    /** The class names in the route package, from the class path's folders and jars. */
    private static Set<String> routeTables() throws IOException, URISyntaxException {
        Set<String> names = new HashSet<>();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        Enumeration<URL> urls = LeApplication.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.toURI()).list();
                if (files != null) {
                    for (String file : files) {
                        addRouteTable(names, file);
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0) {
                            addRouteTable(names, name.substring(dir.length() + 1));
                        }
                    }
                }
            }
        }
        return names;
    }

    private static void addRouteTable(Set<String> names, String file) {
        if (file.endsWith(".class")) {
            names.add(ROUTES_PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
        }
    }
}
