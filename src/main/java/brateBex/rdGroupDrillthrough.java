/*
 * Builds the definition of a group drillthrough report by filling a template document with parts
 * of the parent report. Process_DrillthroughReport reads the drillthrough ID, the parent report
 * name and the clicked group values from request variables through rdState, loads the parent
 * definition, copies its local data and style sheets into the template, and swaps the template's
 * dlDrillthrough DataLayer for a copy of the DataLayer beside the GroupDrillthrough element. It
 * then turns the clicked values into condition filters in place of the group filter, sets the
 * export options, title and columns, and rewrites request tokens that resolve to nothing before
 * returning the template. The fields set by the no-argument constructor must be present, and
 * __Attrib supplies the type data returned by _GetType.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.NewLateBinding;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.Versioned;
import Microsoft.VisualBasic.Information;

import clr.System.ArrayStaticWrapper;
import clr.System.ExceptionStaticWrapper;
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

import system.ClrBoolean;
import system.ClrInt32;
import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IClrByte;
import system.IClrInt;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Web.SessionState.HttpSessionState;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * Holds the current HttpContext, an rdState used for request variables, tokens and definitions,
 * and an rdDebug that receives the built definition; one public method does all the work.
 */
public class rdGroupDrillthrough extends system.Object implements ITypeableImplementable, Cloneable
{

	/**
	 * Class object looked up by name on first use and then reused by _GetType and writeObject.
	 */
	private static Class thisClass;

	/**
	 * Set only by the no-argument constructor; Process_DrillthroughReport reads the session and
	 * the InstanceID request item through it.
	 */
	private HttpContext http = null;
	private rdState st = null;
	private rdDebug dbug = null;

	/**
	 * Export names that the Export attribute may ask for; the method splits the same literal list
	 * at the point where it checks the requested names.
	 */
	public static final String sSupportedExportTypes = "EXCEL,PDF,CSV";
	/**
	 * Used as the title when the GroupDrillthrough has no Caption attribute or its Caption is
	 * blank.
	 */
	public static final String sDefaultReportTitle = "Drillthrough Report";


	/**
	 * Returns the shared type data only when the runtime class is exactly rdGroupDrillthrough, so
	 * a subclass instance gets null here.
	 */
	public Type _GetType() throws ClassNotFoundException
	{
		return (thisClass == null ? (thisClass = Class.forName("brateBex.rdGroupDrillthrough")) : thisClass) == getClass() ? __Attrib._INSTANCE : null;
	}

	/**
	 * Binds to the HttpContext of the current request, so an instance belongs to one request and
	 * should be built while that request is being handled.
	 */
	public rdGroupDrillthrough()
	{
		http = HttpContext.get_Current();
		st = new rdState();
		dbug = new rdDebug();
	}

	/**
	 * Leaves http, st and dbug null, so Process_DrillthroughReport cannot run on an instance made
	 * this way.
	 */
	public rdGroupDrillthrough(ITypeable typeable)
	{
		super(typeable);
	}


//
// Builds the group drillthrough report into the template definition, based on
// the GroupDrillthrough element of the parent report and the group values the
// user clicked on.
//

