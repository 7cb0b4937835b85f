/*
 * Filters XML data rows by a script condition. Each row element is either kept and counted, or
 * counted as deleted, optionally written to the exception data layer, and cleared from the
 * caller's reference. At construction the Condition attribute is read and child CompareFilter
 * elements become indexed CompareItem objects. FormatExpression then turns @Compare.ID~ tokens
 * into numbered format placeholders and resolves other tokens once, keeping @Data. tokens for each
 * row. ProcessDataElement fills the placeholders with 1 or 0 per compare result, replaces row data
 * tokens and evaluates the text with rdScriptEvaluator. When compare filters exist and no @Data.
 * tokens remain, answers are cached by the pattern of compare outcomes, and the nested __Attrib
 * class describes the type's constructor, fields and methods for reflection.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;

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

import system.ClrInt32;
import system.Collections.ArrayList;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.Dictionary_2$Enumerator;
import system.Collections.Generic.KeyValuePair_2;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IClrInt;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.StringBuilder;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

/**
 * State is built once in the constructor and reused for every row; ProcessDataElement overwrites
 * instance arrays on each call, so one instance handles one row at a time.
 */
public class ConditionFilter
extends rdFilterBase
implements ITypeableImplementable, Cloneable
{
    /**
     * Lazily cached Class object, compared by identity in _GetType and passed to the serialization
     * end event.
     */
    private static Class clazz;
    /**
     * Raw Condition attribute text; it is trimmed only for debug output.
     */
    protected String _sCondition;
    protected String _sReadyExpression;
    /**
     * One {n} per distinct compare ID, in order of first appearance, e.g. "{0}{1}"; formatting it
     * with the compare results gives a cache key such as "10".
     */
    protected String _sQuestionMask;
    /**
     * Set when the application constant asks for quotes not to be doubled; it selects the plain
     * token replacement in ProcessDataElement.
     */
    protected boolean _bDontDupQuotes;
    /**
     * Fallback passed to Eval; it is "False" when the attribute is missing or empty.
     */
    protected String _sErrorResult;
    protected rdScriptEvaluator _evl;
    /**
     * Compare filters in XML order; index i matches the {i} placeholder and slot i of
     * _oCompareResults. Null when there are no CompareFilter children.
     */
    protected CompareItem[] _aFilters;
    /**
     * Maps each trimmed ID to its array index; keys are unique, and a duplicate throws during
     * setup.
     */
    protected Dictionary_2 _aFilterIDs;
    /**
     * True only once at least one CompareFilter has been set up.
     */
    protected boolean _bExtendedConditionFilter;
    protected boolean _bStillHaveTokens;
    /**
     * True when the base class has an exception data writer, so rejected rows are written there.
     */
    protected boolean _bSaveExceptions;
    /**
     * Cache keys (formatted question masks), padded with boxed zeros so that slot _nLastQuestion
     * is in range.
     */
    protected ArrayList _aQuestions;
    /**
     * Boolean answer for the key in the same slot of _aQuestions.
     */
    protected ArrayList _aAnswers;
    /**
     * Boxed 1 or 0 per compare filter for the current row; the array is reused across rows.
     */
    protected Object[] _oCompareResults;
    /**
     * Next cache slot to fill; it advances by one for each newly evaluated pattern.
     */
    protected int _nLastQuestion;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    
    /**
     * Returns the shared type metadata only when the runtime class is exactly ConditionFilter;
     * subclasses get null.
     */
    public Type _GetType() throws ClassNotFoundException {
        return (getClass() == ((clazz == null) ? (clazz = Class.forName("brateBex.ConditionFilter")) : clazz) ? ConditionFilter.__Attrib._INSTANCE : null);
    }
    
    public ConditionFilter(final ObjectRefWrapper eleFilter, final ObjectRefWrapper aExceptionDataWriter, final ObjectRefWrapper dbug, final rdState state) {
        super(eleFilter, aExceptionDataWriter, false, (rdDebug)dbug.getValue(), state);
        this._sCondition = null;
        this._sReadyExpression = null;
        this._sQuestionMask = null;
        this._bDontDupQuotes = false;
        this._sErrorResult = null;
        this._evl = null;
        this._aFilters = null;
        this._aFilterIDs = null;
        this._bExtendedConditionFilter = false;
        this._bStillHaveTokens = false;
        this._bSaveExceptions = false;
        this._aQuestions = null;
        this._aAnswers = null;
        this._oCompareResults = null;
        this._nLastQuestion = 0;
        try {
            this._sCondition = "";
            this._sReadyExpression = "";
            this._sQuestionMask = "";
            this._bDontDupQuotes = false;
            this._sErrorResult = "";
            this._evl = null;
            this._aFilters = null;
            // Created before SetupCompareFilters fills it.
            this._aFilterIDs = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Int32]", ConditionFilter.__Attrib._INSTANCE, 0));
            this._bExtendedConditionFilter = false;
            // Data tokens are assumed to exist until FormatExpression finds none.
            this._bStillHaveTokens = true;
            this._bSaveExceptions = false;
            this._oCompareResults = null;
            this._nLastQuestion = 0;
            this._sCondition = ((XmlElement)eleFilter.getValue()).GetAttribute("Condition");
            // GetAttribute returns an empty string for a missing attribute, so a missing attribute
            // is treated like an empty one.
            if (StringStaticWrapper.IsNullOrEmpty(this._sCondition)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The ConditionFilter is missing a condition expression."));
            }
            // Application state is read only inside a web request; otherwise the default quote
            // path is kept.
            if (HttpContext.get_Current() != null && "DontDouble".equals(rdState.get_Application("rdConstant-rdConditionFilterQuotes"))) {
                this._bDontDupQuotes = true;
            }
            this._sErrorResult = ((XmlElement)eleFilter.getValue()).GetAttribute("ErrorResult");
            if (StringStaticWrapper.IsNullOrEmpty(this._sErrorResult)) {
                this._sErrorResult = "False";
            }
            // Must run before FormatExpression, which looks up token IDs in _aFilterIDs, and
            // before _oCompareResults is sized.
            this.SetupCompareFilters(eleFilter);
            this.FormatExpression();
            this._aQuestions = new ArrayList();
            this._aAnswers = new ArrayList();
            // One slot per compare filter: n-1+1 = n, e.g. 3 filters give 3 slots, and none give
            // an empty array.
            this._oCompareResults = new Object[OverflowArithmetics.add(OverflowArithmetics.sub(this._aFilterIDs.get_Count(), 1), 1)];
            // Caching applies only with compare filters and no row data tokens; cache writes start
            // at slot 0.
            if (this._bExtendedConditionFilter && !this._bStillHaveTokens) {
                this._nLastQuestion = 0;
            }
            if (super._xwExceptionData != null) {
                this._bSaveExceptions = true;
            }
            // The evaluator is created last because FormatExpression does not need it.
            this._evl = new rdScriptEvaluator();
        }
        catch (Throwable thrown) {
            // The original exception is rethrown as is, not wrapped.
            throw rethrow(thrown);
        }
    }
    
    /**
     * Appends a header line and the trimmed condition, then one line per compare ID with its
     * expression when compare filters exist.
     */
    public void DebugDescription(final ObjectRefWrapper sb) {
        final int index = 0;
        new KeyValuePair_2(GenericHelper.GetResolvableType("System.Collections.Generic.KeyValuePair`2[System.String,System.Int32]", ConditionFilter.__Attrib._INSTANCE, 1));
        final Object unusedObject = null;
        Dictionary_2$Enumerator enumerator = new Dictionary_2$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2+Enumerator[System.String,System.Int32]", ConditionFilter.__Attrib._INSTANCE, 2));
        final StringBuilder sb2 = (StringBuilder)sb.getValue();
        final String[] array = new String[5];
        array[0] = "Run ";
        array[1] = super._sFilterName;
        array[2] = " (ID = ";
        array[3] = super._sID;
        array[4] = ")";
        sb2.AppendLine(StringStaticWrapper.Concat(array));
        ((StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Concat(" - Condition: ", StringStaticWrapper.Trim(this._sCondition)));
        if (this._aFilters != null && this._aFilters.length > 0) {
            int index2 = 0;
            try {
                enumerator = this._aFilterIDs.GetEnumerator$TL_LSystem_Collections_Generic_Dictionary_2$$_Enumerator$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Dictionary_2$$();
                // Pairs the n-th enumerated key with _aFilters[n], so the output relies on the
                // dictionary enumerating IDs in the order they were added.
                while (enumerator.MoveNext()) {
                    final KeyValuePair_2 pair = enumerator.get_Current$TLSystem_Collections_Generic_KeyValuePair_2$$$LSystem_Object$$$TKey$$LSystem_Object$$$TValue$$T$Enumerator$$();
                    ((StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Format("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;@Compare.{0}~ = {1}", StringStaticWrapper.StringCastClass(pair.get_Key()), this._aFilters[index2].GetExpression()));
                    index2 = OverflowArithmetics.add(index2, 1);
                }
            }
            finally {
                ((IDisposable)enumerator).Dispose();
            }
        }
    }
    
    /**
     * Decides one row. A true condition increments _nRowCount. Otherwise the method increments
     * _nRowsDeleted, optionally writes the row to the exception layer and sets the caller's
     * reference to null.
     */
    public void ProcessDataElement(final ObjectRefWrapper eleData) {
        final int index = 0;
        final Object unusedObject = null;
        final Object unusedObject2 = null;
        int index2 = 0;
        int nCompareResultTest = 0;
        final Object unusedObject3 = null;
        int index3 = 0;
        // A null element is ignored and not counted.
        if ((XmlElement)eleData.getValue() == null) {
            return;
        }
        // Without compare filters the ready expression is used unchanged.
        String text = this._sReadyExpression;
        if (this._bExtendedConditionFilter) {
            // Fills one result per filter; e.g. filter A passing and B failing give [1, 0].
            int nLoop = OverflowArithmetics.sub(this._oCompareResults.length, 1);
            int i = 0;
            while (i <= nLoop) {
                if (this._aFilters[i].Evaluate(eleData)) {
                    this._oCompareResults[i] = Boxer.Box(1);
                }
                else {
                    this._oCompareResults[i] = Boxer.Box(0);
                }
                // One padding entry per filter per row goes into each list. Since at most one
                // pattern is cached per row, set_Item at _nLastQuestion stays in range.
                this._aQuestions.Add(Boxer.Box(0));
                this._aAnswers.Add(Boxer.Box(0));
                i = OverflowArithmetics.add(i, 1);
            }
            // Without data tokens the result depends only on the compare results, so earlier answers are reused
            if (!this._bStillHaveTokens) {
                // The key is the mask filled with results, e.g. "{0}{1}" with [1, 0] gives "10".
                // Padding entries are boxed integers and never equal a key string.
                final String sCompareText = StringStaticWrapper.Format(this._sQuestionMask, this._oCompareResults);
                final int nWhichQuestion = this._aQuestions.IndexOf(sCompareText);
                if (nWhichQuestion != -1) {
                    // A cached true answer keeps the row without calling Eval.
                    if (Conversions.ToBoolean(this._aAnswers.get_Item(nWhichQuestion))) {
                        super._nRowCount = OverflowArithmetics.add(super._nRowCount, 1);
                        return;
                    }
                    if (this._bSaveExceptions) {
                        super._nRowsDeleted = OverflowArithmetics.add(super._nRowsDeleted, 1);
                        this.WriteToExceptionDataLayer(eleData);
                        eleData.setValue(null);
                        return;
                    }
                    super._nRowsDeleted = OverflowArithmetics.add(super._nRowsDeleted, 1);
                    eleData.setValue(null);
                    return;
                }
                else {
                    // For a new pattern the key is stored now, and its answer goes into the same
                    // slot after Eval below.
                    this._aQuestions.set_Item(this._nLastQuestion, sCompareText);
                }
            }
            // Substitutes 1 or 0 for each {n}, e.g. "{0} And {1}" with [1, 0] becomes "1 And 0".
            text = StringStaticWrapper.Format(this._sReadyExpression, this._oCompareResults);
        }
        if (this._bStillHaveTokens) {
            // Row tokens are replaced only when an @ remains.
            if (StringStaticWrapper.IndexOf(text, "@") != -1) {
                // The DontDouble setting passes an empty language and false; the default path
                // passes the evaluator's scripting language and true.
                if (this._bDontDupQuotes) {
                    text = this._State.sReplaceTokens(text, false, (XmlElement)eleData.getValue(), "", false, null, false, false, null);
                }
                else {
                    text = this._State.sReplaceTokens(text, false, (XmlElement)eleData.getValue(), this._evl.ScriptingLanguage, true, null, false, false, null);
                }
            }
            // Line breaks become spaces, with "_\r" handled first, so "a _\r\nb" becomes "a   b"
            // rather than keeping the underscore.
            if (StringStaticWrapper.IndexOf(text, "\n") != -1 || StringStaticWrapper.IndexOf(text, "\r") != -1) {
                text = StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(text, "_\r", " "), "\n", " "), "\r", " ");
            }
        }
        boolean bConditionValue = true;
        // Eval receives the ErrorResult text as its second argument.
        final String value = this._evl.Eval(text, this._sErrorResult, -1);
        if (!this._bStillHaveTokens && this._bExtendedConditionFilter) {
            // The stored answer follows the same rule as bConditionValue (empty or
            // false-converting means false), then the slot index advances.
            this._aAnswers.set_Item(this._nLastQuestion, Boxer.Box(!StringStaticWrapper.IsNullOrEmpty(value) && Conversions.ToBoolean(value)));
            this._nLastQuestion = OverflowArithmetics.add(this._nLastQuestion, 1);
        }
        if (StringStaticWrapper.IsNullOrEmpty(value)) {
            bConditionValue = false;
        }
        else if (!Conversions.ToBoolean(value)) {
            bConditionValue = false;
        }
        if (bConditionValue) {
            super._nRowCount = OverflowArithmetics.add(super._nRowCount, 1);
        }
        else if (this._bSaveExceptions) {
            super._nRowsDeleted = OverflowArithmetics.add(super._nRowsDeleted, 1);
            this.WriteToExceptionDataLayer(eleData);
            eleData.setValue(null);
        }
        else {
            super._nRowsDeleted = OverflowArithmetics.add(super._nRowsDeleted, 1);
            eleData.setValue(null);
        }
    }
    
    /**
     * Leaves the schema unchanged.
     */
    public void UpdateSchema(final String sElementName, final ObjectRefWrapper oSchema) {
    }
    
    /**
     * Reads CompareFilter children in document order into _aFilters and _aFilterIDs. With no
     * children _aFilters stays null, the map stays empty and the filter is not extended.
     */
    protected final void SetupCompareFilters(final ObjectRefWrapper eleFilter) {
        try {
            final Object unusedObject = null;
            final Object unusedObject2 = null;
            final Object unusedObject3 = null;
            int nIndex = 0;
            IEnumerator enumerator = null;
            final ObjectRefWrapper eleFilter2Add = Boxer.Box((Object)null);
            final XmlNodeList xwlstNodes = ((XmlElement)eleFilter.getValue()).SelectNodes("CompareFilter");
            if (xwlstNodes.get_Count() == 0) {
                return;
            }
            // The array is sized to the node count (n-1+1).
            this._aFilters = new CompareItem[OverflowArithmetics.add(OverflowArithmetics.sub(xwlstNodes.get_Count(), 1), 1)];
            nIndex = 0;
            try {
                enumerator = xwlstNodes.GetEnumerator();
                while (enumerator.MoveNext()) {
                    eleFilter2Add.setValue((XmlElement)enumerator.get_Current());
                    final String sTempID = ((XmlElement)eleFilter2Add.getValue()).GetAttribute("ID");
                    if (StringStaticWrapper.IsNullOrEmpty(sTempID)) {
                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Each child CompareFilter of a ConditionFilter requires an ID value."));
                    }
                    // IDs are trimmed before the uniqueness check, so " A" and "A" collide.
                    final String sID = StringStaticWrapper.Trim(sTempID);
                    if (this._aFilterIDs.ContainsKey(sID)) {
                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format("Each child CompareFilter of a ConditionFilter requires a unique ID value. ID {0} has been used multiple times.", sID)));
                    }
                    this._aFilters[nIndex] = new CompareItem(eleFilter2Add);
                    // The index is boxed as the dictionary value, and getFilterIndex unboxes it.
                    this._aFilterIDs.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sID, Boxer.Box(nIndex));
                    nIndex = OverflowArithmetics.add(nIndex, 1);
                }
            }
            finally {
                final IEnumerator enumerator2 = enumerator;
                // Disposes only when the enumerator implements IDisposable.
                IDisposable disposable = (IDisposable)((!(enumerator2 instanceof IDisposable)) ? null : enumerator2);
                if (disposable != null) {
                    final IEnumerator enumerator3 = enumerator;
                    disposable = (IDisposable)((!(enumerator3 instanceof IDisposable)) ? null : enumerator3);
                    disposable.Dispose();
                }
            }
            // Set only after every node has been added without error.
            this._bExtendedConditionFilter = true;
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    // Replaces each @Compare.ID~ token with a format placeholder for the filter's index
    protected final void FormatExpression() {
        try {
            final int index = 0;
            int startPosition = 0;
            int nTokenIDlength = 0;
            final Object unusedObject = null;
            String sTokenID = null;
            // Works on a copy, so _sCondition keeps the raw text.
            this._sReadyExpression = this._sCondition;
            while (StringStaticWrapper.Contains(this._sReadyExpression, "@Compare.")) {
                // The start is just past the 9-character "@Compare." prefix.
                startPosition = OverflowArithmetics.add(StringStaticWrapper.IndexOf(this._sReadyExpression, "@Compare."), 9);
                // Length runs up to the next "~"; a missing "~" gives a negative length.
                nTokenIDlength = OverflowArithmetics.sub(StringStaticWrapper.IndexOf$I$String$LSystem_String$$I$(this._sReadyExpression, "~", startPosition), startPosition);
                // Empty or unterminated IDs throw, e.g. "@Compare.~".
                if (nTokenIDlength < 1 || OverflowArithmetics.add(nTokenIDlength, startPosition) > StringStaticWrapper.get_Length(this._sReadyExpression)) {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat(this._sReadyExpression, " contains invalid tokens.")));
                }
                sTokenID = StringStaticWrapper.Substring(this._sReadyExpression, startPosition, nTokenIDlength);
                // The ID is matched as written, untrimmed, against the trimmed keys.
                if (!this._aFilterIDs.ContainsKey(sTokenID)) {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format("No matching CompareFilter ID found for the @Compare.{0}~ token.", sTokenID)));
                }
                // Replace swaps every occurrence of this token at once, so each ID reaches the
                // mask once and the loop ends when no token is left. For example, "@Compare.A~ Or
                // @Compare.B~" with A=0 and B=1 becomes "{0} Or {1}" with mask "{0}{1}".
                this._sReadyExpression = StringStaticWrapper.Replace(this._sReadyExpression, StringStaticWrapper.Format("@Compare.{0}~", sTokenID), StringStaticWrapper.Concat("{", ClrInt32.Static$$$toString(getFilterIndex(this._aFilterIDs, sTokenID)), "}"));
                this._sQuestionMask = StringStaticWrapper.Concat(this._sQuestionMask, "{", ClrInt32.Static$$$toString(getFilterIndex(this._aFilterIDs, sTokenID)), "}");
            }
            // @Data. is hidden so that the token pass below leaves row tokens for
            // ProcessDataElement.
            this._sReadyExpression = StringStaticWrapper.Replace(this._sReadyExpression, "@Data.", "@DoNotReplaceTheseYet.");
            this._sReadyExpression = rdJSON.sReplaceTokens(this._sReadyExpression, this._State);
            this._sReadyExpression = StringStaticWrapper.Replace(this._sReadyExpression, "@DoNotReplaceTheseYet.", "@Data.");
            // Any remaining @Data. keeps per-row replacement on and rules out caching.
            if (!StringStaticWrapper.Contains(this._sReadyExpression, "@Data.")) {
                this._bStillHaveTokens = false;
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Callers check ContainsKey first; a null value maps to index 0.
     */
    private static int getFilterIndex(final Dictionary_2 filterIDs, final String sTokenID) {
        final Object value = filterIDs.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sTokenID);
        return (value == null) ? 0 : ((IClrInt)value).getValue();
    }
    
    /**
     * Default field serialization, followed by the runtime's end-of-serialization event for this
     * class.
     */
    private void writeObject(final ObjectOutputStream stream) {
        try {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, (ConditionFilter.clazz == null) ? (ConditionFilter.clazz = Class.forName("brateBex.ConditionFilter")) : ConditionFilter.clazz);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Passes construction to the base ITypeable constructor only; the fields above keep their Java
     * defaults.
     */
    public ConditionFilter(final ITypeable typeable) {
        super(typeable);
    }
    
    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged.
        throw (T)thrown;
    }
    
    /**
     * Reflection metadata for ConditionFilter, shared through the single _INSTANCE.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE;
        public static final long versionSignature = 1355918497L;
        
        public void createTypeData() {
            this.addTypeData("brateBex.ConditionFilter", "brateBex", 0, null, null, null);
            this.addBaseType("brateBex.rdFilterBase");
        }
        
        public void createConstructorData() {
            final GenericParameterType[] genericPars = null;
            // Slot 0 of the parameter array is null; the four named parameters follow at positions
            // 1 to 4.
            this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, this.createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, genericPars), this.createParameterInfo("aExceptionDataWriter", "System.Collections.Generic.Dictionary`2[System.String,System.Xml.XmlWriter]", 2, 32768, genericPars), this.createParameterInfo("dbug", "brateBex.rdDebug", 3, 32768, genericPars), this.createParameterInfo("st", "brateBex.rdState", 4, 0, genericPars) }, null);
        }
        
        public void createFieldData() {
            // Registers each instance field by name and CLR type name.
            this.addFieldData("_sCondition", "_sCondition", "System.String", 4, null);
            this.addFieldData("_sReadyExpression", "_sReadyExpression", "System.String", 4, null);
            this.addFieldData("_sQuestionMask", "_sQuestionMask", "System.String", 4, null);
            this.addFieldData("_bDontDupQuotes", "_bDontDupQuotes", "System.Boolean", 4, null);
            this.addFieldData("_sErrorResult", "_sErrorResult", "System.String", 4, null);
            this.addFieldData("_evl", "_evl", "brateBex.rdScriptEvaluator", 4, null);
            this.addFieldData("_aFilters", "_aFilters", "brateBex.CompareItem[]", 4, null);
            this.addFieldData("_aFilterIDs", "_aFilterIDs", "System.Collections.Generic.Dictionary`2[System.String,System.Int32]", 4, null);
            this.addFieldData("_bExtendedConditionFilter", "_bExtendedConditionFilter", "System.Boolean", 4, null);
            this.addFieldData("_bStillHaveTokens", "_bStillHaveTokens", "System.Boolean", 4, null);
            this.addFieldData("_bSaveExceptions", "_bSaveExceptions", "System.Boolean", 4, null);
            this.addFieldData("_aQuestions", "_aQuestions", "System.Collections.ArrayList", 4, null);
            this.addFieldData("_aAnswers", "_aAnswers", "System.Collections.ArrayList", 4, null);
            this.addFieldData("_oCompareResults", "_oCompareResults", "System.Object[]", 4, null);
            this.addFieldData("_nLastQuestion", "_nLastQuestion", "System.Int32", 4, null);
        }
        
        public void createReflectionCache() {
            this.InitReflectionCache(3, 0);
        }
        
        protected String[] GetNonPrivateMethodsNames() {
            // Lists the five non-private methods that createMethodData can describe.
            return new String[] { "DebugDescription", "ProcessDataElement", "UpdateSchema", "SetupCompareFilters", "FormatExpression" };
        }
        
        /**
         * Matches lowercase method names and returns one entry per name; any other name returns
         * null.
         */
        protected MethodData[] createMethodData(final String name) {
            if (name.equals("debugdescription")) {
                final MethodData[] array = new MethodData[1];
                final GenericParameterType[] genericPars = null;
                array[0] = TypeInfo.CreateMethodData("DebugDescription", "DebugDescription", 582, 0, null, null, "", new ParameterInfo[] { null, this.createParameterInfo("sb", "System.Text.StringBuilder", 1, 32768, genericPars) }, genericPars, 0, 0, 0);
                return array;
            }
            if (name.equals("formatexpression")) {
                return new MethodData[] { TypeInfo.CreateMethodData("FormatExpression", "FormatExpression", 4, 0, null, null, "", new ParameterInfo[] { null }, null, 0, 0, 4) };
            }
            if (name.equals("processdataelement")) {
                final MethodData[] array2 = new MethodData[1];
                final GenericParameterType[] genericPars2 = null;
                array2[0] = TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[] { null, this.createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, genericPars2) }, genericPars2, 0, 0, 1);
                return array2;
            }
            if (name.equals("setupcomparefilters")) {
                final MethodData[] array3 = new MethodData[1];
                final GenericParameterType[] genericPars3 = null;
                array3[0] = TypeInfo.CreateMethodData("SetupCompareFilters", "SetupCompareFilters", 4, 0, null, null, "", new ParameterInfo[] { null, this.createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, genericPars3) }, genericPars3, 0, 0, 3);
                return array3;
            }
            if (name.equals("updateschema")) {
                final MethodData[] array4 = new MethodData[1];
                final GenericParameterType[] genericPars4 = null;
                array4[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[] { null, this.createParameterInfo("sElementName", "System.String", 1, 0, genericPars4), this.createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, genericPars4) }, genericPars4, 0, 0, 2);
                return array4;
            }
            return null;
        }
        
        static {
            // Created once, when the class initializes.
            _INSTANCE = new __Attrib();
        }
    }
}
