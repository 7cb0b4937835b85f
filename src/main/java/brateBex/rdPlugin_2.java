package brateBex;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import system.ObjectRefWrapper;
import system.Xml.XmlElement;

/**
 * Calls a plugin named by the plugin call element: the public class ClassTypeName (a Java class
 * name) and its public method FunctionName. The class is taken from the classpath, else from the
 * jar AssemblyName names (a relative name is in the application's bin folder). The method takes
 * one Map&lt;String, Object&gt;, the plugin objects by reference: the plugin reads them and may
 * replace them, and the caller gets back what the map holds after the call:
 * "CurrentElement" (the plugin call element, XmlElement), "CurrentData" (the rows, XmlDocument,
 * when passed as a document), "CurrentDataFile" and "ReturnedDataFile" (the file of the rows and
 * the file the plugin writes its rows to, when passed by file name), "PluginBridge" (the server's
 * callbacks, an rdPlugin.rdPluginInterface).
 */
public class rdPlugin_2 extends system.Object {
    /** The class loaders of the plugin jars: a jar is loaded once. */
    private static final Map<String, ClassLoader> LOADERS = new ConcurrentHashMap<>();

    private final rdDebug _Debug;

    /** debugBuffer and sqlSeparator are the callers' empty boxes: nothing is given back in them. */
    public rdPlugin_2(rdDebug dbug, ObjectRefWrapper debugBuffer, ObjectRefWrapper sqlSeparator) {
        _Debug = dbug;
    }

    /** A DataLayer plugin given the rows by file name; sReturnedDataFile gets its output file. */
    public void CallPlugin_DataLayer(ObjectRefWrapper eleCall, String sDataFile, ObjectRefWrapper sReturnedDataFile) {
        Map<String, Object> objects = new HashMap<>();
        objects.put("CurrentDataFile", sDataFile);
        objects.put("ReturnedDataFile", sReturnedDataFile.getValue());
        Call(eleCall, objects);
        sReturnedDataFile.setValue(objects.get("ReturnedDataFile"));
    }

    /** A DataLayer plugin given the rows as a document (xmlData), which it may change or replace. */
    public void CallPlugin_DataLayer(ObjectRefWrapper eleCall, ObjectRefWrapper xmlData) {
        Map<String, Object> objects = new HashMap<>();
        objects.put("CurrentData", xmlData.getValue());
        Call(eleCall, objects);
        xmlData.setValue(objects.get("CurrentData"));
    }

    private void Call(ObjectRefWrapper eleCall, Map<String, Object> objects) {
        XmlElement ele = (XmlElement) eleCall.getValue();
        rdState st = new rdState(_Debug);
        String sClass = st.sGetAttribute(ele, "ClassTypeName", "");
        String sMethod = st.sGetAttribute(ele, "FunctionName", "");
        objects.put("CurrentElement", ele);
        objects.put("PluginBridge", new rdPluginBridge());
        try {
            Class<?> plugin = Class.forName(sClass, true, PluginClassLoader(st.sGetAttribute(ele, "AssemblyName", "")));
            Method method = plugin.getMethod(sMethod, Map.class);
            method.invoke(Modifier.isStatic(method.getModifiers()) ? null : plugin.getDeclaredConstructor().newInstance(), objects);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("The plugin " + sClass + "." + sMethod + " could not be called: " + e, e);
        }
        eleCall.setValue(objects.get("CurrentElement"));
    }

    private static ClassLoader PluginClassLoader(String sAssembly) {
        ClassLoader app = rdPlugin_2.class.getClassLoader();
        File jar = new File(sAssembly);
        if (!jar.isAbsolute()) {
            jar = new File(rdState.sGetPhysicalPath() + rdState.GetSlash() + "bin", sAssembly);
        }
        if (sAssembly.length() == 0 || !jar.isFile()) {
            return app;
        }
        return LOADERS.computeIfAbsent(jar.getAbsolutePath(), path -> {
            try {
                return new URLClassLoader(new URL[] {new File(path).toURI().toURL()}, app);
            } catch (java.net.MalformedURLException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
