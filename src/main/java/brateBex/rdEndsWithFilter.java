package brateBex;

import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

// Class rdEndsWithFilter - Performs a ends with filtering on the input data elements
// and passes on the result to the next layer.

public class rdEndsWithFilter extends rdFilterBase implements ITypeableImplementable, Cloneable {
  
  ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Protected Variables
  //
  
  // ends with values       
  protected String _sEndValue = null;
  
  // the names of columns this target string is being run against
  protected String _sColumnNames = null;
      
  // the value to target
  protected String _sValue = null;      

  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;
  
  ////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //
  // Public Routines
  //

  // Returns the type information only for this exact class
  public Type _GetType() throws ClassNotFoundException
  {
    // Subclasses get null here, so they must supply their own type information.
    return rdEndsWithFilter.class != getClass() ? null : rdEndsWithFilter.__Attrib._INSTANCE;
  }

  // Instantiates a new member of the rdEndsWithFilter class
  // 
    public rdEndsWithFilter(ObjectRefWrapper eleFilter,
                            ObjectRefWrapper aExceptionDataWriter,
                            rdDebug dbug,
                            rdState st)
        // Set superclass member data.
    {
      super(eleFilter, aExceptionDataWriter, dbug, st);

      try
      {
        // Verify that the license can support this by checking the Ent  
        lgxLicense10.LicenseCheck((XmlElement)eleFilter.getValue(), "Ent", 120102, true);      

        // Get the column names
        _sColumnNames = super._State.sGetAttribute(((XmlElement)eleFilter.getValue()), "ColumnNames", "");      

        // Get the value to filter by
        _sValue = super._State.sGetAttribute(((XmlElement)eleFilter.getValue()), "TargetString", "");
        // _sEndValue is a copy of TargetString taken once at construction. An empty TargetString
        // makes every row match, because every string ends with "".
        _sEndValue = _sValue;
        
        // should this be an ignore case search
        super._bIgnoreCase = EngineUtilities.ConvertToBoolean(super._State.sGetAttribute(((XmlElement)eleFilter.getValue()), "IgnoreCase", ""), false);
        
        // An empty ColumnNames attribute is an error, because with no columns to check every row
        // would be deleted.
        if (StringStaticWrapper.get_Length(_sColumnNames) == 0)
        {
          throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat(StringStaticWrapper.Concat("The ColumnNames attribute for the ", ((XmlElement)eleFilter.getValue()).get_Name()), " cannot be blank.")));
        }      
        
