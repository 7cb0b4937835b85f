/*
 * Rewrites attribute values in XML data rows using an ordered list of replace instructions built
 * from a filter element. The constructor reads that element and takes one of two setup paths,
 * depending on the element's name. The SwitchColumn path reads SwitchIf and SwitchElse children.
 * The other path reads the filter's own TargetValue and its ElseReplace children. Both paths fill
 * _aReplaceInstructions under keys 0, 1, 2 and so on, then build a readable summary. For each row
 * and each configured column, ProcessDataElement writes either the empty-cell default or the
 * NewValue of the first matching instruction to the output column, and otherwise the cell's own
 * value.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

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

import system.ClrBoolean;
import system.ClrDouble;
import system.Collections.Generic.Dictionary_2;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IClrDouble;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * Reads and writes fields it does not declare (_eleFilter, _State, _aColumnNames, _aNewColumns,
 * _bNewField, _sID, _sFilterName, _eComparison, _sComparisonSymbol, _Debug), so it depends on
 * rdFilterBase to supply them.
 */
public class rdReplaceValue extends rdFilterBase implements ITypeableImplementable, Cloneable
{

    /**
     * Summary text built by GenerateTextInstructions at the end of either setup path and appended
     * by both DebugDescription overloads; it stays null if setup never finishes.
     */
    protected String _sReplaceMessage;
    /**
     * Set from the filter's DataType. It selects the numeric (TryParse) path in
     * ProcessDataElement, is copied to every SwitchIf/SwitchElse instruction, and is the value
     * passed along when an ElseReplace child is checked for its own DataType.
     */
    protected boolean _bIsNumericData;
    /**
     * Stays 0 unless the replace-value filter has CaseSensitive exactly "False", which sets it to
     * 1. At 1, setup lowers every target and ProcessDataElement lowers both the cell and the
     * resolved target. The SwitchColumn path never sets it, so its case handling comes from each
     * instruction's IsCaseSensitive.
     */
    protected int _StringComparison;
    /**
     * Maps an integer key to a pcReplace. Both the matching loop and the summary builder look
     * entries up by index from 0 to Count-1, so the setups must add keys with no gaps and in the
     * order the instructions should be tried.
     */
    protected Dictionary_2 _aReplaceInstructions;
    /**
     * Written to empty cells when _bDefaultOn is set. It comes from DefaultColumnValue or
     * DefaultValue, or else from the NewValue of the first numeric instruction whose target is
     * blank.
     */
    protected String _sDefaultValue;
    /**
     * When true, an empty or missing cell gets _sDefaultValue directly and no instruction is tried
     * for it.
     */
    protected boolean _bDefaultOn;
    /**
     * Raw column text handed to SetupColumnNames. It is also printed in debug output and, when
     * there is one column, in the instruction summary.
     */
    protected String _sColumnNames;
    protected String _sNewColumns;
    /**
     * Taken from the nearest DataLayer ancestor's HandleQuotesInTokens attribute and passed to
     * every _State.sReplaceTokens call made while processing rows.
     */
    protected boolean _bEscapeSqlQuotes;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Holds one instruction: how to compare, the target to compare with, and the replacement.
     * ComparisonType codes used throughout are 0 always-match, 1 equal, 2 not equal, 3 less, 4
     * greater, 5 less-or-equal and 6 greater-or-equal.
     */
    public static class pcReplace extends system.Object implements ITypeableImplementable, Cloneable
    {

        protected String _sComparisonSymbol;
        public boolean IsCaseSensitive;
        public boolean IsNumericCompare;
        public int ComparisonType;
        public String StringTarget;
        public double NumericTarget;
        public String NewValue;
        public boolean HasDefaultValue;
        public String DefaultValue;
        public static final long serialVersionUID = 13303790L;
        public static final long versionSignature = 1355918497L;

        /**
         * The first block zeroes every field; the second assigns the real defaults. Those defaults
         * are a case-sensitive text equality test ("=", type 1) against an empty target with an
         * empty replacement and no default value.
         */
        public pcReplace()
        {
            super();
            _sComparisonSymbol = null;
            IsCaseSensitive = false;
            IsNumericCompare = false;
            ComparisonType = 0;
            StringTarget = null;
            NumericTarget = 0D;
            NewValue = null;
            HasDefaultValue = false;
            DefaultValue = null;
            _sComparisonSymbol = "=";
            IsCaseSensitive = true;
            IsNumericCompare = false;
            ComparisonType = 1;
            StringTarget = "";
            // The lowest finite double. The setups store this same value again when a numeric
            // instruction has a blank target.
            NumericTarget = -Double.MAX_VALUE;
            NewValue = "";
            HasDefaultValue = false;
            DefaultValue = "";
        }

        public final String get_ComparisonSymbol()
        {
            Object obj = null;
            return _sComparisonSymbol;
        }

        /**
         * Stores the symbol and derives ComparisonType from it with exact-case matching. Any text
         * it does not recognise, "=" or "ElseThis" included, resets both fields to type 1 and "=".
         * So "!=" gives type 2 but keeps the text "!=", while "ElseThis" ends as "=". Callers that
         * want type 0 must assign it after this call.
         */
        public final void set_ComparisonSymbol(String s)
        {
            Object obj = null;
            _sComparisonSymbol = s;
            String s1 = s;
            // Operators.CompareString with false does a binary compare, so "LT" or " <" do not
            // match "<" and fall through to the equality default.
            if(Operators.CompareString(s1, "<", false) == 0)
                ComparisonType = 3;
            else
            if(Operators.CompareString(s1, "<=", false) == 0)
                ComparisonType = 5;
            else
            if(Operators.CompareString(s1, ">", false) == 0)
                ComparisonType = 4;
            else
            if(Operators.CompareString(s1, ">=", false) == 0)
                ComparisonType = 6;
            else
            if(Operators.CompareString(s1, "<>", false) == 0 || Operators.CompareString(s1, "!=", false) == 0)
            {
                ComparisonType = 2;
            } else
            {
                ComparisonType = 1;
                _sComparisonSymbol = "=";
            }
        }

        /**
         * Reports IsCaseSensitive as text through ClrBoolean's string conversion.
         */
        public final String get_SetCaseSensitive()
        {
            Object obj = null;
            return ClrBoolean.Static$$$toString(IsCaseSensitive);
        }

        /**
         * Resets the flag to true first. Only the exact text "False" turns case sensitivity off;
         * "false", "no", null or an empty string all leave it on.
         */
        public final void set_SetCaseSensitive(String s)
        {
            IsCaseSensitive = true;
            if(!StringStaticWrapper.IsNullOrEmpty(s))
                if(Operators.CompareString(s, "False", false) == 0)
                    IsCaseSensitive = false;
        }

        /**
         * Writes the default Java serialized form, then signals end of serialization with this
         * class. Any Throwable is rethrown unwrapped through rethrowUnchecked.
         */
        private void writeObject(ObjectOutputStream os)
        {
            try {
                os.defaultWriteObject();
                // The Class object is looked up by name once and cached in _LClass for later
                // calls.
                FormatterServices.EndSerializationEvent(this, os, _LClass == null ? (_LClass = Class.forName("brateBex.rdReplaceValue$pcReplace")) : _LClass);
            }
            catch (Throwable _t) {
                throw rethrowUnchecked(_t);
            }
        }

        /**
         * Hands the typeable to the base constructor and skips the no-argument defaults. Every
         * field keeps its Java default: null strings, false flags, type 0 and target 0.
         */
        public pcReplace(ITypeable typeable)
        {
            super(typeable);
        }

