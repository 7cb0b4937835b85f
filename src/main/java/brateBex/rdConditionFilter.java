/*
 * Filters XML data rows with a script condition taken from the filter element's Condition
 * attribute. The constructor reads the condition and ErrorResult text, picks the token-quoting
 * mode from an application setting and creates the evaluator. For each row, ProcessDataElement
 * substitutes @ tokens with row values, turns line breaks into spaces and evaluates the
 * expression; a true result counts the row as kept, anything else counts it as deleted, writes it
 * to the exception data writer when one exists and nulls the caller's reference.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlElement;

public class rdConditionFilter extends rdFilterBase implements ITypeableImplementable, Cloneable {
  private static Class thisClass;
  /**
   * Never null or empty once construction succeeds, since the constructor throws otherwise.
   */
  protected String _sCondition;
  /**
   * Handed to Eval with each expression; set to the text "False" when the attribute is absent or
   * empty.
   */
  protected String _sErrorResult;
  protected rdScriptEvaluator _evl;
  /**
   * When true, sReplaceTokens gets an empty language and false where the default call passes the
   * evaluator's language and true.
   */
  protected boolean _bDontDupQuotes;
  public Type _GetType() throws ClassNotFoundException {
    // Yields the descriptor only when the runtime class is exactly rdConditionFilter; a subclass
    // gets null.
    return (thisClass==null?(thisClass=Class.forName("brateBex.rdConditionFilter")):thisClass)==this.getClass()?__Attrib._INSTANCE:null;
  }

 public static final long serialVersionUID = 13303790L;
public static final long versionSignature = 1355918497L;

  public rdConditionFilter(ObjectRefWrapper eleFilter, ObjectRefWrapper aExceptionDataWriter, ObjectRefWrapper dbug, rdState st) {
    super(eleFilter, aExceptionDataWriter, false, (rdDebug)(dbug.getValue()), st);
    this._sCondition = null;
    this._sErrorResult = null;
    this._evl = null;
    this._bDontDupQuotes = false;
    try {
      this._evl = null;
      this._bDontDupQuotes = false;
      this._sCondition = ((XmlElement)(eleFilter.getValue())).GetAttribute("Condition");
      // A missing or empty Condition aborts construction.
      if (StringStaticWrapper.IsNullOrEmpty(this._sCondition)) {
        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The ConditionFilter is missing a condition expression."));
      } else {
        this._bDontDupQuotes = false;
        // Doubling is switched off only inside a web request whose application value is
        // "DontDouble"; the HttpContext test runs first, so application state is not read outside
        // a request.
        if ((HttpContext.get_Current() != null) && ("DontDouble".equals(rdState.get_Application("rdConstant-rdConditionFilterQuotes")))) {
          this._bDontDupQuotes = true;
        }
        this._sErrorResult = (((XmlElement)(eleFilter.getValue())).GetAttribute("ErrorResult"));
        if (StringStaticWrapper.IsNullOrEmpty(this._sErrorResult)) {
          this._sErrorResult = "False";
        }
        this._evl = new rdScriptEvaluator();
      }
    } catch(Throwable thrown) {
      // Rethrows the missing-condition exception, or any other, unchanged.
      throw rethrow(thrown);
    }
  }
  /**
   * Leaves the schema unchanged.
   */
  public void UpdateSchema(String sElementName, ObjectRefWrapper os) {
  }
  public void ProcessDataElement(ObjectRefWrapper ele) {
    String sReadyToEval = null;
    String evlResult = null;
    // A row already set to null is skipped and counted nowhere.
    if (ele.getValue()==null)
    {
      return;
    }
    sReadyToEval = this._sCondition;
    // Substitution runs only when the condition contains "@", so constant expressions reach Eval
    // as written.
    if (StringStaticWrapper.IndexOf(sReadyToEval, "@")!=-1)
    {
      if (this._bDontDupQuotes) {
        sReadyToEval = this._State.sReplaceTokens(sReadyToEval, false, (XmlElement)(ele.getValue()), "", false, null, false, false, null);
      } else {
        sReadyToEval = this._State.sReplaceTokens(sReadyToEval, false, (XmlElement)(ele.getValue()), this._evl.ScriptingLanguage, true, null, false, false, null);
      }
    }
    if (StringStaticWrapper.IndexOf(sReadyToEval, "\n")!=-1 || StringStaticWrapper.IndexOf(sReadyToEval, "\r")!=-1)
    {
      // Replacing "_\r" before the single characters matters: "a _\r\nb" becomes "a  \nb" and then
      // "a   b"; replacing "\r" first would leave the underscore in the expression.
      sReadyToEval = StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(sReadyToEval, "_\r", " "), "\n", " "), "\r", " ");
    }
    boolean bMatches = true;
    // A null result or one that converts to False marks the row as not matching; e.g. "True" keeps
    // it.
    evlResult = this._evl.Eval(sReadyToEval, this._sErrorResult, -1);
    if (Information.IsNothing(evlResult))
    {
      bMatches = false;
    }
    else
    {
      if (!Conversions.ToBoolean(evlResult))
      {
        bMatches = false;
      }
    }
    if (bMatches)
    {
      // Kept rows raise _nRowCount by overflow-checked addition.
      this._nRowCount = OverflowArithmetics.add(this._nRowCount, 1);
    }
    else
    {
      // Both branches count the row as deleted; only with an exception data writer is the row
      // written out, which has to happen before ele is cleared.
      if(!Information.IsNothing(this._xwExceptionData))
      {
        this._nRowsDeleted = OverflowArithmetics.add(this._nRowsDeleted, 1);
        WriteToExceptionDataLayer(ele);
        // Nulling the shared reference is what drops the row for the caller.
        ele.setValue(null);
      }
      else
      {
        this._nRowsDeleted = OverflowArithmetics.add(this._nRowsDeleted, 1);
        ele.setValue(null);
      }
    }
  }
  /**
   * Writes the default fields, then reports end of serialization to FormatterServices with the
   * cached class object.
   */
  private void writeObject(ObjectOutputStream s) {
 try {
    s.defaultWriteObject();
    FormatterServices.EndSerializationEvent(this, s, (thisClass == null) ? thisClass = Class.forName("brateBex.rdConditionFilter") : thisClass);
  }
  catch(Throwable thrown) {
    throw rethrow(thrown);
  } 
 }
