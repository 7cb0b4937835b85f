/*
 * Adds a moving-average column to XML data rows, using settings from a filter element. The
 * constructor reads the source column name and the optional window size from that element and
 * rejects a blank column or a bad number. ProcessDataElement is then called once per row, in row
 * order. It keeps the last values in a ring buffer and writes their average back onto the row
 * under the filter's ID. It also updates the row count and field width it shares with the base
 * filter. UpdateSchema declares that output as a numeric field, and the nested __Attrib class
 * supplies the type description used for reflection.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Versioned;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt32;
import system.Decimal;
import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Runtime.Serialization.FormatterServices;
import system.Xml.XmlElement;

import vmw.corlib_impl.PrivateTag_I$;

public class rdMovingAverageColumn extends rdFilterBase implements ITypeableImplementable, Cloneable
{
    /**
     * Window size in rows; after construction 0 means "not set", which the first data row replaces
     * with the source row count.
     */
    protected int _nAvgPeriod;
    protected String _sDataCol;
    /**
     * Ring buffer of the last _nAvgPeriod values; it stays null until the first data row, and that
     * null is what starts its set-up.
     */
    protected system.Decimal[] _nPeriods;
    /**
     * Index of the next buffer slot to overwrite; it goes back to 0 once it reaches _nAvgPeriod.
     */
    protected int _nCurrPeriod;
    /**
     * Rows seen so far, counting from 1; it is the divisor until the window is full.
     */
    protected int _nCurrRow;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    @Override
    public system.Type _GetType() throws ClassNotFoundException {
        // Returns the shared type description only when the runtime class is exactly this one, so
        // subclasses get null; the Class lookup is cached in thisClass.
        return ((thisClass != null ? thisClass : (thisClass = Class.forName( "brateBex.rdMovingAverageColumn" ))) != this.getClass()) ? null : rdMovingAverageColumn.__Attrib._INSTANCE;
    }

    public rdMovingAverageColumn(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st)
    {
        super(eleFilter, (rdDebug)dbug.getValue(), st);
        this._nAvgPeriod = 0;
        this._sDataCol = null;
        this._nPeriods = null;
        this._nCurrPeriod = 0;
        this._nCurrRow = 0;
        try
        {
            String sAvgPeriod = null;
            ObjectRefWrapper sDataColRef = Boxer.Box(null);
            this._nPeriods = null;
            this._nCurrPeriod = 0;
            this._nCurrRow = 0;
            // A missing DataColumn attribute gives "", which the length check below then rejects.
            sDataColRef.setValue(super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "DataColumn", ""));
            this._sDataCol = rdUtility.EncodeDataColumnName(sDataColRef);
            if (StringStaticWrapper.get_Length(this._sDataCol) == 0)
            {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The MovingAverageColumn DataColumn attribute cannot be blank."));
            }
            sAvgPeriod = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "MovingAveragePeriod", "");
            // TryParse writes straight into _nAvgPeriod through NAvgPeriodRef; an empty attribute
            // skips parsing and leaves the period at 0.
            if (!StringStaticWrapper.IsNullOrEmpty(sAvgPeriod) && !ClrInt32.TryParse(sAvgPeriod, NAvgPeriodRef.of(this)))
            {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The MovingAveragePeriod attribute must be a number greater or equal to 0."));
            }
            // TryParse accepts signed text such as "-3", so negative values need their own check.
            if (this._nAvgPeriod < 0)
            {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The MovingAveragePeriod attribute must be a number greater or equal to 0."));
            }
        }
        catch (Throwable t)
        {
            // Passes the original exception on unchanged instead of wrapping it.
            throw rethrow(t);
        }
    }

    public void ProcessDataElement(ObjectRefWrapper eleData)
    {
        Decimal nMovingAverage;
        try
        {
            nMovingAverage = new Decimal();
            String sDataIn = null;
            int nIndex = 0;
            if ((XmlElement)eleData.getValue() == null)
            {
                return;
            }
            // In schema-only mode each row gets a placeholder value and is not counted, and the
            // buffer is never built.
            if (super._bSchemaOnly)
            {
                ((XmlElement)eleData.getValue()).SetAttribute(super._sID, "1.1");
                return;
            }
            // Set-up runs on the first real row because the source row count may only be known at
            // that point.
            if (this._nPeriods == null)
            {
                if (this._nAvgPeriod <= 0)
                {
                    // A period of 0 means an average over the whole data set, so the source row
                    // count is used as the window.
                    this._nAvgPeriod = super._nSourceRowCount;
                }
                super._Debug.AddDebugMessage("", "", StringStaticWrapper.Concat("MovingAveragePeriod: ", NAvgPeriodRef.of(this).toString()), null, null, false);
                if (this._nAvgPeriod <= 0)
                {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Could not determine the row count required for calculating a moving average."));
                }
                // Ring buffer holding the values of the last _nAvgPeriod rows
                this._nPeriods = new Decimal[OverflowArithmetics.add((this._nAvgPeriod - 1), 1)];
                // Each slot starts at zero, so slots not yet filled add nothing to the sum.
                for (int vbCounter = this._nPeriods.length; vbCounter > 0; vbCounter--)
                {
                    {
                        this._nPeriods[(vbCounter - 1)] = new Decimal();
                    }
                }
                this._nCurrPeriod = 0;
                this._nCurrRow = 1;
            }
            sDataIn = ((XmlElement)eleData.getValue()).GetAttribute(this._sDataCol);
            nMovingAverage = new Decimal();
            if (Versioned.IsNumeric(sDataIn))
            {
                // Text that is not numeric counts as 0, and so does an absent attribute; it still
                // takes a slot and still counts toward the divisor.
                nMovingAverage.__Copy__(Conversions.ToDecimal(sDataIn));
            }
            else
            {
                nMovingAverage.__ZeroInit__();
            }
            this._nPeriods[this._nCurrPeriod].__Copy__(nMovingAverage);
            this._nCurrPeriod = OverflowArithmetics.add(this._nCurrPeriod, 1);
            nMovingAverage.__ZeroInit__();
            // All slots are summed every time. Example, period 3 with values 4, 8, 6, 10:
            // [4,0,0]/1=4, [4,8,0]/2=6, [4,8,6]/3=6, then the slot wraps and [10,8,6]/3=8.
            for (nIndex = 0; nIndex <= OverflowArithmetics.sub(this._nAvgPeriod, 1); nIndex = OverflowArithmetics.add(nIndex, 1))
            {
                nMovingAverage = Decimal.Add((Decimal) nMovingAverage.__Clone__(), (Decimal) this._nPeriods[nIndex].__Clone__());
            }
            // The divisor is capped at _nAvgPeriod, so _nCurrRow can keep growing past the window
            // without changing the result.
            nMovingAverage = Decimal.Divide((Decimal) nMovingAverage.__Clone__(), toDecimal(system.Math.Min$I$Math$II$(this._nCurrRow, this._nAvgPeriod)));
            ((XmlElement)eleData.getValue()).SetAttribute(super._sID, Conversions.ToString(nMovingAverage));
            // Keeps _nFieldSize at the longest average text written so far.
            if (StringStaticWrapper.get_Length(nMovingAverage.toString()) > super._nFieldSize)
            {
                super._nFieldSize = StringStaticWrapper.get_Length(Conversions.ToString(nMovingAverage));
            }
            // The wrap comes after the write because the increment above can reach the array
            // length.
            if (this._nCurrPeriod >= this._nAvgPeriod)
            {
                this._nCurrPeriod = 0;
            }
            this._nCurrRow = OverflowArithmetics.add(this._nCurrRow, 1);
            super._nRowCount = OverflowArithmetics.add(super._nRowCount, 1);
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }

    /**
     * Builds a Decimal from an int for the divisor.
     */
    private static Decimal toDecimal(int value)
    {
        Decimal decimal = new Decimal();
        decimal.__Ctor__(value, (PrivateTag_I$) null);
        return decimal;
    }

    public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
    {
        // Skipped when there is no schema; otherwise the output column is declared as numeric
        // under the filter ID, with the size text "18,4".
        if ((rdSchema)oSchema.getValue() != null)
        {
            ((rdSchema)oSchema.getValue()).AddFieldNumeric(sElementName, super._sID, "18,4");
        }
    }

    /**
     * Used by the reflection runtime; it does no attribute parsing.
     */
    public rdMovingAverageColumn(ITypeable ti) { super(ti); }
    
private static Class thisClass;
    /**
     * Runs default field serialization and then signals the end of serialization for this exact
     * class.
     */
    private void writeObject( ObjectOutputStream out ) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent( this, out, thisClass != null ? thisClass : (thisClass = Class.forName( "brateBex.rdMovingAverageColumn" )) );
        }
        catch( Throwable t ) { throw rethrow( t ); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so callers can write "throw rethrow(t)" and the
        // compiler sees the path end.
        throw (T) thrown;
    }

    // By-reference view of _nAvgPeriod, used as the TryParse output
    public static class NAvgPeriodRef extends ClrInt32 implements Cloneable
    {
        public static NAvgPeriodRef of(rdMovingAverageColumn _this)
        {
            return new NAvgPeriodRef(_this);
        }

        public NAvgPeriodRef(rdMovingAverageColumn _this)
        {
            this.owner = _this;
        }

        private rdMovingAverageColumn owner;

        @Override
        public int getValue()
        {
            // Reads and writes act on the owner's field directly, so a value set through this
            // wrapper lands in _nAvgPeriod.
            return owner._nAvgPeriod;
        }

        @Override
        public void setValue(int value)
        {
            owner._nAvgPeriod = value;
        }
        
    }

    /**
     * Type description for reflection: name, namespace, base type, the three-argument constructor,
     * the five fields and the two public methods.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final long versionSignature = 1355918497L;
        public static final rdMovingAverageColumn.__Attrib _INSTANCE = new rdMovingAverageColumn.__Attrib();

        public __Attrib() { }

        @Override
        public void createTypeData( ) {
            addTypeData( "brateBex.rdMovingAverageColumn", "brateBex", 0, null, null, null );
            addBaseType( "brateBex.rdFilterBase" );
        }

        @Override
        public void createConstructorData( ){
            GenericParameterType[] types = null;
            addConstructorData( ".ctor", 6150, 0, null, null, new system.Reflection.ParameterInfo[] { null, createParameterInfo( "eleFilter", "System.Xml.XmlElement", 1, 32768, types ), createParameterInfo( "dbug", "brateBex.rdDebug", 2, 32768, types ), createParameterInfo( "st", "brateBex.rdState", 3, 0, types ) }, null );
        }

        @Override
        public void createFieldData( ){
            addFieldData( "_nAvgPeriod", "_nAvgPeriod", "System.Int32", 4, null );
            addFieldData( "_sDataCol", "_sDataCol", "System.String", 4, null );
            addFieldData( "_nPeriods", "_nPeriods", "System.Decimal[]", 4, null );
            addFieldData( "_nCurrPeriod", "_nCurrPeriod", "System.Int32", 4, null );
            addFieldData( "_nCurrRow", "_nCurrRow", "System.Int32", 4, null );
        }

        @Override
        protected String[] GetNonPrivateMethodsNames(){
            return new String[] { "ProcessDataElement", "UpdateSchema" };
        }

        @Override
        protected MethodData[] createMethodData(String methodSig) {
            MethodData[] md;
            GenericParameterType[] types = null;
            // Lookups use the lower-case method name; any other name yields null.
            if( methodSig.equals( "processdataelement" ) ) {
                md = new MethodData[]{ CreateMethodData( "ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new system.Reflection.ParameterInfo[] { null, createParameterInfo( "eleData", "System.Xml.XmlElement", 1, 32768, types ) }, types, 0, 0, 0 ) };
            }
            else if( methodSig.equals( "updateschema" ) ) {
                md = new MethodData[]{ CreateMethodData( "UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new system.Reflection.ParameterInfo[] { null, createParameterInfo( "sElementName", "System.String", 1, 0, types ), createParameterInfo( "oSchema", "brateBex.rdSchema", 2, 32768, types ) }, types, 0, 0, 1 ) };
            }
            else { md = null; }
            return md;
        }
    }
}
