/*
 * Computes one aggregate, such as a count, sum, average, sample standard deviation, minimum,
 * maximum, distinct count, mode, median or concatenation, over the values of one named attribute
 * across many XML data elements. The constructor reads the filter element's attributes once to fix
 * the function, the column, the separator and the data type, and the data type picks either a text
 * path or a numeric path. ProcessDataElement is called once per data element. It folds that
 * element's value into shared running state: the inherited row count, the Decimal accumulators,
 * the two counting dictionaries and the value list. GetResult is called afterwards and turns that
 * state into a string, using Median and Mode where needed. The nested __Attrib class publishes the
 * constructor, property, fields and methods as type metadata.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.Versioned;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrDouble;
import system.ClrInt32;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.Dictionary_2$Enumerator;
import system.Collections.Generic.KeyValuePair_2;
import system.Collections.Generic.List_1;
import system.Convert;
import system.Decimal;
import system.IClrDouble;
import system.IClrInt;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

import vmw.corlib_impl.PrivateTag_I$;

public class rdAggregateColumn extends rdFilterBase implements ITypeableImplementable, Cloneable
{
/**
 * Upper-cased function name after token replacement; every branch compares it exactly against
 * names such as "SUM" or "CONCAT".
 */
protected String _sFunc;
/**
 * Attribute name looked up on each data element, kept in the form returned by
 * rdUtility.EncodeDataColumnName.
 */
protected String _sColumn;
/**
 * Difference between the latest value and the running mean before that mean is updated; used only
 * by STDEV.
 */
protected Decimal _dStdevDelta;
/**
 * Running mean for STDEV, updated incrementally so no value list is needed.
 */
protected Decimal _dStdevMean;
/**
 * Running sum of squared deviations from the mean for STDEV; GetResult divides it by n - 1.
 */
protected Decimal _dStdevSum;
/**
 * Text result for text MIN, MAX and CONCAT, and the string GetResult finally returns for every
 * function.
 */
protected String _sAggrValue;
/**
 * Running numeric result for SUM, AVG, MIN and MAX on the numeric path.
 */
protected Decimal _dAggrValue;
/**
 * Text values seen so far. MODE stores occurrence counts here. DISTINCTCOUNT and CONCAT only test
 * whether a key is present, so their stored value is never read.
 */
protected Dictionary_2 _htDistinctStringValues;
/**
 * Numeric values seen so far, keyed as doubles; MODE counts occurrences and DISTINCTCOUNT reads
 * only the number of keys.
 */
protected Dictionary_2 _htDistinctNumericValues;
/**
 * Every numeric value for MEDIAN, kept in arrival order until Median sorts it.
 */
protected List_1 _aValues;
protected String _sDelimiter;
/**
 * When ConcatSeparator values repeat and this is true, CONCAT appends the repeat again; otherwise
 * each distinct value appears once.
 */
protected boolean _bKeepDuplicates;
protected String _sDataType;
/**
 * At most one of these three flags is true; all three false means the text path.
 */
protected boolean _bNumericAggregate;
protected boolean _bBooleanAggregate;
protected boolean _bDateAggregate;
protected boolean _bRootElementOnly;
public static final long serialVersionUID = 13303790L;
public static final long versionSignature = 1355918497L;

/**
 * Reads the configuration from the filter element. Throws when AggregateColumn is empty. An
 * unknown function is reported only later, when the first data row is processed.
 */
