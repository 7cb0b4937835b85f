/*
 * Records timed events for the current web request and, once a request's events are gathered, runs
 * the actions a settings file configures for them. IsLoggingOn checks the `_Settings` definition
 * for an enabled EventLogging element and caches the answer in the session. LogEvent adds an Event
 * element to a per-thread XML document kept in HttpContext.Items for a Starting call, and
 * completes it with a duration for an Ending call. ProcessLoggedEvents then matches each recorded
 * Event to a LogEvent entry in the settings and hands the entry's Action to ActionProcessor, with
 * the event's attributes as link parameters. After that it drops the document, so the next
 * LogEvent starts a new one.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.NewLateBinding;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.DateAndTime;
import Microsoft.VisualBasic.Information;

import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.OverflowConvert;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt32;
import system.Collections.IEnumerator;
import system.DateTime;
import system.GenericParameterType;
import system.IClrInt;
import system.IDisposable;
import system.ParamArrayAttribute;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.TimeSpan;
import system.Type;
import system.ValueType;
import system.Web.HttpContext;
import system.Xml.XmlAttribute;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNamedNodeMap;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * Instances only carry the rdDebug and rdState that ProcessLoggedEvents passes to ActionProcessor;
 * logging itself uses static methods and request or session state.
 */
public class rdEventLogging extends system.Object   implements  ITypeableImplementable, Cloneable
{
    /**
     * Caches the Class object for this type, so Class.forName runs at most once for _GetType and
     * writeObject.
     */
    private static Class thisClass;
    /**
     * Returns the shared metadata instance only when the runtime class is exactly rdEventLogging;
     * a subclass instance gets null.
     */
    public Type _GetType() throws ClassNotFoundException
    {
        return  ((thisClass == null ? (thisClass = Class.forName("brateBex.rdEventLogging")) : thisClass) != this.getClass() ? 0 : 1) != 0 ? __Attrib._INSTANCE : null;
    }
    /**
     * Describes this class's name, base type, nested EventSequence type, constructors, fields and
     * methods to the type system through TypeInfo calls.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        
        /**
         * Filled on first use in methodAttr_33_p4 by Type.GetType with throwOnError true, so a
         * failed lookup throws instead of caching null.
         */
        private static Type paramArrayType;
        
        public void createTypeData()
        {
            super.addTypeData("brateBex.rdEventLogging", "brateBex", 1, null, null, new String[]{"brateBex.rdEventLogging+EventSequence"});
            super.addBaseType("System.Object");
        }
        