        // Set up the underlying column names
        super.SetupColumnNames(_sColumnNames, "");   
      }
      catch (Throwable thrown)
      {
        throw rethrow(thrown);
      }
    }
    
    // Common method called with each data element to process. 
    // Checks the input data elements for a string that ends with _sEndValue
    // then passes anything up to the next layer that does.
    // Use _aColumnNames to know which columns to check.   
    public void ProcessDataElement(ObjectRefWrapper eleData)
    {
      int iCell = 0;
      boolean bFound = false;  
      // A row that an earlier layer already removed (null) is skipped and counts neither as kept
      // nor as deleted.
      if ( ((XmlElement)eleData.getValue()) == null)
      {
        return;
      }        

      bFound = false;          
      // The row is kept if any listed column matches, so the loop stops at the first hit.
      for(iCell = 0; iCell <= super._aColumnNames.length - 1; iCell++)
      {
        // Check case-insensitively if the string ends with the end value
        if (super._bIgnoreCase && StringStaticWrapper.EndsWith(((XmlElement)eleData.getValue()).GetAttribute(super._aColumnNames[iCell]), _sEndValue, 1))
        {
          bFound = true;
          break;
        // Check if the string ends with the end value
        }
        else if(StringStaticWrapper.EndsWith(((XmlElement)eleData.getValue()).GetAttribute(super._aColumnNames[iCell]), _sEndValue))
        {
          bFound = true;
          break;
        }         
      }

      if (bFound)
        {
        ++super._nRowCount;        
      }
      else if (!Information.IsNothing(super._xwExceptionData))
      {
        ++super._nRowsDeleted;
        WriteToExceptionDataLayer(eleData);            
        // Setting the row to null through the wrapper is how later layers learn the row was
        // dropped.
        eleData.setValue(null);
      }
      else
      {
        ++super._nRowsDeleted;           
        eleData.setValue(null);
      }
      
    }


    // Update the schema in approriate ways.
    public void UpdateSchema(String sElementName,
                             ObjectRefWrapper oSchema)
        // For this filter, we don't need to do anything.
    {      
    }   
    

  // Concrete implementation to output run conditions
  public void DebugDescription(ObjectRefWrapper sb)
  {
    ((system.Text.StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Concat(new String[]{"Run ", super._sFilterName, " (ID = ", super._sID, ")"}));
    ((system.Text.StringBuilder)sb.getValue()).AppendLine(StringStaticWrapper.Concat(new String[]{" - Check if the ", _sColumnNames, " columns ends with \'", _sValue, "\'."}));
  }

  // Alternative method to DebugDescription
  public void DebugDescription()
  {
    // This is the variant that writes to rdDebug rather than a StringBuilder. Its second message
    // carries _eleFilter as the source element.
    super._Debug.AddDebugMessage("", StringStaticWrapper.Concat("Run ", super._sFilterName), StringStaticWrapper.Concat("ID = ", super._sID), null, null, false);
    super._Debug.AddDebugMessage("", "", StringStaticWrapper.Concat(new String[]{"Check if the ", _sColumnNames, " columns ends with \'", _sValue, "\'."}), null, super._eleFilter, false);
  }

  // The Java serialization method.
  private void writeObject(ObjectOutputStream stream)
  {
    try
    {
      stream.defaultWriteObject();
      // Runs the framework's end-of-serialization hook after the default field write.
      FormatterServices.EndSerializationEvent(this, stream, rdEndsWithFilter.class);
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }

  public rdEndsWithFilter(ITypeable typeable)
  {
    // Constructor used by the type framework. It leaves the filter fields null, so
    // ProcessDataElement must not be used on such an instance.
    super(typeable);
  }

  // Rethrows any throwable without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The unchecked cast rethrows a checked exception unwrapped, so callers see the original
    // exception rather than a wrapper.
    throw (T) thrown;
  }

  // Type information for rdEndsWithFilter
  public static class __Attrib extends TypeInfo implements Cloneable
  {
    public static final rdEndsWithFilter.__Attrib _INSTANCE = new rdEndsWithFilter.__Attrib();
    public static final long versionSignature = 1355918497L;

    public void createTypeData()
    {
      addTypeData("brateBex.rdEndsWithFilter", "brateBex", 0, null, null, null);
      addBaseType("brateBex.rdFilterBase");
    }

    public void createConstructorData()
    {
      GenericParameterType[] parameterTypeOpenGenerics = null;
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null,
          createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, parameterTypeOpenGenerics),
          createParameterInfo("aExceptionDataWriter", "System.Collections.Generic.Dictionary`2[System.String,System.Xml.XmlWriter]", 2, 32768, parameterTypeOpenGenerics),
          createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, parameterTypeOpenGenerics),
          createParameterInfo("st", "brateBex.rdState", 4, 0, parameterTypeOpenGenerics)}, null);
    }

    public void createFieldData()
    {
      addFieldData("_sEndValue", "_sEndValue", "System.String", 4, null);
      addFieldData("_sColumnNames", "_sColumnNames", "System.String", 4, null);
      addFieldData("_sValue", "_sValue", "System.String", 4, null);
    }

    protected String[] GetNonPrivateMethodsNames()
    {
      return new String[]{"ProcessDataElement", "UpdateSchema", "DebugDescription"};
    }

    protected MethodData[] createMethodData(String methodKey)
    {
      GenericParameterType[] parameterTypeOpenGenerics = null;
      if (methodKey.equals("debugdescription"))
      {
        // DebugDescription is overloaded, so this key returns both signatures: the one taking a
        // StringBuilder and the one with no arguments.
        MethodData[] methodDataArr = new MethodData[2];
        methodDataArr[0] = TypeInfo.CreateMethodData("DebugDescription", "DebugDescription", 582, 0, null, null, "",
            new ParameterInfo[]{null,
            createParameterInfo("sb", "System.Text.StringBuilder", 1, 32768, parameterTypeOpenGenerics)},
            parameterTypeOpenGenerics, 0, 0, 2);
        methodDataArr[1] = TypeInfo.CreateMethodData("DebugDescription", "DebugDescription", 582, 0, null, null, "",
            new ParameterInfo[]{null}, null, 0, 0, 3);
        return methodDataArr;
      }
      if (methodKey.equals("processdataelement"))
      {
        MethodData[] methodDataArr = new MethodData[1];
        methodDataArr[0] = TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "",
            new ParameterInfo[]{null,
            createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, parameterTypeOpenGenerics)},
            parameterTypeOpenGenerics, 0, 0, 0);
        return methodDataArr;
      }
      if (methodKey.equals("updateschema"))
      {
        MethodData[] methodDataArr = new MethodData[1];
        methodDataArr[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "",
            new ParameterInfo[]{null,
            createParameterInfo("sElementName", "System.String", 1, 0, parameterTypeOpenGenerics),
            createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, parameterTypeOpenGenerics)},
            parameterTypeOpenGenerics, 0, 0, 1);
        return methodDataArr;
      }
      return null;
    }
  }
}