	public final XmlDocument Process_DrillthroughReport(ObjectRefWrapper xmlTemplateDef)
	{
		// Any throwable, checked or not, passes out unchanged through rethrow, so callers see the
		// original exception without it being declared.
		try
		{
			// This local shadows the field for the rest of the method; both name the same rdState.
			rdState st = this.st;

			XmlElement elemGroupDrillthrough = null;
			XmlElement elemTitleLabel = null;
			XmlElement elemDataLayer = null;
			XmlElement elemDataLayerParent = null;
			XmlElement elemGroupFilter = null;
			XmlElement elemRelevanceFilter = null;
			XmlElement elemSqlConditionFilter = null;
			XmlElement elemCompareFilter = null;
			XmlElement elemSortFilter = null;
			XmlElement elemDataTable = null;
			XmlElement elemPopupOption = null;
			XmlElement elemLabel = null;
			XmlElement elemWhere = null;
			XmlElement elemLink = null;
			XmlElement elemContainer = null;
			XmlElement elemJoin = null;
			XmlElement elemRepeatedDataLayer = null;
			XmlElement elemCalculatedColumn = null;
			XmlElement elemLinkedObject = null;
			XmlElement elemLocalData = null;
			XmlElement elemNew = null;
			XmlElement elemOld = null;
			XmlElement elemCur = null;
			int i = 0;
			String strDrillthroughId = null;
			String strParentReport = null;
			String strConditionNew = null;
			String strConditionFilter = null;
			String strConditionFilterValue = null;
			String strDataSource = null;
			String strValue = null;
			String strDataType = null;
			String strIrrelevanceLabel = null;
			String strGroupFilterID = null;
			String strExport = null;
			String strDrillthroughHeader = null;
			String finalColumn = null;
			rdDb9 db = null;
			// Boxed so that the generic Resize call can replace the array with a longer one and
			// the new array is seen here.
			ObjectRefWrapper strGroupColumns = Boxer.Box((Object)null);
			// Out flag of sGetRequestVar; it is reset to 0 before each call so that one lookup's
			// result does not carry into the next.
			ClrBoolean modeFound = Boxer.Box(false);
			XmlDocument xmlSettings = null;
			IEnumerator enumerator = null;

			((IClrByte) modeFound).setValue((byte) 0);
			strDrillthroughId = st.sGetRequestVar("rdGroupDrillthroughId", 0, modeFound);
			// An empty ID stops the build at once, because every later lookup of the
			// GroupDrillthrough element uses it in an XPath predicate.
			if (StringStaticWrapper.get_Length(strDrillthroughId) == 0) {
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The GroupDrillthrough element ID (rdGroupDrillthroughId) is not defined"));
			}

			((IClrByte) modeFound).setValue((byte) 0);
			strParentReport = st.sGetRequestVar("rdParentReport", 0, modeFound);
			if (StringStaticWrapper.get_Length(strParentReport) == 0) {
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The ParentReport (rdParentReport) parameter is required for GroupDrillthrough element"));
			}

			XmlDocument xmlSessionTemplate = new XmlDocument();
			// The two InfoGo parents are read from the file whose path the session token resolves
			// to; any other parent is read as definition text from the Reports folder.
			if (strParentReport.equals("InfoGo.goDashboard") || strParentReport.equals("InfoGo.goReport")) {
				xmlSessionTemplate.Load(st.sReplaceTokens("@Session.rdDbAutoBookmarkSaveFile~", false, null, "", false, null, false, false, null));
			} else {
				xmlSessionTemplate.LoadXml(st.sGetDefinition(strParentReport, "Reports", false, true, true, true, null, false, false));
			}

			// Looks up the GroupDrillthrough by ID in the parent definition; a null result here
			// only triggers the fallback load below.
			elemGroupDrillthrough = (XmlElement)xmlSessionTemplate.get_DocumentElement().SelectSingleNode(StringStaticWrapper.Concat(".//GroupDrillthrough[@ID='", strDrillthroughId, "']"));
			//if the GroupDrillthrough is not in this definition, load the definition saved without bookmarks instead
			if (Information.IsNothing(elemGroupDrillthrough) && !StringStaticWrapper.IsNullOrEmpty(Conversions.ToString((Object)http.get_Session().get_Item("rdDbNoBookmarkSaveFile")))) {
				HttpSessionState session = http.get_Session();
				Object[] loadArgs = new Object[] { RuntimeHelpers.GetObjectValue(session.get_Item("rdDbNoBookmarkSaveFile")) };
				boolean[] copyBack = new boolean[] { true };
				// Late-bound Load with a by-reference argument; if copyBack[0] is still set after
				// the call, the possibly changed argument is written back to the same session
				// item.
				NewLateBinding.LateCall(xmlSessionTemplate, null, "Load", loadArgs, null, null, copyBack, true);
				if (copyBack[0]) {
					session.set_Item("rdDbNoBookmarkSaveFile", RuntimeHelpers.GetObjectValue(loadArgs[0]));
				}
			}

			((IClrByte) modeFound).setValue((byte) 0);
			// A missing or non-numeric count leaves iValuesCount at 0, so the loop below reads no
			// values.
			strValue = st.sGetRequestVar("rdGroupDrillthroughValuesCount", 0, modeFound);
			ClrInt32 iValuesCount = Boxer.Box(0);
			ClrInt32.TryParse(strValue, iValuesCount);

			List_1 groupDrillthroughValues = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
			// Example: count "3" gives iLastValue 2, so rdGroupDrillthroughValue_0 to _2 are read
			// in that order; count 0 gives -1 and no pass.
			int iLastValue = OverflowArithmetics.sub(((IClrInt) iValuesCount).getValue(), 1);
			for (i = 0; i <= iLastValue; i = OverflowArithmetics.add(i, 1)) {
				((IClrByte) modeFound).setValue((byte) 0);
				// List index i matches the request suffix i, and the later filter branches pair
				// value i with group column i.
				groupDrillthroughValues.Add$V$List_1$LSystem_Object$$$T$$(st.sGetRequestVar(StringStaticWrapper.Concat("rdGroupDrillthroughValue_", Conversions.ToString$LSystem_String$$$Conversions$I$(i)), 0, modeFound));
			}

//
// Copy the LocalData, DefaultRequestParams and SetSessionVariables elements
// of the parent report into the template.
//

			boolean bLocalDataAdded = false;

			enumerator = null;
			try
			{
				// Only direct children of the parent's root match; each is imported into the
				// template document before being appended, since a node cannot be appended to a
				// document other than its own.
				enumerator = xmlSessionTemplate.get_DocumentElement().SelectNodes("LocalData|DefaultRequestParams|SetSessionVariables").GetEnumerator();
				while (enumerator.MoveNext()) {
					XmlElement elem = (XmlElement)enumerator.get_Current();
					elemLocalData = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).ImportNode(elem, true);
					((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().AppendChild(elemLocalData);
					bLocalDataAdded = true;
				}
			}
			finally
			{
				// The enumerator is disposed whether the loop ends normally or throws; the same
				// pattern follows every loop below.
				IDisposable disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose();
				}
			}


			// Startup request parameters are applied to the template only when at least one of the
			// three element kinds was copied, with a database helper and the _Settings definition.
			if (bLocalDataAdded) {
				db = new rdDb9(null, dbug, st);
				xmlSettings = new XmlDocument();
				xmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", true, false, false, true, null, false, false));
				st.subGetReportStartupParams(((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement(), db, xmlSettings, "");
			}

// The style sheets of the parent report are added to the template, replacing
// the template's own rdTemplateStyle.

			XmlNodeList nlStyles = xmlSessionTemplate.get_DocumentElement().SelectNodes("StyleSheet");
			// When the parent has style sheets, they are appended to the template and the
			// template's own rdTemplateStyle sheet is then removed.
			if (nlStyles.get_Count() > 0) {
				enumerator = null;
				try
				{
					enumerator = nlStyles.GetEnumerator();
					while (enumerator.MoveNext()) {
						XmlElement elem = (XmlElement)enumerator.get_Current();
						XmlElement elemStyleSheet = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).ImportNode(elem, true);
						elemStyleSheet = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().AppendChild(elemStyleSheet);
					}
				}
				finally
				{
					IDisposable disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
					if (disposable != null)
					{
						disposable.Dispose();
					}
				}

				elemOld = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//StyleSheet[@ID='rdTemplateStyle']");
				if (!Information.IsNothing(elemOld))
				{
					elemOld.get_ParentNode().RemoveChild(elemOld);
				}
			} else {
				//with global CSS defined, the template style is dropped as well
				xmlSettings = new XmlDocument();
				xmlSettings.LoadXml(st.sGetDefinition("_Settings", "Reports", true, false, false, true, null, false, false));
				if (xmlSettings.SelectNodes("//GlobalCSS").get_Count() > 0) {
					elemOld = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//StyleSheet[@ID='rdTemplateStyle']");
					if (!Information.IsNothing(elemOld))
					{
						elemOld.get_ParentNode().RemoveChild(elemOld);
					}
				}
			}

			// Selected again because the fallback Load may have replaced the document's content,
			// which would leave the earlier reference null or detached.
			elemGroupDrillthrough = (XmlElement)xmlSessionTemplate.get_DocumentElement().SelectSingleNode(StringStaticWrapper.Concat(".//GroupDrillthrough[@ID='", strDrillthroughId, "']"));

			// The template root is boxed because ApplyTemplateModifier takes it by reference and
			// may hand back a different element.
			ObjectRefWrapper templateRoot = Boxer.Box((Object)null);
			templateRoot.setValue(((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement());
			((IClrByte) modeFound).setValue((byte) 0);
			rdUtility.ApplyTemplateModifier(st, dbug, elemGroupDrillthrough, templateRoot, modeFound);

// The DataLayer of the element holding the GroupDrillthrough replaces the
// dlDrillthrough DataLayer of the template.

			if ((Operators.CompareString(elemGroupDrillthrough.get_ParentNode().get_Name(), "Chart", false) == 0) || (Operators.CompareString(elemGroupDrillthrough.get_ParentNode().get_Name(), "ChartCanvas", false) == 0) || (Operators.CompareString(elemGroupDrillthrough.get_ParentNode().get_Name(), "Series", false) == 0)) {
				elemContainer = (XmlElement)elemGroupDrillthrough.get_ParentNode();
			} else {
				elemContainer = (XmlElement)elemGroupDrillthrough.get_ParentNode().get_ParentNode();
			}

			// Runs before the replacement below, while the template's dlDrillthrough DataLayer can
			// still be found by its ID.
			PageBuilder.CopyRdIdeIdx(elemContainer, (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).SelectSingleNode(".//DataLayer[@ID='dlDrillthrough']").get_ParentNode());
			elemDataLayer = (XmlElement)elemContainer.SelectSingleNode("DataLayer");
			// The parent's DataLayer is imported and put where dlDrillthrough was; from here
			// elemDataLayer is that copy inside the template and elemDataLayerParent is the
			// template element holding it.
			elemOld = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).ImportNode(elemDataLayer, true);
			elemCur = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//DataLayer[@ID='dlDrillthrough']");
			elemCur.get_ParentNode().ReplaceChild(elemOld, elemCur);
			elemDataLayer = elemOld;
			elemDataLayerParent = (XmlElement)elemDataLayer.get_ParentNode();

			// Early exit for ActiveSQL: when exactly one value was clicked and it equals the
			// RelevanceFilter's IrrelevanceLabel, no data rows are built.
			if (Operators.CompareString(elemDataLayer.GetAttribute("Type"), "ActiveSQL", false) == 0) {
				((IClrByte) modeFound).setValue((byte) 0);
				if (Conversions.ToDouble(st.sGetRequestVar("rdGroupDrillthroughValuesCount", 0, modeFound)) == 1.0) {
					elemRelevanceFilter = (XmlElement)elemDataLayer.SelectSingleNode("RelevanceFilter");
					if (!Information.IsNothing(elemRelevanceFilter))
					{
						strIrrelevanceLabel = elemRelevanceFilter.GetAttribute("IrrelevanceLabel");
						((IClrByte) modeFound).setValue((byte) 0);
						if (Operators.CompareString(strIrrelevanceLabel, st.sGetRequestVar("rdGroupDrillthroughValue_0", 0, modeFound), false) == 0) {
							//the clicked value is the irrelevance label: show the rdNoIrrelevanceDrillthrough division
							elemTitleLabel = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).SelectSingleNode("//Division[@ID='rdNoIrrelevanceDrillthrough']");
							if (!Information.IsNothing(elemTitleLabel))
							{
								elemTitleLabel.RemoveAttribute("ShowModes");
							}
							//and remove the element holding the data layer
							elemCur = (XmlElement)elemDataLayer.get_ParentNode();
							// The whole element holding the DataLayer leaves the template, so the
							// template is returned without any filter processing.
							elemCur.get_ParentNode().RemoveChild(elemCur);
							dbug.AddDebugMessage("", "Built GroupDrillthrough Definition", "View Definition", (XmlDocument)xmlTemplateDef.getValue(), null, false);
							return (XmlDocument)xmlTemplateDef.getValue();
						}
					}
				}
			}


			// With a GroupFilterID, the filter is looked up by ID among four element kinds;
			// without one, the first match of five kinds in document order is taken, SqlCrosstab
			// included.
			strGroupFilterID = st.sGetAttribute(elemGroupDrillthrough, "GroupFilterID", "");

			if (StringStaticWrapper.get_Length(strGroupFilterID) > 0) {
				elemGroupFilter = (XmlElement)elemDataLayer.SelectSingleNode(StringStaticWrapper.Concat(new String[] {".//GroupFilter[@ID='", strGroupFilterID, "'] | .//CrosstabFilter[@ID='", strGroupFilterID, "'] | .//RelevanceFilter[@ID='", strGroupFilterID, "'] | .//SqlGroup[@ID='", strGroupFilterID, "']"}));
				// Climbs while the parent is a GroupFilter or SqlGroup; example: an ID naming an
				// SqlGroup nested in a GroupFilter ends at the GroupFilter, so all nested group
				// columns are collected below.
				while (!Information.IsNothing(elemGroupFilter) && !Information.IsNothing(elemGroupFilter.get_ParentNode()) && ((Operators.CompareString(elemGroupFilter.get_ParentNode().get_Name(), "GroupFilter", false) == 0) || (Operators.CompareString(elemGroupFilter.get_ParentNode().get_Name(), "SqlGroup", false) == 0)))
				{
					elemGroupFilter = (XmlElement)elemGroupFilter.get_ParentNode();
				} // up to the outermost enclosing group filter
			} else {
				elemGroupFilter = (XmlElement)elemDataLayer.SelectSingleNode(".//GroupFilter | .//CrosstabFilter | .//RelevanceFilter | .//SqlGroup | .//SqlCrosstab");
			}

			//a linked data layer has its group filter in the linked data layer, which is imported as local data
			if (Information.IsNothing(elemGroupFilter) && Operators.CompareString(st.sGetAttribute(elemDataLayer, "Type", ""), "Linked", false) == 0) {
				elemCur = (XmlElement)xmlSessionTemplate.get_DocumentElement().SelectSingleNode(StringStaticWrapper.Concat(".//DataLayerLink[@ID='", st.sGetAttribute(elemDataLayer, "LinkedDataLayerID", ""), "']"));
				elemLinkedObject = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).ImportNode(elemCur.get_ParentNode(), true);
				elemLocalData = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().AppendChild(((XmlDocument)xmlTemplateDef.getValue()).CreateElement("LocalData"));
				elemLocalData.SetAttribute("ID", "rdGroupDrillthroughLocalData");
				// From here elemDataLayer names the copied linked element, so conditions, sort
				// removal and relevance handling below act on it, while elemDataLayerParent still
				// names the template element.
				elemDataLayer = (XmlElement)elemLocalData.AppendChild(elemLinkedObject);
				if (StringStaticWrapper.get_Length(strGroupFilterID) > 0) {
					elemGroupFilter = (XmlElement)elemDataLayer.SelectSingleNode(StringStaticWrapper.Concat(new String[] {".//GroupFilter[@ID='", strGroupFilterID, "'] | .//CrosstabFilter[@ID='", strGroupFilterID, "'] | .//RelevanceFilter[@ID='", strGroupFilterID, "'] | .//SqlGroup[@ID='", strGroupFilterID, "']"}));
				} else {
					elemGroupFilter = (XmlElement)elemDataLayer.SelectSingleNode(".//GroupFilter | .//CrosstabFilter | .//RelevanceFilter | .//SqlGroup");
				}
			}

			// Every later branch needs a group filter, so none found ends the build with the
			// drillthrough ID in the message.
			if (Information.IsNothing(elemGroupFilter)) {
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format("GroupDrillthrough elements require GroupFilter under DataLayer. GroupDrillthrough element ID={0}.", strDrillthroughId)));
			}

