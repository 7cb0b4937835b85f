/*
 * Joins a sequence of values into one delimited string and splits such strings back into a list.
 * The delimiter, qualifier and escape character come either from explicit arguments or from
 * attributes of an XML element. The element-based overloads of sDelimit and Split both call
 * GetDelimiter, which fills the qualifier and escape through reference wrappers, and then pass
 * everything to the string-based overloads. Joining escapes each value, wraps it in the qualifier
 * and appends the delimiter; splitting is handed to Strings.SplitString. The nested __Attrib class
 * describes the type, its constructor and its methods as runtime type metadata.
 */
package brateBex;

import LogiDataEngine.Utilities.Strings;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.Collections.Generic.IEnumerable_1StaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.IEnumerator_1;
import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.Xml.XmlElement;

public class rdTextDelimiter extends system.Object  implements ITypeableImplementable, Cloneable {
	
	/**
	 * Class object for rdTextDelimiter, looked up by name on first use in _GetType or writeObject
	 * and cached after that.
	 */
	private static Class thisClass;
	
	public static final long serialVersionUID = 13303790L;
	
	public static final long versionSignature = 1355918497L;
	

	/**
	 * Returns the shared __Attrib metadata only when the runtime class is exactly rdTextDelimiter;
	 * an instance of a subclass gets null here.
	 */
	public Type _GetType() throws ClassNotFoundException {
		return ((thisClass == null? (thisClass = Class.forName("brateBex.rdTextDelimiter")): thisClass) != this.getClass()? 0: 1) != 0? __Attrib._INSTANCE: null;
	}

	// Reads delimiter, qualifier and escape character from the element; the delimiter defaults to a comma.
	private static String GetDelimiter(XmlElement eleDelimiter, rdState st, ObjectRefWrapper sQualifierRef, ObjectRefWrapper sEscapeRef) {
		Object __AlreadyCalledFlag = null;;
		Object __PreviousStaticObject = null;;
		String sDelimiter = "";
		// With no element, all three settings fall back together: a comma delimiter, an empty
		// qualifier and an empty escape, so values are joined without quoting.
		if (eleDelimiter == null) {
			sDelimiter = ",";
			sQualifierRef.setValue("");
			sEscapeRef.setValue("");
		}
		else {
			sDelimiter = st.sGetAttribute(eleDelimiter, "Delimiter", "");
			sQualifierRef.setValue(st.sGetAttribute(eleDelimiter, "Qualifier", ""));
			sEscapeRef.setValue(st.sGetAttribute(eleDelimiter, "EscapeCharacter", ""));
			// Only the delimiter gets a default; an element with a blank Qualifier or
			// EscapeCharacter leaves those settings empty.
			if (StringStaticWrapper.get_Length(sDelimiter) == 0) {
				sDelimiter = ",";
			}
		}
		return sDelimiter;
	}

	public static String sDelimit(Object aValues, XmlElement eleDelimiter, rdState st) {
		Object __AlreadyCalledFlag = null;;
		Object __PreviousStaticObject = null;;
		Object sQualifier = null;
		Object sEscape = null;

		// sQualifier and sEscape are always null at this point, so fresh boxed wrappers are made;
		// they act as output parameters that GetDelimiter fills and that are unwrapped after the
		// call.
		ObjectRefWrapper sQualifierRef = (sQualifier==null?Boxer.Box(null):(ObjectRefWrapper)sQualifier);
		ObjectRefWrapper sEscapeRef = (sEscape==null?Boxer.Box(null):(ObjectRefWrapper)sEscape);
		sQualifierRef.setValue(null);
		sEscapeRef.setValue(null);
		String sDelimiter = GetDelimiter(eleDelimiter, st, sQualifierRef, sEscapeRef);
		sQualifier = (Object)sQualifierRef.getValue();
		sEscape = (Object)sEscapeRef.getValue();
		return sDelimit(aValues, sDelimiter, ((String)sQualifier), ((String)sEscape));
	}

