/*
 * Web-service data reader that adds no behaviour of its own to rdXmlFileReader. Its main
 * constructor forwards the data layer, settings, schema options, memory-stream limit, debug log
 * and state, with a boxed null in the third argument. A nested __Attrib singleton supplies its
 * runtime type metadata, and writeObject handles serialization.
 */
package brateBex;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class rdWebServiceReader extends rdXmlFileReader implements ITypeableImplementable, Cloneable
{
    private static Class ownClass;
	public static final long serialVersionUID = (long)13303790;
	public static final long versionSignature = (long)1355918497;
	/**
	 * Metadata is returned only for an exact rdWebServiceReader instance; subclasses get null.
	 */
	public Type _GetType() throws ClassNotFoundException { return ((ownClass == null ? ownClass = Class.forName("brateBex.rdWebServiceReader") : ownClass) ==  this.getClass() ? true : false) ?  rdWebServiceReader.__Attrib._INSTANCE  : null; }
	
	/**
	 * The layer and settings arrive as reference wrappers and are passed on unchanged; a new
	 * wrapper holding null fills the base constructor's third argument.
	 */
	public rdWebServiceReader(ObjectRefWrapper eleDataLayer, ObjectRefWrapper xmlSettings, boolean bGenerateSchema, boolean bSchemaOnly, int nMemoryStreamLimit, rdDebug dbug, rdState st) { super(eleDataLayer, xmlSettings, Boxer.Box(null), bGenerateSchema, bSchemaOnly, nMemoryStreamLimit, dbug, st);
	}

	private void writeObject(ObjectOutputStream stream) {
		try {
			stream.defaultWriteObject();
			// Ends serialization with this class's own type, loading it by name on first use;
			// failures are rethrown unchecked.
			FormatterServices.EndSerializationEvent(this, stream, ownClass == null ? ownClass = Class.forName("brateBex.rdWebServiceReader") : ownClass);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public rdWebServiceReader(ITypeable t) {
		super(t);
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = (long)1355918497;

		public void createTypeData() {
			addTypeData("brateBex.rdWebServiceReader", "brateBex", 0, null, null, null);
			addBaseType("brateBex.rdXmlFileReader");
		}

		public void createConstructorData() {
			GenericParameterType[] types = null;
			// Lists seven named parameters after an empty first slot; the two XML parameters carry
			// a different flag from the rest.
			addConstructorData(".ctor", 6150, 0, null, null, new system.Reflection.ParameterInfo[] { null, createParameterInfo("eleDataLayer", "System.Xml.XmlElement", 1, 32768, types), createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 2, 32768, types), createParameterInfo("bGenerateSchema", "System.Boolean", 3, 0, types), createParameterInfo("bSchemaOnly", "System.Boolean", 4, 0, types), createParameterInfo("nMemoryStreamLimit", "System.Int32", 5, 0, types), createParameterInfo("dbug", "brateBex.rdDebug", 6, 0, types), createParameterInfo("st", "brateBex.rdState", 7, 0, types) }, null);
		}

		public __Attrib() {
			super();
		}
	}
}
