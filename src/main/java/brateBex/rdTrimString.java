/*
 * Filter that trims characters from chosen attribute columns of XML data elements. The constructor
 * reads the filter element: ColumnNames, which is required, NewColumnNames, TrimCharacter (a
 * single space by default) and Change, which picks the left side, the right side or both.
 * ProcessDataElement then trims each configured column of an element and writes the result back,
 * either over the same attribute or into the matching new column. UpdateSchema registers those new
 * columns as string fields. The nested eTrimString type holds the three trim sides as integer
 * constants with copy, equality and hashing, and both __Attrib classes supply runtime type
 * metadata.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.IClrInt;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdTrimString extends rdFilterBase  implements ITypeableImplementable, Cloneable {
	
	/**
	 * Class object for rdTrimString, looked up by name on first use and cached after that.
	 */
	private static Class thisClass;
	
	public static final long serialVersionUID = 13303790L;
	
	public static final long versionSignature = 1355918497L;
	
	/**
	 * Characters stripped from values. The constructor starts this as a single space and replaces
	 * it with every character of TrimCharacter, so "0 " would strip zeros and spaces in any mix.
	 */
	protected char[] _aTrimCharacter;

	/**
	 * Holds one of the eTrimString numbers, chosen from the Change attribute.
	 */
	protected int _eTrimAction;
	
	/**
	 * Returns the shared __Attrib metadata only when the runtime class is exactly rdTrimString; a
	 * subclass instance gets null.
	 */
	public Type _GetType() throws ClassNotFoundException {
		return ((thisClass == null? (thisClass = Class.forName("brateBex.rdTrimString")): thisClass) != this.getClass()? 0: 1) != 0? __Attrib._INSTANCE: null;
	}

	public void ProcessDataElement(ObjectRefWrapper eleData) {
		int intCnt = 0;
		Object __AlreadyCalledFlag = null;;
		Object __PreviousStaticObject = null;;
		String sVal = null;
		String sCol = null;
		// The element arrives in a reference wrapper; a null element is skipped.
		if ((XmlElement)eleData.getValue() == null) {
			return;
		}
		// Elements without attributes are left alone, so no new column attributes are added to
		// them either.
		if (((XmlElement)eleData.getValue()).get_HasAttributes()) {
			// Walks every configured source column by index. XmlElement.GetAttribute reads a
			// missing attribute as an empty string, so the target attribute is still written,
			// empty.
			for (intCnt = 0; intCnt <= OverflowArithmetics.sub(((String[])super._aColumnNames).length, 1); ++intCnt) {
				sVal = ((XmlElement)eleData.getValue()).GetAttribute(((String[])super._aColumnNames)[intCnt]);
				sCol = ((String[])super._aColumnNames)[intCnt];
				// When new fields are configured, the result goes to the new column at the same
				// index and the source attribute is left untouched; this relies on _aNewColumns
				// being at least as long as _aColumnNames.
				if (super._bNewField) {
					sCol = ((String[])super._aNewColumns)[intCnt];
				}
				// Subtracting one maps LeftSide (1) to case 0 and RightSide (2) to case 1, while
				// BothSides (0) gives -1 and lands in default; with trim character _, the value
				// __ab__ becomes ab__, __ab or ab.
				switch(OverflowArithmetics.sub(_eTrimAction, 1)) {
					case 0: {
						((XmlElement)eleData.getValue()).SetAttribute(((String)sCol), StringStaticWrapper.TrimStart(((String)sVal), ((char[])_aTrimCharacter)));
						break;
					}
					case 1: {
						((XmlElement)eleData.getValue()).SetAttribute(((String)sCol), StringStaticWrapper.TrimEnd(((String)sVal), ((char[])_aTrimCharacter)));
						break;
					}
					default: {
						((XmlElement)eleData.getValue()).SetAttribute(((String)sCol), StringStaticWrapper.Trim(((String)sVal), ((char[])_aTrimCharacter)));
						break;
					}
				}
			}
		}
	}

	public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema) {
		int intCnt = 0;
		// There is nothing to register without a schema or without new columns; the
		// add-then-subtract test is only a length check. Columns trimmed in place keep their
		// existing schema entries.
		if ((rdSchema)oSchema.getValue() == null || ((String[])super._aNewColumns) == null || OverflowArithmetics.add(((String[])super._aNewColumns).length, 1) - 1 <= 0) {
			return;
		}
		// Each new column is added under the given element as a string field of size 50.
		for (intCnt = 0; intCnt <= OverflowArithmetics.sub(((String[])super._aNewColumns).length, 1); ++intCnt) {
			((rdSchema)oSchema.getValue()).AddFieldString(sElementName, ((String[])super._aNewColumns)[intCnt], 50);
		}
	}

	/**
	 * Serialization hook: writes the default fields, then signals the end of serialization for
	 * this class; any failure is rethrown unchanged.
	 */
	private void writeObject(ObjectOutputStream os) {
		try {
			os.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, os, thisClass == null? (thisClass = Class.forName("brateBex.rdTrimString")): thisClass);
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * The base constructor receives the unwrapped filter element and debug object first; the
	 * attribute reads below go through the base's _State.
	 */
	public rdTrimString(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st) {
		super(eleFilter, (rdDebug)dbug.getValue(), st);
		Object __AlreadyCalledFlag = null;;
		Object __PreviousStaticObject = null;;
		String sColumnName = null;
		String sNewColumnName = null;
		String sTrimAction = null;
		String sTrimCharacter = null;
		char[] aCharacters = null;
		_aTrimCharacter = null;
		_eTrimAction = 0;
		// Any failure, including the blank-ColumnNames error, leaves the try block through rethrow
		// unchanged.
		try {
			aCharacters = new char[1];
			aCharacters[0] = ' ';
			_aTrimCharacter = aCharacters;
			lgxLicense10.LicenseCheck((XmlElement)eleFilter.getValue(), "Ent", 120102, true);
			sColumnName = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "ColumnNames", "");
			sNewColumnName = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "NewColumnNames", "");
			// A blank ColumnNames fails construction with a message naming the element.
			if (StringStaticWrapper.IsNullOrEmpty(sColumnName)) {
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The ColumnNames attribute of the ", ((XmlElement)eleFilter.getValue()).get_Name(), " element cannot be blank.")));
			}
			// The column arrays are set up from the raw strings only after the required check has
			// passed.
			SetupColumnNames(((String)sColumnName), ((String)sNewColumnName));
			sTrimCharacter = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "TrimCharacter", "");
			sTrimAction = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "Change", "");
			// A blank TrimCharacter keeps the single-space default set above.
			if (StringStaticWrapper.IsNullOrEmpty(sTrimCharacter) == false) {
				_aTrimCharacter = StringStaticWrapper.ToCharArray(((String)sTrimCharacter));
			}
			// Change is compared case-sensitively, so only an exact Left or Right changes the
			// default; any other value, blank included, trims both sides.
			_eTrimAction = eTrimString.BothSides;
			if (Operators.CompareString(sTrimAction, "Left", false) == 0) {
				_eTrimAction = eTrimString.LeftSide;
			}
			else if (Operators.CompareString(sTrimAction, "Right", false) == 0) {
				_eTrimAction = eTrimString.RightSide;
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	private static <T extends java.lang.Throwable> RuntimeException  rethrow(Throwable t) throws T { throw (T)t; };;

	public rdTrimString(ITypeable typeable) {
		super(typeable);
	}

	/**
	 * Integer-backed enumeration for the trim side; value__ holds the number, while the filter
	 * itself stores the bare constants in _eTrimAction.
	 */
	public static class eTrimString extends system.Enum  implements ITypeableImplementable, Cloneable, IClrInt {
		
		private static Class thisClass;
		public int value__;
		public static final int BothSides = 0;
		public static final int LeftSide = 1;
		public static final int RightSide = 2;
		
		public static final long serialVersionUID = 13303790L;
		
		public static final long versionSignature = 1355918497L;
		
		public Type _GetType() throws ClassNotFoundException {
			return ((thisClass == null? (thisClass = Class.forName("brateBex.rdTrimString$eTrimString")): thisClass) != this.getClass()? 0: 1) != 0? __Attrib._INSTANCE: null;
		}

		private void writeObject(ObjectOutputStream os) {
			try {
				os.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, os, thisClass == null? (thisClass = Class.forName("brateBex.rdTrimString$eTrimString")): thisClass);
			}
			catch (Throwable t) {
				throw rethrow(t);
			}
		}

		/**
		 * Resets to 0, which is BothSides.
		 */
		public void __ZeroInit__() {
			value__ = 0;
		}

		/**
		 * Equal only to another eTrimString with the same number; any other object, null included,
		 * is unequal.
		 */
		public boolean __Equals__(Object o) {
			if (o instanceof eTrimString) {
				eTrimString right = (eTrimString) o;
				if (Compare.cmp(value__, right.value__)) return true;
			}
			return false;
		}

		/**
		 * Expects an eTrimString; any other type fails the cast.
		 */
		public void __Copy__(Object o) {
			eTrimString right = (eTrimString) o;
			value__ = right.value__;
		}

		/**
		 * Returns a separate instance holding the same number.
		 */
		public Object __Clone__() {
			eTrimString newObj = new eTrimString();
			newObj.__Copy__(this);
			return newObj;
		}

		/**
		 * Hashes the boxed number, so equal values give equal hashes, in line with __Equals__.
		 */
		public int __GetHashCode__() {
			return ObjectStaticWrapper.hashCode(Boxer.Box(value__));
		}

		/**
		 * Wraps any int without checking that it is one of the three constants.
		 */
		public static eTrimString Box(int val) {
			return new eTrimString(val);
		}

		private static <T extends java.lang.Throwable> RuntimeException  rethrow(Throwable t) throws T { throw (T)t; };;

		public eTrimString(int v) {
			this.value__ = v;
		}

		public eTrimString() {
		}

		public void setValue(int value__) {
			this.value__ = value__;
		}

		public int getValue() {
			return this.value__;
		}

		public Object GetValue() {
			return Boxer.Box(value__);
		}

		/**
		 * Metadata marking eTrimString as an enum value type nested in rdTrimString, with value__
		 * and its three named constants as fields.
		 */
		public static class __Attrib extends TypeInfo implements Cloneable {
			final public static __Attrib _INSTANCE = new __Attrib();
			final public static long versionSignature = 1355918497L;
			public void createTypeData() {
				addTypeData("brateBex.rdTrimString+eTrimString", "brateBex", 260, null, "brateBex.rdTrimString", null);
				addBaseType("System.Enum");
			}

			protected boolean IsValueTypeImpl() {
				return true;
			}

			protected boolean IsEnumImpl() {
				return true;
			}

			public void createFieldData() {
				addFieldData("value__", "value__", "System.Int32", 1542, null);
				addFieldData("BothSides", "BothSides", "brateBex.rdTrimString+eTrimString", 32854, null);
				addFieldData("LeftSide", "LeftSide", "brateBex.rdTrimString+eTrimString", 32854, null);
				addFieldData("RightSide", "RightSide", "brateBex.rdTrimString+eTrimString", 32854, null);
			}

		}
	}

	/**
	 * Metadata for rdTrimString: base rdFilterBase, nested eTrimString, the three-parameter
	 * constructor, both protected fields and the two public methods.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable {
		final public static __Attrib _INSTANCE = new __Attrib();
		final public static long versionSignature = 1355918497L;
		public void createTypeData() {
			addTypeData("brateBex.rdTrimString", "brateBex", 0, null, null, new String[]{"brateBex.rdTrimString+eTrimString"});
			addBaseType("brateBex.rdFilterBase");
		}

		public void createConstructorData() {
			GenericParameterType[] ptypes = null;
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null, createParameterInfo("eleFilter","System.Xml.XmlElement",1,32768,ptypes), createParameterInfo("dbug","brateBex.rdDebug",2,32768,ptypes), createParameterInfo("st","brateBex.rdState",3,0,ptypes)}, null);
		}

		public void createFieldData() {
			addFieldData("_aTrimCharacter", "_aTrimCharacter", "System.Char[]", 4, null);
			addFieldData("_eTrimAction", "_eTrimAction", "brateBex.rdTrimString+eTrimString", 4, null);
		}

		protected String[] GetNonPrivateMethodsNames() {
			return new String[]{"ProcessDataElement","UpdateSchema"};
		}

		/**
		 * Compares against lower-cased names; each method has one entry whose unnamed first
		 * ParameterInfo stands for the result, and unknown names return null.
		 */
		protected MethodData[] createMethodData(String name) {
			if (name.equals("processdataelement")) {
				MethodData[] t = new MethodData[1];
				GenericParameterType[] ptypes = null;
				t[0] = TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("eleData","System.Xml.XmlElement",1,32768,ptypes)}, ptypes, 0,0,0);
				return t;
			}
			if (name.equals("updateschema")) {
				MethodData[] t = new MethodData[1];
				GenericParameterType[] ptypes = null;
				t[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("sElementName","System.String",1,0,ptypes), createParameterInfo("oSchema","brateBex.rdSchema",2,32768,ptypes)}, ptypes, 0,0,1);
				return t;
			}
			return null;
		}

	}
}
