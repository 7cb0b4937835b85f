/*
 * Turns one visualization stored in a saved dashboard into an editing report. The visualization is
 * a data table, crosstab, chart or gauge. GenerateVizualizationEditor finds the panel named by the
 * rdInstanceID request value, takes its editable element from GetEditableContent and passes it to
 * GenerateAgVizEditor. That method copies session options onto the AnalysisGrid element beside the
 * editor element, loads a save-file template and fills it with calculated columns, query-builder
 * tables and one table, chart or crosstab feature set chosen by the element name. The caller then
 * saves that file to the data cache and patches the save action's script;
 * SaveTempReportAndRedirect saves the edited definition under a new cache ID, stores the ID in the
 * session and redirects to it. The steps share the editor definition document and the xmlSaveFile
 * holder, and they need a current HTTP context with a session.
 */
package brateBex;

import LogiDataEngine.Utilities.XmlCommon;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;
import Microsoft.VisualBasic.Strings;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.Collections.Generic.List_1$Enumerator;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.Guid;
import system.IClrByte;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

public class rdDashboardEditAgViz extends system.Object implements ITypeableImplementable, Cloneable
{
	/**
	 * Class object for this type, looked up with Class.forName on first use and cached for
	 * _GetType and writeObject.
	 */
	private static Class thisClass;
	/**
	 * Request state used for token replacement and request variables, and passed with debug and
	 * eleSettings when query-builder metadata is fetched.
	 */
	private rdState state;
	private rdDebug debug;
	/**
	 * Settings element that is only passed on to rdQueryBuilder.GetMetadataXmlDocument.
	 */
	private XmlElement eleSettings;
	/**
	 * Saved dashboard document: created by the three-argument constructor, loaded by
	 * GenerateVizualizationEditor and searched there for the panel to edit; the ITypeable
	 * constructor leaves it null.
	 */
	private rdBookmarkXmlDocument mxmlSavedDashboard;
	/**
	 * Java serialization version id; changing it makes previously serialized instances unreadable.
	 */
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	public Type _GetType() throws ClassNotFoundException
	{
		// Returns the shared type description only when the runtime class is exactly this class,
		// so a subclass instance gets null.
		return (thisClass == null ? (thisClass = Class.forName("brateBex.rdDashboardEditAgViz")) : thisClass) == getClass()
				? __Attrib._INSTANCE : null;
	}

	/**
	 * Creates the empty saved-dashboard document up front so GenerateVizualizationEditor can load
	 * into it; the other three arguments are stored as given.
	 */
	public rdDashboardEditAgViz(XmlElement eleSettings, rdState state, rdDebug debug)
	{
		super();
		mxmlSavedDashboard = new rdBookmarkXmlDocument();
		this.eleSettings = eleSettings;
		this.state = state;
		this.debug = debug;
	}

