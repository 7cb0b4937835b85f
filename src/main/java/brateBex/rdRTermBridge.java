/*
 * Handles an R procedure by handing it to rdWorkersHolder.EnqueueJob, while keeping the
 * constructor shape of rdShellCommand. The constructor passes the by-reference debug and state
 * holders to rdShellCommand, and Execute later reads the dbug and st fields inherited from there.
 * The nested __Attrib class describes the type, its two-argument constructor and Execute to the
 * TypeInfo base.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1;
import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdRTermBridge extends rdShellCommand implements ITypeableImplementable, Cloneable
{
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public final static rdRTermBridge.__Attrib _INSTANCE = new rdRTermBridge.__Attrib();
		public static final long versionSignature = 1355918497L;
		public void createTypeData()
		{
			addTypeData("brateBex.rdRTermBridge", "brateBex", 1, null, null, null);
			addBaseType("brateBex.rdShellCommand");
		}
		public void createConstructorData()
		{
			GenericParameterType gpa[] = null;
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{
				null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 32768, gpa),
				createParameterInfo("st", "brateBex.rdState", 2, 32768, gpa)}, null);
		}
		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[]{
				"Execute"};
		}
		/**
		 * Only the lower-case key execute yields data; the null first entry stands where a return
		 * value would be described, as Execute returns nothing.
		 */
		protected MethodData[] createMethodData(String s)
		{
			GenericParameterType gpa[] = null;
			if(s.equals("execute"))
				return new MethodData[]{
					CreateMethodData("Execute", "Execute", 134, 0, null, null, "", new ParameterInfo[]{
						null,
						createParameterInfo("eleProcedureClone", "System.Xml.XmlElement", 1, 32768, gpa),
						createParameterInfo("eleReturnValues", "System.Xml.XmlElement", 2, 32768, gpa),
						createParameterInfo("inputStrings", "System.Collections.Generic.List`1[System.String]", 3, 0, gpa)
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
		return ((thisClass == null ? (thisClass = Class.forName("brateBex.rdRTermBridge")) : thisClass) == getClass()) ? rdRTermBridge.__Attrib._INSTANCE : null;
	}
	/**
	 * Both holders go to rdShellCommand unchanged; Execute uses the inherited dbug and st rather
	 * than storing its own.
	 */
	public rdRTermBridge(ObjectRefWrapper dbug, ObjectRefWrapper st)
	{
		super(dbug, st);
	}
	/**
	 * Unwraps the procedure clone and return-value elements from their holders and passes them,
	 * with inputStrings and the inherited dbug and st, to EnqueueJob. Only the elements held at
	 * call time are passed, so assigning new values to the holders afterwards does not reach the
	 * job; the holders are read, never written.
	 */
	public final void Execute(ObjectRefWrapper eleProcedureClone, ObjectRefWrapper eleReturnValues, List_1 inputStrings)
	{
		rdWorkersHolder.EnqueueJob((XmlElement)eleProcedureClone.getValue(), (XmlElement)eleReturnValues.getValue(), inputStrings, dbug, st);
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
			FormatterServices.EndSerializationEvent(this, out, (thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.rdRTermBridge")) : thisClass));
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}
	/**
	 * Builds the instance from runtime type information by handing it to rdShellCommand.
	 */
	public rdRTermBridge(ITypeable type)
	{
		super(type);
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
