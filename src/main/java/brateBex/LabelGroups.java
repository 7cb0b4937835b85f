/*
 * Marks group boundaries in an ordered stream of XML data rows. The constructor reads either a
 * SqlRangeGroup or the SqlGroup elements found from the filter element's parent, and builds one
 * GroupInfo per grouping with its column names, a name joined from them and the last value seen in
 * each column. ProcessDataElement is then called once per row together with the row before it. It
 * compares normalized column values against the stored ones, writes group-start attributes on the
 * current row and, when the first group changed, an end attribute on the previous row. The stored
 * values are state carried from call to call, so one instance must see its rows in sequence, and
 * the __Attrib classes describe the types and members to the runtime's reflection layer.
 */
package brateBex;

import clr.System.ObjectStaticWrapper;
import clr.System.ObjectStaticWrapper$__ArrayAccessor;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.Guid;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;
import system.Xml.XmlNodeList;

/**
 * Row filter that keeps per-group state between calls, so one instance serves exactly one ordered
 * sequence of rows.
 */
public class LabelGroups extends rdFilterBase implements ITypeableImplementable, Cloneable {

  // Cached class object used by _GetType and serialization
  private static Class cachedClass;

  /**
   * Set by the constructor; ProcessDataElement reads only _aGroups.
   */
  protected String[] _aGroupFields;
  /**
   * In range mode this is the very array the single group holds as its previous values, so updates
   * made through the group show here as well.
   */
  protected String[] _aPreviousGroupValues;
  /**
   * Groups in the order they were found; index 0 is the group whose change also writes the end
   * marker on the previous row.
   */
  protected List_1 _aGroups;

  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;

  public Type _GetType()
            throws ClassNotFoundException
  {
    // Returns the shared metadata only when the runtime class is exactly LabelGroups, so a
    // subclass instance gets null; the first call can throw ClassNotFoundException.
    return((((cachedClass == null ? (cachedClass = Class.forName("brateBex.LabelGroups")) :
cachedClass))
        != (getClass())
          ? false
          : true) != false ? (Type) LabelGroups.__Attrib._INSTANCE :
        (Type) null);
  }

