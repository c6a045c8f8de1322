package com.zentatra.examedu;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * The host's part of a device: the listing of the app's dex. On the JVM there is no dex, so the
 * classes of ARouter's route package are listed from the class path, which lets ARouter.init find
 * its own and the app's route indexes.
 */
@Implements(DexFile.class)
public class DexListingShadow {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = DexListingShadow.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.toURI()).list();
                for (String f : files == null ? new String[0] : files) {
                    if (f.endsWith(".class")) names.add((ROUTES + "/" + f).replace('/', '.').replace(".class", ""));
                }
            } else if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> es = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (es.hasMoreElements()) {
                    String n = es.nextElement().getName();
                    if (n.startsWith(ROUTES + "/") && n.endsWith(".class")) names.add(n.replace('/', '.').replace(".class", ""));
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