			// DataType falls back to Text; strDataSource becomes the token prefix, giving
			// @Chart.column~ when the DataLayer sits in a Chart and @Data.column~ otherwise.
			strDataType = st.sGetAttribute(elemGroupFilter, "DataType", "Text");
			if (Operators.CompareString(elemDataLayerParent.get_Name(), "Chart", false) == 0) {
				strDataSource = "Chart";
			} else {
				strDataSource = "Data";
			}
			strConditionFilterValue = "";
			finalColumn = "";

//
// Add the filter conditions for the clicked group values, and collect the
// caption text describing them.
//

			if (Operators.CompareString(elemGroupFilter.get_Name(), "GroupFilter", false) == 0 || Operators.CompareString(elemGroupFilter.get_Name(), "SqlGroup", false) == 0) {

				//group columns of the filter followed by those of its nested group filters
				strGroupColumns.setValue(StringStaticWrapper.Split$ALSystem_String$$$String$ACLSystem_StringSplitOptions$$$(st.sGetAttribute(elemGroupFilter, "GroupColumn", ""), StringStaticWrapper.ToCharArray(","), 1));
				enumerator = null;
				try
				{
					// Example: GroupColumn "Region,State" on the outer filter and "City" on a
					// nested one give Region, State, City.
					enumerator = elemGroupFilter.SelectNodes(".//GroupFilter | .//SqlGroup").GetEnumerator();
					while (enumerator.MoveNext()) {
						XmlElement elem = (XmlElement)enumerator.get_Current();
						if (!StringStaticWrapper.IsNullOrEmpty(elem.GetAttribute("GroupColumn"))) {
							// The generic Resize method is built once and cached under slot 0,
							// then reused on each later growth.
							MethodInfo resizeMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
							if (resizeMethod == null) {
								resizeMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE, GenericHelper.CreateGenericMethod("Resize", new String[] {"T"}, new String[] {"T[]&", "System.Int32"}, GenericHelper.GetResolvableType("System.Array", __Attrib._INSTANCE, 1), new Type[] {GenericHelper.GetResolvableType("System.String", __Attrib._INSTANCE, 2)}), 0);
							}
							// Grows the array by one element, then stores the nested filter's
							// GroupColumn value, unsplit, in the new last slot.
							ArrayStaticWrapper.Resize_1(strGroupColumns, OverflowArithmetics.add(((String[])strGroupColumns.getValue()).length, 1), resizeMethod);
							((String[])strGroupColumns.getValue())[OverflowArithmetics.sub(((String[])strGroupColumns.getValue()).length, 1)] = elem.GetAttribute("GroupColumn");
						}
					}
				}
				finally
				{
					IDisposable disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
					if (disposable != null)
					{
						disposable.Dispose();
					}
				}

