/*
 * Forwards an incoming web request to a remote service and sends the reply back to the caller.
 * ProcessRequest first works out the target URL. It takes it either from markers in the post body,
 * which also carry the credentials, or by rewriting a discovery path onto a base URL held in
 * session or application state. It then chooses bearer-token or basic authentication, sends the
 * body for POST and PUT, and reads the reply. For GET it streams the reply back as bytes, copying
 * two headers and adding a download file name where asked; for other methods it writes the reply
 * text and, when known, its status. The nested __Attrib class describes this type's constructor,
 * property and methods to the runtime's reflection layer.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ArrayStaticWrapper;
import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ArraysOps;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt32;
import system.ClrUInt8Array;
import system.Collections.Specialized.NameValueCollection;
import system.Convert;
import system.GenericParameterType;
import system.IClrInt;
import system.IDisposable;
import system.IO.MemoryStream;
import system.IO.Stream;
import system.IO.StreamReader;
import system.Net.HttpStatusCode;
import system.Net.HttpWebRequest;
import system.Net.HttpWebResponse;
import system.Net.WebException;
import system.Net.WebRequest;
import system.Net.WebResponse;
import system.ObjectRefWrapper;
import system.Reflection.ConstructorInfo;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Text.Encoding;
import system.Type;
import system.ValueTypeRefWrapper;
import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpUtility;
import system.Web.IHttpHandler;
import system.Web.SessionState.IReadOnlySessionState;

/**
 * Implements the handler and session marker interfaces. It keeps no per-request fields, and all
 * working data lives in locals of ProcessRequest.
 */
public class rdNgpProxyPageHandler extends system.Object implements ITypeableImplementable, Cloneable, IHttpHandler, IReadOnlySessionState
{
    /**
     * Filled on first use by _GetType or writeObject and reused after that.
     */
    private static Class thisClass; 
    /**
     * Shared by both StreamReader factories below; the first of them to run looks up the type and
     * stores it here.
     */
    private static Type streamReaderType;

    public Type _GetType() throws ClassNotFoundException{
        // Returns the shared descriptor only when the runtime class is exactly this class, so any
        // subclass instance gets null here.
        return (((thisClass==null)?(thisClass=Class.forName("brateBex.rdNgpProxyPageHandler")):thisClass)!=getClass())?null:rdNgpProxyPageHandler.__Attrib._INSTANCE;
    }

