/*
 * Edits HTML tag strings and URL query strings through static helpers, and describes the class
 * through a TypeInfo subclass. addAttribute and appendAttribute rewrite a tag held in an
 * ObjectRefWrapper in place, and addClass and appendClass call them with "class".
 * RemoveQueryStringParameter rebuilds a URL without one parameter, and SetQueryStringParameter
 * calls it to drop an old value before appending the new pair. Names and values pass through
 * rdUtility.UrlEncode4 before they are compared or written. The private static thisClass cache is
 * shared by _GetType and writeObject, and _GetType hands out the single __Attrib instance.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class HTMLUtility extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Filled on first use by _GetType or writeObject with the Class for brateBex.HTMLUtility;
     * being static and transient, it is shared by all instances and never written by
     * serialization.
     */
    private transient static Class thisClass = null;
    /**
     * Java serialization compares this value when reading a stream back, so changing it makes
     * earlier streams unreadable.
     */
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared descriptor only when the runtime class is exactly HTMLUtility; an
        // instance of a subclass gets null because getClass() then differs from the cached Class.
        return (((null != thisClass) ? thisClass : (thisClass = Class.forName("brateBex.HTMLUtility"))) == getClass()) ? HTMLUtility.__Attrib._INSTANCE : null;
    } //_GetType

    //the default constructor [HTMLUtility()]
    public HTMLUtility()
    {
        super();
    } //HTMLUtility

    /**
     * Reads the tag from htmlElement and writes the result back into it, so the caller sees the
     * change through the wrapper. Example: "<div>" with ("id", "x") gives closeIndex 4 and the
     * result <div id="x">.
     */
    public static void addAttribute(String attributeName, String attributeText, ObjectRefWrapper htmlElement)
    {
        // Searching a lower-cased copy makes the match ignore the tag's case, but attributeName is
        // searched for exactly as passed; indexes found in the copy are then applied to the
        // original string.
        String lowerElement = StringStaticWrapper.ToLower((String) htmlElement.getValue());
        int attributeIndex = StringStaticWrapper.IndexOf(lowerElement, StringStaticWrapper.Concat(attributeName, "="));
        // Only the first '>' in the string counts, so the attribute goes into the first tag.
        int closeIndex = StringStaticWrapper.IndexOf(lowerElement, ">");
        if (closeIndex == -1)
        {
            return;
        } //if
        // Any occurrence of the text name= anywhere in the string counts as present, and then the
        // tag is left unchanged, so this method never overwrites an existing value.
        if (attributeIndex == -1)
        {
            //Insert the attribute just before the closing '>'
            String[] parts = new String[7];
            parts[0] = StringStaticWrapper.Substring((String) htmlElement.getValue(), 0, closeIndex);
            parts[1] = " ";
            parts[2] = attributeName;
            parts[3] = "=\"";
            parts[4] = attributeText;
            parts[5] = "\"";
            parts[6] = StringStaticWrapper.Substring((String) htmlElement.getValue(), closeIndex);
            htmlElement.setValue(StringStaticWrapper.Concat(parts));
        } //if
    } //addAttribute

    /**
     * Puts attributeText plus separator at the front of an existing value, or, when the attribute
     * is absent and createIfNotPresent is true, adds it as addAttribute would; without a '>'
     * nothing changes.
     */
    public static void appendAttribute(String attributeName, String attributeText, String separator, boolean createIfNotPresent, ObjectRefWrapper htmlElement)
    {
        String lowerElement = StringStaticWrapper.ToLower((String) htmlElement.getValue());
        int attributeIndex = StringStaticWrapper.IndexOf(lowerElement, StringStaticWrapper.Concat(attributeName, "="));
        int closeIndex = StringStaticWrapper.IndexOf(lowerElement, ">");
        if (closeIndex == -1)
        {
            return;
        } //if
        if (attributeIndex != -1)
        {
            //Insert the text right after the opening quote of the existing value
            int valueStart = attributeIndex + StringStaticWrapper.get_Length(attributeName) + 2;
            htmlElement.setValue(StringStaticWrapper.Concat(
                    StringStaticWrapper.Substring((String) htmlElement.getValue(), 0, valueStart),
                    attributeText,
                    separator,
                    StringStaticWrapper.Substring((String) htmlElement.getValue(), valueStart)));
        } //if
        else
        {
            // With createIfNotPresent false, a missing attribute leaves the tag unchanged.
            if (createIfNotPresent)
            {
                String[] parts = new String[7];
                parts[0] = StringStaticWrapper.Substring((String) htmlElement.getValue(), 0, closeIndex);
                parts[1] = " ";
                parts[2] = attributeName;
                parts[3] = "=\"";
                parts[4] = attributeText;
                parts[5] = "\"";
                parts[6] = StringStaticWrapper.Substring((String) htmlElement.getValue(), closeIndex);
                htmlElement.setValue(StringStaticWrapper.Concat(parts));
            } //if
        } //else
    } //appendAttribute

    /**
     * Adds a class attribute only when none is present, so an existing class value is never
     * touched.
     */
    public static void addClass(String classText, ObjectRefWrapper htmlElement)
    {
        addAttribute("class", classText, htmlElement);
    } //addClass

    /**
     * Prepends classText with a space to an existing class value, or creates the attribute when it
     * is missing.
     */
    public static void appendClass(String classText, ObjectRefWrapper htmlElement)
    {
        appendAttribute("class", classText, " ", true, htmlElement);
    } //appendClass

    /**
     * Example: "page?a=1&b=2" with name "a" splits into "a=1" and "b=2"; "a=1" matches and is
     * dropped, the builder holds "?b=2&", trimming gives "?b=2", and the result is "page?b=2".
     */
    public static String RemoveQueryStringParameter(String url, String name)
    {
        if (StringStaticWrapper.IsNullOrEmpty(url))
        {
            return url;
        } //if

        // A one-character URL such as "?" is returned as is.
        if (!(StringStaticWrapper.get_Length(url) >= 2))
        {
            return url;
        } //if

        int questionIndex = StringStaticWrapper.IndexOf(url, '?');
        if (questionIndex < 0)
        {
            return url;
        } //if

        //Get the part before the query string
        String basePart = (questionIndex == 0) ? StringStaticWrapper.Empty : StringStaticWrapper.Substring(url, 0, questionIndex);
        // When '?' is the last character, the URL is returned without it: "page?" becomes "page".
        int queryStart = questionIndex + 1;
        if (queryStart >= StringStaticWrapper.get_Length(url))
        {
            return basePart;
        } //if
        String query = StringStaticWrapper.Substring(url, queryStart);
        //Get the query string parameters
        char[] separators = new char[1];
        separators[0] = '&';
        // Empty pieces from "&&" or a trailing '&' are dropped by the filter below.
        String[] parameters = StringStaticWrapper.Split(query, separators);
        system.Text.StringBuilder builder = new system.Text.StringBuilder("?");
        // The name is encoded so it can match the encoded form written by SetQueryStringParameter.
        String encodedName = rdUtility.UrlEncode4(name);
        for (int index = 0; index < parameters.length; index++)
        {
            String parameter = parameters[index];
            // A piece without '=' is its own name. A piece is kept only when it is non-empty, does
            // not start with '=', and its name differs from the encoded name under a
            // case-sensitive comparison.
            int equalsIndex = StringStaticWrapper.IndexOf(parameter, '=');
            String parameterName = (equalsIndex < 0) ? parameter : StringStaticWrapper.Substring(parameter, 0, equalsIndex);
            //Check for a match
            if (equalsIndex != 0 && StringStaticWrapper.get_Length(parameter) > 0 && Operators.CompareString(parameterName, encodedName, false) != 0)
            {
                //Re-assemble the query string
                builder.AppendFormat("{0}&", parameter);
            } //if
        } //for

        //Drop the trailing '&', or the lone '?' when nothing was kept
        builder.set_Length(builder.get_Length() - 1);
        // Length zero here means only the "?" remained and was trimmed, so every parameter was
        // removed and no bare '?' is left.
        if (builder.get_Length() == 0)
        {
            return basePart;
        } //if
        else
        {
            //Put it all back together again, just missing <name>
            return StringStaticWrapper.Format("{0}{1}", basePart, builder);
        } //else
    } //RemoveQueryStringParameter

    /**
     * Any earlier value of name is removed first, so the pair ends up once, at the end. Example:
     * "page?a=1&b=2" with a=3 trims to "page?b=2", adds '&', and returns "page?b=2&a=3".
     */
    public static String SetQueryStringParameter(String url, String name, String newValue)
    {
        String encodedName = rdUtility.UrlEncode4(name);
        String encodedValue = rdUtility.UrlEncode4(newValue);
        // A null or empty URL yields only the query string, for example "?a=3".
        if (StringStaticWrapper.IsNullOrEmpty(url))
        {
            return StringStaticWrapper.Format("?{0}={1}", encodedName, encodedValue);
        } //if
        int questionIndex = StringStaticWrapper.IndexOf(url, '?');
        //Add the new entry to the url. There are no existing parameters.
        if (questionIndex < 0)
        {
            return StringStaticWrapper.Format("{0}?{1}={2}", url, encodedName, encodedValue);
        } //if
        // When '?' is the last character the URL is kept as is, so "page?" becomes "page?a=3".
        if (questionIndex + 1 < StringStaticWrapper.get_Length(url))
        {
            //Remove the current value for this parameter
            String trimmed = HTMLUtility.RemoveQueryStringParameter(url, name);
            // Removing the only parameter also removes the '?': "page?a=1" trims to "page", gets
            // '?' back, and ends as "page?a=3".
            if (!StringStaticWrapper.Contains(trimmed, "?"))
            {
                trimmed = StringStaticWrapper.Concat(trimmed, "?");
            } //if
            else
            {
                trimmed = StringStaticWrapper.Concat(trimmed, "&");
            } //else
            url = trimmed;
        } //if
        //Add the value for this parameter to the url.
        return StringStaticWrapper.Format("{0}{1}={2}", url, encodedName, encodedValue);
    } //SetQueryStringParameter

    /**
     * Java serialization calls this private hook; the default fields are written before the
     * end-of-serialization event is raised with this object, the stream and the class.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            // Class.forName here may throw ClassNotFoundException, one reason the whole body sits
            // in the catch-all block.
            FormatterServices.EndSerializationEvent(this, stream, ((null != thisClass) ? thisClass : (thisClass = Class.forName("brateBex.HTMLUtility"))));
        } //try
        catch (Throwable localThrowable)
        {
            // Passes on any failure, checked ones included, without a throws clause, as
            // writeObject's signature allows none.
            throw HTMLUtility.<RuntimeException>rethrow(localThrowable);
        } //catch
    } //writeObject

    /**
     * Hands typeable to the system.Object constructor unchanged.
     */
    public HTMLUtility(ITypeable typeable)
    {
        super(typeable);
    } //HTMLUtility(ITypeable)

    //Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Because of erasure the cast to T is not checked at runtime, so the original throwable
        // propagates unchanged; the RuntimeException return type lets callers write throw
        // rethrow(...) so the compiler treats that path as ending there.
        throw (T) thrown;
    } //rethrow

    /**
     * Describes HTMLUtility to TypeInfo: its type data, base type, constructor and the methods
     * named in GetNonPrivateMethodsNames.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        /**
         * The one descriptor that _GetType returns for every HTMLUtility instance.
         */
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData()
        {
            // Registers the full name and the namespace, then System.Object as the base type.
            super.addTypeData("brateBex.HTMLUtility", "brateBex", 1, null, null, null);
            super.addBaseType("System.Object");
        } //createTypeData

        public void createConstructorData()
        {
            super.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
        } //createConstructorData

    	/**
    	 * The final argument to each CreateMethodData call below equals the method's position in
    	 * this array, from 0 for addAttribute to 5 for SetQueryStringParameter.
    	 */
    	protected String[] GetNonPrivateMethodsNames(){return new String[]{"addAttribute", "appendAttribute", "addClass", "appendClass", "RemoveQueryStringParameter", "SetQueryStringParameter"};}

        /**
         * Compares methodName with lower-case literals only, so callers must pass the name
         * lower-cased. Slot 0 of each parameter array describes the return: null for the four void
         * methods, an unnamed System.String for the two that return String.
         */
        protected MethodData[] createMethodData(String methodName)
        {
            MethodData[] result;

            if (methodName.equals("addattribute"))
            {
                result = new MethodData[1];
                GenericParameterType[] types = null;
                ParameterInfo[] parameters = new ParameterInfo[4];
                parameters[0] = null;
                parameters[1] = super.createParameterInfo("attributeName", "System.String", 1, 0, types);
                parameters[2] = super.createParameterInfo("attributeText", "System.String", 2, 0, types);
                parameters[3] = super.createParameterInfo("htmlElement", "System.String", 3, 32768, types);
                result[0] = TypeInfo.CreateMethodData("addAttribute", "addAttribute", 22, 0, null, null, "", parameters, types, 0, 0, 0);
                return result;
            } //if

            if (methodName.equals("addclass"))
            {
                result = new MethodData[1];
                GenericParameterType[] types = null;
                ParameterInfo[] parameters = new ParameterInfo[3];
                parameters[0] = null;
                parameters[1] = super.createParameterInfo("classText", "System.String", 1, 0, types);
                parameters[2] = super.createParameterInfo("htmlElement", "System.String", 2, 32768, types);
                result[0] = TypeInfo.CreateMethodData("addClass", "addClass", 22, 0, null, null, "", parameters, types, 0, 0, 2);
                return result;
            } //if

            if (methodName.equals("appendattribute"))
            {
                result = new MethodData[1];
                GenericParameterType[] types = null;
                ParameterInfo[] parameters = new ParameterInfo[6];
                parameters[0] = null;
                parameters[1] = super.createParameterInfo("attributeName", "System.String", 1, 0, types);
                parameters[2] = super.createParameterInfo("attributeText", "System.String", 2, 0, types);
                parameters[3] = super.createParameterInfo("separator", "System.String", 3, 0, types);
                parameters[4] = super.createParameterInfo("createIfNotPresent", "System.Boolean", 4, 0, types);
                parameters[5] = super.createParameterInfo("htmlElement", "System.String", 5, 32768, types);
                result[0] = TypeInfo.CreateMethodData("appendAttribute", "appendAttribute", 22, 0, null, null, "", parameters, types, 0, 0, 1);
                return result;
            } //if

            if (methodName.equals("appendclass"))
            {
                result = new MethodData[1];
                GenericParameterType[] types = null;
                ParameterInfo[] parameters = new ParameterInfo[3];
                parameters[0] = null;
                parameters[1] = super.createParameterInfo("classText", "System.String", 1, 0, types);
                parameters[2] = super.createParameterInfo("htmlElement", "System.String", 2, 32768, types);
                result[0] = TypeInfo.CreateMethodData("appendClass", "appendClass", 22, 0, null, null, "", parameters, types, 0, 0, 3);
                return result;
            } //if

            if (methodName.equals("removequerystringparameter"))
            {
                result = new MethodData[1];
                GenericParameterType[] types = null;
                ParameterInfo[] parameters = new ParameterInfo[3];
                // Slot 0 carries the String return type with no name and position 0, while url and
                // name take positions 1 and 2.
                parameters[0] = super.createParameterInfo(null, "System.String", 0, 0, types);
                parameters[1] = super.createParameterInfo("url", "System.String", 1, 0, types);
                parameters[2] = super.createParameterInfo("name", "System.String", 2, 0, types);
                result[0] = TypeInfo.CreateMethodData("RemoveQueryStringParameter", "RemoveQueryStringParameter", 22, 0, null, null, "", parameters, types, 0, 0, 4);
                return result;
            } //if

            if (methodName.equals("setquerystringparameter"))
            {
                result = new MethodData[1];
                GenericParameterType[] types = null;
                ParameterInfo[] parameters = new ParameterInfo[4];
                parameters[0] = super.createParameterInfo(null, "System.String", 0, 0, types);
                parameters[1] = super.createParameterInfo("url", "System.String", 1, 0, types);
                parameters[2] = super.createParameterInfo("name", "System.String", 2, 0, types);
                parameters[3] = super.createParameterInfo("value", "System.String", 3, 0, types);
                result[0] = TypeInfo.CreateMethodData("SetQueryStringParameter", "SetQueryStringParameter", 22, 0, null, null, "", parameters, types, 0, 0, 5);
                return result;
            } //if
            // Any other name, including a mixed-case spelling of a listed method, yields null
            // rather than an empty array.
            return null;
        } //createMethodData
    } //__Attrib

} //HTMLUtility
