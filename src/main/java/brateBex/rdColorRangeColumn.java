/*
 * Colors each data row by mapping the value in one data column to a color, which it writes into
 * the row attribute named by the filter's ID. When a contrast column is configured, it also writes
 * a light or dark text color suited to that background. The constructor reads the filter XML once:
 * the DataColumn setting, the contrast settings, and the ColorRange children. Those children go
 * either into a text list (ColorRangeStyle TextList) or into a numeric list of upper bounds.
 * ProcessDataElement then walks the active list for each row and takes the first entry that
 * matches, so XML order decides precedence. The nested __Attrib describes the type, constructor,
 * fields and methods for reflection.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Interaction;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowConvert;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrDouble;
import system.ClrInt32;
import system.Collections.Generic.KeyValuePair_2;
import system.Collections.Generic.List_1;
import system.Collections.Generic.List_1$Enumerator;
import system.Collections.IEnumerator;
import system.Convert;
import system.Drawing.Color;
import system.GenericParameterType;
import system.IClrDouble;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.ValueType;
import system.Web.HttpContext;
import system.Xml.XmlElement;

public class rdColorRangeColumn extends rdFilterBase implements ITypeableImplementable, Cloneable
{
	/**
	 * Cached Class for this type, loaded by name on first use in _GetType or writeObject;
	 * concurrent first calls may each load it, and each gets the same Class.
	 */
	private static Class ownerClass;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;
    
	/**
	 * Returns the shared descriptor only when the runtime class is exactly rdColorRangeColumn; a
	 * subclass instance gets null because the class comparison fails.
	 */
	public Type _GetType() throws ClassNotFoundException
	{ 
		return ((((ownerClass == null) ? (ownerClass = Class.forName("brateBex.rdColorRangeColumn")) : ownerClass) != this.getClass()) ? false : true) ? __Attrib._INSTANCE : null;
	}

	/**
	 * Encoded name of the row attribute that is read for each data element; it may be empty only
	 * when the request format is DataLayerSchema.
	 */
	protected String _sDataCol;
	protected String _sStyle;
	/**
	 * Encoded name of the contrast text color attribute; an empty string turns off the contrast
	 * step in ProcessDataElement.
	 */
	protected String _sContrastColorColumnID;
	protected String _sContrastLightColor;
	protected String _sContrastDarkColor;
	/**
	 * Pairs of (inclusive upper bound, color) in XML order, without duplicate pairs; used only
	 * when _sStyle is not TextList.
	 */
	protected List_1 _sdColorRanges;
	/**
	 * Pairs of (match text, color) in XML order, without duplicate pairs; used only for the
	 * TextList style.
	 */
	protected List_1 _sdColorList;
	public rdColorRangeColumn(ObjectRefWrapper eleFilter, boolean bSchemaOnly, ObjectRefWrapper dbug, rdState st)
	{
		super(eleFilter, ((rdDebug) dbug.getValue()), st);
		_sDataCol = null;
		_sStyle = null;
		_sContrastColorColumnID = null;
		_sContrastLightColor = null;
		_sContrastDarkColor = null;
		_sdColorRanges = null;
		_sdColorList = null;
		
		String dataColumnValue = null;
		String rdReportValue = null;
		XmlElement eleColor = null;
		// colorPair and rangePair are single structs that are re-initialised for each ColorRange;
		// cloning before Contains and Add keeps list entries from sharing that one instance.
		KeyValuePair_2 colorPair = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.String]", __Attrib._INSTANCE, 0));
		
		IEnumerator rangeIterator = null;
		String rangeEndStr = null;
		double rangeEnd = 0.0;
		KeyValuePair_2 rangePair = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.Double,System.String]", __Attrib._INSTANCE, 1));
		
		// These boxed holders act as by-reference arguments: EncodeDataColumnName reads the string
		// through tempStringRef, and TryParse writes the parsed double into tempDouble.
		ObjectRefWrapper tempStringRef = Boxer.Box(dataColumnValue);
		ClrDouble tempDouble = Boxer.Box(rangeEnd);
		
		// Any exception here, including the missing-DataColumn one, goes back out unchanged
		// through rethrow.
		try
		{
			_sStyle = "NumericRange";
			_sContrastColorColumnID = "";
			_sdColorRanges = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Collections.Generic.KeyValuePair`2[System.Double,System.String]]", __Attrib._INSTANCE, 2));
			_sdColorList = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Collections.Generic.KeyValuePair`2[System.String,System.String]]",__Attrib._INSTANCE, 3));
			
			dataColumnValue = st.sGetAttribute((XmlElement) eleFilter.getValue(), "DataColumn", "");
			tempStringRef.setValue(dataColumnValue);
			_sDataCol = rdUtility.EncodeDataColumnName(tempStringRef);
			
			rdReportValue = HttpContext.get_Current().get_Request().get_Item("rdReportFormat");
			// Java precedence groups this as (format is DataLayerSchema) or (DataColumn is
			// non-empty), so a schema request builds the filter even without a DataColumn.
			if (!StringStaticWrapper.IsNullOrEmpty(rdReportValue) && Operators.CompareString(rdReportValue, "DataLayerSchema", false) == 0 || StringStaticWrapper.get_Length(_sDataCol) != 0)
			{
				dataColumnValue = st.sGetAttribute((XmlElement) eleFilter.getValue(), "ContrastColorColumnID", "");
				tempStringRef.setValue(dataColumnValue);
				_sContrastColorColumnID = rdUtility.EncodeDataColumnName(tempStringRef);
				// White and black are the defaults when the attributes are absent; these two
				// values are the only results getContrastTextColorFromColorName returns for a
				// non-empty color.
				_sContrastLightColor = st.sGetAttribute((XmlElement) eleFilter.getValue(), "ContrastLightColor", "#FFFFFF");
				_sContrastDarkColor = st.sGetAttribute((XmlElement) eleFilter.getValue(), "ContrastDarkColor", "#000000");
				
				// Any ColorRangeStyle other than exactly TextList (the compare is case-sensitive),
				// including an absent one, falls to the numeric branch.
				if (Operators.CompareString(st.sGetAttribute((XmlElement) eleFilter.getValue(), "ColorRangeStyle", ""), "TextList", false) == 0)
				{
					_sStyle = "TextList";
					try
					{
						rangeIterator = ((XmlElement) eleFilter.getValue()).SelectNodes("ColorRange").GetEnumerator();
						while (rangeIterator.MoveNext())
						{
							eleColor = (XmlElement) rangeIterator.get_Current();
							// RangeEndValue is kept as raw text; a key may contain * wildcards,
							// which ProcessDataElement turns into a regex.
							colorPair.__Ctor__(st.sGetAttribute(eleColor, "RangeEndValue", ""), st.sGetAttribute(eleColor, "Color", ""), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.String]", __Attrib._INSTANCE, 0));
							// Contains compares whole pairs, so the same text with a different
							// color is still added, but only the first such entry can match
							// because the lookup stops at the first hit.
							if (!_sdColorList.Contains$Z$List_1$LSystem_Object$$$T$$((KeyValuePair_2) ((ValueType) colorPair).__Clone__()))
							{
								_sdColorList.Add$V$List_1$LSystem_Object$$$T$$((KeyValuePair_2) ((ValueType) colorPair).__Clone__());
							}
						}
					}
					finally
					{
						// The enumerator is disposed even when reading an attribute throws partway
						// through the loop.
						if (rangeIterator instanceof IDisposable)
						{
							((IDisposable) rangeIterator).Dispose();
						}
					}
				}
				else
				{
					try
					{
						rangeIterator = ((XmlElement) eleFilter.getValue()).SelectNodes("ColorRange").GetEnumerator();
						while (rangeIterator.MoveNext())
						{
							eleColor = (XmlElement) rangeIterator.get_Current();
							rangeEndStr = st.sGetAttribute(eleColor, "RangeEndValue", "");
							// An empty RangeEndValue becomes Double.MAX_VALUE, a catch-all bound;
							// with ranges 10 red, 50 yellow and empty green, a value of 75 gets
							// green.
							if (Operators.CompareString(rangeEndStr, "", false) == 0)
							{
								tempDouble.setValue(Double.MAX_VALUE);
							}
							else
							{
								ClrDouble.TryParse(rangeEndStr, tempDouble);
							}
							rangePair.__Ctor__(Boxer.Box(tempDouble.getValue()), st.sGetAttribute(eleColor, "Color", ""), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.Double,System.String]", __Attrib._INSTANCE, 1));
							if (!_sdColorRanges.Contains$Z$List_1$LSystem_Object$$$T$$((KeyValuePair_2) ((ValueType) rangePair).__Clone__()))
							{
								_sdColorRanges.Add$V$List_1$LSystem_Object$$$T$$((KeyValuePair_2) ((ValueType) rangePair).__Clone__());
							}
						}
					}
					finally
					{
						if (rangeIterator instanceof IDisposable)
						{
							((IDisposable) rangeIterator).Dispose();
						}
					}
				}
			}
			else
			{
				// Reached only when DataColumn is empty and the request is not a DataLayerSchema
				// one.
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The DataColumn attribute is required for ColorRangeColumn elements."));
			}
		}
		catch (Throwable thr)
		{
			throw rethrow(thr);
		}
	}
	
	/**
	 * Finds the first matching entry in the active list and writes its color to the attribute
	 * named by _sID, or an empty string when nothing matches. When configured, it sets the
	 * contrast attribute first; a null element returns with no change.
	 */
	public void ProcessDataElement(ObjectRefWrapper eleData)
	{
		String rangeColor = "";

		KeyValuePair_2 oneEntry = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.String]", __Attrib._INSTANCE, 0));

		double tempRangeVal = 0.0;
		KeyValuePair_2 rangeEntry = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.Double,System.String]", __Attrib._INSTANCE, 1));

		List_1$Enumerator textIterator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[System.Collections.Generic.KeyValuePair`2[System.String,System.String]]", __Attrib._INSTANCE, 4));
		List_1$Enumerator numericIterator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[System.Collections.Generic.KeyValuePair`2[System.Double,System.String]]", __Attrib._INSTANCE, 5));
		
		ClrDouble tempDouble = Boxer.Box(tempRangeVal);
		
		if (((XmlElement) eleData.getValue()) == null)
		{
			return;
		}

		// XmlElement.GetAttribute returns an empty string for a missing attribute, so a row
		// without the column is matched as empty text.
		String dataColumnValue = ((XmlElement) eleData.getValue()).GetAttribute(_sDataCol);

		if (Operators.CompareString(_sStyle, "TextList", false) == 0)
		{
			try
			{
				textIterator = _sdColorList.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
				while (textIterator.MoveNext())
				{
					oneEntry = (KeyValuePair_2) GenericHelper.CastClass(textIterator.get_Current$LSystem_Object$$$T$$Enumerator$$(), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.String]", __Attrib._INSTANCE, 0));
					// Keys containing * are wildcard patterns: the key is regex-escaped, each
					// escaped * becomes .*, and the pattern is anchored at both ends and ignores
					// case. For example, key Nor* matches north and NORMAL but not abnormal.
					if (StringStaticWrapper.Contains(StringStaticWrapper.StringCastClass(oneEntry.get_Key()), "*"))
					{
						// 1 = RegexOptions.IgnoreCase
						if (Regex.IsMatch(dataColumnValue, StringStaticWrapper.Concat("^", StringStaticWrapper.Replace(Regex.Escape(StringStaticWrapper.StringCastClass(oneEntry.get_Key())), "\\*", ".*"), "$"), 1))
						{
							rangeColor = StringStaticWrapper.StringCastClass(oneEntry.get_Value());
							break;
						}
					}
					else if (Operators.CompareString(StringStaticWrapper.ToLower(dataColumnValue), StringStaticWrapper.ToLower(StringStaticWrapper.StringCastClass(oneEntry.get_Key())), false) == 0)
					{
						// A key without * must equal the whole value after both are lower-cased,
						// so Red matches red but not Reddish.
						rangeColor = StringStaticWrapper.StringCastClass(oneEntry.get_Value());
						break;
					}
				}
			}
			finally
			{
				((IDisposable) textIterator).Dispose();
			}
		}
		else
		{
			try
			{
				// Bounds are checked in XML order, not sorted, so a bound of 50 listed before a
				// bound of 10 catches every value up to 50.
				numericIterator = _sdColorRanges.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
				while (numericIterator.MoveNext())
				{
					rangeEntry = (KeyValuePair_2) GenericHelper.CastClass(numericIterator.get_Current$LSystem_Object$$$T$$Enumerator$$(), GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.Double,System.String]", __Attrib._INSTANCE, 1));
					// The comparison is <=, so a bound is inclusive: with bounds 10 and 50, the
					// value 10 gets the first color and 10.5 gets the second.
					ClrDouble.TryParse(dataColumnValue, tempDouble);
					// A null key counts as a bound of 0.0.
					if (tempDouble.getValue() <= ((rangeEntry.get_Key() == null)? 0.0 : ((IClrDouble) rangeEntry.get_Key()).getValue()))
					{
						rangeColor = StringStaticWrapper.StringCastClass(rangeEntry.get_Value());
						break;
					}
				}
			}
			finally
			{
				((IDisposable) numericIterator).Dispose();
			}
		}

		// When no entry matched, rangeColor is empty, and the contrast attribute is also set to an
		// empty string.
		if (Operators.CompareString(_sContrastColorColumnID, "", false) != 0)
		{
			((XmlElement) eleData.getValue()).SetAttribute(_sContrastColorColumnID, getContrastTextColorFromColorName(rangeColor));
		}
		((XmlElement) eleData.getValue()).SetAttribute(super._sID, rangeColor);
	}
	
	/**
	 * Declares the output attribute as a string field under the filter ID, whatever the type of
	 * the source column; does nothing when no schema is given.
	 */
	public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
	{
		if (((rdSchema) oSchema.getValue()) != null)
		{
		    //regardless of data type, we are adding a string field
			((rdSchema) oSchema.getValue()).AddFieldString(sElementName, super._sID, 7);
		}
	}
	
	/**
	 * Appends one line of the form "Run <filter name> (ID = <id>)" to the caller's StringBuilder.
	 */
	public void DebugDescription(ObjectRefWrapper sb)
	{
	    ((system.Text.StringBuilder) sb.getValue()).AppendLine(StringStaticWrapper.Concat(new String[] {"Run ", super._sFilterName, " (ID = ", super._sID, ")"}));
	}
	
	/**
	 * Sends the same information to the debug log, split into a name field and an ID field.
	 */
	public void DebugDescription()
	{
	    super._Debug.AddDebugMessage("", StringStaticWrapper.Concat("Run ", super._sFilterName), StringStaticWrapper.Concat("ID = ", super._sID), null, null, false);
	}

	/**
	 * Chooses a text color for a background given either as #RRGGBB or as a color name; empty
	 * input returns an empty string.
	 */
	private final String getContrastTextColorFromColorName(String sColorName)
	{
		int lum = 0;
		String lColor = "";
		Color lcolor = new Color();
		if (Operators.CompareString(sColorName, "", false) == 0)
		{
			return "";
		}
		if (!StringStaticWrapper.StartsWith(sColorName, "#"))
		{
			lcolor = Color.FromName(sColorName);
			try
			{
				// ToArgb of an opaque color formats as eight hex digits AARRGGBB, and removing the
				// first two leaves RRGGBB; for example, Red gives FFFF0000 and then FF0000.
				lColor = StringStaticWrapper.Remove(ClrInt32.Static$$$ToString(lcolor.ToArgb(), "X"),0,2);
			}
			catch(Throwable e)
			{
				 // If the hex text has fewer than two characters, Remove throws and the color
				 // falls back to 000000, which scores 0 and so selects the light color.
				 ProjectData.SetProjectError(e);
				 lColor="000000";
				 ProjectData.ClearProjectError();
			}
		}
		else
		{
			// Trim removes leading and trailing # characters, leaving the hex digits as written.
			lColor = StringStaticWrapper.Trim(sColorName, new char[] {'#'});
		}
		
		// Takes a weighted sum of the red, green and blue bytes and rounds it to an int. The
		// weights add up to about 1, so lum lies between 0 and 255. For example, FF0000 gives 62
		// and FFFF00 gives 234.
		lum = OverflowConvert.signed_to_i4(system.Math.Round(Convert.ToInt32(StringStaticWrapper.Substring(lColor,(int) 0,(int) 2),16) * 0.244627436 + Convert.ToInt32(StringStaticWrapper.Substring(lColor,(int) 2,(int) 2),16) * 0.672045616 + Convert.ToInt32(StringStaticWrapper.Substring(lColor,(int) 4,2),16) * 0.083326949));
		// A score below 127.5 selects the light color and any other score the dark one; so 62 gets
		// light and 234 gets dark, and since lum is an int it never equals 127.5.
		return Conversions.ToString(Interaction.IIf(Compare.lt(lum < 127.5 ? -1 : lum == 127.5 ? 0 : 1), _sContrastLightColor, _sContrastDarkColor));
	}

	/**
	 * Writes the default fields, then raises the end-of-serialization event for this class; any
	 * failure goes back out through rethrow.
	 */
	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream, ((ownerClass == null) ? (ownerClass = Class.forName("brateBex.rdColorRangeColumn")) : ownerClass)); 
		}
		catch (Throwable thr)
		{
			throw rethrow(thr);
		}
	}
 	 
    
	/**
	 * This constructor only passes the typeable to the base class; the color fields keep their
	 * Java default of null.
	 */
	public rdColorRangeColumn(ITypeable typeable)
	{
		super(typeable);
	}

	/**
	 * Throws any Throwable without wrapping it. T is inferred as an unchecked type at call sites,
	 * so checked exceptions need no declaration, and the return type lets callers write throw
	 * rethrow(thr).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thr) throws T
	{
		throw ((T) thr);
	}

	/**
	 * Reflection metadata for rdColorRangeColumn; _INSTANCE is the one shared copy used by
	 * _GetType and the generic type lookups.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable 
	{				 
		public static final long versionSignature = 1355918497L;
		public static final __Attrib _INSTANCE = new __Attrib(); 

		public void createTypeData()
		{
			addTypeData("brateBex.rdColorRangeColumn", "brateBex", 0, null, null, null);
			addBaseType("brateBex.rdFilterBase");
		}
	 	 
		public void createConstructorData()
		{
			// Parameter positions 1 to 4 list eleFilter, bSchemaOnly, dbug and st, in constructor
			// order.
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {null, createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, null), createParameterInfo("bSchemaOnly", "System.Boolean", 2, 0, null), createParameterInfo("dbug", "brateBex.rdDebug", 3, 32768, null), createParameterInfo("st", "brateBex.rdState", 4, 0, null)}, null);
		} 
	    
		public void createFieldData()
		{
			addFieldData("_sDataCol", "_sDataCol", "System.String", 4, null);
			addFieldData("_sStyle", "_sStyle", "System.String", 4, null);
			addFieldData("_sContrastColorColumnID", "_sContrastColorColumnID", "System.String", 4, null);
			addFieldData("_sContrastLightColor", "_sContrastLightColor", "System.String", 4, null);
			addFieldData("_sContrastDarkColor", "_sContrastDarkColor", "System.String", 4, null);
			// These type names match the generic lists built in the constructor.
			addFieldData("_sdColorRanges", "_sdColorRanges", "System.Collections.Generic.List`1[System.Collections.Generic.KeyValuePair`2[System.Double,System.String]]", 4, null);
			addFieldData("_sdColorList", "_sdColorList", "System.Collections.Generic.List`1[System.Collections.Generic.KeyValuePair`2[System.String,System.String]]", 4, null);
		}
	    
		public void createReflectionCache()
		{
			InitReflectionCache(6, 0);
		}
	
		protected String[] GetPrivateMethodsNames()
		{
			// The capitalised name matches the lower-cased key checked in createMethodData, not
			// the Java spelling of the method.
			return new String[] {"GetContrastTextColorFromColorName"};
		}
		
		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[] {"ProcessDataElement", "UpdateSchema", "DebugDescription"};
		}
		
		/**
		 * Looks up method metadata by lower-cased name. DebugDescription yields two entries, one
		 * for each overload; an unknown name yields null.
		 */
		protected MethodData[] createMethodData(String lowerCaseMethodName)
		{
			if (lowerCaseMethodName.equals("getcontrasttextcolorfromcolorname"))
			{
				return new MethodData[] {CreateMethodData("GetContrastTextColorFromColorName", "GetContrastTextColorFromColorName", 1, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, null), createParameterInfo("sColorName", "System.String", 1, 0, null)}, null, 0, 0, 4)};
			}
			if (lowerCaseMethodName.equals("processdataelement"))
			{
				return new MethodData[] {CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[] {null, createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, null)}, null, 0, 0, 0)};
			}
			if (lowerCaseMethodName.equals("updateschema"))
			{
				return new MethodData[] {CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[] {null, createParameterInfo("sElementName", "System.String", 1, 0, null), createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, null)}, null, 0, 0, 1)};
			}
			if (lowerCaseMethodName.equals("debugdescription"))
			{
				return new MethodData[] {CreateMethodData("DebugDescription", "DebugDescription", 582, 0, null, null, "", new ParameterInfo[] {null, createParameterInfo("sb", "System.Text.StringBuilder", 1, 32768, null)}, null, 0, 0, 2), CreateMethodData("DebugDescription", "DebugDescription", 582, 0, null, null, "", new ParameterInfo[] {null}, null, 0, 0, 3)};
			} 
			return null;
		} 
	}
}
