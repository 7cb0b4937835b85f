/*
 * Copies session variables in both directions between a servlet HttpSession and the HttpContext
 * session, filtering names by regex include and exclude patterns. SetupJavaSessionCopying reads a
 * JavaSessionCopying settings element and stores pattern arrays and True/False flags in
 * application state. CopyFromJava and CopyToJava read those arrays back on each call. When an
 * array is absent, they fall back to the instance defaults built by the no-argument constructor.
 * Both copy methods find a servlet request and test every session name with SessionVariableCopied.
 * The nested __Attrib class supplies the type, field and method metadata that _GetType returns.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import system.Collections.Specialized.NameObjectCollectionBase$KeysCollection;
import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

import vmw.j2ee.J2EEUtils;

/**
 * Keeps per-instance default pattern arrays and the two fallback servlet requests. The pattern
 * lists themselves live in application state, so every instance sees the lists from the latest
 * setup call.
 */
public class rdJavaSessionCopying extends system.Object implements ITypeableImplementable, Cloneable {

    /**
     * Lazily cached Class object for this type, filled on first use by _GetType or writeObject.
     */
    private static java.lang.Class thisClass;

    public static final long versionSignature = 1355918497L; //Version Signature.

    /**
     * Returns the shared __Attrib metadata only when the runtime class is exactly this class. A
     * subclass instance gets null, because its getClass() differs from the cached class.
     */
    public Type _GetType() throws java.lang.ClassNotFoundException {
        if ((thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.rdJavaSessionCopying")) : thisClass) != this.getClass()) {
            return null;
        } else {
            return __Attrib._INSTANCE;
        }
    }

    /**
     * Metadata describing this type, its no-argument constructor, its five fields and its four
     * methods, exposed through one shared instance.
     */
    public static class __Attrib extends TypeInfo implements java.lang.Cloneable {

        public static final long versionSignature = 1355918497L; //Version Signature.

        /**
         * Single shared metadata instance that _GetType returns for every rdJavaSessionCopying
         * object.
         */
        public static final __Attrib _INSTANCE = new __Attrib();

        /**
         * Registers the type under its package with System.Object as its only base type.
         */
        public void createTypeData() {
            addTypeData("brateBex.rdJavaSessionCopying", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null);
        }

        /**
         * The first argument is the stored name and the second the Java field name. The debug
         * field is therefore registered as "dbug".
         */
        public void createFieldData() {
            addFieldData("dbug", "debug", "brateBex.rdDebug", 1, null);
            addFieldData("dashboardServletRequest", "dashboardServletRequest", "javax.servlet.http.HttpServletRequest", 6, null);
            addFieldData("dataLayerServletRequest", "dataLayerServletRequest", "javax.servlet.http.HttpServletRequest", 6, null);
            addFieldData("includeDefaultArray", "includeDefaultArray", "System.String[]", 1, null);
            addFieldData("excludeDefaultArray", "excludeDefaultArray", "System.String[]", 1, null);
        }


        /**
         * SessionVariableCopied is the only method listed as private, matching its Java
         * declaration.
         */
        protected String[] GetPrivateMethodsNames() {
            return new String[] {
                "SessionVariableCopied",
            };
        }

        /**
         * These three names match the public final methods below.
         */
        protected String[] GetNonPrivateMethodsNames() {
            return new String[] {
                "SetupJavaSessionCopying",
                "CopyFromJava",
                "CopyToJava",
            };
        }

        /**
         * Compares lower-case names, so callers must pass the method name lower-cased. For
         * example, "CopyToJava" must arrive as "copytojava". Any other name returns null. In each
         * ParameterInfo array, the first entry follows the return type: null for the void methods
         * and a Boolean entry for SessionVariableCopied.
         */
        protected MethodData[] createMethodData(String sMethodName) {
            if (sMethodName.equals("copyfromjava")) {
                GenericParameterType[] types = null;
                MethodData functions[] = new MethodData[1];
                functions[0] =
                    TypeInfo.CreateMethodData("CopyFromJava",
                    "CopyFromJava",
                    6,
                    0,
                    null,
                    null,
                    "",
                    new ParameterInfo[] { null,
                        createParameterInfo("sServletNames", "System.String[]", 1, 36880, types, null) },
                    types,
                    0,
                    0, 1);

                return functions;
            } else if (sMethodName.equals("copytojava")) {
                MethodData functions[] = new MethodData[1];
                functions[0] =
                    TypeInfo.CreateMethodData("CopyToJava",
                    "CopyToJava",
                    6,
                    0,
                    null,
                    null,
                    "",
                    new ParameterInfo[] { null },
                    null,
                    0,
                    0, 2);

                return functions;
            } else if (sMethodName.equals("sessionvariablecopied")) {
                GenericParameterType[] types = null;
                MethodData functions[] = new MethodData[1];
                functions[0] =
                    TypeInfo.CreateMethodData("SessionVariableCopied",
                    "SessionVariableCopied",
                    1,
                    0,
                    null,
                    null,
                    "",
                    new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, types),
                        createParameterInfo("sName", "System.String", 1, 32768, types),
                        createParameterInfo("excludeArray", "System.String[]", 2, 32768, types),
                        createParameterInfo("includeArray", "System.String[]", 3, 32768, types) },
                    types,
                    0,
                    0, 3);

                return functions;
            } else if (sMethodName.equals("setupjavasessioncopying")) {
                GenericParameterType[] types = null;
                MethodData functions[] = new MethodData[1];
                functions[0] =
                    TypeInfo.CreateMethodData("SetupJavaSessionCopying",
                    "SetupJavaSessionCopying",
                    6,
                    0,
                    null,
                    null,
                    "",
                    new ParameterInfo[] { null,
                        createParameterInfo("xSettings", "System.Xml.XmlDocument", 1, 32768, types) },
                    types,
                    0,
                    0, 0);

                return functions;
            }
            // Reached for any name not listed above, including correctly spelled names that are
            // not lower-cased.
            return null;
        }


    }

    /**
     * Receives the warning and progress messages from both copy methods. It is created only by the
     * no-argument constructor.
     */
    private rdDebug debug;
    /**
     * Second choice for the servlet request, used when the current thread has none. It is public
     * so other code can supply it.
     */
    public javax.servlet.http.HttpServletRequest dashboardServletRequest;
    /**
     * Third and last choice for the servlet request, tried only when both the thread request and
     * dashboardServletRequest are missing.
     */
    public javax.servlet.http.HttpServletRequest dataLayerServletRequest;
    /**
     * Fallback include patterns used when application state holds no include list.
     */
    private java.lang.String[] includeDefaultArray;
    /**
     * Fallback exclude patterns used when application state holds no exclude list.
     * SetupJavaSessionCopying also stores this same array as the CopyFrom exclude list when no
     * exclude attribute is set.
     */
    private java.lang.String[] excludeDefaultArray;

    /**
     * Sets the default include and exclude patterns and creates the debug logger. The copy methods
     * need both when application state lacks a list.
     */
    public rdJavaSessionCopying() {
        super();
        this.debug = null;
        this.dashboardServletRequest = null;
        this.dataLayerServletRequest = null;
        this.includeDefaultArray = null;
        this.excludeDefaultArray = null;
        {
            // Default includes are the three error and logon-failure names. They are used as
            // unanchored regexes, so any session name containing one of them matches.
            java.lang.String[] defaultIncludes;
            defaultIncludes = new java.lang.String[3];
            defaultIncludes[0] = "rdLastErrorMessage";
            defaultIncludes[1] = "rdErrorMessage";
            defaultIncludes[2] = "rdLogonFailMessage";
            this.includeDefaultArray = defaultIncludes;

            {
                // In these patterns "." is a regex wildcard, so "vmw.session.lock" also matches
                // names with any character in place of each dot.
                java.lang.String[] defaultExcludes;
                defaultExcludes = new java.lang.String[2];
                defaultExcludes[0] = "GH_SESSION_STATE";
                defaultExcludes[1] = "vmw.session.lock";
                this.excludeDefaultArray = defaultExcludes;
            }

            this.debug = new rdDebug();
        }

    }


    public static final long serialVersionUID = 13303790L; //For serialization.

    /**
     * Custom serialization hook: it writes the fields normally, then signals the end of
     * serialization. Any failure, including a checked exception, propagates unchecked.
     */
    private void writeObject(java.io.ObjectOutputStream __s) {
        try {
            __s.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, __s, thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.rdJavaSessionCopying")) : thisClass);
        } catch (Throwable __e0) {
            throw rethrowUnchecked(__e0);
        }
    }

    /**
     * Skips the setup in the no-argument constructor, so debug and both default arrays stay null.
     */
    public rdJavaSessionCopying(ITypeable instanceType) {
        super(instanceType);
    }

    /**
     * Reads /Setting/JavaSessionCopying from the settings document and publishes the resulting
     * pattern arrays to application state. Without that element, both flags are set to "False" and
     * no list is written. Lists from an earlier call therefore stay in place.
     */
    public final void SetupJavaSessionCopying(system.ObjectRefWrapper xSettings) {
        // The document is unwrapped from the reference wrapper and the element is found by
        // absolute XPath. If nothing matches, el is null and the else branch at the end runs.
        system.Xml.XmlElement el = (system.Xml.XmlElement) ((XmlDocument) xSettings.getValue()).SelectSingleNode("/Setting/JavaSessionCopying");
        if (!Information.IsNothing(el)) {
            // CopyFrom copying is switched on only when this attribute is non-empty.
            java.lang.String sFromInclude = el.GetAttribute("CopyFromJavaInclude");//Patterns to include in CopyFrom
            if (!StringStaticWrapper.IsNullOrEmpty(sFromInclude)) {
                // Starts from the defaults. This array is stored unchanged when no exclude
                // attribute is set.
                java.lang.String[] sFromExclude = this.excludeDefaultArray;
                system.Web.HttpContext.get_Current().get_Application().set_Item("rdJavaCopyFromSessionVars", "True");
                char[] includeSeparators = new char[1];
                includeSeparators[0] = ',';
                // This char split keeps empty entries. For example, "a,,b" yields three patterns,
                // and the middle pattern is empty.
                java.lang.String[] fromIncludeArray = StringStaticWrapper.Split(sFromInclude, includeSeparators);//Patterns to include in CopyFrom
                java.lang.String sExclude = el.GetAttribute("CopyFromJavaExclude");//Patterns to exclude in CopyFrom.
                if (!StringStaticWrapper.IsNullOrEmpty(sExclude)) {
                    // Configured excludes replace the defaults, so the two default names are
                    // appended to keep them excluded. This split drops empty entries, since an
                    // empty pattern matches everything and would block every name.
                    sExclude = StringStaticWrapper.Concat(sExclude, ",GH_SESSION_STATE,vmw.session.lock");//Default to exclude
                    java.lang.String[] excludeSeparators = new java.lang.String[1];
                    excludeSeparators[0] = ",";
                    sFromExclude = StringStaticWrapper.Split(sExclude, excludeSeparators, 1);
                }

                // The copy methods read these two keys back on every call.
                system.Web.HttpContext.get_Current().get_Application().set_Item("CopyFromJavaInclude", fromIncludeArray);
                system.Web.HttpContext.get_Current().get_Application().set_Item("CopyFromJavaExclude", sFromExclude);
            } else {
                // No CopyFromJavaInclude attribute: the flag becomes "False", but any include and
                // exclude lists stored earlier remain.
                system.Web.HttpContext.get_Current().get_Application().set_Item("rdJavaCopyFromSessionVars", "False");
            }

            // The flag is set to "True" whenever the element exists, whatever its attributes say.
            java.lang.String[] sToInclude = this.includeDefaultArray;
            system.Web.HttpContext.get_Current().get_Application().set_Item("rdJavaCopyToSessionVars", "True");
            java.lang.String sToIncludeText = el.GetAttribute("CopyToJavaInclude");//Patterns to include in CopyTo.
            if (!StringStaticWrapper.IsNullOrEmpty(sToIncludeText)) {
                // Removes the three default names from the configured text, then appends them
                // once, so they are always included but never twice. Example: "a,rdErrorMessage"
                // becomes "a,", then "a,,rdLastErrorMessage,rdErrorMessage,rdLogonFailMessage",
                // which splits to four patterns once the empty entry is dropped.
                sToIncludeText = StringStaticWrapper.Replace(sToIncludeText, "rdLastErrorMessage", null);
                sToIncludeText = StringStaticWrapper.Replace(sToIncludeText, "rdLogonFailMessage", null);
                sToIncludeText = StringStaticWrapper.Replace(sToIncludeText, "rdErrorMessage", null);
                sToIncludeText = StringStaticWrapper.Concat(sToIncludeText, ",rdLastErrorMessage,rdErrorMessage,rdLogonFailMessage");// Default include
                java.lang.String[] includeSeparators = new java.lang.String[1];
                includeSeparators[0] = ",";
                sToInclude = StringStaticWrapper.Split(sToIncludeText, includeSeparators, 1);
            }

            java.lang.String sToExclude = el.GetAttribute("CopyToJavaExclude");//Patterns to exclude in CopyTo.
            // Default excludes for CopyTo, used when no CopyToJavaExclude attribute is set.
            java.lang.String[] sToExclude2 = new java.lang.String[2];
            sToExclude2[0] = "GH_SESSION_STATE";
            sToExclude2[1] = "vmw.session.lock";
            // Configured excludes replace the defaults, and the two default names are appended so
            // they stay excluded. Empty entries are dropped as in the CopyFrom branch.
            if (!StringStaticWrapper.IsNullOrEmpty(sToExclude)) {
                sToExclude = StringStaticWrapper.Concat(sToExclude, ",GH_SESSION_STATE,vmw.session.lock");
                java.lang.String[] excludeSeparators = new java.lang.String[1];
                excludeSeparators[0] = ",";
                sToExclude2 = StringStaticWrapper.Split(sToExclude, excludeSeparators, 1);
            }

            system.Web.HttpContext.get_Current().get_Application().set_Item("CopyToJavaExclude", sToExclude2);
            system.Web.HttpContext.get_Current().get_Application().set_Item("CopyToJavaInclude", sToInclude);
        } else {
            // No settings element: both directions are flagged "False", and stored lists are left
            // as they were.
            system.Web.HttpContext.get_Current().get_Application().set_Item("rdJavaCopyFromSessionVars", "False");
            system.Web.HttpContext.get_Current().get_Application().set_Item("rdJavaCopyToSessionVars", "False");
        }

    }

    /**
     * Copies admitted servlet-session values into the HttpContext session. If sServletNames holds
     * null, it is filled with every servlet-session name, and that array stays in the caller's
     * wrapper. A missing request throws. A failure inside the loop is logged as a warning and ends
     * the loop, so later names are not copied.
     */
    public final void CopyFromJava(system.ObjectRefWrapper sServletNames) {
        try {
            Object name = null;
            Object exclude = null;
            Object include = null;
            system.ObjectRefWrapper sName = Boxer.Box(name);
            system.ObjectRefWrapper excludeArray = Boxer.Box(exclude);
            system.ObjectRefWrapper includeArray = Boxer.Box(include);
            // Request order: the current thread's request first, then dashboardServletRequest,
            // then dataLayerServletRequest.
            javax.servlet.http.HttpServletRequest request = J2EEUtils.getHttpServletRequest();
            if (Information.IsNothing(request) && !Information.IsNothing(this.dashboardServletRequest)) {
                request = this.dashboardServletRequest;
            }

            if (Information.IsNothing(request) && !Information.IsNothing(this.dataLayerServletRequest)) {
                request = this.dataLayerServletRequest;
            }

            // No request from any source: this throw leaves the method through the outer catch,
            // which rethrows it.
            if (Information.IsNothing(request)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Unable to retrieve servlet request when copying session variables from plugin/JSP space"));
            }

            javax.servlet.http.HttpSession session = request.getSession();
            if (Information.IsNothing((java.lang.String[]) sServletNames.getValue())) {
                sServletNames.setValue(session.getValueNames());
            }

            // Lists come from application state, as written by SetupJavaSessionCopying. Each
            // missing list falls back to its instance default on its own.
            includeArray.setValue((java.lang.String[]) system.Web.HttpContext.get_Current().get_Application().get_Item("CopyFromJavaInclude"));
            excludeArray.setValue((java.lang.String[]) system.Web.HttpContext.get_Current().get_Application().get_Item("CopyFromJavaExclude"));
            if (Information.IsNothing((java.lang.String[]) includeArray.getValue())) {
                includeArray.setValue(this.includeDefaultArray);
            }

            if (Information.IsNothing((java.lang.String[]) excludeArray.getValue())) {
                excludeArray.setValue(this.excludeDefaultArray);
            }

            try {
                // Inclusive upper bound of length minus one. An empty name array gives -1 and the
                // loop does not run.
                int count = OverflowArithmetics.sub(((java.lang.String[]) sServletNames.getValue()).length, 1);
                for (int i = 0; i <= count; i = OverflowArithmetics.add(i, 1)) {
                    sName.setValue(((java.lang.String[]) sServletNames.getValue())[i]);
                    if (this.SessionVariableCopied(sName, excludeArray, includeArray)) {
                        // The value's type name selects what is copied. An exception here, such as
                        // one raised for a name whose value is absent, ends the whole loop through
                        // the catch below.
                        java.lang.String sObjectType = ObjectStaticWrapper.GetType(session.getValue((java.lang.String) sName.getValue())).toString();
                        // A string value is copied unless its text starts with "System.". For
                        // example, a value of "System.Object" is skipped.
                        if (Operators.CompareString(sObjectType, "System.String", false) == 0) {
                            java.lang.String sValue = Conversions.ToString((Object) session.getValue((java.lang.String) sName.getValue()));
                            if (!StringStaticWrapper.StartsWith(sValue, "System.")) {
                                system.Web.HttpContext.get_Current().get_Session().set_Item((java.lang.String) sName.getValue(), sValue);
                            }
                        } else if (Operators.CompareString(sObjectType, "System.String[]", false) == 0) {
                            java.lang.String[] sValues = (java.lang.String[]) session.getValue((java.lang.String) sName.getValue());
                            system.Web.HttpContext.get_Current().get_Session().set_Item((java.lang.String) sName.getValue(), sValues);
                        } else if (!StringStaticWrapper.StartsWith(sObjectType, "System")) {
                            Object oValue = RuntimeHelpers.GetObjectValue(session.getValue((java.lang.String) sName.getValue()));
                            system.Web.HttpContext.get_Current().get_Session().set_Item((java.lang.String) sName.getValue(), RuntimeHelpers.GetObjectValue(oValue));
                        }
                    }
                }
            } catch (Throwable e) {
                // Records the error, logs a warning carrying its message, then clears it, so the
                // failure never reaches the caller.
                ProjectData.SetProjectError(e);
                this.debug.AddDebugMessage("***Warning***",
                        StringStaticWrapper.Concat("Session Copying error From Java to Asp.Net ", ExceptionStaticWrapper.getMessage(e)),
                        "", null, null, false);
                ProjectData.ClearProjectError();
            }
        } catch (Throwable __InListsc__) {
            throw rethrowUnchecked(__InListsc__);
        }
    }

    /**
     * Copies admitted HttpContext-session values into the servlet session with setAttribute,
     * whatever their type. The request lookup and error handling match CopyFromJava. "Finish" is
     * logged after a loop failure but not when no request is found.
     */
    public final void CopyToJava() {
        try {
            Object name = null;
            Object exclude = null;
            Object include = null;
            system.ObjectRefWrapper vName = Boxer.Box(name);
            system.ObjectRefWrapper excludeArray = Boxer.Box(exclude);
            system.ObjectRefWrapper includeArray = Boxer.Box(include);
            this.debug.AddDebugMessage("Session Copying From Asp.Net to Java", "Start", "", null, null, false);
            // Keys are fetched before the request lookup, so a missing HttpContext session fails
            // before the request check.
            NameObjectCollectionBase$KeysCollection sa = system.Web.HttpContext.get_Current().get_Session().get_Keys();
            javax.servlet.http.HttpServletRequest request = J2EEUtils.getHttpServletRequest();
            if (Information.IsNothing(request) && !Information.IsNothing(this.dashboardServletRequest)) {
                request = this.dashboardServletRequest;
            }

            if (Information.IsNothing(request) && !Information.IsNothing(this.dataLayerServletRequest)) {
                request = this.dataLayerServletRequest;
            }

            if (Information.IsNothing(request)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Unable to retrieve servlet request when copying session variables to plugin/JSP space"));
            }

            javax.servlet.http.HttpSession session = request.getSession();
            // Reads the CopyTo lists. Each missing list falls back to the same instance defaults
            // that CopyFromJava uses.
            includeArray.setValue((java.lang.String[]) system.Web.HttpContext.get_Current().get_Application().get_Item("CopyToJavaInclude"));
            excludeArray.setValue((java.lang.String[]) system.Web.HttpContext.get_Current().get_Application().get_Item("CopyToJavaExclude"));
            if (Information.IsNothing((java.lang.String[]) includeArray.getValue())) {
                includeArray.setValue(this.includeDefaultArray);
            }

            if (Information.IsNothing((java.lang.String[]) excludeArray.getValue())) {
                excludeArray.setValue(this.excludeDefaultArray);
            }

            try {
                // Walks the keys by index from 0 to Count - 1. An empty session gives -1, so no
                // pass is made.
                int count = OverflowArithmetics.sub(sa.get_Count(), 1);
                for (int i = 0; i <= count; i = OverflowArithmetics.add(i, 1)) {
                    vName.setValue(sa.get_Item(i));
                    if (this.SessionVariableCopied(vName, excludeArray, includeArray)) {
                        // The value goes over as the same object. No type filter applies in this
                        // direction, unlike CopyFromJava.
                        Object sValue = RuntimeHelpers.GetObjectValue(system.Web.HttpContext.get_Current().get_Session().get_Item((java.lang.String) vName.getValue()));
                        session.setAttribute((java.lang.String) vName.getValue(), RuntimeHelpers.GetObjectValue(sValue));
                    }
                }
            } catch (Throwable e) {
                ProjectData.SetProjectError(e);
                this.debug.AddDebugMessage("***Warning***",
                        StringStaticWrapper.Concat("Session Copying error From Asp.Net to Java ", ExceptionStaticWrapper.getMessage(e)),
                        "", null, null, false);
                ProjectData.ClearProjectError();
            }

            this.debug.AddDebugMessage("", "Finish", "", null, null, false);
        } catch (Throwable __InListsc__) {
            throw rethrowUnchecked(__InListsc__);
        }
    }

    // A name is copied when it matches an include pattern and no exclude pattern.
    private final boolean SessionVariableCopied(system.ObjectRefWrapper sName, system.ObjectRefWrapper excludeArray, system.ObjectRefWrapper includeArray) {
        // Every include pattern is tested, even after a match. An empty include list leaves inc
        // false, so nothing is copied.
        boolean inc = false;
        java.lang.String[] includes = (java.lang.String[]) includeArray.getValue();
        for (int i = 0; i < includes.length; i = OverflowArithmetics.add(i, 1)) {
            java.lang.String sMatch = includes[i];
            // Unanchored match: the pattern "rd" admits both "rdErrorMessage" and "word". Regex
            // metacharacters in configured names keep their regex meaning.
            if (Regex.IsMatch((java.lang.String) sName.getValue(), sMatch)) {
                inc = true;
            }

        }

        // Excludes are tested only for included names, and any single exclude match rejects the
        // name. Example: "vmw.session.lock" matches an include pattern ".*" and then the identical
        // exclude pattern, so the result is false.
        if (inc) {
            java.lang.String[] excludes = (java.lang.String[]) excludeArray.getValue();
            for (int i = 0; i < excludes.length; i = OverflowArithmetics.add(i, 1)) {
                java.lang.String sMatch = excludes[i];
                if (Regex.IsMatch((java.lang.String) sName.getValue(), sMatch)) {
                    return false;
                }

            }

        }

        return inc;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is, checked
        // or not. Callers write "throw rethrowUnchecked(e)" so the compiler sees the path end, and
        // the method never actually returns.
        throw (T) thrown;
    }

}
