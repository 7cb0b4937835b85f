/*
 * Extends the prediction parameters prepared by rdPredictRScript with one fixed input parameter.
 * Its only override lets the base class prepare the inputs from the procedure element, then sets
 * PredictionType. The nested __Attrib class describes the type, its three-argument constructor and
 * that one method as metadata.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdPredictLinearPenalized extends rdPredictRScript implements ITypeableImplementable, Cloneable
{
  
  private static Class thisClass;
  public static final long serialVersionUID = 13303790;
  public static final long versionSignature = 1355918497;
  
  public Type _GetType() throws ClassNotFoundException
  {
    // Returns the shared metadata instance only when the runtime class is exactly
    // rdPredictLinearPenalized; for a subclass it returns null.
    return (thisClass == null ? (thisClass = Class.forName("brateBex.rdPredictLinearPenalized")) : thisClass) 
      != getClass() ? null : rdPredictLinearPenalized.__Attrib._INSTANCE;
  }
  
  public rdPredictLinearPenalized(XmlElement paramXmlElement, rdState paramrdState, rdDebug paramrdDebug)
  {
    super(paramXmlElement, paramrdState, paramrdDebug);
  }
  
  protected void PrepareInputParameters(XmlElement paramXmlElement)
  {
    // The base preparation runs first, so the value below is written after every input parameter
    // the base call sets.
    super.PrepareInputParameters(paramXmlElement);
    
    // PredictionType is set to the literal "link" on every call, whatever the procedure element
    // holds.
    SetInputParam("PredictionType", "link");
  }
  
  private void writeObject(ObjectOutputStream paramObjectOutputStream)
  {
    try
    {
      // Writes the default fields and then raises the end-of-serialization event. Any throwable,
      // including one from Class.forName, escapes unchecked through rethrow$.
      paramObjectOutputStream.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this, paramObjectOutputStream, 
        thisClass == null ? (thisClass = Class.forName("brateBex.rdPredictLinearPenalized")) : thisClass);
    }
    catch (Throwable localThrowable)
    {
      throw rethrow$(localThrowable);
    }
  }
  
  public rdPredictLinearPenalized(ITypeable paramITypeable)
  {
    // Builds the object only through the base ITypeable constructor.
    super(paramITypeable);
  }
  
  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable paramThrowable) throws T
  {
    throw (T)paramThrowable;
  }
  
  public static class __Attrib
    extends TypeInfo
    implements Cloneable
  {
    public static final rdPredictLinearPenalized.__Attrib _INSTANCE = new rdPredictLinearPenalized.__Attrib();
    
    public static final long versionSignature = 1355918497;
    
    public void createTypeData()
    {
      addTypeData("brateBex.rdPredictLinearPenalized", "brateBex", 1, null, null, null);
      addBaseType("brateBex.rdPredictRScript");
    }
    
    public void createConstructorData()
    {
      GenericParameterType[] arrayOfGenericParameterType1 = null;
      // Position 0 of the parameter array is null, and the three constructor parameters are
      // numbered 1 to 3 in argument order.
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, 
        createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, arrayOfGenericParameterType1), createParameterInfo("st", "brateBex.rdState", 2, 0, arrayOfGenericParameterType1), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, arrayOfGenericParameterType1) }, null);
    }
    
    protected String[] GetNonPrivateMethodsNames()
    {
      return new String[] { "PrepareInputParameters" };
    }
    
    protected MethodData[] createMethodData(String paramString)
    {
      // Only the lowercase key prepareinputparameters is recognised, and any other name returns
      // null. The final argument is 0 because this is the single listed method.
      if (paramString.equals("prepareinputparameters")) {
        return new MethodData[] { TypeInfo.CreateMethodData("PrepareInputParameters", "PrepareInputParameters", 580, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, null) }, null, 0, 0, 0) };
      }
      return null;
    }
  }
}
