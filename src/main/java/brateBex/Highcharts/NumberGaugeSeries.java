/*
 * Extends GaugeOptions with four settings: a type string that defaults to "numbergauge", a
 * CSSObject font style, a sorted map of stops and a format string. It describes them to the
 * clr.compiler runtime through a nested TypeInfo. All four are plain references, so getters return
 * the stored object and setters replace it, and mutating the returned stops map or CSSObject
 * changes this series. __Attrib._INSTANCE registers a CLSCompliantAttribute(false), the
 * GaugeOptions base, and the properties, fields and accessors, binding the type_ property to Java
 * methods with encoded names.
 */
package brateBex.Highcharts;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.CLSCompliantAttribute;
import system.Collections.Generic.SortedDictionary_2;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class NumberGaugeSeries extends GaugeOptions implements
		ITypeableImplementable, Cloneable {

	private static Class numberGaugeSeriesClass;
	private String type;
	private CSSObject fontStyle;
	private SortedDictionary_2 stops;
	private String format;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	/**
	 * Yields the metadata singleton only for an object whose runtime class is exactly
	 * NumberGaugeSeries; subclass instances get null.
	 */
	public Type _GetType() throws ClassNotFoundException {
		return ((numberGaugeSeriesClass == null ? numberGaugeSeriesClass = Class
				.forName("brateBex.Highcharts.NumberGaugeSeries")
				: numberGaugeSeriesClass) == getClass() ? 1 : 0) != 0 ? NumberGaugeSeries.__Attrib._INSTANCE
				: null;
	}

	/**
	 * The implicit GaugeOptions constructor runs first. The later assignment means a new series
	 * reports type "numbergauge", while fontStyle, stops and format stay null.
	 */
	public NumberGaugeSeries() {
		this.type = null;
		this.fontStyle = null;
		this.stops = null;
		this.format = null;

		this.type = "numbergauge";
	}

	/**
	 * createMethodData binds the property accessor get_type_ to this encoded name, so renaming
	 * this method means changing the string there too.
	 */
	public final String get_type_$LSystem_String$$$NumberGaugeSeries$$() {
		Object unused = null;
		return this.type;
	}

	/**
	 * Bound to set_type_ by its encoded name in createMethodData; any string, including null, is
	 * stored as given.
	 */
	public final void set_type_$V$NumberGaugeSeries$LSystem_String$$$(
			String value) {
		this.type = value;
	}

	public final CSSObject get_fontStyle() {
		Object unused = null;
		return this.fontStyle;
	}

	public final void set_fontStyle(CSSObject value) {
		this.fontStyle = value;
	}

	/**
	 * Returns the live map, not a copy; per the registered type its keys are Double and its values
	 * String.
	 */
	public final SortedDictionary_2 get_stops() {
		Object unused = null;
		return this.stops;
	}

	public final void set_stops(SortedDictionary_2 value) {
		this.stops = value;
	}

	public final String get_format() {
		Object unused = null;
		return this.format;
	}

	public final void set_format(String value) {
		this.format = value;
	}

	private void writeObject(ObjectOutputStream stream) {
		try {
			// Default field data is written before FormatterServices is notified, and any failure,
			// checked or not, goes out through rethrow.
			stream.defaultWriteObject();
			FormatterServices
					.EndSerializationEvent(
							this,
							stream,
							numberGaugeSeriesClass == null ? numberGaugeSeriesClass = Class
									.forName("brateBex.Highcharts.NumberGaugeSeries")
									: numberGaugeSeriesClass);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Skips the no-argument constructor body, so type is not set to "numbergauge" and all four
	 * fields stay null.
	 */
	public NumberGaugeSeries(ITypeable delegateClass) {
		super(delegateClass);
	}

	// Rethrows any throwable without declaring it as checked.
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		// Erasure makes the cast a no-op, so checked throwables leave writeObject unwrapped; the
		// call never returns normally.
		throw (T) thrown;
	}

	/**
	 * Singleton metadata for NumberGaugeSeries: type attributes, base type, constructor, four
	 * properties, four fields and eight accessor methods.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable {
		public static final NumberGaugeSeries.__Attrib _INSTANCE = new NumberGaugeSeries.__Attrib();
		public static final long versionSignature = 1355918497L;
		private static Type clsCompliantAttributeType;

		/**
		 * If the requested type is assignable from CLSCompliantAttribute, inherit false yields
		 * CLSCompliantAttribute(false) and inherit true yields a boxed true. Any other type leaves
		 * the single element null.
		 */
		public Object[] typeCustomAttribs(Type type, boolean inherit) {
			Object[] attributes = new Object[1];

			if (type
					.IsAssignableFrom(clsCompliantAttributeType == null ? clsCompliantAttributeType = Type
							.GetType("System.CLSCompliantAttribute",
									true) : clsCompliantAttributeType)) {
				if (!inherit) {
					attributes[0] = new CLSCompliantAttribute(false);
				} else if (type != null) {
					attributes[0] = Boxer.Box(true);
				}
			}

			return attributes;
		}

		/**
		 * Names typeCustomAttribs as the type's attribute method, and registers GaugeOptions
		 * rather than System.Object as the base type.
		 */
		public void createTypeData() {
			addTypeData("brateBex.Highcharts.NumberGaugeSeries", "brateBex", 1,
					"typeCustomAttribs", null, null);

			addBaseType("brateBex.Highcharts.GaugeOptions");
		}

		public void createConstructorData() {
			Object unused = null;

			addConstructorData(".ctor", 6150, 0, null, null,
					new ParameterInfo[] { null }, null);
		}

		/**
		 * The property is registered as type_ with accessors get_type_ and set_type_, names that
		 * differ from the Java methods; createMethodData supplies the mapping.
		 */
		public void createPropertyData() {
			addPropertyData("type_", "System.String", 0, "get_type_",
					"set_type_", null, null);

			addPropertyData("fontStyle", "brateBex.Highcharts.CSSObject", 0,
					"get_fontStyle", "set_fontStyle", null, null);

			addPropertyData("stops",
					"System.Collections.Generic.SortedDictionary`2[System.Double,System.String]",
					0, "get_stops", "set_stops", null, null);

			addPropertyData("format", "System.String", 0, "get_format",
					"set_format", null, null);
		}

		/**
		 * Registered field names carry a leading underscore, unlike the Java fields, and the
		 * _stops type string matches the stops property.
		 */
		public void createFieldData() {
			addFieldData("_type", "_type", "System.String", 1, null);

			addFieldData("_fontStyle", "_fontStyle",
					"brateBex.Highcharts.CSSObject", 1, null);

			addFieldData(
					"_stops",
					"_stops",
					"System.Collections.Generic.SortedDictionary`2[System.Double,System.String]",
					1, null);

			addFieldData("_format", "_format", "System.String", 1, null);
		}

		/**
		 * Lists the type_ accessors by their short names, which are the forms createMethodData
		 * matches.
		 */
		protected String[] GetNonPrivateMethodsNames() {
			return new String[] { "get_type_", "set_type_", "get_fontStyle",
					"set_fontStyle", "get_stops", "set_stops", "get_format",
					"set_format" };
		}

		// Method names are looked up in lower case.
		protected MethodData[] createMethodData(String methodName) {
			// Remains null for an unknown name, which is then returned as is.
			MethodData[] datas = null;
			GenericParameterType[] types = null;

			if (methodName.equals("get_fontstyle")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"get_fontStyle", "get_fontStyle", 2054, 0,
						null, null, "",
						new ParameterInfo[] { createParameterInfo(null,
								"brateBex.Highcharts.CSSObject", 0, 0, types) },
						types, 0, 0, 2);

				return datas;
			}
			if (methodName.equals("get_format")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData("get_format",
						"get_format", 2054, 0, null, null, "",
						new ParameterInfo[] { createParameterInfo(null,
								"System.String", 0, 0, types) }, types, 0, 0, 6);

				return datas;
			}
			if (methodName.equals("get_stops")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo
						.CreateMethodData(
								"get_stops",
								"get_stops",
								2054,
								0,
								null,
								null,
								"",
								new ParameterInfo[] { createParameterInfo(
										null,
										"System.Collections.Generic.SortedDictionary`2[System.Double,System.String]",
										0, 0, types) }, types, 0, 0, 4);

				return datas;
			}
			// Only the two type_ branches give a Java name that differs from the runtime name, and
			// they pass 2182 where the others pass 2054. The last argument pairs getters and
			// setters as type_ 0/1, fontStyle 2/3, stops 4/5 and format 6/7.
			if (methodName.equals("get_type_")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData("get_type_",
						"get_type_$LSystem_String$$$NumberGaugeSeries$$", 2182,
						0, null, null, "",
						new ParameterInfo[] { createParameterInfo(null,
								"System.String", 0, 0, types) }, types, 0, 0, 0);

				return datas;
			}
			if (methodName.equals("set_fontstyle")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData(
						"set_fontStyle", "set_fontStyle", 2054, 0,
						null, null, "",
						new ParameterInfo[] {
								null,
								createParameterInfo("value",
										"brateBex.Highcharts.CSSObject", 1, 0,
										types) }, types, 0, 0, 3);

				return datas;
			}
			if (methodName.equals("set_format")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData("set_format",
						"set_format", 2054, 0, null, null, "",
						new ParameterInfo[] {
								null,
								createParameterInfo("value", "System.String", 1,
										0, types) }, types, 0, 0, 7);

				return datas;
			}
			if (methodName.equals("set_stops")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo
						.CreateMethodData(
								"set_stops",
								"set_stops",
								2054,
								0,
								null,
								null,
								"",
								new ParameterInfo[] {
										null,
										createParameterInfo(
												"value",
												"System.Collections.Generic.SortedDictionary`2[System.Double,System.String]",
												1, 0, types) }, types, 0, 0, 5);

				return datas;
			}
			if (methodName.equals("set_type_")) {
				datas = new MethodData[1];

				datas[0] = TypeInfo.CreateMethodData("set_type_",
						"set_type_$V$NumberGaugeSeries$LSystem_String$$$",
						2182, 0, null, null, "",
						new ParameterInfo[] {
								null,
								createParameterInfo("value", "System.String", 1,
										0, types) }, types, 0, 0, 1);

				return datas;
			}
			return datas;
		}
	}
}
