/*
 * Sets up a random forest training run. It reports to the base class that a predictable column is
 * required, and after the base parameters it adds the ODBC input parameters for "Source". The
 * nested __Attrib class describes the type, its constructor, the RequiresPredictableColumn
 * property and both methods to the TypeInfo runtime, looked up by lowercased name.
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

public class rdModelTrainingRF extends rdModelTraining implements ITypeableImplementable, Cloneable
{
   /**
    * Class object looked up by name on first use and then cached; both _GetType and writeObject
    * share it.
    */
   private static Class clazz;
   public static final long serialVersionUID = 13303790;
   public static final long versionSignature = 1355918497;

   public Type _GetType() throws ClassNotFoundException
   {
      // Requires an exact class match, so a subclass instance gets null rather than this class's
      // metadata.
      boolean isExactType = (((clazz == null) ? clazz = Class.forName("brateBex.rdModelTrainingRF") : clazz) == getClass()) == true;
      return isExactType == true ? rdModelTrainingRF.__Attrib._INSTANCE : null;
   }

   public rdModelTrainingRF(XmlElement eleProcedure, rdState st, rdDebug dbug)
   {
      super(eleProcedure, st, dbug);
   }

   /**
    * Always true here: random forest training needs a predictable column, unlike k-means.
    */
   protected boolean get_RequiresPredictableColumn()
   {
      int i = 0;

      return true;
   }

   protected void PrepareInputParameters(XmlElement eleProcedure)
   {
     
      super.PrepareInputParameters(eleProcedure);
      // Runs after the base call, so the ODBC parameters for "Source" are added to those the base
      // class has set.
      this.PrepareOdbcInputParams("Source");
   }

   private void writeObject(ObjectOutputStream stream)
   {
      try
      {
         stream.defaultWriteObject();
         // After the default field serialization, signals the end of serialization for this
         // object, with this class as its type.
         FormatterServices.EndSerializationEvent(this, stream, ((clazz == null) ? clazz = Class.forName("brateBex.rdModelTrainingRF") : clazz));
      }
      catch (Throwable thrown)
      {
         // Rethrows any failure unchanged, checked exceptions included, without declaring them.
         throw rethrow(thrown);
      }
   }

   public rdModelTrainingRF(ITypeable typeable)
   {
      super(typeable);
   }

   private static <T extends Throwable > RuntimeException rethrow(Throwable thrown) throws T
   {
      // The unchecked cast to the type parameter lets a checked exception escape undeclared; the
      // return type only serves "throw rethrow(...)".
      throw ((T)thrown);
   }

   public static class __Attrib extends TypeInfo
      implements Cloneable
   {
      public static final brateBex.rdModelTrainingRF.__Attrib _INSTANCE = new brateBex.rdModelTrainingRF.__Attrib();
      public static final long versionSignature = 1355918497;

      public void createTypeData()
      {
         addTypeData("brateBex.rdModelTrainingRF", "brateBex", 1, null, null, null);
         addBaseType("brateBex.rdModelTraining");
      }

      public void createConstructorData()
      {
         GenericParameterType[] types = null;

         addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, types), createParameterInfo("st", "brateBex.rdState", 2, 0, types), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, types) }, null);
      }

      public void createPropertyData()
      {
         // Exposes get_RequiresPredictableColumn as a read-only Boolean property.
         addPropertyData("RequiresPredictableColumn", "System.Boolean", 0, "get_RequiresPredictableColumn", null, null, null);
      }

      protected MethodData[] createMethodData(String methodName)
      {
         GenericParameterType[] types = null;

         MethodData[] methodData = null;
         // Names are compared in lower case, and any other name gives null. Position 0 of each
         // parameter array describes the return value: Boolean for the getter, null for the void
         // method.
         if (methodName.equals("get_requirespredictablecolumn"))
         {
            methodData = new MethodData[1];
            methodData[0] = TypeInfo.CreateMethodData("get_RequiresPredictableColumn", "get_RequiresPredictableColumn", 2628, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, types) }, types, 0, 0, 0);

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

      protected String[] GetNonPrivateMethodsNames()
      {
         // The two methods that createMethodData can describe.
         return new String[] { "get_RequiresPredictableColumn", "PrepareInputParameters" };
      }
   }
}