    public rdNgpProxyPageHandler()
    {
        
    }

    
    /**
     * Reads almost everything through HttpContext.get_Current() rather than the context argument;
     * the Authorization header is the only value taken from context. Any failure leaves through
     * rethrow unchanged, without being wrapped.
     */
    public void ProcessRequest(HttpContext context)
    {
        try
        {
            int intI = 0;
            ClrUInt8Array bytReq = null;
            String strResponse = "";
            int intStatusCode = 0;
            HttpWebRequest ngpRequest = null;
            ClrInt32 timeout = null;
            ClrInt32 read = null;
            String strUrl = "";
            String strReqPath = "";
            String strUser = "";
            String strPass = "";
            String strAccessToken = "";
            String strAppName = "";
            WebResponse ngpResponse = null;
            String authval = "";
            String strErr = "";

            // Boxed so that TryParse and the inline-assign helper can write into them in place.
            timeout = Boxer.Box(0);
            read = Boxer.Box(0);
            
            // The whole request body is read up front, decoded with the request's content
            // encoding. The marker branch may trim it, and it is re-sent as the outgoing body for
            // POST and PUT.
            String postBody  = _access$000(HttpContext.get_Current().get_Request().get_InputStream(),
                                                             HttpContext.get_Current().get_Request().get_ContentEncoding()).ReadToEnd();
            // The session value comes first; for the app name an empty value falls back to
            // application state.
            strUrl = Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdNgpUrl"));
            strAppName = Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdAppName"));
            if (StringStaticWrapper.IsNullOrEmpty(strAppName))
            {
                strAppName = Conversions.ToString(rdState.get_Application("rdAppAppName"));
            }

            // User and password fall back to application state when empty, but the access token
            // does not; a missing token is instead looked for in the Authorization header further
            // down.
            strUser = Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdLogiPlatformUsername"));
            strPass = Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdLogiPlatformPassword"));
            strAccessToken = Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdNgpAccessToken"));

            if (StringStaticWrapper.IsNullOrEmpty(strUser))
            {
                strUser = Conversions.ToString(rdState.get_Application("rdAppLogiPlatformUsername"));
            }

            if (StringStaticWrapper.IsNullOrEmpty(strPass))
            {
                strPass = Conversions.ToString(rdState.get_Application("rdAppLogiPlatformPassword"));
            }

            strResponse = StringStaticWrapper.Empty;
            intStatusCode = 0;

            HttpRequest request = HttpContext.get_Current().get_Request();
            String strQString = StringStaticWrapper.Empty;
            // Kept as 0 or 1 rather than boolean so the two flags can be OR-ed together before the
            // download headers are added.
            int blnCsvExport  = 0;

            // Plain substring test on the raw URL, so a match inside the query string also counts.
            if (StringStaticWrapper.Contains(request.get_RawUrl(), "/csvExport"))
            {
                blnCsvExport = 1;
            }

            int blnVizDownload = 0;
            if (StringStaticWrapper.Contains(request.get_RawUrl(), "/vizdownload"))
            {
                blnVizDownload = 1;
            }

            // Taken when the body is non-empty and contains the rdNgpUrl marker. The steps below
            // expect the layout payload, rdNgpAuthentication plus query-string credentials, then
            // rdNgpUrl plus the URL last, because everything after the URL marker is taken as the
            // URL.
            if (Compare.cmp(StringStaticWrapper.IsNullOrEmpty(postBody) ? 1 : 0, 0) & Compare.cmp(Compare.cmp(StringStaticWrapper.IndexOf(postBody, "rdNgpUrl"), -1) ? 1 : 0, 0))
            {
                // target url and credentials are carried in the post body; the url must be on the application service
                String strServiceUrl = StringStaticWrapper.IsNullOrEmpty(strUrl) ? Conversions.ToString(rdState.get_Application("rdAppNgpUrl")) : strUrl;
                strUrl = StringStaticWrapper.Substring(postBody, StringStaticWrapper.IndexOf(postBody, "rdNgpUrl"));
                strUrl = StringStaticWrapper.Replace(strUrl, "rdNgpUrl", "");
                if (StringStaticWrapper.IsNullOrEmpty(strServiceUrl) || !java.net.URI.create(strServiceUrl).resolve("/").equals(java.net.URI.create(strUrl).resolve("/")))
                {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The address is not on the application service: ", strUrl)));
                }
                // Removing the URL text and then the marker leaves
                // "dataXrdNgpAuthenticationuser=a&pass=b" in the running example. Every occurrence
                // of the URL text is removed, not just the trailing one.
                strQString = StringStaticWrapper.Replace(postBody, strUrl, "");
                strQString = StringStaticWrapper.Replace(strQString, "rdNgpUrl", "");

                // In the example strAuth becomes "user=a&pass=b", everything after the
                // authentication marker.
                String strAuth = StringStaticWrapper.Substring(strQString, StringStaticWrapper.IndexOf(strQString, "rdNgpAuthentication"));
                strAuth = StringStaticWrapper.Replace(strAuth, "rdNgpAuthentication", "");

                // Removing the credentials and then the marker leaves the plain payload "dataX",
                // which is what gets forwarded.
                postBody = StringStaticWrapper.Replace(strQString,strAuth,"");

                postBody = StringStaticWrapper.Replace(postBody, "rdNgpAuthentication","");

                strQString = strAuth;

                // Credentials from the body replace the session and application values. A key that
                // is absent gives null, which later counts as empty.
                NameValueCollection queryParams = HttpUtility.ParseQueryString(strQString);
                strUser = queryParams.get_Item("user");
                strPass = queryParams.get_Item("pass");
                strAccessToken = queryParams.get_Item("accessToken");
            }
            else if (Compare.cmp(Operators.CompareString(request.get_HttpMethod(), "GET", false), 0) |
                (Compare.cmp(Operators.CompareString(request.get_HttpMethod(), "POST", false), 0) |
                Compare.cmp(Operators.CompareString(request.get_HttpMethod(), "PUT", false), 0) |
                Compare.cmp(Operators.CompareString(request.get_HttpMethod(), "DELETE", false), 0)) &
                StringStaticWrapper.Contains(request.get_RawUrl(), StringStaticWrapper.Concat(strAppName,"/rdTemplate/rdDiscovery/ngpDiscovery")))
            {
                //ngp discovery
                String strRawUrl = request.get_RawUrl();

                // Discovery requests go to the session URL, or to the application-wide URL when
                // the session has none.
                if (StringStaticWrapper.IsNullOrEmpty(strUrl))
                {
                    strUrl = Conversions.ToString(rdState.get_Application("rdAppNgpUrl"));
                }

                // Each Replace removes every occurrence of its text, anywhere in the URL. For
                // example, "/app/rdTemplate/rdDiscovery/ngpDiscovery/getDvd/api/items?x=1" becomes
                // "/app/api/items?x=1" after these four steps.
                strReqPath = StringStaticWrapper.Replace(strRawUrl, "ngpDiscovery/", "");
                strReqPath = StringStaticWrapper.Replace(strReqPath, "rdTemplate/", "");
                strReqPath = StringStaticWrapper.Replace(strReqPath, "rdDiscovery/", "");
                strReqPath = StringStaticWrapper.Replace(strReqPath, "getDvd/", "");

                if (Operators.CompareString(strAppName, "", false) != 0)
                {
                    // With app name "app" the running example becomes "/api/items?x=1". An empty
                    // app name skips this step, because removing "/" alone would strip every
                    // slash.
                    strReqPath = StringStaticWrapper.Replace(strReqPath, StringStaticWrapper.Concat(strAppName,"/"), "");
                }

                // Guarantees one leading slash before the path is appended to the base by plain
                // concatenation.
                if (!StringStaticWrapper.StartsWith(strReqPath, "/"))
                {
                    strReqPath = StringStaticWrapper.Concat("/",strReqPath);
                }

                strUrl = StringStaticWrapper.Concat(strUrl,strReqPath);
            }

            // When neither branch above ran, strUrl is still the session value read at the start.
            ngpRequest = (HttpWebRequest)WebRequest.Create(strUrl);

            // Content type and method are copied from the incoming request unchanged.
            ngpRequest.set_ContentType( request.get_ContentType());
            ngpRequest.set_Method(request.get_HttpMethod());

            // The application setting rdWebRequestTimeout is read in minutes. An empty setting
            // keeps the default of 2880 minutes, and an unparsable one is set back to 2880.
            ngpRequest.set_Timeout(600000);
            ((IClrInt)timeout).setValue(2880);

            //timeout used in remote call
            if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(rdState.get_Application("rdWebRequestTimeout")))
                    && !ClrInt32.TryParse(Conversions.ToString(rdState.get_Application("rdWebRequestTimeout")), timeout))
            {
                ((IClrInt)timeout).setValue(2880);
            }

