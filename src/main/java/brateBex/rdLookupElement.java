/*
 * Joins each incoming data row with the rows fetched by this element's DataLayer children. The
 * output is either one merged row per fetched row or one row with the fetched rows nested as
 * children. The constructor wraps the filter's inner XML in a small report template, after
 * SaveDataTokens has turned its @Data tokens into @Lookup tokens. For each depth-1 row of the
 * input, ProcessDataStream clones that template and fills the tokens from the current row with
 * RestoreDataTokens and the state's token replacement. It then runs the clone through rdDb and
 * writes the result to a temporary XML file whose stream it returns. DebugDescription reports the
 * layers and their execution plans without fetching any rows.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.List_1;
import system.Collections.IEnumerator;
import system.IDisposable;
import system.IO.File;
import system.IO.FileStream;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.MemberInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNamedNodeMap;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.Xml.XmlReader;

import vmw.rdServer_impl.PrivateTag_LSystem_String$$$;

/**
 * A table-level filter: it receives the whole row stream at once rather than one row at a time.
 */
public class rdLookupElement extends rdFilterBase implements ITypeableImplementable, Cloneable
{
	/**
	 * Settings document handed to rdDb and rdExecutionPath through the __FieldRef__4 reference
	 * wrapper.
	 */
	protected XmlDocument _xmlSettings;
	protected XmlDocument _xRawSimplifiedReport;
	/**
	 * When true, the fetched rows are nested as child elements of the existing row instead of
	 * being merged into copies of it.
	 */
	protected boolean _bHierarchical;
	/**
	 * When true, nested child rows are named _sChildElementName instead of taking the existing
	 * row's element name.
	 */
	protected boolean _bUseLookupElementID;
	/**
	 * Encoded form of this element's ID; it is set only when an ancestor has
	 * ElementNamesFromGroupFilterIDs="True".
	 */
	protected String _sChildElementName;
	/**
	 * Passed to sReplaceTokens for every row, from the first DataLayer's HandleQuotesInTokens
	 * attribute.
	 */
	protected boolean _bHandleQuotes;
	
public Type _GetType() throws ClassNotFoundException 
{ 
	// Returns the shared __Attrib metadata only when the runtime class is exactly rdLookupElement,
	// and null for any subclass; the Class lookup is cached in the static typeCache on first use.
	return (typeCache == null ? (typeCache = Class.forName("brateBex.rdLookupElement")) : typeCache) == this.getClass() ? __Attrib._INSTANCE : null;

} static Class typeCache; 

