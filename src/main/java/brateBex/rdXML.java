/*
 * Turns the data stream of an XmlData definition element into XML text. sProcess_XmlData checks
 * that the element has an ID and exactly one DataLayer child, and reads naming options through
 * rdState.sGetAttribute. It then returns the stream's text unchanged, rebuilds the stream through
 * xmlConvertXml, or returns an empty document element when there is no stream. xmlConvertXml walks
 * the stream with an XmlReader and copies its element tree into a new XmlDocument, renaming the
 * root and each depth-1 row element. The nested __Attrib class registers the type, constructor and
 * method signatures with the clr TypeInfo machinery.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.IDisposable;
import system.IO.Stream;
import system.IO.StreamReader;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Text.Encoding;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;
import system.Xml.XmlReader;

public class rdXML extends system.Object implements ITypeableImplementable, java.lang.Cloneable {
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	private static transient java.lang.Class ___Class;

	@Override
	public system.Type _GetType() {
		java.lang.Class __Class;
		// The Class lookup is cached in a static field, so forName runs only on the first call.
		// The shared __Attrib is returned only when the runtime class is exactly rdXML, so a
		// subclass gets null.
		if (___Class == null) {
			try {
				__Class = java.lang.Class.forName("brateBex.rdXML");
			} catch (java.lang.ClassNotFoundException x) {
			throw new java.lang.NoClassDefFoundError(x.getMessage());
			}
			___Class = __Class;
		} else 
			__Class = ___Class;
		return __Class == getClass() ? __Attrib._INSTANCE : null;
	}

	public static class __Attrib extends TypeInfo implements Cloneable {
	    public static final __Attrib _INSTANCE = new __Attrib();
	    public static final long versionSignature = 1355918497L;
	
	    @Override
	    public void createTypeData() {
	        addTypeData("brateBex.rdXML", "brateBex", 1, null, null, null);
	        addBaseType("System.Object");
	    }
	
	    @Override
	    public void createConstructorData() {
	        addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
	                    null}, null);
	    }
	
	    @Override
	    protected String[] GetNonPrivateMethodsNames() {
	        return new String[] { "sProcess_XmlData" };
	    }
	
	    @Override
	    protected String[] GetPrivateMethodsNames() {
	        return new String[] { "xmlConvertXml"
	             };
	    }
	
	    @Override
	    protected MethodData[] createMethodData(String __methodName) {
	        // Keys are matched only in lower case, so a name in any other casing, or an unknown
	        // name, falls through to null.
	        if (__methodName.equals("sprocess_xmldata")) {
	            GenericParameterType[] genericTypes = null;

	            // The unnamed entry at position 0 describes the String return value. The two
	            // optional parameters carry defaults of false and null.
	            return new MethodData[] { CreateMethodData("sProcess_XmlData", "sProcess_XmlData", 22, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, genericTypes), createParameterInfo("eleDef", "System.Xml.XmlElement", 1, 32768, genericTypes), createParameterInfo("st", "brateBex.rdState", 2, 32768, genericTypes), createParameterInfo("dbug", "brateBex.rdDebug", 3, 32768, genericTypes), createParameterInfo("sbHead", "System.Text.StringBuilder", 4, 36880, genericTypes, null), createParameterInfo("bFromDataDefinition", "System.Boolean", 5, 4112, genericTypes, Boxer.Box(false)), createParameterInfo("streamData", "System.IO.Stream", 6, 36880, genericTypes, null) }, genericTypes, 0, 0, 0) };
	       } else if (__methodName.equals("xmlconvertxml")) {
	            GenericParameterType[] genericTypes = null;

	            return new MethodData[] { CreateMethodData("xmlConvertXml", "xmlConvertXml", 17, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Xml.XmlDocument", 0, 0, genericTypes), createParameterInfo("streamData", "System.IO.Stream", 1, 0, genericTypes), createParameterInfo("sDocumentElementName", "System.String", 2, 0, genericTypes), createParameterInfo("sDataRowElementName", "System.String", 3, 0, genericTypes), createParameterInfo("bAttributesAsElements", "System.Boolean", 4, 0, genericTypes) }, genericTypes, 0, 0, 1) };
	       }
	
	        return null;
	    }

	}

	private static transient java.lang.Class ___thisClass;
	private static transient system.Type sxmlConvertXml_sm;

	public rdXML() {
	}
	
	/**
	 * The unchecked generic cast lets any Throwable, checked or not, leave unwrapped. Callers
	 * write "throw rethrow(e)" so the compiler sees that the method ends in a throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		throw (T)e; 
	}
	
	private void writeObject(ObjectOutputStream s){
		try {s.defaultWriteObject();
		// ___thisClass is filled lazily on the first serialization and reused after that.
		system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this , s , ___thisClass == null ? (___thisClass=java.lang.Class.forName("brateBex.rdXML")) : ___thisClass);
		} catch (Throwable e) {throw rethrow(e);}
	}

	public rdXML(clr.compiler.ITypeable typeable) {
		super(typeable);
	}

	/// <summary>
	/// Returns the data of an XmlData element as XML text. Without a data stream an empty document element is returned;
	/// with the document element name "rdData" the stream is returned unchanged, otherwise it is converted.
	/// </summary>
	public static String sProcess_XmlData(ObjectRefWrapper eleDef, ObjectRefWrapper st, ObjectRefWrapper dbug, ObjectRefWrapper sbHead, boolean bFromDataDefinition, ObjectRefWrapper streamData) {
		try {
		String sXml = "";

		String sID = "";
		String sDocumentElementName = "";
		String sDataRowElementName = "";
		String sXmlStyle = "";
		XmlNodeList oList;
		XmlElement eleM;
		boolean bAttributesAsElements = false;

		// An ID that comes back empty, including through the "" default when the attribute is
		// absent, throws before any other work.
		sID = ((rdState)st.getValue()).sGetAttribute((XmlElement)eleDef.getValue(), "ID", "");
		if (StringStaticWrapper.get_Length(sID) == 0) {
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("XmlData element must have an ID value."));
		} //if

		// Exactly one DataLayer child is required: zero and two or more each throw with the ID in
		// the message.
		oList = ((XmlElement)eleDef.getValue()).SelectNodes("DataLayer");
		if (oList.get_Count() == 0) {
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format("XmlData elements must have a DataLayer. XmlData element ID={0}.", sID)));
		} //if
		if (oList.get_Count() > 1) {
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format("XmlData element must have only one DataLayer. XmlData element ID={0}.", sID)));
		} //if

		eleM = (XmlElement)oList.get_ItemOf(0);

		// The document element name falls back to the ID. The row element name falls back to the
		// raw ID attribute read straight from the element. With ID="Orders" and no other
		// attributes, both the root and the rows are named Orders.
		sDocumentElementName = ((rdState)st.getValue()).sGetAttribute((XmlElement)eleDef.getValue(), "DocumentElementName", sID);
		sDataRowElementName = ((rdState)st.getValue()).sGetAttribute((XmlElement)eleDef.getValue(), "DataRowElementName", ((XmlElement)eleDef.getValue()).GetAttribute("ID"));
		// The comparison is binary and case-sensitive, so only the exact text "True" turns on
		// attribute-to-element conversion. "true" or "TRUE" leaves it off.
		bAttributesAsElements = (0 == Operators.CompareString(((rdState)st.getValue()).sGetAttribute((XmlElement)eleDef.getValue(), "AttributesAsElements", "False"), "True", false));
		sXmlStyle = ((rdState)st.getValue()).sGetAttribute((XmlElement)eleDef.getValue(), "XmlStyle", "ValuesAsAttributes");
		if (!Information.IsNothing((Stream)streamData.getValue())) {
			// The reserved root name "rdData" means the stream is already in final form. Its text
			// is returned as decoded UTF-8, with no renaming or attribute conversion.
			if (0 == Operators.CompareString(sDocumentElementName, "rdData", false)) {
				StreamReader tsrM;
				// When proxy activation is on for StreamReader, the reader is built as a
				// transparent proxy with the same stream and UTF-8 arguments; otherwise it is
				// constructed directly. The Type lookup is cached in sxmlConvertXml_sm.
				tsrM = (StreamReader)(system.Runtime.J2EE.RemotingHelper.IsProxyActivationEnabled(sxmlConvertXml_sm == null ? (sxmlConvertXml_sm=system.Type.GetType("System.IO.StreamReader" , true)) : sxmlConvertXml_sm) ? system.Runtime.J2EE.RemotingHelper.CreateTransparentProxy(system.Reflection.ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;System.Text.Encoding;)", sxmlConvertXml_sm), new Object[]{(Stream)streamData.getValue(), Encoding.get_UTF8()}) : new StreamReader((Stream)streamData.getValue(), Encoding.get_UTF8()));
				sXml = tsrM.ReadToEnd();
			} else {
				sXml = xmlConvertXml((Stream)streamData.getValue(), sDocumentElementName, sDataRowElementName, bAttributesAsElements).get_OuterXml();
			} //if
		} else {
			// Without a stream the result is just an empty root; for a document element name of
			// Orders this gives "<Orders/>".
			sXml = StringStaticWrapper.Concat("<", sDocumentElementName, "/>");
		} //if
		return sXml;
		} catch (Throwable e) {throw rethrow(e);}
	}

	private static 	XmlDocument xmlConvertXml(Stream streamData, String sDocumentElementName, String sDataRowElementName, boolean bAttributesAsElements) {
		java.lang.String sValue = null;
		final ObjectRefWrapper r = Boxer.Box(streamData);
    XmlDocument oDoc;
		XmlElement eData;
		XmlElement eRowData;
		// depth of eRowData below the document element
		int nCounter = 0;
		
		oDoc = new XmlDocument();
		eData = null;
		eRowData = null;
		XmlReader xr;
		// The stream is boxed so it can be handed over as an ObjectRefWrapper.
		xr = EngineUtilities.OpenInputXmlStream(r, true);
		try {
			// Only element nodes (type 1) and their attributes are copied. Text, comments and
			// other node kinds are skipped, so element text content does not reach oDoc.
			while (!xr.get_EOF()) {
				if (xr.get_NodeType() == 1) { // Element
					if (xr.get_Depth() != 0) {
						// This climbs from the last copied element until its depth is one less
						// than the reader's depth. Worked example: after <row><a/>, nCounter is 2.
						// A following <b> at depth 2 pops once to row (1), is appended, and raises
						// nCounter to 2. A next row at depth 1 pops twice to the root (0).
						while (nCounter >= xr.get_Depth()) {
							eRowData = (XmlElement)eRowData.get_ParentNode();
							nCounter = OverflowArithmetics.sub(nCounter, 1);
						}
						// Every depth-1 element is a row and is renamed to sDataRowElementName;
						// deeper elements keep the reader's name.
						if ((xr.get_Depth() == 1)) {
							// we have a new row
							eRowData = (XmlElement)eRowData.AppendChild(oDoc.CreateElement(sDataRowElementName));
						} else {
							// Save into the current row element found into the data layer:
							eRowData = (XmlElement)eRowData.AppendChild(oDoc.CreateElement(xr.get_Name()));
						}
						// nCounter now equals the depth of the new eRowData, so the next element's
						// climb starts from the right level.
						nCounter = OverflowArithmetics.add(nCounter, 1);
					} else {
						// The depth-0 element resets the document to an empty root named
						// sDocumentElementName, and that root becomes the current element.
						sValue = StringStaticWrapper.Concat("<", sDocumentElementName, "/>");
						oDoc.LoadXml(sValue);
						eData = oDoc.get_DocumentElement();
						eRowData = eData;
					}
					// Attributes attach to the element just created, including the root. With
					// conversion on, id="7" becomes a child <id>7</id>; otherwise it is copied as
					// an attribute of the same name.
					while (xr.MoveToNextAttribute()) {
						if (bAttributesAsElements) {
							((XmlElement)eRowData.AppendChild(oDoc.CreateElement(xr.get_Name()))).set_InnerText(xr.get_Value());
						} else {
							eRowData.SetAttribute(xr.get_Name(), xr.get_Value());
						} //if
					} //while
				}
				// Read moves on from the element, or from its last attribute, to the next node in
				// document order.
				xr.Read();
			} //while
			xr.Close();
		} finally {
			// The reader is disposed in finally, so it is released even when a cast or LoadXml
			// throws partway through the loop.
			if (xr != null) {
				((IDisposable)xr).Dispose();
			}
		}
		return oDoc;
	}

}