            // Minutes are converted to milliseconds, so the default 2880 gives 172800000 ms, 48
            // hours. Values above 35791 minutes no longer fit in an int.
            ngpRequest.set_Timeout(OverflowArithmetics.mul(60000, ((IClrInt)timeout).getValue()));
            ngpRequest.set_ReadWriteTimeout(OverflowArithmetics.mul(60000, ((IClrInt)timeout).getValue()));

            if (StringStaticWrapper.IsNullOrEmpty(strAccessToken))
            {
                // Only used when neither the body nor the session gave a token. The first seven
                // characters, the length of "Bearer ", are dropped, and the rest is kept in
                // session so later requests reuse it.
                strAccessToken = context.get_Request().get_Headers().get_Item("Authorization");
                if (!StringStaticWrapper.IsNullOrEmpty(strAccessToken))
                {
                    strAccessToken = StringStaticWrapper.Substring(strAccessToken,7);
                    HttpContext.get_Current().get_Session().set_Item("rdNgpAccessToken",         strAccessToken);
                }
                
            }

            // A bearer token wins over user and password; basic authentication is sent only when a
            // user name is known.
            if (!StringStaticWrapper.IsNullOrEmpty(strAccessToken))
            {
                ngpRequest.get_Headers().Add("Authorization", StringStaticWrapper.Format("Bearer {0}", strAccessToken));
            }
            else if (!StringStaticWrapper.IsNullOrEmpty(strUser))
            {
                // The pair is encoded as ISO-8859-1 bytes and then base64; for example user "a"
                // and pass "b" give "a:b" and the header value "Basic YTpi".
                authval = Convert.ToBase64String(Encoding.GetEncoding("ISO-8859-1").GetBytes(StringStaticWrapper.Format("{0}:{1}", strUser, strPass)));
                ngpRequest.get_Headers().Add("Authorization", StringStaticWrapper.Format("Basic {0}", authval));
            }

