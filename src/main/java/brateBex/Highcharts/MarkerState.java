/*
 * Holds chart marker styling (an enabled flag, fill and line colours, line width and radius) and
 * describes that same shape to a reflection layer through the nested __Attrib class. The three
 * Nullable_1 fields are handed out as __Clone__ results. Setters __Copy__ a clone into the
 * existing field object, so a setter never replaces the field reference. __Attrib registers the
 * type, its base type, one constructor, five properties and five fields. It builds per-method data
 * on demand from a lower-case method name. The two colour properties carry XPath attributes that
 * point into a theme document.
 */
package brateBex.Highcharts;

import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import brateBex.Highcharts.Attributes.XPathAttribute;

import system.GenericParameterType;
import system.Nullable_1;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.ValueType;

public class MarkerState extends system.Object implements ITypeableImplementable, Cloneable {

	/**
	 * Filled by Class.forName on first use, in either _GetType or writeObject, and reused
	 * afterwards.
	 */
	private static Class markerStateClass;

	public Type _GetType() throws ClassNotFoundException {
		// Gives the shared __Attrib metadata only when the runtime class is exactly MarkerState;
		// for a subclass getClass differs and the result is null.
		return ((markerStateClass == null ? markerStateClass = Class
				.forName("brateBex.Highcharts.MarkerState")
				: markerStateClass) == getClass() ? 1 : 0) != 0 ? __Attrib._INSTANCE
				: null;
	}