				elemSqlConditionFilter = null;
				strConditionNew = null;
				strConditionFilter = null;

				if (Operators.CompareString(elemDataLayer.GetAttribute("Type"), "ActiveSQL", false) == 0) {
					// ActiveSQL puts all compare conditions in one SqlConditionFilter, inserted
					// just before the group filter so it survives the group filter's removal.
					elemSqlConditionFilter = (XmlElement)elemGroupFilter.get_ParentNode().InsertBefore(elemGroupFilter.get_OwnerDocument().CreateElement("SqlConditionFilter"), elemGroupFilter);
				}

				int iColumns = ((String[])strGroupColumns.getValue()).length;
				for (i = 0; i < iColumns; i = OverflowArithmetics.add(i, 1)) {

					// Columns without a clicked value at the same index get no condition; values
					// beyond the last column are ignored.
					if (groupDrillthroughValues.get_Count() >= OverflowArithmetics.add(i, 1)) {

						if (Operators.CompareString(elemDataLayer.GetAttribute("Type"), "ActiveSQL", false) == 0) {
							strValue = StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(i));

							elemCompareFilter = (XmlElement)elemSqlConditionFilter.AppendChild(elemGroupFilter.get_OwnerDocument().CreateElement("SqlCompareFilter"));
							elemCompareFilter.SetAttribute("ID", StringStaticWrapper.Concat("rdCompare", Conversions.ToString$LSystem_String$$$Conversions$I$(i)));
							elemCompareFilter.SetAttribute("CompareType", "=");
							elemCompareFilter.SetAttribute("DataColumn", ((String[])strGroupColumns.getValue())[i]);
							elemCompareFilter.SetAttribute("CompareValue", strValue);
							// strConditionNew starts null and adds nothing the first time;
							// example: two values give the expression "@Compare.rdCompare0~ AND
							// @Compare.rdCompare1~".
							elemSqlConditionFilter.SetAttribute("SqlExpression", StringStaticWrapper.Concat(new String[] {elemSqlConditionFilter.GetAttribute("SqlExpression"), strConditionNew, "@Compare.rdCompare", Conversions.ToString$LSystem_String$$$Conversions$I$(i), "~"}));
							strConditionNew = " AND ";

							// Builds the text for lblDrillDownByValue; example: Region East and
							// State NY give Region="East", State="NY".
							strConditionFilterValue = StringStaticWrapper.Concat(new String[] {strConditionFilterValue, strConditionFilter, ((String[])strGroupColumns.getValue())[i], "=\"", strValue, "\""});
						} else {

							strValue = "";
							String strConditionValue = StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(i));

							// A Number filter with a numeric value compares unquoted; example:
							// column Year and value 2020 give @Data.Year~ = 2020.
							if (Compare.cmp(Operators.CompareString(strDataType, "Number", false), 0) & Versioned.IsNumeric(strConditionValue)) {
								strConditionNew = StringStaticWrapper.Concat(new String[] {"@", strDataSource, ".", ((String[])strGroupColumns.getValue())[i], "~ = ", strConditionValue});
							} else {
								// Text compare with both sides quoted and embedded quotes doubled;
								// example: value 5"x gives "@Data.Size~" = "5""x".
								strConditionNew = StringStaticWrapper.Concat(new String[] {"\"@", strDataSource, ".", ((String[])strGroupColumns.getValue())[i], "~\" = \"", StringStaticWrapper.Replace(strConditionValue, "\"", "\"\""), "\""});
							}

							// Every condition carries the ID rdDrillThroughCondition, which the
							// relevance join below relies on to find and remove them all.
							elemWhere = (XmlElement)elemGroupFilter.get_ParentNode().InsertBefore(elemGroupFilter.get_OwnerDocument().CreateElement("ConditionFilter"), elemGroupFilter);
							elemWhere.SetAttribute("Condition", strConditionNew);
							elemWhere.SetAttribute("ID", "rdDrillThroughCondition");

							strConditionFilterValue = StringStaticWrapper.Concat(new String[] {strConditionFilterValue, strConditionFilter, ((String[])strGroupColumns.getValue())[i], "=\"", strConditionValue, "\""});
						}
						// Separator is set only after the first condition, so the caption text
						// never starts with a comma.
						strConditionFilter = ", ";