            // Always encoded as UTF-8, whatever encoding the body was read with.
            bytReq = Encoding.get_UTF8().GetBytes(postBody);

            // Only POST and PUT send a body. A failure while writing is not thrown: it becomes a
            // JSON error text in strResponse, and processing continues to the response step.
            if (Compare.cmp(Operators.CompareString(request.get_HttpMethod(), "POST", false), 0) |
                Compare.cmp(Operators.CompareString(request.get_HttpMethod(), "PUT", false), 0))
            {
                try
                {
                    Stream newStream = ngpRequest.GetRequestStream();
                    try
                    {
                        if (!Information.IsNothing(bytReq))
                        {
                            newStream.Write(bytReq, 0, bytReq.getLength());
                            // Closed here and disposed again in finally, so the stream is released
                            // even when Write throws.
                            newStream.Close();
                        }
                    }
                    finally
                    {
                        if (newStream != null)
                        {
                            ((IDisposable)newStream).Dispose();
                        }
                    }

                }
                catch (Throwable ex)
                {
                    ProjectData.SetProjectError(ex);
                    
                    strResponse = StringStaticWrapper.Format("{{\"ngpRequestError\":\"Request to Logi Application Service error: {0}.\"}}", ExceptionStaticWrapper.getMessage(ex));

                    ProjectData.ClearProjectError();
                }
            }

            ngpResponse = null;

