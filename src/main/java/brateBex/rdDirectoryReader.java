/*
 * Lists the entries of a configured folder once, at construction, and then serves them as a
 * forward-only, reader-style stream of row elements. The constructor reads the folder, filter and
 * type settings from the data-layer element and calls ProcessDirectory, which expands any "*" path
 * segment recursively into shared lists. Those lists become the _aFiles and _aDirs arrays. Callers
 * then alternate Read, which moves a small depth/node-type state machine, with GetXmlElement,
 * which turns the next file (or, once files run out, the next folder) into attributes and advances
 * itself by calling Read. The nested __Attrib class supplies the reflection metadata for the
 * reader's fields, constructor and methods.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt64;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;

public class rdDirectoryReader extends rdReaderParent implements ITypeableImplementable, Cloneable {
   public static final long serialVersionUID = 13303790L;

   public static final long versionSignature = 1355918497L;

   /**
    * Lazily filled Class for this type, shared by _GetType and writeObject so the name lookup
    * happens at most once.
    */
   private static java.lang.Class classCache;

   /**
    * Lazily resolved DirectoryInfo type, reused by both DirectoryInfo constructions in
    * ProcessDirectory.
    */
   private static system.Type typeCache;

   /**
    * Returns the shared __Attrib metadata only when the runtime class is exactly
    * rdDirectoryReader; any subclass instance gets null from this method.
    */
   public system.Type _GetType() throws java.lang.ClassNotFoundException {
      return ((classCache == null ? (classCache = java.lang.Class.forName("brateBex.rdDirectoryReader")) : classCache) == ((java.lang.Object)this).getClass() ? brateBex.rdDirectoryReader.__Attrib._INSTANCE : null);
   }

   /**
    * Listing results; the main constructor sets both to empty arrays before filling them, so the
    * length checks in Read see zero entries for a kind that was not requested.
    */
   protected system.IO.FileInfo[] _aFiles;

   protected system.IO.DirectoryInfo[] _aDirs;

   /**
    * Index of the next file row to emit; it passes the last index once every file has been
    * emitted, which Read uses to detect exhaustion.
    */
   protected int _nFileNumber;

   protected int _nDirNumber;

   /**
    * 0 while positioned at the root "rdData" node or at its end, 1 while inside the rows.
    */
   protected int _nDepth;

   /**
    * Holds 1 (element) or 15 (end element); the state machine in Read sets no other value.
    */
   protected int _XmlNodeType;

   /**
    * Becomes true only on the Read that follows the end-element state at depth 0.
    */
   protected boolean _eof;

   /**
    * All listing work happens here, so the filesystem is read, and missing folders are created,
    * before the first Read.
    */
   public rdDirectoryReader(system.ObjectRefWrapper eleDataLayer, system.ObjectRefWrapper xmlSettings, boolean bGenerateSchema, boolean bSchemaOnly, brateBex.rdDebug dbug, brateBex.rdState st) {
      super(eleDataLayer, xmlSettings, bGenerateSchema, bSchemaOnly, dbug, st);
      _aFiles = null;
      _aDirs = null;
      _nFileNumber = 0;
      _nDirNumber = 0;
      _nDepth = 0;
      _XmlNodeType = 0;
      _eof = false;
      // Empty arrays rather than null keep Read's length arithmetic valid when only files or only
      // folders are requested.
      _aFiles = new system.IO.FileInfo[0];
      _aDirs = new system.IO.DirectoryInfo[0];
      _nFileNumber = 0;
      _nDirNumber = 0;
      _nDepth = 0;
      // Starting as element type at depth 0 makes the first Read either enter the rows or, when
      // there is nothing to list, jump straight to the end element.
      _XmlNodeType = 1;
      _eof = false;
      // An empty or whitespace-only DirectoryFolder attribute falls back to the data cache
      // location from the shared state.
      java.lang.String sFolder = StringStaticWrapper.Trim(super._State.sGetAttribute(((system.Xml.XmlElement)(eleDataLayer.getValue())), "DirectoryFolder", ""));
      if ((Operators.CompareString(sFolder, "", false) == 0)) {
         sFolder = super._State.DataCacheLocation(null);
      }
      java.lang.String sFilter = StringStaticWrapper.Trim(super._State.sGetAttribute(((system.Xml.XmlElement)(eleDataLayer.getValue())), "DirectoryFilter", ""));
      // A trailing ".*" is stripped, so "report.*" (length 8) becomes Substring(0, 6) = "report";
      // a filter of just ".*" becomes empty and then "*".
      if (StringStaticWrapper.EndsWith(sFilter, ".*")) {
         sFilter = StringStaticWrapper.Substring(sFilter, 0, OverflowArithmetics.sub(sFilter.length(), 2));
      }
      if ((Operators.CompareString(sFilter, "", false) == 0)) {
         sFilter = "*";
      }
      // Only the exact values "FoldersOnly" and "FilesOnly" narrow the listing; an empty value or
      // any other text returns both files and folders.
      java.lang.String sDirectoryType = StringStaticWrapper.Trim(super._State.sGetAttribute(((system.Xml.XmlElement)(eleDataLayer.getValue())), "DirectoryType", ""));
      boolean bReturnFolders = false;
      boolean bReturnFiles = false;
      if ((Operators.CompareString(sDirectoryType, "FoldersOnly", false) == 0)) {
         bReturnFolders = true;
      } else {
         if ((Operators.CompareString(sDirectoryType, "FilesOnly", false) == 0)) {
            bReturnFiles = true;
         } else {
            if ((Operators.CompareString(sDirectoryType, "", false) == 0)) {
               sDirectoryType = "FilesAndFolders (Default)";
            }
            bReturnFolders = true;
            bReturnFiles = true;
         }
      }
      // The lists are wrapped in reference holders so every recursive ProcessDirectory call
      // appends to the same two lists.
      system.ObjectRefWrapper lstFiles = Boxer.Box((java.lang.Object) null);
      system.ObjectRefWrapper lstDirs = Boxer.Box((java.lang.Object) null);
      lstFiles.setValue(new system.Collections.Generic.List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.IO.FileInfo]", brateBex.rdDirectoryReader.__Attrib._INSTANCE, 0)));
      lstDirs.setValue(new system.Collections.Generic.List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.IO.DirectoryInfo]", brateBex.rdDirectoryReader.__Attrib._INSTANCE, 1)));
      ProcessDirectory(sFolder, sFilter, bReturnFiles, bReturnFolders, lstFiles, lstDirs);
      // An array is replaced only for a requested kind; the other keeps its empty array, so
      // GetXmlElement never emits rows of that kind.
      if (bReturnFiles) {
         _aFiles = ((system.IO.FileInfo[])(((java.lang.Object[])(((system.Collections.Generic.List_1)(lstFiles.getValue())).ToArray()))));
      }
      if (bReturnFolders) {
         _aDirs = ((system.IO.DirectoryInfo[])(((java.lang.Object[])(((system.Collections.Generic.List_1)(lstDirs.getValue())).ToArray()))));
      }
      // The schema is only registered when the caller asked for it; the row data is gathered
      // either way.
      if (super._bGenerateSchema) {
         BuildSchema();
      }
   }

   /**
    * Writes the default field state, then signals the end of serialization for this class through
    * the formatter services.
    */
   private void writeObject(ObjectOutputStream stream) throws java.lang.Throwable {
      stream.defaultWriteObject();
      FormatterServices.EndSerializationEvent(this, stream, (classCache == null ? (classCache = java.lang.Class.forName("brateBex.rdDirectoryReader")) : classCache));
   }

   // A "*" in the path is expanded against the matching subfolders, each of which is processed in turn.
   private void ProcessDirectory(java.lang.String sDir, java.lang.String sFilter, boolean bFiles, boolean bDirs, system.ObjectRefWrapper lstFiles, system.ObjectRefWrapper lstDirs) {
      system.IO.DirectoryInfo dir = null;
      int mode = 0;
      java.lang.String sFolder = null;
      java.lang.String sSubDirectory = null;
      java.lang.String sFullPath = null;
      java.lang.String sSubPath = null;
      int seperatorIndex = 0;
      // The index of the first "*" both decides which branch runs and marks where the search for
      // the enclosing folder starts.
      mode = StringStaticWrapper.IndexOf(sDir, "*");
      if (mode >= 0) {
         seperatorIndex = StringStaticWrapper.LastIndexOf$I$String$LSystem_String$$I$(StringStaticWrapper.Replace(sDir, "\\", "/"), "/", mode);
         sFolder = StringStaticWrapper.Substring(sDir, 0, seperatorIndex);
         if (StringStaticWrapper.EndsWith(sFolder, ":")) {
            sFolder = StringStaticWrapper.Concat(sFolder,Conversions.ToString(((char)(system.IO.Path.DirectorySeparatorChar))));
         }
         sSubDirectory = StringStaticWrapper.Substring(sDir, OverflowArithmetics.add(seperatorIndex, 1));
         sFullPath = StringStaticWrapper.Replace(sSubDirectory, "\\", "/");
         mode = StringStaticWrapper.IndexOf(StringStaticWrapper.TrimEnd(sFullPath, new char[] {'/'}), "/");
         sSubPath = null;
         if (mode > 0) {
            sSubPath = StringStaticWrapper.Substring(sSubDirectory, OverflowArithmetics.add(mode, 1));
            sSubDirectory = StringStaticWrapper.Substring(sSubDirectory, 0, mode);
         }
         system.IO.DirectoryInfo[] subdirArray2 = null;
         // The DirectoryInfo is built either as a remoting proxy or directly, then asked for the
         // child folders of sFolder that match the wildcard segment.
         subdirArray2 = (RemotingHelper.IsProxyActivationEnabled(((typeCache == null ? (typeCache = system.Type.GetType("System.IO.DirectoryInfo", true)) : typeCache))) ? ((system.IO.DirectoryInfo)(RemotingHelper.CreateTransparentProxy(system.Reflection.ConstructorInfo.CreateConstructorInfo(".ctor(System.String;)", (typeCache == null ? (typeCache = system.Type.GetType("System.IO.DirectoryInfo", true)) : typeCache)), (new java.lang.Object[] {
               sFolder
            })))) : new system.IO.DirectoryInfo(sFolder)).GetDirectories(sSubDirectory);
         system.IO.DirectoryInfo[] subdirArray0 = subdirArray2;
         // mode is reused as the last valid index, which is why the loop below runs up to and
         // including it.
         mode = OverflowArithmetics.sub(subdirArray0.length, 1);
         int loop = 0;
         for(loop = 0; loop <= mode; loop = OverflowArithmetics.add(loop, 1)) {
            dir = ((system.IO.DirectoryInfo)(subdirArray0[loop]));
            // With no remaining subpath the matched folder itself is listed; otherwise the rest is
            // appended, e.g. "C:\data\a" plus "logs" gives "C:\data\a\logs". A further "*" in that
            // rest is expanded again by the recursive call.
            if (StringStaticWrapper.IsNullOrEmpty(sSubPath)) {
               sFullPath = dir.get_FullName();
            } else {
               sFullPath = system.IO.Path.Combine(dir.get_FullName(), sSubPath);
            }
            this.ProcessDirectory(sFullPath, sFilter, bFiles, bDirs, lstFiles, lstDirs);
         }
         // The wildcard branch adds nothing itself; only the calls that reach a path without "*"
         // add entries to the lists.
         return ;
      } else {
         dir = (RemotingHelper.IsProxyActivationEnabled(((typeCache == null ? (typeCache = system.Type.GetType("System.IO.DirectoryInfo", true)) : typeCache))) ? ((system.IO.DirectoryInfo)(RemotingHelper.CreateTransparentProxy(system.Reflection.ConstructorInfo.CreateConstructorInfo(".ctor(System.String;)", (typeCache == null ? (typeCache = system.Type.GetType("System.IO.DirectoryInfo", true)) : typeCache)), (new java.lang.Object[] {
            sDir
         })))) : new system.IO.DirectoryInfo(sDir));
         // A missing folder is created rather than reported, so the listing comes back empty
         // instead of failing; in the wildcard case this creates the subpath under every matched
         // folder.
         if (!dir.get_Exists()) {
            dir.Create();
         }
         // The same filter is applied to files and to subfolders, and only the folder's immediate
         // children are listed, not deeper levels.
         if (bFiles) {
            ((system.Collections.Generic.List_1)(lstFiles.getValue())).AddRange(((system.IO.FileInfo[])(dir.GetFiles(sFilter))));
         }
         if (bDirs) {
            ((system.Collections.Generic.List_1)(lstDirs.getValue())).AddRange(((system.IO.DirectoryInfo[])(dir.GetDirectories(sFilter))));
         }
      }
   }

   /**
    * Has nothing to release, because the whole listing was read into arrays by the constructor.
    */
   public void Close() {
   }

   public int Depth() {
      return _nDepth;
   }

   public boolean EOF() {
      return _eof;
   }

   /**
    * Emits every file before any folder. When both are exhausted it still returns an element with
    * no attributes and still counts a row.
    */
   public system.Xml.XmlElement GetXmlElement() {
      system.Xml.XmlElement eleRow = null;
      system.DateTime dGetDate = new system.DateTime();
      eleRow = super._xDoc.CreateElement(super._sElementName);
      if (((_aFiles != null) && (_nFileNumber <= OverflowArithmetics.sub(_aFiles.length, 1)))) {
         eleRow.SetAttribute("Name", _aFiles[_nFileNumber].get_Name());
         eleRow.SetAttribute("PhysicalName", ((system.IO.FileSystemInfo)(_aFiles[_nFileNumber])).get_FullName());
         eleRow.SetAttribute("Type", "File");
         eleRow.SetAttribute("Size", ClrInt64.Static$$$toString(_aFiles[_nFileNumber].get_Length()));
         // The timestamp is formatted with a literal "T" between date and time, followed by the
         // UTC offset.
         eleRow.SetAttribute("DateModified", ((system.IO.FileSystemInfo)(_aFiles[_nFileNumber])).get_LastWriteTime().ToString("yyyy-MM-ddTHH:mm:sszzzzzz"));
         eleRow.SetAttribute("Extension", ((system.IO.FileSystemInfo)(_aFiles[_nFileNumber])).get_Extension());
         // NameOnly removes the last occurrence of the extension, so "report.tar.gz" (extension
         // ".gz", found at 10) gives "report.tar"; a name with no extension is used whole.
         if ((!StringStaticWrapper.IsNullOrEmpty(((system.IO.FileSystemInfo)(_aFiles[_nFileNumber])).get_Extension()) && (StringStaticWrapper.LastIndexOf(_aFiles[_nFileNumber].get_Name(), ((system.IO.FileSystemInfo)(_aFiles[_nFileNumber])).get_Extension()) != -1))) {
            eleRow.SetAttribute("NameOnly", StringStaticWrapper.Substring(_aFiles[_nFileNumber].get_Name(), 0, StringStaticWrapper.LastIndexOf(_aFiles[_nFileNumber].get_Name(), ((system.IO.FileSystemInfo)(_aFiles[_nFileNumber])).get_Extension())));
         } else {
            eleRow.SetAttribute("NameOnly", _aFiles[_nFileNumber].get_Name());
         }
         eleRow.SetAttribute("ParentFolder", _aFiles[_nFileNumber].get_DirectoryName());
         _nFileNumber = OverflowArithmetics.add(_nFileNumber, 1);
      } else {
         if (((_aDirs != null) && (_nDirNumber <= OverflowArithmetics.sub(_aDirs.length, 1)))) {
            eleRow.SetAttribute("Name", _aDirs[_nDirNumber].get_Name());
            eleRow.SetAttribute("PhysicalName", ((system.IO.FileSystemInfo)(_aDirs[_nDirNumber])).get_FullName());
            eleRow.SetAttribute("Type", "Folder");
            // Folders report a fixed size of "0" and keep their full name as NameOnly, although
            // Extension still reflects any dot in the folder name.
            eleRow.SetAttribute("Size", "0");
            eleRow.SetAttribute("DateModified", ((system.IO.FileSystemInfo)(_aDirs[_nDirNumber])).get_LastWriteTime().ToString("yyyy-MM-ddTHH:mm:sszzzzzz"));
            eleRow.SetAttribute("Extension", ((system.IO.FileSystemInfo)(_aDirs[_nDirNumber])).get_Extension());
            eleRow.SetAttribute("NameOnly", _aDirs[_nDirNumber].get_Name());
            eleRow.SetAttribute("ParentFolder", _aDirs[_nDirNumber].get_Parent().get_FullName());
            _nDirNumber = OverflowArithmetics.add(_nDirNumber, 1);
         }
      }
      // The row count feeds the maximum-rows test in Read, so it must rise before the Read call
      // below.
      super._nRowCount = OverflowArithmetics.add(super._nRowCount, 1);
      // Advancing here means the caller does not call Read between rows; the next state is already
      // set when this element is returned.
      Read();
      return eleRow;
   }

   /**
    * The first call while at depth 0 reports the root "rdData" and moves the depth to 1, which
    * changes what the next Read decides; later calls report the row element name.
    */
   public java.lang.String Name() {
      if ((_nDepth == 0)) {
         _nDepth = 1;
         return "rdData";
      } else {
         return super._sElementName;
      }
   }

   public int NodeType() {
      return _XmlNodeType;
   }

   // Node types: 1 = element, 15 = end element.
   public boolean Read() {
      // The end element at depth 0 was already reported by the previous call, so this call only
      // marks the end of the stream.
      if (((_nDepth == 0) && (_XmlNodeType == 15))) {
         _eof = true;
      } else {
         // Both cursors past their last index means no rows remain, e.g. with 3 files and 2
         // folders, once _nFileNumber is 3 and _nDirNumber is 2. With empty arrays this holds on
         // the very first call.
         if (((_nFileNumber > OverflowArithmetics.sub(_aFiles.length, 1)) && (_nDirNumber > OverflowArithmetics.sub(_aDirs.length, 1)))) {
            _nDepth = 0;
            _XmlNodeType = 15;
         } else {
            // This runs on the first call when there are rows to emit; it moves from the root into
            // the rows.
            if (((_nDepth == 0) && (_XmlNodeType == 1))) {
               _nDepth = 1;
               _XmlNodeType = 1;
            } else {
               // A _nMaxRows of -1 means unlimited. With a limit of 2, the Read made inside the
               // second GetXmlElement sees a count of 2 and ends the stream early.
               if ((!_eof && (super._nMaxRows != -1) && (super._nRowCount >= super._nMaxRows))) {
                  _nDepth = 0;
                  _XmlNodeType = 15;
               }
            }
         }
      }
      // The result is derived only from _eof, after any change made above.
      return Compare.cmp(_eof ? 1 : 0, 0);
   }

   /**
    * Declares the eight attributes GetXmlElement writes, with the given sizes, on the table named
    * after the row element.
    */
   protected final void BuildSchema() {
      // A new schema manager starts from a document holding a single Table entry for this element;
      // an existing manager is extended instead.
      if ((super._oSchemaManager == null)) {
         super._oSchemaManager = new brateBex.rdSchema();
         super._oSchemaManager.get_Schema().LoadXml(StringStaticWrapper.Concat(StringStaticWrapper.Concat(StringStaticWrapper.Concat(StringStaticWrapper.Concat("<rdDataLayerSchema><Table ID=\"", super._sElementName), "\" />"), "</rdDataLayerSchema>"), ""));
      }
      super._oSchemaManager.AddFieldString(super._sElementName, "Name", "30");
      super._oSchemaManager.AddFieldString(super._sElementName, "PhysicalName", "250");
      super._oSchemaManager.AddFieldString(super._sElementName, "Type", "10");
      super._oSchemaManager.AddFieldInteger(super._sElementName, "Size", "12");
      super._oSchemaManager.AddFieldDateTime(super._sElementName, "DateModified");
      super._oSchemaManager.AddFieldString(super._sElementName, "Extension", "4");
      super._oSchemaManager.AddFieldString(super._sElementName, "NameOnly", "30");
      super._oSchemaManager.AddFieldString(super._sElementName, "ParentFolder", "250");
   }

   /**
    * Passes the typeable to the parent and sets none of this class's fields, so the arrays stay
    * null and the counters and flags stay at their defaults.
    */
   public rdDirectoryReader(ITypeable typeable) {
      super(typeable);
   }

   /**
    * Describes this reader to the reflection layer: method names, field types, the six-parameter
    * constructor and per-method call data.
    */
   public static class __Attrib extends TypeInfo implements Cloneable {
      public static final long versionSignature = 1355918497L;

      public static final rdDirectoryReader.__Attrib _INSTANCE = new rdDirectoryReader.__Attrib();

      protected java.lang.String[] GetPrivateMethodsNames() {
         return (new java.lang.String[] {
            "ProcessDirectory"
         });
      }

      protected java.lang.String[] GetNonPrivateMethodsNames() {
         return (new java.lang.String[] {
            "Close",
            "Depth",
            "EOF",
            "GetXmlElement",
            "Name",
            "NodeType",
            "Read",
            "BuildSchema"
         });
      }

      /**
       * Registers this type in the brateBex namespace and names rdReaderParent as its base.
       */
      public void createTypeData() {
         this.addTypeData("brateBex.rdDirectoryReader", "brateBex", 0, null, null, null);
         this.addBaseType("brateBex.rdReaderParent");
      }

      public void createFieldData() {
         // Each field is described by its matching runtime type name, including XmlNodeType for
         // the node-type code.
         this.addFieldData("_aFiles", "_aFiles", "System.IO.FileInfo[]", 4, null);
         this.addFieldData("_aDirs", "_aDirs", "System.IO.DirectoryInfo[]", 4, null);
         this.addFieldData("_nFileNumber", "_nFileNumber", "System.Int32", 4, null);
         this.addFieldData("_nDirNumber", "_nDirNumber", "System.Int32", 4, null);
         this.addFieldData("_nDepth", "_nDepth", "System.Int32", 4, null);
         this.addFieldData("_XmlNodeType", "_XmlNodeType", "System.Xml.XmlNodeType", 4, null);
         this.addFieldData("_eof", "_eof", "System.Boolean", 4, null);
      }

      /**
       * The parameter list records the XML element and settings document first, then the two
       * schema flags, the debug object and the state object, in constructor order.
       */
      public void createConstructorData() {
         this.addConstructorData(".ctor", 6150, 0, null, null, (new ParameterInfo[] {
            null,
            this.createParameterInfo("eleDataLayer", "System.Xml.XmlElement", 1, 32768, null),
            this.createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 2, 32768, null),
            this.createParameterInfo("bGenerateSchema", "System.Boolean", 3, 0, null),
            this.createParameterInfo("bSchemaOnly", "System.Boolean", 4, 0, null),
            this.createParameterInfo("dbug", "brateBex.rdDebug", 5, 0, null),
            this.createParameterInfo("st", "brateBex.rdState", 6, 0, null)
         }), null);
      }

      public void createReflectionCache() {
         this.InitReflectionCache(2, 0);
      }

      /**
       * Lookup matches only lower-case names, so callers must pass e.g. "getxmlelement"; any name
       * not listed returns null.
       */
      protected MethodData[] createMethodData(java.lang.String methodName) {
         if (methodName.equals("buildschema")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("BuildSchema", "BuildSchema", 4, 0, null, null, "", (new ParameterInfo[] {
                  null
               }), null, 0, 0, 8)
            });
         }
         if (methodName.equals("close")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("Close", "Close", 582, 0, null, null, "", (new ParameterInfo[] {
                  null
               }), null, 0, 0, 1)
            });
         }
         if (methodName.equals("depth")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("Depth", "Depth", 582, 0, null, null, "", (new ParameterInfo[] {
                  this.createParameterInfo(null, "System.Int32", 0, 0, null)
               }), null, 0, 0, 2)
            });
         }
         if (methodName.equals("eof")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("EOF", "EOF", 582, 0, null, null, "", (new ParameterInfo[] {
                  this.createParameterInfo(null, "System.Boolean", 0, 0, null)
               }), null, 0, 0, 3)
            });
         }
         if (methodName.equals("getxmlelement")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("GetXmlElement", "GetXmlElement", 582, 0, null, null, "", (new ParameterInfo[] {
                  this.createParameterInfo(null, "System.Xml.XmlElement", 0, 0, null)
               }), null, 0, 0, 4)
            });
         }
         if (methodName.equals("name")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("Name", "Name", 582, 0, null, null, "", (new ParameterInfo[] {
                  this.createParameterInfo(null, "System.String", 0, 0, null)
               }), null, 0, 0, 5)
            });
         }
         if (methodName.equals("nodetype")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("NodeType", "NodeType", 582, 0, null, null, "", (new ParameterInfo[] {
                  this.createParameterInfo(null, "System.Xml.XmlNodeType", 0, 0, null)
               }), null, 0, 0, 6)
            });
         }
         if (methodName.equals("processdirectory")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("ProcessDirectory", "ProcessDirectory", 1, 0, null, null, "", (new ParameterInfo[] {
                  null,
                  this.createParameterInfo("sDir", "System.String", 1, 0, null),
                  this.createParameterInfo("sFilter", "System.String", 2, 0, null),
                  this.createParameterInfo("bFiles", "System.Boolean", 3, 0, null),
                  this.createParameterInfo("bDirs", "System.Boolean", 4, 0, null),
                  this.createParameterInfo("lstFiles", "System.Collections.Generic.List`1[System.IO.FileInfo]", 5, 32768, null),
                  this.createParameterInfo("lstDirs", "System.Collections.Generic.List`1[System.IO.DirectoryInfo]", 6, 32768, null)
               }), null, 0, 0, 0)
            });
         }
         if (methodName.equals("read")) {
            return (new MethodData[] {
               TypeInfo.CreateMethodData("Read", "Read", 582, 0, null, null, "", (new ParameterInfo[] {
                  this.createParameterInfo(null, "System.Boolean", 0, 0, null)
               }), null, 0, 0, 7)
            });
         }
         return null;
      }
   }
}
