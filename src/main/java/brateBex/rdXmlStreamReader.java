/*
 * Reads XML from a stream for the row-reader machinery of rdReaderParent. The constructor builds
 * XmlReaderSettings that close the input with the reader and use no XmlResolver. It notes the file
 * name of a FileStream, rewinds a seekable stream or reopens an unreadable file, then stores the
 * new reader in the inherited _xr and applies the data layer element through SetElementName.
 * Callers drive that shared _xr through Read, NodeType, Name, Depth and EOF. GetXmlElement turns
 * the current node into an element through the inherited _xDoc and counts it as a row. Close
 * closes _xr and, through the settings, the input stream.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileShare;
import system.IO.FileStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.MemberInfo;
import system.Reflection.ParameterInfo;
import system.Xml.XmlElement;
import system.Xml.XmlReader;
import system.Xml.XmlReaderSettings;

public class rdXmlStreamReader extends rdReaderParent implements ITypeableImplementable, java.lang.Cloneable {
	protected XmlReaderSettings _xrs;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	private static transient java.lang.Class ___Class;

	@Override
	public system.Type _GetType() {
		java.lang.Class __Class;
		if (___Class == null) {
			try {
				__Class = java.lang.Class.forName("brateBex.rdXmlStreamReader");
			} catch (java.lang.ClassNotFoundException x) {
			throw new java.lang.NoClassDefFoundError(x.getMessage());
			}
			___Class = __Class;
		} else 
			__Class = ___Class;
		// Only an exact rdXmlStreamReader gets the shared __Attrib; a subclass gets null.
		return __Class == getClass() ? __Attrib._INSTANCE : null;
	}

	public static class __Attrib extends TypeInfo implements Cloneable {
	    public static final __Attrib _INSTANCE = new __Attrib();
	    public static final long versionSignature = 1355918497L;
	
	    @Override
	    public void createTypeData() {
	        addTypeData("brateBex.rdXmlStreamReader", "brateBex", 0, null, null, null);
	        addBaseType("brateBex.rdReaderParent");
	    }
	
	    @Override
	    public void createConstructorData() {
	        GenericParameterType[] genericTypes = null;
	        addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
	                    null, createParameterInfo("XmlInputStream", "System.IO.Stream", 1, 32768, genericTypes), createParameterInfo("bGenerateSchema", "System.Boolean", 2, 0, genericTypes), createParameterInfo("bSchemaOnly", "System.Boolean", 3, 0, genericTypes), createParameterInfo("eleDataLayer", "System.Xml.XmlElement", 4, 32768, genericTypes), createParameterInfo("dbug", "brateBex.rdDebug", 5, 0, genericTypes), createParameterInfo("st", "brateBex.rdState", 6, 0, genericTypes)}, null);
	    }
	
	    @Override
	    public void createFieldData() {
	        addFieldData("_xrs", "_xrs", "System.Xml.XmlReaderSettings", 4, null);
	    }
	
	    @Override
	    protected String[] GetNonPrivateMethodsNames() {
	        return new String[] { "Close", "Depth", "EOF", "GetXmlElement", "Name", "NodeType", "Read"
	             };
	    }
	
	    @Override
	    protected MethodData[] createMethodData(String __methodName) {
	        // Keys are matched in lower case only; any other name returns null.
	        if (__methodName.equals("close")) {
	            GenericParameterType[] objs = null;

	            return new MethodData[] { CreateMethodData("Close", "Close", 582, 0, null, null, "", new ParameterInfo[] { null }, objs, 0, 0, 0) };
	       } else if (__methodName.equals("depth")) {
	            GenericParameterType[] objs = null;

	            return new MethodData[] { CreateMethodData("Depth", "Depth", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Int32", 0, 0, objs) }, objs, 0, 0, 1) };
	       } else if (__methodName.equals("eof")) {
	            GenericParameterType[] objs = null;

	            return new MethodData[] { CreateMethodData("EOF", "EOF", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, objs) }, objs, 0, 0, 2) };
	       } else if (__methodName.equals("getxmlelement")) {
	            GenericParameterType[] objs = null;

	            return new MethodData[] { CreateMethodData("GetXmlElement", "GetXmlElement", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Xml.XmlElement", 0, 0, objs) }, objs, 0, 0, 3) };
	       } else if (__methodName.equals("name")) {
	            GenericParameterType[] objs = null;

	            return new MethodData[] { CreateMethodData("Name", "Name", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.String", 0, 0, objs) }, objs, 0, 0, 4) };
	       } else if (__methodName.equals("nodetype")) {
	            GenericParameterType[] objs = null;

	            return new MethodData[] { CreateMethodData("NodeType", "NodeType", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Xml.XmlNodeType", 0, 0, objs) }, objs, 0, 0, 5) };
	       } else if (__methodName.equals("read")) {
	            GenericParameterType[] objs = null;

	            return new MethodData[] { CreateMethodData("Read", "Read", 582, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, objs) }, objs, 0, 0, 6) };
	       }
	
	        return null;
	    }

	}

	private static transient java.lang.Class ___thisClass;
	private static transient system.Type sfileStreamType;
	
	public rdXmlStreamReader(ObjectRefWrapper xmlInputStream, boolean bGenerateSchema, boolean bSchemaOnly, ObjectRefWrapper eleDataLayer, rdDebug dbug, rdState st) {
			// The parent gets boxed nulls for its first two arguments, because the input stream is
			// opened and checked here instead.
			super(Boxer.Box((Object) null), Boxer.Box((Object) null), bGenerateSchema, bSchemaOnly, dbug, st);
			_xrs = null;
			try{
				_xrs = new XmlReaderSettings();
				// With CloseInput on, closing _xr also closes the stream, including a FileStream
				// reopened below.
				_xrs.set_CloseInput(true);
				_xrs.set_XmlResolver(null);
				// The type name must equal "FileStream" exactly (binary comparison), so a subclass
				// with another name records no file name. Null is tested here separately because
				// the null check comes after.
				if(xmlInputStream.getValue() != null && (Operators.CompareString(((MemberInfo)(ObjectStaticWrapper.GetType((Stream)xmlInputStream.getValue()))).get_Name(), "FileStream", false) == 0)) {
						super._sInputFileName = ((FileStream)(Stream)(xmlInputStream.getValue())).get_Name();
					}
				if(xmlInputStream.getValue() == null ){
					throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Input stream is nothing.")); } 
				// A readable, seekable stream is rewound to 0, so data already read is read again
				// from the start. A readable but non-seekable stream is read from where it stands.
				if(((Stream)xmlInputStream.getValue()).get_CanRead() && ((Stream)xmlInputStream.getValue()).get_CanSeek()) {
						((Stream)xmlInputStream.getValue()).set_Position(0);
						} else 
					if(!((Stream)xmlInputStream.getValue()).get_CanRead() && (Operators.CompareString(((MemberInfo)(ObjectStaticWrapper.GetType((Stream)xmlInputStream.getValue()))).get_Name(), "FileStream", false) == 0)) {
						// reopen the file for reading
						String sFilePath;
						// An unreadable FileStream is reopened by path with FileMode 3, FileAccess
						// 1 and FileShare 1, the standard values for Open, Read and Read.
						sFilePath=((FileStream)(Stream)(xmlInputStream.getValue())).get_Name();
						FileStream fs;
						fs=(FileStream)(system.Runtime.J2EE.RemotingHelper.IsProxyActivationEnabled(sfileStreamType == null ? (sfileStreamType=system.Type.GetType("System.IO.FileStream" , true)) : sfileStreamType) ? system.Runtime.J2EE.RemotingHelper.CreateTransparentProxy(system.Reflection.ConstructorInfo.CreateConstructorInfo(".ctor(System.String;System.IO.FileMode;System.IO.FileAccess;System.IO.FileShare;)", sfileStreamType), new Object[]{sFilePath, FileMode.Box(3), FileAccess.Box(1), FileShare.Box(1)}) : new FileStream(sFilePath, 3, 1, 1));
						// The reopened stream replaces the caller's reference through the wrapper,
						// so the caller holds the stream that _xr reads.
						xmlInputStream.setValue(fs);
						}
				super._xr = XmlReader.Create((Stream)(xmlInputStream.getValue()), _xrs);
				this.SetElementName(eleDataLayer);
				} catch (Throwable e){throw rethrow(e);}
		}
	
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		throw (T)e; 
	}
	
	public void Close() {
		super._xr.Close();
		}
	
	public int Depth() {
		int returnValue = 0;

			returnValue = _xr.get_Depth();
			return returnValue;
		}
	
	public boolean EOF() {
		boolean returnValue = false;

			returnValue = _xr.get_EOF();
			return returnValue;
		}
	
	public XmlElement GetXmlElement() {
		XmlElement returnValue;
		XmlElement eleM;

			// The row count goes up before ReadNode runs, so a read that then fails is still
			// counted.
			super._nRowCount = OverflowArithmetics.add(super._nRowCount, 1);
			// ReadNode consumes the current node with its whole subtree and leaves _xr after it.
			// The cast needs the reader to be on an element.
			eleM = (XmlElement)_xDoc.ReadNode(_xr);
			returnValue = eleM;
			return returnValue;
		}
	
	public String Name() {
		String returnValue = "";

			returnValue = _xr.get_Name();
			return returnValue;
		}
	public int NodeType() {
		int returnValue = 0;

			// This is the XmlNodeType value as an int, for example 1 for an element.
			returnValue = _xr.get_NodeType();
			return returnValue;
		}
	
	public boolean Read() {
		boolean returnValue;
		boolean bReturn;
		// Read returns false once the input is used up.
		bReturn = _xr.Read();
		returnValue = bReturn;
		return returnValue;
		}
	private void writeObject(ObjectOutputStream s){
		try {s.defaultWriteObject();
		// ___thisClass is looked up once and reused for later serializations.
		system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this , s , ___thisClass == null ? (___thisClass=java.lang.Class.forName("brateBex.rdXmlStreamReader")) : ___thisClass);
		} catch (Throwable e) {throw rethrow(e);}
	}

	public rdXmlStreamReader(clr.compiler.ITypeable typeable) {
		super(typeable);
	}

}