	public static String sDelimit(Object aValues, String sDelimiter, String sQualifier, String sEscape) {
		Object __AlreadyCalledFlag = null;;
		Object __PreviousStaticObject = null;;
		Object sQualRP = null;
		Object sEscRP = null;
		IEnumerator_1 I$Object$T$$T_ = null;

		// A null sequence yields an empty string and never reaches the enumerator.
		if (aValues == null) {
			return "";
		}
		// Escape regex metacharacters so qualifier and escape can be used as patterns
		if (StringStaticWrapper.get_Length(sQualifier) > 0) {
			// The whole-match substitution puts a backslash before each character from the class,
			// so an escape or qualifier of | becomes \| and then matches only a literal bar.
			sQualRP = Regex.Replace(sQualifier, "[-\\/\\\\^$*+?.()|[\\]{}]", ("\\$&"));
		}
		else {
			sQualRP = "";
		}
		if (StringStaticWrapper.get_Length(sEscape) > 0) {
			sEscRP = Regex.Replace(sEscape, "[-\\/\\\\^$*+?.()|[\\]{}]", ("\\$&"));
		}
		else {
			sEscRP = "";
		}
		system.Text.StringBuilder sb = new system.Text.StringBuilder();
		try {
			// Each item of the sequence is cast to String; the finally block disposes the
			// enumerator even if a cast or a replacement throws.
			I$Object$T$$T_ = IEnumerable_1StaticWrapper.GetEnumerator$TLSystem_Collections_Generic_IEnumerator_1$$$LSystem_Object$$$T$$T$IEnumerable_1$$(aValues);
			while (((IEnumerator)I$Object$T$$T_).MoveNext()) {
				String sValue2 = StringStaticWrapper.StringCastClass(I$Object$T$$T_.get_Current$LSystem_Object$$$T$$IEnumerator_1$$());
				// Escaping happens only when an escape string is set; without one, values are
				// copied as they are, qualifier characters included.
				if (StringStaticWrapper.get_Length(sEscape) > 0) {
					// Escapes are doubled before qualifiers are escaped, so the escape characters
					// added in front of qualifiers are not doubled again; with escape \ and
					// qualifier ', the value a\b's becomes a\\b's and then a\\b\'s.
					sValue2 = Regex.Replace(sValue2, ((String)sEscRP), StringStaticWrapper.Concat(sEscape, sEscape));
					// When qualifier and escape are the same string, the doubling above already
					// escapes the qualifier, so this second pass is skipped.
					if (StringStaticWrapper.get_Length(sQualifier) > 0 && Operators.CompareString(sQualifier, sEscape, false) != 0) {
						sValue2 = Regex.Replace(sValue2, ((String)sQualRP), StringStaticWrapper.Concat(sEscape, sQualifier));
					}
				}
				// Appends qualifier, value, qualifier and delimiter; values a and b with qualifier
				// ' and delimiter , build 'a','b', before the trailing comma is cut.
				sb.AppendFormat("{0}{1}{0}{2}", sQualifier, sValue2, sDelimiter);
			}
		}
		finally {
			if (I$Object$T$$T_ != null) {
				((IDisposable)I$Object$T$$T_).Dispose();
			}
		}
		// Drop the trailing delimiter
		if (sb.get_Length() > 0) {
			// Every item ends with one delimiter, so a non-empty buffer ends with the full
			// delimiter and shortening by its length removes exactly that; an empty sequence skips
			// this and returns an empty string.
			sb.set_Length(OverflowArithmetics.sub(sb.get_Length(), StringStaticWrapper.get_Length(sDelimiter)));
		}
		return sb.toString();
	}

	public static List_1 Split(String sValues, XmlElement eleDelimiter, rdState st) {
		Object __AlreadyCalledFlag = null;;
		Object __PreviousStaticObject = null;;
		Object sQualifier = null;
		Object sEscape = null;

		// Same output-parameter pattern as the element-based sDelimit: GetDelimiter fills the
		// boxed qualifier and escape, which are then passed on as strings.
		ObjectRefWrapper sQualifierRef = (sQualifier==null?Boxer.Box(null):(ObjectRefWrapper)sQualifier);
		ObjectRefWrapper sEscapeRef = (sEscape==null?Boxer.Box(null):(ObjectRefWrapper)sEscape);
		sQualifierRef.setValue(null);
		sEscapeRef.setValue(null);
		String sDelimiter = GetDelimiter(eleDelimiter, st, sQualifierRef, sEscapeRef);
		sQualifier = (Object)sQualifierRef.getValue();
		sEscape = (Object)sEscapeRef.getValue();
		return Split(sValues, sDelimiter, ((String)sQualifier), ((String)sEscape));
	}

	public static List_1 Split(String sValues, String sDelimiter, String sQualifier, String sEscape) {
		Object __AlreadyCalledFlag = null;;
		Object __PreviousStaticObject = null;;
		// Passes all four settings unchanged to Strings.SplitString.
		return Strings.SplitString(sValues, sDelimiter, sQualifier, sEscape);
	}