public rdAggregateColumn(final ObjectRefWrapper eleFilter, final ObjectRefWrapper dbug, final rdState st)
{
   super(eleFilter, (rdDebug) dbug.getValue(), st);
   // Boxed holder so the attribute value can be handed to EncodeDataColumnName as a reference
   // wrapper.
   final ObjectRefWrapper columnName = Boxer.Box(null);

   // Fields first get plain defaults; the try block then gives them their real starting values,
   // zeroing each Decimal with __ZeroInit__.
   this._sFunc = null;
   this._sColumn = null;
   this._dStdevDelta = new Decimal();
   this._dStdevMean = new Decimal();
   this._dStdevSum = new Decimal();
   this._sAggrValue = null;
   this._dAggrValue = new Decimal();
   this._htDistinctStringValues = null;
   this._htDistinctNumericValues = null;
   this._aValues = null;
   this._sDelimiter = null;
   this._bKeepDuplicates = false;
   this._sDataType = null;
   this._bNumericAggregate = false;
   this._bBooleanAggregate = false;
   this._bDateAggregate = false;
   this._bRootElementOnly = false;

   try {
      this._dStdevDelta.__ZeroInit__();
      this._dStdevMean.__ZeroInit__();
      this._dStdevSum.__ZeroInit__();
      this._sAggrValue = "";
      this._dAggrValue.__ZeroInit__();
      // The dictionaries and the list are built for every instance whatever the function is, so
      // later methods never meet a null collection.
      this._htDistinctStringValues = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Int32]", rdAggregateColumn.__Attrib._INSTANCE, 0));
      this._htDistinctNumericValues = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.Double,System.Int32]", rdAggregateColumn.__Attrib._INSTANCE, 1));
      this._aValues = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Decimal]", rdAggregateColumn.__Attrib._INSTANCE, 2));
      this._sDelimiter = ",";
      this._sDataType = "Text";
      // Only an attribute equal to "True" sets the flag; any other value, or a missing attribute,
      // leaves it false.
      if (StringStaticWrapper.Equals(((XmlElement) eleFilter.getValue()).GetAttribute("RootElementOnly"), "True")) {
         this._bRootElementOnly = true;
      }

      // Tokens are replaced before upper-casing, so a configured "sum" matches the "SUM" branches.
      this._sFunc = StringStaticWrapper.ToUpper(super._State.sReplaceTokens(((XmlElement) eleFilter.getValue()).GetAttribute("AggregateFunction"), false, null, "", false, null, false, false, null));
      columnName.setValue(super._State.sGetAttribute((XmlElement) eleFilter.getValue(), "AggregateColumn", ""));
      this._sColumn = rdUtility.EncodeDataColumnName(columnName);

      // An empty column name could never match a data attribute, so it is rejected here.
      if (StringStaticWrapper.get_Length(this._sColumn) == 0) {
         throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("AggregateColumn attribute is required for AggregateColumn elements."));
      }

      // A missing or empty ConcatSeparator falls back to a comma.
      this._sDelimiter = ((XmlElement) eleFilter.getValue()).GetAttribute("ConcatSeparator");
      if (StringStaticWrapper.IsNullOrEmpty(this._sDelimiter)) {
         this._sDelimiter = ",";
      }

      this._bKeepDuplicates = StringStaticWrapper.Equals(super._State.sGetAttribute((XmlElement) eleFilter.getValue(), "ConcatDuplicates", ""), "True");
      // With no DataType the aggregate is numeric, because "Number" reaches the final else below.
      this._sDataType = ((XmlElement) eleFilter.getValue()).GetAttribute("DataType");
      if (StringStaticWrapper.IsNullOrEmpty(this._sDataType)) {
         this._sDataType = "Number";
      }

      // CONCAT always takes the text path, so a DataType of "Number" cannot route concatenation
      // into the numeric branch, which has no CONCAT case.
      if (Operators.CompareString(this._sFunc, "CONCAT", false) == 0) {
         this._sDataType = "Text";
      }

      // "Text" selects text. Any type starting with "Date", for example "DateTime", selects date.
      // "Boolean" selects boolean. Every other value, "Number" included, selects numeric.
      if (StringStaticWrapper.Equals(this._sDataType, "Text")) {
         this._bNumericAggregate = false;
         this._bDateAggregate = false;
         this._bBooleanAggregate = false;
      } else if (StringStaticWrapper.StartsWith(this._sDataType, "Date", 1)) {
         this._bNumericAggregate = false;
         this._bDateAggregate = true;
         this._bBooleanAggregate = false;
      } else if (StringStaticWrapper.Equals(this._sDataType, "Boolean")) {
         this._bNumericAggregate = false;
         this._bDateAggregate = false;
         this._bBooleanAggregate = true;
      } else {
         this._bNumericAggregate = true;
         this._bDateAggregate = false;
         this._bBooleanAggregate = false;
      }

      // _bHasTableLevelValue is set when rdSummaryAggregate is anything other than "True",
      // including when the attribute is absent.
      if (Operators.CompareString(((XmlElement) eleFilter.getValue()).GetAttribute("rdSummaryAggregate"), "True", false) != 0) {
         this._bHasTableLevelValue = true;
      }

   } catch (Throwable thrown) {
      // Rethrows the caught throwable unchanged instead of wrapping it.
      throw rethrow(thrown);
   }
}
public final boolean get_RootElementOnly()
{
   return this._bRootElementOnly;
}
/**
* Update aggregate level count and value with the current data element.
*/
public void ProcessDataElement(final ObjectRefWrapper eleData)
{
   // Holds the numeric value of the current row; the branches below replace it with new Decimal
   // results.
   Decimal dColumnValue = new Decimal();

   try {
      // A null element is ignored and is not counted as a row.
      if ((XmlElement) eleData.getValue() == null) {
         return;
      }

      // An element with no attributes at all is skipped and does not change the row count.
      if (((XmlElement) eleData.getValue()).get_HasAttributes()) {
         // Text, date and boolean columns are aggregated on the raw attribute string.
         if (!this._bNumericAggregate) {
            final String columnValue = ((XmlElement) eleData.getValue()).GetAttribute(this._sColumn);
            // When nulls are excluded, an empty value skips the row only for boolean and date
            // columns; a text row is still counted and aggregated as an empty string.
            if (!super._bCalculationsIncludeNulls && StringStaticWrapper.IsNullOrEmpty(columnValue)) {
               if (this._bBooleanAggregate) {
                  return;
               }

               if (this._bDateAggregate) {
                  return;
               }

               // ตกมาอยู่ OK เป็นแค่ Text
            }

            // The count is raised before dispatch, so a count of 1 below marks the first accepted
            // row.
            super._nRowCount = OverflowArithmetics.add(super._nRowCount, 1);
            final String function = this._sFunc;

            if (Operators.CompareString(function, "MAX", false) == 0) {
               // The first row seeds the result; later rows win only if they compare higher as
               // text, so "9" ranks above "10".
               if (super._nRowCount == 1) {
                  this._sAggrValue = columnValue;
               } else if (Operators.CompareString(columnValue, this._sAggrValue, false) > 0) {
                  this._sAggrValue = columnValue;
               }
            } else if (Operators.CompareString(function, "MIN", false) == 0) {
               if (super._nRowCount == 1) {
                  this._sAggrValue = columnValue;
               } else if (Operators.CompareString(columnValue, this._sAggrValue, false) < 0) {
                  this._sAggrValue = columnValue;
               }
            } else if (Operators.CompareString(function, "CNT", false) == 0 || Operators.CompareString(function, "COUNT", false) == 0) {
               // Count
            } else if (Operators.CompareString(function, "SUM", false) == 0 || Operators.CompareString(function, "AVG", false) == 0 || Operators.CompareString(function, "AVERAGE", false) == 0 || Operators.CompareString(function, "STDEV", false) == 0 || Operators.CompareString(function, "MEDIAN", false) == 0) {
               // Arithmetic functions have no meaning on text, so the whole aggregation fails on
               // the first text row.
               throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Aggregate functions SUM, AVERAGE, STDEV and MEDIAN are not allowed for text columns."));
            } else if (Operators.CompareString(function, "DISTINCTCOUNT", false) == 0) {
               // Only key presence matters for DISTINCTCOUNT; GetResult reports the number of
               // keys.
               if (!this._htDistinctStringValues.ContainsKey(columnValue)) {
                  this._htDistinctStringValues.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(columnValue, Boxer.Box(0));
               }

            } else if (Operators.CompareString(function, "MODE", false) == 0) {
               // Count instances of each value of the column.
               if (!this._htDistinctStringValues.ContainsKey(columnValue)) {
                  // A first occurrence stores 1 and later ones add 1; for example "a", "b", "a"
                  // leaves a=2 and b=1.
                  this._htDistinctStringValues.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(columnValue, Boxer.Box(1));
               } else {
                  this._htDistinctStringValues.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(columnValue, Boxer.Box(OverflowArithmetics.add(unboxInt(this._htDistinctStringValues.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(columnValue)), 1)));
               }

            } else if (Operators.CompareString(function, "SUM", false) == 0 || Operators.CompareString(function, "AVG", false) == 0 || Operators.CompareString(function, "AVERAGE", false) == 0 || Operators.CompareString(function, "STDEV", false) == 0 || Operators.CompareString(function, "MEDIAN", false) == 0) {
               throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Aggregate functions SUM, AVERAGE, STDEV and MEDIAN are not allowed for text columns."));
            } else if (Operators.CompareString(function, "CONCAT", false) == 0) {
               // The dictionary records which values are already in the string. For x, y, x with a
               // comma separator this gives "x,y", or "x,y,x" when duplicates are kept.
               if (this._htDistinctStringValues.get_Count() == 0) {
                  this._sAggrValue = columnValue;
                  this._htDistinctStringValues.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(columnValue, Boxer.Box(0));
               } else if (!this._htDistinctStringValues.ContainsKey(columnValue)) {
                  this._sAggrValue = StringStaticWrapper.Concat(this._sAggrValue, this._sDelimiter, columnValue);
                  this._htDistinctStringValues.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(columnValue, Boxer.Box(0));
               } else if (this._bKeepDuplicates) {
                  this._sAggrValue = StringStaticWrapper.Concat(this._sAggrValue, this._sDelimiter, columnValue);
               }

            } else {
               // Reached for any function name not handled above, including an empty one.
               throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Invalid or missing AggregateFunction."));
            }

         } else
         {
            // Numeric path: the value is turned into a Decimal, or replaced by zero, before
            // dispatch.
            final String columnValue = ((XmlElement) eleData.getValue()).GetAttribute(this._sColumn);
            // An empty value ends the row when nulls are excluded; otherwise it counts as zero.
            if (StringStaticWrapper.IsNullOrEmpty(columnValue)) {
               if (!super._bCalculationsIncludeNulls) {
                  return;
               }

               dColumnValue.__ZeroInit__();
            } else if ((Operators.CompareString(this._sFunc, "CNT", false) == 0 || Operators.CompareString(this._sFunc, "COUNT", false) == 0 || !Versioned.IsNumeric(columnValue))) {
               dColumnValue.__ZeroInit__();
            } else
            {
               dColumnValue = Conversions.ToDecimal(((XmlElement) eleData.getValue()).GetAttribute(this._sColumn));
            }

            // The count includes rows whose value was replaced by zero; MIN and MAX undo this
            // below.
            super._nRowCount = OverflowArithmetics.add(super._nRowCount, 1);
            final String function = this._sFunc;

            if (Operators.CompareString(function, "SUM", false) == 0) {
               // The sum is computed into a new Decimal and copied into _dAggrValue with __Copy__;
               // every Decimal accumulator in this method is updated this way.
               dColumnValue = Decimal.Add((Decimal) this._dAggrValue.__Clone__(), (Decimal) dColumnValue.__Clone__());
               this._dAggrValue.__Copy__(dColumnValue);
            } else if (// Nothing to do at end; just display current value.
               Operators.CompareString(function, "AVG", false) == 0 || Operators.CompareString(function, "AVERAGE", false) == 0) {
               // Running mean: new = (old × (n − 1) + x) / n. With a mean of 4 over two rows and x
               // = 10: (8 + 10) / 3 = 6.
               dColumnValue = Decimal.Divide(Decimal.Add(Decimal.Multiply((Decimal) this._dAggrValue.__Clone__(), toDecimal(OverflowArithmetics.sub(super._nRowCount, 1))), (Decimal) dColumnValue.__Clone__()), toDecimal(super._nRowCount));
               this._dAggrValue.__Copy__(dColumnValue);
            } else if (Operators.CompareString(function, "STDEV", false) == 0) {
               // Running mean and sum of squared deviations
               Decimal dResult = Decimal.Subtract((Decimal) dColumnValue.__Clone__(), (Decimal) this._dStdevMean.__Clone__());
               // Incremental variance: delta = x − oldMean, mean += delta / n, M2 += delta × (x −
               // newMean). For values 2 then 4 the mean becomes 2 then 3, and M2 becomes 0 then 2
               // × (4 − 3) = 2.
               this._dStdevDelta.__Copy__(dResult);
               dResult = Decimal.Add((Decimal) this._dStdevMean.__Clone__(), Decimal.Divide((Decimal) this._dStdevDelta.__Clone__(), toDecimal(super._nRowCount)));
               this._dStdevMean.__Copy__(dResult);
               dResult = Decimal.Add((Decimal) this._dStdevSum.__Clone__(), Decimal.Multiply((Decimal) this._dStdevDelta.__Clone__(), Decimal.Subtract((Decimal) dColumnValue.__Clone__(), (Decimal) this._dStdevMean.__Clone__())));
               this._dStdevSum.__Copy__(dResult);
            } else if (Operators.CompareString(function, "MAX", false) == 0) {
               // The raw attribute is checked again. A row that is empty or fails Decimal.TryParse
               // is taken back out of the count, so zero substitutes never become a maximum and
               // the next valid row is still treated as the first.
               if (StringStaticWrapper.IsNullOrEmpty(((XmlElement) eleData.getValue()).GetAttribute(this._sColumn)) || !Decimal.TryParse(((XmlElement) eleData.getValue()).GetAttribute(this._sColumn), dColumnValue)) {
                  super._nRowCount = OverflowArithmetics.sub(super._nRowCount, 1);
               } else {
                  if (super._nRowCount == 1) {
                     // The first counted value seeds the maximum; later values go through
                     // Math.Max.
                     dColumnValue = (Decimal) dColumnValue.__Clone__();
                     this._dAggrValue.__Copy__(dColumnValue);
                  } else {
                     dColumnValue = system.Math.Max((Decimal) this._dAggrValue.__Clone__(), (Decimal) dColumnValue.__Clone__());
                     this._dAggrValue.__Copy__(dColumnValue);
                  }
               }
            } else if (Operators.CompareString(function, "MIN", false) == 0) {
               // Same rules as MAX: invalid rows are uncounted, the first valid row seeds the
               // result, and later ones go through Math.Min.
               if (StringStaticWrapper.IsNullOrEmpty(((XmlElement) eleData.getValue()).GetAttribute(this._sColumn)) || !Decimal.TryParse(((XmlElement) eleData.getValue()).GetAttribute(this._sColumn), dColumnValue)) {
                  super._nRowCount = OverflowArithmetics.sub(super._nRowCount, 1);
               } else {
                  if (super._nRowCount == 1) {
                     dColumnValue = (Decimal) dColumnValue.__Clone__();
                     this._dAggrValue.__Copy__(dColumnValue);
                  } else {
                     dColumnValue = system.Math.Min((Decimal) this._dAggrValue.__Clone__(), (Decimal) dColumnValue.__Clone__());
                     this._dAggrValue.__Copy__(dColumnValue);
                  }
               }
            } else if (Operators.CompareString(function, "CNT", false) == 0 || Operators.CompareString(function, "COUNT", false) == 0) {
               // Nothing to do at end.
            } else if (Operators.CompareString(function, "DISTINCTCOUNT", false) == 0) {
               // Keys are doubles, so Decimal values such as 1.0 and 1.00 fall on the same key and
               // count once.
               if (!this._htDistinctNumericValues.ContainsKey(Boxer.Box(Convert.ToDouble((Decimal) dColumnValue.__Clone__())))) {
                  this._htDistinctNumericValues.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Boxer.Box(Convert.ToDouble((Decimal) dColumnValue.__Clone__())), Boxer.Box(1));
               }

            } else if (Operators.CompareString(function, "MODE", false) == 0) {
               // Counts occurrences per double key, as in the text MODE branch.
               if (!this._htDistinctNumericValues.ContainsKey(Boxer.Box(Convert.ToDouble((Decimal) dColumnValue.__Clone__())))) {
                  this._htDistinctNumericValues.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Boxer.Box(Convert.ToDouble((Decimal) dColumnValue.__Clone__())), Boxer.Box(1));
               } else {
                  this._htDistinctNumericValues.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Boxer.Box(Convert.ToDouble((Decimal) dColumnValue.__Clone__())), Boxer.Box(OverflowArithmetics.add(unboxInt(this._htDistinctNumericValues.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(Convert.ToDouble((Decimal) dColumnValue.__Clone__())))), 1)));
               }

            } else if (Operators.CompareString(function, "MEDIAN", false) == 0) {
               // Zero substitutes for empty or non-numeric values are stored too, so they take
               // part in the median.
               this._aValues.Add$V$List_1$LSystem_Object$$$T$$((Decimal) dColumnValue.__Clone__());
            } else {
               // Any other name is rejected, CONCAT included, since CONCAT never reaches the
               // numeric path.
               throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Invalid or missing AggregateFunction."));
            }

         }

      }

   } catch (Throwable thrown) {
      // Rethrows the caught throwable unchanged.
      throw rethrow(thrown);
   }
}
/// <summary>
/// Tell the aggregate element to update its portion of the schema.
/// </summary>
/// <param name="sElementName">The name of the aggregate element</param>
/// <param name="oSchema">rdSchema object to add fields to</param>
public void UpdateSchema(final String sElementName, final ObjectRefWrapper oSchema)
{

   // The field is always registered as numeric with "18,4", whatever the function or data type.
   if (oSchema.getValue() != null) {
      ((rdSchema) oSchema.getValue()).AddFieldNumeric(sElementName, super._sID, "18,4");
   }

}
/**
 * Call after the last ProcessDataElement. Each call recomputes _sAggrValue for COUNT, STDEV,
 * DISTINCTCOUNT, MODE, MEDIAN and numeric results.
 */