        public Type _GetType() throws ClassNotFoundException{
            // Returns the shared type metadata only when the runtime class is exactly pcReplace;
            // for a subclass it returns null.
            return (_LClass == null ? (_LClass = Class.forName("brateBex.rdReplaceValue$pcReplace")) : _LClass) != getClass() ? null : __Attrib._INSTANCE;
        }
        private static Class _LClass;

        /**
         * Registers pcReplace's name, enclosing type, base type, its two string properties with
         * their accessor pairs, and its fields with their CLR type names.
         */
        public static class __Attrib extends TypeInfo implements Cloneable{
            public static final __Attrib _INSTANCE = new __Attrib();
            public static final long versionSignature = 1355918497L;

            public void createTypeData(){
                addTypeData("brateBex.rdReplaceValue+pcReplace", "brateBex", 4, null, "brateBex.rdReplaceValue", null);
                addBaseType("System.Object");
            }

            public void createConstructorData(){
                Object obj=null;
                addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null);
            }

            public void createPropertyData(){
                addPropertyData("ComparisonSymbol", "System.String", 0, "get_ComparisonSymbol", "set_ComparisonSymbol", null, null);
                addPropertyData("SetCaseSensitive", "System.String", 0, "get_SetCaseSensitive", "set_SetCaseSensitive", null, null);
            }

            public void createFieldData(){
                addFieldData("_sComparisonSymbol", "_sComparisonSymbol", "System.String", 4, null);
                addFieldData("IsCaseSensitive", "IsCaseSensitive", "System.Boolean", 6, null);
                addFieldData("IsNumericCompare", "IsNumericCompare", "System.Boolean", 6, null);
                addFieldData("ComparisonType", "ComparisonType", "brateBex.rdFilterBase+eComparisonType", 6, null);
                addFieldData("StringTarget", "StringTarget", "System.String", 6, null);
                addFieldData("NumericTarget", "NumericTarget", "System.Double", 6, null);
                addFieldData("NewValue", "NewValue", "System.String", 6, null);
                addFieldData("HasDefaultValue", "HasDefaultValue", "System.Boolean", 6, null);
                addFieldData("DefaultValue", "DefaultValue", "System.String", 6, null);
            }

            protected String[] GetNonPrivateMethodsNames(){
                return (new String[] { 
                    "get_ComparisonSymbol", "set_ComparisonSymbol", "get_SetCaseSensitive", "set_SetCaseSensitive"
                });
            }