public rdConditionFilter(ITypeable parent) { super(parent); }

/**
 * Throws any Throwable unchanged through an unchecked cast, so checked exceptions need no
 * declaration.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
throw (T)thrown;
}


// TypeInfo class  
public static class __Attrib extends TypeInfo implements Cloneable {// Initialize Type info
 /**
  * Descriptor that _GetType returns for an exact rdConditionFilter.
  */
 public static final __Attrib _INSTANCE = new __Attrib();
 public static final long versionSignature = 1355918497L;

 public void createTypeData() {
   ((TypeInfo)this).addTypeData("brateBex.rdConditionFilter", "brateBex", 0, null, null, null);
   ((TypeInfo)this).addBaseType("brateBex.rdFilterBase");
 }
 public void createConstructorData() {
   ((TypeInfo)this).addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {((ParameterInfo)(null)), ((TypeInfo)this).createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, null), ((TypeInfo)this).createParameterInfo("aExceptionDataWriter", "System.Collections.Generic.Dictionary`2[System.String,System.Xml.XmlWriter]", 2, 32768, null), ((TypeInfo)this).createParameterInfo("dbug", "brateBex.rdDebug", 3, 32768, null), ((TypeInfo)this).createParameterInfo("st", "brateBex.rdState", 4, 0, null)}, null);
 }
 public void createFieldData() {
   ((TypeInfo)this).addFieldData("_sCondition", "_sCondition", "System.String", 4, null);
   ((TypeInfo)this).addFieldData("_sErrorResult", "_sErrorResult", "System.String", 4, null);
   ((TypeInfo)this).addFieldData("_evl", "_evl", "brateBex.rdScriptEvaluator", 4, null);
   ((TypeInfo)this).addFieldData("_bDontDupQuotes", "_bDontDupQuotes", "System.Boolean", 4, null);
 }
 protected String[] GetNonPrivateMethodsNames() {
    return new String[] {"ProcessDataElement", "UpdateSchema"};
 }
   /**
    * Names are matched in lowercase only; e.g. "updateschema" finds UpdateSchema, and any other
    * name returns null.
    */
   protected MethodData[] createMethodData(String name) {//OverLoads
     MethodData[] MethDataArr;
      if(name.equals("processdataelement")) {
        MethDataArr = new MethodData[1];
        MethDataArr[0] = TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[] { ((ParameterInfo)(null)), ((TypeInfo)this).createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, null) }, null, 0, 0, 0);
        return MethDataArr;
      }

      if(name.equals("updateschema")) {
        MethDataArr = new MethodData[1];
        MethDataArr[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[] { ((ParameterInfo)(null)), ((TypeInfo)this).createParameterInfo("sElementName", "System.String", 1, 0, null), ((TypeInfo)this).createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, null) }, null, 0, 0, 1);
        return MethDataArr;
      }

      return null;
     }
  }

}