	// Builds the editor for the visualization of a dashboard panel and redirects to it
	public final void GenerateVizualizationEditor(XmlElement eleEditViz)
	{
		// Any failure, including a panel that can't be found, reaches the caller unchanged through
		// rethrow.
		try
		{
			String sSaveFilename = null;
			String sDashboardSaveFile = null;
			String sInstanceId = null;
			XmlElement actSaveEditedAgVizEl = null;
			// Out flag handed to each sGetRequestVar call; it is reset to false before every call
			// so each lookup starts clear.
			ClrBoolean bErrorFound = Boxer.Box(false);
			// Holder for the cache ID that GetNewDataCacheFilename writes back; only the returned
			// filename is used afterwards.
			ObjectRefWrapper sOriginalCacheId = Boxer.Box((Object) null);
			// A holder rather than a plain document because GenerateAgVizEditor replaces the
			// document inside it with the loaded template, and the caller saves whatever the
			// holder contains afterwards.
			ObjectRefWrapper xmlSaveFile = Boxer.Box((Object) null);
			String savedDashboardContent = null;

			// The saved-dashboard value is read from the session key rdEditAgVizDashboardSaveFile,
			// so an earlier request must have stored it there.
			sDashboardSaveFile = Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizDashboardSaveFile"));
			// Tokens in the session value are expanded by the request state before the result is
			// loaded into the saved-dashboard document.
			savedDashboardContent = state.sReplaceTokens(sDashboardSaveFile, false, null, "", false, null, false, false, null);

			mxmlSavedDashboard.Load(savedDashboardContent);
			((IClrByte) bErrorFound).setValue((byte) 0);
			// The instance ID goes through rdUtility.XPathQuote before it enters the XPath, so
			// quote characters in the ID don't break the expression.
			sInstanceId = state.sGetRequestVar("rdInstanceID", 0, bErrorFound);
			// The first lookup looks for an ExtraPanelDefinition panel with that InstanceID; only
			// when none matches is every Division in the document searched by ID.
			XmlElement elePanel = (XmlElement) mxmlSavedDashboard.SelectSingleNode(StringStaticWrapper.Concat("rdSavedDashboard/ExtraPanelDefinition/Panel[@InstanceID=", rdUtility.XPathQuote(sInstanceId), "]"));
			if (Information.IsNothing(elePanel)) {
				elePanel = (XmlElement) mxmlSavedDashboard.SelectSingleNode(StringStaticWrapper.Concat("//Division[@ID=", rdUtility.XPathQuote(sInstanceId), "]"));
			}

			// Neither lookup matched, so no editor can be built for this request.
			if (Information.IsNothing(elePanel))
			{
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Cound not find definition for Panel ", sInstanceId)));
			}

			// Takes the first chart, crosstab or analysis-grid table in document order inside the
			// panel.
			XmlElement eleViz = GetEditableContent(elePanel);

			// The cache-ID holder starts as an empty string before the new cache filename is
			// requested.
			sOriginalCacheId.setValue("");

			// Build the Analysis Grid save file and write it to the data cache
			String sNewCacheFilename = rdState.GetNewDataCacheFilename("xml", sOriginalCacheId);
			// Derives the save-file name from the new cache filename, e.g. a name ending abc.xml
			// becomes abc_EditVizSaveFile.xml.
			sSaveFilename = StringStaticWrapper.Replace(sNewCacheFilename, ".xml", "_EditVizSaveFile.xml");

			// Placeholder document; GenerateAgVizEditor swaps in the template-based one before the
			// Save below.
			xmlSaveFile.setValue(new XmlDocument());

			// This call detaches eleEditViz from its parent, but its owner document is still
			// searched below and saved later, so the editor element's document stays reachable.
			this.GenerateAgVizEditor(eleViz, eleEditViz, sSaveFilename, xmlSaveFile);
			((XmlDocument) xmlSaveFile.getValue()).Save(sSaveFilename);

			// Modify the javascript on the save actions
			actSaveEditedAgVizEl = (XmlElement) eleEditViz.get_OwnerDocument().SelectSingleNode("//Action[@ID='actSaveEditedAgViz']");
			// From here sSaveFilename holds the action's Javascript text, in which the
			// --ReportID--, --PanelID--, --InstanceID--, --BookmarkID-- and --VizType--
			// placeholders are replaced in turn.
			sSaveFilename = actSaveEditedAgVizEl.GetAttribute("Javascript");
			((IClrByte) bErrorFound).setValue((byte) 0);
			// Request values are passed through WidgetBuilder.escapeJs before they are placed
			// inside the script.
			sSaveFilename = StringStaticWrapper.Replace(sSaveFilename, "--ReportID--", WidgetBuilder.escapeJs(state.sGetRequestVar("rdDashboardReportID", 0, bErrorFound)));
			((IClrByte) bErrorFound).setValue((byte) 0);
			sSaveFilename = StringStaticWrapper.Replace(sSaveFilename, "--PanelID--", WidgetBuilder.escapeJs(state.sGetRequestVar("rdDashboardPanelID", 0, bErrorFound)));
			((IClrByte) bErrorFound).setValue((byte) 0);
			sSaveFilename = StringStaticWrapper.Replace(sSaveFilename, "--InstanceID--", WidgetBuilder.escapeJs(state.sGetRequestVar("rdInstanceID", 0, bErrorFound)));
			// The bookmark ID comes from the dashboard's session key, falling back to the report's
			// key when the first is null or empty.
			String rdDbAutoBookmarkId = Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdDbAutoBookmarkID"));
			if (StringStaticWrapper.IsNullOrEmpty(rdDbAutoBookmarkId))
			{
				rdDbAutoBookmarkId = Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdRaAutoBookmarkID"));
			}
			sSaveFilename = StringStaticWrapper.Replace(sSaveFilename, "--BookmarkID--", rdDbAutoBookmarkId);
			// Maps the element name to the type the save script expects: ChartCanvas and Gauge
			// give AnalysisChart, DataTable gives AgTable, CrosstabTable gives AxTable; any other
			// name leaves --VizType-- in the script.
			switch (eleViz.get_Name())
			{
				case "ChartCanvas":
				case "Gauge":
					sSaveFilename = StringStaticWrapper.Replace(sSaveFilename, "--VizType--", "AnalysisChart");
					break;
				case "DataTable":
					sSaveFilename = StringStaticWrapper.Replace(sSaveFilename, "--VizType--", "AgTable");
					break;
				case "CrosstabTable":
					sSaveFilename = StringStaticWrapper.Replace(sSaveFilename, "--VizType--", "AxTable");
					break;
			}
			// Writes the fully substituted script back onto the save action element.
			actSaveEditedAgVizEl.SetAttribute("Javascript", sSaveFilename);
			// Pass the bookmark collection on to the gallery panels
			XmlElement extraPanels = (XmlElement) eleEditViz.get_OwnerDocument().SelectSingleNode("//CustomDashboardPanels");
			// Only definitions that contain a CustomDashboardPanels element receive the session's
			// bookmark collection.
			if (!Information.IsNothing(extraPanels))
			{
				extraPanels.SetAttribute("GalleryBookmarkCollection", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgBookmarkCollection")));
			}

			// Saving and redirecting come last, after every change to the owner document.
			SaveTempReportAndRedirect(eleEditViz);
		}
		catch (Throwable thrown)
		{
			// Passes the original throwable on unchanged, checked or not, without wrapping it.
			throw rethrow(thrown);
		}
	}

	/**
	 * Needs a current HTTP context with session, request and response; eleEditViz is used only to
	 * reach its owner document, which is saved whole.
	 */
	public static void SaveTempReportAndRedirect(XmlElement eleEditViz)
	{
		XmlElement eleStyle = null;

		// Receives the cache ID from GetNewDataCacheFilename; the ID becomes both the session
		// value rdEditAgVizSaveFile and the rdReport query value.
		ObjectRefWrapper sReportID = Boxer.Box((Object) null);
		//  
		// *** Add the saved style to the definition
		//  
		if (!Information.IsNothing(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizStyle")))
		{
			// The stored style is parsed as XML text, imported into the definition's document and
			// appended as the last child of its root element.
			XmlDocument xmlStyle = new XmlDocument();
			xmlStyle.LoadXml(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizStyle")));
			eleStyle = (XmlElement) eleEditViz.get_OwnerDocument().ImportNode(xmlStyle.get_DocumentElement(), true);
			eleEditViz.get_OwnerDocument().get_DocumentElement().AppendChild(eleStyle);
		}

		// The style has to be appended before this save, because the redirect points at the saved
		// copy through its cache ID.
		String sNewCacheFilename = rdState.GetNewDataCacheFilename("lgx", sReportID);
		// The ID is stored in the session before the save, so the next request can find the edited
		// definition.
		HttpContext.get_Current().get_Session().set_Item("rdEditAgVizSaveFile", (String) sReportID.getValue());
		eleEditViz.get_OwnerDocument().Save(sNewCacheFilename);

		// The page's address without its query, which the editor's page replaces
		system.Uri url = HttpContext.get_Current().get_Request().get_Url();
		// Keeps the absolute URI without its query; Uri.Query includes the leading question mark,
		// so a 30-character URI ending in the 6-character query ?a=1&b keeps its first 24
		// characters, and a URI with no query is kept whole.
		String sPage = StringStaticWrapper.Substring(url.get_AbsoluteUri(), 0, StringStaticWrapper.get_Length(url.get_AbsoluteUri()) - StringStaticWrapper.get_Length(url.get_Query()));
		// Appends rdDefInDataCache=True, the new report ID and rdAgCurrentOpenTablePanel=None to
		// the bare page address.
		String sRedirect = StringStaticWrapper.Concat(StringStaticWrapper.Concat(sPage, "?rdDefInDataCache=True&rdReport=", (String) sReportID.getValue()), "&rdAgCurrentOpenTablePanel=None");
		// Only the exact constant value True switches the address to https.
		if (StringStaticWrapper.Equals(rdState.GetApplicationConstant("rdConstant-SslOffloading"), "True"))
		{
			sRedirect = StringStaticWrapper.Replace(sRedirect, "http", "https");
		}
		HttpContext.get_Current().get_Response().Redirect(sRedirect);
	}

	/**
	 * Returns the first element in document order, the panel itself or one of its descendants,
	 * that is marked rdAcIsAnalysisChart='True', is a CrosstabTable marked
	 * rdAxIsAnalysisCrosstab='True', or is a DataTable whose ID starts with dtAnalysisGrid. The
	 * three paths form a union, so their order sets no precedence; the result is null when nothing
	 * matches.
	 */
	public static XmlElement GetEditableContent(XmlElement elePanel)
	{
		// Get the main element to edit
		XmlElement eleEditable = null;

		eleEditable = (XmlElement) elePanel.SelectSingleNode("descendant-or-self::*[@rdAcIsAnalysisChart='True'] | " +
			"descendant-or-self::CrosstabTable[@rdAxIsAnalysisCrosstab='True'] | " +
			"descendant-or-self::DataTable[starts-with(@ID,'dtAnalysisGrid')]");

		return eleEditable;
	}

	/**
	 * eleEditViz must have a parent with an AnalysisGrid child (eleSaveFile), which receives the
	 * session options, report-side feature settings and finally the SaveFile name. The document in
	 * xmlSaveFile is replaced with the template, which collects the saved state.
	 */
	public final void GenerateAgVizEditor(XmlElement eleViz, XmlElement eleEditViz,
			String sSaveFilename, ObjectRefWrapper xmlSaveFile)
	{
		//  
		// *** Transfer Table, Chart, Gauge Modify Options into Vizualization
		//  
		XmlElement eleSaveFile = null;
		// (AnalysisGrid Definition for Save Filename, ...)
		eleSaveFile = (XmlElement) eleEditViz.get_ParentNode().SelectSingleNode("AnalysisGrid");
		// Custom Template Modifier File For Save Function
		if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizTemplateModifierFile"))))
		{
			// Each session option is copied only when it is non-empty, so the existing
			// AnalysisGrid attributes stay otherwise.
			eleSaveFile.SetAttribute("TemplateModifierFile", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizTemplateModifierFile")));
		}
		// Batch Selection For Save Function
		if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizBatchSelection"))))
		{
			eleSaveFile.SetAttribute("BatchSelection", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizBatchSelection")));
		}
		// Allow Pause Data Retrieval For Save Function
		if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizAllowPauseDataRetrieval"))))
		{
			eleSaveFile.SetAttribute("AllowPauseDataRetrieval", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizAllowPauseDataRetrieval")));
		}
		// The detail-row and hide-checkbox options apply only when the edited element is a
		// DataTable; charts, gauges and crosstabs skip them.
		if (Operators.CompareString(eleViz.get_Name(), "DataTable", false) == 0)
		{
			// Exclude Detail Rows by Default
			// For Save Function
			if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizExcludeDetailRowsDefault"))))
			{
				eleSaveFile.SetAttribute("ExcludeDetailRowsDefault", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizExcludeDetailRowsDefault")));
			}
			// Hide Aggregate Checkbox
			// For Save Function
			if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgAggr"))))
			{
				eleSaveFile.SetAttribute("HideAgAggr", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgAggr")));
			}
			// Hide Formatting Checkbox
			// For Save Function
			if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgFormat"))))
			{
				eleSaveFile.SetAttribute("HideAgFormat", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgFormat")));
			}
			// Hide Group Checkbox
			// For Save Function
			if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgGroup"))))
			{
				eleSaveFile.SetAttribute("HideAgGroup", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgGroup")));
			}
			// Hide Layouts Checkbox
			// For Save Function
			if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgLayout"))))
			{
				eleSaveFile.SetAttribute("HideAgLayout", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgLayout")));
			}
			// Hide Paging Checkbox
			// For Save Function
			if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgPaging"))))
			{
				eleSaveFile.SetAttribute("HideAgPaging", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgPaging")));
			}
			// Hide Sort Order Checkbox
			// For Save Function
			if (!StringStaticWrapper.IsNullOrEmpty(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgSortOrder"))))
			{
				eleSaveFile.SetAttribute("HideAgSortOrder", Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdEditAgVizHideAgSortOrder")));
			}
		}
		// The editor element is detached only after its parent was used to find AnalysisGrid; once
		// removed it has no parent, but get_OwnerDocument still reaches the definition the caller
		// saves.
		eleEditViz.get_ParentNode().RemoveChild(eleEditViz);
		//  
		// *** Build xmlSaveFile
		//  
		xmlSaveFile.setValue(new XmlDocument());
		((XmlDocument) xmlSaveFile.getValue()).Load(StringStaticWrapper.Concat(rdState.sGetPhysicalPath(), StringStaticWrapper.Replace("\\rdTemplate\\rdDashboard\\rdEditAgVizSaveFileTemplate.xml", "\\", rdState.GetSlash())));
		// The template's root element receives every saved section built below.
		XmlElement eleAgSaveFile = ((XmlDocument) xmlSaveFile.getValue()).get_DocumentElement();

		// The AF state is looked up before the query-builder step because that step keeps or drops
		// filters depending on whether it exists.
		XmlElement eleAf = (XmlElement) eleViz.SelectSingleNode(".//AfState");
		//  
		// *** Save Calculated Columns
		//  
		GenerateAgSavedCalcColumns(eleAgSaveFile, eleViz);
		//  
		// *** Save QueryBuilder Information
		//  
		GenerateAgSavedQueryBuilder(eleAgSaveFile, eleViz, eleAf);
		//  
		// *** Save AF State
		//  
		if (!Information.IsNothing(eleAf))
		{
			// A deep copy of the AF state goes into the save file; without AF state, an existing
			// SqlConditionFilter only sets HideAgFilter on AnalysisGrid.
			eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().ImportNode(eleAf, true));
		}
		else if (!Information.IsNothing(eleViz.SelectSingleNode(".//SqlConditionFilter")))
		{
			// AF had filters
			// but User didn't want to see it
			eleSaveFile.SetAttribute("HideAgFilter", "True");
		}
		//  
		// *** Do Calls for Tables, Charts, ...
		//  
		String elementName = eleViz.get_Name();
		// Only the four handled element names add features; any other name gets just calculated
		// columns, query builder and AF data.
		switch (elementName)
		{
			case "DataTable":
				GenerateAgTableVizFeatures(eleSaveFile, eleAgSaveFile, eleViz);
				break;
			case "ChartCanvas":
			case "Gauge":
				GenerateAgChartVizFeatures(eleSaveFile, eleAgSaveFile, eleViz);
				break;
			case "CrosstabTable":
				GenerateAgCrosstabVizFeatures(eleSaveFile, eleAgSaveFile, eleViz);
				break;
		}
		// The save filename is set last, after all other AnalysisGrid attributes.
		eleSaveFile.SetAttribute("SaveFile", sSaveFilename);
	}

	/**
	 * Adds one StaticDataRow to the template's dtCalcColumns DataLayer for each CalculatedColumn
	 * with a FriendlyName anywhere under eleViz, in document order, carrying its ID, name,
	 * formula, data type and format.
	 */
	private void GenerateAgSavedCalcColumns(XmlElement eleAgSaveFile, XmlElement eleViz)
	{
		XmlElement objCalcColumn = null;
		// An enumerator is created before the try so the finally block has one to dispose even if
		// the selection throws.
		List_1$Enumerator objCalcColumn_Enum = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[System.Xml.XmlElement]",
				__Attrib._INSTANCE, 0));
		XmlElement eleDataLayerCalcColumns = (XmlElement) eleAgSaveFile.SelectSingleNode("DataTable[@ID='dtCalcColumns']/DataLayer");
		try
		{
			// XmlCommon.SelectList<XmlElement>
			MethodInfo selectListMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
			// The generic SelectList method bound to XmlElement is built once and kept in cache
			// slot 0 of __Attrib; later calls reuse it.
			if (selectListMethod == null)
			{
				selectListMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE,
						GenericHelper.CreateGenericMethod("SelectList", new String[]{"T"},
						new String[]{"System.Xml.XmlElement", "System.String"},
						GenericHelper.GetResolvableType("LogiDataEngine.Utilities.XmlCommon", __Attrib._INSTANCE, 1),
						new Type[]{GenericHelper.GetResolvableType("System.Xml.XmlElement", __Attrib._INSTANCE, 2)}), 0);
			}
			// Selects the matching elements as a list and walks it with its enumerator.
			objCalcColumn_Enum = XmlCommon.SelectList_1(eleViz, ".//CalculatedColumn[@FriendlyName]", selectListMethod)
					.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
			while (objCalcColumn_Enum.MoveNext())
			{
				objCalcColumn = (XmlElement) objCalcColumn_Enum.get_Current$LSystem_Object$$$T$$Enumerator$$();
				String sColId = objCalcColumn.GetAttribute("ID");
				String sColName = objCalcColumn.GetAttribute("FriendlyName");
				String sColType = objCalcColumn.GetAttribute("DataType");
				String sColFormat = objCalcColumn.GetAttribute("Format");
				String sColFormula = objCalcColumn.GetAttribute("Formula");

				String sColor = null;
				String sColorFullRow = null;
				String sAlignment = null;
				// for data table check if the target column has cell color and formatting and include if necessary
				// SavedCustomCellColors, SavedCustomFormats, SavedCustomAlignments
				if (Operators.CompareString(eleViz.get_Name(), "DataTable", false) == 0)
				{
					// For a DataTable, overrides are read from attributes named by the column ID,
					// e.g. ID rdAgCalc1 reads SavedCustomFormats/@rdAgCalc1,
					// SavedCustomCellColors/@rdAgCalc1, @rdAgCalc1_FullRow and
					// SavedCustomAlignments/@rdAgCalc1; an empty attribute counts as absent.
					XmlAttribute xAFormat = (XmlAttribute) eleViz.SelectSingleNode(StringStaticWrapper.Concat("SavedCustomFormats/@", sColId));
					if (xAFormat != null && StringStaticWrapper.get_Length(xAFormat.get_Value()) > 0)
					{
						sColFormat = xAFormat.get_Value();
					}
					XmlAttribute xAColor = (XmlAttribute) eleViz.SelectSingleNode(StringStaticWrapper.Concat("SavedCustomCellColors/@", sColId));
					if (xAColor != null && StringStaticWrapper.get_Length(xAColor.get_Value()) > 0)
					{
						sColor = xAColor.get_Value();
						// Cell colors and formatting don't work together; clear the format when the cell colors override it
						if (rdAnalysisGrid10.CellColorsOverrideThisFormat(sColFormat))
						{
							// Only a non-empty cell color can clear the format, and only when
							// rdAnalysisGrid10.CellColorsOverrideThisFormat accepts that format;
							// the row then gets an empty Format.
							sColFormat = "";
						}
					}
					else
					{
						// For a DataTable the color values are never left null, so the length
						// checks further down can read them.
						sColor = "";
					}
					// The full-row color uses the same column ID with a _FullRow suffix.
					xAColor = (XmlAttribute) eleViz.SelectSingleNode(StringStaticWrapper.Concat("SavedCustomCellColors/@", sColId, "_FullRow"));
					if (xAColor != null && StringStaticWrapper.get_Length(xAColor.get_Value()) > 0)
					{
						sColorFullRow = xAColor.get_Value();
					}
					else
					{
						sColorFullRow = "";
					}
					xAColor = (XmlAttribute) eleViz.SelectSingleNode(StringStaticWrapper.Concat("SavedCustomAlignments/@", sColId));
					if (xAColor != null && StringStaticWrapper.get_Length(xAColor.get_Value()) > 0)
					{
						sAlignment = xAColor.get_Value();
					}
					else
					{
						sAlignment = "";
					}
				}
				//  
				// *** Create Column Entry
				//  
				XmlElement eleCalcColumn = (XmlElement) eleDataLayerCalcColumns.AppendChild(eleDataLayerCalcColumns.get_OwnerDocument().CreateElement("StaticDataRow"));
				// Output
				eleCalcColumn.SetAttribute("ID", sColId);
				// The FriendlyName becomes the row's Name.
				eleCalcColumn.SetAttribute("Name", sColName);
				eleCalcColumn.SetAttribute("Formula", sColFormula);
				eleCalcColumn.SetAttribute("DataType", sColType);
				eleCalcColumn.SetAttribute("Format", sColFormat);
				// The element name is tested first, so for other element types, where sColor stays
				// null, its length is never taken; CellColorRangesFullRow is written only together
				// with a cell color.
				if (Operators.CompareString(eleViz.get_Name(), "DataTable", false) == 0
						&& StringStaticWrapper.get_Length(sColor) > 0)
				{
					eleCalcColumn.SetAttribute("CellColorRanges", sColor);
					if (StringStaticWrapper.get_Length(sColorFullRow) > 0)
					{
						eleCalcColumn.SetAttribute("CellColorRangesFullRow", sColorFullRow);
					}
				}
			}
		}
		finally
		{
			((IDisposable) objCalcColumn_Enum).Dispose();
		}
	}

	/**
	 * Copies the visualization's DataLayer into the template's SavedQueryBuilder and prunes it to
	 * joins and columns. It then lists the start table and each join with their selected columns,
	 * and has rdQueryBuilder rebuild the table entries from the metadata named by MetadataID;
	 * eleAf decides whether filter children survive the pruning.
	 */
	private void GenerateAgSavedQueryBuilder(XmlElement eleAgSaveFile, XmlElement eleViz, XmlElement eleAf)
	{
		// Traverse
		XmlElement eleTable = null;
		IEnumerator enumerator = null;
		IEnumerator eleJoin_Enum = null;
		XmlElement objEleJoin = null;
		IEnumerator eleCol_Enum = null;
		XmlElement objEleCol = null;
		// The template must contain a SavedQueryBuilder element; all output of this method goes
		// under it.
		XmlElement eleQueryBuilder = (XmlElement) eleAgSaveFile.SelectSingleNode("SavedQueryBuilder");
		XmlElement eleTableDef = (XmlElement) eleViz.SelectSingleNode("DataLayer");
		//  
		// *** Save Query Builder Joins
		//  
		XmlElement eleSelectTable = (XmlElement) eleQueryBuilder.AppendChild(eleQueryBuilder.get_OwnerDocument().ImportNode(eleTableDef, true));
		// Keep only joins and columns; filters are removed as well when there is no AF state
		String xPath = "*[name() !='SqlJoin' and name() !='SqlColumn'] ";
		// With AF state, SqlConditionFilter and ConditionFilter children are kept alongside joins
		// and columns; without it they are removed too.
		if (Information.IsNothing(eleAf))
		{
			xPath = "*[name() !='SqlJoin' and name() !='SqlColumn' and name() !='SqlConditionFilter' and name() !='ConditionFilter'] ";
		}
		// The path looks only at direct children of the copied DataLayer; the first match is
		// removed and the search repeated until none is left, so no node list is changed while it
		// is being walked.
		eleTableDef = (XmlElement) eleSelectTable.SelectSingleNode(xPath);
		while (!Information.IsNothing(eleTableDef))
		{
			eleTableDef.get_ParentNode().RemoveChild(eleTableDef);
			eleTableDef = (XmlElement) eleSelectTable.SelectSingleNode(xPath);
		}
		// If any column in the copy is marked OutputColumn='False', the attribute is dropped from
		// every SqlColumn in the copy, at any depth.
		if (!Information.IsNothing(eleSelectTable.SelectSingleNode(".//SqlColumn[@OutputColumn='False']")))
		{
			try
			{
				enumerator = eleSelectTable.SelectNodes(".//SqlColumn").GetEnumerator();
				while (enumerator.MoveNext())
				{
					((XmlElement) enumerator.get_Current()).RemoveAttribute("OutputColumn");
				}
			}
			finally
			{
				if (enumerator instanceof IDisposable)
				{
					((IDisposable) enumerator).Dispose();
				}
			}
		}
		// MetadataID and ConnectionID are copied even when empty; SetAttribute always creates the
		// attribute, and the metadata lookup at the end depends on that.
		XmlElement eleMetadata = (XmlElement) eleQueryBuilder.AppendChild(eleQueryBuilder.get_OwnerDocument().CreateElement("Metadata"));
		eleMetadata.SetAttribute("MetadataID", eleSelectTable.GetAttribute("MetadataID"));
		eleMetadata.SetAttribute("ConnectionID", eleSelectTable.GetAttribute("ConnectionID"));
		try
		{
			// The union yields the DataLayer itself first, then every SqlJoin below it in document
			// order, nested ones included. E.g. a DataLayer with QueryBuilderTableID T1 and
			// columns A and B, joined Inner to a SqlQuery T2 with column C, gives StartTable
			// TableID=T1 with SelectedColumn A and B, then Join JoinType=Inner TableID=T2 with
			// SelectedColumn C.
			eleJoin_Enum = eleSelectTable.SelectNodes(". | .//SqlJoin").GetEnumerator();
			// Do Join List
			while (eleJoin_Enum.MoveNext())
			{
				objEleJoin = (XmlElement) eleJoin_Enum.get_Current();
				XmlElement eleColSource = null;
				// The DataLayer becomes the StartTable and supplies its own columns; a join takes
				// its table ID and columns from its SqlQuery child.
				if (Operators.CompareString(objEleJoin.get_Name(), "DataLayer", false) == 0)
				{
					eleTable = (XmlElement) eleQueryBuilder.AppendChild(eleQueryBuilder.get_OwnerDocument().CreateElement("StartTable"));
					eleTable.SetAttribute("TableID", objEleJoin.GetAttribute("QueryBuilderTableID"));
					eleColSource = objEleJoin;
				}
				else
				{
					eleTable = (XmlElement) eleQueryBuilder.AppendChild(eleQueryBuilder.get_OwnerDocument().CreateElement("Join"));
					eleTableDef = (XmlElement) objEleJoin.SelectSingleNode("SqlQuery");
					eleTable.SetAttribute("JoinType", objEleJoin.GetAttribute("JoinType"));
					eleTable.SetAttribute("TableID", eleTableDef.GetAttribute("QueryBuilderTableID"));
					// JoinID is copied only when the join carries one.
					if (objEleJoin.HasAttribute("JoinID"))
					{
						eleTable.SetAttribute("JoinID", objEleJoin.GetAttribute("JoinID"));
					}
					eleColSource = eleTableDef;
				}
				// Get Column List
				try
				{
					// Only direct SqlColumn children count, so a join's columns are never also
					// listed under the start table.
					eleCol_Enum = eleColSource.SelectNodes("SqlColumn").GetEnumerator();
					while (eleCol_Enum.MoveNext())
					{
						objEleCol = (XmlElement) eleCol_Enum.get_Current();
						XmlElement eleCol = (XmlElement) eleTable.AppendChild(eleTable.get_OwnerDocument().CreateElement("SelectedColumn"));
						// Each selected column is recorded by its DataColumn value.
						eleCol.SetAttribute("ColumnName", objEleCol.GetAttribute("DataColumn"));
					}
				}
				finally
				{
					if (eleCol_Enum instanceof IDisposable)
					{
						((IDisposable) eleCol_Enum).Dispose();
					}
				}
			}
		}
		finally
		{
			if (eleJoin_Enum instanceof IDisposable)
			{
				((IDisposable) eleJoin_Enum).Dispose();
			}
		}
		//  
		// *** Regenerate Query Builder Tables
		//  
		ObjectRefWrapper xmlMetadata1 = Boxer.Box((Object) null);

		// Reads back the MetadataID written above.
		XmlAttribute xMetadataID = (XmlAttribute) eleQueryBuilder.SelectSingleNode("Metadata/@MetadataID");
		// Fills the holder with the metadata document, from which the query-builder tables in
		// eleQueryBuilder are then rebuilt.
		rdQueryBuilder.GetMetadataXmlDocument(xMetadataID.get_Value(), eleSettings, state, debug, xmlMetadata1, true);
		rdQueryBuilder.UpdateSaveXmlWithTables(eleQueryBuilder, (XmlDocument) xmlMetadata1.getValue());
	}

	/**
	 * eleAg is the report's AnalysisGrid element, eleAgSaveFile the template root and eleDataTable
	 * the edited table. The table is copied into the save file as dtAnalysisGrid. Its sort, group
	 * and aggregate definitions then fill the template's paging inputs and its orders, groups and
	 * aggregates layers, and its saved format, color, alignment, combined-column, aggregate and
	 * hidden-duplicate sections are copied last.
	 */
	private void GenerateAgTableVizFeatures(XmlElement eleAg, XmlElement eleAgSaveFile, XmlElement eleDataTable)
	{
		String sOrderList = null;
		String sSequenceList = null;
		String[] sOrders = null;
		String[] sSequences = null;
		String[] sDataTypes = null;
		int iSort = 0;
		XmlElement eleDataTableColumn = null;
		XmlElement eleLabel = null;
		String sName = null;
		String sColId = null;
		// Import Table
		XmlElement eleNewDataTable = (XmlElement) eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().ImportNode(eleDataTable, true));
		// Only the copy is renamed; the original table keeps its ID.
		eleNewDataTable.SetAttribute("ID", "dtAnalysisGrid");
		// Define Paging
		XmlElement elePaging = (XmlElement) eleDataTable.SelectSingleNode("InteractivePaging[not(@Remove='True')]");
		XmlElement eleRdAgPaging = (XmlElement) eleAgSaveFile.SelectSingleNode("InputRadioButtons[@ID='rdAgPaging']");
		if (Information.IsNothing(elePaging))
		{
			eleRdAgPaging.SetAttribute("DefaultValue", "NoPaging");
		}
		else
		{
			eleRdAgPaging.SetAttribute("DefaultValue", "ShowPaging");
			XmlElement eleRdAgRowsPerPage = (XmlElement) eleAgSaveFile.SelectSingleNode("InputText[@ID='rdAgRowsPerPage']");
			eleRdAgRowsPerPage.SetAttribute("DefaultValue", elePaging.GetAttribute("PageRowCount"));
			// ShowPageNumber goes onto the report's AnalysisGrid, not into the save file.
			eleAg.SetAttribute("ShowPageNumber", elePaging.GetAttribute("ShowPageNumber"));
		}
		//  
		// *** Create Order List
		//  
		XmlElement eleOrderDataLayer = (XmlElement) eleAgSaveFile.SelectSingleNode("DataTable[@ID='dtOrders']/DataLayer");
		eleOrderDataLayer.SetAttribute("ID", "dlOrders");
		// Get Sort Order
		XmlElement eleSortFilter = (XmlElement) eleDataTable.SelectSingleNode(".//SortFilter");
		if (!Information.IsNothing(eleSortFilter))
		{
			// Change List to Array
			sOrderList = eleSortFilter.GetAttribute("SortColumn");
			// SortColumn, SortSequence and DataType are comma lists matched by position:
			// SortColumn Region,rdAgCalc2 with SortSequence Ascending,Descending gives Region
			// ascending and rdAgCalc2 descending.
			sOrders = StringStaticWrapper.Split(sOrderList, new char[]{','});

			sSequenceList = eleSortFilter.GetAttribute("SortSequence");
			sSequences = StringStaticWrapper.Split(sSequenceList, new char[]{','});

			sOrderList = eleSortFilter.GetAttribute("DataType");
			sDataTypes = StringStaticWrapper.Split(sOrderList, new char[]{','});

			// Create Order Entries
			int loopTo = sOrders.length - 1;
			for (iSort = 0; iSort <= loopTo; iSort++)
			{
				sName = StringStaticWrapper.Trim(sOrders[iSort]);
				// Blank entries, such as from a trailing comma, are skipped, but their positions
				// still count in the other two lists.
				if (Operators.CompareString(sName, "", false) == 0)
				{
					continue;
				}
				// Calculated columns are identified by their own name; other names get the agCol_
				// prefix, so Region looks up DataTableColumn agCol_Region.
				if (StringStaticWrapper.StartsWith(sName, "rdAgCalc"))
				{
					sColId = sName;
				}
				else
				{
					sColId = StringStaticWrapper.Concat("agCol_", sName);
				}
				// find the column name in datatable
				eleDataTableColumn = (XmlElement) eleDataTable.SelectSingleNode(StringStaticWrapper.Concat("DataTableColumn[@ID=", rdUtility.XPathQuote(sColId), "]"));
				// Sort columns with no DataTableColumn in the table produce no order row.
				if (Information.IsNothing(eleDataTableColumn))
				{
					continue;
				}
				//  
				// *** Create order row
				//  
				XmlElement eleOrder = (XmlElement) eleOrderDataLayer.AppendChild(eleAgSaveFile.get_OwnerDocument().CreateElement("StaticDataRow"));
				// Output
				eleOrder.SetAttribute("OrderID", StringStaticWrapper.Concat("Order_", StringStaticWrapper.Replace(ObjectStaticWrapper.toString(Guid.NewGuid()), "-", "")));
				// The row keeps the raw sort name, not the prefixed ID; its OrderID above is
				// Order_ plus a new GUID with the dashes removed, so each row gets a fresh ID.
				eleOrder.SetAttribute("OrderColumn", sName);
				eleOrder.SetAttribute("OrderDirection", sSequences[iSort]);
				// The display name is the column header and the direction, e.g. Region -
				// Ascending.
				eleOrder.SetAttribute("Name", StringStaticWrapper.Concat(eleDataTableColumn.GetAttribute("Header"), " - ", sSequences[iSort]));
				eleOrder.SetAttribute("DataType", sDataTypes[iSort]);
			}
		}
		//  
		// *** Create Group List
		//  
		XmlElement eleGroupDataLayer = (XmlElement) eleAgSaveFile.SelectSingleNode("DataTable[@ID='dtGroups']/DataLayer");
		eleGroupDataLayer.SetAttribute("ID", "dlGroups");
		XmlElement eleGroupFilter = null;
		IEnumerator eleGroup_Enum = null;
		String sDateGroupByOperator = null;
		try
		{
			eleGroup_Enum = eleDataTable.SelectNodes(".//GroupFilter").GetEnumerator();
			// Loop through all grouped columns
			while (eleGroup_Enum.MoveNext())
			{
				eleGroupFilter = (XmlElement) eleGroup_Enum.get_Current();
				sName = eleGroupFilter.GetAttribute("GroupColumn");
				// The rdAgGrpOpCol_ marker is removed before the name is resolved.
				sName = StringStaticWrapper.Replace(sName, "rdAgGrpOpCol_", "");
				// The column ID is fixed before any date suffix is cut off, so a date group looks
				// up the DataTableColumn whose ID still carries the operator.
				if (StringStaticWrapper.StartsWith(sName, "rdAgCalc"))
				{
					sColId = sName;
				}
				else
				{
					sColId = StringStaticWrapper.Concat("agCol_", sName);
				}
				//  
				// *** Properly separate Date Group By Operator from sName
				//  
				sDateGroupByOperator = eleGroupFilter.GetAttribute("DateGroupByOperator");
				// When the name ends in an underscore plus the operator, that suffix is cut:
				// GroupColumn rdAgGrpOpCol_OrderDate_Year with operator Year gives ID
				// agCol_OrderDate_Year and name OrderDate. An empty operator leaves the name as it
				// is.
				if (Operators.CompareString(sDateGroupByOperator, "", false) != 0 && StringStaticWrapper.EndsWith(sName, StringStaticWrapper.Concat("_", sDateGroupByOperator)))
				{
					sName = StringStaticWrapper.Substring(sName, 0, StringStaticWrapper.get_Length(sName) - StringStaticWrapper.get_Length(sDateGroupByOperator) - 1);
				}
				// Get Name
				eleDataTableColumn = (XmlElement) eleDataTable.SelectSingleNode(StringStaticWrapper.Concat("DataTableColumn[@ID=", rdUtility.XPathQuote(sColId), "]"));
				// Groups whose column is missing from the table are skipped.
				if (Information.IsNothing(eleDataTableColumn))
				{
					continue;
				}
				//  
				// *** Create Group Entry
				//  
				XmlElement eleGroup = (XmlElement) eleGroupDataLayer.AppendChild(eleAgSaveFile.get_OwnerDocument().CreateElement("StaticDataRow"));
				// Output
				if (Operators.CompareString(sDateGroupByOperator, "", false) == 0)
				{
					// Plain groups take their ID and data type straight from the filter, and the
					// column header as name.
					eleGroup.SetAttribute("ID", sName);
					eleGroup.SetAttribute("DataType", eleGroupFilter.GetAttribute("DataType"));
					eleGroup.SetAttribute("Name", eleDataTableColumn.GetAttribute("Header"));
				}
				else
				{
					// Found DateGroupByOperator
					// check if datatablecolumn with such a Operator exists
					// if so, we want to keep its friendly name
					// otherwise: AddNew
					XmlElement eleSameOperatorColumn = (XmlElement) eleDataTable.SelectSingleNode(StringStaticWrapper.Concat("DataTableColumn[@DateGroupByOperator='", sDateGroupByOperator, "']"));
					// The first table column with the same date operator lends its header,
					// whichever column it belongs to; otherwise the name is the header plus the
					// operator, e.g. Order Date Year.
					if (!Information.IsNothing(eleSameOperatorColumn))
					{
						// Found DataTableColumn with same operator,
						// reuse its header
						eleGroup.SetAttribute("Name", eleSameOperatorColumn.GetAttribute("Header"));
					}
					else
					{
						// AddNew
						eleGroup.SetAttribute("Name", StringStaticWrapper.Concat(eleDataTableColumn.GetAttribute("Header"), " ", sDateGroupByOperator));
					}
					// Date groups are stored with the operator suffix and type DateTime, e.g.
					// OrderDate_Year.
					eleGroup.SetAttribute("ID", StringStaticWrapper.Concat(sName, "_", sDateGroupByOperator));
					eleGroup.SetAttribute("DataType", "DateTime");
					eleGroup.SetAttribute("DateGroupByOperator", sDateGroupByOperator);
				}
				// GroupColumn holds the bare name after rdUtility.EncodeDataColumnNameByVal; ColId
				// and AgColId both hold the resolved column ID.
				eleGroup.SetAttribute("GroupColumn", rdUtility.EncodeDataColumnNameByVal(sName));
				eleGroup.SetAttribute("ColId", sColId);
				eleGroup.SetAttribute("AgColId", sColId);
				// Detail rows are excluded unless KeepGroupedRows is exactly True.
				if (Operators.CompareString(eleGroupFilter.GetAttribute("KeepGroupedRows"), "True", false) != 0)
				{
					eleGroup.SetAttribute("ExcludeDetailRows", "True");
				}
			}
		}
		finally
		{
			if (eleGroup_Enum instanceof IDisposable)
			{
				((IDisposable) eleGroup_Enum).Dispose();
			}
		}
		//  
		// *** Create Aggregate List
		//  
		XmlElement eleAggrFunction = null;
		XmlElement eleTable10 = null;
		// SavedCustomAggregates is searched anywhere in the save file and dlCustAggs at any depth,
		// both before anything is added.
		XmlElement eleCustAggsLayer = (XmlElement) eleAgSaveFile.SelectSingleNode("//SavedCustomAggregates");
		XmlElement eleCustAggs = (XmlElement) eleAgSaveFile.SelectSingleNode(".//DataLayer[@ID='dlCustAggs']");
		// Without saved custom aggregates an empty SavedCustomAggregates element is appended;
		// otherwise its DataLayer attribute, which holds XML text, replaces the content of
		// dlCustAggs.
		if (eleCustAggsLayer == null)
		{
			eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().CreateElement("SavedCustomAggregates"));
		}
		else
		{
			if (eleCustAggs != null)
			{
				eleCustAggs.set_InnerXml(eleCustAggsLayer.GetAttribute("DataLayer"));
			}
		}
		XmlElement eleAggr10 = (XmlElement) eleAgSaveFile.SelectSingleNode("DataTable[@ID='dtAggrs']/DataLayer");
		eleAggr10.SetAttribute("ID", "dlAggrs");
		String sAggr10 = null;
		String sCol10 = null;
		// Stays zero until the first aggregate with a matching table column has set the row
		// position and the hide-names checkbox; later aggregates leave both as they are.
		int bSetRowPos = 0;
		IEnumerator eleAggr_Enum = null;
		try
		{
			eleAggr_Enum = eleDataTable.SelectNodes(".//DataLayer/AggregateColumn").GetEnumerator();
			// Loop through all aggregate columns
			while (eleAggr_Enum.MoveNext())
			{
				XmlElement objAggregateColumn = (XmlElement) eleAggr_Enum.get_Current();
				// sAggr10 starts as the function token; sDateGroupByOperator is reused below to
				// hold the function's display name.
				sAggr10 = objAggregateColumn.GetAttribute("AggregateFunction");
				sCol10 = objAggregateColumn.GetAttribute("AggregateColumn");
				// Name of the aggregate function
				sDateGroupByOperator = null;
				// A custom aggregate row that matches both the column and the function token
				// supplies the function ID and the display name instead.
				if (eleCustAggs != null)
				{
					// Custom aggregate rows carry Column and TokenFormula attributes
					XmlElement xAggRow = (XmlElement) eleCustAggs.SelectSingleNode(StringStaticWrapper.Format("StaticDataRow[@Column={0} and @TokenFormula={1}]", rdUtility.XPathQuote(sCol10), rdUtility.XPathQuote(sAggr10)));
					if (xAggRow != null)
					{
						sAggr10 = xAggRow.GetAttribute("ID");
						sDateGroupByOperator = xAggRow.GetAttribute("Name");
					}
				}
				// Same column-ID rule as for sorts and groups.
				if (StringStaticWrapper.StartsWith(sCol10, "rdAgCalc"))
				{
					sColId = sCol10;
				}
				else
				{
					sColId = StringStaticWrapper.Concat("agCol_", sCol10);
				}
				// Cleared on each pass, so the template's function list is fetched again for every
				// aggregate that needs a name.
				eleAggrFunction = null;
				// Get Friendly Name of Column
				eleDataTableColumn = (XmlElement) eleDataTable.SelectSingleNode(StringStaticWrapper.Concat("DataTableColumn[@ID=", rdUtility.XPathQuote(sColId), "]"));
				if (Information.IsNothing(eleDataTableColumn))
				{
					continue;
				}
				//  
				// *** Create Aggregate Entry
				//  
				XmlElement eleAggr = (XmlElement) eleAggr10.AppendChild(eleAgSaveFile.get_OwnerDocument().CreateElement("StaticDataRow"));
				// Output
				eleAggr.SetAttribute("AggrColumnID", StringStaticWrapper.Concat("Aggregate_", StringStaticWrapper.Replace(ObjectStaticWrapper.toString(Guid.NewGuid()), "-", "")));
				// AggrColumnID above is Aggregate_ plus a new GUID with the dashes removed.
				eleAggr.SetAttribute("AggrColumn", sCol10);
				eleAggr.SetAttribute("AggrFunction", sAggr10);
				// --- If we don't have a Custom Aggr Fx, get the name
				if (StringStaticWrapper.IsNullOrEmpty(sDateGroupByOperator))
				{
					// Reduces the function to its base form, then looks up its Name in the
					// dlAggrFunctions layer of rdAnalysisGrid/rdAg10Template.lgx.
					sAggr10 = rdAnalysisGrid10.GetBaseAggregateFunction(sAggr10);
					if (eleAggrFunction == null)
					{
						eleAggrFunction = (XmlElement) ((XmlNode) rdUtility.GetSuperElementTemplate("rdAnalysisGrid/rdAg10Template.lgx", false)).SelectSingleNode("//DataLayer[@ID='dlAggrFunctions']");
					}
					if (eleAggrFunction != null)
					{
						eleTable10 = (XmlElement) eleAggrFunction.SelectSingleNode(StringStaticWrapper.Format("StaticDataRow[@Function={0}]", rdUtility.XPathQuote(sAggr10)));
						if (eleTable10 != null)
						{
							sDateGroupByOperator = eleTable10.GetAttribute("Name");
						}
					}
					if (StringStaticWrapper.IsNullOrEmpty(sDateGroupByOperator))
					{
						// With no name found, StrConv mode 3 (proper case) formats the function
						// itself, so SUM would show as Sum.
						sDateGroupByOperator = Strings.StrConv(sAggr10, 3, 0);
					}
				}
				// The display name is the function name with the header in brackets, e.g.
				// Sum(Sales Amount).
				eleAggr.SetAttribute("Name", StringStaticWrapper.Concat(sDateGroupByOperator, "(", eleDataTableColumn.GetAttribute("Header"), ")"));
				//  
				// *** Correct RowPosition
				//  
				// Choose row position based on the first aggregated
				if (bSetRowPos == 0)
				{
					bSetRowPos = 1;
					// The label is looked for under both the header row and the summary row for
					// that column's ID; where it is found sets the row position below.
					eleLabel = (XmlElement) eleDataTable.SelectSingleNode("HeaderRow/Column[@ID='" + eleDataTableColumn.GetAttribute("ID") + "']" + "/Label | " + "SummaryRow/Column[@ID='" + eleDataTableColumn.GetAttribute("ID") + "']" + "/Label");
					//  
					// *** Correct !HideFx
					//  
					if (StringStaticWrapper.Contains(eleLabel.GetAttribute("Caption"), "@Data."))
					{
						// A caption that contains @Data. ticks the hide-function-names checkbox.
						XmlElement eleHideFunctionNames = (XmlElement) eleAgSaveFile.SelectSingleNode("InputCheckbox[@ID='rdAgHideFunctionNamesCheckbox']");
						eleHideFunctionNames.SetAttribute("SelectedValue", "True");
					}
					// The variable is reused for the rdAgAggrRowPosition select list.
					eleDataTableColumn = (XmlElement) eleAgSaveFile.SelectSingleNode("InputSelectList[@ID='rdAgAggrRowPosition']");
					// The label's grandparent is its row, so a SummaryRow puts aggregates at the
					// bottom and a HeaderRow at the top.
					if (Operators.CompareString(eleLabel.get_ParentNode().get_ParentNode().get_Name(), "SummaryRow", false) == 0)
					{
						eleDataTableColumn.SetAttribute("SelectedValue", "RowPositionBottom");
					}
					else
					{
						eleDataTableColumn.SetAttribute("SelectedValue", "RowPositionTop");
					}
				}
			}
		}
		finally
		{
			if (eleAggr_Enum instanceof IDisposable)
			{
				((IDisposable) eleAggr_Enum).Dispose();
			}
		}
		// format
		XmlElement eleSavedCustomFormats = (XmlElement) eleDataTable.SelectSingleNode("SavedCustomFormats");
		// Each saved section is deep-copied only when the table has it; absent sections leave the
		// save file unchanged.
		if (!Information.IsNothing(eleSavedCustomFormats))
		{
			eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().ImportNode(eleSavedCustomFormats, true));
		}
		// color
		XmlElement eleSavedCustomCellColors = (XmlElement) eleDataTable.SelectSingleNode("SavedCustomCellColors");
		if (!Information.IsNothing(eleSavedCustomCellColors))
		{
			eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().ImportNode(eleSavedCustomCellColors, true));
		}
		// align
		XmlElement eleSavedCustomAlignments = (XmlElement) eleDataTable.SelectSingleNode("SavedCustomAlignments");
		if (!Information.IsNothing(eleSavedCustomAlignments))
		{
			eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().ImportNode(eleSavedCustomAlignments, true));
		}
		// Combined columns
		XmlElement eleSavedCustomCombinedColumns = (XmlElement) eleDataTable.SelectSingleNode("SavedCombinedColumns");
		if (!Information.IsNothing(eleSavedCustomCombinedColumns))
		{
			eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().ImportNode(eleSavedCustomCombinedColumns, true));
		}
		// Aggregation functions
		XmlElement eleSavedCustomAggregates = (XmlElement) eleDataTable.SelectSingleNode("SavedCustomAggregates");
		if (!Information.IsNothing(eleSavedCustomAggregates))
		{
			eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().ImportNode(eleSavedCustomAggregates, true));
		}
		// Hidden duplicates
		XmlElement eleSavedHiddenDuplicates = (XmlElement) eleDataTable.SelectSingleNode("SavedHiddenDuplicates");
		if (!Information.IsNothing(eleSavedHiddenDuplicates))
		{
			eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().ImportNode(eleSavedHiddenDuplicates, true));
		}
	}

	/**
	 * Adds a Controls element with ID rdDashboardEditAc to the save file and fills it from a
	 * ChartCanvas's first series or from a Gauge; any other element name leaves it empty. eleAg is
	 * not used here.
	 */
	private void GenerateAgChartVizFeatures(XmlElement eleAg, XmlElement eleAgSaveFile, XmlElement eleViz)
	{
		XmlElement eleControls = (XmlElement) eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().CreateElement("Controls"));
		eleControls.SetAttribute("ID", "rdDashboardEditAc");
		String sXLabel = null;
		String sYColumn = null;
		String sAggr = null;
		String sComboChartType = null;
		XmlElement eleComboTable = null;
		String sColumn = null;
		XmlElement eleSelected = null;
		String sGaugeType = null;
		XmlElement eleRelevance = null;
		String sDateGroupByOperator = null;
		XmlElement elePieValue = null;
		XmlElement eleSort = null;
		XmlElement eleSerie2 = null;
		XmlElement eleSeries = null;
		String sRelText = null;
		String sRelValue = null;
		String sOther = null;
		XmlElement eleTrend = null;
		String sForecast = null;
		String sType = null;
		String sLabelSort = null;
		String sStacking = null;
		switch (eleViz.get_Name())
		{
			case "ChartCanvas":
				// Only the first Series child sets the chart type, columns and labels.
				eleSeries = (XmlElement) eleViz.SelectSingleNode("Series");
				// Chart Type
				sType = eleSeries.GetAttribute("Type");
				// Area charts are edited as Line and AreaSpline as Spline; other types pass
				// through unchanged.
				switch (sType)
				{
					case "Area":
						sType = "Line";
						break;
					case "AreaSpline":
						sType = "Spline";
						break;
				}
				eleControls.SetAttribute("rdAcChartType", sType);
				// Get X Label Column
				if (Operators.CompareString(sType, "Pie", false) == 0)
				{
					// Pies take the label column, other charts the X data column.
					sXLabel = eleSeries.GetAttribute("ChartLabelColumn");
				}
				else
				{
					sXLabel = eleSeries.GetAttribute("ChartXDataColumn");
				}
				sDateGroupByOperator = "";
				// Check for Date Grouping
				elePieValue = (XmlElement) eleViz.SelectSingleNode(".//SqlTimePeriodColumn[@ID='" + sXLabel + "']");
				// When the X column is a SqlTimePeriodColumn, its source column and TimePeriod are
				// stored instead; the same column fills both X attributes.
				if (!Information.IsNothing(elePieValue))
				{
					sXLabel = elePieValue.GetAttribute("DataColumn");
					sDateGroupByOperator = elePieValue.GetAttribute("TimePeriod");
				}
				eleControls.SetAttribute("rdAcChartXLabelColumn", sXLabel);
				eleControls.SetAttribute("rdAcChartXDataColumn", sXLabel);
				eleControls.SetAttribute("rdAcChartsDateGroupBy", sDateGroupByOperator);
				// Get YColumn
				sYColumn = eleSeries.GetAttribute("ChartYDataColumn");
				sAggr = null;
				// An aggregated Y column is resolved the same way to its source column and
				// function; otherwise sAggr stays null.
				elePieValue = (XmlElement) eleViz.SelectSingleNode(".//SqlAggregateColumn[@ID='" + sYColumn + "']");
				if (!Information.IsNothing(elePieValue))
				{
					sYColumn = elePieValue.GetAttribute("AggregateColumn");
					sAggr = elePieValue.GetAttribute("AggregateFunction");
				}
				eleControls.SetAttribute("rdAcChartYColumn", sYColumn);
				eleControls.SetAttribute("rdAcChartYAggrList", sAggr);
				// Take over the label sort when the sorted column is also grouped
				eleSort = (XmlElement) eleViz.SelectSingleNode("DataLayer/SortFilter");
				// The label sort is taken over only when the sort column is also a SqlGroup column
				// of the DataLayer.
				if (!(Information.IsNothing(eleSort) || Information.IsNothing((XmlElement) eleViz.SelectSingleNode("DataLayer/SqlGroup[@GroupColumn='" + eleSort.GetAttribute("SortColumn") + "']"))))
				{
					// With swapped axes the direction is inverted, so Ascending is stored as
					// Descending; any other sequence value is not stored.
					if (Operators.CompareString(eleViz.GetAttribute("ChartOrientation"), "SwapAxes", false) == 0)
					{
						// Swapped axes reverse the label order
						sLabelSort = eleSort.GetAttribute("SortSequence");
						if (Operators.CompareString(sLabelSort, "Ascending", false) == 0)
						{
							eleControls.SetAttribute("rdAcChartsLabelSortSequence", "Descending");
						}
						else if (Operators.CompareString(sLabelSort, "Descending", false) == 0)
						{
							eleControls.SetAttribute("rdAcChartsLabelSortSequence", "Ascending");
						}
					}
					else
					{
						eleControls.SetAttribute("rdAcChartsLabelSortSequence", eleSort.GetAttribute("SortSequence"));
					}
				}
				// Get Pie Value type
				if (Operators.CompareString(sType, "Pie", false) == 0)
				{
					// A pie shows values only when ShowDataValues is exactly True: as percent when
					// its format contains %, otherwise as plain values. Other charts show values
					// when the series has a DataLabels child.
					if (Operators.CompareString(eleSeries.GetAttribute("ShowDataValues"), "True", false) != 0)
					{
						eleControls.RemoveAttribute("rdAcShowValues");
					}
					else if (StringStaticWrapper.Contains(eleSeries.GetAttribute("ShowDataValuesFormat"), "%"))
					{
						eleControls.SetAttribute("rdAcShowValues", "Percent");
					}
					else
					{
						eleControls.SetAttribute("rdAcShowValues", "Value");
					}
				}
				else if (Information.IsNothing(eleSeries.SelectSingleNode("DataLabels")))
				{
					eleControls.RemoveAttribute("rdAcShowValues");
				}
				else
				{
					eleControls.SetAttribute("rdAcShowValues", "Value");
				}
				// Get Cross Tab
				eleComboTable = (XmlElement) eleViz.SelectSingleNode(".//SqlCrosstab");
				// Series[2] is the second Series child, present for combo charts.
				eleSerie2 = (XmlElement) eleViz.SelectSingleNode("Series[2]");
				// With no crosstab and no second series the chart is a single plain series, so the
				// crosstab, compare-aggregate and stacking attributes are dropped.
				if (Information.IsNothing(eleComboTable))
				{
					if (Information.IsNothing(eleSerie2))
					{
						// Single serie, non-crosstabbed
						eleControls.RemoveAttribute("rdAcChartCrosstabColumn");
						eleControls.RemoveAttribute("rdAcChartExtraAggrListCompare");
						eleControls.RemoveAttribute("rdAcStacking");
					}
					else
					{
						// Combo chart: the second series supplies the extra column
						sColumn = eleSerie2.GetAttribute("ChartYDataColumn");
						// The second series' Y column fills the crosstab column; if it is
						// aggregated, its source column and function are used, the function as the
						// compare aggregate. Stacking becomes Combo_ plus the second series' type,
						// e.g. Combo_Line.
						elePieValue = (XmlElement) eleViz.SelectSingleNode(".//SqlAggregateColumn[@ID='" + sColumn + "']");
						if (Information.IsNothing(elePieValue))
						{
							// The extracolumn is not aggregated
							eleControls.SetAttribute("rdAcChartCrosstabColumn", sColumn);
						}
						else
						{
							// The extracolumn is aggregated
							eleControls.SetAttribute("rdAcChartCrosstabColumn", elePieValue.GetAttribute("AggregateColumn"));
							eleControls.SetAttribute("rdAcChartExtraAggrListCompare", elePieValue.GetAttribute("AggregateFunction"));
						}
						eleControls.SetAttribute("rdAcStacking", "Combo_" + eleSerie2.GetAttribute("Type"));
					}
					// Get Combo Axes
					if (!Information.IsNothing(eleSerie2))
					{
						// Two series with the same LinkedToYAxisID mean one axis, otherwise two.
						if (Operators.CompareString(eleSeries.GetAttribute("LinkedToYAxisID"), eleSerie2.GetAttribute("LinkedToYAxisID"), false) == 0)
						{
							eleControls.SetAttribute("rdAcAxisType", "SingleAxis");
						}
						else
						{
							eleControls.SetAttribute("rdAcAxisType", "DualAxes");
						}
					}
				}
				else
				{
					// Crosstabbed series
					eleControls.SetAttribute("rdAcChartCrosstabColumn", eleComboTable.GetAttribute("CrosstabColumn"));
					// Do Calculated YColumn and AggrType
					eleControls.SetAttribute("rdAcChartYColumn", eleComboTable.GetAttribute("CrosstabValueColumn"));
					// For a crosstabbed chart the crosstab value column and function replace the Y
					// column and aggregate set earlier.
					eleControls.SetAttribute("rdAcChartYAggrList", eleComboTable.GetAttribute("CrosstabValueFunction"));
					eleControls.RemoveAttribute("rdAcChartExtraAggrListCompare");
					// Set Stacking
					sComboChartType = "Combo_" + sType;
					// A single crosstabbed series maps Stacking Percent, Normal and empty to
					// StackedPercentage, Stacked and SideBySide; any other value keeps Combo_ plus
					// the chart type, e.g. Combo_Bar. With a second series, Combo_ plus that
					// series' type is used.
					if (Information.IsNothing(eleSerie2))
					{
						// Stacking of the single series
						sStacking = eleSeries.GetAttribute("Stacking");
						if (Operators.CompareString(sStacking, "Percent", false) == 0)
						{
							sComboChartType = "StackedPercentage";
						}
						else if (Operators.CompareString(sStacking, "Normal", false) == 0)
						{
							sComboChartType = "Stacked";
						}
						else if (Operators.CompareString(sStacking, "", false) == 0)
						{
							sComboChartType = "SideBySide";
						}
					}
					else
					{
						// Combo Stacking
						sComboChartType = "Combo_" + eleSerie2.GetAttribute("Type");
					}
					eleControls.SetAttribute("rdAcStacking", sComboChartType);
				}
				// Get Relevance Filter
				// If we have a pie or bar chart, we can get the relevance filter
				if ((Operators.CompareString(sType, "Pie", false) == 0) || (Operators.CompareString(sType, "Bar", false) == 0))
				{
					eleRelevance = (XmlElement) eleViz.SelectSingleNode(".//RelevanceFilter");
					// A relevance filter counts only when it has a LabelColumn; otherwise the type
					// is set to None.
					if (!(Information.IsNothing(eleRelevance) || Operators.CompareString(eleRelevance.GetAttribute("LabelColumn"), "", false) == 0))
					{
						sRelText = eleRelevance.GetAttribute("RelevanceType");
						sRelValue = eleRelevance.GetAttribute("RelevanceValue");
						sOther = eleRelevance.GetAttribute("IrrelevanceLabel");
						// sForecast is reused here for RelevanceReverse.
						sForecast = eleRelevance.GetAttribute("RelevanceReverse");
						// Zero rows that are not reversed mean automatic relevance
						if ((Operators.CompareString(sRelText, "NumberOfRows", false) == 0) && (Operators.CompareString(sRelValue, "0", false) == 0) && (Operators.CompareString(sForecast, "True", false) != 0))
						{
							// NumberOfRows with value 0 and no reverse is shown as Automatic.
							sRelText = "Automatic";
							sRelValue = "0";
						}
						// The short type and the reverse flag are turned into the long type name.
						sRelText = rdRelevanceFilter.GetRelevanceTypeLong(sRelText, sForecast);
						// Any non-empty irrelevance label becomes the flag True.
						if (StringStaticWrapper.IsNullOrEmpty(sOther))
						{
							sOther = "";
						}
						else
						{
							sOther = "True";
						}
						eleControls.SetAttribute("rdAcRelevanceType", sRelText);
						eleControls.SetAttribute("rdAcRelevanceValue", sRelValue);
						eleControls.SetAttribute("rdAcRelevanceOther", sOther);
					}
					else
					{
						eleControls.SetAttribute("rdAcRelevanceType", "None");
					}
				}
				// Get Trend Lines or Forecasting
				eleTrend = (XmlElement) eleViz.SelectSingleNode(".//Forecast");
				// A Forecast element wins over a trend line, and only Regression and
				// TimeSeriesDecomposition set forecast attributes.
				if (!Information.IsNothing(eleTrend))
				{
					sForecast = eleTrend.GetAttribute("Type");
					if (Operators.CompareString(sForecast, "Regression", false) == 0)
					{
						eleControls.SetAttribute("rdAcForecastType", "Regression");
						eleControls.SetAttribute("rdAcRegressionType", eleTrend.GetAttribute("RegressionType"));
					}
					else if (Operators.CompareString(sForecast, "TimeSeriesDecomposition", false) == 0)
					{
						// Time Series Decomposition
						eleControls.SetAttribute("rdAcForecastType", "TimeSeriesDecomposition");
						eleControls.SetAttribute("rdAcTimeSeriesCycle", eleTrend.GetAttribute("CycleTimeSpan"));
					}
				}
				else
				{
					// maybe this is a trendline
					eleTrend = (XmlElement) eleViz.SelectSingleNode("Series/Series[@Type='TrendLine']");
					// Without a Forecast, a TrendLine Series nested inside a Series child of the
					// chart sets the trend line type.
					if (!Information.IsNothing(eleTrend))
					{
						eleControls.SetAttribute("rdAcForecastType", "TrendLine");
						eleControls.SetAttribute("rdAcTrendLineType", eleTrend.GetAttribute("LineAlgorithm"));
					}
				}
				// Orientation, when needed.
				switch (sType)
				{
					case "Bar":
						// Bars with swapped axes are horizontal, others vertical.
						if (Operators.CompareString(eleViz.GetAttribute("ChartOrientation"), "SwapAxes", false) == 0)
						{
							eleControls.SetAttribute("rdAcOrientation", "Horizontal");
						}
						else
						{
							eleControls.SetAttribute("rdAcOrientation", "Vertical");
						}
						break;
					// Heatmaps replace the X label column, take size from the Y attributes and
					// color from the extra attributes, each resolved through its
					// SqlAggregateColumn when one matches.
					case "Heatmap":
						// Set Label Column
						eleControls.SetAttribute("rdAcChartXLabelColumn", eleSeries.GetAttribute("HeatmapLabelDataColumn"));
						// Set Size Aggr Column
						sColumn = eleSeries.GetAttribute("HeatmapSizeDataColumn");
						elePieValue = (XmlElement) eleViz.SelectSingleNode(".//SqlAggregateColumn[@ID='" + sColumn + "']");
						if (!Information.IsNothing(elePieValue))
						{
							// set values
							eleControls.SetAttribute("rdAcChartYColumn", elePieValue.GetAttribute("AggregateColumn"));
							eleControls.SetAttribute("rdAcChartYAggrList", elePieValue.GetAttribute("AggregateFunction"));
						}
						// Set Color Aggr Column
						sColumn = eleSeries.GetAttribute("HeatmapColorDataColumn");
						elePieValue = (XmlElement) eleViz.SelectSingleNode(".//SqlAggregateColumn[@ID='" + sColumn + "']");
						if (!Information.IsNothing(elePieValue))
						{
							// set values
							eleControls.SetAttribute("rdAcChartExtraDataColumn", elePieValue.GetAttribute("AggregateColumn"));
							eleControls.SetAttribute("rdAcChartExtraAggrList", elePieValue.GetAttribute("AggregateFunction"));
						}
						break;
				}
				break;
			case "Gauge":
				// Gauges record their type, the original value column, the function of the first
				// SqlAggregateColumn and StartValue as minimum.
				eleControls.SetAttribute("rdAcChartType", "Gauge");
				// Gauge Type
				sGaugeType = eleViz.GetAttribute("Type");
				eleControls.SetAttribute("rdAcGaugeType", sGaugeType);
				// Get Y Column
				eleControls.SetAttribute("rdAcChartYColumn", eleViz.GetAttribute("rdOriginalChartValueColumn"));
				eleSelected = (XmlElement) eleViz.SelectSingleNode(".//SqlAggregateColumn");
				if (!Information.IsNothing(eleSelected))
				{
					eleControls.SetAttribute("rdAcChartYAggrList", eleSelected.GetAttribute("AggregateFunction"));
				}
				// Get Ranges
				eleControls.SetAttribute("rdAcMin", eleViz.GetAttribute("StartValue"));
				// The first three GaugeRange children by position give goal 1, goal 2 and the
				// maximum with their colors, e.g. ranges ending at 50, 80 and 100 give Goal1 50,
				// Goal2 80 and Max 100; a missing range leaves its attributes unset.
				eleSelected = (XmlElement) eleViz.SelectSingleNode("GaugeRange[1]");
				if (!Information.IsNothing(eleSelected))
				{
					eleControls.SetAttribute("rdAcGoal1", eleSelected.GetAttribute("RangeEndValue"));
					eleControls.SetAttribute("rdAcGaugeGoal1Color", eleSelected.GetAttribute("Color"));
				}
				eleSelected = (XmlElement) eleViz.SelectSingleNode("GaugeRange[2]");
				if (!Information.IsNothing(eleSelected))
				{
					eleControls.SetAttribute("rdAcGoal2", eleSelected.GetAttribute("RangeEndValue"));
					eleControls.SetAttribute("rdAcGaugeGoal2Color", eleSelected.GetAttribute("Color"));
				}
				eleSelected = (XmlElement) eleViz.SelectSingleNode("GaugeRange[3]");
				if (!Information.IsNothing(eleSelected))
				{
					eleControls.SetAttribute("rdAcMax", eleSelected.GetAttribute("RangeEndValue"));
					eleControls.SetAttribute("rdAcGaugeMaxColor", eleSelected.GetAttribute("Color"));
				}
				break;
		}
	}

	/**
	 * Adds an AxControls element with ID rdDashboardEditAx to the save file from the crosstab's
	 * SqlCrosstab, and copies comparison and paging definitions onto the report's AnalysisGrid
	 * element eleAg.
	 */
	private void GenerateAgCrosstabVizFeatures(XmlElement eleAg, XmlElement eleAgSaveFile, XmlElement eleViz)
	{
		String sColumn = null;
		String sLabel = null;
		XmlElement eleControls = (XmlElement) eleAgSaveFile.AppendChild(eleAgSaveFile.get_OwnerDocument().CreateElement("AxControls"));
		eleControls.SetAttribute("ID", "rdDashboardEditAx");
		// Get Settings from crosstab
		XmlElement eleCrosstab = (XmlElement) eleViz.SelectSingleNode("DataLayer/SqlCrosstab");
		// The DataLayer must have a SqlCrosstab child; its column settings drive everything below.
		sColumn = eleCrosstab.GetAttribute("CrosstabColumn");
		sLabel = eleCrosstab.GetAttribute("CrosstabLabelColumn");
		XmlElement eleColumn = (XmlElement) eleViz.SelectSingleNode("DataLayer/SqlTimePeriodColumn[@ID='" + sColumn + "']");
		XmlElement eleLabel = null;
		XmlElement eleRowSummary = null;
		// A header column that is a SqlTimePeriodColumn is replaced by its source column and date
		// operator; otherwise the operator is stored empty.
		if (!Information.IsNothing(eleColumn))
		{
			sColumn = eleColumn.GetAttribute("DataColumn");
			eleControls.SetAttribute("rdAxHeaderDateGroupBy", eleColumn.GetAttribute("DateGroupByOperator"));
		}
		else
		{
			eleControls.SetAttribute("rdAxHeaderDateGroupBy", "");
		}
		eleControls.SetAttribute("rdAxHeaderColumn", sColumn);
		//
		// *** Get LabelColumn
		//
		eleLabel = (XmlElement) eleViz.SelectSingleNode("DataLayer/SqlTimePeriodColumn[@ID='" + sLabel + "']");
		// The label column is resolved the same way.
		if (!Information.IsNothing(eleLabel))
		{
			sLabel = eleLabel.GetAttribute("DataColumn");
			eleControls.SetAttribute("rdAxLabelDateGroupBy", eleLabel.GetAttribute("DateGroupByOperator"));
		}
		else
		{
			eleControls.SetAttribute("rdAxLabelDateGroupBy", "");
		}
		eleControls.SetAttribute("rdAxLabelColumn", sLabel);
		eleControls.SetAttribute("rdAxAggrColumn", eleCrosstab.GetAttribute("CrosstabValueColumn"));
		eleControls.SetAttribute("rdAxAggrFunction", eleCrosstab.GetAttribute("CrosstabValueFunction"));
		//  
		// *** Get Row Summary function
		//  
		eleRowSummary = (XmlElement) eleCrosstab.SelectSingleNode("CrosstabRowSummaryColumn");
		// The row summary function is written only when a CrosstabRowSummaryColumn exists.
		if (!Information.IsNothing(eleRowSummary))
		{
			eleControls.SetAttribute("rdAxSummaryFunction", eleRowSummary.GetAttribute("Function"));
		}
		//  
		// *** Get AggrRowPosition
		//  
		if (!Information.IsNothing(eleViz.SelectSingleNode("SummaryRow")))
		{
			// A SummaryRow sets the bottom position; without one the attribute is not set.
			eleControls.SetAttribute("rdAxAggrRowPosition", "RowPositionBottom");
		}
		//  
		// *** Get Comparision Settings
		//  
		XmlElement eleComparision = (XmlElement) eleViz.SelectSingleNode("CrosstabComparison");
		if (!Information.IsNothing(eleComparision))
		{
			XmlElement eleTemp = null;
			// An existing CrosstabComparison on AnalysisGrid is removed first, so the imported one
			// doesn't sit beside it.
			eleTemp = (XmlElement) eleAg.SelectSingleNode("CrosstabComparison");
			if (!Information.IsNothing(eleTemp))
			{
				eleAg.RemoveChild(eleTemp);
			}
			eleCrosstab = (XmlElement) eleAg.AppendChild(eleAg.get_OwnerDocument().ImportNode(eleComparision, true));
			eleControls.SetAttribute("rdAxComparisionCheckbox", "True");
			// The two colors are stored as low|high, e.g. Red|Green.
			eleControls.SetAttribute("rdAxSwitchColors", eleComparision.GetAttribute("LowValueColor") + "|" + eleComparision.GetAttribute("HighValueColor"));
		}
		XmlElement elePaging = (XmlElement) eleViz.SelectSingleNode("InteractivePaging");
		if (!Information.IsNothing(elePaging))
		{
			// Paging is appended without removing any paging already on AnalysisGrid.
			eleAg.AppendChild(eleAg.get_OwnerDocument().ImportNode(elePaging, true));
		}
	}

	/**
	 * Writes the default fields, then reports the end of serialization to FormatterServices with
	 * this class, loading the cached Class on first use; failures propagate through rethrow.
	 */
	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream,
					thisClass == null ? (thisClass = Class.forName("brateBex.rdDashboardEditAgViz")) : thisClass);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	/**
	 * Constructor used by the runtime type system; it sets none of the four instance fields, so
	 * mxmlSavedDashboard stays null.
	 */
	public rdDashboardEditAgViz(ITypeable typeable)
	{
		super(typeable);
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked, so any throwable is rethrown as it is; the RuntimeException
		// return type lets callers write throw rethrow(x).
		throw (T) thrown;
	}

	/**
	 * Runtime type description for the class: its name and base type, the three-argument
	 * constructor, the four fields and the parameter list of each method.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		/**
		 * Single shared instance, also used above as the key for the generic-method cache and type
		 * resolution.
		 */
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

		public void createTypeData()
		{
			((TypeInfo) this).addTypeData("brateBex.rdDashboardEditAgViz", "brateBex", 1, null, null, null);
			((TypeInfo) this).addBaseType("System.Object");
		}

		public void createConstructorData()
		{
			GenericParameterType[] genericTypes = null;
			((TypeInfo) this)
					.addConstructorData(".ctor", 6150, 0, null, null,
					new ParameterInfo[]{null,
					((TypeInfo) this).createParameterInfo("eleSettings", "System.Xml.XmlElement", 1, 0, genericTypes),
					((TypeInfo) this).createParameterInfo("state", "brateBex.rdState", 2, 0, genericTypes),
					((TypeInfo) this).createParameterInfo("debug", "brateBex.rdDebug", 3, 0, genericTypes)}, null);
		}

		/**
		 * Each field is registered with a second name beside its Java name, as listed.
		 */
		public void createFieldData()
		{
			((TypeInfo) this).addFieldData("st", "state", "brateBex.rdState", 1, null);
			((TypeInfo) this).addFieldData("dbug", "debug", "brateBex.rdDebug", 1, null);
			((TypeInfo) this).addFieldData("meleSettings", "eleSettings", "System.Xml.XmlElement", 1, null);
			((TypeInfo) this)
					.addFieldData("mxmlSavedDashboard", "mxmlSavedDashboard", "brateBex.rdBookmarkXmlDocument", 1, null);
		}

		public void createReflectionCache()
		{
			((TypeInfo) this).InitReflectionCache(3, 1);
		}

		/**
		 * Lists exactly the five private methods, each of which has a branch in createMethodData.
		 */
		protected String[] GetPrivateMethodsNames()
		{
			return new String[]{"GenerateAgSavedCalcColumns", "GenerateAgSavedQueryBuilder",
					"GenerateAgTableVizFeatures", "GenerateAgChartVizFeatures", "GenerateAgCrosstabVizFeatures"};
		}

		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[]{"GenerateVizualizationEditor", "SaveTempReportAndRedirect", "GetEditableContent",
					"GenerateAgVizEditor"};
		}

		/**
		 * Matches only lowercase method names, so callers must pass the name lowercased; returns
		 * one MethodData for each known method and null for any other name.
		 */
		protected MethodData[] createMethodData(String methodName)
		{
			if (methodName.equals("generateagchartvizfeatures"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("GenerateAgChartVizFeatures", "GenerateAgChartVizFeatures", 1, 0,
						null, null, "",
						new ParameterInfo[]{null,
						((TypeInfo) this).createParameterInfo("eleAg", "System.Xml.XmlElement", 1, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleAgSaveFile", "System.Xml.XmlElement", 2, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleViz", "System.Xml.XmlElement", 3, 0, genericTypes)}, genericTypes,
						0, 0, 7);
				return methodData;
			}
			if (methodName.equals("generateagcrosstabvizfeatures"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("GenerateAgCrosstabVizFeatures", "GenerateAgCrosstabVizFeatures",
						1, 0, null, null, "",
						new ParameterInfo[]{null,
						((TypeInfo) this).createParameterInfo("eleAg", "System.Xml.XmlElement", 1, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleAgSaveFile", "System.Xml.XmlElement", 2, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleViz", "System.Xml.XmlElement", 3, 0, genericTypes)}, genericTypes,
						0, 0, 8);
				return methodData;
			}
			if (methodName.equals("generateagsavedcalccolumns"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("GenerateAgSavedCalcColumns", "GenerateAgSavedCalcColumns", 1, 0,
						null, null, "",
						new ParameterInfo[]{null,
						((TypeInfo) this).createParameterInfo("eleAgSaveFile", "System.Xml.XmlElement", 1, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleViz", "System.Xml.XmlElement", 2, 0, genericTypes)}, genericTypes,
						0, 0, 4);
				return methodData;
			}
			if (methodName.equals("generateagsavedquerybuilder"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("GenerateAgSavedQueryBuilder", "GenerateAgSavedQueryBuilder", 1, 0,
						null, null, "",
						new ParameterInfo[]{null,
						((TypeInfo) this).createParameterInfo("eleAgSaveFile", "System.Xml.XmlElement", 1, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleViz", "System.Xml.XmlElement", 2, 0, genericTypes),
						((TypeInfo) this)
						.createParameterInfo("eleAnalysisFilterState", "System.Xml.XmlElement", 3, 0, genericTypes)}, genericTypes, 0,
						0, 5);
				return methodData;
			}
			if (methodName.equals("generateagtablevizfeatures"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("GenerateAgTableVizFeatures", "GenerateAgTableVizFeatures", 1, 0,
						null, null, "",
						new ParameterInfo[]{null,
						((TypeInfo) this).createParameterInfo("eleAg", "System.Xml.XmlElement", 1, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleAgSaveFile", "System.Xml.XmlElement", 2, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleDataTable", "System.Xml.XmlElement", 3, 0, genericTypes)},
						genericTypes, 0, 0, 6);
				return methodData;
			}
			if (methodName.equals("generateagvizeditor"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("GenerateAgVizEditor", "GenerateAgVizEditor", 3, 0, null, null, "",
						new ParameterInfo[]{null,
						((TypeInfo) this).createParameterInfo("eleViz", "System.Xml.XmlElement", 1, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("eleEditViz", "System.Xml.XmlElement", 2, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("sSaveFilename", "System.String", 3, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("xmlSaveFile", "System.Xml.XmlDocument", 4, 32768, genericTypes)},
						genericTypes, 0, 0, 3);
				return methodData;
			}
			if (methodName.equals("generatevizualizationeditor"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("GenerateVizualizationEditor", "GenerateVizualizationEditor", 6, 0,
						null, null, "",
						new ParameterInfo[]{null,
						((TypeInfo) this).createParameterInfo("eleEditViz", "System.Xml.XmlElement", 1, 0, genericTypes)},
						genericTypes, 0, 0, 0);
				return methodData;
			}
			if (methodName.equals("geteditablecontent"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("GetEditableContent", "GetEditableContent", 19, 0, null, null, "",
						new ParameterInfo[]{((TypeInfo) this)
						.createParameterInfo(null, "System.Xml.XmlElement", 0, 0, genericTypes),
						((TypeInfo) this).createParameterInfo("elePanelContent", "System.Xml.XmlElement", 1, 0, genericTypes)},
						genericTypes, 0, 0, 2);
				return methodData;
			}
			if (methodName.equals("savetempreportandredirect"))
			{
				MethodData[] methodData = new MethodData[1];
				GenericParameterType[] genericTypes = null;
				methodData[0] = TypeInfo.CreateMethodData("SaveTempReportAndRedirect", "SaveTempReportAndRedirect", 22, 0,
						null, null, "",
						new ParameterInfo[]{null,
						((TypeInfo) this).createParameterInfo("eleEditViz", "System.Xml.XmlElement", 1, 0, genericTypes)},
						genericTypes, 0, 0, 1);
				return methodData;
			}
			return null;
		}
	}
}
