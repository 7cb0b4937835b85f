/*
 * Chooses which R script object to build for a Procedure element from its Type attribute. Create
 * compares Type case-sensitively against two names and hands the element, state and debug objects
 * to the matching class's own Create method; any other value raises NotImplementedException. The
 * nested __Attrib class describes the type, its parameterless constructor and Create to the
 * TypeInfo base.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.NotImplementedException;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdRScriptFactory extends system.Object implements ITypeableImplementable, Cloneable
{
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public final static __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;
		public void createTypeData()
		{
			addTypeData("brateBex.rdRScriptFactory", "brateBex", 1, null, null, null);
			addBaseType("System.Object");
		}
		public void createConstructorData()
		{
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{
				null}, null);
		}
		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[]{
				"Create"};
		}
		/**
		 * Only the lower-case key create yields data; its unnamed first entry matches the
		 * rdRScript return type.
		 */
		protected MethodData[] createMethodData(String s)
		{
			GenericParameterType gpa[] = null;
			if(s.equals("create"))
				return new MethodData[]{
					CreateMethodData("Create", "Create", 22, 0, null, null, "", new ParameterInfo[]{
						createParameterInfo(null, "brateBex.rdRScript", 0, 0, gpa),
						createParameterInfo("eleProcedure", "System.Xml.XmlElement", 1, 0, gpa),
						createParameterInfo("st", "brateBex.rdState", 2, 0, gpa),
						createParameterInfo("dbug", "brateBex.rdDebug", 3, 0, gpa)
					}, gpa, 0, 0, 0)
				};
			else
				return null;
		}
	}
	private static java.lang.Class thisClass;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;
	public Type _GetType() throws java.lang.ClassNotFoundException
	{
		return ((thisClass == null ? (thisClass = Class.forName("brateBex.rdRScriptFactory")) : thisClass) == getClass()) ? __Attrib._INSTANCE : null;
	}
	/**
	 * Parameterless constructor, the one described in createConstructorData.
	 */
	public rdRScriptFactory()
	{
	}
	/**
	 * Example: Type="PredictToSql" returns what rdPredictRScript.Create builds, while
	 * Type="predicttosql" throws with the message Procedure.predicttosql not implemented, and a
	 * missing Type, which reads as empty, gives Procedure. not implemented.
	 */
	public static rdRScript Create(XmlElement eleProcedure, rdState st, rdDebug dbug)
	{
		try
		{
			java.lang.String Code = eleProcedure.GetAttribute("Type");
			if(Operators.CompareString(Code, "TrainPredictionModel", false) == 0)
				return rdModelTraining.Create(eleProcedure, st, dbug);
			if(Operators.CompareString(Code, "PredictToSql", false) == 0)
				return rdPredictRScript.Create(eleProcedure, st, dbug);
			throw ExceptionStaticWrapper.SetThrowed((java.lang.Throwable)new NotImplementedException(StringStaticWrapper.Format("Procedure.{0} not implemented", Code)));
		}
		catch (Throwable thrown)
		{
			// The NotImplementedException and any error from the two Create calls leave here
			// unwrapped.
			throw rethrow(thrown);
		}
	}
	/**
	 * Writes the default fields, then ends serialization through FormatterServices; failures
	 * propagate unwrapped.
	 */
	private void writeObject(ObjectOutputStream out)
	{
		try
		{
			out.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, out, (thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.rdRScriptFactory")) : thisClass));
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}
	public rdRScriptFactory(ITypeable type)
	{
		super(type);
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