public String GetResult()
{
   //
   // Return the finished aggregate value.
   //
   final String function = this._sFunc;
   if (Operators.CompareString(function, "CNT", false) == 0 || Operators.CompareString(function, "COUNT", false) == 0) {

      // With schema-only output or no rows, COUNT and DISTINCTCOUNT return "0". The other
      // functions return "0" only when nulls are included, and an empty string otherwise.
      if (super._bSchemaOnly || super._nRowCount == 0) {
         return "0";
      }

      this._sAggrValue = ClrInt32.Static$$$toString(super._nRowCount);
   } else if (Operators.CompareString(function, "STDEV", false) == 0) {

      if (super._bSchemaOnly || super._nRowCount == 0) {
         if (super._bCalculationsIncludeNulls) {
            return "0";
         }

         return "";
      }

      // A single row gives "0", because n − 1 would be zero in the division below.
      if (super._nRowCount == 1) {
         this._sAggrValue = "0";
      } else
      {
         // Sample standard deviation: square root of the sum of squared deviations over (n - 1)
         this._sAggrValue = ClrDouble.Static$$$toString(system.Math.Sqrt(Convert.ToDouble(Decimal.Divide((Decimal) this._dStdevSum.__Clone__(), toDecimal(OverflowArithmetics.sub(super._nRowCount, 1))))));
      }

   } else if (Operators.CompareString(function, "DISTINCTCOUNT", false) == 0) {

      if (super._bSchemaOnly || super._nRowCount == 0) {
         return "0";
      }

      // Reads the dictionary that belongs to the path chosen in the constructor.
      if (this._bNumericAggregate) {
         this._sAggrValue = ClrInt32.Static$$$toString(this._htDistinctNumericValues.get_Count());
      } else
      {
         this._sAggrValue = ClrInt32.Static$$$toString(this._htDistinctStringValues.get_Count());
      }

   } else if (Operators.CompareString(function, "MODE", false) == 0) {
      if (super._bSchemaOnly || super._nRowCount == 0) {
         if (super._bCalculationsIncludeNulls) {
            return "0";
         }

         return "";
      }

      // Mode returns "???" when no value occurs more than once.
      this._sAggrValue = this.Mode();
   } else if (Operators.CompareString(function, "MEDIAN", false) == 0) {
      if (super._bSchemaOnly || super._nRowCount == 0) {
         if (super._bCalculationsIncludeNulls) {
            return "0";
         }

         return "";
      }

      this._sAggrValue = this.Median();
   } else if (Operators.CompareString(function, "CONCAT", false) == 0) {
      // The text was built row by row in ProcessDataElement, so only the empty case needs
      // handling.
      if (super._bSchemaOnly || super._nRowCount == 0) {
         if (super._bCalculationsIncludeNulls) {
            return "0";
         }

         return "";
      }
      // _sAggrValue already set

   } else {
      // Covers SUM, AVG, MIN and MAX. Numeric results are formatted from _dAggrValue, while text
      // MIN and MAX keep the string chosen while processing.
      if (super._bSchemaOnly || super._nRowCount == 0) {
         if (super._bCalculationsIncludeNulls) {
            return "0";
         }

         return "";
      }

      if (this._bNumericAggregate) {
         this._sAggrValue = this._dAggrValue.toString();
      }
      // _sAggrValue already set
   }

   return this._sAggrValue;
}
/**
 * Sorts the stored values in place and returns the middle one, or the mean of the two middle ones;
 * an empty list gives "0".
 */