						//the first group column is used for the relevance join
						if (i == 0) {
							finalColumn = ((String[])strGroupColumns.getValue())[i];
						}
					}
				}
			} else if (Operators.CompareString(elemGroupFilter.get_Name(), "CrosstabFilter", false) == 0) {

				if (groupDrillthroughValues.get_Count() >= 1) {
					strValue = StringStaticWrapper.Concat(new String[] {"\"@", strDataSource, ".", st.sGetAttribute(elemGroupFilter, "CrosstabColumn", ""), "~\" = \"", StringStaticWrapper.Replace(StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(0)), "\"", "\"\""), "\""});
					elemWhere = (XmlElement)elemGroupFilter.get_ParentNode().InsertBefore(elemGroupFilter.get_OwnerDocument().CreateElement("ConditionFilter"), elemGroupFilter);
					elemWhere.SetAttribute("Condition", strValue);
					elemWhere.SetAttribute("ID", "rdDrillThroughCondition");
					// The caption text starts over here rather than being appended.
					strConditionFilterValue = StringStaticWrapper.Concat(st.sGetAttribute(elemGroupFilter, "CrosstabColumn", ""), "=\"", StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(0)), "\"");

					// Only the crosstab column is used for the relevance join; the label column is
					// not.
					finalColumn = st.sGetAttribute(elemGroupFilter, "CrosstabColumn", "");
				}
				if (groupDrillthroughValues.get_Count() >= 2) {
					strValue = StringStaticWrapper.Concat(new String[] {"\"@", strDataSource, ".", st.sGetAttribute(elemGroupFilter, "CrosstabLabelColumn", ""), "~\" = \"", StringStaticWrapper.Replace(StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(1)), "\"", "\"\""), "\""});
					elemWhere = (XmlElement)elemGroupFilter.get_ParentNode().InsertBefore(elemGroupFilter.get_OwnerDocument().CreateElement("ConditionFilter"), elemGroupFilter);
					elemWhere.SetAttribute("Condition", strValue);
					elemWhere.SetAttribute("ID", "rdDrillThroughCondition");
					strConditionFilterValue = StringStaticWrapper.Concat(new String[] {strConditionFilterValue, ", ", st.sGetAttribute(elemGroupFilter, "CrosstabLabelColumn", ""), "=\"", StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(1)), "\""});
				}

			} else if (Operators.CompareString(elemGroupFilter.get_Name(), "SqlCrosstab", false) == 0) {

				elemSqlConditionFilter = (XmlElement)elemGroupFilter.get_ParentNode().InsertBefore(elemGroupFilter.get_OwnerDocument().CreateElement("SqlConditionFilter"), elemGroupFilter);

				if (groupDrillthroughValues.get_Count() >= 1) {
					elemCompareFilter = (XmlElement)elemSqlConditionFilter.AppendChild(elemGroupFilter.get_OwnerDocument().CreateElement("SqlCompareFilter"));
					elemCompareFilter.SetAttribute("ID", "rdCompare0");
					elemCompareFilter.SetAttribute("CompareType", "=");
					elemCompareFilter.SetAttribute("DataColumn", st.sGetAttribute(elemGroupFilter, "CrosstabColumn", ""));
					elemCompareFilter.SetAttribute("CompareValue", StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(0)));
					// The first compare sets the expression and the second appends to it with AND,
					// so both must hold.
					elemSqlConditionFilter.SetAttribute("SqlExpression", "@Compare.rdCompare0~");
					strConditionFilterValue = StringStaticWrapper.Concat(st.sGetAttribute(elemGroupFilter, "CrosstabColumn", ""), "=\"", StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(0)), "\"");

				}
				if (groupDrillthroughValues.get_Count() >= 2) {
					elemCompareFilter = (XmlElement)elemSqlConditionFilter.AppendChild(elemGroupFilter.get_OwnerDocument().CreateElement("SqlCompareFilter"));
					elemCompareFilter.SetAttribute("ID", "rdCompare1");
					elemCompareFilter.SetAttribute("CompareType", "=");
					elemCompareFilter.SetAttribute("DataColumn", st.sGetAttribute(elemGroupFilter, "CrosstabLabelColumn", ""));
					elemCompareFilter.SetAttribute("CompareValue", StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(1)));
					elemSqlConditionFilter.SetAttribute("SqlExpression", StringStaticWrapper.Concat(elemSqlConditionFilter.GetAttribute("SqlExpression"), " AND @Compare.rdCompare1~"));
					strConditionFilterValue = StringStaticWrapper.Concat(new String[] {strConditionFilterValue, ", ", st.sGetAttribute(elemGroupFilter, "CrosstabLabelColumn", ""), "=\"", StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(1)), "\""});

				}

			} else if (Operators.CompareString(elemGroupFilter.get_Name(), "RelevanceFilter", false) == 0) {

				// RelevanceFilter pairs value i with the i-th column of its comma-separated
				// DataColumn list, empty entries dropped.
				String[] drillDownColumns = StringStaticWrapper.Split$ALSystem_String$$$String$ACLSystem_StringSplitOptions$$$(st.sGetAttribute(elemGroupFilter, "DataColumn", ""), StringStaticWrapper.ToCharArray(","), 1);
				strConditionFilter = null;

				for (i = 0; i < drillDownColumns.length; i = OverflowArithmetics.add(i, 1)) {

					if (groupDrillthroughValues.get_Count() >= OverflowArithmetics.add(i, 1)) {
						strValue = StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(i));
						strConditionNew = StringStaticWrapper.Concat(new String[] {"\"@", strDataSource, ".", drillDownColumns[i], "~\" = \"", strValue, "\""});

						elemWhere = (XmlElement)elemGroupFilter.get_ParentNode().InsertBefore(elemGroupFilter.get_OwnerDocument().CreateElement("ConditionFilter"), elemGroupFilter);
						elemWhere.SetAttribute("Condition", strConditionNew);
						elemWhere.SetAttribute("ID", "rdDrillThroughCondition");

						strConditionFilterValue = StringStaticWrapper.Concat(new String[] {strConditionFilterValue, strConditionFilter, drillDownColumns[i], "=\"", strValue, "\""});
						strConditionFilter = ", ";

						//the first column is used for the relevance join
						if (i == 0) {
							finalColumn = drillDownColumns[i];
						}

					}
				}
			}

			//remove all sort filters from the data layer
			while (true) {
				// Searched again on each pass, because removing a node can change what the next
				// match is; stops when no SortFilter or SqlSort remains.
				elemSortFilter = (XmlElement)elemDataLayer.SelectSingleNode(".//SortFilter | .//SqlSort");
				if (Information.IsNothing(elemSortFilter)) {
					break;
				}
				elemSortFilter.get_ParentNode().RemoveChild(elemSortFilter);
			}

