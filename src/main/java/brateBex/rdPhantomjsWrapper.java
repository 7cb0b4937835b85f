/*
 * Runs the PhantomJS executable as a child process with a caller-supplied argument string, waits a
 * configurable number of seconds for it to exit, and then either throws with its error text or
 * passes its standard output to the debug log. ExecutePhantomJs builds the executable path under
 * WEB-INF/lib of the physical path given by rdState, picks a launch form for the operating system,
 * and starts two pumpStream threads that drain the child's output into memory. The constructor
 * must supply the rdDebug and rdState objects that ExecutePhantomJs reads. __Attrib describes the
 * type, its constructor, fields and method for runtime type lookup.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.DateAndTime;
import Microsoft.VisualBasic.Information;
import Microsoft.VisualBasic.Strings;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeableImplementable;

import system.ClrInt32;
import system.Environment;
import system.IClrInt;

public class rdPhantomjsWrapper extends system.Object implements ITypeableImplementable, Cloneable
{
    
    private static java.lang.Class typeClass;
    public system.Type _GetType() throws java.lang.ClassNotFoundException
    {
        // Loads and caches this class by name on first use, then returns the shared __Attrib
        // descriptor only when the instance's class is exactly this one; a subclass instance gets
        // null.
        return (((typeClass == null) ? (typeClass = java.lang.Class.forName("brateBex.rdPhantomjsWrapper")) : typeClass) != getClass() ? null : __Attrib._INSTANCE);
    }
    private rdDebug dbug = null;
    private rdState st = null;
    /**
     * Constructor.
     */
    public rdPhantomjsWrapper(system.ObjectRefWrapper dbug, system.ObjectRefWrapper st)
    {
        super();
        // Unwraps the by-reference arguments; the casts throw ClassCastException if the wrapped
        // values are not an rdDebug and an rdState.
        this.dbug = (rdDebug)dbug.getValue();
        this.st = (rdState)st.getValue();
    }
    
    private static system.Text.StringBuilder outputFromProcess = null;
    private static system.Text.StringBuilder errorFromProcess = null;
    static
    {
        outputFromProcess = new system.Text.StringBuilder();
        errorFromProcess = new system.Text.StringBuilder();
    }
    
    public final boolean ExecutePhantomJs(java.lang.String arguments)
    {
        try
        {
            java.lang.Object sOutput = null;
            java.lang.Object sErr = null;
            system.DateTime dtStart = new system.DateTime();
            boolean bExited = false;
            java.lang.String sBatchFile = "";
            java.lang.Object uri = null;
            java.lang.String[] commands = null;
            java.lang.Object args = null;
            java.lang.Object fsr = null;
            java.lang.Object fs = null;
            java.lang.Object ws = null;
            java.lang.Object req = null;
            java.lang.Object ProcessInfo = null;
            system.TimeSpan ts = new system.TimeSpan();
            
            system.ClrInt32 timeout = clr.compiler.Boxer.Box(0);
            java.lang.String sFileSep = rdState.GetSlash();
            
            // The format yields the token "@Constant.rdPhantomjsFilename~"; an empty result
            // selects the default executable names below.
            java.lang.String sPhantomjsFilename = st.sReplaceTokens(StringStaticWrapper.Format("@Constant.{0}~", "rdPhantomjsFilename"), false, null, "", false, null, false, false, null);
            java.lang.String sTimeout = st.sReplaceTokens(StringStaticWrapper.Format("@Constant.{0}~", "rdExportPhantomjsTimeout"), false, null, "", false, null, false, false, null);
            ((IClrInt)timeout).setValue(60);
            if (!StringStaticWrapper.IsNullOrEmpty(sTimeout) && !ClrInt32.TryParse(sTimeout, timeout))
            {
                ((IClrInt)timeout).setValue(60);
            }
            
            java.lang.String sError = "";
            
            if (StringStaticWrapper.Contains(StringStaticWrapper.ToUpper(java.lang.System.getProperty("os.name")), "MAC OS"))
            {
                if (StringStaticWrapper.IsNullOrEmpty(sPhantomjsFilename))
                {
                    sBatchFile = StringStaticWrapper.Concat(new java.lang.String[] {rdState.sGetPhysicalPath(), sFileSep, "WEB-INF", sFileSep, "lib", sFileSep, "phantomjs_macosx@", arguments});
                }
                else
                    sBatchFile = StringStaticWrapper.Concat(new java.lang.String[] {rdState.sGetPhysicalPath(), sFileSep, "WEB-INF", sFileSep, "lib", sFileSep, sPhantomjsFilename, "@", arguments});
                commands = Strings.Split(sBatchFile, "@", -1, 0);
                java.lang.String osType = java.lang.System.getProperty("java.vm.name");
            }
            else if (Environment.get_OSVersion().get_Platform() == 4)
            {
                if (StringStaticWrapper.IsNullOrEmpty(sPhantomjsFilename))
                {
                    java.lang.String osType = java.lang.System.getProperty("java.vm.name");
                    // An empty VM name, or one containing "64", selects the "phantomjs" binary;
                    // any other VM name selects "phantomjs32".
                    if ((StringStaticWrapper.IsNullOrEmpty(osType) || (StringStaticWrapper.Contains(osType, "64"))))
                        sBatchFile = StringStaticWrapper.Concat(new java.lang.String[] {rdState.sGetPhysicalPath(), sFileSep, "WEB-INF", sFileSep, "lib", sFileSep, "phantomjs@", arguments});
                    else
                        sBatchFile = StringStaticWrapper.Concat(new java.lang.String[] {rdState.sGetPhysicalPath(), sFileSep, "WEB-INF", sFileSep, "lib", sFileSep, "phantomjs32@", arguments});
                }
                else
                    sBatchFile = StringStaticWrapper.Concat(new java.lang.String[] {rdState.sGetPhysicalPath(), sFileSep, "WEB-INF", sFileSep, "lib", sFileSep, sPhantomjsFilename, "@", arguments});
                commands = Strings.Split(sBatchFile, "@", -1, 0);
            }
            else
            {
                // On other platforms the command stays a single string: the quoted executable
                // path, a space, then the arguments.
                if (StringStaticWrapper.IsNullOrEmpty(sPhantomjsFilename))
                {
                    sBatchFile = StringStaticWrapper.Concat(new java.lang.String[] {"\"", rdState.sGetPhysicalPath(), sFileSep, "WEB-INF", sFileSep, "lib", sFileSep, "phantomjs.exe\" ", arguments});
                }
                else
                    sBatchFile = StringStaticWrapper.Concat(new java.lang.String[] {"\"", rdState.sGetPhysicalPath(), sFileSep, "WEB-INF", sFileSep, "lib", sFileSep, sPhantomjsFilename, "\" ", arguments});
            }
            
            java.lang.Runtime rt = java.lang.Runtime.getRuntime();
            java.lang.Process proc;
            // macOS and platform 4 launch from the split array; other platforms pass the whole
            // string to exec.
            if (Environment.get_OSVersion().get_Platform() == 4 || StringStaticWrapper.Contains(StringStaticWrapper.ToUpper(java.lang.System.getProperty("os.name")), "MAC OS"))
                proc = rt.exec(commands);
            else
                proc = rt.exec(sBatchFile);
            
            java.io.InputStream so = proc.getInputStream();
            java.io.ByteArrayOutputStream soBuf = new java.io.ByteArrayOutputStream();
            java.io.ByteArrayOutputStream seBuf = new java.io.ByteArrayOutputStream();
            // Both output streams are drained on their own threads while the child runs; otherwise
            // a child that fills a pipe buffer blocks and never exits, and the loop below would
            // end only at the deadline.
            java.lang.Thread soPump = pumpStream(so, soBuf);
            java.lang.Thread sePump = pumpStream(proc.getErrorStream(), seBuf);
            
            system.DateTime dtNow = DateAndTime.get_Now();
            //timeout is in seconds
            ts.__Ctor__(0, 0, ((IClrInt)timeout).getValue());
            system.ValueType dtEnd = dtNow.Add((system.TimeSpan)((system.ValueType)ts).__Clone__());
            int intReturnCode = -1;
            
            // Polls every 100 ms until the deadline; exitValue throws while the child is still
            // running, and any exit code above -1 ends the loop early.
            while (system.DateTime.Compare(DateAndTime.get_Now(), (system.DateTime)dtEnd.__Clone__()) < 0)
            {
                try
                {
                    system.Threading.Thread.Sleep(100);
                    intReturnCode = proc.exitValue();
                    if (intReturnCode > -1)
                        break;
                }
                catch (java.lang.Throwable nye)
                {
                    java.lang.Throwable nyeOriginal = nye;
                    //expected error, ignore
                    //"java.lang.IllegalThreadStateException: process has not exited"
                    if (!(Operators.CompareString(ExceptionStaticWrapper.getMessage(nyeOriginal), "process has not exited", false) == 0 || Operators.CompareString(ExceptionStaticWrapper.getMessage(nyeOriginal), "process hasn't exited", false) == 0))
                    {
                        throw nye;
                    }
                }
            }
            
            // A nonzero code after the deadline kills the child and returns false without
            // throwing; before the deadline, exit code 1 starts the error text as "The PhantomJS
            // operation has failed. Error is 1", which is thrown below.
            if (intReturnCode != 0)
            {
                if (system.DateTime.Compare(DateAndTime.get_Now(), (system.DateTime)dtEnd.__Clone__()) > 0)
                {
                    sError = StringStaticWrapper.Concat("The PhantomJS operation has timed-out. Error is ", Conversions.ToString$LSystem_String$$$Conversions$I$(intReturnCode));
                    proc.destroy();
                    return false;
                }
                else
                    sError = StringStaticWrapper.Concat("The PhantomJS operation has failed. Error is ", Conversions.ToString$LSystem_String$$$Conversions$I$(intReturnCode));
            }
            java.lang.String sConsoleOutput = "";
            
            // Joining waits for each pump to reach end of stream, so both buffers hold all output
            // before they are read.
            soPump.join();
            sePump.join();
            java.io.InputStream inputStream = new java.io.ByteArrayInputStream(seBuf.toByteArray());
            java.io.InputStreamReader isr = new java.io.InputStreamReader(inputStream);
            java.io.BufferedReader br = new java.io.BufferedReader(isr);
            java.lang.String line = null;
            // Standard error lines are appended to sError with no separator, and reading stops at
            // the first empty line.
            if (br.ready())
            {
                line = br.readLine();
                while (br.ready() == true && !StringStaticWrapper.IsNullOrEmpty(line))
                {
                    sError = StringStaticWrapper.Concat(sError, line);
                    line = br.readLine();
                }
            }
            
            inputStream.close();
            br.close();
            isr.close();
            
            // Any collected text, from a nonzero exit or from standard error output, raises an
            // exception, so a zero exit that wrote to standard error still fails.
            if (!StringStaticWrapper.IsNullOrEmpty(sError))
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(sError));
            
            if (!Information.IsNothing(st))
            {
                java.io.InputStreamReader isrOutput;
                java.io.BufferedReader brOutput;
                isrOutput = new java.io.InputStreamReader(new java.io.ByteArrayInputStream(soBuf.toByteArray()));
                brOutput = new java.io.BufferedReader(isrOutput);
                try
                {
                    // Output lines are joined with CRLF up to the first empty line; a failure
                    // while reading them is ignored and does not affect the result.
                    line = brOutput.readLine();
                    while (!StringStaticWrapper.IsNullOrEmpty(line))
                    {
                        sConsoleOutput = StringStaticWrapper.Concat(sConsoleOutput, line, "\r\n");
                        line = brOutput.readLine();
                    };
                    dbug.AddDebugMessage("Phantomjs Javascript Renderer", "Console output", sConsoleOutput, null, null, false);
                }
                catch (java.lang.Throwable ex)
                {
                    //console output could not be read; ignore
                }
                finally
                {
                    isrOutput.close();
                    brOutput.close();
                }
            }
            
            // Reached only when the exit code was 0 and standard error produced no text.
            return true;
        }
        catch (java.lang.Throwable undeclared)
        {
            // Every throwable, including checked IOException and InterruptedException, is rethrown
            // unchanged through rethrow, so the method needs no throws clause.
            throw rethrow(undeclared);
        }
    } //ExecutePhantomJs
    /**
     * Starts a daemon thread that copies the stream into the buffer in 4096-byte chunks until end
     * of stream or an IOException, then closes the input; the daemon flag keeps a pump on a hung
     * child from holding the JVM open.
     */
    private static java.lang.Thread pumpStream(final java.io.InputStream in, final java.io.ByteArrayOutputStream out)
    {
        java.lang.Thread t = new java.lang.Thread(new java.lang.Runnable()
        {
            public void run()
            {
                byte[] buf = new byte[4096];
                try
                {
                    int n;
                    while ((n = in.read(buf)) != -1)
                        out.write(buf, 0, n);
                }
                catch (java.io.IOException e)
                {
                    //stream closed; stop reading
                }
                finally
                {
                    try { in.close(); } catch (java.io.IOException e) { }
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }
    private void writeObject(java.io.ObjectOutputStream ostream)
    {
        try
        {
            // Writes the default serialized fields, then signals the end of serialization to
            // FormatterServices for this class.
            ostream.defaultWriteObject();
            system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, ostream, (rdPhantomjsWrapper.class));
        }
        catch (java.lang.Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }
    /**
     * Constructor.
     */
    public rdPhantomjsWrapper(clr.compiler.ITypeable __dummyTypeableArg)
    {
        // Leaves dbug and st null; ExecutePhantomJs dereferences both, so an instance built this
        // way must not run it.
        super(__dummyTypeableArg);
    }
    
    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T
    {
        throw (T)thrown;
    }
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    
    public static class __Attrib extends clr.compiler.TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        
        public void createTypeData()
        {
            addTypeData("brateBex.rdPhantomjsWrapper", "brateBex", 1048577, null, null, null);
            addBaseType("System.Object");
        } // createTypeData
        
        public void createConstructorData()
        {
            system.GenericParameterType[] ctorTypeArgs = null;
            // The null first slot stands for the missing return value; dbug and st follow as
            // parameters 1 and 2.
            addConstructorData(".ctor", 6150, 0, null, null, new system.Reflection.ParameterInfo[] {(system.Reflection.ParameterInfo)null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 32768, ctorTypeArgs), createParameterInfo("st", "brateBex.rdState", 2, 32768, ctorTypeArgs)}, null);
        } // createConstructorData
        
        public void createFieldData()
        {
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("st", "st", "brateBex.rdState", 1, null);
            addFieldData("outputFromProcess", "outputFromProcess", "System.Text.StringBuilder", 17, null);
            addFieldData("errorFromProcess", "errorFromProcess", "System.Text.StringBuilder", 17, null);
        } // createFieldData
        
        protected java.lang.String[] GetNonPrivateMethodsNames()
        {
            return new java.lang.String[] {"ExecutePhantomJs"};
        }
        
        protected clr.compiler.MethodData[] createMethodData(java.lang.String MethodName)
        {
            java.lang.String METHODNAME_ExecutePhantomJs = "ExecutePhantomJs";
            // The requested name is matched against the lowercased method name, so the lookup key
            // must be lowercase; any other name returns null.
            if (MethodName.equals(METHODNAME_ExecutePhantomJs.toLowerCase()))
            {
                clr.compiler.MethodData[] methodData = null;
                int i = 0;
                methodData = new clr.compiler.MethodData[1];
                system.GenericParameterType[] ctorTypeArgs = null;
                // public final Function ExecutePhantomJs as Boolean
                methodData[i] = clr.compiler.TypeInfo.CreateMethodData(METHODNAME_ExecutePhantomJs, METHODNAME_ExecutePhantomJs, 6, 0, null, null, "", new system.Reflection.ParameterInfo[] {createParameterInfo(null, "System.Boolean", 0, 0, ctorTypeArgs), createParameterInfo("arguments", "System.String", 1, 0, ctorTypeArgs)}, ctorTypeArgs, 0, 0, 0);
                
                return methodData;
            }
            return null;
        }
    } // __Attrib
}
