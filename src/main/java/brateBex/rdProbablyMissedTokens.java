/*
 * Tracks, for each file name in the current web request, a text content and a list of token
 * strings, held in a dictionary stored in the request's HttpContext items under
 * "UnresolvedTokensList". GetDictionaryByFileName is the single gate: GetThisClassByFileName and
 * SetXmlContent both fetch the dictionary through it and leave it untouched when it is absent or
 * the file name is empty. SetXmlContent stores or replaces a file's content,
 * GetThisClassByFileName returns a file's pair and creates an empty one on first access, and
 * GetMissedTokensString reports which stored tokens still occur in the content. No code here puts
 * the dictionary into the request items, so it must already be there for anything to be recorded.
 * The nested __Attrib class supplies the type, constructor and method metadata used for
 * reflection.
 */
package brateBex;

import Microsoft.VisualBasic.Information;

import clr.System.StringStaticWrapper;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.KeyValuePair_2;
import system.Collections.Generic.List_1;
import system.Collections.Generic.List_1$Enumerator;
import system.Environment;
import system.GenericParameterType;
import system.IDisposable;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.ValueType;
import system.Web.HttpContext;

/**
 * Holds no instance state, and all of its working methods are static, so instances matter only for
 * type lookup and serialization.
 */
public class rdProbablyMissedTokens extends system.Object implements ITypeableImplementable, Cloneable {
   /**
    * Loaded with Class.forName on first use and then reused by both _GetType and writeObject.
    */
   private static Class thisClass;
   public static final long serialVersionUID = 13303790L;
   public static final long versionSignature = 1355918497L;
   
   public Type _GetType() throws ClassNotFoundException {
      // Returns the metadata instance only when the runtime class is exactly this class; for a
      // subclass instance the comparison fails and null is returned.
      return (thisClass != null ? thisClass : (thisClass = Class.forName("brateBex.rdProbablyMissedTokens"))) == this.getClass() ? __Attrib._INSTANCE : null;
   }
   
   public rdProbablyMissedTokens() {
   }
   
   /**
    * Result depends on the request dictionary: with none, or with an empty file name, the caller
    * gets a pair built with no key or value, which GetMissedTokensString then treats as having no
    * tokens.
    */
   public static KeyValuePair_2 GetThisClassByFileName(String fileName) {
      new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
      // Copied before it is returned, so a caller never receives this local pair itself.
      ValueType emptyPair = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
      KeyValuePair_2 newPair = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
      Dictionary_2 dictionary = GetDictionaryByFileName(fileName);
      if (Information.IsNothing(dictionary)) {
         return (KeyValuePair_2)emptyPair.__Clone__();
      } else {
         // Register an empty entry for a file that has none yet
         if (!dictionary.ContainsKey(fileName)) {
            // The new entry has the empty string as content and an empty token list. A first call
            // for "a.xml" therefore stores ("", []), and GetMissedTokensString then returns null
            // for that file.
            newPair.__Ctor__("", new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1)), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
            dictionary.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(fileName, (KeyValuePair_2)((ValueType)newPair).__Clone__());
         }
         
         // Reads the stored entry back from the dictionary, so a new entry and an existing one are
         // returned the same way.
         return (KeyValuePair_2)GenericHelper.CastClass(dictionary.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(fileName), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
      }
   }
   
   // Per-request dictionary of unresolved tokens, or null when it is absent or the file name is empty
   private static Dictionary_2 GetDictionaryByFileName(String fileName) {
      // The cast expects values of type KeyValuePair<string, List<string>> keyed by file name; a
      // dictionary stored under this key with any other shape does not match that type.
      Dictionary_2 dictionary = (Dictionary_2)GenericHelper.CastClass(HttpContext.get_Current().get_Items().get_Item("UnresolvedTokensList"), GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]]", __Attrib._INSTANCE, 2));
      
