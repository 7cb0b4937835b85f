/*
 * Runs a task described by an XML element, either directly on the calling thread or by queueing it
 * to the .NET thread pool. Run handles a task marked Async="True" without a RunningAsync attribute
 * by passing it to RunAsync. RunAsync packs the task, settings and params into a TaskState that
 * holds their outer XML and the state's session, request and current-item dictionaries. The pool
 * calls __Impl0.Invoke, which calls RunTask. RunTask parses the XML again, builds a new debug log,
 * state and rdTask, and calls Run, where the RunningAsync marker makes the task run in place. The
 * __Attrib classes describe fields, constructors and methods by name strings for runtime type
 * lookup.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.ClrInt32;
import system.Collections.Generic.Dictionary_2;
import system.Collections.IEnumerator;
import system.Diagnostics.DebuggerStepThroughAttribute;
import system.GenericParameterType;
import system.IClrByte;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.CompilerGeneratedAttribute;
import system.Runtime.Serialization.FormatterServices;
import system.Threading.ThreadPool;
import system.Threading.WaitCallback;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

public class rdTask extends system.Object implements ITypeableImplementable, Cloneable {
   /**
    * Class object loaded lazily by _GetType and writeObject; a race on the first call only repeats
    * the same Class.forName lookup.
    */
   private static Class rdTaskClass;
   // Cached delegate target for the thread pool callback.
   public static MethodInfo System$Threading$WaitCallback$System$Void_brateBex$rdTask___Lambda$__3_System$Object_brateBex$rdTaskFalse;
   /**
    * Type cache used when RunAsync builds the callback's MethodInfo for the first time.
    */
   private static Type rdTaskType;
   /**
    * Log that receives the Start and Completed dividers and messages, and is handed to each
    * rdProcedure this task runs.
    */
   private rdDebug mDbug;
   /**
    * State used for request variables, default request params and modifier files; RunAsync takes
    * its snapshot from here.
    */
   private rdState st;
   public static final long serialVersionUID = 13303790L;
   public static final long versionSignature = 1355918497L;

   /**
    * Returns the shared __Attrib descriptor only when the runtime class is exactly rdTask; a
    * subclass instance gets null.
    */
   public Type _GetType() throws ClassNotFoundException {
      Class thisClass = rdTaskClass == null ? (rdTaskClass = Class.forName("brateBex.rdTask")) : rdTaskClass;
      return thisClass == this.getClass() ? __Attrib._INSTANCE : null;
   }

   public rdTask(rdDebug dbug, rdState st) {
      this.mDbug = dbug;
      this.st = st;
   }

   /**
    * TaskState is built here on the caller's thread, so the XML strings and dictionaries are
    * captured before queueing; the result is QueueUserWorkItem's boolean.
    */
   public static boolean RunAsync(XmlElement eleTask, XmlElement eleSettings, XmlElement eleParams, rdState st) {
      TaskState taskState = _access$000(eleTask, eleSettings, eleParams, st);
      MethodInfo callback = System$Threading$WaitCallback$System$Void_brateBex$rdTask___Lambda$__3_System$Object_brateBex$rdTaskFalse;
      // The MethodInfo for "_Lambda$__3(System.Object;)" is created once and stored in the public
      // static field, so later calls reuse it.
      if (callback == null) {
         callback = MethodInfo.CreateMethodInfo("_Lambda$__3(System.Object;)",
               rdTaskType == null ? (rdTaskType = Type.GetType("brateBex.rdTask", true)) : rdTaskType);
         System$Threading$WaitCallback$System$Void_brateBex$rdTask___Lambda$__3_System$Object_brateBex$rdTaskFalse = callback;
      }
      // The delegate has a null target; its Invoke calls RunTask directly with the TaskState
      // passed as the work item's state.
      return ThreadPool.QueueUserWorkItem(__Impl0.CreateInstance(null, callback), taskState);
   }

   /**
    * Static factory that only constructs the TaskState; the other _access$ methods below are
    * likewise plain constructors or forwarders.
    */
   public static TaskState _access$000(XmlElement eleTask, XmlElement eleSettings, XmlElement eleParams, rdState st) {
      return new TaskState(eleTask, eleSettings, eleParams, st);
   }

   public static void _access$100(Object state) {
      _Lambda$__3(state);
   }

   // Rebuilds the task elements on the worker thread from their serialized XML.
   public static void RunTask(TaskState tState) {
      // Task and settings are boxed in ObjectRefWrapper because Run and rdProcedure.Run take them
      // as references; params stay a plain element.
      Object task = null;
      Object settings = null;
      ObjectRefWrapper taskRef = Boxer.Box(task);
      ObjectRefWrapper settingsRef = Boxer.Box(settings);
      XmlDocument taskDoc = new XmlDocument();
      // Each string is parsed under a <root> wrapper, and its first child becomes the element. For
      // example, sEleTask "<Task ID="t1" Async="True" RunningAsync="True">…</Task>" yields that
      // Task element with the marker still set. If parsing yields no child, the ref holds null.
      taskDoc.LoadXml("<root></root>");
      taskDoc.get_DocumentElement().set_InnerXml(tState.sEleTask);
      if (((XmlNode) taskDoc.get_DocumentElement()).get_HasChildNodes()) {
         taskRef.setValue((XmlElement) ((XmlNode) taskDoc.get_DocumentElement()).get_FirstChild());
      } else {
         taskRef.setValue(null);
      }
      XmlDocument settingsDoc = new XmlDocument();
      settingsDoc.LoadXml("<root></root>");
      settingsDoc.get_DocumentElement().set_InnerXml(tState.sEleSettings);
      if (((XmlNode) settingsDoc.get_DocumentElement()).get_HasChildNodes()) {
         settingsRef.setValue((XmlElement) ((XmlNode) settingsDoc.get_DocumentElement()).get_FirstChild());
      } else {
         settingsRef.setValue(null);
      }
      // Params are parsed the same way but kept in a local, since Run takes them by value.
      XmlDocument paramsDoc = new XmlDocument();
      paramsDoc.LoadXml("<root></root>");
      paramsDoc.get_DocumentElement().set_InnerXml(tState.sEleParams);
      XmlElement eleParams;
      if (((XmlNode) paramsDoc.get_DocumentElement()).get_HasChildNodes()) {
         eleParams = (XmlElement) ((XmlNode) paramsDoc.get_DocumentElement()).get_FirstChild();
      } else {
         eleParams = null;
      }
      // The debug log is labelled with the pool thread's managed id as a decimal string, for
      // example thread 7 gives "7", so each pooled run logs apart from the request that queued it.
      rdDebug dbug = _access$200(ClrInt32.Static$$$toString(system.Threading.Thread.get_CurrentThread()
            .get_ManagedThreadId()));
      rdState state = _access$300(dbug);
      // The captured dictionaries are installed before Run, so every step of the pooled run sees
      // the values taken when the task was queued.
      state.SetSessionDictionary(tState.sessionDict);
      state.SetRequestDictionary(tState.requestDict);
      state.SetCurrentItems(tState.curItemsDict);
      // Because the reparsed task carries RunningAsync, this Run call executes the task here on
      // the pool thread rather than queueing it again.
      _access$400(dbug, state).Run(taskRef, settingsRef, eleParams);
   }

   public static rdDebug _access$200(String threadId) {
      return new rdDebug(threadId);
   }

   public static rdState _access$300(rdDebug dbug) {
      return new rdState(dbug);
   }

   public static rdTask _access$400(rdDebug dbug, rdState st) {
      return new rdTask(dbug, st);
   }

   /**
    * Any throwable raised inside, including the missing-Response error below, is rethrown
    * unchanged by the catch at the end.
    */
   public final void Run(ObjectRefWrapper eleTask, ObjectRefWrapper eleSettings, XmlElement eleParams) {
      try {
         boolean found = false;
         Object ownerDoc = null;
         Object child = null;
         IEnumerator paramsEnumerator = null;
         IEnumerator childEnumerator = null;
         // Boxed flag passed to sGetRequestVar; it is reset to 0 just before that call.
         ClrBoolean foundRef = Boxer.Box(found);
         ObjectRefWrapper ownerDocRef = Boxer.Box(ownerDoc);
         ObjectRefWrapper childRef = Boxer.Box(child);
         // Async tasks are handed to the thread pool unless already running there.
         if (StringStaticWrapper.Equals(((XmlElement) eleTask.getValue()).GetAttribute("Async"), "True")
               && StringStaticWrapper.IsNullOrEmpty(((XmlElement) eleTask.getValue()).GetAttribute("RunningAsync"))) {
            // Returns at once. The queue result is discarded and no Start divider is logged on
            // this thread.
            RunAsync((XmlElement) eleTask.getValue(), (XmlElement) eleSettings.getValue(), eleParams, this.st);
            return;
         }
         // The Start divider and messages are written before the Response check, so a rejected
         // task still shows a Start entry.
         this.mDbug.AddDivider(StringStaticWrapper.Concat("Start Task ",
               ((XmlElement) eleTask.getValue()).GetAttribute("ID")),
               "text-align: center; border-top: 2px solid black; background-color: #eaeff8; font-weight: bold; border-bottom: solid 1px #3f60af");
         this.mDbug.AddDebugMessage("Task", "Start", "", null, null, false);
         this.mDbug.AddDebugMessage("", "ID", ((XmlElement) eleTask.getValue()).GetAttribute("ID"), null, null, false);
         rdState state = this.st;
         ((IClrByte) foundRef).setValue((byte) 0);
         // The task runs if the request var rdCaller is "rdScheduler", or if a Response element
         // exists at any depth, or if params have rdIgnoreMissingResponse="True". Comparisons are
         // binary and case-sensitive. A task with only Procedure children passes only through the
         // first or third test.
         if (Operators.CompareString(state.sGetRequestVar("rdCaller", 0, foundRef), "rdScheduler", false) == 0
               || !Information.IsNothing(((XmlElement) eleTask.getValue()).SelectSingleNode(".//Response"))
               || Operators.CompareString(eleParams.GetAttribute("rdIgnoreMissingResponse"), "True", false) == 0) {
            rdState currentState = this.st;
            rdDebug dbug = this.mDbug;
            // The owner document is boxed because the modifier call takes it by reference. The
            // selections below read eleTask.getValue() after that call, so they act on whatever
            // element the ref then holds.
            ownerDocRef.setValue(((XmlElement) eleTask.getValue()).get_OwnerDocument());
            rdUtility.ApplyDefinitionModifierFiles(currentState, dbug, ownerDocRef, eleTask, false);
            try {
               // Only direct DefaultRequestParams children are read, in document order, and all of
               // them are applied before any Procedure or Response runs.
               paramsEnumerator = ((XmlElement) eleTask.getValue()).SelectNodes("DefaultRequestParams").GetEnumerator();
               while (paramsEnumerator.MoveNext()) {
                  XmlElement eleDefaultParams = (XmlElement) paramsEnumerator.get_Current();
                  this.st.subGetDefaultRequestParams(eleDefaultParams);
               }
            } finally {
               // The enumerator is disposed in finally when it supports IDisposable, even if
               // applying a params element throws.
               IDisposable disposable = paramsEnumerator instanceof IDisposable ? (IDisposable) paramsEnumerator : null;
               if (disposable != null) {
                  disposable.Dispose();
               }
            }
            try {
               // Direct child elements are walked in document order. Only those named Procedure or
               // Response run, each through a new rdProcedure that shares this log and state, with
               // a final argument of 0. Other children are skipped.
               childEnumerator = ((XmlElement) eleTask.getValue()).SelectNodes("*").GetEnumerator();
               while (childEnumerator.MoveNext()) {
                  childRef.setValue((XmlElement) childEnumerator.get_Current());
                  if (Operators.CompareString(((XmlElement) childRef.getValue()).get_Name(), "Procedure", false) != 0
                        && Operators.CompareString(((XmlElement) childRef.getValue()).get_Name(), "Response", false) != 0) {
                     continue;
                  }
                  _access$500(this.mDbug, this.st).Run(childRef, eleSettings, eleParams, 0);
               }
            } finally {
               IDisposable disposable = childEnumerator instanceof IDisposable ? (IDisposable) childEnumerator : null;
               if (disposable != null) {
                  disposable.Dispose();
               }
            }
            // The Completed divider is written only when every child ran without throwing.
            this.mDbug.AddDivider(StringStaticWrapper.Concat("Completed Task ",
                  ((XmlElement) eleTask.getValue()).GetAttribute("ID")),
                  "text-align: center; border-top: 2px solid black; background-color: #eaeff8; font-weight: bold; border-bottom: solid 1px #3f60af");
            return;
         }
         // Reached only when all three conditions above fail.
         throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Task ",
               ((XmlElement) eleTask.getValue()).GetAttribute("ID"),
               " does not have a required Procedure.Response element.")));
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   public static rdProcedure _access$500(rdDebug dbug, rdState st) {
      return new rdProcedure(dbug, st);
   }

   /**
    * Target of the pool callback, looked up by name in RunAsync; it casts the work item's state
    * back to TaskState.
    */
   private static void _Lambda$__3(Object state) {
      RunTask((TaskState) state);
   }

   /**
    * Writes the default fields, then signals the end of serialization to FormatterServices with
    * this class.
    */
   private void writeObject(ObjectOutputStream stream) {
      try {
         stream.defaultWriteObject();
         FormatterServices.EndSerializationEvent(this, stream,
               rdTaskClass == null ? (rdTaskClass = Class.forName("brateBex.rdTask")) : rdTaskClass);
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Constructor used by the runtime's type infrastructure; mDbug and st stay null.
    */
   public rdTask(ITypeable typeable) {
      super(typeable);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Name-based descriptor of rdTask, whose single _INSTANCE is what _GetType returns.
    */
   public static class __Attrib extends TypeInfo implements Cloneable {
      public static final __Attrib _INSTANCE = new __Attrib();
      public static final long versionSignature = 1355918497L;
      private static Type compilerGeneratedType;
      private static Type debuggerStepThroughType;

      public void createFieldData() {
         this.addFieldData("mDbug", "mDbug", "brateBex.rdDebug", (byte)1, (ParameterInfo[])null);
         this.addFieldData("st", "st", "brateBex.rdState", (byte)1, (ParameterInfo[])null);
      }

      /**
       * Attribute lookup named in the _Lambda$__3 method data. It returns a two-slot array; with
       * inherit false, slot 0 holds a CompilerGeneratedAttribute and slot 1 a
       * DebuggerStepThroughAttribute when attributeType is assignable from each. Slots for types
       * that match neither stay null.
       */
      public Object[] methodAttr_35(Type attributeType, boolean inherit) {
         Object[] attrs = new Object[2];
         if(attributeType.IsAssignableFrom(compilerGeneratedType != null?compilerGeneratedType:(compilerGeneratedType = Type.GetType("System.Runtime.CompilerServices.CompilerGeneratedAttribute", true)))) {
            if(!inherit) {
               attrs[0] = new CompilerGeneratedAttribute();
            } else if(attributeType != null) {
               attrs[0] = Boxer.Box(true);
            }
         }

         if(attributeType.IsAssignableFrom(debuggerStepThroughType != null?debuggerStepThroughType:(debuggerStepThroughType = Type.GetType("System.Diagnostics.DebuggerStepThroughAttribute", true)))) {
            if(!inherit) {
               attrs[1] = new DebuggerStepThroughAttribute();
            } else if(attributeType != null) {
               attrs[0] = Boxer.Box(true);
            }
         }

         return attrs;
      }

      public void createConstructorData() {
         GenericParameterType[] gpts = null;
         // Parameter slot 0 is null for the constructor's absent return value, with dbug at index
         // 1 and st at index 2.
         this.addConstructorData(".ctor", (short)6150, (byte)0, (String)null, (String[])null, new ParameterInfo[]{null, this.createParameterInfo("dbug", "brateBex.rdDebug", (byte)1, (byte)0, gpts), this.createParameterInfo("st", "brateBex.rdState", (byte)2, (byte)0, gpts)}, (String[])null);
      }

      public void createTypeData() {
         // Lists the nested type as "brateBex.rdTask+TaskState", the same name used in the RunTask
         // method data.
         this.addTypeData("brateBex.rdTask", "brateBex", (byte)1, (Type)null, (String)null, new String[]{"brateBex.rdTask+TaskState"});
         this.addBaseType("System.Object");
      }

      protected String[] GetPrivateMethodsNames() {
         return new String[]{"_Lambda$__3"};
      }

      protected String[] GetNonPrivateMethodsNames() {
         return new String[]{"RunAsync", "RunTask", "Run"};
      }

      /**
       * Looks up methods by lowercased name; any other name gives null. Only RunAsync's slot 0
       * describes a return type, System.Boolean; the other methods leave it null.
       */
      protected MethodData[] createMethodData(String lowerName) {
         GenericParameterType[] gpts;
         if(lowerName.equals("_lambda$__3")) {
            gpts = null;
            return new MethodData[]{CreateMethodData("_Lambda$__3", "_Lambda$__3", (short)2065, (byte)0, "methodAttr_35", (byte[])null, "", new ParameterInfo[]{null, this.createParameterInfo("a0", "System.Object", (byte)1, (byte)0, gpts)}, gpts, (byte)0, (short)0, (byte)3)};
         } else if(lowerName.equals("run")) {
            gpts = null;
            return new MethodData[]{CreateMethodData("Run", "Run", (short)6, (byte)0, (String)null, (byte[])null, "", new ParameterInfo[]{null, this.createParameterInfo("eleTask", "System.Xml.XmlElement", (byte)1, 32768, gpts), this.createParameterInfo("eleSettings", "System.Xml.XmlElement", (byte)2, 32768, gpts), this.createParameterInfo("eleParams", "System.Xml.XmlElement", (byte)3, (byte)0, gpts)}, gpts, (byte)0, (short)0, (byte)2)};
         } else if(lowerName.equals("runasync")) {
            gpts = null;
            return new MethodData[]{CreateMethodData("RunAsync", "RunAsync", (short)22, (byte)0, (String)null, (byte[])null, "", new ParameterInfo[]{this.createParameterInfo((String)null, "System.Boolean", (byte)0, (byte)0, gpts), this.createParameterInfo("eleTask", "System.Xml.XmlElement", (byte)1, (byte)0, gpts), this.createParameterInfo("eleSettings", "System.Xml.XmlElement", (byte)2, (byte)0, gpts), this.createParameterInfo("eleParams", "System.Xml.XmlElement", (byte)3, (byte)0, gpts), this.createParameterInfo("st", "brateBex.rdState", (byte)4, (byte)0, gpts)}, gpts, (byte)0, (short)0, (byte)0)};
         } else if(lowerName.equals("runtask")) {
            gpts = null;
            return new MethodData[]{CreateMethodData("RunTask", "RunTask", (short)22, (byte)0, (String)null, (byte[])null, "", new ParameterInfo[]{null, this.createParameterInfo("tState", "brateBex.rdTask+TaskState", (byte)1, (byte)0, gpts)}, gpts, (byte)0, (short)0, (byte)1)};
         } else {
            return null;
         }
      }
   }

   // Snapshot of a task and its state, serialized so it can run on another thread.
   public static class TaskState extends system.Object implements ITypeableImplementable, Cloneable {
      private static Class taskStateClass;
      /**
       * Dictionaries taken from the queuing state and installed into the new state by RunTask.
       */
      public Dictionary_2 sessionDict = null;
      public Dictionary_2 requestDict = null;
      public Dictionary_2 curItemsDict = null;
      /**
       * Outer XML of the three elements, parsed again by RunTask on the pool thread.
       */
      public String sEleTask = null;
      public String sEleSettings = null;
      public String sEleParams = null;
      public static final long serialVersionUID = 13303790L;
      public static final long versionSignature = 1355918497L;

      /**
       * Returns this class's descriptor only for an exact TaskState instance, and null for a
       * subclass.
       */
      public Type _GetType() throws ClassNotFoundException {
         Class thisClass = taskStateClass != null?taskStateClass:(taskStateClass = Class.forName("brateBex.rdTask$TaskState"));
         return thisClass == this.getClass() ? __Attrib._INSTANCE : null;
      }

      public static class __Attrib extends TypeInfo implements Cloneable {
         public static final __Attrib _INSTANCE = new __Attrib();
         public static final long versionSignature = 1355918497L;

         public void createFieldData() {
            this.addFieldData("sessionDict", "sessionDict", "System.Collections.Generic.Dictionary`2[System.String,System.Object]", (byte)6, (ParameterInfo[])null);
            this.addFieldData("requestDict", "requestDict", "System.Collections.Generic.Dictionary`2[System.String,System.Object]", (byte)6, (ParameterInfo[])null);
            this.addFieldData("curItemsDict", "curItemsDict", "System.Collections.Generic.Dictionary`2[System.Object,System.Object]", (byte)6, (ParameterInfo[])null);
            this.addFieldData("sEleTask", "sEleTask", "System.String", (byte)6, (ParameterInfo[])null);
            this.addFieldData("sEleSettings", "sEleSettings", "System.String", (byte)6, (ParameterInfo[])null);
            this.addFieldData("sEleParams", "sEleParams", "System.String", (byte)6, (ParameterInfo[])null);
         }

         public void createConstructorData() {
            GenericParameterType[] gpts = null;
            this.addConstructorData(".ctor", (short)6150, (byte)0, (String)null, (String[])null, new ParameterInfo[]{null, this.createParameterInfo("eleTask", "System.Xml.XmlElement", (byte)1, (byte)0, gpts), this.createParameterInfo("eleSettings", "System.Xml.XmlElement", (byte)2, (byte)0, gpts), this.createParameterInfo("eleParams", "System.Xml.XmlElement", (byte)3, (byte)0, gpts), this.createParameterInfo("st", "brateBex.rdState", (byte)4, (byte)0, gpts)}, (String[])null);
         }

         public void createTypeData() {
            this.addTypeData("brateBex.rdTask+TaskState", "brateBex", (byte)2, (Type)null, "brateBex.rdTask", (String[])null);
            this.addBaseType("System.Object");
         }
      }

      /**
       * All three elements must be non-null, since their outer XML is read directly.
       */
      public TaskState(XmlElement eleTask, XmlElement eleSettings, XmlElement eleParams, rdState st) {
         // The serialized task carries the marker so it is not queued again.
         eleTask.SetAttribute("RunningAsync", "True");
         this.sEleTask = eleTask.get_OuterXml();
         // Removing the marker right after capture leaves the caller's element as it was.
         eleTask.RemoveAttribute("RunningAsync");
         this.sEleSettings = eleSettings.get_OuterXml();
         this.sEleParams = eleParams.get_OuterXml();
         // The session's and request's variables as they are when the task is queued become the
         // task's own dictionaries, which every state of its run on the pool thread uses.
         this.sessionDict = st.GetSessionDictionary();
         this.requestDict = st.GetRequestDictionary();
         this.curItemsDict = st.GetCurrentItems();
         // Called once for each queued task, after the dictionaries are captured.
         rdState.SyncApplicationDictionary();
      }

      /**
       * Same end-of-serialization signalling as rdTask.writeObject, keyed to the TaskState class.
       */
      private void writeObject(ObjectOutputStream s) {
         try {
            s.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, s, taskStateClass != null?taskStateClass:(taskStateClass = Class.forName("brateBex.rdTask$TaskState")));
         } catch (Throwable thrown) {
            throw rethrow$(thrown);
         }
      }

      /**
       * Runtime-infrastructure constructor; every field stays null.
       */
      public TaskState(ITypeable typeable) {
         super(typeable);
      }

      private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }

   public static class __Impl0 extends WaitCallback implements Cloneable {
      /**
       * Runs any chained callback first, then RunTask with the state. The target and method given
       * at construction are not consulted here.
       */
      public void Invoke(Object state) {
         if(super._next != null) {
            ((WaitCallback)super._next).Invoke(state);
         }

         rdTask.RunTask((TaskState)state);
      }

      public static __Impl0 CreateInstance(Object target, MethodInfo method) {
         return new __Impl0(target, method);
      }

      public __Impl0(Object target, MethodInfo method) {
         super(target, method);
      }

      public __Impl0(ITypeable typeable) {
         super(typeable);
      }
   }
}