//
// Show the export options requested by the Export attribute, as far as they
// are supported.
//

			strExport = StringStaticWrapper.ToUpper(StringStaticWrapper.Trim(st.sGetAttribute(elemGroupDrillthrough, "Export", "")));
			String[] strExports = StringStaticWrapper.Split$ALSystem_String$$$String$ACLSystem_StringSplitOptions$$$(strExport, StringStaticWrapper.ToCharArray(","), 1);

			List_1 vExports = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
			// Names outside this list are skipped without error.
			vExports.AddRange(StringStaticWrapper.Split("EXCEL,PDF,CSV", new char[] {','}));

			int iExports = 0;
			boolean bxls = false;
			boolean bpdf = false;
			boolean bcsv = false;

			for (i = 0; i < strExports.length; i = OverflowArithmetics.add(i, 1)) {
				strExport = StringStaticWrapper.ToUpper(StringStaticWrapper.Trim(strExports[i]));
				if (StringStaticWrapper.get_Length(StringStaticWrapper.Trim(strExport)) != 0) {
					if (vExports.Contains$Z$List_1$LSystem_Object$$$T$$(strExport)) {
						// Maps each name to the casing used in the template's PopupOption IDs, for
						// example PDF to lblExportPdf.
						switch (strExport) {
							case "EXCEL" :

								strExport = "Excel";
								bxls = true;
								break;
							case "CSV" :

								strExport = "Csv";
								bcsv = true;
								break;
							case "PDF" :

								strExport = "Pdf";
								bpdf = true;
								break;

						}

						elemPopupOption = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(StringStaticWrapper.Concat(".//PopupOption[@ID='lblExport", strExport, "']"));
						if (!Information.IsNothing(elemPopupOption)) {

							// Counts options that were found and shown; a repeated name counts
							// twice, which does not matter since only zero versus non-zero is
							// tested.
							iExports = OverflowArithmetics.add(iExports, 1);
							elemPopupOption.SetAttribute("ShowModes", "");

							//the PDF export link needs the drillthrough element ID
							if (Operators.CompareString(strExport, "Pdf", false) == 0) {
								elemCur = (XmlElement)elemPopupOption.SelectSingleNode(".//LinkParams");
								if (!Information.IsNothing(elemCur))
								{
									elemCur.SetAttribute("rdGroupDrillthroughId", strDrillthroughId);
								}
							}
						}
					}
				}
			}

			// With no requested option found, the export row and the drillthrough title row are
			// both set to show in no mode.
			if (iExports == 0) {

				//
				// No export options shown: hide the export row and the
				// drillthrough title row.
				//

				elemCur = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//Row[@ID='rowExport']");
				if (!Information.IsNothing(elemCur))
				{
					elemCur.SetAttribute("ShowModes", "None");
				}
				elemCur = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//Row[@ID='rowDrillthroughTitle']");
				if (!Information.IsNothing(elemCur))
				{
					elemCur.SetAttribute("ShowModes", "None");
				}
			} else {

				//
				// Remove the export options that were not requested.
				//

				if (!bxls) {
					elemPopupOption = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//PopupOption[@ID='lblExportExcel']");
					elemPopupOption.get_ParentNode().RemoveChild(elemPopupOption);
				}
				if (!bcsv) {
					elemPopupOption = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//PopupOption[@ID='lblExportCsv']");
					elemPopupOption.get_ParentNode().RemoveChild(elemPopupOption);
				}
				if (!bpdf) {
					elemPopupOption = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//PopupOption[@ID='lblExportPdf']");
					elemPopupOption.get_ParentNode().RemoveChild(elemPopupOption);
				}
			}

