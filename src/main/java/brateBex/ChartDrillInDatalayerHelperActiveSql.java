/*
 * Adapts the drill-to datalayer helper to SQL data. The constructor swaps in SQL-specific element
 * names. FillFilterElement writes a condition ID and SqlExpression onto the given element, then
 * has the base class fill a nested SqlCompareFilter child. Both filter names are built from the
 * drill-to column ID and the drilled date grouping, so each column and grouping pair gets its own
 * names. The nested __Attrib supplies the metadata returned by _GetType, and writeObject adds an
 * end-of-serialization event to default Java serialization.
 */
package brateBex;

import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.CLSCompliantAttribute;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class ChartDrillInDatalayerHelperActiveSql extends ChartDrillToDatalayerHelper implements ITypeableImplementable, Cloneable
{
	public ChartDrillInDatalayerHelperActiveSql(ChartDrilledToState drilledToState, ChartDrillToColumn drillToColumn, boolean isUnderCrosstab)
	{
		super (drilledToState, drillToColumn, isUnderCrosstab);
		// These run after super(...) returns, so they replace whatever the base constructor stored
		// in the same inherited fields.
		super.sFilterElementName = "SqlConditionFilter";
		super._sGroupElementName = "SqlGroup";
		super.sTimePeriodElementName = "SqlTimePeriodColumn";
	}

	@Override
	protected void FillFilterElement(XmlElement eleFilterElement)
	{
		String sFilter_Condition;
		String sFilter_Compare;
		String sOperator = "=";

		// With column ID C1 and date grouping Year this gives drillTo_sql_cond_C1_Year, and the
		// next line gives drillTo_sql_comp_C1_Year; the two names differ only in the cond/comp
		// token.
		sFilter_Condition = StringStaticWrapper.Format("drillTo_sql_cond_{0}_{1}", this.get_drillToColumn().get_ID(), this.get_drilledToState().get_DrilledFilterDateGrouping());
		sFilter_Compare = StringStaticWrapper.Format("drillTo_sql_comp_{0}_{1}", this.get_drillToColumn().get_ID(), this.get_drilledToState().get_DrilledFilterDateGrouping());

		eleFilterElement.SetAttribute("ID", sFilter_Condition);
		// The compare name sits between @Compare. and ~, giving for example
		// @Compare.drillTo_sql_comp_C1_Year~.
		eleFilterElement.SetAttribute("SqlExpression", StringStaticWrapper.Format("@Compare.{0}~", sFilter_Compare));

		// The parameter is rebound to a new SqlCompareFilter child, so the ID and SqlExpression
		// stay on the outer element while the base call writes onto the child; calling super first
		// would fill the outer element instead.
		eleFilterElement = (XmlElement)(eleFilterElement.AppendChild(eleFilterElement.get_OwnerDocument().CreateElement("SqlCompareFilter")));
		super.FillFilterElement(eleFilterElement);
	}

    public static class __Attrib extends TypeInfo implements Cloneable {

    	/**
    	 * Returns a one-slot array that stays null unless the requested type is assignable from
    	 * System.CLSCompliantAttribute; that Type is resolved on first use, throwing if missing,
    	 * and cached in compliantAttributeType.
    	 */
    	public Object[] typeCustomAttribs(Type type, boolean inherit) {
    		Object[] values = new Object[1];
  				if (type.IsAssignableFrom(__Attrib.compliantAttributeType == null ? (__Attrib.compliantAttributeType =
  				Type.GetType("System.CLSCompliantAttribute", true)) : __Attrib.compliantAttributeType)) {
  						if (inherit == false) values[0] = new CLSCompliantAttribute(false); else if (type != null) values[0] = Boxer.Box(true);
  				}
  				return values;
    	}

    	private static Type compliantAttributeType;

    	public static final ChartDrillInDatalayerHelperActiveSql.__Attrib _INSTANCE = new ChartDrillInDatalayerHelperActiveSql.__Attrib();

    	public static final long versionSignature = 1355918497L;

    	public __Attrib() { }

    	public void createTypeData() {
    		// Records the full name and namespace, names typeCustomAttribs as the attribute
    		// source, and sets ChartDrillToDatalayerHelper as the base type.
    		this.addTypeData("brateBex.ChartDrillInDatalayerHelperActiveSql", "brateBex",
    		1, "typeCustomAttribs", null, null);
    		this.addBaseType("brateBex.ChartDrillToDatalayerHelper");
    	}

    	public void createConstructorData() {
				GenericParameterType[] generics = null;
    		// Describes the three-argument constructor, with isUnderCrosstab carrying a boxed
    		// false as its default.
    		this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null,
    				this.createParameterInfo("drilledToState", "brateBex.ChartDrilledToState", 1, 0, generics),
    				this.createParameterInfo("drillToColumn", "brateBex.ChartDrillToColumn", 2, 0, generics),
    				this.createParameterInfo("isUnderCrosstab", "System.Boolean", 3, 4112, generics, Boxer.Box(false)) }, null);
    	}

    	protected String[] GetNonPrivateMethodsNames() {
    		return new String[] { "FillFilterElement" };
    	}

    	protected MethodData[] createMethodData(String name) {
    		// Names are matched in lowercase, so only fillfilterelement yields metadata; any other
    		// name returns null.
    		if (name.equals("fillfilterelement")) {
    			MethodData[] methods = new MethodData[1];
					GenericParameterType[] generics = null;
    			methods[0] = TypeInfo.CreateMethodData("FillFilterElement", "FillFilterElement", 580, 0, null, null, "", new ParameterInfo[] { null,
    				this.createParameterInfo("eleFilterElement", "System.Xml.XmlElement", 1, 0, generics) }, generics, 0, 0, 0);
    			return methods;
    		}
    		return null;
    	}
    }

  	public Type _GetType() throws ClassNotFoundException {
  		// Only an instance whose runtime class is exactly this one gets metadata, so a subclass
  		// gets null; the Class object is looked up once and kept in thisClass.
  		if ((ChartDrillInDatalayerHelperActiveSql.thisClass == null ? (ChartDrillInDatalayerHelperActiveSql.thisClass =
  Class.forName("brateBex.ChartDrillInDatalayerHelperActiveSql")) : ChartDrillInDatalayerHelperActiveSql.thisClass) != this.getClass()) return null;
  		return ChartDrillInDatalayerHelperActiveSql.__Attrib._INSTANCE;
  	}

  	public ChartDrillInDatalayerHelperActiveSql(ITypeable data) { super(data); }

  	private static Class thisClass;

  	public static final long serialVersionUID = 13303790L;

  	public static final long versionSignature = 1355918497L;

  	private void writeObject(ObjectOutputStream out) {
  		try {
  			out.defaultWriteObject();
  			// Default field serialization runs before the end event; any Throwable from either is
  			// rethrown unchanged through rethrow$.
  			FormatterServices.EndSerializationEvent(this, out, (ChartDrillInDatalayerHelperActiveSql.thisClass == null ? (ChartDrillInDatalayerHelperActiveSql.thisClass = Class.forName("brateBex.ChartDrillInDatalayerHelperActiveSql")) : ChartDrillInDatalayerHelperActiveSql.thisClass));
  		} catch(Throwable t) {throw rethrow$(t);}
  	}
    /**
     * The unchecked generic cast lets a checked exception leave a method that declares none; no
     * RuntimeException is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T { throw (T)t; }
}
