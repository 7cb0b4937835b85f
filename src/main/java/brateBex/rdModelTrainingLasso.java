/*
 * Sets up a lasso training run by letting the base class prepare its parameters and then adding a
 * fixed Penalization parameter of "LASSO". Nothing extra is read from the procedure element. The
 * nested __Attrib class describes the type, its constructor and PrepareInputParameters to the
 * TypeInfo runtime.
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

public class rdModelTrainingLasso extends rdModelTraining implements ITypeableImplementable, Cloneable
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
      boolean isExactType = (((clazz == null) ? clazz = Class.forName("brateBex.rdModelTrainingLasso") : clazz) == getClass()) == true;
      return isExactType == true ? rdModelTrainingLasso.__Attrib._INSTANCE : null;
   }

   public rdModelTrainingLasso(XmlElement eleProcedure, rdState st, rdDebug dbug)
   {
      super(eleProcedure, st, dbug);
   }

   protected void PrepareInputParameters(XmlElement eleProcedure)
   {
      super.PrepareInputParameters(eleProcedure);
      // A constant value, added after the base parameters, whatever the element holds.
      this.SetInputParam("Penalization", "LASSO");
   }

   private void writeObject(ObjectOutputStream stream)
   {
      try
      {
         stream.defaultWriteObject();
         // After the default field serialization, signals the end of serialization for this
         // object, with this class as its type.
         FormatterServices.EndSerializationEvent(this, stream, ((clazz == null) ? clazz = Class.forName("brateBex.rdModelTrainingLasso") : clazz));
      }
      catch (Throwable thrown)
      {
         // Rethrows any failure unchanged, checked exceptions included, without declaring them.
         throw rethrow(thrown);
      }
   }

   public rdModelTrainingLasso(ITypeable typeable)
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
      public static final brateBex.rdModelTrainingLasso.__Attrib _INSTANCE = new brateBex.rdModelTrainingLasso.__Attrib();
      public static final long versionSignature = 1355918497;

      public void createTypeData()
      {
         addTypeData("brateBex.rdModelTrainingLasso", "brateBex", 1, null, null, null);
         addBaseType("brateBex.rdModelTraining");
      }

      public void createConstructorData()
      {
         GenericParameterType[] types = null;

         addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, types), createParameterInfo("st", "brateBex.rdState", 2, 0, types), createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, types) }, null);
      }

      protected MethodData[] createMethodData(String methodName)
      {
         GenericParameterType[] types = null;

         MethodData[] methodData = null;
         // Names are compared in lower case, and any other name gives null; the null at position 0
         // stands for the missing return value.
         if (methodName.equals("prepareinputparameters"))
         {
            methodData = new MethodData[1];
            methodData[0] = TypeInfo.CreateMethodData("PrepareInputParameters", "PrepareInputParameters", 580, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, types) }, types, 0, 0, 0);


            return methodData;
         }
         return null;
      }

      protected String[] GetNonPrivateMethodsNames()
      {
         // The only method that createMethodData can describe.
         return new String[] { "PrepareInputParameters" };
      }
   }
}
