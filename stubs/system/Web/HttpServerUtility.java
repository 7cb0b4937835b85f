// Stub: replaces the .NET class library type System.Web.HttpServerUtility.
package system.Web;

import java.io.File;
import java.util.ArrayList;

/** Server helpers of a request: MapPath over the web application's folder, URL and HTML coding. */
public class HttpServerUtility extends system.Object {
    private final transient HttpRequest request;

    HttpServerUtility(HttpRequest request) {
        this.request = request;
    }

    /**
     * The file system path of a virtual path: "~/x" and "/app/x" from the application root, any
     * other path relative to the folder of the requested page ("." is that folder; at application
     * start, the root). The root itself maps with a trailing separator.
     */
    public String MapPath(String path) {
        String p = path == null ? "" : path.replace('\\', '/');
        String appPath = request.servletContext().getContextPath();
        String rel;
        if (p.startsWith("~")) {
            rel = p.substring(1);
        } else if (p.startsWith("/")) {
            if (appPath.isEmpty()) {
                rel = p;
            } else if (p.equals(appPath) || p.startsWith(appPath + "/")) {
                rel = p.substring(appPath.length());
            } else {
                throw new IllegalArgumentException("'" + path + "' is not a valid virtual path.");
            }
        } else {
            String page = request.appRelativePath();
            String folder = page == null ? "" : page.substring(0, page.lastIndexOf('/') + 1);
            rel = folder + "/" + p;
        }
        ArrayList<String> segments = new ArrayList<>();
        for (String seg : rel.split("/")) {
            if (seg.equals("..")) {
                if (segments.isEmpty()) {
                    throw new IllegalArgumentException("Cannot use a leading .. to exit above the top directory.");
                }
                segments.remove(segments.size() - 1);
            } else if (!seg.isEmpty() && !seg.equals(".")) {
                segments.add(seg);
            }
        }
        String root = request.get_PhysicalApplicationPath();
        String mapped = root + String.join(File.separator, segments);
        return rel.endsWith("/") && !segments.isEmpty() ? mapped + File.separator : mapped;
    }

    public String UrlEncode(String s) {
        return HttpUtility.UrlEncode(s);
    }

    public String UrlDecode(String s) {
        return HttpUtility.UrlDecode(s);
    }

    public String HtmlEncode(String s) {
        return HttpUtility.HtmlEncode(s);
    }

    public String HtmlDecode(String s) {
        return HttpUtility.HtmlDecode(s);
    }
}