  /**
   * eleFilterRef must hold an XmlElement that has a parent node, and dbugRef must hold an rdDebug;
   * the parent's children choose range or label grouping.
   */
  public LabelGroups(ObjectRefWrapper eleFilterRef,ObjectRefWrapper dbugRef,rdState st)
      {
        super(eleFilterRef,(boolean) false,(rdDebug) dbugRef.getValue(), st) ;
        List_1 aGroupFields=(List_1) null ;
        List_1 aCols=(List_1) null ;
        XmlElement eleGroup=(XmlElement) null ;
        LabelGroups.GroupInfo g2=(LabelGroups.GroupInfo) null ;
        int i2=(int) 0 ;
        XmlNodeList xnGroups2=(XmlNodeList) null ;
        IEnumerator xnGroups_enum=(IEnumerator) null ;
        _aGroupFields = ((String[]) null) ;
        _aPreviousGroupValues = ((String[]) null) ;
        // Created before the branch so that both modes can add their groups to it.
        _aGroups = (new List_1 (GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.LabelGroups+GroupInfo]",__Attrib._INSTANCE,0))) ;
        // Range grouping when the parent has a SqlRangeGroup, label grouping otherwise.
        if ((( (( XmlElement )(eleFilterRef.getValue())).get_ParentNode()).SelectNodes("SqlRangeGroup")).get_Count() > (int) 0) {
            // Range mode has one group with one column, so its group name and column name are both
            // "rangegroupvalue".
            _aGroupFields = ((String[]) new String[]{ "rangegroupvalue" }) ;
            _aPreviousGroupValues = ((String[]) new String[]{ ObjectStaticWrapper.toString((Guid.NewGuid ())) }) ;
            // The range value is registered as the one group, so its changes are marked.
            g2 = (new LabelGroups.GroupInfo ()) ;
            g2.aColumns = _aGroupFields ;
            g2.aPreviousValues = _aPreviousGroupValues ;
            g2.sGroupName = _aGroupFields[0] ;
            (( (List_1) _aGroups)).Add$V$List_1$LSystem_Object$$$T$$(g2) ;
          } else {
            aGroupFields = (new List_1 (GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]",__Attrib._INSTANCE,1))) ;
            aCols = (new List_1 (GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]",__Attrib._INSTANCE,1))) ;
            // Searches the parent at any depth, skips SqlGroup nodes inside a DataLayer whose Type
            // is EmptyDataLayer, and keeps document order, which becomes the group order.
            xnGroups2 = (( (( XmlElement )(eleFilterRef.getValue())).get_ParentNode()).SelectNodes(".//SqlGroup[not(ancestor::DataLayer[@Type=\'EmptyDataLayer\'])]")) ;
            try {
              xnGroups_enum = (xnGroups2).GetEnumerator() ;
              while ((xnGroups_enum).MoveNext () ) {
                eleGroup = (( XmlElement )((xnGroups_enum).get_Current() ));
                g2 = (new LabelGroups.GroupInfo ()) ;
                // How the GroupColumn text is split is decided by EngineUtilities.SplitString.
                g2.aColumns = EngineUtilities.SplitString(eleGroup.GetAttribute("GroupColumn")) ;
                // One unique placeholder previous value per column, so the first row always starts a group.
                aCols = (new List_1 (GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]",__Attrib._INSTANCE,1))) ;
                system.Text.StringBuilder sConcat = new system.Text.StringBuilder () ;
                // The upper bound is the column count minus one; with no columns it is -1, the
                // loop is skipped and the group gets an empty name and no previous values.
                i2 = (int) (OverflowArithmetics.sub(g2.aColumns.length,(int) 1)) ;
                for (int index=(int) 0;index <= i2;index = OverflowArithmetics.add(index, 1)) {
                  // One placeholder per column keeps aPreviousValues the same length as aColumns,
                  // which ProcessDataElement indexes in parallel.
                  aCols.Add$V$List_1$LSystem_Object$$$T$$((ObjectStaticWrapper.toString((Guid.NewGuid ()))));
                  if (index > (int) 0) {
                    sConcat.Append("-") ;
                  }
                  sConcat.Append(g2.aColumns[index]) ;
                }
                g2.aPreviousValues = ((String[]) (aCols.ToArray () )) ;
                // Columns "Region" and "Country" give the group name "Region-Country".
                g2.sGroupName = sConcat.toString() ;
                (( (List_1) _aGroups)).Add$V$List_1$LSystem_Object$$$T$$(g2) ;
              }
            } finally {
              // Runs even if reading a group throws, so the enumerator is always released.
              if (xnGroups_enum instanceof IDisposable) {
                ((IDisposable) xnGroups_enum).Dispose();
              }
            }
            // At this point aCols is the last group's placeholder list, or the empty list made
            // above when no SqlGroup matched.
            _aGroupFields = ((String[]) (aGroupFields.ToArray () )) ;
            _aPreviousGroupValues = ((String[]) (aCols.ToArray () )) ;
          }
      }

  /**
   * Variant with no previous row: the wrapper holds null, so no end marker can be written, and the
   * returned attribute name is dropped.
   */
  public void ProcessDataElement(ObjectRefWrapper eleDataRef)
      {
        ObjectRefWrapper elePrevRef = (ObjectRefWrapper) Boxer.Box(null) ;
        elePrevRef.setValue(null);
        this.ProcessDataElement ( eleDataRef, elePrevRef )  ;
      }

  /**
   * Returns the end attribute name of group 0, or null when there are no groups, whether or not
   * any row was marked.
   */
  public String ProcessDataElement(ObjectRefWrapper eleDataRef,ObjectRefWrapper elePrevRef)
      {
        int i2=(int) 0 ;
        String sValue=(String) null ;
        String[] aPreviousVal=(String[]) null ;
        String[] aValues=(String[]) null ;
        int intFinal=(int) 0 ;
        int intFinal2=(int) 0 ;
        String sGroupStart=(String) null ;
        int iColStart=(int) 0 ;
        int iGroupStart=(int) 0 ;
        String sGroupClose=(String) null ;
        String sGroupName=(String) null ;
        if (_aGroups.get_Count() > (int) 0) {
          // For group name "Region-Country" this gives "rdGroupEndRow-" followed by the encoded
          // name.
          sGroupClose = (String) (StringStaticWrapper.Format("rdGroupEndRow-{0}",rdUtility.EncodeDataColumnName(SGroupNameRef.Box( ( GroupInfo )( _aGroups.get_Item$LSystem_Object$$$T$$List_1$I$( (int) 0 ) ) ) )
                ));
        }
        // With no current row nothing is compared, marked or counted; the caller still gets the
        // end attribute name.
        if ((( (XmlElement)(eleDataRef.getValue()) )) == null) {
          return sGroupClose;
        }
        // Find the first group and column whose value differs from the previous row.
        iColStart = (int) -1 ;
        iGroupStart=(int) -1 ;
        // Groups are scanned in list order and columns left to right; the first difference fixes
        // both start indexes and ends both loops.
        i2 = (int) (OverflowArithmetics.sub(_aGroups.get_Count(),(int) 1)) ;
        for (int index=(int) 0;index <= i2;index = OverflowArithmetics.add(index, 1)) {
          aValues = ((GroupInfo) _aGroups.get_Item$LSystem_Object$$$T$$List_1$I$(index)).aColumns ;
          aPreviousVal = ((GroupInfo) _aGroups.get_Item$LSystem_Object$$$T$$List_1$I$(index)).aPreviousValues ;
          intFinal2 = (int) (OverflowArithmetics.sub(aValues.length,(int) 1)) ;
          for (int index2=(int) 0;index2 <= intFinal2;index2 = OverflowArithmetics.add(index2, 1)) {
            sValue = (String) (( (( XmlElement )(eleDataRef.getValue())).GetAttribute(rdUtility.EncodeDataColumnName( ObjectStaticWrapper$__ArrayAccessor.Box(aValues, index2) )
                )));
            // Values are trimmed and lowercased before comparison, so " USA " and "usa" count as
            // equal; stored values are normalized the same way.
            sValue = (String) (StringStaticWrapper.ToLowerInvariant(StringStaticWrapper.Trim(sValue)));
            if (!(StringStaticWrapper.Equals(sValue,aPreviousVal[index2])))
                {
              iColStart = (int) index2 ;
              iGroupStart = (int) index ;
              break;
            }
          }
          if (iColStart != -1) {
            break;
          }
        }
        // No column changed.
        if (iColStart == -1) {
          return sGroupClose;
        }
        intFinal = (int) (OverflowArithmetics.sub(_aGroups.get_Count(),(int) 1)) ;
        // Example: groups "Region-Country" and "City" where only Country changed give iGroupStart
        // 0 and iColStart 1; both groups get start markers on this row, the previous row gets the
        // end marker, group 0 is updated from column 1 and "City" from column 0.
        for (int index=(int) iGroupStart;index <= intFinal;index = OverflowArithmetics.add(index, 1)) {
          sGroupName = (String) (rdUtility.EncodeDataColumnName(SGroupNameRef.Box( ( (LabelGroups.GroupInfo)(_aGroups.get_Item$LSystem_Object$$$T$$List_1$I$(index))) ) )
                );
          // Mark the start of the group on the current row and its end on the previous row.
          sGroupStart = (String) (StringStaticWrapper.Format("rdGroupStartRow-{0}",sGroupName));
          (( (XmlElement)(eleDataRef.getValue()) )).SetAttribute(sGroupStart,"True");
          // The end marker goes on the previous row only when the first group changed and a
          // previous row was given; a change that begins in a later group writes no end marker.
          if (index == (int) 0 && ((( (XmlElement)(elePrevRef.getValue()) )) != null)) {
            (( (XmlElement)(elePrevRef.getValue()) )).SetAttribute(sGroupClose,"True");
          }
          // Remember the current values for the next comparison.
          intFinal2 = (int) (OverflowArithmetics.sub(((LabelGroups.GroupInfo) (_aGroups.get_Item$LSystem_Object$$$T$$List_1$I$(index))).aColumns.length,(int) 1)) ;
          // Updating starts at the changed column index iColStart in the changed group, and at
          // column 0 for every inner group. Earlier columns of the changed group keep their stored values.
          for (int index2=(int) (index == iGroupStart ? iColStart : 0);index2 <= intFinal2;index2 = OverflowArithmetics.add(index2, 1)) {
            ((LabelGroups.GroupInfo)(_aGroups.get_Item$LSystem_Object$$$T$$List_1$I$(index))).aPreviousValues[index2] = (String) (StringStaticWrapper.ToLowerInvariant(StringStaticWrapper.Trim(((XmlElement) eleDataRef.getValue()).GetAttribute(rdUtility.EncodeDataColumnName(ObjectStaticWrapper$__ArrayAccessor.Box(((LabelGroups.GroupInfo)(_aGroups.get_Item$LSystem_Object$$$T$$List_1$I$(index))).aColumns, index2))))));
          }
        }
        // Counts only rows on which some group started.
        _nRowCount = (int) (OverflowArithmetics.add(_nRowCount,(int) 1)) ;
        return sGroupClose;
      }

  /**
   * Adds nothing to the schema.
   */
  public void UpdateSchema(String sElementName,ObjectRefWrapper oSchema)
      {
      }

  /**
   * Writes the default fields and then signals FormatterServices; any Throwable, checked or not,
   * is passed on through rethrow.
   */
  private void writeObject(ObjectOutputStream out)
       {
        try{
           out.defaultWriteObject();
           FormatterServices.EndSerializationEvent(this,out,((cachedClass == null ? (cachedClass = Class.forName("brateBex.LabelGroups")) : cachedClass)));
        }catch(Throwable r){
            throw rethrow(r);
        }
      }

  /**
   * Only hands the type to the base class; the group fields keep their default null values.
   */
  public LabelGroups(ITypeable type) {
        super (type) ;
  }

  /**
   * T is inferred as an unchecked type at the call site, so a checked Throwable leaves without a
   * throws clause.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
  }

  /**
   * State for one grouping; a LabelGroups instance fills it and then updates aPreviousValues as
   * rows arrive.
   */
  public static class GroupInfo extends system.Object implements ITypeableImplementable, Cloneable {

    // Cached class object used by _GetType and serialization
    private static Class cachedClass;

    /**
     * Column names compared for this group, in order.
     */
    public String[] aColumns;
    /**
     * Column names joined with "-", or the range column name; used to build the start and end
     * attribute names.
     */
    public String sGroupName;
    /**
     * Normalized last value of each column, parallel to aColumns; starts as unique placeholders so
     * the first row always differs.
     */
    public String[] aPreviousValues;

    public final static long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Gives metadata only for an exact GroupInfo instance and null for subclasses.
     */
    public Type _GetType()
            throws ClassNotFoundException
    {
      return((((cachedClass == null ? (cachedClass = Class.forName("brateBex.LabelGroups$GroupInfo")) :
cachedClass))
          != (getClass())
            ? false
            : true) != false ? (Type) GroupInfo.__Attrib._INSTANCE :
          (Type) null);
    }

    /**
     * The arrays stay null until the LabelGroups constructor assigns them.
     */
    public GroupInfo() {
        aColumns = ((String[]) (null)) ;
        sGroupName = (String) ("") ;
        aPreviousValues = ((String[]) (null)) ;
    }

    /**
     * Same serialization step as the outer class, including the unchecked rethrow.
     */
    private void writeObject(ObjectOutputStream out)
       {
        try{
           out.defaultWriteObject();
           FormatterServices.EndSerializationEvent(this,out,((cachedClass == null ? (cachedClass = Class.forName("brateBex.LabelGroups$GroupInfo")) : cachedClass)));
        }catch(Throwable r){
            throw rethrow(r);
        }
      }

    public GroupInfo(ITypeable type) {
        super (type) ;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Registers GroupInfo as a nested type of LabelGroups with a System.Object base and its three
     * fields.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
      public static final __Attrib _INSTANCE = new __Attrib();
      public static final long versionSignature = 1355918497L;

      public void createTypeData(){
        this.addTypeData("brateBex.LabelGroups+GroupInfo", "brateBex" , (int)4, null, "brateBex.LabelGroups", null ) ;
        this.addBaseType("System.Object");
      }

      public void createConstructorData(){
        this.addConstructorData(".ctor", (int)6150,(int) 0, null, null, new ParameterInfo[] {
              (ParameterInfo) null } , null) ;
      }

      public void createFieldData(){
        this.addFieldData("aColumns", "aColumns", "System.String[]", (int)6, null) ;
        this.addFieldData("sGroupName", "sGroupName", "System.String", (int)6, null) ;
        this.addFieldData("aPreviousValues", "aPreviousValues", "System.String[]", (int)6, null) ;
      }
    }
  }

  /**
   * Registers LabelGroups with rdFilterBase as base type, GroupInfo as nested type, the
   * three-argument constructor and the two public method names.
   */
  public static class __Attrib extends TypeInfo implements Cloneable
  {
    public static final LabelGroups.__Attrib _INSTANCE = new LabelGroups.__Attrib();
    public static final long versionSignature = 1355918497L;

    public void createTypeData(){
      this.addTypeData("brateBex.LabelGroups", "brateBex" , (int)0, null, null, new String[]{ "brateBex.LabelGroups+GroupInfo" }
            ) ;
      this.addBaseType("brateBex.rdFilterBase");
    }

    public void createConstructorData(){
      GenericParameterType[] types = null;
      this.addConstructorData(".ctor", (int)6150,(int) 0, null, null, new ParameterInfo[] {
            (ParameterInfo) null ,this.createParameterInfo("eleFilter","System.Xml.XmlElement", (int)1, (int)32768,types),this.createParameterInfo("dbug","brateBex.rdDebug", (int)2, (int)32768,types),this.createParameterInfo("st","brateBex.rdState", (int)3 ,(int)0,types)} , null) ;
    }

    public void createFieldData(){
      this.addFieldData("_aGroupFields", "_aGroupFields", "System.String[]", (int)4, null) ;
      this.addFieldData("_aPreviousGroupValues", "_aPreviousGroupValues", "System.String[]", (int)4, null) ;
      this.addFieldData("_aGroups", "_aGroups", "System.Collections.Generic.List`1[brateBex.LabelGroups+GroupInfo]", (int)4, null) ;
    }

    public void createReflectionCache(){
      this.InitReflectionCache((int)2, (int)0);
    }

    protected String[] GetNonPrivateMethodsNames()
          {
      return new String[]{ "ProcessDataElement" , "UpdateSchema" };
    }

    /**
     * Matches on the lowercase method name, so callers must pass it lowercased; both
     * ProcessDataElement overloads come back together, and any other name gives null.
     */
    protected MethodData[] createMethodData(String name)
          {
      if (name.equals("processdataelement")) {
        GenericParameterType[] types = null;
        GenericParameterType[] types1 = null;
        return new MethodData[]{ TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", (int)582,(int) 0, null, null, "",new ParameterInfo[]{(ParameterInfo)null,this.createParameterInfo("eleData","System.Xml.XmlElement", (int)1, (int)32768,types)},types, (int)0, (int)0,(int)0), TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", (int)582,(int) 0, null, null, "",new ParameterInfo[]{this.createParameterInfo(null,"System.String", (int)0, (int)0,types1),this.createParameterInfo("eleData","System.Xml.XmlElement", (int)1, (int)32768,types1),this.createParameterInfo("elePrev","System.Xml.XmlElement", (int)2, (int)32768,types1)},types1, (int)0, (int)0,(int)1) };
      }
      if (name.equals("updateschema")) {
        GenericParameterType[] types = null;
        return new MethodData[]{ TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", (int)582,(int) 0, null, null, "",new ParameterInfo[]{(ParameterInfo)null,this.createParameterInfo("sElementName","System.String", (int)1, (int)0,types),this.createParameterInfo("oSchema","brateBex.rdSchema", (int)2, (int)32768,types)},types, (int)0, (int)0,(int)2) };
      }
      return null;
    }
  }

  // Reference wrapper over a group's sGroupName field.
  public static class SGroupNameRef extends ObjectRefWrapper implements Cloneable {
    /**
     * The group whose name is read and written; the wrapper holds no copy of the name.
     */
    private LabelGroups.GroupInfo info;

    public SGroupNameRef(LabelGroups.GroupInfo info) {
      this.info = info;}

    /**
     * Makes a new wrapper on each call; getValue reads the field live, so a later rename is seen.
     */
    public static LabelGroups.SGroupNameRef Box(LabelGroups.GroupInfo info) {
      return new LabelGroups.SGroupNameRef(info);
    }
    public Object getValue(){
      return info.sGroupName;
    }
    public void setValue(Object value){
       info.sGroupName = (String)value;
     }
  }
}
