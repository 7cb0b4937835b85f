/*
 * Prepares the input parameters of a k-means prediction, built on rdPredictRScript.
 * PrepareInputParameters lets the base class set its parameters first. It then reads the cluster
 * count from the procedure element, followed by the cluster names for that count, keeping each in
 * a field and passing each on as a named input parameter. The type reports that it needs no
 * predictable column. The nested __Attrib class describes the type, its constructor, property, two
 * fields and two non-private methods as metadata.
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

public class rdPredictKMeans extends rdPredictRScript implements ITypeableImplementable, Cloneable
{
  // Left at their defaults (0 / null) so values set while the base constructor runs are kept.
  private int iNumberOfClusters;
  private String[] ClusterNames;
  
  private static Class thisClass;
  public static final long serialVersionUID = 13303790;
  public static final long versionSignature = 1355918497;
  
  public Type _GetType() throws ClassNotFoundException
  {
    // Yields the metadata instance only when the runtime class is exactly rdPredictKMeans; a
    // subclass instance gets null.
    return (thisClass == null ? (thisClass = Class.forName("brateBex.rdPredictKMeans")) : thisClass) 
      != getClass() ? null : rdPredictKMeans.__Attrib._INSTANCE;
  }
  
  public rdPredictKMeans(XmlElement paramXmlElement, rdState paramrdState, rdDebug paramrdDebug)
  {
    super(paramXmlElement, paramrdState, paramrdDebug);
  }
  
  /**
   * Overrides the base property to report false for this prediction.
   */
  protected boolean get_RequiresPredictableColumn()
  {
    return false;
  }
  
  protected void PrepareInputParameters(XmlElement paramXmlElement)
  {
    super.PrepareInputParameters(paramXmlElement);
    

    // The count must be read before the names, because GetClusterNames takes it as its second
    // argument.
    this.iNumberOfClusters = rdModelTrainingKMeans.GetNumberOfClusters(paramXmlElement);
    SetInputParam("NumberOfClusters", this.iNumberOfClusters);
    
    this.ClusterNames = rdModelTrainingKMeans.GetClusterNames(paramXmlElement, this.iNumberOfClusters);
    // The names array goes through the SetInputParam overload that takes a sequence of strings,
    // under the key ClusterNames.
    SetInputParam$V$rdRScript$LSystem_String$$TLSystem_Collections_Generic_IEnumerable_1$$$LSystem_String$$$T$("ClusterNames", this.ClusterNames);
  }
  
  private void writeObject(ObjectOutputStream paramObjectOutputStream)
  {
    try
    {
      // Writes the default fields and then raises the end-of-serialization event. Any failure,
      // including one from Class.forName, is rethrown unchecked.
      paramObjectOutputStream.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this, paramObjectOutputStream, 
        thisClass == null ? (thisClass = Class.forName("brateBex.rdPredictKMeans")) : thisClass);
    }
    catch (Throwable localThrowable)
    {
      throw rethrow$(localThrowable);
    }
  }
  
  public rdPredictKMeans(ITypeable paramITypeable)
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
    public static final rdPredictKMeans.__Attrib _INSTANCE = new rdPredictKMeans.__Attrib();
    
    public static final long versionSignature = 1355918497;
    
    public void createTypeData()
    {
      addTypeData("brateBex.rdPredictKMeans", "brateBex", 1, null, null, null);
      addBaseType("brateBex.rdPredictRScript");
    }
    
    public void createConstructorData()
    {
      GenericParameterType[] arrayOfGenericParameterType1 = null;
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, 
        createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, arrayOfGenericParameterType1), createParameterInfo("st", "brateBex.rdState", 2, 0, arrayOfGenericParameterType1), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, arrayOfGenericParameterType1) }, null);
    }
    
    public void createPropertyData()
    {
      addPropertyData("RequiresPredictableColumn", "System.Boolean", 0, "get_RequiresPredictableColumn", null, null, null);
    }
    
    public void createFieldData()
    {
      addFieldData("iNumberOfClusters", "iNumberOfClusters", "System.Int32", 1, null);
      // Both fields are recorded with the same flag value and with type names in the System
      // namespace form.
      addFieldData("ClusterNames", "ClusterNames", "System.String[]", 1, null);
    }
    
    protected String[] GetNonPrivateMethodsNames()
    {
      return new String[] { "get_RequiresPredictableColumn", "PrepareInputParameters" };
    }
    
    protected MethodData[] createMethodData(String paramString)
    {
      // Keys are compared in lowercase, so any other spelling returns null. The property getter's
      // record puts its Boolean return type in position 0. PrepareInputParameters has a null
      // position 0 and eleProcedure as parameter 1.
      if (paramString.equals("get_requirespredictablecolumn"))
      {
        GenericParameterType[] arrayOfGenericParameterType1 = null;
        return new MethodData[] { TypeInfo.CreateMethodData("get_RequiresPredictableColumn", "get_RequiresPredictableColumn", 2628, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, arrayOfGenericParameterType1) }, arrayOfGenericParameterType1, 0, 0, 0) };
      }
      if (paramString.equals("prepareinputparameters")) {
        return new MethodData[] { TypeInfo.CreateMethodData("PrepareInputParameters", "PrepareInputParameters", 580, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, null) }, null, 0, 0, 1) };
      }
      return null;
    }
  }
}