	public MarkerState() {
		super();
		// Each instance gets fresh Nullable_1 wrappers, so no two instances start out sharing one;
		// the colour strings start null.
		this.enabled = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));
		this.fillColor = null;
		this.lineColor = null;
		this.lineWidth = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 1));
		this.radius = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 1));
	}

	public final Nullable_1 get_enabled() {
		Nullable_1 nullable_1 = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));

		// Returning a clone means a caller who changes the result leaves the stored flag
		// untouched.
		return (Nullable_1) ((ValueType) enabled).__Clone__();
	}

	public final void set_enabled(Nullable_1 nullable_1) {
		// A null argument fails with a NullPointerException on the __Clone__ call; the stored
		// Nullable_1 object stays the same one built by the constructor or InitStructFields.
		Nullable_1 copy = (Nullable_1) ((ValueType) nullable_1).__Clone__();

		((ValueType) enabled).__Copy__(copy);
	}

	public final String get_fillColor() {
		Object unused = null;
		return fillColor;
	}

	public final void set_fillColor(String value) {
		// Strings are stored by reference, and null is accepted.
		fillColor = value;
	}

	public final String get_lineColor() {
		Object unused = null;
		return lineColor;
	}

	public final void set_lineColor(String value) {
		lineColor = value;
	}

	public final Nullable_1 get_lineWidth() {
		Nullable_1 nullable_1 = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 1));

		// Clones for the same reason as get_enabled.
		return (Nullable_1) ((ValueType) lineWidth).__Clone__();
	}

	public final void set_lineWidth(Nullable_1 value) {
		// Clones the argument and copies it in, in the same way as set_enabled.
		Nullable_1 copy = (Nullable_1) ((ValueType) value)
				.__Clone__();

		((ValueType) lineWidth).__Copy__(copy);
	}

	public final Nullable_1 get_radius() {
		Nullable_1 nullable_1 = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 1));

		return (Nullable_1) ((ValueType) radius).__Clone__();
	}

	public final void set_radius(Nullable_1 value) {
		Nullable_1 copy = (Nullable_1) ((ValueType) value)
				.__Clone__();

		((ValueType) radius).__Copy__(copy);
	}

	/**
	 * Default Java fields are written first, then the end-of-serialization event is raised with
	 * this class. Any throwable, including one from Class.forName, leaves through rethrow
	 * unchanged, because this method declares no checked exceptions.
	 */
	private void writeObject(ObjectOutputStream stream) {
		try {
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(
					this,
					stream,
					(markerStateClass == null ? markerStateClass = Class
							.forName("brateBex.Highcharts.MarkerState")
							: markerStateClass));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Unlike the no-argument constructor, this one does not create the Nullable_1 fields itself.
	 */
	public MarkerState(ITypeable delegateClass) {
		super(delegateClass);
	}

	/**
	 * Recreates only the three value-type fields; fillColor and lineColor keep whatever they hold.
	 */
	protected void InitStructFields() {
		super.InitStructFields();
		this.enabled = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Boolean]", __Attrib._INSTANCE, 0));
		this.lineWidth = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 1));
		this.radius = new Nullable_1(GenericHelper.GetResolvableType(
				"System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 1));
	}

	/**
	 * Called on a copy, this gives the copy its own Nullable_1 objects in place of the original's;
	 * the String fields stay shared.
	 */
	protected void CloneStructFields() {
		super.CloneStructFields();
		this.enabled = ((Nullable_1) ((ValueType) this.enabled).__Clone__());
		this.lineWidth = ((Nullable_1) ((ValueType) this.lineWidth)
				.__Clone__());
		this.radius = ((Nullable_1) ((ValueType) this.radius).__Clone__());
	}

	// Rethrows any throwable without declaring it as checked.
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable propagates as is; the
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	private Nullable_1 enabled;
	private String fillColor;
	private String lineColor;
	private Nullable_1 lineWidth;
	private Nullable_1 radius;
	public static final long serialVersionUID = 13303790L;
	/**
	 * Same value as __Attrib.versionSignature.
	 */
	public static final long versionSignature = 1355918497L;

	public static class __Attrib extends TypeInfo implements Cloneable {
		/**
		 * Single shared metadata instance, returned by MarkerState._GetType.
		 */
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;
		/**
		 * Resolved once by Type.GetType on first use in propAttr_23 or propAttr_24.
		 */
		private static Type xPathAttributeType;

		public void createTypeData() {
			addTypeData("brateBex.Highcharts.MarkerState", "brateBex", 1,
					null, null, null);

			addBaseType("System.Object");
		}

		public void createConstructorData() {
			Object unused = null;

			// As in createMethodData, the first ParameterInfo slot is the return entry, here null,
			// and no parameter entries follow.
			addConstructorData(".ctor", 6150, 0, null, null,
					new ParameterInfo[] { null }, null);
		}

		public void createPropertyData() {
			// Only fillColor and lineColor name an attribute provider (propAttr_23 and
			// propAttr_24); the other three pass null.
			addPropertyData("enabled",
					"System.Nullable`1[System.Boolean]", 0, "get_enabled",
					"set_enabled", null, null);

			addPropertyData("fillColor", "System.String", 0, "get_fillColor",
					"set_fillColor", null, "propAttr_23");

			addPropertyData("lineColor", "System.String", 0, "get_lineColor",
					"set_lineColor", null, "propAttr_24");

			addPropertyData("lineWidth",
					"System.Nullable`1[System.Int32]", 0, "get_lineWidth",
					"set_lineWidth", null, null);

			addPropertyData("radius",
					"System.Nullable`1[System.Int32]", 0, "get_radius",
					"set_radius", null, null);
		}

		public Object[] propAttr_23(Type type, boolean inherit) {
			Object[] attributes = new Object[1];

			if (type
					.IsAssignableFrom(xPathAttributeType == null ? xPathAttributeType = Type
							.GetType(
									"brateBex.Highcharts.Attributes.XPathAttribute",
									true)
							: xPathAttributeType))
				if (!inherit)
					attributes[0] = new XPathAttribute(
							"/Theme/Body/ChartCanvas/Series/MarkerPoints/FillColor/@Value");
				else if (type != null)
					attributes[0] = Boxer.Box(true);

			return attributes;
		}

		/**
		 * Same selection as propAttr_23, but the XPath points at LineColor instead of FillColor.
		 */
		public Object[] propAttr_24(Type type, boolean inherit) {
			Object[] attributes = new Object[1];

			if (type
					.IsAssignableFrom(xPathAttributeType == null ? xPathAttributeType = Type
							.GetType(
									"brateBex.Highcharts.Attributes.XPathAttribute",
									true)
							: xPathAttributeType))
				if (!inherit)
					attributes[0] = new XPathAttribute(
							"/Theme/Body/ChartCanvas/Series/MarkerPoints/LineColor/@Value");
				else if (type != null)
					attributes[0] = Boxer.Box(true);

			return attributes;
		}

		/**
		 * Metadata field names match the Java fields exactly.
		 */
		public void createFieldData() {
			// Every field uses the same flag value 1 and no attribute provider, unlike the
			// property entries.
			addFieldData("enabled", "enabled",
					"System.Nullable`1[System.Boolean]", 1, null);

			addFieldData("fillColor", "fillColor", "System.String", 1,
					null);

			addFieldData("lineColor", "lineColor", "System.String", 1,
					null);

			addFieldData("lineWidth", "lineWidth",
					"System.Nullable`1[System.Int32]", 1, null);

			addFieldData("radius", "radius",
					"System.Nullable`1[System.Int32]", 1, null);
		}

		public void createReflectionCache() {
			InitReflectionCache(2, 0);
		}

		protected String[] GetNonPrivateMethodsNames() {
			// Names keep their mixed case here, while createMethodData compares lower-case names.
			// The order, from get_enabled to set_radius, matches the final index 0 to 9 passed in
			// each CreateMethodData call.
			return new String[] { "get_enabled", "set_enabled",
					"get_fillColor", "set_fillColor", "get_lineColor",
					"set_lineColor", "get_lineWidth", "set_lineWidth",
					"get_radius", "set_radius" };
		}

		// Method names are looked up in lower case.
		protected MethodData[] createMethodData(String methodName) {
			// datas stays null unless a branch matches, so an unknown name, or a mixed-case one
			// such as "get_fillColor", yields null.
			MethodData[] datas = null;
			GenericParameterType[] types = null;

			if (methodName.equals("get_enabled")) {
				datas = new MethodData[1];
				// Getter entries hold only the return slot in their ParameterInfo array, typed as
				// the property type.
				datas[0] = TypeInfo.CreateMethodData(
						"get_enabled", "get_enabled", 2054, 0, null,
						null, "",
						new ParameterInfo[] { createParameterInfo(null,
								"System.Nullable`1[System.Boolean]", 0, 0,
								types) }, types, 0, 0, 0);

				return datas;
			}
			if (methodName.equals("get_fillcolor")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"get_fillColor", "get_fillColor", 2054, 0,
						null, null, "",
						new ParameterInfo[] { createParameterInfo(null,
								"System.String", 0, 0, types) }, types, 0, 0, 2);

				return datas;
			}
			if (methodName.equals("get_linecolor")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"get_lineColor", "get_lineColor", 2054, 0,
						null, null, "",
						new ParameterInfo[] { createParameterInfo(null,
								"System.String", 0, 0, types) }, types, 0, 0, 4);

				return datas;
			}
			if (methodName.equals("get_linewidth")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"get_lineWidth", "get_lineWidth", 2054, 0,
						null, null, "",
						new ParameterInfo[] { createParameterInfo(null,
								"System.Nullable`1[System.Int32]", 0, 0,
								types) }, types, 0, 0, 6);

				return datas;
			}
			if (methodName.equals("get_radius")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData("get_radius",
						"get_radius", 2054, 0, null, null, "",
						new ParameterInfo[] { createParameterInfo(null,
								"System.Nullable`1[System.Int32]", 0, 0,
								types) }, types, 0, 0, 8);

				return datas;
			}
			if (methodName.equals("set_enabled")) {
				datas = new MethodData[1];

				// Setter entries put a null return slot first, followed by one parameter named
				// "value" of the property type.
				datas[0] = TypeInfo.CreateMethodData(
						"set_enabled", "set_enabled", 2054, 0, null,
						null, "",
						new ParameterInfo[] {
								null,
								createParameterInfo("value",
										"System.Nullable`1[System.Boolean]",
										1, 0, types) }, types, 0, 0, 1);

				return datas;
			}
			if (methodName.equals("set_fillcolor")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"set_fillColor", "set_fillColor", 2054, 0,
						null, null, "",
						new ParameterInfo[] {
								null,
								createParameterInfo("value",
										"System.String", 1, 0, types) }, types,
						0, 0, 3);

				return datas;
			}
			if (methodName.equals("set_linecolor")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"set_lineColor", "set_lineColor", 2054, 0,
						null, null, "",
						new ParameterInfo[] {
								null,
								createParameterInfo("value",
										"System.String", 1, 0, types) }, types,
						0, 0, 5);

				return datas;
			}
			if (methodName.equals("set_linewidth")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"set_lineWidth", "set_lineWidth", 2054, 0,
						null, null, "",
						new ParameterInfo[] {
								null,
								createParameterInfo("value",
										"System.Nullable`1[System.Int32]", 1,
										0, types) }, types, 0, 0, 7);

				return datas;
			}
			if (methodName.equals("set_radius")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"set_radius", "set_radius", 2054, 0, null,
						null, "",
						new ParameterInfo[] {
								null,
								createParameterInfo("value",
										"System.Nullable`1[System.Int32]", 1,
										0, types) }, types, 0, 0, 9);

				return datas;
			}
			// Reached only when no name matched, and returns null.
			return datas;
		}
	}
}