protected final String Median()
{
   if (this._aValues.get_Count() == 0) {
      return "0";
   }

   this._aValues.Sort();

   // For 5 values the middle index is (5 − 1) / 2 = 2. For 4 sorted values 1, 3, 5, 9 the result
   // is (3 + 5) / 2 = 4.
   if (this._aValues.get_Count() % 2 == 1) {
      //
      // Odd-numbered list; return the middle value.  List is 0 based.
      return Conversions.ToString((Decimal) this._aValues.get_Item$LSystem_Object$$$T$$List_1$I$(OverflowArithmetics.sub(this._aValues.get_Count(), 1) / 2));

   } else
   {
      //
      // Even-numbered list; return the mean of the two middle values
      return Conversions.ToString(Decimal.Divide(Decimal.Add((Decimal) this._aValues.get_Item$LSystem_Object$$$T$$List_1$I$(OverflowArithmetics.sub(this._aValues.get_Count() / 2, 1)), (Decimal) this._aValues.get_Item$LSystem_Object$$$T$$List_1$I$(this._aValues.get_Count() / 2)), toDecimal(2L)));
   }

}
/**
 * Scans the counting dictionary of the active path and keeps the key with the highest count above
 * 1. On a tie the first key met in enumeration keeps the lead, because only a strictly higher
 * count replaces it.
 */