            // POST, PUT and DELETE always read their reply here; GET comes here only when a
            // request content length above zero is set.
            if (ngpRequest.get_ContentLength() > 0 |
                Operators.CompareString(request.get_HttpMethod(), "POST", false) == 0 |
                Operators.CompareString(request.get_HttpMethod(), "PUT", false) == 0 |
                Operators.CompareString(request.get_HttpMethod(), "DELETE", false) == 0)
            {


                try
                {
                    ngpResponse =  ngpRequest.GetResponse();
                    if (Operators.CompareString(request.get_HttpMethod(), "PUT", false) == 0 || Operators.CompareString(request.get_HttpMethod(), "DELETE", false) == 0)
                    {
                        // A PUT or DELETE reply with zero or negative length is reported as an
                        // empty body with status 204.
                        if (ngpResponse.get_ContentLength() > 0)
                        {
                            strResponse = _access$100(ngpResponse.GetResponseStream()).ReadToEnd();
                            intStatusCode = ((HttpWebResponse)ngpResponse).get_StatusCode();
                        }
                        else
                        {
                            strResponse = "";
                            intStatusCode = Conversions.ToInteger("204");
                        }
                    }
                    else
                    {
                        // POST replies are always read as text, whatever their length.
                        strResponse = _access$100(ngpResponse.GetResponseStream()).ReadToEnd();
                        intStatusCode = ((HttpWebResponse)ngpResponse).get_StatusCode();
                    }
                }
                catch (WebException ex)
                {
                    ProjectData.SetProjectError(ex);
                    
                    if (ex.get_Response() != null)
                    {
                        HttpWebResponse ngpErrResp = (HttpWebResponse)ex.get_Response();
                        try
                        {
                            Stream vErrStream = ngpErrResp.GetResponseStream();
                            StreamReader vErrStreamReader = _access$100(vErrStream);
                             try
                             {
                                strErr = vErrStreamReader.ReadToEnd();
                                HttpWebResponse ngpErrResp2 = (HttpWebResponse)ex.get_Response();
                                try
                                {
                                    if (!Information.IsNothing(ngpErrResp2))
                                    {
                                        // A 409 status is still recorded here, but it is skipped
                                        // when the status is set near the end, so the client gets
                                        // the error body with the default status.
                                        intStatusCode = ngpErrResp2.get_StatusCode();
                                        strResponse = strErr;
                                        ngpErrResp2.Close();
                                    }
                                }
                                finally
                                {
                                    if (ngpErrResp2 != null)
                                    {
                                        ((IDisposable)ngpErrResp2).Dispose();
                                    }
                                }
                                if (intStatusCode != 409)
                                    strResponse = strErr;
                             }
                             finally
                             {
                                 if (vErrStreamReader != null)
                                 {
                                     ((IDisposable)vErrStreamReader).Dispose();
                                 }
                             }
                        }
                        finally
                        {
                            if (ngpErrResp != null)
                            {
                                ((IDisposable)ngpErrResp).Dispose();
                            }
                        }
                    }
                    ProjectData.ClearProjectError();
                }
                catch (Throwable ex3)
                {
                    ProjectData.SetProjectError(ex3);
                    String strErrMsg = "";
                    strErrMsg = StringStaticWrapper.Concat(strErrMsg,"NGP Server Error: There was an error posting to NGP API.");

                    strErrMsg = StringStaticWrapper.Concat(strErrMsg,ExceptionStaticWrapper.getMessage(ex3));

                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(strErrMsg, ex3));
                }