//
// The drillthrough caption is shown in the title label.
//

			strDrillthroughHeader = st.sGetAttribute(elemGroupDrillthrough, "Caption", sDefaultReportTitle);
			// A caption of only spaces also falls back to the default title.
			if (StringStaticWrapper.get_Length(StringStaticWrapper.Trim(strDrillthroughHeader)) == 0)
			{
				strDrillthroughHeader = sDefaultReportTitle;
			}
			elemTitleLabel = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).get_DocumentElement().SelectSingleNode(".//Label[@ID='lblDrillthroughTitle']");
			if (!Information.IsNothing(elemTitleLabel))
			{
				elemTitleLabel.SetAttribute("Caption", strDrillthroughHeader);
			}

//
// DrillthroughColumn elements replace the AutoColumns of the data table with a
// DataTableColumn each.
//

			nlStyles = elemGroupDrillthrough.SelectNodes("DrillthroughColumn");
			if (nlStyles.get_Count() > 0) {
				elemDataTable = elemDataLayerParent;

				elemCur = (XmlElement)elemDataTable.SelectSingleNode("AutoColumns");
				if (!Information.IsNothing(elemCur))
					elemDataTable.RemoveChild(elemCur);
				enumerator = null;
				try
				{
					enumerator = nlStyles.GetEnumerator();
					while (enumerator.MoveNext()) {
						XmlElement elem = (XmlElement)enumerator.get_Current();

						elemNew = (XmlElement)elemDataTable.AppendChild(elemDataLayer.get_OwnerDocument().CreateElement("DataTableColumn"));
						// Example: DataColumn Sales with Caption Total gives column colSales
						// headed Total, holding label lblSales with caption @Data.Sales~ and a
						// DataColumnSort on Sales.
						elemNew.SetAttribute("ID", StringStaticWrapper.Concat("col", st.sGetAttribute(elem, "DataColumn", "")));
						elemNew.SetAttribute("Header", st.sGetAttribute(elem, "Caption", ""));
						elemLabel = (XmlElement)elemNew.AppendChild(elemNew.get_OwnerDocument().CreateElement("Label"));
						elemLabel.SetAttribute("ID", StringStaticWrapper.Concat("lbl", st.sGetAttribute(elem, "DataColumn", "")));
						elemLabel.SetAttribute("Caption", StringStaticWrapper.Concat("@Data.", st.sGetAttribute(elem, "DataColumn", ""), "~"));
						elemLabel.SetAttribute("Format", st.sGetAttribute(elem, "Format", ""));

						elemCur = (XmlElement)elemNew.AppendChild(elemNew.get_OwnerDocument().CreateElement("DataColumnSort"));
						elemCur.SetAttribute("DataColumn", st.sGetAttribute(elem, "DataColumn", ""));
						elemCur.SetAttribute("DataType", st.sGetAttribute(elem, "DataType", ""));
					}
				}
				finally
				{
					IDisposable disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
					if (disposable != null)
					{
						disposable.Dispose();
					}
				}
			}

//
// The clicked values are shown in the drill down label.
//

			elemTitleLabel = (XmlElement)((XmlDocument)xmlTemplateDef.getValue()).SelectSingleNode(".//Label[@ID='lblDrillDownByValue']");
			if (!Information.IsNothing(elemTitleLabel))
				elemTitleLabel.SetAttribute("Caption", strConditionFilterValue);

			// The group filter is removed only now, after the conditions were inserted before it;
			// the detached element is still read below for its name.
			elemGroupFilter.get_ParentNode().RemoveChild(elemGroupFilter);

//
// When the first clicked value is the irrelevance label of a RelevanceFilter,
// the drillthrough conditions are replaced by a left outer join with the full
// data layer, keeping only the rows without a relevant match.
//

			if (Operators.CompareString(elemGroupFilter.get_Name(), "RelevanceFilter", false) != 0) {
				enumerator = null;
				try
				{
					enumerator = elemDataLayer.SelectNodes("RelevanceFilter").GetEnumerator();
					while (enumerator.MoveNext()) {
						elemRelevanceFilter = (XmlElement)enumerator.get_Current();

						strIrrelevanceLabel = st.sGetAttribute(elemRelevanceFilter, "IrrelevanceLabel", "");
						if (StringStaticWrapper.get_Length(strIrrelevanceLabel) > 0 && Operators.CompareString(strIrrelevanceLabel, StringStaticWrapper.StringCastClass(groupDrillthroughValues.get_Item$LSystem_Object$$$T$$List_1$I$(0)), false) == 0)
						{
							// The join's right side is a fresh copy of the parent's original
							// DataLayer, with no drill conditions, flagged rdRelevantFlag True on
							// every row and matched on finalColumn.
							elemJoin = (XmlElement)elemDataLayer.AppendChild(elemDataLayer.get_OwnerDocument().CreateElement("Join"));
							elemJoin.SetAttribute("JoinType", "LeftOuterJoin");
							elemJoin.SetAttribute("ID", "rdJoinRelevanceDataLayer");
							elemLink = (XmlElement)elemJoin.AppendChild(elemJoin.get_OwnerDocument().CreateElement("MatchCondition"));
							elemLink.SetAttribute("LeftDataColumn", finalColumn);
							elemLink.SetAttribute("RightDataColumn", finalColumn);
							elemRepeatedDataLayer = (XmlElement)elemJoin.AppendChild((XmlElement)((XmlDocument)xmlTemplateDef.getValue()).ImportNode(elemContainer.SelectSingleNode("DataLayer"), true));
							elemRepeatedDataLayer.SetAttribute("ID", "rdRepeatedDataLayer");
							elemCalculatedColumn = (XmlElement)elemRepeatedDataLayer.AppendChild(elemRepeatedDataLayer.get_OwnerDocument().CreateElement("CalculatedColumn"));
							elemCalculatedColumn.SetAttribute("ID", "rdRelevantFlag");
							elemCalculatedColumn.SetAttribute("Formula", "True");
							elemWhere = (XmlElement)elemDataLayer.AppendChild(elemDataLayer.get_OwnerDocument().CreateElement("ConditionFilter"));
							// Keeps only rows whose flag came back empty from the left outer join,
							// that is rows with no match in the repeated DataLayer.
							elemWhere.SetAttribute("Condition", "\"@Data.rdRelevantFlag~\" = \"\" ");

							IEnumerator enumConditions = null;
							try
							{
								// Only drill conditions directly under the DataLayer are removed;
								// the irrelevance join replaces them.
								enumConditions = elemDataLayer.SelectNodes("ConditionFilter[@ID='rdDrillThroughCondition']").GetEnumerator();
								while (enumConditions.MoveNext()) {
									elemCur = (XmlElement)enumConditions.get_Current();
									elemCur.get_ParentNode().RemoveChild(elemCur);
								}
							}
							finally
							{
								IDisposable disposable = (enumConditions instanceof IDisposable) ? (IDisposable)enumConditions : null;
								if (disposable != null)
								{
									disposable.Dispose();
								}
							}
							// One join is enough, so the loop stops at the first matching
							// RelevanceFilter.
							break;
						}
					}
				}
				finally
				{
					IDisposable disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
					if (disposable != null)
					{
						disposable.Dispose();
					}
				}
			}

			enumerator = null;
			try
			{
				// All direct-child RelevanceFilters are removed, whether or not they produced a
				// join.
				enumerator = elemDataLayer.SelectNodes("RelevanceFilter").GetEnumerator();
				while (enumerator.MoveNext()) {
					elemDataLayer.RemoveChild((XmlElement)enumerator.get_Current());
				}
			}
			finally
			{
				IDisposable disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose();
				}
			}