	/**
	 * Every argument arrives as a by-reference wrapper; only the values are read here and nothing
	 * is written back.
	 */
	public rdLookupElement(ObjectRefWrapper eleFilterRef, ObjectRefWrapper exceptionDataWriterRef, ObjectRefWrapper xmlSettingsRef, ObjectRefWrapper debugRef, rdState st)
	{

		// The base constructor receives the filter element, the exception writers and the debug
		// object unwrapped from debugRef.
		super(eleFilterRef, exceptionDataWriterRef, false, (rdDebug) debugRef.getValue(), st);
		this._xmlSettings = null;
		this._xRawSimplifiedReport = null;
		this._bHierarchical = false;
		this._bUseLookupElementID = false;
		this._bHandleQuotes = false;
		// License check runs before any other setup, so it happens before the DataLayer validation
		// below.
		lgxLicense10.LicenseCheck((XmlElement) eleFilterRef.getValue(), "Ent", 120102, true);
		super._bIsTableLevelFilter = true;
		this._xmlSettings = (XmlDocument) xmlSettingsRef.getValue();
		// The default ID must be set before the ancestor check and the report template, because
		// both use _sID.
		if (StringStaticWrapper.IsNullOrEmpty(super._sID))
		{
			//supply a default ID
			super._sID = "rdDataRow";
		}
		//if hierarchical == "true"
		String sBldElementNamesFromGroupFilterIDs = "False";
		// The comparison is case-sensitive, so "true" does not turn on hierarchical mode.
		if (StringStaticWrapper.Equals(((XmlElement) eleFilterRef.getValue()).GetAttribute("HierarchicalLookup"), "True"))
		{
			this._bHierarchical = true;
			sBldElementNamesFromGroupFilterIDs = "True";
		}
		// An ancestor naming elements from group filter IDs forces hierarchical output named after this element's ID
		XmlNodeList xmlAncestorElements = ((XmlElement)eleFilterRef.getValue()).SelectNodes("ancestor::*[@ElementNamesFromGroupFilterIDs='True']");
		// SelectNodes may return an empty list, so the count is checked as well as null.
		if (xmlAncestorElements != null && xmlAncestorElements.get_Count() > 0)
		{
			this._bHierarchical = true;
			sBldElementNamesFromGroupFilterIDs = "True";
			this._bUseLookupElementID = true;
			// Output child rows take this element's encoded ID as their name, so this follows the
			// default ID above.
			this._sChildElementName = rdUtility.EncodeDataColumnName(__FieldRef__0.Box(this));
		}
		// Only direct DataLayer children count; a filter without one fails at construction instead
		// of at run time.
		XmlNodeList xmlDataLayers = ((XmlElement) eleFilterRef.getValue()).SelectNodes("DataLayer");
		if (xmlDataLayers.get_Count() == 0)
		{
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The Lookup element requires at least one datalayer child element."));
		}
		//we are processing a collection of rows so need to place them in an XML fragment wrapped with a Report Header
		//so we can parse them using the db class
		this._xRawSimplifiedReport = new XmlDocument();
		// Placeholder {0} takes the ID, {1} the filter's inner XML and {2} the flag; with the
		// default ID and no hierarchy this gives <DataTable ID="rdDataRow"
		// ElementNamesFromGroupFilterIDs="False">.
		String sReport = StringStaticWrapper.Format("<Report ID=\"rdDataRowProcessing\"><Body><DataTable ID=\"{0}\" ElementNamesFromGroupFilterIDs=\"{2}\">{1}</DataTable></Body></Report>", 
				super._sID, 
				((XmlElement) eleFilterRef.getValue()).get_InnerXml(),
				sBldElementNamesFromGroupFilterIDs);
		
		// Tokens are renamed in the raw text before parsing, so they survive loading unchanged
		// until each row restores them.
		sReport = this.SaveDataTokens(sReport);
		
		this._xRawSimplifiedReport.LoadXml(sReport);
		XmlNode datalayer = ((XmlElement) eleFilterRef.getValue()).SelectSingleNode("DataLayer");
		// Only the first DataLayer child is consulted, and only the exact value "True" turns quote
		// handling on.
		if (datalayer != null && datalayer.get_Attributes().get_ItemOf("HandleQuotesInTokens") != null)
		{
			String HandleQuotesInTokens = datalayer.get_Attributes().get_ItemOf("HandleQuotesInTokens").get_Value();
			if (StringStaticWrapper.Equals(HandleQuotesInTokens, "True"))
			{
				this._bHandleQuotes = true;
			}
		}
	
	}

