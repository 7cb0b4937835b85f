// Stub: replaces the .NET class library type System.Web.HttpRequest.
package system.Web;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import system.Uri;
import system.Collections.Specialized.NameValueCollection;
import system.IO.Stream;
import system.Text.Encoding;
import system.Text.UTF8Encoding;

/**
 * The ASP.NET request over a servlet request. QueryString and Form are parsed here from the raw
 * query string and body (decoded in the request's charset, UTF-8 when it names none), so the
 * body stays readable through get_InputStream; code should use these rather than the servlet's
 * getParameter. Multipart fields and files come from the servlet's getParts(). At application
 * start there is no servlet request; only get_ApplicationPath and get_PhysicalApplicationPath work.
 */
public class HttpRequest extends system.Object {
    private final transient ServletContext context;
    private final transient HttpServletRequest request;
    private NameValueCollection queryString;
    private NameValueCollection form;
    private NameValueCollection headers;
    private NameValueCollection serverVariables;
    private NameValueCollection params;
    private HttpFileCollection files;
    private byte[] body;
    private Stream inputStream;

    HttpRequest(ServletContext context, HttpServletRequest request) {
        this.context = context;
        this.request = request;
    }

    private Charset charset() {
        String name = request.getCharacterEncoding();
        return name == null ? StandardCharsets.UTF_8 : Charset.forName(name);
    }

    private boolean hasContentType(String type) {
        String ct = request.getContentType();
        return ct != null && ct.toLowerCase(Locale.ROOT).startsWith(type);
    }

    private byte[] body() {
        if (body == null) {
            try (InputStream in = request.getInputStream()) {
                body = in.readAllBytes();
            } catch (IOException e) {
                throw new system.IO.IOException(e);
            }
        }
        return body;
    }

    private Iterable<Part> parts() {
        try {
            return request.getParts();
        } catch (IOException | ServletException e) {
            throw new system.IO.IOException(e);
        }
    }

    public NameValueCollection get_QueryString() {
        if (queryString == null) {
            queryString = new NameValueCollection();
            HttpUtility.fill(queryString, request.getQueryString(), charset());
        }
        return queryString;
    }

    /** The posted form fields (url-encoded or multipart bodies; empty otherwise). */
    public NameValueCollection get_Form() {
        if (form == null) {
            form = new NameValueCollection();
            if (hasContentType("application/x-www-form-urlencoded")) {
                HttpUtility.fill(form, new String(body(), charset()), charset());
            } else if (hasContentType("multipart/form-data")) {
                for (Part part : parts()) {
                    if (part.getSubmittedFileName() == null) {
                        try (InputStream in = part.getInputStream()) {
                            form.Add(part.getName(), new String(in.readAllBytes(), charset()));
                        } catch (IOException e) {
                            throw new system.IO.IOException(e);
                        }
                    }
                }
            }
        }
        return form;
    }

    /** The uploaded files of a multipart/form-data request (empty otherwise). */
    public HttpFileCollection get_Files() {
        if (files == null) {
            files = new HttpFileCollection();
            if (hasContentType("multipart/form-data")) {
                for (Part part : parts()) {
                    if (part.getSubmittedFileName() != null) {
                        files.add(part.getName(), new HttpPostedFile(part));
                    }
                }
            }
        }
        return files;
    }