protected final String Mode()
{
   int iModeValue = 0;
   String sModeValue = null;
   // These starting enumerator and pair objects are replaced by the loop before they are read.
   Dictionary_2$Enumerator ehNumeric = new Dictionary_2$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2+Enumerator[System.Double,System.Int32]", rdAggregateColumn.__Attrib._INSTANCE, 5));
   KeyValuePair_2 kvpCurrentNumeric = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.Double,System.Int32]", rdAggregateColumn.__Attrib._INSTANCE, 3));
   double dModeKey = 0.0;
   Dictionary_2$Enumerator ehString = new Dictionary_2$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2+Enumerator[System.String,System.Int32]", rdAggregateColumn.__Attrib._INSTANCE, 6));
   KeyValuePair_2 kvpCurrentString = new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Int32]", rdAggregateColumn.__Attrib._INSTANCE, 4));

   sModeValue = null;

   // The numeric dictionary is read only on the numeric path; text, date and boolean columns use
   // the string dictionary.
   if (this._bNumericAggregate) {
      try {
         for(ehNumeric = this._htDistinctNumericValues.GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$();ehNumeric.MoveNext();) {
            kvpCurrentNumeric = ehNumeric.get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$();
            // A count must beat the best so far and also exceed 1, so values seen only once never
            // become the mode.
            if (unboxInt(kvpCurrentNumeric.get_Value()) > iModeValue) {
               if (unboxInt(kvpCurrentNumeric.get_Value()) > 1) {
                  //
                  // Found a new mode.  Record it.
                  //
                  iModeValue = unboxInt(kvpCurrentNumeric.get_Value());
                  dModeKey = unboxDouble(kvpCurrentNumeric.get_Key());
                  // The double key is formatted as text, so the mode is returned in double form,
                  // not Decimal form.
                  sModeValue = ClrDouble.Static$$$toString(dModeKey);
               }

            }

         }

      } finally {
         ((IDisposable) ehNumeric).Dispose();
      }

   } else
   {
      //
      // Do the same with the string collection
      //
      try {
         for(ehString = this._htDistinctStringValues.GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$();ehString.MoveNext();) {
            kvpCurrentString = ehString.get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$();
            if (unboxInt(kvpCurrentString.get_Value()) > iModeValue) {
               if (unboxInt(kvpCurrentString.get_Value()) > 1) {
                  iModeValue = unboxInt(kvpCurrentString.get_Value());
                  sModeValue = StringStaticWrapper.StringCastClass(kvpCurrentString.get_Key());
               }

            }

         }

      } finally {
         ((IDisposable) ehString).Dispose();
      }

   }

   // No value occurred twice or more.
   if ((sModeValue == null)) {
      return "???";
   }

   return sModeValue;
}
/**
 * Wraps a long as a Decimal so row counts can take part in Decimal division.
 */