	//Table Filter
	public Stream ProcessDataStream(ObjectRefWrapper streamXmlInputRef)
	{
		Stream streamOut = null;
		String sNodeName = null;
		String sFileName = null;
		XmlReader xmlReader = null;
		XmlReader xmlLayerReader = null;
		XmlDocument xD = new XmlDocument();
		XmlElement eleExistingRow = null;
		rdDb db = null;
		XmlNode xn = null;
		Stream streamLayerRows = null;
		XmlElement eleNewRow = null;
		XmlDocument xRawSimplifiedReport = null;
		boolean bLookupMatched = false;
		List_1 atts = null;
		XmlNodeList childNodes = null;
		
		// Needs a current HTTP context with a session; the caller's debugger style is saved so
		// both exits can put it back.
		String sDebugStyle = Conversions.ToString((Object) HttpContext.get_Current().get_Session().get_Item((Object) "rdDebuggerStyle"));
		try
		{
			// Detail is suppressed while the per-row rdDb runs execute, so their individual runs
			// do not each add detailed debug output.
			HttpContext.get_Current().get_Session().set_Item((Object) "rdDebuggerStyle", (Object) "NoDetail");
			super._nRowCount = 0;
			
			// The row count is reset before reading, so it reflects only this call.
			xmlReader = EngineUtilities.OpenInputXmlStream(streamXmlInputRef, true);
			try
			{
				// Output is written to a temporary file in the state's data cache location; the
				// caller gets it back through GetOutputStream.
				sFileName = EngineUtilities.TempXmlFileName(super._State.DataCacheLocation(null), "B161_");
				rdXmlWriter xrW = new rdXmlWriter(Boxer.Box(sFileName), (PrivateTag_LSystem_String$$$) null);
				try
				{
					//while not EOF
					while (!xmlReader.get_EOF())
					{
						//node type 1 = element
						if (xmlReader.get_NodeType() == 1 && xmlReader.get_Depth() == 0)
						{
							//  initialize the output file
							sNodeName = xmlReader.get_Name();
							// The depth-0 element is the root; its name and attributes are copied
							// so that the output keeps the input's wrapper element.
							xrW.WriteStartElement(Boxer.Box(sNodeName));
							xrW.WriteAttributes$V$rdXmlWriter$LSystem_Xml_XmlReader$$Z$(Boxer.Box(xmlReader), true);
							xmlReader.Read();
						}
						else if (xmlReader.get_NodeType() == 1 && xmlReader.get_Depth() == 1)
						{
							//we are inserting the lookup data into a copy of the lookup 
							eleExistingRow =(XmlElement) xD.ReadNode(xmlReader);
							
							//we need to clone the simplified lookup report before we replace any tokens
							bLookupMatched = false;
							// ReadNode above consumed the whole row and moved the reader past it,
							// so no Read call is needed in this branch.
							xRawSimplifiedReport = (XmlDocument) _xRawSimplifiedReport.CloneNode(true);
							
							//restore the data tokens in every attribute that may hold several data references
							childNodes = xRawSimplifiedReport.SelectNodes("//@*[contains(.,'~')]"); 
							// Only attributes containing '~' are visited, since only those can
							// hold data tokens.
							IEnumerator it = null;
							try
							{
								it = childNodes.GetEnumerator();
								while (it.MoveNext())
								{
									XmlAttribute att = (XmlAttribute) it.get_Current();
									// First only the tokens for this row's element name are turned
									// back into @Data tokens; for a row named Row,
									// "@Lookup.Row.Col~" becomes "@Data.Row.Col~".
									att.set_Value(this.RestoreDataTokens(att.get_Value(), eleExistingRow.get_Name()));
									// The existing row is passed here, so the tokens just restored
									// take values from it.
									att.set_Value(super._State.sReplaceTokens(att.get_Value(), this._bHandleQuotes, eleExistingRow, "", false, null, true, false, null));
									// Every remaining @Lookup token, including one naming another
									// element, is turned back into @Data so that rdDb processes
									// it.
									att.set_Value(this.RestoreDataTokens(att.get_Value(), ""));
								}
							}
							finally
							{
								if (it instanceof IDisposable)
									((IDisposable) it).Dispose();
							}
							
							// A fresh rdDb is built for each input row, over the row-specific
							// clone.
							db = new rdDb(__FieldRef__4.Box(this), 
									super._Debug, 
									Boxer.Box((Object) null));
							//Create a Stream with the Xml datarows
							
							streamLayerRows = db.xmlGetData(Boxer.Box(xRawSimplifiedReport.get_DocumentElement()), Boxer.Box("//*[not(self::LocalData or self::DataLayer)]/DataLayer"), false);
							try
							{
								// The XPath passed to xmlGetData picks DataLayer elements whose
								// parent is neither LocalData nor DataLayer; the layer stream is
								// then reopened as an XML reader.
								xmlLayerReader = EngineUtilities.OpenInputXmlStream(Boxer.Box((Object) streamLayerRows), true);
								try
								{
									//while not EOF
									while (xmlLayerReader.Read())
									{
										// Depth 0 is the result root, so depth 1 marks a fetched
										// row.
										if (xmlLayerReader.get_NodeType() == 1 && xmlLayerReader.get_Depth() == 1)
										{
											bLookupMatched = true;
											// Records the existing row's attribute names so that,
											// in merge mode, a fetched attribute with the same
											// name is skipped and the existing value wins.
											atts = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
											sNodeName = eleExistingRow.get_Name();
											xrW.WriteStartElement(Boxer.Box(sNodeName));
											IEnumerator itAtt = null;
											try
											{
												itAtt = ((XmlNamedNodeMap) eleExistingRow.get_Attributes()).GetEnumerator();
												while (itAtt.MoveNext())
												{
													XmlAttribute att = (XmlAttribute) itAtt.get_Current();
													sNodeName = att.get_Name();
													ObjectRefWrapper attValueRef = Boxer.Box(att.get_Value());
													xrW.WriteAttributeString(Boxer.Box(sNodeName), attValueRef);
													// Whatever value the writer leaves in the reference
													// is copied back into the existing row's attribute.
													att.set_Value((String) attValueRef.getValue());
													atts.Add$V$List_1$LSystem_Object$$$T$$(att.get_Name());
												}
											}
											finally
											{
												if (itAtt instanceof IDisposable)
													((IDisposable) itAtt).Dispose();
											}
											// In hierarchical mode the inner loop drains the rest
											// of the layer stream into this single output row, so
											// the outer Read then ends the loop and the existing
											// row is counted once.
											if (this._bHierarchical)
											{
												while (xmlLayerReader.get_EOF() == false)
												{
													if (xmlLayerReader.get_NodeType() == 1 && xmlLayerReader.get_Depth() == 1)
													{
														// The reader is still on the first fetched row, so
														// that row becomes the first child; ReadNode moves
														// past each row it reads.
														xn = xD.ReadNode(xmlLayerReader);
														eleNewRow = null;
														if (this._bUseLookupElementID)
														{
															// For three fetched rows this yields one existing
															// row with three children, each named either this
															// element's encoded ID or the existing row's name.
															eleNewRow = xD.CreateElement(this._sChildElementName);
														}
														else
														{
															eleNewRow = xD.CreateElement(eleExistingRow.get_Name());
														}
														IEnumerator it2 = null;
														try
														{
															it2 = ((XmlNamedNodeMap) xn.get_Attributes()).GetEnumerator();
															while (it2.MoveNext())
															{
																XmlAttribute att = (XmlAttribute) it2.get_Current();
																eleNewRow.SetAttribute(att.get_Name(), att.get_Value());
															}//end foreach att
														}
														finally
														{
															if (it2 instanceof IDisposable)
																((IDisposable) it2).Dispose();
														}
														// Each child keeps the fetched row's attributes and
														// inner XML; only the element name changes.
														eleNewRow.set_InnerXml(xn.get_InnerXml());
														xrW.WriteXmlElement(Boxer.Box(eleNewRow));
													}
													else
													{
														// ReadNode has moved on to the next row already.
														xmlLayerReader.Read();
													}
												}//end while layer rows
											}//end if hierarchical mode
											else
											{
												//append all attributes from the layer
												while (xmlLayerReader.MoveToNextAttribute())
												{
													// Merge mode: each fetched row gives a separate copy
													// of the existing row, so three fetched rows give
													// three output rows and a count of three.
													if (atts.Contains$Z$List_1$LSystem_Object$$$T$$(xmlLayerReader.get_Name()) == false)
													{
														sNodeName = xmlLayerReader.get_Name();
														xrW.WriteAttributeString(Boxer.Box(sNodeName), Boxer.Box(xmlLayerReader.get_Value()));
													}
												}
											}//end non-hierarchical mode
											// Closes the row opened from the existing row, in
											// either mode.
											xrW.WriteEndElement();
											//increase total number of rows proccused
											super._nRowCount+= 1;
										}//end if datalayer row
									}//end while layer rows
								}
								finally
								{
									if (xmlLayerReader != null)
										((IDisposable) xmlLayerReader).Dispose();
								}
								// The layer stream is closed before its file is deleted; the type
								// is checked by its exact name "FileStream".
								streamLayerRows.Close();
								if (StringStaticWrapper.Equals(((MemberInfo) ObjectStaticWrapper.GetType((Object) streamLayerRows)).get_Name(), "FileStream") == true)
								{
									if (File.Exists(((FileStream) streamLayerRows).get_Name()) == true)
									{
										File.Delete(((FileStream) streamLayerRows).get_Name());
									}
								}
							}
							finally
							{
								if (streamLayerRows != null)
									((IDisposable) streamLayerRows).Dispose();
							}
							//no lookup match: keep the existing row as is
							if (bLookupMatched == false)
							{
								// When the layers return no rows, the input row passes through
								// unchanged and still counts as one processed row.
								xrW.WriteXmlElement(Boxer.Box(eleExistingRow));
								//increase total number of rows proccused
								super._nRowCount+= 1;
							}
						}//end if existing row
						//node type 15 = end element
						else if (xmlReader.get_NodeType() == 15)
						{
							// An end element at this point can only close the root copied earlier,
							// since rows are consumed whole by ReadNode.
							xrW.WriteEndElement();
							xmlReader.Read();
						}
						else
						{
							xmlReader.Read();
						}
					}//end while existing data rows
					// The writer is closed and the session style restored before the row count is
					// logged and the output stream is taken.
					xrW.Close();
					HttpContext.get_Current().get_Session().set_Item((Object) "rdDebuggerStyle", (Object) sDebugStyle);
					super._Debug.AddDebugMessage("", "Processed Row Count" , StringStaticWrapper.Format("{0:#,##0}" , Boxer.Box(super._nRowCount)), null, null, false);
					streamOut = xrW.GetOutputStream();
				}//end rdXmlWriter
				finally
				{
					if (xrW != null)
						((IDisposable) xrW).Dispose();
				}
				// A temporary input file is deleted only after its reader is closed; input of any
				// other stream type is left alone.
				xmlReader.Close();
				//Input streams backed by a temporary file are deleted once read
				if (Operators.CompareString(((MemberInfo) ObjectStaticWrapper.GetType(streamXmlInputRef.getValue())).get_Name(), "FileStream", false) == 0)
				{
					sFileName = ((FileStream) streamXmlInputRef.getValue()).get_Name();
					if (File.Exists(sFileName) == true)
					{
						File.Delete(sFileName);
					}
				}
			}
			finally
			{
				if (xmlReader != null)
					((IDisposable) xmlReader).Dispose();
			}
		}
		finally
		{
			// Restores the session style even when reading or fetching throws, so a failed run
			// does not leave it at "NoDetail".
			HttpContext.get_Current().get_Session().set_Item((Object) "rdDebuggerStyle", (Object) sDebugStyle);
		}
		return streamOut;
	}

