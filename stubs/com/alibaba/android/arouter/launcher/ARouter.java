// Stand-in for the ARouter library (com.alibaba.android.arouter), which no registry serves. The
// real one builds its route table by scanning the APK's dex files; this one lists the app's
// activities from the PackageManager and reads each class file's @Route path with ASM.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();

    private static Context context;
    private Map<String, String> routes; // path -> activity class name, built on first use

    private ARouter() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * Takes any path, unlike ARouter, which throws for an empty path or one that does not start
     * with "/".
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the activity whose @Route path is path, with extras; logs and skips an unknown path. */
    public Object navigation(String path, Bundle extras) {
        if (context == null) {
            throw new IllegalStateException("ARouter.init(Application) has not been called");
        }
        String activity = routes().get(path);
        // An unknown path is only logged here; ARouter in debug mode also toasts that no route
        // matched.
        if (activity == null) {
            Log.w(TAG, "No activity has @Route(path = \"" + path + "\")");
            return null;
        }
        Intent intent = new Intent().setClassName(context, activity);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }

    private synchronized Map<String, String> routes() {
        if (routes != null) {
            return routes;
        }
        Map<String, String> table = new HashMap<>();
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (activities != null) {
            for (ActivityInfo info : activities) {
                // Only activities in the manifest can be routed; ARouter also routes fragments and
                // providers.
                String name = info.name.startsWith(".") ? info.packageName + info.name : info.name;
                String path = routePath(name);
                if (path != null) {
                    table.put(path, name);
                }
            }
        }
        routes = table;
        return routes;
    }

    /** The path of the class's @Route annotation, or null if it has none or cannot be read. */
    private static String routePath(String className) {
        final String[] path = new String[1];
        try (InputStream in = ARouter.class.getClassLoader()
                .getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) {
                return null;
            }
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!ROUTE.equals(descriptor)) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if ("path".equals(name)) {
                                path[0] = (String) value;
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + className, e);
            return null;
        }
        return path[0];
    }
}
