/*
 * Checks a dashboard visualization container for ActiveSQL data layers linked to a Metadata ID.
 * When the metadata's saved time differs from the time stamped on a layer's parent element, it
 * rebuilds that visualization inside a scratch stub document and swaps the rebuilt element in.
 * subUpdateVizFromMetadata drives the flow: rdDashboardEditAgViz produces an editor definition
 * that is saved to a temp file, an analysis grid is built from the stub, and the table, chart or
 * crosstab matching the container's element name is taken out. Results go into two public flags,
 * and the request item "rdMissingSavedColumn" is cleared before each rebuild and read afterwards.
 * The nested __Attrib class supplies type, constructor, field and method metadata for the runtime
 * type system.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import rdMetadata.rdMetaBuilder;

import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.Guid;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

public class rdVizMetadataUpdate extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Class object resolved lazily on first use and shared by _GetType and writeObject.
     */
    private static Class ownClass;
	public static final long serialVersionUID = (long)13303790;
	public static final long versionSignature = (long)1355918497;
	/**
	 * Returns the shared __Attrib instance only when the runtime class is exactly this class; a
	 * subclass instance gets null.
	 */
	public Type _GetType() throws ClassNotFoundException { return ((ownClass == null ? ownClass = Class.forName("brateBex.rdVizMetadataUpdate") : ownClass) ==  this.getClass() ? true : false) ?  rdVizMetadataUpdate.__Attrib._INSTANCE  : null; }
	
    private rdState state;
	
    private rdDebug debug;
	
    /**
     * Settings element passed to rdDashboardEditAgViz; its owner document is handed to the grid,
     * chart and crosstab builders.
     */
    private XmlElement eleSettings;
	
	private PageBuilder pageBuilder;
	
    /**
     * Set when a call flagged a container with MissingSavedColumn or replaced a visualization with
     * its rebuilt form.
     */
    public boolean bMetadataUpdatedContainer;

    /**
     * Set when the missing-column request item is present after a data layer has been processed.
     */
    public boolean bMetadataBrokeViz;
	
	/**
	 * Stores the four collaborators for later calls; both result flags start false.
	 */
	public rdVizMetadataUpdate(XmlElement xmlElement, rdState s, rdDebug debug, PageBuilder pb) {
		super();
		this.state = null;
		this.debug = null;
		this.eleSettings = null;
		this.pageBuilder = null;
		this.bMetadataUpdatedContainer = false;
		this.bMetadataBrokeViz = false;
		this.bMetadataUpdatedContainer = false;
		this.bMetadataBrokeViz = false;
		this.eleSettings = xmlElement;
		this.state = s;
		this.debug = debug;
		this.pageBuilder = pb;
	}
	
	///<summary>
	///Searches the container for ActiveSQL data layers with a Metadata ID whose metadata was saved since the visualization was built.
	///Rebuilds such a visualization from the latest metadata and replaces it in the container when it differs,
	///or flags the container when a saved column is missing.
	///</summary>
    public final void subUpdateVizFromMetadata(XmlElement vizContainer) {
		XmlElement stubAgViz = null;
		String tempFile = null;
		rdDashboardEditAgViz dv = null;
		XmlDocument doc = null;
		String metadataId = null;
		String temp = null;
		String metadataSaveTime = null;
		IEnumerator matchNodes = null;
		ObjectRefWrapper refXmlDocument = Boxer.Box(null);
		ObjectRefWrapper refXmlElement = Boxer.Box(null);
		ObjectRefWrapper refXmlElementAc = Boxer.Box(null);
		ObjectRefWrapper refXmlElementAx = Boxer.Box(null);
		// Reset so the flags describe only this call.
		bMetadataUpdatedContainer = false;
		bMetadataBrokeViz = false;
		// Matches descendant DataLayer elements whose MetadataID attribute exists, even when
		// empty, which is why its length is checked again below.
		XmlNodeList dataLayers = ((XmlNode) vizContainer).SelectNodes(".//DataLayer[@Type='ActiveSQL' and @MetadataID]");
		if (dataLayers.get_Count() == 0)
		{
			return;
		}
		debug.AddDebugMessage("Check Visualization for Metadata Updates", StringStaticWrapper.Concat("Start - ", null), "", null, null, false);
		try
		{
			matchNodes = dataLayers.GetEnumerator();
			while (matchNodes.MoveNext())
			{
				XmlElement dl = (XmlElement) matchNodes.get_Current();
				metadataId = dl.GetAttribute("MetadataID");
				if (StringStaticWrapper.get_Length(metadataId) != 0)
				{
					// A missing save time returns from the whole method, so later data layers are
					// not examined and the Finish message is not logged; the finally block still
					// runs.
					metadataSaveTime = rdMetaBuilder.sGetMetadataSaveTime(metadataId);
					XmlElement metadataLayerContainer = (XmlElement) dl.get_ParentNode();
					if (StringStaticWrapper.IsNullOrEmpty(metadataSaveTime))
					{
						return;
					}
					temp = metadataLayerContainer.GetAttribute("MetadataSaveTime");
					// Ordinal, case-sensitive comparison; equal stamps mean the container already
					// reflects the latest metadata.
					if (Operators.CompareString(temp, metadataSaveTime, false) == 0)
					{
						return;
					}
					// Cleared first so a missing-column value left from an earlier layer in the
					// same request is not mistaken for this rebuild's result.
					HttpContext.get_Current().get_Items().Remove("rdMissingSavedColumn");
					doc = new XmlDocument();
					// Skeleton for the rebuild: an AnalysisGrid holding an ActiveQueryBuilder,
					// plus an empty DashboardEditAgViz element that receives the editor output.
					doc.LoadXml("<Stub><AnalysisGrid><ActiveQueryBuilder/></AnalysisGrid><DashboardEditAgViz/></Stub>");
					stubAgViz = (XmlElement) ((XmlNode) doc).SelectSingleNode("Stub/DashboardEditAgViz");
					dv = new rdDashboardEditAgViz(eleSettings, state, debug);
					// Path is the session's data cache location, the platform slash, the prefix
					// and a dash-free GUID, e.g. cache folder + slash +
					// "rdAgUpdateVizFromMetadata_" + 32 hex digits + ".xml", so concurrent
					// rebuilds never share a file.
					tempFile = Conversions.ToString((Object) Operators.ConcatenateObject(Operators.ConcatenateObject(Operators.ConcatenateObject(Operators.ConcatenateObject(HttpContext.get_Current().get_Session().get_Item("rdDataCacheLocation"), rdState.GetSlash()), "rdAgUpdateVizFromMetadata_"), StringStaticWrapper.Replace(ObjectStaticWrapper.toString(Guid.NewGuid()), "-", "")), ".xml"));
					refXmlDocument.setValue(null);
					// GenerateAgVizEditor fills refXmlDocument, which is then written to the same
					// tempFile path it was given.
					dv.GenerateAgVizEditor(metadataLayerContainer, stubAgViz, tempFile, refXmlDocument);
					((XmlDocument) refXmlDocument.getValue()).Save(tempFile);
					// The grid gets a unique ID and the UpdateVizFromMetadata marker before it is
					// built; later steps read it through the wrapper because BuildAnalysisGrid
					// receives the wrapper.
					refXmlElement.setValue((XmlElement) ((XmlNode) doc).SelectSingleNode("Stub/AnalysisGrid"));
					((XmlElement) refXmlElement.getValue()).SetAttribute("ID", StringStaticWrapper.Concat("rdAgMetadataUpdates_", StringStaticWrapper.Replace(ObjectStaticWrapper.toString(Guid.NewGuid()), "-", "")));
					((XmlElement) refXmlElement.getValue()).SetAttribute("UpdateVizFromMetadata", "True");
					rdAnalysisGrid10 rAg = new rdAnalysisGrid10(pageBuilder, eleSettings.get_OwnerDocument(), state);
					rAg.BuildAnalysisGrid(refXmlElement);
					XmlElement newSuperElement = null;
					String containerName = metadataLayerContainer.get_Name();
					if (Operators.CompareString(containerName, "DataTable", false) == 0)
					{
						// The grid names its built table dtAnalysisGrid; the original container's
						// ID is restored on it.
						newSuperElement = (XmlElement) ((XmlElement) refXmlElement.getValue()).SelectSingleNode(".//DataTable[@ID='dtAnalysisGrid']");
						newSuperElement.SetAttribute("ID", metadataLayerContainer.GetAttribute("ID"));
					}
					else if (Operators.CompareString(containerName, "ChartCanvas", false) == 0
							|| Operators.CompareString(containerName, "Gauge", false) == 0)
					{
						// The leading "//" searches the whole stub document, not only the grid
						// element.
						refXmlElementAc.setValue((XmlElement) ((XmlElement) refXmlElement.getValue()).SelectSingleNode("//AnalysisChart[@ID='rdDashboardEditAc']"));
						XmlElement analysisFilter = (XmlElement) ((XmlElement) refXmlElement.getValue()).SelectSingleNode("//AnalysisFilter");
						// AppendChild moves the filter into the chart definition so the rebuilt
						// chart carries the same filtering.
						if (!Information.IsNothing(analysisFilter))
						{
							((XmlElement) refXmlElementAc.getValue()).AppendChild(analysisFilter);
						}
						// Takes the first descendant whose name equals the container's, e.g. Gauge
						// for a gauge panel.
						newSuperElement = (XmlElement) ((XmlNode) new rdAnalysisChart(pageBuilder, eleSettings.get_OwnerDocument()).BuildAnalysisChart(refXmlElementAc)).SelectSingleNode(StringStaticWrapper.Concat(".//", metadataLayerContainer.get_Name()));
					}
					else if (Operators.CompareString(containerName, "CrosstabTable", false) == 0)
					{
						// Same steps as the chart branch, using the crosstab definition and its
						// builder.
						refXmlElementAx.setValue((XmlElement) ((XmlElement) refXmlElement.getValue()).SelectSingleNode("//AnalysisCrosstab[@ID='rdDashboardEditAx']"));
						XmlElement analysisFilter = (XmlElement) ((XmlElement) refXmlElement.getValue()).SelectSingleNode("//AnalysisFilter");
						if (!Information.IsNothing(analysisFilter))
						{
							((XmlElement) refXmlElementAx.getValue()).AppendChild(analysisFilter);
						}
						rdAnalysisCrosstab rax = new rdAnalysisCrosstab(state, debug, eleSettings.get_OwnerDocument());
						newSuperElement = (XmlElement) ((XmlElement) rax.BuildAnalysisCrosstab(refXmlElementAx)).SelectSingleNode(".//CrosstabTable");
					}
					else
					{
						// Any other container name returns from the method without changing
						// anything.
						return;
					}
					// With a missing column the container is only flagged, not replaced, and its
					// save time is updated so it is not rebuilt again until the metadata is saved
					// again.
					if (!Information.IsNothing(RuntimeHelpers.GetObjectValue(HttpContext.get_Current().get_Items().get_Item("rdMissingSavedColumn"))))
					{
						metadataLayerContainer.SetAttribute("MissingSavedColumn", Conversions.ToString((Object) HttpContext.get_Current().get_Items().get_Item("rdMissingSavedColumn")));
						bMetadataUpdatedContainer = true;
						debug.AddDebugMessage("Check Visualization for Metadata Updates", Conversions.ToString((Object) Operators.ConcatenateObject(Operators.ConcatenateObject(Operators.ConcatenateObject("Flagged panel with MissingSavedColumn=\"", HttpContext.get_Current().get_Items().get_Item("rdMissingSavedColumn")), "\"."), dl.GetAttribute("MetadataID"))), "", null, null, false);
						if (!StringStaticWrapper.IsNullOrEmpty(metadataSaveTime))
						{
							metadataLayerContainer.SetAttribute("MetadataSaveTime", metadataSaveTime);
						}
					}
					else
					{
						// Reached when no column is missing; a null extraction leaves the
						// container unchanged.
						if (!Information.IsNothing(newSuperElement))
						{
							if (!StringStaticWrapper.IsNullOrEmpty(metadataSaveTime))
							{
								newSuperElement.SetAttribute("MetadataSaveTime", metadataSaveTime);
							}
							// Applies the dashboard adjustments before comparing, so the rebuilt
							// element is compared in the same form as the stored one.
							pageBuilder.subModifySuperElementComponentsBeforeAddToDashboard(newSuperElement, newSuperElement.get_OwnerDocument().get_DocumentElement(), true);
							// Saved-file attributes are removed from both elements so they cannot
							// by themselves make the two differ.
							newSuperElement.RemoveAttribute("rdAcSavedFile");
							metadataLayerContainer.RemoveAttribute("rdAcSavedFile");
							newSuperElement.RemoveAttribute("rdAxSavedFile");
							metadataLayerContainer.RemoveAttribute("rdAxSavedFile");
							// Compare both definitions without their IDs
							XmlElement controlContainer = (XmlElement) metadataLayerContainer.CloneNode(true);
							controlContainer.RemoveAttribute("ID");
							XmlElement newSuperElementClone = (XmlElement) newSuperElement.CloneNode(true);
							newSuperElementClone.RemoveAttribute("ID");
							// Plain string comparison of OuterXml, so attribute order and
							// whitespace also count as differences.
							if (Operators.CompareString(((XmlNode) newSuperElementClone).get_OuterXml(), ((XmlNode) controlContainer).get_OuterXml(), false) != 0)
							{
								// Keeps the existing panel's ID and chart size on the replacement.
								newSuperElement.RemoveAttribute("MissingSavedColumn");
								newSuperElement.SetAttribute("ID", metadataLayerContainer.GetAttribute("ID"));
								newSuperElement.SetAttribute("ChartHeight", metadataLayerContainer.GetAttribute("ChartHeight"));
								newSuperElement.SetAttribute("ChartWidth", metadataLayerContainer.GetAttribute("ChartWidth"));
								// oldResizer comes from the rebuilt element and newResizer from
								// the existing container; the container's Resizer replaces the
								// rebuilt one, or the rebuilt one is dropped when the container
								// has none.
								XmlElement oldResizer = (XmlElement) ((XmlNode) newSuperElement).SelectSingleNode(".//Resizer");
								XmlElement newResizer = (XmlElement) ((XmlNode) metadataLayerContainer).SelectSingleNode(".//Resizer");
								if (!Information.IsNothing(oldResizer))
								{
									if (!Information.IsNothing(newResizer))
									{
										oldResizer.get_ParentNode().ReplaceChild(oldResizer.get_OwnerDocument().ImportNode((XmlNode) newResizer, true), (XmlNode) oldResizer);
									}
									else
									{
										oldResizer.get_ParentNode().RemoveChild((XmlNode) oldResizer);
									}
								}
								// ImportNode is needed because the rebuilt element belongs to
								// another document; the import is deep, so all descendants come
								// along.
								metadataLayerContainer.get_ParentNode().ReplaceChild(((XmlNode) metadataLayerContainer).get_OwnerDocument().ImportNode((XmlNode) newSuperElement, true), (XmlNode) metadataLayerContainer);
								bMetadataUpdatedContainer = true;
								debug.AddDebugMessage("Check Visualization for Metadata Updates", StringStaticWrapper.Concat("Updated visualization for changes to Metadata ", dl.GetAttribute("MetadataID")), "", null, null, false);
							}
						}
					}
					// Checked after either branch, so a flagged container also marks the
					// visualization as broken.
					if (!Information.IsNothing(RuntimeHelpers.GetObjectValue(HttpContext.get_Current().get_Items().get_Item("rdMissingSavedColumn"))))
					{
						bMetadataBrokeViz = true;
					}
				}
			}
		}
		finally
		{
			// Disposes the enumerator when it supports IDisposable, including after an early
			// return.
			IEnumerator s = matchNodes;
			IDisposable disposable = (IDisposable) ((s instanceof IDisposable) ? s : null);
			if (disposable != null)
			{
				s = matchNodes;
				disposable = (IDisposable) ((s instanceof IDisposable) ? s : null);
				disposable.Dispose();
			}
		}
		// Only reached when the loop runs to completion.
		debug.AddDebugMessage("Check Visualization for Metadata Updates", "Finish", "", null, null, false);
	}

	/**
	 * Writes the fields with default serialization, then raises the end-of-serialization event;
	 * any throwable is rethrown unchecked.
	 */
	private void writeObject(ObjectOutputStream stream) {
		try {
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream, ownClass == null ? ownClass = Class.forName("brateBex.rdVizMetadataUpdate") : ownClass);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Type-system constructor: collaborators stay null and flags false until set elsewhere.
	 */
	public rdVizMetadataUpdate(ITypeable t) {
		super(t);
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// With the type parameter inferred as RuntimeException at the call site, checked
		// exceptions pass through undeclared; the return type lets callers write "throw
		// rethrow(...)".
		throw (T) thrown;
	}
	
	/**
	 * Runtime type description for rdVizMetadataUpdate, reached through the shared _INSTANCE that
	 * _GetType returns.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = (long)1355918497;

		public void createTypeData() {
			addTypeData("brateBex.rdVizMetadataUpdate", "brateBex", 1, null, null, null);
			addBaseType("System.Object");
		}

		public void createConstructorData() {
			GenericParameterType[] types = null;
			// Parameter arrays leave index 0 null and describe the four constructor arguments at
			// positions 1 to 4.
			addConstructorData(".ctor", 6150, 0, null, null, new system.Reflection.ParameterInfo[] { null, createParameterInfo("eleSettings", "System.Xml.XmlElement", 1, 0, types), createParameterInfo("state", "brateBex.rdState", 2, 0, types), createParameterInfo("debug", "brateBex.rdDebug", 3, 0, types), createParameterInfo("pb", "brateBex.PageBuilder", 4, 0, types) }, null);
		}

		public void createFieldData() {
			// Each entry pairs a short name with the Java field name and its type.
			addFieldData("st", "state", "brateBex.rdState", 1, null);
			addFieldData("dbug", "debug", "brateBex.rdDebug", 1, null);
			addFieldData("meleSettings", "eleSettings", "System.Xml.XmlElement", 1, null);
			addFieldData("mPageBuilder", "pageBuilder", "brateBex.PageBuilder", 1, null);
			addFieldData("bMetadataUpdatedContainer", "bMetadataUpdatedContainer", "System.Boolean", 6, null);
			addFieldData("bMetadataBrokeViz", "bMetadataBrokeViz", "System.Boolean", 6, null);
		}

		protected String[] GetNonPrivateMethodsNames() {
			return new String[] { "subUpdateVizFromMetadata" };
		}

		protected MethodData[] createMethodData(String name)
		{
			// The requested name is compared in lowercase only, so callers must pass it
			// lowercased; any other name yields null.
			if (name.equals("subupdatevizfrommetadata"))
			{
				GenericParameterType[] types = null;
				// Describes the single XmlElement parameter under the name eleVizContainer.
				return new MethodData[] { TypeInfo.CreateMethodData("subUpdateVizFromMetadata", "subUpdateVizFromMetadata", 6, 0, null, null, "", new system.Reflection.ParameterInfo[] { null, createParameterInfo("eleVizContainer", "System.Xml.XmlElement", 1, 0, types) }, types, 0, 0, 0) };
			}
			return null;
		}

		public __Attrib() {
			super();
		}
	}
}
