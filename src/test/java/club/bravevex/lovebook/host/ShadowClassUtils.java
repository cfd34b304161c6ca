/*
 * Lists the classes of a package and its subpackages from the test class path, for ARouter's route
 * lookup. Every class path root that holds the package directory is read: folders by walking them,
 * jars by their entry names. All names go into one set.
 */
package club.bravevex.lovebook.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part for ARouter: on a device ARouter lists its route classes from the app's dex files, which
 * Robolectric does not have; this lists them from the class path instead.
 */
@Implements(com.alibaba.android.arouter.utils.ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> out = new HashSet<>();
        // The package as a resource path, which is also the prefix a jar entry must start with.
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL u = urls.nextElement();
            if ("file".equals(u.getProtocol())) {
                walk(new File(u.toURI()), packageName, out);
            } else if ("jar".equals(u.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        // The trailing slash keeps a sibling such as com/x/routesExtra from
                        // matching com/x/routes; "com/x/routes/A.class" becomes "com.x.routes.A".
                        if (n.startsWith(path + "/") && n.endsWith(".class")) {
                            out.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return out;
    }

    private static void walk(File dir, String pkg, Set<String> out) {
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable folder.
        if (files == null) return;
        for (File f : files) {
            // Each folder level extends the package name, so classes in subpackages keep their
            // full names.
            if (f.isDirectory()) walk(f, pkg + "." + f.getName(), out);
            else if (f.getName().endsWith(".class")) out.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
        }
    }
}