            /**
             * Looks up a method by its lowercased name and returns a one-entry array. Each
             * accessor's entry carries its own trailing number from 0 to 3, and any other name
             * returns null.
             */
            protected MethodData[] createMethodData(String s)
            {
                if(s.equals("get_comparisonsymbol")) {
                    MethodData amethoddata[] = new MethodData[1];
                    GenericParameterType agenericparametertype[] = null;
                    amethoddata[0] = TypeInfo.CreateMethodData("get_ComparisonSymbol", "get_ComparisonSymbol", 2054, 0, null, null, "", new ParameterInfo[] {
                        createParameterInfo(null, "System.String", 0, 0, agenericparametertype)
                    }, agenericparametertype, 0, 0, 0);
                    return amethoddata;
                }
                
                if(s.equals("get_setcasesensitive")) {
                    MethodData amethoddata1[] = new MethodData[1];
                    GenericParameterType agenericparametertype1[] = null;
                    amethoddata1[0] = TypeInfo.CreateMethodData("get_SetCaseSensitive", "get_SetCaseSensitive", 2054, 0, null, null, "", new ParameterInfo[] {
                        createParameterInfo(null, "System.String", 0, 0, agenericparametertype1)
                    }, agenericparametertype1, 0, 0, 2);
                    return amethoddata1;
                }
                
                if(s.equals("set_comparisonsymbol")) {
                    MethodData amethoddata2[] = new MethodData[1];
                    GenericParameterType agenericparametertype2[] = null;
                    amethoddata2[0] = TypeInfo.CreateMethodData("set_ComparisonSymbol", "set_ComparisonSymbol", 2054, 0, null, null, "", new ParameterInfo[] {
                        null, createParameterInfo("value", "System.String", 1, 0, agenericparametertype2)
                    }, agenericparametertype2, 0, 0, 1);
                    return amethoddata2;
                }
                
                if(s.equals("set_setcasesensitive")) {
                    MethodData amethoddata3[] = new MethodData[1];
                    GenericParameterType agenericparametertype3[] = null;
                    amethoddata3[0] = TypeInfo.CreateMethodData("set_SetCaseSensitive", "set_SetCaseSensitive", 2054, 0, null, null, "", new ParameterInfo[] {
                        null, createParameterInfo("value", "System.String", 1, 0, agenericparametertype3)
                    }, agenericparametertype3, 0, 0, 3);
                    return amethoddata3;
                }
                else {
                    return null;
                }
            }
        }


    }

    /**
     * Reads and writes the owner's _eleFilter field through the ObjectRefWrapper interface. This
     * is how SetupReplaceValue passes the filter element to SetupReplaceInstructions, which takes
     * a wrapper.
     */
    public static class EleFilterRef extends ObjectRefWrapper implements Cloneable
    {

        private rdReplaceValue owner;

        public static EleFilterRef Box(rdReplaceValue replacevalue)
        {
            return new EleFilterRef(replacevalue);
        }

        public Object getValue()
        {
            return owner._eleFilter;
        }

        public void setValue(Object obj)
        {
            owner._eleFilter = (XmlElement)obj;
        }

        public EleFilterRef(rdReplaceValue replacevalue)
        {
            owner = replacevalue;
        }
    }

    /**
     * Acts as a ClrDouble whose value lives in a pcReplace's NumericTarget. When
     * ClrDouble.TryParse is given one, the parsed target lands directly in the instruction.
     */
    public static class NumericTargetRef extends ClrDouble implements Cloneable
    {

        private pcReplace target;

        public static NumericTargetRef Box(pcReplace replace)
        {
            return new NumericTargetRef(replace);
        }

        public double getValue()
        {
            return target.NumericTarget;
        }

        public void setValue(double d)
        {
            target.NumericTarget = d;
        }

        public NumericTargetRef(pcReplace replace)
        {
            target = replace;
        }
    }

    /**
     * Exposes the owner's _sComparisonSymbol as a by-reference value, so CompareType can update
     * the filter-level symbol while it returns the comparison code.
     */
    public static class ComparisonSymbolRef extends ObjectRefWrapper implements Cloneable
    {

        private rdReplaceValue owner;

        public static ComparisonSymbolRef Box(rdReplaceValue replacevalue)
        {
            return new ComparisonSymbolRef(replacevalue);
        }

        public Object getValue()
        {
            return owner._sComparisonSymbol;
        }

        public void setValue(Object obj)
        {
            owner._sComparisonSymbol = (String)obj;
        }

        public ComparisonSymbolRef(rdReplaceValue replacevalue)
        {
            owner = replacevalue;
        }
    }


    /**
     * Same exact-class check as pcReplace: a subclass gets null instead of this class's metadata.
     */
    public Type _GetType() throws ClassNotFoundException{
        return (_LClass == null ? (_LClass = Class.forName("brateBex.rdReplaceValue")) : _LClass) != getClass() ? null : __Attrib._INSTANCE;
    }
    private static Class _LClass;

    /**
     * Registers type metadata for the filter: the nested pcReplace, rdFilterBase as base type, a
     * constructor taking eleFilter, dbug and st, the fields, and the methods named in
     * GetNonPrivateMethodsNames.
     */
    public static class __Attrib extends TypeInfo implements Cloneable{
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData(){
            addTypeData("brateBex.rdReplaceValue", "brateBex", 0, null, null, new String[] { "brateBex.rdReplaceValue+pcReplace" });
            addBaseType("brateBex.rdFilterBase");
        }

        public void createConstructorData(){
            GenericParameterType agenericparametertype[] = null;
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
               null, createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, agenericparametertype), createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, agenericparametertype), createParameterInfo("st", "brateBex.rdState", 3, 0, agenericparametertype)
            }, null);
        }

        public void createFieldData(){
            addFieldData("_sReplaceMessage", "_sReplaceMessage", "System.String", 4, null);
            addFieldData("_bIsNumericData", "_bIsNumericData", "System.Boolean", 4, null);
            addFieldData("_StringComparison", "_StringComparison", "System.StringComparison", 4, null);
            addFieldData("_aReplaceInstructions", "_aReplaceInstructions", "System.Collections.Generic.Dictionary`2[System.Int32,brateBex.rdReplaceValue+pcReplace]", 4, null);
            addFieldData("_sDefaultValue", "_sDefaultValue", "System.String", 4, null);
            addFieldData("_bDefaultOn", "_bDefaultOn", "System.Boolean", 4, null);
            addFieldData("_sColumnNames", "_sColumnNames", "System.String", 4, null);
            addFieldData("_sNewColumns", "_sNewColumns", "System.String", 4, null);
            addFieldData("_bEscapeSqlQuotes", "_bEscapeSqlQuotes", "System.Boolean", 4, null);
        }

        public void createReflectionCache(){
            InitReflectionCache(1, 0);
        }

        protected String[] GetNonPrivateMethodsNames(){
            return (new String[] {
                "ProcessDataElement", "SetupSwitchColumn", "SetupReplaceValue", "SetupSwitchInstructions", "SetupReplaceInstructions", "UpdateSchema", "DebugDescription", "GenerateTextInstructions"
            });
        }

        /**
         * Resolves a lowercased method name to its metadata. "debugdescription" yields two
         * entries, one per overload, and an unknown name yields null.
         */
        protected MethodData[] createMethodData(String s){
            if (s.equals("debugdescription")) {
                MethodData amethoddata[] = new MethodData[2];
                GenericParameterType agenericparametertype[] = null;
                amethoddata[0] = TypeInfo.CreateMethodData("DebugDescription", "DebugDescription", 582, 0, null, null, "", new ParameterInfo[] {
                    null, createParameterInfo("sb", "System.Text.StringBuilder", 1, 32768, agenericparametertype)
                }, agenericparametertype, 0, 0, 6);
                amethoddata[1] = TypeInfo.CreateMethodData("DebugDescription", "DebugDescription", 582, 0, null, null, "", new ParameterInfo[] {
                    null
                }, null, 0, 0, 7);
                return amethoddata;
            }
            if (s.equals("generatetextinstructions"))
                return (new MethodData[] {
                    TypeInfo.CreateMethodData("GenerateTextInstructions", "GenerateTextInstructions", 4, 0, null, null, "", new ParameterInfo[] {
                        null
                    }, null, 0, 0, 8)
                });
            if (s.equals("processdataelement")) {
                MethodData amethoddata1[] = new MethodData[1];
                GenericParameterType agenericparametertype1[] = null;
                amethoddata1[0] = TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[] {
                    null, createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, agenericparametertype1)
                }, agenericparametertype1, 0, 0, 0);
                return amethoddata1;
            }
            if (s.equals("setupreplaceinstructions")) {
                MethodData amethoddata2[] = new MethodData[1];
                GenericParameterType agenericparametertype2[] = null;
                amethoddata2[0] = TypeInfo.CreateMethodData("SetupReplaceInstructions", "SetupReplaceInstructions", 4, 0, null, null, "", new ParameterInfo[] {
                    null, createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, agenericparametertype2)
                }, agenericparametertype2, 0, 0, 4);
                return amethoddata2;
            }
            if (s.equals("setupreplacevalue"))
                return (new MethodData[] {
                    TypeInfo.CreateMethodData("SetupReplaceValue", "SetupReplaceValue", 4, 0, null, null, "", new ParameterInfo[] {
                        null
                    }, null, 0, 0, 2)
                });
            if (s.equals("setupswitchcolumn"))
                return (new MethodData[] {
                    TypeInfo.CreateMethodData("SetupSwitchColumn", "SetupSwitchColumn", 4, 0, null, null, "", new ParameterInfo[] {
                        null
                    }, null, 0, 0, 1)
                });
            if (s.equals("setupswitchinstructions"))
                return (new MethodData[] {
                    TypeInfo.CreateMethodData("SetupSwitchInstructions", "SetupSwitchInstructions", 4, 0, null, null, "", new ParameterInfo[] {
                        null
                    }, null, 0, 0, 3)
                });
            if (s.equals("updateschema")) {
                MethodData amethoddata3[] = new MethodData[1];
                GenericParameterType agenericparametertype3[] = null;
                amethoddata3[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[] {
                    null, createParameterInfo("sElementName", "System.String", 1, 0, agenericparametertype3), createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, agenericparametertype3)
                }, agenericparametertype3, 0, 0, 5);
                return amethoddata3;
            }
            else{
                return null;
            }
        }
    }


    /**
     * eleFilter and dbug arrive wrapped, and the debug object is unwrapped for the base
     * constructor. After resetting fields, it creates the instruction dictionary, reads the
     * quote-escaping setting, and calls lgxLicense10.LicenseCheck unless the ID is exactly
     * "rdBarColor". It then runs one of the two setups.
     */
    public rdReplaceValue(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st)
    {
            super(eleFilter, false, (rdDebug)dbug.getValue(), st);
        
        Object obj = null;
        _sReplaceMessage = null;
        _bIsNumericData = false;
        _StringComparison = 0;
        _aReplaceInstructions = null;
        _sDefaultValue = null;
        _bDefaultOn = false;
        _sColumnNames = null;
        _sNewColumns = null;
        _bEscapeSqlQuotes = false;
        _bIsNumericData = false;
        _StringComparison = 0;
        // The dictionary must exist before either setup runs, because both setups add instructions
        // to it.
        _aReplaceInstructions = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.Int32,brateBex.rdReplaceValue+pcReplace]", __Attrib._INSTANCE, 0));
        _bDefaultOn = false;
        // The XPath selects the closest DataLayer ancestor. With no such ancestor, quote escaping
        // stays off.
        XmlElement xmlelement = (XmlElement)((XmlElement)eleFilter.getValue()).SelectSingleNode("ancestor::DataLayer[1]");
        if(xmlelement == null)
            _bEscapeSqlQuotes = false;
        else
            _bEscapeSqlQuotes = StringStaticWrapper.Equals(xmlelement.GetAttribute("HandleQuotesInTokens"), "True");
        if(Operators.CompareString(((XmlElement)eleFilter.getValue()).GetAttribute("ID"), "rdBarColor", false) != 0)
             lgxLicense10.LicenseCheck(((XmlElement)eleFilter.getValue()), "Ent", 120102, true);
        // Any element name other than exactly "SwitchColumn" goes through the replace-value setup.
        if(Operators.CompareString(((XmlElement)eleFilter.getValue()).get_Name(), "SwitchColumn", false) == 0)
            SetupSwitchColumn();
        else
            SetupReplaceValue();
    }

    /**
     * Changes the row element in place. A null row, or a row with no attributes, is left as it is.
     * For each configured column it reads the source attribute, chooses the output attribute, and
     * writes either the default, the first matching NewValue, or the original value.
     */
    public void ProcessDataElement(ObjectRefWrapper eleData)
    {
        try {
		int i = 0;
		double d = 0.0D;
		int j = 0;
		double d1 = 0.0D;
		Object string = null;
		Object string1 = null;
		Object string2 = null;
		Object string3 = null;
		int k = 0;
		int l = 0;
		int i1 = 0;
		int j1 = 0;
		int k1 = 0;
		int l1 = 0;
		int i2 = 0;
		int j2 = 0;
		int k2 = 0;
		int l2 = 0;
		int i3 = 0;
		// Boxed holders that ClrDouble.TryParse writes into. aclrdouble receives the cell's number
		// and aclrdouble1 the target's, and both are reused for every column and instruction.
		ClrDouble aclrdouble = Boxer.Box(d1);
		ClrDouble aclrdouble1 = Boxer.Box(d);
		if((XmlElement)eleData.getValue() != null)
		{
		    if(!((XmlElement)eleData.getValue()).get_HasAttributes())
		        return;
		    
		    // The upper bound is inclusive. An empty column array gives -1, so the loop body never
		    // runs.
		    int i4 = OverflowArithmetics.sub(_aColumnNames.length, 1);
		    for(int j4 = 0; j4 <= i4;)
		    {
		        // XmlElement.GetAttribute returns an empty string for a missing attribute, so an
		        // absent column is treated like an empty cell.
		        String s = ((XmlElement)eleData.getValue()).GetAttribute(_aColumnNames[j4]);
		        // output column for this field
		        String s1;
		        // When _bNewField is set, the result goes to the parallel entry of _aNewColumns
		        // and the source attribute is kept. This requires _aNewColumns to be at least as
		        // long as _aColumnNames.
		        if(_bNewField)
		            s1 = _aNewColumns[j4];
		        else
		            s1 = _aColumnNames[j4];
		        // This shortcut skips all instructions. With DefaultColumnValue "N/A", a cell of
		        // "" becomes "N/A" even if an instruction would have matched "".
		        if(_bDefaultOn && StringStaticWrapper.IsNullOrEmpty(s))
		        {
		            ((XmlElement)eleData.getValue()).SetAttribute(s1, _sDefaultValue);
		        } else {
			
				    // k4 will hold the key of the matching instruction and flag1 whether one
				    // matched. Both are declared per column, so a match in one column does not
				    // carry over to the next.
				    int k4 = -1;
				    boolean flag1 = false;
				    if(!_bIsNumericData)
				    {
						// Case-insensitive mode of the replace-value filter: the cell and the
						// resolved target are both lowered before every comparison.
						if(_StringComparison == 1)
				        {
				            int i3_1 = 0;
				            int k3 = OverflowArithmetics.sub(_aReplaceInstructions.get_Count(), 1);
				            for(int j3 = 0; j3 <= k3;)
				            {
				                pcReplace replace = (pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(i3_1));
				                // The target is resolved against the current row and then lowered.
				                // Targets were already lowered at setup, but text produced by
				                // resolution may still contain capitals.
				                String s2 = StringStaticWrapper.ToLower(_State.sReplaceTokens(replace.StringTarget, _bEscapeSqlQuotes, (XmlElement)eleData.getValue(), "", false, null, false, false, null));
				                switch(replace.ComparisonType)
				                {
				                // Type 0 matches every cell, which makes it a catch-all wherever
				                // it sits in the order.
				                case 0: // '\0'
				                    flag1 = true;
				                    break;
				
				                case 1: // '\001'
				                    // The binary compare gives an ordinal sign. For example
				                    // "apple" against "banana" is negative, so types 3 and 5
				                    // match.
				                    if(Operators.CompareString(StringStaticWrapper.ToLower(s), s2, false) == 0)
				                        flag1 = true;
				                    break;
		
				                case 2: // '\002'
				                    if(Operators.CompareString(StringStaticWrapper.ToLower(s), s2, false) != 0)
				                        flag1 = true;
				                    break;
		
				                case 3: // '\003'
				                    if(Operators.CompareString(StringStaticWrapper.ToLower(s), s2, false) < 0)
				                        flag1 = true;
				                    break;
		
				                case 4: // '\004'
				                    if(Operators.CompareString(StringStaticWrapper.ToLower(s), s2, false) > 0)
				                        flag1 = true;
				                    break;
		
				                case 5: // '\005'
				                    if(Operators.CompareString(StringStaticWrapper.ToLower(s), s2, false) <= 0)
				                        flag1 = true;
				                    break;
		
				                case 6: // '\006'
				                    if(Operators.CompareString(StringStaticWrapper.ToLower(s), s2, false) >= 0)
				                        flag1 = true;
								break;
				                // Any code outside 0 to 6 is treated as an equality test.
				                default:
				                    if(Operators.CompareString(StringStaticWrapper.ToLower(s), s2, false) == 0)
				                        flag1 = true;
				                    break;
				                }
				                // The first match wins: its key is kept in k4 and later
				                // instructions are not tried.
				                if(flag1)
				                {
				                    k4 = i3_1;
				                    break;
				                }
									// j3 drives the loop and i3_1 is the dictionary key; both
									// advance together by one.
									j3 = OverflowArithmetics.add(j3, 1);
									i3_1 = j3;
				            }

				
				        } else
				        {
				            int l3 = 0;
				            int l3_1 = OverflowArithmetics.sub(_aReplaceInstructions.get_Count(), 1);
				            for(int i4_1 = 0; i4_1 <= l3_1;)
				            {
				                // Case-sensitive path: the cell and the resolved target are
				                // compared exactly as they are, unless the instruction is itself
				                // case-insensitive (a SwitchIf whose target was lowered at setup).
				                pcReplace replace1 = (pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(l3));
				                String s4 = _State.sReplaceTokens(replace1.StringTarget, _bEscapeSqlQuotes, (XmlElement)eleData.getValue(), "", false, null, false, false, null);
				                // For example, with IsCaseSensitive false, a cell of "ABC" becomes
				                // "abc" and matches a SwitchIf target stored as "abc".
				                String sCell = replace1.IsCaseSensitive ? s : StringStaticWrapper.ToLower(s);
				                switch(replace1.ComparisonType)
				                {
				                case 0: // '\0'
				                    flag1 = true;
									break;
		
				                case 1: // '\001'
				                    if(Operators.CompareString(sCell, s4, false) == 0)
				                        flag1 = true;
									break;
		
				                case 2: // '\002'
				                    if(Operators.CompareString(sCell, s4, false) != 0)
				                        flag1 = true;
									break;
		
				                case 3: // '\003'
				                    if(Operators.CompareString(sCell, s4, false) < 0)
				                        flag1 = true;
									break;
		
				                case 4: // '\004'
				                    if(Operators.CompareString(sCell, s4, false) > 0)
				                        flag1 = true;
									break;
		
				                case 5: // '\005'
				                    if(Operators.CompareString(sCell, s4, false) <= 0)
				                        flag1 = true;
									break;
		
				                case 6: // '\006'
				                    if(Operators.CompareString(sCell, s4, false) >= 0)
				                        flag1 = true;
									break;
				                default:
				                    if(Operators.CompareString(sCell, s4, false) == 0)
				                        flag1 = true;
									break;
				                }
				                if(flag1)
				                {
				                    // Keeps the key of the first match for the replacement lookup
				                    // below.
				                    k4 = l3;
				                    break;
				                }
									l3 = OverflowArithmetics.add(l3, 1);
									i4_1 = l3;
				            }
				        }
				    } else
				    {
				        // The numeric path runs only when the cell parses as a double. A cell such
				        // as "n/a" tries no instruction, not even a type-0 one, and is written
				        // back unchanged.
				        if(ClrDouble.TryParse(s, aclrdouble))
				        {
				            int i5 = 0;
				            int j5 = OverflowArithmetics.sub(_aReplaceInstructions.get_Count(), 1);
				            for(int l4 = 0; l4 <= j5;)
				            {
				                pcReplace replace2 = (pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(i5));
				                // Type 0 matches without parsing the target.
				                if(replace2.ComparisonType == 0)
				                {
				                    flag1 = true;
				                }
				                // An instruction with its own text DataType compares the texts.
				                else if(!replace2.IsNumericCompare)
				                {
				                    // The texts are compared with the binary string order, not as
				                    // numbers. For example "10" against "9" is negative because
				                    // '1' sorts before '9', so type 3 (<) matches even though 10
				                    // is greater than 9.
				                    flag1 = TextMatches(replace2.ComparisonType, Operators.CompareString(s, _State.sReplaceTokens(replace2.StringTarget, _bEscapeSqlQuotes, (XmlElement)eleData.getValue(), "", false, null, false, false, null), false));
				                }
								else{
				                    // The target is resolved and parsed again for every row, so a
				                    // token that resolves to non-numeric text throws. A target
				                    // that was blank at setup was turned into type 0 and never
				                    // reaches this point.
				                    String s6 = _State.sReplaceTokens(replace2.StringTarget, _bEscapeSqlQuotes, (XmlElement)eleData.getValue(), "", false, null, false, false, null);
				                    if(!ClrDouble.TryParse(s6, aclrdouble1))
				                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Could not convert the MatchValue ", s6, " into a valid number.")));
				                    // The switch is on ComparisonType minus one. Type 1 (=) lands
				                    // on case 0, and type 5 (<=) on case 4.
				                    switch(replace2.ComparisonType - 1)
				                    {
				                    case 0: // '\0'
				                        // Plain double equality: "1.0" and "1" both parse to 1 and
				                        // therefore match.
				                        if(((IClrDouble) aclrdouble).getValue() == ((IClrDouble) aclrdouble1).getValue())
				                            flag1 = true;
										break;	
		
				                    case 1: // '\001'
				                        if(((IClrDouble) aclrdouble).getValue() != ((IClrDouble) aclrdouble1).getValue())
				                            flag1 = true;
										break;
		
				                    case 2: // '\002'
				                        if(((IClrDouble) aclrdouble).getValue() < ((IClrDouble) aclrdouble1).getValue())
				                            flag1 = true;
										break;	
		
				                    case 3: // '\003'
				                        if(((IClrDouble) aclrdouble).getValue() > ((IClrDouble) aclrdouble1).getValue())
				                            flag1 = true;
										break;
		
				                    case 4: // '\004'
				                        if(((IClrDouble) aclrdouble).getValue() <= ((IClrDouble) aclrdouble1).getValue())
				                            flag1 = true;
										break;
		
				                    case 5: // '\005'
				                        if(((IClrDouble) aclrdouble).getValue() >= ((IClrDouble) aclrdouble1).getValue())
				                            flag1 = true;
										break;
		
				                    default:
				                        if(((IClrDouble) aclrdouble).getValue() == ((IClrDouble) aclrdouble1).getValue())
				                            flag1 = true;
										break;
				                    }
				                }
				                if(flag1)
				                {
				                    k4 = i5;
				                    break;
				                }
				                l4 = OverflowArithmetics.add(l4, 1);
				                i5 = l4;
				            }

				        }
				    }
				    // The matched NewValue is resolved against the current row. With no match, s
				    // keeps the cell's value, so the write below copies the original into a new
				    // output column unchanged.
				    if(flag1)
				        s = _State.sReplaceTokens(((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(k4))).NewValue, _bEscapeSqlQuotes, (XmlElement)eleData.getValue(), "", false, null, false, false, null);
				    ((XmlElement)eleData.getValue()).SetAttribute(s1, s);
				}
		        // Advances to the next configured column with checked addition.
		        j4 = OverflowArithmetics.add(j4, 1);
		    }

		    
		}	
		} catch(Throwable _t) {
				// Exceptions leave this method as they were thrown, checked ones included, with no
				// wrapping.
				throw rethrowUnchecked(_t);
		}
    }

    /**
     * Configures a single-column switch. The element's ID names the output column, DataColumn
     * names the source, and DataType decides between numeric and text matching. Then the
     * SwitchIf/SwitchElse children are read.
     */
    protected final void SetupSwitchColumn()
    {
		try {
			// The raw ID attribute must be non-blank, but the output column name is taken from
			// _sID.
			if(StringStaticWrapper.IsNullOrEmpty(_eleFilter.GetAttribute("ID")))
		        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The ", _eleFilter.get_Name(), " ID attribute cannot be blank.")));
		    _sNewColumns = _sID;
		    _sColumnNames = _State.sGetAttribute(_eleFilter, "DataColumn", "");
		    if(StringStaticWrapper.IsNullOrEmpty(_sColumnNames))
		        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The DataColumn attribute of the ", _eleFilter.get_Name(), " element cannot be blank.")));
		    // Both names go to SetupColumnNames. ProcessDataElement later reads the resulting
		    // _aColumnNames, _aNewColumns and _bNewField.
		    SetupColumnNames(_sColumnNames, _sNewColumns);
		    // false is passed as the second argument, whereas ElseReplace children pass the
		    // filter's own numeric flag.
		    _bIsNumericData = IsNumericValue(_State.sGetAttribute(_eleFilter, "DataType", ""), false);
		    SetupSwitchInstructions();
		} catch(Throwable _t) {
				throw rethrowUnchecked(_t);
		}
    }

    /**
     * Configures the replace-value form. ColumnNames is required and NewColumnNames is optional.
     * The empty-cell default comes from DefaultColumnValue or, failing that, DefaultValue.
     * Building the instructions is left to SetupReplaceInstructions.
     */
    protected final void SetupReplaceValue()
    {
		try {
			int i = 0;
		    Object string = null;
		    Object string1 = null;
		    Object string2 = null;
		    Object string3 = null;
		    Object string4 = null;
		    _sColumnNames = _State.sGetAttribute(_eleFilter, "ColumnNames", "");
		    _sNewColumns = _State.sGetAttribute(_eleFilter, "NewColumnNames", "");
		    if(StringStaticWrapper.IsNullOrEmpty(_sColumnNames))
		        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The ColumnNames attribute of the ", _eleFilter.get_Name(), " element cannot be blank.")));
		    SetupColumnNames(_sColumnNames, _sNewColumns);
		    _sDefaultValue = _State.sGetAttribute(_eleFilter, "DefaultColumnValue", "");
		    // The fallback is used only when DefaultColumnValue is blank, so DefaultColumnValue
		    // takes priority when both are present.
		    if(StringStaticWrapper.IsNullOrEmpty(_sDefaultValue))
		        _sDefaultValue = _State.sGetAttribute(_eleFilter, "DefaultValue", "");
		    String s2 = _State.sGetAttribute(_eleFilter, "CaseSensitive", "");
		    String s3 = StringStaticWrapper.ToLower(_State.sGetAttribute(_eleFilter, "CompareType", ""));
		    if(Operators.CompareString(s3, "lessthan", false) == 0)
		    {
		        String s_1 = "<";
		    } else
		    if(Operators.CompareString(s3, "lessthanorequal", false) == 0)
		    {
		        String s_2 = "<=";
		    } else
		    if(Operators.CompareString(s3, "greaterthan", false) == 0)
		    {
		        String s_3 = ">";
		    } else
		    if(Operators.CompareString(s3, "greaterthanorequal", false) == 0)
		    {
		        String s_4 = ">=";
		    } else
		    if(Operators.CompareString(s3, "notequal", false) == 0)
		    {
		        String s_5 = "<>";
		    } else
		    if(Operators.CompareString(s3, "equal", false) == 0)
		    {
		        String s_6 = "=";
		    }
		    String s3_1 = "";
		    // Any non-blank default enables the empty-cell shortcut. For example, DefaultValue "0"
		    // makes every empty cell "0".
		    if(!StringStaticWrapper.IsNullOrEmpty(_sDefaultValue))
		    {
		        StringStaticWrapper.Concat("  For a null value default to '", _sDefaultValue, "'");
		        _bDefaultOn = true;
		    }
		    int j = 1;
		    String s4 = "  Case sensitive replace.";
		    if(Operators.CompareString(s2, "False", false) == 0)
		    {
		        int k = 0;
		        String s4_1 = "  Case insensitive replace.";
		    }
		    // Hands this filter's own element over through EleFilterRef, so
		    // SetupReplaceInstructions reads _eleFilter through the wrapper.
		    SetupReplaceInstructions(EleFilterRef.Box(this));
		} catch(Throwable _t) {
				throw rethrowUnchecked(_t);
		}
    }

    /**
     * Turns each SwitchIf or SwitchElse child, in document order, into an instruction. At least
     * one child is required. The first SwitchElse is added as an always-match instruction and ends
     * the loop, so later children are never read.
     */
    protected final void SetupSwitchInstructions()
    {
		try {
			int i = 0;
		    Object aobj[] = null;
		    Object objectenumerator = null;
		    Object obj3 = null;
		    IEnumerator objectenumerator1 = null;
		    Object obj1 = null;
		    // A single wrapper is reused for every child to pass the comparison symbol by
		    // reference into CompareType.
		    ObjectRefWrapper objectRefWrapper = Boxer.Box(obj1);
		    XmlNodeList xmlnodelist = ((XmlNode)_eleFilter).SelectNodes("SwitchIf|SwitchElse");
		    if(xmlnodelist == null || xmlnodelist.get_Count() == 0)
		        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The SwitchColumn requires at least one child SwitchIf or SwitchElse element."));
			try
		    {
		    	objectenumerator1 = xmlnodelist.GetEnumerator();
		    	for(; objectenumerator1.MoveNext();)
		    	{
		    	    XmlElement xmlelement = (XmlElement)objectenumerator1.get_Current();
		    	    pcReplace replace1 = new pcReplace();
		    	    replace1.set_SetCaseSensitive(_State.sGetAttribute(xmlelement, "CaseSensitive", ""));
		    	    String s = _State.sGetAttribute(xmlelement, "CompareType", "");
		    	    // The filter's _eComparison is passed to CompareType as the second argument
		    	    // for each child.
		    	    int i1 = _eComparison;
		    	    pcReplace replace = replace1;
		    	    // The symbol goes in through the wrapper, CompareType may change it, and
		    	    // set_ComparisonSymbol stores it. The next line then overwrites ComparisonType
		    	    // with CompareType's return value, so that assignment must stay after the
		    	    // setter.
		    	    objectRefWrapper.setValue(replace.get_ComparisonSymbol());
		    	    int j1 = CompareType(s, i1, objectRefWrapper);
		    	    replace.set_ComparisonSymbol((String)objectRefWrapper.getValue());
		    	    replace1.ComparisonType = j1;
		    	    // Every switch instruction shares the column-level numeric flag; SwitchIf has
		    	    // no DataType of its own here.
		    	    replace1.IsNumericCompare = _bIsNumericData;
		    	    // Mask @Data. tokens so they survive sGetAttribute and are resolved per row
		    	    if(xmlelement.HasAttribute("CompareValue"))
		    	        xmlelement.SetAttribute("CompareValue", StringStaticWrapper.Replace(xmlelement.GetAttribute("CompareValue"), "@Data.", "@DoNoChangeYet."));
		    		// Unmasking after sGetAttribute leaves "@Data." tokens in the stored target
		    		// for per-row resolution.
		    		replace1.StringTarget = StringStaticWrapper.Replace(_State.sGetAttribute(xmlelement, "CompareValue", ""), "@DoNoChangeYet.", "@Data.");
		    	    // Puts the attribute text back, so the element ends up as it was before the
		    	    // masking.
		    	    if(xmlelement.HasAttribute("CompareValue"))
		    	        xmlelement.SetAttribute("CompareValue", StringStaticWrapper.Replace(xmlelement.GetAttribute("CompareValue"), "@DoNoChangeYet.", "@Data."));
		    	    if(xmlelement.HasAttribute("NewValue"))
		    	        xmlelement.SetAttribute("NewValue", StringStaticWrapper.Replace(xmlelement.GetAttribute("NewValue"), "@Data.", "@DoNoChangeYet."));
		    		// NewValue is masked and unmasked the same way, so its row tokens are resolved
		    		// in ProcessDataElement.
		    		replace1.NewValue = StringStaticWrapper.Replace(_State.sGetAttribute(xmlelement, "NewValue", ""), "@DoNoChangeYet.", "@Data.");
		    	    if(xmlelement.HasAttribute("NewValue"))
		    	        xmlelement.SetAttribute("NewValue", StringStaticWrapper.Replace(xmlelement.GetAttribute("NewValue"), "@DoNoChangeYet.", "@Data."));
		    	    replace1.HasDefaultValue = false;
		    	    // SwitchElse becomes type 0 under the current key. The break ends the loop, so
		    	    // it is always the last instruction.
		    	    if(Operators.CompareString(xmlelement.get_Name(), "SwitchElse", false) == 0)
		    	    {
		    	        replace1.ComparisonType = 0;
		    	        _aReplaceInstructions.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Boxer.Box(i), replace1);
		    	        break;
		    	    }
		    	    // A numeric SwitchIf with a blank CompareValue acts as a catch-all. If no
		    	    // default is set yet, its NewValue also becomes the empty-cell default. The
		    	    // "ElseThis" setter leaves the symbol as "=", and the assignment after it sets
		    	    // type 0.
		    	    if(replace1.IsNumericCompare && StringStaticWrapper.IsNullOrEmpty(replace1.StringTarget))
		    	    {
		    	        replace1.NumericTarget = -Double.MAX_VALUE;
			    	    replace1.set_ComparisonSymbol("ElseThis");
		    	        replace1.ComparisonType = 0;
		    	        if(!_bDefaultOn)
		    	        {
		    	            _bDefaultOn = true;
		    	            _sDefaultValue = replace1.NewValue;
		    	        }
		    	    }
		    	    // A case-insensitive target is lowered once here; ProcessDataElement lowers
		    	    // the cell for each row to match.
		    	    if(!replace1.IsCaseSensitive)
		    	        replace1.StringTarget = StringStaticWrapper.ToLower(replace1.StringTarget);	
		    	    // Keys come from i, which increases only after an add, so keys run 0, 1, 2
		    	    // with no gaps.
		    	    _aReplaceInstructions.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Boxer.Box(i), replace1);
		    	    i = OverflowArithmetics.add(i, 1);
		    	}

			} finally {
		        // The enumerator is disposed even when a child throws.
		        if(objectenumerator1 instanceof IDisposable)
		            ((IDisposable)objectenumerator1).Dispose();
		    }
		    GenerateTextInstructions();
		} catch(Throwable _t) {
				throw rethrowUnchecked(_t);
		}
    }

    /**
     * Builds instruction 0 from the filter's own TargetValue, NewValue and DefaultColumnValue.
     * Each ElseReplace child is then added in order under keys 1, 2 and so on. It also sets the
     * filter-wide numeric flag, comparison and case mode.
     */
    protected final void SetupReplaceInstructions(ObjectRefWrapper eleFilter)
    {
		try {
			int i = 0;
		    Object aobj[] = null;
		    Object objectenumerator = null;
		    Object obj3 = null;
		    IEnumerator objectenumerator1 = null;
		    Object obj1 = null;
		    ObjectRefWrapper objectRefWrapper = Boxer.Box(obj1);
		    // The symbol is reset before CompareType writes the filter's symbol through
		    // ComparisonSymbolRef.
		    _sComparisonSymbol = "=";
		    _bIsNumericData = IsNumericValue(_State.sGetAttribute((XmlElement)eleFilter.getValue(), "DataType", ""), false);
		    _eComparison = CompareType(_State.sGetAttribute((XmlElement)eleFilter.getValue(), "CompareType", ""), 1, ComparisonSymbolRef.Box(this));
		    // Only the exact text "False" sets case-insensitive mode, and it applies to every
		    // instruction of this filter.
		    if(Operators.CompareString(_State.sGetAttribute((XmlElement)eleFilter.getValue(), "CaseSensitive", ""), "False", false) == 0)
		        _StringComparison = 1;
		    int j = 0;
		    pcReplace replace = new pcReplace();
		    replace.ComparisonType = _eComparison;
		    // set_ComparisonSymbol recomputes ComparisonType from the symbol, so the value that
		    // survives is the one derived from _sComparisonSymbol, not the one assigned just
		    // above.
		    replace.set_ComparisonSymbol(_sComparisonSymbol);
		    replace.IsNumericCompare = _bIsNumericData;
		    replace.StringTarget = _State.sGetAttribute((XmlElement)eleFilter.getValue(), "TargetValue", "");
		    // Lowering here and lowering the cell per row together make case-insensitive
		    // comparison work.
		    if(_StringComparison == 1)
		        replace.StringTarget = StringStaticWrapper.ToLower(replace.StringTarget);
		    replace.NewValue = _State.sGetAttribute((XmlElement)eleFilter.getValue(), "NewValue", "");
		    // Only instruction 0 gets a default value. HasDefaultValue is used only by
		    // GenerateTextInstructions to add the "If ... is empty" sentence.
		    replace.DefaultValue = _State.sGetAttribute((XmlElement)eleFilter.getValue(), "DefaultColumnValue", "");
		    if(!StringStaticWrapper.IsNullOrEmpty(replace.DefaultValue))
		        replace.HasDefaultValue = true;
		    // A numeric instruction with a blank target becomes a catch-all. Its NewValue also
		    // becomes the empty-cell default unless one is already set.
		    if(replace.IsNumericCompare && StringStaticWrapper.IsNullOrEmpty(replace.StringTarget))
		    {
		        replace.NumericTarget = -Double.MAX_VALUE;
		        replace.set_ComparisonSymbol("ElseThis");
		        replace.ComparisonType = 0;
		        if(!_bDefaultOn)
		        {
		            _bDefaultOn = true;
		            _sDefaultValue = replace.NewValue;
		        }
		    } else
		    if(replace.IsNumericCompare && !StringStaticWrapper.IsNullOrEmpty(replace.StringTarget) && !ClrDouble.TryParse(replace.StringTarget, NumericTargetRef.Box(replace)))
		        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Could not convert the target value ", replace.StringTarget, " into a valid number.")));
		    // The filter's own instruction always has key 0 and is tried first.
		    _aReplaceInstructions.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Boxer.Box(j), replace);
		    int k = OverflowArithmetics.add(j, 1);
		    // The XPath selects only direct ElseReplace children, in document order.
		    XmlNodeList xmlnodelist = ((XmlElement)eleFilter.getValue()).SelectNodes("ElseReplace");
		    if(xmlnodelist != null && xmlnodelist.get_Count() > 0)
		    {
		        try
		        {
					objectenumerator1 = xmlnodelist.GetEnumerator();
					for(; objectenumerator1.MoveNext();)
					{
					    XmlElement xmlelement = (XmlElement)objectenumerator1.get_Current();
					    pcReplace replace1 = new pcReplace();
					    String s = _State.sGetAttribute(xmlelement, "CompareType", "");
					    int l = _eComparison;
					    pcReplace replace2 = replace1;
					    objectRefWrapper.setValue(replace2.get_ComparisonSymbol());
					    int i1 = CompareType(s, l, objectRefWrapper);
					    replace2.set_ComparisonSymbol((String)objectRefWrapper.getValue());
					    // Here the setter runs first and the assignment second, so ComparisonType
					    // ends as CompareType's return value, the reverse of instruction 0.
					    replace1.ComparisonType = i1;
					    // Each ElseReplace may carry its own DataType, and the filter's numeric
					    // flag is passed as the second argument.
					    replace1.IsNumericCompare = IsNumericValue(_State.sGetAttribute(xmlelement, "DataType", ""), _bIsNumericData);
					    replace1.StringTarget = _State.sGetAttribute(xmlelement, "TargetValue", "");
					    replace1.NewValue = _State.sGetAttribute(xmlelement, "NewValue", "");
					    replace1.HasDefaultValue = false;
					    if(replace1.IsNumericCompare && StringStaticWrapper.IsNullOrEmpty(replace1.StringTarget))
					    {
					        replace1.NumericTarget = -Double.MAX_VALUE;
					        replace1.set_ComparisonSymbol("ElseThis");
					        replace1.ComparisonType = 0;
					        if(!_bDefaultOn)
					        {
					            _bDefaultOn = true;
					            _sDefaultValue = replace1.NewValue;
					        }
					    } else
					    if(replace1.IsNumericCompare && !StringStaticWrapper.IsNullOrEmpty(replace1.StringTarget) && !ClrDouble.TryParse(replace1.StringTarget, NumericTargetRef.Box(replace1)))
					        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Could not convert the target value ", replace1.StringTarget, " into a valid number.")));
					    // Lowering happens after the numeric parse, so the parse sees the target
					    // text as written.
					    if(_StringComparison == 1)
					        replace1.StringTarget = StringStaticWrapper.ToLower(replace1.StringTarget);
					    _aReplaceInstructions.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Boxer.Box(k), replace1);
					    k = OverflowArithmetics.add(k, 1);
					}

				} finally {
		            if(objectenumerator1 instanceof IDisposable)
		                ((IDisposable)objectenumerator1).Dispose();
		        }
		    }
		    // Rebuilt after the last child, so the summary covers every instruction.
		    GenerateTextInstructions();
		} catch(Throwable _t) {
				throw rethrowUnchecked(_t);
		}
    }

    /**
     * Adds one string field to the schema for each output column under the given element name.
     * Nothing happens when the schema is null or when there are no new column names.
     */
    public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
    {
		int i = 0;
		int j = 0;
	    if((rdSchema)oSchema.getValue() == null || _aNewColumns == null || _aNewColumns.length <= 0)
	        return;
	    int k = OverflowArithmetics.sub(_aNewColumns.length, 1);
	    for(int l = 0; l <= k;)
	    {
	        ((rdSchema)oSchema.getValue()).AddFieldString(sElementName, _aNewColumns[l], 50);
			l = OverflowArithmetics.add(l, 1);
	    }

    }

    /**
     * Appends a header line "Run <name> (ID = <id>)", then the column name(s), any new column
     * names, a non-blank DataType, and the instruction summary, each on its own line.
     */
    public void DebugDescription(ObjectRefWrapper sb)
    {
        Object obj1 = null;
        system.Text.StringBuilder stringbuilder = (system.Text.StringBuilder)sb.getValue();
        String as[] = new String[5];
        as[0] = "Run ";
        as[1] = _sFilterName;
        as[2] = " (ID = ";
        as[3] = _sID;
        as[4] = ")";
        stringbuilder.AppendLine(StringStaticWrapper.Concat(as));
        // A switch has one source column, so it uses the singular label and never prints new
        // column names.
        if(Operators.CompareString(_eleFilter.get_Name(), "SwitchColumn", false) == 0)
            ((system.Text.StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Concat(" - ColumnName: ", _sColumnNames));
        else
        {
            ((system.Text.StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Concat(" - ColumnNames: ", _sColumnNames));
            if(!StringStaticWrapper.IsNullOrEmpty(_sNewColumns))
                ((system.Text.StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Concat(" - NewColumnNames: ", _sNewColumns));
        }
        if(!StringStaticWrapper.IsNullOrEmpty(_State.sGetAttribute(_eleFilter, "DataType", "")))
            ((system.Text.StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Concat(" - DataType: ", _State.sGetAttribute(_eleFilter, "DataType", "")));
        ((system.Text.StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Concat(" - Processing Instructions: \r\n", _sReplaceMessage));
    }

    /**
     * Sends the same facts as the StringBuilder overload as separate _Debug messages.
     */
    public void DebugDescription()
    {
        _Debug.AddDebugMessage("", StringStaticWrapper.Concat("Run ", _sFilterName), StringStaticWrapper.Concat("ID = ", _sID), null, null, false);
        if(Operators.CompareString(_eleFilter.get_Name(), "SwitchColumn", false) == 0)
            _Debug.AddDebugMessage("", "", StringStaticWrapper.Concat("ColumnName: ", _sColumnNames), null, null, false);
        else
        {
            _Debug.AddDebugMessage("", "", StringStaticWrapper.Concat("ColumnNames: ", _sColumnNames), null, null, false);
            if(!StringStaticWrapper.IsNullOrEmpty(_sNewColumns))
                _Debug.AddDebugMessage("", "", StringStaticWrapper.Concat("NewColumnNames: ", _sNewColumns), null, null, false);
        }
        if(!StringStaticWrapper.IsNullOrEmpty(_State.sGetAttribute(_eleFilter, "DataType", "")))
            _Debug.AddDebugMessage("", "", StringStaticWrapper.Concat("DataType: ", _State.sGetAttribute(_eleFilter, "DataType", "")), null, null, false);
        _Debug.AddDebugMessage("", "", StringStaticWrapper.Concat("ReplaceValue Instructions: \r\n", _sReplaceMessage), null, null, false);
    }

    /**
     * Builds the readable summary. For example, a single column "Amount" with numeric instruction
     * 0 (> 100, NewValue "High") and a type-0 instruction 1 (NewValue "Low") gives "If Amount >
     * 100 then replace with 'High'", a line break, then "Else replace Amount with 'Low'.".
     */
    protected final void GenerateTextInstructions()
    {
        Object string = null;
        Object string1 = null;
        Object string2 = null;
        Object string3 = null;
        Object string4 = null;
        int i = 0;
        int j = 0;
        Object obj4 = null;
        system.Text.StringBuilder stringbuilder = new system.Text.StringBuilder();
        String s = "";
        String s1 = "";
        String s2 = "column value";
        String s3 = "the column value";
        // With several columns, the generic phrases "column value" and "the column value" are used
        // instead of a name.
        if(Operators.CompareString(_eleFilter.get_Name(), "SwitchColumn", false) == 0 || _aColumnNames.length == 1)
        {
            s2 = _sColumnNames;
            s3 = _sColumnNames;
        }
        int k = OverflowArithmetics.sub(_aReplaceInstructions.get_Count(), 1);
        for(int l = 0; l <= k;)
        {
            if(((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(l))).ComparisonType == 0)
            {
                stringbuilder.AppendFormat("Else replace {1} with '{0}'", ((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(l))).NewValue, s3);
            } else
            {
                // Only instruction 0 can add the empty-value sentence. Every later instruction is
                // prefixed with "Else ".
                if(l == 0 && ((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(0))).HasDefaultValue)
                {
                    s = StringStaticWrapper.Concat(new String[] {"If ", s3, " is empty then replace with '", ((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(0))).DefaultValue, "' \r\nElse "});
                } else
                if(l > 0)
                    s = "Else ";
                // {4} is the column phrase and {1}, {2}, {3} are the symbol, the target and the
                // replacement. The numeric form drops the quotes around the target.
                String s1_1 = "{0}If {4} {1} '{2}' then replace with '{3}'";
                if(((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(l))).IsNumericCompare)
                    s1_1 = "{0}If {4} {1} {2} then replace with '{3}'";
                stringbuilder.AppendFormat(s1_1, new Object[] {
                    s, ((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(l))).get_ComparisonSymbol(), ((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(l))).StringTarget, ((pcReplace)_aReplaceInstructions.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(l))).NewValue, s2, s3
                });
            }
            // A line break goes between entries but not after the last one, which is followed by
            // the closing period.
            if(l < OverflowArithmetics.sub(_aReplaceInstructions.get_Count(), 1))
                stringbuilder.AppendLine();
            l = OverflowArithmetics.add(l, 1);
        }

        stringbuilder.Append(".");
        _sReplaceMessage = stringbuilder.toString();
    }

    /** Whether a text comparison (CompareString's result) meets the comparison type. */
    private static boolean TextMatches(int nComparisonType, int nCompare)
    {
        // Turns the sign from Operators.CompareString into a match for the given type. For
        // example, a compare of -1 with type 5 (<=) gives true. Type 0 is handled by the caller,
        // and any unlisted type means equality.
        switch(nComparisonType)
        {
        case 2: return nCompare != 0;
        case 3: return nCompare < 0;
        case 4: return nCompare > 0;
        case 5: return nCompare <= 0;
        case 6: return nCompare >= 0;
        default: return nCompare == 0;
        }
    }

    /**
     * Same serialization sequence as pcReplace, using this class's Class object cached in _LClass.
     */
    private void writeObject(ObjectOutputStream os)
    {
		try {
			os.defaultWriteObject();
        	FormatterServices.EndSerializationEvent(this, os, _LClass == null ? (_LClass = Class.forName("brateBex.rdReplaceValue")) : _LClass);
		} catch(Throwable _t) {
				throw rethrowUnchecked(_t);
		}
    }

    /**
     * Skips every setup step, so the instruction dictionary stays null and the fields keep their
     * Java defaults.
     */
    public rdReplaceValue(ITypeable typeable)
    {
        super(typeable);
    }

     /**
      * Because of erasure the cast does nothing at run time, so any Throwable, checked or not, is
      * thrown as-is. The declared return type lets callers write "throw rethrowUnchecked(t)" so
      * that branch ends there.
      */
     private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable throwable) throws T {
        throw (T)throwable;
    }
	
}
