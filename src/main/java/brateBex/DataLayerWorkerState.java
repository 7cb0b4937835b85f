/*
 * Holds the state of a data-layer worker: the current and original XML definitions, each as an
 * element plus its document, and the servlet request and synchronization context taken out of
 * reference wrappers. The base class receives the debug object and the unwrapped state. A nested
 * type-info singleton describes the type, its fields and its main constructor to the clr metadata
 * layer, and _GetType returns it only for this exact class. Custom serialization writes the
 * default fields first and then runs the end-of-serialization hook with the class resolved by
 * name.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletRequest;

import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Threading.SynchronizationContext;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class DataLayerWorkerState extends WorkerStateBase implements ITypeableImplementable, Cloneable {

  // Lazily resolved class object, compared against the runtime class in _GetType.
  private static Class thisClass;
  public XmlElement eleDef;
  public XmlDocument xmlDef;
  public XmlElement eleOriginalDef;
  public XmlDocument xmlOriginalDef;
  /**
   * Neither constructor sets this field or dataLayerInfo, so both stay null until they are
   * assigned directly through the public field.
   */
  public Stream streamXmlData;
  public cDataLayerInfo dataLayerInfo;
  public SynchronizationContext SyncContext;
  public HttpServletRequest servletRequest;
  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;

  // Only the exact type has type info here; subclasses return null.
  public Type _GetType() throws ClassNotFoundException {
    if (thisClass == null) {
      thisClass = Class.forName("brateBex.DataLayerWorkerState");
    }
    return thisClass == getClass() ? __Attrib._INSTANCE : null;
  }

  public DataLayerWorkerState(rdDebug dbug, XmlElement eleDef, XmlDocument xmlDef, XmlElement eleOriginalDef, XmlDocument xmlOriginalDef,
    ObjectRefWrapper servletRequestLocal, ObjectRefWrapper syncContext, ObjectRefWrapper st) {
    // The state wrapper is unwrapped and cast before any field is set. A wrapper holding a
    // non-rdState value throws ClassCastException, while a null value passes through as null.
    super(dbug, ((rdState) st.getValue()));
    this.streamXmlData = null;
    this.dataLayerInfo = null;
    this.SyncContext = null;
    this.servletRequest = null;
    this.eleDef = eleDef;
    this.xmlDef = xmlDef;
    this.eleOriginalDef = eleOriginalDef;
    this.xmlOriginalDef = xmlOriginalDef;
    // Only the wrapped values are kept, not the wrappers, so replacing a wrapper's contents later
    // does not change these fields. Null contents are stored as null.
    this.servletRequest = (HttpServletRequest) servletRequestLocal.getValue();
    this.SyncContext = (SynchronizationContext) syncContext.getValue();
  }

  private void writeObject(ObjectOutputStream stream) {
    try {
      // Default field data is written first, then the hook runs. Anything thrown, checked or not,
      // escapes unwrapped through rethrow.
      stream.defaultWriteObject();
      if (thisClass == null) {
        thisClass = Class.forName("brateBex.DataLayerWorkerState");
      }
      FormatterServices.EndSerializationEvent(this, stream, thisClass);
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  public DataLayerWorkerState(ITypeable typeable) {
    super(typeable);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
    // RuntimeException return type only lets callers write throw rethrow(ex).
    throw (T) thrown;
  }

  public static class __Attrib extends TypeInfo implements Cloneable {
    public static final __Attrib _INSTANCE = new __Attrib();
    public static final long versionSignature = 1355918497L;

    public void createTypeData() {
      addTypeData("brateBex.DataLayerWorkerState", "brateBex", 1, null, null, null);
      addBaseType("brateBex.WorkerStateBase");
    }

    public void createFieldData() {
      addFieldData("eleDef", "eleDef", "System.Xml.XmlElement", 6, null);
      addFieldData("xmlDef", "xmlDef", "System.Xml.XmlDocument", 6, null);
      addFieldData("eleOriginalDef", "eleOriginalDef", "System.Xml.XmlElement", 6, null);
      addFieldData("xmlOriginalDef", "xmlOriginalDef", "System.Xml.XmlDocument", 6, null);
      addFieldData("streamXmlData", "streamXmlData", "System.IO.Stream", 6, null);
      addFieldData("dataLayerInfo", "dataLayerInfo", "brateBex.cDataLayerInfo", 6, null);
      addFieldData("SyncContext", "SyncContext", "System.Threading.SynchronizationContext", 6, null);
      addFieldData("servletRequest", "servletRequest", "javax.servlet.http.HttpServletRequest", 6, null);
    }

    public void createConstructorData() {
      // Slot 0 is null and slots 1 to 8 describe the parameters in order. The last three are
      // recorded with the types of the wrapped values rather than ObjectRefWrapper.
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null, createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, null), createParameterInfo("eleDef", "System.Xml.XmlElement", 2, 0, null), createParameterInfo("xmlDef", "System.Xml.XmlDocument", 3, 0, null), createParameterInfo("eleOriginalDef", "System.Xml.XmlElement", 4, 0, null), createParameterInfo("xmlOriginalDef", "System.Xml.XmlDocument", 5, 0, null), createParameterInfo("servletRequestLocal", "javax.servlet.http.HttpServletRequest", 6, 32768, null), createParameterInfo("syncContext", "System.Threading.SynchronizationContext", 7, 32768, null), createParameterInfo("st", "brateBex.rdState", 8, 32768, null)}, null);
    }
  }
}