public static Decimal toDecimal(final long i)
{
   final Decimal d = new Decimal();

   d.__Ctor__(i, null);
   return d;
}
/**
 * Int overload of the conversion above, used with the row count and the constant divisors.
 */
public static Decimal toDecimal(final int i)
{
   final Decimal d = new Decimal();

   d.__Ctor__(i, (PrivateTag_I$) null);
   return d;
}
// Boxed dictionary values may be null; treat them as zero.
private static int unboxInt(final Object o)
{
   return o == null ? 0 : ((IClrInt) o).getValue();
}
/**
 * Same as unboxInt for double keys: a null box becomes 0.0.
 */
private static double unboxDouble(final Object o)
{
   return o == null ? 0.0 : ((IClrDouble) o).getValue();
}
/**
 * Writes the default serialized fields, then signals the end of serialization for this class to
 * FormatterServices.
 */
private void writeObject(final ObjectOutputStream out)
{
   try {
      out.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this, out, rdAggregateColumn.class);
   } catch (Throwable thrown) {
      throw rethrow(thrown);
   }
}
/**
 * Passes straight to the base constructor and reads no filter element, so none of the
 * configuration above is applied.
 */
public rdAggregateColumn(final ITypeable DUMMY)
{
   super(DUMMY);
}
/**
 * Gives each Decimal field a fresh instance after the base class has initialised its own fields.
 */