    private String cookie(String name) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie c : cookies) {
                if (c.getName().equalsIgnoreCase(name)) {
                    return c.getValue();
                }
            }
        }
        return null;
    }

    /** A value from QueryString, else Form, else Cookies, else ServerVariables; null when none has it. */
    public String get_Item(String key) {
        String value = get_QueryString().get_Item(key);
        if (value == null) {
            value = get_Form().get_Item(key);
        }
        if (value == null) {
            value = cookie(key);
        }
        if (value == null) {
            value = get_ServerVariables().get_Item(key);
        }
        return value;
    }

    /** QueryString, Form, Cookies and ServerVariables together. */
    public NameValueCollection get_Params() {
        if (params == null) {
            params = new NameValueCollection();
            params.Add(get_QueryString());
            params.Add(get_Form());
            Cookie[] cookies = request.getCookies();
            if (cookies != null) {
                for (Cookie c : cookies) {
                    params.Add(c.getName(), c.getValue());
                }
            }
            params.Add(get_ServerVariables());
        }
        return params;
    }

    public NameValueCollection get_Headers() {
        if (headers == null) {
            headers = new NameValueCollection();
            for (String name : Collections.list(request.getHeaderNames())) {
                for (String value : Collections.list(request.getHeaders(name))) {
                    headers.Add(name, value);
                }
            }
        }
        return headers;
    }

    /** The IIS server variables that a servlet request can give, and HTTP_* for each header. */
    public NameValueCollection get_ServerVariables() {
        if (serverVariables == null) {
            NameValueCollection v = new NameValueCollection();
            String user = request.getRemoteUser() == null ? "" : request.getRemoteUser();
            v.Add("APPL_PHYSICAL_PATH", get_PhysicalApplicationPath());
            v.Add("AUTH_TYPE", request.getAuthType() == null ? "" : request.getAuthType());
            v.Add("AUTH_USER", user);
            v.Add("CONTENT_LENGTH", String.valueOf(Math.max(request.getContentLengthLong(), 0)));
            v.Add("CONTENT_TYPE", get_ContentType());
            v.Add("HTTPS", request.isSecure() ? "on" : "off");
            v.Add("LOCAL_ADDR", request.getLocalAddr());
            v.Add("LOGON_USER", user);
            v.Add("PATH_INFO", get_Path());
            v.Add("PATH_TRANSLATED", new HttpServerUtility(this).MapPath(get_Path()));
            v.Add("QUERY_STRING", request.getQueryString() == null ? "" : request.getQueryString());
            v.Add("REMOTE_ADDR", request.getRemoteAddr());
            v.Add("REMOTE_HOST", request.getRemoteHost());
            v.Add("REMOTE_PORT", String.valueOf(request.getRemotePort()));
            v.Add("REMOTE_USER", user);
            v.Add("REQUEST_METHOD", request.getMethod());
            v.Add("SCRIPT_NAME", get_Path());
            v.Add("SERVER_NAME", request.getServerName());
            v.Add("SERVER_PORT", String.valueOf(request.getServerPort()));
            v.Add("SERVER_PORT_SECURE", request.isSecure() ? "1" : "0");
            v.Add("SERVER_PROTOCOL", request.getProtocol());
            v.Add("SERVER_SOFTWARE", context.getServerInfo());
            v.Add("URL", get_Path());
            for (String name : Collections.list(request.getHeaderNames())) {
                v.Add("HTTP_" + name.toUpperCase(Locale.ROOT).replace('-', '_'), String.join(",", Collections.list(request.getHeaders(name))));
            }
            serverVariables = v;
        }
        return serverVariables;
    }

    /** The path and query as the client sent them (still URL-encoded). */
    public String get_RawUrl() {
        String q = request.getQueryString();
        return q == null ? request.getRequestURI() : request.getRequestURI() + "?" + q;
    }

    /** The request URL; its original string always names the port (e.g. "http://host:80/app/x.aspx?q"). */
    public Uri get_Url() {
        String host = request.getServerName();
        if (host.indexOf(':') >= 0 && !host.startsWith("[")) {
            host = "[" + host + "]";
        }
        return new Uri(request.getScheme() + "://" + host + ":" + request.getServerPort() + get_RawUrl());
    }

    /** The virtual path of the request (decoded, with the application path, without the query). */
    public String get_Path() {
        return context.getContextPath() + appRelativePath();
    }

    /** The request's path inside the web application, starting with "/" (null at application start). */
    String appRelativePath() {
        if (request == null) {
            return null;
        }
        String pathInfo = request.getPathInfo();
        return request.getServletPath() + (pathInfo == null ? "" : pathInfo);
    }

    ServletContext servletContext() {
        return context;
    }

    /** The application's virtual path: the servlet context path, "/" for the root. */
    public String get_ApplicationPath() {
        String path = context.getContextPath();
        return path.isEmpty() ? "/" : path;
    }

    /** The web application's root folder on disk, with a trailing separator. */
    public String get_PhysicalApplicationPath() {
        String root = context.getRealPath("/");
        return root.endsWith(File.separator) ? root : root + File.separator;
    }

    public String get_UserHostAddress() {
        return request.getRemoteAddr();
    }

    public String get_UserHostName() {
        return request.getRemoteHost();
    }

    public String get_HttpMethod() {
        return request.getMethod();
    }

    /** The request's Content-Type header, "" when there is none. */
    public String get_ContentType() {
        return request.getContentType() == null ? "" : request.getContentType();
    }

    public Encoding get_ContentEncoding() {
        Charset cs = charset();
        return cs.equals(StandardCharsets.UTF_8) ? new UTF8Encoding(false) : Encoding.GetEncoding(cs.name());
    }

    /** The request body as a seekable read-only stream (the same stream on each call). */
    public Stream get_InputStream() {
        if (inputStream == null) {
            inputStream = new HttpInputStream(body());
        }
        return inputStream;
    }
}