//
// Request tokens that resolve to nothing are pointed to the request variable
// of the current InstanceID, when that one has a value.
//
			nlStyles = ((XmlDocument)xmlTemplateDef.getValue()).SelectNodes(".//@*[contains(., 'Request.')]");

			enumerator = null;
			try
			{
				enumerator = nlStyles.GetEnumerator();
				while (enumerator.MoveNext()) {
					XmlAttribute attr = (XmlAttribute)enumerator.get_Current();

					Tokenizer t = new Tokenizer(attr.get_Value(), 999999, false, null, false);
					// Only the first token of each attribute is checked; rewriting happens only
					// when that token resolves to an empty string.
					if (Operators.CompareString(st.sReplaceTokens(t.Tokens[0].Text, false, null, "", false, null, false, false, null), "", false) == 0)
					{
						// Requires a single InstanceID: an empty one or one listing several with
						// commas leaves the attribute unchanged.
						if ((Operators.CompareString(http.get_Request().get_Item("InstanceID"), "", false) != 0) && !StringStaticWrapper.Contains(http.get_Request().get_Item("InstanceID"), ","))
						{
							// Example: @Request.Region~ with InstanceID chart1 is tried as
							// @Request.Region_chart1~, and replaced only if that resolves to
							// something non-empty.
							strValue = StringStaticWrapper.Concat(new String[] {"@Request.", t.Tokens[0].Name, "_", http.get_Request().get_Item("InstanceID"), "~"});
							if (StringStaticWrapper.get_Length(st.sReplaceTokens(strValue, false, null, "", false, null, false, false, null)) > 0)
								attr.set_Value(StringStaticWrapper.Replace(attr.get_Value(), t.Tokens[0].Text, strValue));

						}
					}
				}
			}
			finally
			{
				IDisposable disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null;
				if (disposable != null)
				{
					disposable.Dispose();
				}
			}

			// The finished definition is handed to the debug log before it is returned, as in the
			// early exit above.
			dbug.AddDebugMessage("", "Built GroupDrillthrough Definition", "View Definition", (XmlDocument)xmlTemplateDef.getValue(), null, false);

			return (XmlDocument)xmlTemplateDef.getValue();
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	/**
	 * Writes the default fields, then raises the end-of-serialization event with the cached class
	 * object.
	 */
	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream, thisClass == null ? (thisClass = Class.forName("brateBex.rdGroupDrillthrough")) : thisClass);
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	/**
	 * Runtime type data for rdGroupDrillthrough: its name and namespace, System.Object as base
	 * type, the constructor, five fields and the one public method.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		/**
		 * Single shared instance, returned by _GetType and passed to the generic helper lookups.
		 */
		public final static __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

		public void createTypeData()
		{
			super.addTypeData("brateBex.rdGroupDrillthrough", "brateBex", 1, null, null, null);
			super.addBaseType("System.Object");
		}

		public void createConstructorData()
		{
			super.addConstructorData(".ctor", 0x1806, 0, null, null, new ParameterInfo[] { null }, null);
		}

		public void createFieldData()
		{
			// Registers the three instance fields with their runtime types and the two constants.
			super.addFieldData("http", "http", "System.Web.HttpContext", 1, null);
			super.addFieldData("st", "st", "brateBex.rdState", 1, null);
			super.addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
			super.addFieldData("sSupportedExportTypes", "sSupportedExportTypes", "System.String", 32854, null);
			super.addFieldData("sDefaultReportTitle", "sDefaultReportTitle", "System.String", 32854, null);
		}

		public void createReflectionCache()
		{
			super.InitReflectionCache(3, 1);
		}

		protected String[] GetNonPrivateMethodsNames()
		{
			// Process_DrillthroughReport is the only name listed here, matching the one method
			// createMethodData knows.
			return new String[] { "Process_DrillthroughReport" };
		}

		/**
		 * Takes the method name in lower case and returns its descriptor, listing a nameless
		 * XmlDocument entry followed by the xmlTemplateDef parameter; any other name gives null.
		 */
		protected MethodData[] createMethodData(String methodLowerCase)
		{
			GenericParameterType[] genParams = null;
			if (methodLowerCase.equals("process_drillthroughreport"))
			{
				return new MethodData[] { TypeInfo.CreateMethodData("Process_DrillthroughReport", "Process_DrillthroughReport", 6, 0, null, null, "", new ParameterInfo[] {super.createParameterInfo(null, "System.Xml.XmlDocument", 0, 0, genParams), super.createParameterInfo("xmlTemplateDef", "System.Xml.XmlDocument", 1, 32768, genParams) }, genParams, 0, 0, 0) };
			}
			return null;
		}}

	/**
	 * Fixed identifier for serialized forms of this class.
	 */
	public static final long serialVersionUID = 13303790L;
	/**
	 * Same value as the versionSignature held by __Attrib.
	 */
	public static final long versionSignature = 1355918497L;




}