protected void InitStructFields()
{
   super.InitStructFields();
   this._dStdevDelta = new Decimal();
   this._dStdevMean = new Decimal();
   this._dStdevSum = new Decimal();
   this._dAggrValue = new Decimal();
}
/**
 * Replaces each Decimal field with its own copy, so a clone does not share accumulators with the
 * original.
 */
protected void CloneStructFields()
{
   super.CloneStructFields();
   this._dStdevDelta = (Decimal) this._dStdevDelta.__Clone__();
   this._dStdevMean = (Decimal) this._dStdevMean.__Clone__();
   this._dStdevSum = (Decimal) this._dStdevSum.__Clone__();
   this._dAggrValue = (Decimal) this._dAggrValue.__Clone__();
}
// Rethrows any throwable, checked or not, without wrapping it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
{
   throw (T) thrown;
}

/**
 * Metadata for rdAggregateColumn: type name, base type, constructor parameters, the
 * RootElementOnly property, the fields and the non-private methods.
 */
public static class __Attrib extends TypeInfo implements Cloneable
{
/**
 * Shared instance passed to every GenericHelper.GetResolvableType call above and returned by
 * _GetType.
 */
public static final rdAggregateColumn.__Attrib _INSTANCE = new rdAggregateColumn.__Attrib();
public static final long versionSignature = 1355918497L;

public __Attrib()
{
   super();
}
public void createTypeData()
{
   this.addTypeData("brateBex.rdAggregateColumn", "brateBex", 0, null,  null,  null);
   this.addBaseType("brateBex.rdFilterBase");
}
public void createConstructorData()
{

   // Describes the three constructor parameters in order: the filter element, the debug object and
   // the state.
   this.addConstructorData(".ctor", 6150, 0,  null,  null,  new ParameterInfo[] {  null, this.createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768,  null), this.createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768,  null), this.createParameterInfo("st", "brateBex.rdState", 3, 0,  null) },  null);
}
public void createPropertyData()
{
   this.addPropertyData("RootElementOnly", "System.Boolean", 0, "get_RootElementOnly",  null,  null,  null);
}
public void createFieldData()
{
   this.addFieldData("_sFunc", "_sFunc", "System.String", 4,  null);
   this.addFieldData("_sColumn", "_sColumn", "System.String", 4,  null);
   this.addFieldData("_dStdevDelta", "_dStdevDelta", "System.Decimal", 4,  null);
   this.addFieldData("_dStdevMean", "_dStdevMean", "System.Decimal", 4,  null);
   this.addFieldData("_dStdevSum", "_dStdevSum", "System.Decimal", 4,  null);
   this.addFieldData("_sAggrValue", "_sAggrValue", "System.String", 4,  null);
   this.addFieldData("_dAggrValue", "_dAggrValue", "System.Decimal", 4,  null);
   this.addFieldData("_htDistinctStringValues", "_htDistinctStringValues", "System.Collections.Generic.Dictionary`2[System.String,System.Int32]", 4,  null);
   this.addFieldData("_htDistinctNumericValues", "_htDistinctNumericValues", "System.Collections.Generic.Dictionary`2[System.Double,System.Int32]", 4,  null);
   this.addFieldData("_aValues", "_aValues", "System.Collections.Generic.List`1[System.Decimal]", 4,  null);
   this.addFieldData("_sDelimiter", "_sDelimiter", "System.String", 4,  null);
   this.addFieldData("_bKeepDuplicates", "_bKeepDuplicates", "System.Boolean", 4,  null);
   this.addFieldData("_sDataType", "_sDataType", "System.String", 4,  null);
   this.addFieldData("_bNumericAggregate", "_bNumericAggregate", "System.Boolean", 4,  null);
   this.addFieldData("_bBooleanAggregate", "_bBooleanAggregate", "System.Boolean", 4,  null);
   this.addFieldData("_bDateAggregate", "_bDateAggregate", "System.Boolean", 4,  null);
   this.addFieldData("_bRootElementOnly", "_bRootElementOnly", "System.Boolean", 4,  null);
}
public void createReflectionCache()
{
   this.InitReflectionCache(7, 0);
}
protected String[] GetNonPrivateMethodsNames()
{
   // Median and Mode are listed here because they are protected, not private.
   return new String[] { "get_RootElementOnly", "ProcessDataElement", "UpdateSchema", "GetResult", "Median", "Mode" };
}
/**
 * Matches on the lower-cased method name and returns null for any name not listed.
 */