	/**
	 * Serialization hook: writes the default fields, then signals the end of serialization for
	 * this class; any failure is rethrown unchanged.
	 */
	private void writeObject(ObjectOutputStream os) {
		try {
			os.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, os, thisClass == null? (thisClass = Class.forName("brateBex.rdTextDelimiter")): thisClass);
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Rethrows any Throwable, checked ones included, without wrapping; the RuntimeException return
	 * type only lets callers write throw rethrow(t).
	 */
	private static <T extends java.lang.Throwable> RuntimeException  rethrow(Throwable t) throws T { throw (T)t; };;

	public rdTextDelimiter(ITypeable typeable) {
		super(typeable);
	}

	public rdTextDelimiter() {
	}

	/**
	 * Runtime type metadata for rdTextDelimiter: name, namespace, System.Object as base, one
	 * constructor and the method tables below.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable {
		final public static __Attrib _INSTANCE = new __Attrib();
		final public static long versionSignature = 1355918497L;
		public void createTypeData() {
			addTypeData("brateBex.rdTextDelimiter", "brateBex", 1, null, null, null);
			addBaseType("System.Object");
		}

		public void createConstructorData() {
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
		}

		protected String[] GetPrivateMethodsNames() {
			return new String[]{"GetDelimiter"};
		}

		protected String[] GetNonPrivateMethodsNames() {
			return new String[]{"sDelimit","Split"};
		}

		/**
		 * Compares against lower-cased names, so a caller must pass the name lower-cased to get a
		 * match. Each overload gets one MethodData whose unnamed first ParameterInfo describes the
		 * return type, and the last argument gives each overload its own index. Unknown names
		 * return null.
		 */
		protected MethodData[] createMethodData(String name) {
			if (name.equals("getdelimiter")) {
				MethodData[] t = new MethodData[1];
				GenericParameterType[] ptypes = null;
				t[0] = TypeInfo.CreateMethodData("GetDelimiter", "GetDelimiter", 17, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null,"System.String",0,0,ptypes), createParameterInfo("eleDelimiter","System.Xml.XmlElement",1,0,ptypes), createParameterInfo("st","brateBex.rdState",2,0,ptypes), createParameterInfo("sQualifier","System.String",3,32768,ptypes), createParameterInfo("sEscape","System.String",4,32768,ptypes)}, ptypes, 0,0,0);
				return t;
			}
			if (name.equals("sdelimit")) {
				MethodData[] t = new MethodData[2];
				GenericParameterType[] ptypes = null;
				t[0] = TypeInfo.CreateMethodData("sDelimit", "sDelimit", 22, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null,"System.String",0,0,ptypes), createParameterInfo("aValues","System.Collections.Generic.IEnumerable`1[System.String]",1,0,ptypes), createParameterInfo("eleDelimiter","System.Xml.XmlElement",2,0,ptypes), createParameterInfo("st","brateBex.rdState",3,0,ptypes)}, ptypes, 0,0,1);
				GenericParameterType[] ptypes1 = null;
				t[1] = TypeInfo.CreateMethodData("sDelimit", "sDelimit", 22, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null,"System.String",0,0,ptypes1), createParameterInfo("aValues","System.Collections.Generic.IEnumerable`1[System.String]",1,0,ptypes1), createParameterInfo("sDelimiter","System.String",2,0,ptypes1), createParameterInfo("sQualifier","System.String",3,0,ptypes1), createParameterInfo("sEscape","System.String",4,0,ptypes1)}, ptypes1, 0,0,2);
				return t;
			}
			if (name.equals("split")) {
				MethodData[] t = new MethodData[2];
				GenericParameterType[] ptypes = null;
				t[0] = TypeInfo.CreateMethodData("Split", "Split", 19, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null,"System.Collections.Generic.List`1[System.String]",0,0,ptypes), createParameterInfo("sValues","System.String",1,0,ptypes), createParameterInfo("eleDelimiter","System.Xml.XmlElement",2,0,ptypes), createParameterInfo("st","brateBex.rdState",3,0,ptypes)}, ptypes, 0,0,3);
				GenericParameterType[] ptypes1 = null;
				t[1] = TypeInfo.CreateMethodData("Split", "Split", 19, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null,"System.Collections.Generic.List`1[System.String]",0,0,ptypes1), createParameterInfo("sValues","System.String",1,0,ptypes1), createParameterInfo("sDelimiter","System.String",2,0,ptypes1), createParameterInfo("sQualifier","System.String",3,0,ptypes1), createParameterInfo("sEscape","System.String",4,0,ptypes1)}, ptypes1, 0,0,4);
				return t;
			}
			return null;
		}

	}
}