	/**
	 * Adds the base description, then describes each DataLayer child and the filters in its
	 * execution plan, without fetching any rows.
	 */
	public void DebugDescription()
	{
		String sExecutionPlan = null;
		rdExecutionPath ep = null;
		XmlNodeList xmlDataLayers = null;
		Dictionary_2 executionPath = null;
		Dictionary_2 writers = null;
		IEnumerator it = null;
		
		super.DebugDescription();
		xmlDataLayers = ((XmlNode) super._eleFilter).SelectNodes("DataLayer");
		try
		{
			it = xmlDataLayers.GetEnumerator();
			while (it.MoveNext())
			{
				XmlElement xmlDataLayer = (XmlElement) it.get_Current();
				// Each layer gets a heading built from its Type and ID attributes.
				super._Debug.AddDebugMessage(StringStaticWrapper.Concat("Lookup DataLayer.", xmlDataLayer.GetAttribute("Type")), StringStaticWrapper.Concat("ID = ", xmlDataLayer.GetAttribute("ID")) ,  "", null, null, false);
				IEnumerator it2 = null;
				try
				{
					it2 = ((XmlNamedNodeMap) xmlDataLayer.get_Attributes()).GetEnumerator();
					while (it2.MoveNext())
					{
						XmlAttribute att = (XmlAttribute) it2.get_Current();
						// ID, IdeDisplayStatus and any attribute starting with "rd" are skipped,
						// as are empty values.
						if (Operators.CompareString(att.get_Name(), "ID", false) != 0 && StringStaticWrapper.StartsWith(att.get_Name(), "rd") == false && Operators.CompareString(att.get_Name(), "IdeDisplayStatus", false) != 0)
						{
							if (StringStaticWrapper.IsNullOrEmpty(att.get_Value()) == false)
							{
								super._Debug.AddDebugMessage("", att.get_Name(), att.get_Value(), null, null, false);
							}
						}
					}
				}
				finally
				{
					if (it2 instanceof IDisposable)
						((IDisposable) it2).Dispose();
				}
				
				//The writers to cache output to when exceptions occur
				writers = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Xml.XmlWriter]", __Attrib._INSTANCE, 1));
				// Each layer gets its own execution path object, which is disposed in the finally
				// block below even if analysis throws.
				ep = new rdExecutionPath(__FieldRef__4.Box(this), false , super._Debug);
				try
				{
					// The memory limit and schema flags are copied from the base filter so that
					// the plan is built with the same settings used for real runs.
					ep.set_MemoryStreamLimit(super._nMemoryStreamLimitBytes);
					ep.set_GenerateSchema(super._bGenerateSchema);
					ep.set_SchemaOnly(super._bSchemaOnly);
					//Analyse Layers
					executionPath = ep.DetermineExecutionPath(xmlDataLayer, writers);
		
					//Describe the operation plan and its filters
					if (executionPath != null && executionPath.get_Count() > 0)
					{
						// The plan is saved to a temporary .dat file in the data cache location;
						// the link uses the path returned by SaveOperationPlan, and the file at
						// the requested name is then deleted if it exists.
						sExecutionPlan = EngineUtilities.TempFileName(super._State.DataCacheLocation(null), "LE128_", ".dat");
						super._Debug.AddDebugMessage("", "Compute Data Operation Plan", "View Data Operation Plan", StringStaticWrapper.Concat("file:", ep.SaveOperationPlan(sExecutionPlan)), null, false);
						if (File.Exists(sExecutionPlan) == true)
						{
							File.Delete(sExecutionPlan);
						}
						// The execution path is read as nested dictionaries keyed by consecutive
						// integers from 0, each inner entry being a filter that describes itself.
						for (int i = 0; i <= executionPath.get_Count() - 1; i++)
						{
							for (int ii = 0; ii <= ((Dictionary_2) executionPath.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(i))).get_Count() - 1; ii++)
							{
								((rdFilterBase) ((Dictionary_2) executionPath.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(i))).get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Boxer.Box(ii))).DebugDescription();
							}
						}
					}
				}
				finally
				{
					if (ep != null)
						((IDisposable) ep).Dispose();
				}
			}
		}
		finally
		{
			if (it instanceof IDisposable)
				((IDisposable) it).Dispose();
		}
	}	
	/**
	 * Lookup output adds no schema changes, so this does nothing.
	 */
	public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
	{
		//nothing to update for lookup output
	}

	protected final String SaveDataTokens(String theValue)
	{
		String sTemp = null;
		int nDotPosition = 0;
		
		if (StringStaticWrapper.Contains(theValue, "@Lookup.") == true)
		{
			return theValue;
		}
		
		// Each later search starts from the position where the last scan stopped; a replacement
		// makes the string longer, so occurrences further on have only moved right and are still
		// found.
		for (int nP = StringStaticWrapper.IndexOf(theValue, "@Data."); nP != -1; nP = StringStaticWrapper.IndexOf$I$String$LSystem_String$$I$(theValue, "@Data.", nDotPosition))
		{
			// Starting from the last index means that a scan which meets neither '~' nor '.' ends
			// the loop below.
			nDotPosition = OverflowArithmetics.sub(StringStaticWrapper.get_Length(theValue), 1);
			for (int i = OverflowArithmetics.add(nP, 6); i <= OverflowArithmetics.sub(StringStaticWrapper.get_Length(theValue), 1); i = OverflowArithmetics.add(i, 1))
			{
				// A '~' before any '.' means a token with no element part; "@Data.Col~" stops at
				// index 9 and nothing is replaced.
				if ((char) StringStaticWrapper.get_Chars(theValue, i) == '~')
				{
					nDotPosition = i;
					break;
				}
				// For "@Data.Row.Col~" the dot sits at index 9, so sTemp is Substring(6, 3) =
				// "Row".
				if ((char) StringStaticWrapper.get_Chars(theValue, i) == '.')
				{
					sTemp = StringStaticWrapper.Substring(theValue, OverflowArithmetics.add(nP, 6), OverflowArithmetics.sub(i, OverflowArithmetics.add(nP, 6)));
					// Every "@Data.Row." in the string is replaced at once, so repeated tokens for
					// the same element are all handled in one pass.
					theValue = StringStaticWrapper.Replace(theValue, StringStaticWrapper.Format("@Data.{0}.", sTemp), StringStaticWrapper.Format("@Lookup.{0}.", sTemp));
					nDotPosition = i;
					break;
				}
			}
			// Stops when the scan reached the last character, which also ends a string that has no
			// '~' or '.' after its last token.
			if (nDotPosition >= OverflowArithmetics.sub(StringStaticWrapper.get_Length(theValue), 1))
			{
				break;
			}
		}
		return theValue;
	}

	/**
	 * Reverses SaveDataTokens, either for one element name or for every element.
	 */
	protected final String RestoreDataTokens(String theValue, String theTag)
	{
		// A null or empty tag restores every @Lookup token whatever element it names.
		if (StringStaticWrapper.IsNullOrEmpty(theTag) == true)
		{
			return StringStaticWrapper.Replace(theValue, "@Lookup.", "@Data.");
		}
		// Only tokens for the given element are restored, for example "@Lookup.Row." back to
		// "@Data.Row.".
		return StringStaticWrapper.Replace(theValue, StringStaticWrapper.Format("@Lookup.{0}.", theTag), StringStaticWrapper.Format("@Data.{0}.", theTag));
	}
	
			/**
			 * Serializes the fields by the default mechanism and then raises the
			 * end-of-serialization event for this type.
			 */
			private void writeObject(ObjectOutputStream s)
			{
				try
				{
					s.defaultWriteObject();
					
					// Reuses the same cached Class as _GetType for the event.
					FormatterServices.EndSerializationEvent(this, s, typeCache == null ? (typeCache = Class.forName("brateBex.rdLookupElement")) : typeCache);
				}
				catch(Throwable e)
				{
					throw sneakyThrow(e);
				}
			}
			
			/**
			 * Only passes the caller to the base class; the fields keep Java defaults, and the
			 * DataLayer check and template setup are skipped.
			 */
			public rdLookupElement(ITypeable caller)
			{
				super(caller);
			}
			
			/**
			 * Rethrows any Throwable, including checked ones, without declaring it, so writeObject
			 * can propagate failures unchanged.
			 */
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{ throw (T)t;}

			/**
			 * Reference wrapper whose reads and writes go straight to the element's _sID, so a
			 * callee that assigns through it changes the field itself.
			 */
			public static class __FieldRef__0 extends ObjectRefWrapper implements Cloneable
{
private rdLookupElement element;

public __FieldRef__0(rdLookupElement s)
{
element = s;
}

public static __FieldRef__0 Box(rdLookupElement s)
{
return new __FieldRef__0(s);
}

public Object getValue()
{
return element._sID;
}

public void setValue(Object param)
{
element._sID = (String) param;
}

}


			/**
			 * Reference wrapper over _xmlSettings; rdDb and rdExecutionPath receive it, so they
			 * see the element's current settings field.
			 */
			public static class __FieldRef__4 extends ObjectRefWrapper implements Cloneable
{
private rdLookupElement element;

public __FieldRef__4(rdLookupElement s)
{
element = s;
}

public static __FieldRef__4 Box(rdLookupElement s)
{
return new __FieldRef__4(s);
}

public Object getValue()
{
return element._xmlSettings;
}

public void setValue(Object param)
{
element._xmlSettings = (XmlDocument) param;
}

}







	/**
	 * Fixed identifiers for the serialized form; the metadata class below carries the same version
	 * signature.
	 */
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;
	
	/**
	 * Runtime type metadata: the type name, the rdFilterBase base type, the constructor's
	 * parameters, the declared fields and method descriptions looked up by name.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final long versionSignature = 1355918497L;
		
		/**
		 * One shared instance; _GetType and the generic type lookups in this class all use it.
		 */
		public static final __Attrib _INSTANCE = new __Attrib();
		
		public void createTypeData()
		{
			addTypeData("brateBex.rdLookupElement", "brateBex", 0, null, null, null);
			this.addBaseType("brateBex.rdFilterBase");
		}
		
		public void createConstructorData()
		{
			addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {null, createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, null), createParameterInfo("aExceptionDataWriter", "System.Collections.Generic.Dictionary`2[System.String,System.Xml.XmlWriter]", 2, 32768, null), createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 3, 32768, null), createParameterInfo("dbug", "brateBex.rdDebug", 4, 32768, null), createParameterInfo("st", "brateBex.rdState", 5, 0, null)}, null);
		}
		
		public void createFieldData()
		{
			// Class rdLookupElement
			this.addFieldData("_xmlSettings", "_xmlSettings", "System.Xml.XmlDocument", 4, null);
			this.addFieldData("_xRawSimplifiedReport", "_xRawSimplifiedReport", "System.Xml.XmlDocument", 4, null);
			this.addFieldData("_bHierarchical", "_bHierarchical", "System.Boolean", 4, null);
			this.addFieldData("_bUseLookupElementID", "_bUseLookupElementID", "System.Boolean", 4, null);
			this.addFieldData("_sChildElementName", "_sChildElementName", "System.String", 4, null);
			this.addFieldData("_bHandleQuotes", "_bHandleQuotes", "System.Boolean", 4, null);
		}
		
		public void createReflectionCache()
		{
			InitReflectionCache(2, 0);
		}
		
		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[] {"ProcessDataStream", "DebugDescription", "UpdateSchema", "SaveDataTokens", "RestoreDataTokens"};
		}
		
		/**
		 * Names are matched only in their all-lowercase form, so a mixed-case or unknown name gets
		 * null.
		 */
		protected MethodData [] createMethodData(String name)
		{
			if(name.equals("debugdescription"))
			{
				return new MethodData[] {CreateMethodData("DebugDescription", "DebugDescription", 582, 0, null, null, "", new ParameterInfo[] {null}, null, 0, 0, 1)};
			}
			if(name.equals("processdatastream"))
			{
				return new MethodData[] {CreateMethodData("ProcessDataStream", "ProcessDataStream", 582, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.IO.Stream", 0, 0, null), createParameterInfo("streamXmlInput", "System.IO.Stream", 1, 32768, null)}, null, 0, 0, 0)};
			}
			if(name.equals("restoredatatokens"))
			{
				return new MethodData[] {CreateMethodData("RestoreDataTokens", "RestoreDataTokens", 4, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, null), createParameterInfo("sExpression", "System.String", 1, 0, null), createParameterInfo("sDataID", "System.String", 2, 0, null)}, null, 0, 0, 4)};
			}
			if(name.equals("savedatatokens"))
			{
				return new MethodData[] {CreateMethodData("SaveDataTokens", "SaveDataTokens", 4, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, null), createParameterInfo("sExpression", "System.String", 1, 0, null)}, null, 0, 0, 3)};
			}
			if(name.equals("updateschema"))
			{
				return new MethodData[] {CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[] {null, createParameterInfo("sElementName", "System.String", 1, 0, null), createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, null)}, null, 0, 0, 2)};
			}
			return null;
		}
	}

}
