/*
 * Prepares the input parameters for a k-means training run from a procedure XML element.
 * PrepareInputParameters lets the base class add its own parameters, then settles a cluster count
 * and one name per cluster, keeping both on the instance and passing both on as input parameters.
 * The count comes from the NumberOfClusters attribute or, failing that, from the Cluster nodes of
 * an existing model file named by PredictionModelFile, and is never below 2. The names come from a
 * comma list or the same model file and are padded or cut to the count. The nested __Attrib class
 * describes the type's constructor, property, fields and methods to the TypeInfo runtime.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Utils;

import clr.System.ArrayStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt32;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IClrInt;
import system.IDisposable;
import system.IO.File;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

public class rdModelTrainingKMeans extends rdModelTraining implements ITypeableImplementable, Cloneable
{
   /**
    * Class object looked up by name on first use and then cached; both _GetType and writeObject
    * share it.
    */
   private static Class clazz;
   public static final long serialVersionUID = 13303790;
   public static final long versionSignature = 1355918497;

   /**
    * Cluster count chosen by PrepareInputParameters; it stays 0 until then.
    */
   public int iNumberOfClusters;
   /**
    * One name per cluster, with length equal to iNumberOfClusters once PrepareInputParameters has
    * run; null before that.
    */
   public String[] ClusterNames;

   public Type _GetType() throws ClassNotFoundException
   {
      // Loads and caches the Class on the first call, then requires an exact class match, so a
      // subclass instance gets null rather than this class's metadata.
      boolean isExactType = (((clazz == null) ? clazz = Class.forName("brateBex.rdModelTrainingKMeans") : clazz) == getClass()) == true;
      return isExactType == true ? rdModelTrainingKMeans.__Attrib._INSTANCE : null;
   }

   public rdModelTrainingKMeans(XmlElement eleProcedure, rdState st, rdDebug dbug)
   {
      super(eleProcedure, st, dbug);
      this.iNumberOfClusters = 0;
      this.ClusterNames = ((String[])null);
   }

   /**
    * Tells the base class that k-means training needs no predictable column.
    */
   protected boolean get_RequiresPredictableColumn()
   {
      int i = 0;

      return false;
   }

   protected void PrepareInputParameters(XmlElement eleProcedure)
   {
  
      super.PrepareInputParameters(eleProcedure);
      // The count must be known first, because GetClusterNames uses it to pad or cut the name
      // list.
      this.iNumberOfClusters = GetNumberOfClusters(eleProcedure);
      this.SetInputParam("NumberOfClusters", this.iNumberOfClusters);
      this.ClusterNames = GetClusterNames(eleProcedure, this.iNumberOfClusters);
      // Passes the names through the overload that takes a sequence of strings.
      this.SetInputParam$V$rdRScript$LSystem_String$$TLSystem_Collections_Generic_IEnumerable_1$$$LSystem_String$$$T$("ClusterNames", this.ClusterNames);
   }

   public static int GetNumberOfClusters(XmlElement eleProcedure)
   {
     
      int i = 0;
      XmlDocument modelDocument = (XmlDocument)null;
      // The count is boxed so that TryParse can write the parsed value into it.
      IClrInt clusterCount = Boxer.Box(i);
  
      String clusterCountText = eleProcedure.GetAttribute("NumberOfClusters");
      clusterCount.setValue(0);
      // Any one of three cases triggers the fallback: the attribute is empty, it is not an
      // integer, or it is below 2. For example "5" is returned as is, while "1" or "abc" fall
      // through.
      if ((StringStaticWrapper.IsNullOrEmpty(clusterCountText)) || (!ClrInt32.TryParse(clusterCountText, (ClrInt32)clusterCount)) || (clusterCount.getValue() < 2))
      {
        // fall back to the number of clusters stored in an existing model file, at least 2
        String modelFile = eleProcedure.GetAttribute("PredictionModelFile");
        if (!StringStaticWrapper.IsNullOrEmpty(modelFile))
          if (File.Exists(modelFile))
          {
            modelDocument = new XmlDocument();
            modelDocument.Load(modelFile);
            // Counts the Cluster nodes under the model's OutputParams/ClusterDetails, so a model
            // with 4 clusters yields 4. If Load fails, the exception reaches the caller.
            clusterCount.setValue(modelDocument.get_DocumentElement().SelectNodes("OutputParams/ClusterDetails/Cluster").get_Count());
          }
        // Applies when there is no model file or the file holds fewer than 2 clusters, so the
        // result is at least 2.
        if (clusterCount.getValue() < 2)
          clusterCount.setValue(2);
      }
      return clusterCount.getValue();
   }

   public static String[] GetClusterNames(XmlElement eleProcedure, int iNumberOfClusters)
   {
    
      int length = 0;
      String modelFile = "";
      XmlDocument modelDocument = (XmlDocument)null;
      XmlNodeList clusterNodes = (XmlNodeList)null;
  
      IEnumerator enumerator = (IEnumerator)null;
      Object current = (Object)null;
      XmlElement cluster = (XmlElement)null;
 
    
      // A null element gives null rather than an empty array.
      if (eleProcedure == null)
        return (String[])null;
      // An explicit comma-separated list takes precedence over the model file.
      String names = eleProcedure.GetAttribute("ClusterNames");
      if (StringStaticWrapper.IsNullOrEmpty(names))
      {
        // take the names from the clusters of an existing model file
        modelFile = eleProcedure.GetAttribute("PredictionModelFile");
        if (!StringStaticWrapper.IsNullOrEmpty(modelFile))
          if (File.Exists(modelFile))
          {
            modelDocument = new XmlDocument();
            modelDocument.Load(modelFile);
            clusterNodes = modelDocument.get_DocumentElement().SelectNodes("OutputParams/ClusterDetails/Cluster");
            try
            {
              enumerator = clusterNodes.GetEnumerator();
              while (enumerator.MoveNext())
              {
                current = enumerator.get_Current();
                cluster = (XmlElement)current;
                // The first name starts the list and later ones follow a comma, so clusters named
                // A, B and C give "A,B,C".
                if (StringStaticWrapper.IsNullOrEmpty(names))
                  names = cluster.GetAttribute("Name");
                else
                  names = StringStaticWrapper.Concat(names, ",", cluster.GetAttribute("Name"));
              }
            }
            finally
            {
              // Keeps the enumerator only when it is disposable, so Dispose runs even if reading
              // the nodes throws.
              enumerator = (IEnumerator)(((IEnumerator)enumerator) instanceof IDisposable ? (IDisposable)(enumerator) : null);
              if (enumerator != null)
                ((IDisposable)enumerator).Dispose();
            }
          }
      }
      char[] separators = {','};

      String[] nameArray = StringStaticWrapper.Split(names, separators);

      String[] emptyNames = {};
      length = nameArray.length;
      // An empty list splits into a single empty entry, and that case counts as no names at all.
      if ((length == 1) && (StringStaticWrapper.IsNullOrEmpty(nameArray[0])))
      {
        length = 0;
        nameArray = emptyNames;
      }
      // missing names are filled with their 1-based cluster number
      if (length != iNumberOfClusters)
      {
        // Builds an array of exactly iNumberOfClusters entries and copies the existing names into
        // it, dropping any beyond the count. With "Low,High" and 3 clusters it holds
        // ["Low","High",null] before the loop.
        nameArray = (String[])Utils.CopyArray(ArrayStaticWrapper.ArrayCastClass(nameArray), new String[OverflowArithmetics.add(OverflowArithmetics.sub(iNumberOfClusters, 1), 1)]);
        int last = OverflowArithmetics.sub(iNumberOfClusters, 1);
        // Fills only the slots past the given names with index+1, so the example above becomes
        // ["Low","High","3"], and no names with 2 clusters gives ["1","2"].
        for (int index = length; index <= last; index = OverflowArithmetics.add(index, 1))
          nameArray[index] = ClrInt32.Static$$$toString(OverflowArithmetics.add(index, 1));
      }
      return nameArray;
    }
 
   private void writeObject(ObjectOutputStream stream)
   {
      try
      {
         stream.defaultWriteObject();
         // After the default field serialization, signals the end of serialization for this
         // object, with this class as its type.
         FormatterServices.EndSerializationEvent(this, stream, ((clazz == null) ? clazz = Class.forName("brateBex.rdModelTrainingKMeans") : clazz));
      }
      catch (Throwable thrown)
      {
         // Rethrows any failure unchanged, checked exceptions included, without declaring them.
         throw rethrow(thrown);
      }
   }

   /**
    * Builds from an ITypeable through the base class; the cluster fields keep their Java defaults
    * of 0 and null.
    */
   public rdModelTrainingKMeans(ITypeable typeable)
   {
      super(typeable);
   }

   /**
    * The unchecked cast to the type parameter lets a checked exception leave a method that
    * declares none; the return type only lets callers write "throw rethrow(...)".
    */
   private static <T extends Throwable > RuntimeException rethrow(Throwable thrown) throws T
   {
      throw ((T)thrown);
   }

   public static class __Attrib extends TypeInfo
      implements Cloneable
   {
      /**
       * Single metadata instance, returned by _GetType.
       */
      public static final brateBex.rdModelTrainingKMeans.__Attrib _INSTANCE = new brateBex.rdModelTrainingKMeans.__Attrib();
      public static final long versionSignature = 1355918497;

      public void createTypeData()
      {
         addTypeData("brateBex.rdModelTrainingKMeans", "brateBex", 1, null, null, null);
         addBaseType("brateBex.rdModelTraining");
      }

      public void createConstructorData()
      {
         GenericParameterType[] types = null;

         // Describes the constructor taking XmlElement, rdState and rdDebug; the leading null
         // fills position 0, the slot that holds return values in method data.
         addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, types), createParameterInfo("st", "brateBex.rdState", 2, 0, types), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, types) }, null);
      }

      public void createPropertyData()
      {
         addPropertyData("RequiresPredictableColumn", "System.Boolean", 0, "get_RequiresPredictableColumn", null, null, null);
      }

      public void createFieldData()
      {
         addFieldData("iNumberOfClusters", "iNumberOfClusters", "System.Int32", 6, null);
         addFieldData("ClusterNames", "ClusterNames", "System.String[]", 6, null);
      }

      protected String[] GetNonPrivateMethodsNames()
      {
         return new String[] { "get_RequiresPredictableColumn", "PrepareInputParameters", "GetNumberOfClusters", "GetClusterNames" };
      }

      protected MethodData[] createMethodData(String methodName)
      {
         GenericParameterType[] types = null;
         MethodData[] methodData;
         // Names are compared in lower case, so callers must pass them lowercased, and any other
         // name gives null. In each parameter array, position 0 describes the return value.
         if (methodName.equals("get_requirespredictablecolumn"))
         {
            methodData = new MethodData[1];
            methodData[0] = TypeInfo.CreateMethodData("get_RequiresPredictableColumn", "get_RequiresPredictableColumn", 2628, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, types) }, types, 0, 0, 0);

            return methodData;
         }
         if (methodName.equals("getclusternames"))
         {
            methodData = new MethodData[1];
            methodData[0] = TypeInfo.CreateMethodData("GetClusterNames", "GetClusterNames", 19, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String[]", 0, 0, types), createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, types), createParameterInfo("iNumberOfClusters", "System.Int32", 2, 0, types) }, types, 0, 0, 3);

            return methodData;
         }
         if (methodName.equals("getnumberofclusters"))
         {
            methodData = new MethodData[1];
            methodData[0] = TypeInfo.CreateMethodData("GetNumberOfClusters", "GetNumberOfClusters", 19, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Int32", 0, 0, types), createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, types) }, types, 0, 0, 2);

            return methodData;
         }
         if (methodName.equals("prepareinputparameters"))
         {
            methodData = new MethodData[1];
            methodData[0] = TypeInfo.CreateMethodData("PrepareInputParameters", "PrepareInputParameters", 580, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, types) }, types, 0, 0, 1);


            return methodData;
         }
         return null;
      }
   }
}