                if (!Information.IsNothing(ngpResponse))
                {
                    // A non-empty auth header on the reply replaces the stored session token, so
                    // the next request uses the fresh value.
                    if (!StringStaticWrapper.IsNullOrEmpty(((NameValueCollection)ngpResponse.get_Headers()).get_Item("X-Logi-Auth")))
                    {
                        HttpContext.get_Current().get_Session().set_Item("rdNgpAccessToken",((NameValueCollection)ngpResponse.get_Headers()).get_Item("X-Logi-Auth"));
                    }
                    ((IDisposable)ngpResponse).Dispose();
                }
            }

            if (Operators.CompareString(request.get_HttpMethod(), "GET", false) == 0)
            {
                try
                {
                    // GET always fetches its reply here, even when the block above already ran.
                    ngpResponse = ngpRequest.GetResponse();
                }
                catch (Throwable ex6)
                {
                    ProjectData.SetProjectError(ex6);
                    String strErrMsg = StringStaticWrapper.Concat("NGP Server Error: There was an error GETing ",
                                                                  ngpRequest.get_RequestUri().get_AbsoluteUri(), 
                                                                  " Error is: ", 
                                                                  ExceptionStaticWrapper.getMessage(ex6));

                    // The failure is logged as a warning before being thrown wrapped.
                    new rdDebug().AddDebugMessage("*** Warning ***", "NgpProxyPageHandler Error: ", strErrMsg, null, null,  false);
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(strErrMsg, ex6));
                }
            }

            if (Operators.CompareString(request.get_HttpMethod(), "GET", false) == 0)
            {
                       // Only these two reply headers are copied to the client. Matching is by
                       // string equality, so a header must match this spelling and case.
                       String[] strAry = new String[] {
                           "Content-Type",
                           "Cache-Control"
                       }
                        ;

                        String[] strHeaders = ngpResponse.get_Headers().get_AllKeys();

                        for (intI = 0; intI < strHeaders.length; intI = OverflowArithmetics.add(intI,1))
                        {
                            String strHeader = strHeaders[intI];
                            // generic Array.IndexOf<String>, resolved once and cached
                            MethodInfo indexOfMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
                            if (indexOfMethod == null)
                            {
                                indexOfMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE,
                                        GenericHelper.CreateGenericMethod("IndexOf", new String[] {"T"},
                                        new String[] {"T[]", "T"},
                                        GenericHelper.GetResolvableType("System.Array", __Attrib._INSTANCE, 0),
                                        new Type[] {GenericHelper.GetResolvableType("System.String", __Attrib._INSTANCE, 1)}), 0);
                            }
                            // A header that the client response refuses is skipped silently, and
                            // the loop goes on.
                            if (ArrayStaticWrapper.IndexOf_1(strAry, strHeader, indexOfMethod) != -1)
                            {
                                try
                                {
                                    HttpContext.get_Current().get_Response().AppendHeader(strHeader, ((NameValueCollection)ngpResponse.get_Headers()).get_Item(strHeader));
                                }
                                catch (Throwable ex8)
                                {
                                    ProjectData.SetProjectError(ex8);
                                    ProjectData.ClearProjectError();
                                }
                            }
                        }

                Stream respStream = ngpResponse.GetResponseStream();
                try
                {
                MemoryStream memStream = new MemoryStream();
                        
                        // Each Read fills at most this many bytes; the full reply is gathered in
                        // memStream before anything is written.
                        ClrUInt8Array b = ArraysOps.CreateByteArray(32769);

                        // Runs when either flag is set; failures here are ignored, so the download
                        // still goes through without a file name.
                        if ((blnCsvExport | blnVizDownload) != 0)
                        {
                            try
                            {
                                // The file name is the last path segment; for example
                                // "/app/csvExport/report" gives "report", and the header names
                                // "report.csv".
                                String strFileName = StringStaticWrapper.Substring(request.get_Path(), OverflowArithmetics.add(StringStaticWrapper.LastIndexOf(request.get_Path(), "/"), 1));
                                if (blnCsvExport != 0)
                                {
                                    HttpContext.get_Current().get_Response().AppendHeader("Content-Disposition", StringStaticWrapper.Concat("attachment; filename=",strFileName,".csv"));
                                }
                                else if (blnVizDownload != 0)
                                {
                                    // Viz downloads take the file name from the "name" request
                                    // parameter as given, with no extension added.
                                    HttpContext.get_Current().get_Response().AppendHeader("Content-Disposition", StringStaticWrapper.Concat("attachment; filename=",request.get_Params().get_Item("name")));
                                }
                            }
                            catch (Throwable ex9)
                            {
                                ProjectData.SetProjectError(ex9);
                                ProjectData.ClearProjectError();
                            }
                        }

                while (true)
                {
                    int argLength = b.getLength();
                    // Read returns 0 at the end of the stream, which ends the loop below.
                    int intBytes = respStream.Read(b, 0, argLength);
                    // generic InlineAssignHelper<Int32>, resolved once and cached
                    MethodInfo assignMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 1);
                    if (assignMethod == null)
                    {
                        assignMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE,
                                GenericHelper.CreateGenericMethod("InlineAssignHelper", new String[] {"T"},
                                new String[] {"T&", "T"},
                                GenericHelper.GetResolvableType("brateBex.rdNgpProxyPageHandler", __Attrib._INSTANCE, 2),
                                new Type[] {GenericHelper.GetResolvableType("System.Int32", __Attrib._INSTANCE, 3)}), 1);
                    }

                    // Stores intBytes into read and returns it, so both the check and the Write
                    // below see the same count.
                    int intRead = _access$200(read, intBytes, assignMethod);

                    if (intRead <= 0)
                        break;

                    memStream.Write(b, 0, ((IClrInt)read).getValue());
                }
                // The buffered bytes are sent in one write after the stream is fully read.
                ClrUInt8Array bytBuff = memStream.ToArray();
                HttpContext.get_Current().get_Response().BinaryWrite(bytBuff);
                }
                finally
                {
                    // The stream is closed and the reply disposed even when reading or writing
                    // fails.
                    if (respStream != null)
                    {
                        respStream.Close();
                    }
                    ((IDisposable)ngpResponse).Dispose();
                }
            }
            else
            {
                //return the string response for everything but GET
                if (Operators.CompareString(strResponse , "[\"\"]" , false)==0 )
                    strResponse = "";

                HttpContext.get_Current().get_Response().Write(strResponse);
                // The status is set only when one was recorded and it is not 409; a zero status
                // leaves the response's default.
                if (!Information.IsNothing(HttpStatusCode.Box(intStatusCode)) && intStatusCode != 0 && intStatusCode != 409)
                {
                    HttpContext.get_Current().get_Response().set_StatusCode(intStatusCode);
                }
            }

            // Runs for both GET and non-GET paths, pushing buffered output to the client.
            HttpContext.get_Current().get_Response().Flush();
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    /**
     * Builds a reader with an explicit encoding. When proxy activation is on for StreamReader, it
     * builds a proxy through the two-argument constructor description instead of calling new.
     */
    public static StreamReader _access$000(Stream stream, Encoding encoding)
    {
        if (RemotingHelper.IsProxyActivationEnabled(streamReaderType == null
                ? (streamReaderType = Type.GetType("System.IO.StreamReader", true))
                : streamReaderType))
        {
            return (StreamReader) RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;System.Text.Encoding;)",
                    streamReaderType), new Object[] {stream, encoding});
        }
        return new StreamReader(stream, encoding);
    }

    /**
     * Same as the encoded variant but takes the reader's default encoding; used for every reply
     * and error body read in this class.
     */
    public static StreamReader _access$100(Stream stream)
    {
        if (RemotingHelper.IsProxyActivationEnabled(streamReaderType == null
                ? (streamReaderType = Type.GetType("System.IO.StreamReader", true))
                : streamReaderType))
        {
            return (StreamReader) RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;)",
                    streamReaderType), new Object[] {stream});
        }
        return new StreamReader(stream);
    }

    /**
     * Writes value into the boxed target and returns it. For example, a Read of 512 bytes leaves
     * read holding 512 and returns 512; a null result maps to 0.
     */
    public static int _access$200(ClrInt32 target, int value, MethodInfo method)
    {
        Object assigned = InlineAssignHelper_1(ValueTypeRefWrapper.Box(target), Boxer.Box(value), method);
        return assigned==null?0:((IClrInt)assigned).getValue();
    }

    /**
     * The method argument resolves T for this call; the target is updated before the value is
     * returned, so callers may use either one.
     */
    private static Object InlineAssignHelper_1(ObjectRefWrapper target, Object value, MethodInfo method)
    {
        Object defaultValue = GenericHelper.GetDefault(GenericHelper.GetType("T", method, 0));
        target.setValue(value);
        return value;
    }


    public boolean get_IsReusable()
    {
        // Returning false tells the host to use a fresh handler for each request.
        return false;
    }

    /**
     * Writes the default fields and then signals the end of serialization for this class; any
     * failure passes through rethrow.
     */
    private void writeObject(ObjectOutputStream oos){
        try {
            oos.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, oos, (thisClass==null)?(thisClass=Class.forName("brateBex.rdNgpProxyPageHandler")):thisClass);

        }
        catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Java serialization checks this value when an instance is read back, so changing it breaks
     * reading data written before.
     */
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Passes the type descriptor straight to the base constructor.
     */
    public rdNgpProxyPageHandler(ITypeable createType) {
        
        super(createType);
    }

    /**
     * The unchecked cast lets a checked exception leave methods that do not declare it. The
     * declared return type only lets callers write "throw rethrow(e)", because the method itself
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Single descriptor for the handler, created in the static block and returned by _GetType; it
     * registers the type, base, interfaces, constructor, property and methods.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE;
        public static final long versionSignature = 1355918497L;

            
        public void createTypeData()
        {
            // Registers the type's full name and namespace; the base type and interfaces are added
            // in the two calls after it.
            addTypeData("brateBex.rdNgpProxyPageHandler", "brateBex", 1,
                null, null, null);

            addBaseType("System.Object");
                 
            addInterfaces(new String[] {
                                           "System.Web.IHttpHandler", "System.Web.SessionState.IReadOnlySessionState"
                                       });
        }

        public void createConstructorData()
        {
            // Describes the single public no-argument constructor.
            addConstructorData(".ctor", 0x1806, 0, null, null, new ParameterInfo[] {
                                                                                       null
                                                                                   }, null);
        }

        public void createPropertyData()
        {
             
            // Exposes IsReusable as a read-only property backed by get_IsReusable.
            addPropertyData("IsReusable", "System.Boolean", 0x0, "get_IsReusable", null, null, null);
        }

        public void createReflectionCache()
        {
            // Sizes the caches used in ProcessRequest: resolvable type indices 0 to 3 and generic
            // method slots 0 and 1.
            InitReflectionCache(4, 2);
        }

        protected String[] GetNonPrivateMethodsNames() {
        // Lists the names used for public method lookup.
        return new String[] {
                                "ProcessRequest", "get_IsReusable"
                            };
        }

        protected String[] GetPrivateMethodsNames() {
        // The inline-assign helper is the one method listed as private.
        return new String[] {
                                "InlineAssignHelper"
                            };
        }

        protected MethodData[] createMethodData(String methodName)
        {
        
        // Names are compared in lower case, so callers must lower-case the name before asking.
        if (methodName.equals("processrequest")) {
            return new MethodData[] {
                                        TypeInfo.CreateMethodData("ProcessRequest", "ProcessRequest", 0x366, 0, null,
                                                                 null, "",
                                                                 new ParameterInfo[] {
                                                                                         null,
                                                                                         createParameterInfo("context", "System.Web.HttpContext", 1, 0, null)
                                                                                     }, null, 0, 0, 0)
                                    };
        }

                  
        if (methodName.equals("get_isreusable")) {
            return new MethodData[] {
                                        TypeInfo.CreateMethodData("get_IsReusable", "get_IsReusable", 0xb66, 0, null,
                                                                 null, "",
                                                                 new ParameterInfo[] {
                                                                                         createParameterInfo(null, "System.Boolean", 0, 0, null)
                                                                                     }, null, 0, 0, 2)
                                    };
        }

                  
        // The helper is registered under its public name but bound to the Java method
        // InlineAssignHelper_1. Its target parameter is flagged by reference, matching the "T&"
        // signature used in the read loop.
        if (methodName.equals("inlineassignhelper")) {
            GenericParameterType[] genericParams = new GenericParameterType[] {
                                                       GenericHelper.CreateGenericParameter("T", 0, null, "methodAttr_18_gp", this)
                                                   };
            return new MethodData[] {
                                        TypeInfo.CreateMethodData("InlineAssignHelper", "InlineAssignHelper_1", 0x11, 0, null, null, "methodAttr_18_gp",
                                                                 new ParameterInfo[] {
                                                                                         createParameterInfo(null, "T", 0, 0, genericParams),
                                                                                         createParameterInfo("target", "T", 1, 0x8000, genericParams),
                                                                                         createParameterInfo("value", "T", 2, 0, genericParams)
                                                                                     }, genericParams, 1, 0, 1)
                                    };
        }
                            
              
            // Any other method name has no description and gives null.
            return null;
        }

        
        static
        {
                 // Created once when the class loads, before any handler asks for its type.
                 _INSTANCE = new __Attrib();
        }
    }
}