      return !Information.IsNothing(dictionary) && !StringStaticWrapper.IsNullOrEmpty(fileName) ? dictionary : null;
   }
   
   /**
    * Returns null when there is no entry, no token list, an empty list, or when no listed token
    * occurs in the content; it never returns an empty string.
    */
   public static String GetMissedTokensString(String fileName) {
      new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
      List_1$Enumerator enumerator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[System.String]", __Attrib._INSTANCE, 3));
      KeyValuePair_2 pair = GetThisClassByFileName(fileName);
      // The token list is read and cast again at each use, so all three checks and the loop below
      // see the value currently held in the pair.
      if (!Information.IsNothing((KeyValuePair_2)((ValueType)pair).__Clone__()) && !Information.IsNothing((List_1)GenericHelper.CastClass(pair.get_Value(), GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1))) && ((List_1)GenericHelper.CastClass(pair.get_Value(), GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1))).get_Count() != 0) {
         List_1 missedTokens = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1));
         
         try {
            // Keep each distinct token that still occurs in the stored content
            for(enumerator = ((List_1)GenericHelper.CastClass(pair.get_Value(), GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1))).GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$(); enumerator.MoveNext(); ) {
               String token = StringStaticWrapper.StringCastClass(enumerator.get_Current$LSystem_Object$$$T$$Enumerator$$());
               // Keeps a token only if it is not yet kept and occurs as a substring of the stored
               // content. With content "<a>{Name}</a>" and tokens ["{Name}", "{Name}", "{Age}"],
               // the result list is ["{Name}"]. The duplicate check scans the result list each
               // time, so the cost grows with the square of the token count.
               if (!missedTokens.Contains$Z$List_1$LSystem_Object$$$T$$(token) && StringStaticWrapper.Contains(StringStaticWrapper.StringCastClass(pair.get_Key()), token)) {
                  missedTokens.Add$V$List_1$LSystem_Object$$$T$$(token);
               }
            }
         } finally {
            ((IDisposable)enumerator).Dispose();
         }
         
         // Tokens are joined with the platform line separator, for example "{Name}" and "{Age}"
         // become two lines.
         return missedTokens.get_Count() == 0 ? null : StringStaticWrapper.Join(Environment.get_NewLine(), (String[])missedTokens.ToArray());
      } else {
         return null;
      }
   }
   
   /**
    * Does nothing when the request holds no dictionary or the file name is null or empty, so
    * content set in that state is not kept.
    */
   public static void SetXmlContent(String fileName, String xml) {
      KeyValuePair_2 newPair = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
      KeyValuePair_2 updatedPair = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
      Dictionary_2 dictionary = GetDictionaryByFileName(fileName);
      if (Information.IsNothing(dictionary)) {
         return;
      } else {
         // A file seen here for the first time gets the given content with a new empty token list.
         if (!dictionary.ContainsKey(fileName)) {
            newPair.__Ctor__(xml, new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1)), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
            dictionary.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(fileName, (KeyValuePair_2)((ValueType)newPair).__Clone__());
         } else {
            // Replace the content but keep the already collected tokens
            updatedPair.__Ctor__(xml, (List_1)GenericHelper.CastClass(((KeyValuePair_2)GenericHelper.CastClass(dictionary.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(fileName), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0))).get_Value(), GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1)), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", __Attrib._INSTANCE, 0));
            // The entry is overwritten with a copy of the new pair; the token list passed in is
            // the one read from the old entry.
            dictionary.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(fileName, (KeyValuePair_2)((ValueType)updatedPair).__Clone__());
         }
      }
   }
   
   /**
    * Runs the default field serialization first and then signals the end of serialization through
    * FormatterServices for this class.
    */
   private void writeObject(ObjectOutputStream outputStream) {
      try {
         outputStream.defaultWriteObject();
         FormatterServices.EndSerializationEvent(this, outputStream, thisClass != null ? thisClass : (thisClass = Class.forName("brateBex.rdProbablyMissedTokens")));
      } catch (Throwable thrown) {
         // Rethrows any failure, checked or not, without wrapping it, since writeObject declares
         // no exceptions.
         throw sneakyThrow(thrown);
      }
   }
   
   /**
    * Passes the typeable argument on to the base constructor; this class adds no state of its own.
    */
   public rdProbablyMissedTokens(ITypeable typeable) {
      super(typeable);
   }
   
   /**
    * The cast to T is erased at runtime, so a checked exception passes through without a throws
    * clause; the declared return type lets callers write "throw sneakyThrow(...)".
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
   
   /**
    * Describes the enclosing class to the runtime: its name, namespace and base type, its
    * constructor, and one method entry per name listed below.
    */
   public static class __Attrib extends TypeInfo implements Cloneable {
      public static final __Attrib _INSTANCE = new __Attrib();
      public static final long versionSignature = 1355918497L;
      
      public __Attrib() {
      }
      
      public void createTypeData() {
         super.addTypeData("brateBex.rdProbablyMissedTokens", "brateBex", 1, null, null, null);
         super.addBaseType("System.Object");
      }
      
      public void createConstructorData() {
         super.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
      }
      
      public void createReflectionCache() {
         super.InitReflectionCache(4, 0);
      }
      
      /**
       * Must agree with createMethodData, which builds entries only for these names and the three
       * non-private ones.
       */
      protected String[] GetPrivateMethodsNames() {
         return new String[]{"GetDictionaryByFileName"};
      }
      
      protected String[] GetNonPrivateMethodsNames() {
         return new String[]{"GetThisClassByFileName", "GetMissedTokensString", "SetXmlContent"};
      }
      
      /**
       * Compares against lowercase names, so the caller must pass the name in lower case;
       * "GetMissedTokensString" returns null while "getmissedtokensstring" returns its entry. Any
       * unknown name also returns null.
       */
      protected MethodData[] createMethodData(String methodName) {
         if (methodName.equals("getdictionarybyfilename")) {
            MethodData[] datas = new MethodData[1];
            GenericParameterType[] types = null;
            // The first parameter entry, which has no name, describes the return type and the
            // following entries describe the real parameters in order.
            datas[0] = TypeInfo.CreateMethodData("GetDictionaryByFileName", "GetDictionaryByFileName", 17, 0, null, null, "", new ParameterInfo[]{super.createParameterInfo(null, "System.Collections.Generic.Dictionary`2[System.String,System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]]", 0, 0, types), super.createParameterInfo("fileName", "System.String", 1, 0, types)}, types, 0, 0, 1);
            return datas;
         } else {
            MethodData[] methodDatas;
            GenericParameterType[] parameterTypes;
            if (methodName.equals("getmissedtokensstring")) {
               methodDatas = new MethodData[1];
               parameterTypes = null;
               methodDatas[0] = TypeInfo.CreateMethodData("GetMissedTokensString", "GetMissedTokensString", 19, 0, null, null, "", new ParameterInfo[]{super.createParameterInfo(null, "System.String", 0, 0, parameterTypes), super.createParameterInfo("fileName", "System.String", 1, 0, parameterTypes)}, parameterTypes, 0, 0, 2);
               return methodDatas;
            } else if (methodName.equals("getthisclassbyfilename")) {
               methodDatas = new MethodData[1];
               parameterTypes = null;
               methodDatas[0] = TypeInfo.CreateMethodData("GetThisClassByFileName", "GetThisClassByFileName", 19, 0, null, null, "", new ParameterInfo[]{super.createParameterInfo(null, "System.Collections.Generic.KeyValuePair`2[System.String,System.Collections.Generic.List`1[System.String]]", 0, 0, parameterTypes), super.createParameterInfo("fileName", "System.String", 1, 0, parameterTypes)}, parameterTypes, 0, 0, 0);
               return methodDatas;
            } else if (methodName.equals("setxmlcontent")) {
               methodDatas = new MethodData[1];
               parameterTypes = null;
               // The return type entry is null here because SetXmlContent returns nothing; its two
               // parameters follow at positions 1 and 2.
               methodDatas[0] = TypeInfo.CreateMethodData("SetXmlContent", "SetXmlContent", 19, 0, null, null, "", new ParameterInfo[]{null, super.createParameterInfo("fileName", "System.String", 1, 0, parameterTypes), super.createParameterInfo("xml", "System.String", 2, 0, parameterTypes)}, parameterTypes, 0, 0, 3);
               return methodDatas;
            } else {
               return null;
            }
         }
      }
   }
}