protected MethodData[] createMethodData(final String name)
{
   if (name.equals("get_rootelementonly")) {
      return new MethodData[] { TypeInfo.CreateMethodData("get_RootElementOnly", "get_RootElementOnly", 2054, 0,  null,  null, "", new ParameterInfo[] { this.createParameterInfo( null, "System.Boolean", 0, 0,  null) },  null, 0, 0, 0) };
   } else if (name.equals("getresult")) {
      return new MethodData[] { TypeInfo.CreateMethodData("GetResult", "GetResult", 582, 0,  null,  null, "", new ParameterInfo[] { this.createParameterInfo( null, "System.String", 0, 0,  null) },  null, 0, 0, 3) };
   } else if (name.equals("median")) {
      return new MethodData[] { TypeInfo.CreateMethodData("Median", "Median", 4, 0,  null,  null, "", new ParameterInfo[] { this.createParameterInfo( null, "System.String", 0, 0,  null) },  null, 0, 0, 4) };
   } else if (name.equals("mode")) {
      return new MethodData[] { TypeInfo.CreateMethodData("Mode", "Mode", 4, 0,  null,  null, "", new ParameterInfo[] { this.createParameterInfo( null, "System.String", 0, 0,  null) },  null, 0, 0, 5) };
   } else if (name.equals("processdataelement")) {
      return new MethodData[] { TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0,  null,  null, "", new ParameterInfo[] {  null, this.createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768,  null) },  null, 0, 0, 1) };
   } else if (name.equals("updateschema")) {
      return new MethodData[] { TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0,  null,  null, "", new ParameterInfo[] {  null, this.createParameterInfo("sElementName", "System.String", 1, 0,  null), this.createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768,  null) },  null, 0, 0, 2) };
   }

   return  null;
}
}
public Type _GetType() throws ClassNotFoundException
{
   // Returns the metadata only for an exact rdAggregateColumn; a subclass instance gets null.
   return rdAggregateColumn.class != this.getClass() ? null : rdAggregateColumn.__Attrib._INSTANCE;
}
}