        public void createConstructorData()
        {
            ParameterInfo[] parameterInfos = null;
            // Registers the parameterless constructor; the next entry adds the constructor taking
            // dbug and st.
            super.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
            
            parameterInfos = new ParameterInfo[]{
                    null, 
                    super.createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, (GenericParameterType[])null), 
                    super.createParameterInfo("st", "brateBex.rdState", 2, 0, (GenericParameterType[])null)};
            super.addConstructorData(".ctor", 6150, 0, null, null, parameterInfos, null);
        }
        
        public void createFieldData()
        {
            super.addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            super.addFieldData("st", "st", "brateBex.rdState", 1, null);
        }
        
        protected String[] GetPrivateMethodsNames()
        {
            return new String[]{"GetEventLoggingElement"};
        }
        
        protected String[] GetNonPrivateMethodsNames()
        {
            return new String[]{"IsLoggingOn", "LogEvent", "ProcessLoggedEvents"};
        }
        
        /**
         * Callers pass the method name in lower case, so each branch compares against lowercase
         * text while registering the declared spelling.
         */
        protected MethodData[] createMethodData(String name)
        {
            if (name.equals("geteventloggingelement")) {
                return new MethodData[]{
                        TypeInfo.CreateMethodData("GetEventLoggingElement", "GetEventLoggingElement", 17, 0, null,
                                                   null, "", new ParameterInfo[]{
                                    super.createParameterInfo(null, "System.Xml.XmlElement", 0, 0, (GenericParameterType[])null)
                            }, (GenericParameterType[])null, 0, 0,
                                                   3)
                };
            } else if (name.equals("isloggingon")) {
                return new MethodData[]{
                        TypeInfo.CreateMethodData("IsLoggingOn", "IsLoggingOn", 22, 0, null, null, "", new ParameterInfo[]{
                            super.createParameterInfo(null, "System.Boolean", 0, 0, (GenericParameterType[])null)
                    }, (GenericParameterType[])null, 0, 0,
                                                   0)
                };
            } else if (name.equals("logevent")) {
                return new MethodData[]{
                        TypeInfo.CreateMethodData("LogEvent", "LogEvent", 22, 0, null, "methodAttr_33_p", "",
                                new ParameterInfo[]{null, super.createParameterInfo("EventName", "System.String", 1, 0, (GenericParameterType[])null), 
                                super.createParameterInfo("ElementID", "System.String", 2, 0, (GenericParameterType[])null),
                                super.createParameterInfo("Sequence", "brateBex.rdEventLogging+EventSequence",  3, 0, (GenericParameterType[])null), 
                                super.createParameterInfo("DataNameValuePairs", "System.String[]", 4, 0, (GenericParameterType[])null)
                        }, (GenericParameterType[])null, 0, 0,
                                                   1)
                };
            } else if (name.equals("processloggedevents")) {
                return new MethodData[]{
                        TypeInfo.CreateMethodData("ProcessLoggedEvents", "ProcessLoggedEvents", 6, 0, null, null, "", new ParameterInfo[]{
                            null
                    }, (GenericParameterType[])null, 0, 0,
                                                   2)
                };
            }
            // Any name not listed, including private helpers under other spellings, yields no
            // method data.
            return null;
        }
        
        // Attributes of the 4th LogEvent parameter (ParamArray)
        public Object[] methodAttr_33_p4(Type type, boolean inherit)
        {
            // The array always has one slot; it stays null when the requested attribute type does
            // not match.
            Object[] objects = new Object[1];
            // Matches when the requested type is ParamArrayAttribute or one of its base types.
            if (type.IsAssignableFrom(__Attrib.paramArrayType == null ? (__Attrib.paramArrayType = Type.GetType("System.ParamArrayAttribute", true)) : __Attrib.paramArrayType)) {
                // Without inheritance a new ParamArrayAttribute instance is returned; with
                // inheritance the slot holds a boxed true instead.
                if (!inherit) {
                    objects[0] = new ParamArrayAttribute();
                } else {
                    if (type != null) {
                        objects[0] = Boxer.Box(true);
                    }
                }
            }
            return objects;
        }
    }
    
    /**
     * Passed unchanged to every ActionProcessor.ProcessAction call made by ProcessLoggedEvents.
     */
    private rdDebug debug = null;
    
    private rdState state = null;
    
    /**
     * Creates its own rdDebug and rdState, so actions run from this instance do not share state
     * with a caller's objects.
     */
    public rdEventLogging()
    {
        debug = new rdDebug();
        state = new rdState();
    }
    
    /**
     * Stores the given references as they are; the caller's objects are the ones later passed to
     * ActionProcessor.
     */
    public rdEventLogging(rdDebug dbug, rdState st)
    {
        this.debug = dbug;
        this.state = st;
    }
    
    /**
     * Returns true only inside a request with a session whose settings enable event logging; both
     * LogEvent and ProcessLoggedEvents return early otherwise.
     */
    public static boolean IsLoggingOn()
    {
        // Outside a request or before a session exists nothing is stored, so the settings are
        // checked again on a later call.
        if (Information.IsNothing(HttpContext.get_Current()) || Information.IsNothing(HttpContext.get_Current().get_Session()))
            return false;
        
        // The setting is looked up once and then cached in the session
        if (Information.IsNothing(RuntimeHelpers.GetObjectValue(HttpContext.get_Current().get_Session().get_Item("rdLogEvents"))))
        {
            // A false result is stored too, so a session without an enabled EventLogging element
            // does not reload the settings on every call.
            if (Information.IsNothing(getEventLoggingElement()))
            {
                HttpContext.get_Current().get_Session().set_Item("rdLogEvents", Boxer.Box(false));
                return false;
            }
            HttpContext.get_Current().get_Session().set_Item("rdLogEvents", Boxer.Box(true));
            return true;
        } else {
            // Once cached, the answer is not refreshed when the settings change during the same
            // session.
            return Conversions.ToBoolean(HttpContext.get_Current().get_Session().get_Item("rdLogEvents"));
        }
    }
    
    /**
     * Takes the sequence as a plain int, compared against EventSequence.Starting and
     * EventSequence.Ending, and name=value strings that become attributes of the event.
     */
    public static void LogEvent(String eventName, String elementID, int sequence, String[] dataNameValuePairs)
    {
        DateTime dteStart = (new DateTime());
        XmlElement xmlEvent = null;
        String strNodeName = null;
        String strPair = null;
        int intDelimiterPos = 0;
        XmlDocument xmlDoc = null;
        String strItemsKey = null;
        TimeSpan tsDiff = (new TimeSpan());
        int intDurationMs = 0;
        XmlNodeList xmlNodes = null;
        
        // Checked before the clock is read, so a disabled log costs only the session lookup.
        if (!rdEventLogging.IsLoggingOn())
            return;
        
        // Read once, so the start time and the end time used for a duration come from the same
        // kind of clock reading.
        dteStart = DateAndTime.get_Now();
        
        // The key holds the managed thread id, e.g. "rdEvents_Thread7", and the document lives in
        // HttpContext.Items, so it lasts only for the current request.
        strItemsKey = StringStaticWrapper.Concat("rdEvents_Thread", ClrInt32.Static$$$toString(system.Threading.Thread.get_CurrentThread().get_ManagedThreadId()));
        // Two requests served at different times on the same thread still get separate documents,
        // because Items belongs to one request.
        xmlDoc = (XmlDocument)HttpContext.get_Current().get_Items().get_Item(strItemsKey);
        if (Information.IsNothing(xmlDoc))
        {
            xmlDoc = new XmlDocument();
            // The root Events element is what later Event children are appended to and what
            // carries the WritingEventLog flag.
            xmlDoc.LoadXml("<Events />");
            HttpContext.get_Current().get_Items().set_Item(strItemsKey, xmlDoc);
        }
        
        // No events are recorded while the logged events are being processed
        strNodeName = xmlDoc.get_DocumentElement().GetAttribute("WritingEventLog");
        // ProcessLoggedEvents sets this flag before running actions, so events raised by those
        // actions are not added to the document being walked.
        if (Operators.CompareString(strNodeName, "True", false) == 0)
            return;
        
        // Any other value than Starting and Ending is ignored without error.
        switch(sequence)
        {
            // Each Starting call appends a new Event, so nested or repeated calls with the same
            // name produce several elements in call order.
            case EventSequence.Starting:
                xmlEvent = (XmlElement)((XmlNode)xmlDoc.get_DocumentElement()).AppendChild(xmlDoc.CreateElement("Event"));
                
                xmlEvent.SetAttribute("ElementID", elementID);
                xmlEvent.SetAttribute("EventName", eventName);
                // EventTime gives the time to the second for display, while EventTimePrecise keeps
                // the full value that Ending parses back to compute the duration.
                xmlEvent.SetAttribute("EventTime", XmlConvert.ToString((DateTime)((ValueType)dteStart).__Clone__(), "yyyy-MM-dd HH:mm:ss"));
                xmlEvent.SetAttribute("EventTimePrecise", XmlConvert.ToString((DateTime)((ValueType)dteStart).__Clone__(), 1));
                
                // Null entries and entries without an equals sign are skipped silently.
                for (int index = 0; index < dataNameValuePairs.length; index++) {
                    strPair = dataNameValuePairs[index];
                    if (Information.IsNothing(strPair))
                        continue;
                    
                    // Only the first equals sign splits the pair, so "Filter=a=b" gives the name
                    // "Filter" and the value "a=b".
                    intDelimiterPos = StringStaticWrapper.IndexOf(strPair, "=");
                    if (intDelimiterPos == -1)
                        continue;
                    
                    strNodeName = StringStaticWrapper.Substring(strPair, 0, intDelimiterPos);
                    try {
                        // SetAttribute overwrites any attribute of the same name, so a pair named
                        // EventName or ElementID replaces the value set above.
                        xmlEvent.SetAttribute(strNodeName, StringStaticWrapper.Substring(strPair, OverflowArithmetics.add(intDelimiterPos, 1)));
                    } catch (Throwable e) {
                        ProjectData.SetProjectError(e);
                        // The name is not a valid XML name, so it is stored encoded
                        xmlEvent.SetAttribute(XmlConvert.EncodeLocalName(strNodeName), StringStaticWrapper.Substring(strPair, OverflowArithmetics.add(intDelimiterPos, 1)));
                        ProjectData.ClearProjectError();
                    }
                }
                
                // A SessionStart event also stores the current time in the session under
                // rdSessionStartTime.
                if (Operators.CompareString(eventName, "SessionStart", false) == 0)
                    HttpContext.get_Current().get_Session().set_Item("rdSessionStartTime", DateAndTime.get_Now());
                break;
            case EventSequence.Ending:
                // Completes the latest event of the same name
                xmlNodes = ((XmlNode)xmlDoc.get_DocumentElement()).SelectNodes(StringStaticWrapper.Concat("Event[@EventName='", eventName, "']"));
                // An Ending call with no matching Starting event changes nothing.
                if (xmlNodes.get_Count() > 0)
                {
                    // Selected nodes come back in document order, so the last index is the most
                    // recently started event of that name.
                    xmlEvent = (XmlElement)xmlNodes.get_ItemOf(OverflowArithmetics.sub(xmlNodes.get_Count(), 1));
                    // For example, a start at 10:00:00.100 and an end at 10:00:01.350 give a
                    // difference of 1250 milliseconds.
                    tsDiff = dteStart.Subtract((DateTime)((ValueType)Conversions.ToDate(xmlEvent.GetAttribute("EventTimePrecise"))).__Clone__());
                    
                    // Math.Round rounds to the nearest whole millisecond with halves going to the
                    // even neighbour, so 1250.4 and 1250.5 both give 1250.
                    intDurationMs = OverflowConvert.signed_to_i4(system.Math.Round(tsDiff.get_TotalMilliseconds()));
                    xmlEvent.SetAttribute("EventDuration", Conversions.ToString$LSystem_String$$$Conversions$I$(intDurationMs));
                    
                    // The pairs are added to the started event, and a name already set at the
                    // start takes the ending value.
                    for (int index = 0; index < dataNameValuePairs.length; index++) {
                        strPair = dataNameValuePairs[index];
                        if (Information.IsNothing(strPair))
                          continue;
                        
                        intDelimiterPos = StringStaticWrapper.IndexOf(strPair, "=");
                        if (intDelimiterPos == -1)
                          continue;
                        
                        // Here the name goes to SetAttribute as written, without the
                        // EncodeLocalName handling that the Starting branch uses.
                        xmlEvent.SetAttribute(StringStaticWrapper.Substring(strPair, 0, intDelimiterPos), StringStaticWrapper.Substring(strPair, OverflowArithmetics.add(intDelimiterPos, 1)));
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Should run after the request's events are logged; calling it again in the same request finds
     * no document and returns.
     */
    public final void ProcessLoggedEvents()
    {
        IEnumerator eventEnumerator = null;
        IEnumerator attributeEnumerator = null;
        XmlElement xmlEventLogging = null;
        XmlElement xmlEvent = null;
        String strElementID = null;
        XmlElement xmlLogEvent0 = null;
        XmlElement xmlAction = null;
        XmlElement xmlLinkParams = null;
        XmlAttribute xmlAttribute = null;
        ActionProcessor aprActionProcessor = null;
        String strItemsKey = null;
        
        if (!rdEventLogging.IsLoggingOn())
            return;
        
        strItemsKey = StringStaticWrapper.Concat("rdEvents_Thread", ClrInt32.Static$$$toString(system.Threading.Thread.get_CurrentThread().get_ManagedThreadId()));
        // No document exists when nothing was logged on this thread during the request.
        if (Information.IsNothing(RuntimeHelpers.GetObjectValue(HttpContext.get_Current().get_Items().get_Item(strItemsKey))))
            return;
        
        // The settings are loaded afresh here, so the Action elements changed below belong to this
        // call's copy only.
        xmlEventLogging = getEventLoggingElement();
        if (Information.IsNothing(xmlEventLogging))
            return;
        
        // xmlEvent first holds the root Events element so the flag can be set; the loop then
        // reuses the variable for each Event.
        xmlEvent = (XmlElement)NewLateBinding.LateGet(HttpContext.get_Current().get_Items().get_Item(strItemsKey), null, "DocumentElement", new Object[0], null, null, null);
        // Kept set for the rest of the request, since the document is removed from Items at the
        // end and never read again.
        xmlEvent.SetAttribute("WritingEventLog", "True");
        try
        {
            // SelectNodes returns the events present now, in the order they were started.
            eventEnumerator = ((XmlNode)xmlEvent).SelectNodes("Event").GetEnumerator();
            while (eventEnumerator.MoveNext()) {
                xmlEvent = (XmlElement)eventEnumerator.get_Current();
                
                // A LogEvent filtered on the element ID takes precedence over an unfiltered one
                strElementID = xmlEvent.GetAttribute("ElementID");
                xmlLogEvent0 = (XmlElement)xmlEventLogging.SelectSingleNode(StringStaticWrapper.Concat(new String[]{"LogEvent[@EventName='", xmlEvent.GetAttribute("EventName"), "' and @EventElementIDFilter='", strElementID, "']"}));
                // The fallback only accepts a LogEvent with no EventElementIDFilter at all, so an
                // entry filtered on another element never matches.
                if (Information.IsNothing(xmlLogEvent0))
                    xmlLogEvent0 = (XmlElement)xmlEventLogging.SelectSingleNode(StringStaticWrapper.Concat("LogEvent[@EventName='", xmlEvent.GetAttribute("EventName"), "' and not(@EventElementIDFilter)]"));
                // Events with no configured LogEvent, or whose entry has no Action, are skipped
                // without running anything.
                if (Information.IsNothing(xmlLogEvent0))
                  continue;
                
                xmlAction = (XmlElement)((XmlNode)xmlLogEvent0).SelectSingleNode("Action");
                if (Information.IsNothing(xmlAction))
                  continue;
                
                xmlLinkParams = (XmlElement)((XmlNode)xmlAction).SelectSingleNode("LinkParams");
                // A LinkParams child is created when the Action lacks one, so the event data
                // always has somewhere to go.
                if (Information.IsNothing(xmlLinkParams))
                    xmlLinkParams = (XmlElement)((XmlNode)xmlAction).AppendChild(xmlAction.get_OwnerDocument().CreateElement("LinkParams"));
                
                try
                {
                    // Every attribute of the Event is copied, including ElementID, EventName, both
                    // times, EventDuration and the logged pairs.
                    attributeEnumerator = ((XmlNamedNodeMap)xmlEvent.get_Attributes()).GetEnumerator();
                    while (attributeEnumerator.MoveNext()) {
                        xmlAttribute = (XmlAttribute)attributeEnumerator.get_Current();
                        xmlLinkParams.SetAttribute(xmlAttribute.get_Name(), xmlAttribute.get_Value());
                    }
                }
                finally
                {
                    // Disposes the enumerator if it supports IDisposable, even when copying an
                    // attribute throws.
                    IDisposable disposable = attributeEnumerator instanceof IDisposable ? (IDisposable)attributeEnumerator : null;
                    if (disposable != null) {
                        disposable.Dispose();
                    }
                }
                
                // Marks the parameters so the action can tell it was started from the event log;
                // set last, so an event attribute of the same name is overwritten.
                xmlLinkParams.SetAttribute("rdCalledByEventLog", "True");
                
                // A new ActionProcessor per event, so DisableResponse and any other processor
                // state do not carry over between actions.
                aprActionProcessor = new ActionProcessor();
                aprActionProcessor.DisableResponse = true;
                aprActionProcessor.ProcessAction(this.debug, this.state, xmlAction, false, false);
            }
        }
        finally
        {
            // Disposes the event enumerator if it supports IDisposable, also when an action
            // throws; the document is then left in Items with its flag still set.
            IDisposable disposable = eventEnumerator instanceof IDisposable ? (IDisposable)eventEnumerator : null;
            if (disposable != null) {
                disposable.Dispose();
            }
        }
        // Removing the document means the next LogEvent in this request creates a fresh one and
        // events already processed are not run again.
        HttpContext.get_Current().get_Items().set_Item(strItemsKey, null);
    }
    
    /**
     * Returns null when the settings have no EventLogging element whose LogEvents attribute is
     * exactly "True".
     */
    private static XmlElement getEventLoggingElement()
    {
        XmlElement xmlSettings = null;
        rdState stTempState = new rdState();
        XmlDocument xmlTempDoc = new XmlDocument();
        
        // A temporary rdState is used, so reading the settings does not touch the state held by
        // any rdEventLogging instance.
        xmlTempDoc.LoadXml(stTempState.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
        
        // The path is relative to the document node, so the settings root element must be named
        // Setting.
        xmlSettings = (XmlElement)((XmlNode)xmlTempDoc).SelectSingleNode("Setting/EventLogging[@LogEvents='True']");
        
        return xmlSettings;
    }
    
    /**
     * Runs standard field serialization first and then signals the end of serialization for this
     * object.
     */
    private void writeObject(ObjectOutputStream p_1)
    {
        try {
            p_1.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, p_1, (thisClass == null ? (thisClass = Class.forName("brateBex.rdEventLogging")) : thisClass));
        } catch (Throwable e) {
            // Rethrows through the generic helper, so checked exceptions pass out of a method that
            // declares none.
            throw rethrow(e);
        }
    }
    
    /**
     * Passes the ITypeable straight to the base constructor; the debug and state fields stay null,
     * so ProcessLoggedEvents would hand null references to ActionProcessor.
     */
    public rdEventLogging(ITypeable p_1)
    {
        super(p_1);
    }
    
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    /**
     * The unchecked cast to T lets the compiler accept throwing any Throwable; the
     * RuntimeException return type only allows callers to write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable p_1) throws T
    {
        throw (T)p_1;
    }
    /**
     * Wraps an int value as an enumeration type; the int constants at the end are what LogEvent's
     * switch compares against.
     */
    public static class EventSequence extends system.Enum   implements  ITypeableImplementable, Cloneable, IClrInt
    {
        private static Class thisClass;
        public Type _GetType() throws ClassNotFoundException
        {
            return  ((thisClass == null ? (thisClass = Class.forName("brateBex.rdEventLogging$EventSequence")) : thisClass) != this.getClass() ? 0 : 1) != 0 ? __Attrib._INSTANCE : null;
        }
        public static class __Attrib extends TypeInfo implements Cloneable
        {
            public static final __Attrib _INSTANCE = new __Attrib();
            public static final long versionSignature = 1355918497L;
            public void createTypeData()
            {
                super.addTypeData("brateBex.rdEventLogging+EventSequence", "brateBex", 258, null, "brateBex.rdEventLogging", null);
                super.addBaseType("System.Enum");
            }
            
            protected boolean IsValueTypeImpl()
            {
                return true;
            }
            
            protected boolean IsEnumImpl()
            {
                return true;
            }
            
            public void createFieldData()
            {
                // The registered value__ field holds the underlying Int32, and the two named
                // fields are the enumeration members.
                super.addFieldData("value__", "value__", "System.Int32", 1542, null);
                super.addFieldData("Starting", "Starting", "brateBex.rdEventLogging+EventSequence", 32854, null);
                super.addFieldData("Ending", "Ending", "brateBex.rdEventLogging+EventSequence", 32854, null);
            }
        }
        
        /**
         * Starts at zero, so a new EventSequence() equals Starting.
         */
        public int value__;
        
        public EventSequence()
        {
        }
        
        public EventSequence(int p_1)
        {
            value__ = p_1;
        }
        
        public void __ZeroInit__()
        {
            value__ = 0;
        }
        
        /**
         * Two values are equal only when both are EventSequence and their value__ fields match;
         * any other type gives false.
         */
        public boolean __Equals__(Object p_1)
        {
            if (p_1 instanceof EventSequence) {
                EventSequence xothervalue = (EventSequence)p_1;
                if ((Compare.cmp(value__, xothervalue.value__))) {
                    return true;
                }
                return false;
            }
            return false;
        }
        
        public void __Copy__(Object p_1)
        {
            EventSequence xobj = (EventSequence)p_1;
            value__ = xobj.value__;
        }
        
        /**
         * Returns a separate instance with the same value, so changing the copy leaves this one
         * unchanged.
         */
        public Object __Clone__()
        {
            EventSequence xtmp = new EventSequence();
            xtmp.__Copy__(this);
            return xtmp;
        }
        
        /**
         * Hashes the boxed int, so equal values give equal hash codes, as __Equals__ requires.
         */
        public int __GetHashCode__()
        {
            return ObjectStaticWrapper.hashCode(Boxer.Box(value__));
        }
        
        /**
         * Always creates a new instance, even for the same value.
         */
        public static EventSequence Box(int value)
        {
            return new EventSequence(value);
        }
        
        public void setValue(int p_1)
        {
            value__ = p_1;
        }
        
        public int getValue()
        {
            return value__;
        }
        
        /**
         * Unlike getValue, returns the value boxed as an Object.
         */
        public Object GetValue()
        {
            return Boxer.Box(value__);
        }
        
        private void writeObject(ObjectOutputStream p_1)
        {
            try {
                p_1.defaultWriteObject();
                FormatterServices.EndSerializationEvent(this, p_1, (thisClass == null ? (thisClass = Class.forName("brateBex.rdEventLogging$EventSequence")) : thisClass));
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
        
        public static final long serialVersionUID = 13303790L;
        public static final long versionSignature = 1355918497L;
        /**
         * Plain int constants, so they can serve as switch labels in LogEvent.
         */
        public static final int Starting = 0;
        public static final int Ending = 1;
    }
}
