/*
 * Expands chart-definition XML so that one template series becomes one copy per crosstab column in
 * the data, or one copy per distinct value of a compare column. ConvertToCrosstabChart is the main
 * path. It marks the selected Series, MarkerBand and MarkerLine elements and rewrites their column
 * references through GetCrosstabColumn into "[rdCrosstabIndex]" patterns. It then clones each
 * template marked rdCrosstabRepeat="True" once for every "rdCrosstabColumn-N" attribute on the
 * first data row, removes the templates, and interleaves the result through ReorderSeries. The
 * ObjectRefWrapper arguments act as by-reference slots, so the caller sees a replacement when the
 * passed element itself is rebuilt.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;
import Microsoft.VisualBasic.Strings;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt32;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.List_1;
import system.Collections.Generic.List_1$Enumerator;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.RegularExpressions.Capture;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.Web.HttpUtility;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * Edits the passed XML nodes in place; the grouping method also returns the series it creates.
 * Both public conversions read attributes through st and log through dbug, so they need the
 * wrapper constructor's values.
 */
public class ChartCanvasCrosstab extends system.Object implements ITypeableImplementable, Cloneable
{
  /**
   * Cached Class object for this type, filled on first use by _GetType and writeObject.
   */
  private static Class class$;

  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;

  /**
   * Receives the start and finish messages of the crosstab conversion, the finish message carrying
   * the resulting XML.
   */
  private rdDebug dbug = null;
  /**
   * Supplies attribute reads with defaults and the token replacement used when resolving a clone's
   * color.
   */
  private rdState st = null;

  public Type _GetType() throws ClassNotFoundException
  {
      // Returns the shared metadata instance only when the runtime class is exactly this one; a
      // subclass instance gets null.
      return (class$ == null ? (class$ = Class.forName("brateBex.ChartCanvasCrosstab")) : class$) == getClass() ? __Attrib._INSTANCE : null;
  }

  /**
   * Both wrappers are unwrapped once and cast; a wrapper holding another type fails here with a
   * ClassCastException.
   */
  public ChartCanvasCrosstab(ObjectRefWrapper debug, ObjectRefWrapper state)
  {
      dbug = (rdDebug) debug.getValue();
      st = (rdState) state.getValue();
  }

	/**
	 * Precondition: aeleObservations needs at least one row, because only row 0 is read to learn
	 * which crosstab columns exist. eleObjects must hold either a ChartCanvas element or a single
	 * element to treat as the one template.
	 */
	public final void ConvertToCrosstabChart(ObjectRefWrapper eleObjects, XmlElement [] aeleObservations) 
	{
    try
    {
    XmlElement eleObservation = null;
    int iPos = 0;
    XmlNode eleBreakpoint = null;
    String sXColumn = null;
    String sYColumn = null;
    Regex rxMatch = null;
    String sOuterXml = null;
    Regex rxColumn = null;
    Regex rxCrosstabFormula = null;
    String sColumn = null;
    String sIndex = null;
    XmlDocument xmldocSeries = null;
    XmlElement eleClone = null;
    String sColor = null;
    String sColors = null;
    MatchCollection mcColorMatches = null;
    String[] asColors = null;
    int iColorIndex = 0;
    String sAttrValue = null;
    String sDataColumnX = null;
    String sSeriesLegendLabel = null;
    MatchCollection rxMatches = null;
    String sNewColumnName = null;
    String sPointValueColumnValue = null;
    int iRemovePos = 0;
    XmlElement eleRemove = null;
    
    // Keep this start message paired with the finish message at the end; both are skipped when an
    // exception escapes.
    dbug.AddDebugMessage("", "Processing CrosstabFilter Started", "", null, null, false);      
  	
  	// get 1st observation for column names.
		eleObservation = aeleObservations[0];
    	
    // For charts we need to process info in whiskers
    if (Operators.CompareString(((XmlElement) eleObjects.getValue()).get_Name(), "ChartCanvas", false) == 0)
    {
      // Moves each Whiskers series one place later when it is directly followed by another Series.
      // For example, siblings W, L become L, W, so the whisker comes after the series it belongs
      // to.
      iPos = 0;
      XmlNodeList elWhiskers = ((XmlElement) eleObjects.getValue()).SelectNodes(".//Series[@Type='Whiskers']");
      IEnumerator enumWhiskers = null;
      try
      {
        enumWhiskers = elWhiskers.GetEnumerator();
        do
        {
          // The do-while checks MoveNext first, so an empty list leaves at once instead of casting
          // a null current item.
          if (!enumWhiskers.MoveNext())
          {
            break;
          }
          XmlElement eleSeries = (XmlElement) enumWhiskers.get_Current();
          iPos = OverflowArithmetics.add(iPos, 1);
          eleBreakpoint = eleSeries.get_NextSibling();
          if (!Information.IsNothing(eleBreakpoint) && Operators.CompareString(eleBreakpoint.get_Name(), "Series", false) == 0)
          {
            // InsertAfter with an existing node moves it rather than copying it, so the series
            // count stays the same.
            eleSeries.get_ParentNode().InsertAfter(eleSeries, eleBreakpoint);
          }
        } while (iPos != elWhiskers.get_Count());
      }
      finally
      {
        if (enumWhiskers instanceof IDisposable)
        {
          ((IDisposable) enumWhiskers).Dispose();
        }
      }
    }
    // process series
    eleBreakpoint = null;
    // The selection decides which elements are templates: on a ChartCanvas, every data-layer-free
    // series except trend lines, plus marker bands and lines; otherwise "." selects only the
    // passed element.
    String sSelection = StringStaticWrapper.Empty;
    
    if (Operators.CompareString(((XmlElement) eleObjects.getValue()).get_Name(), "ChartCanvas", false) == 0)
    {
      sSelection = ".//Series[not(DataLayer) and not(@Type='TrendLine')]|.//MarkerBand[not(DataLayer)]|.//MarkerLine[not(DataLayer)]";        
    }
    else
    {
      sSelection = ".";        
    }

    XmlNodeList elSeries = ((XmlElement) eleObjects.getValue()).SelectNodes(sSelection);
    // A first selected element that already carries CrosstabProcessed means this definition was
    // converted before, so running again would clone the clones; the method returns with nothing
    // changed.
    if (elSeries.get_Count() > 0 && Operators.CompareString(((XmlElement) elSeries.get_ItemOf(0)).GetAttribute("CrosstabProcessed"), "", false) != 0)
    {return;}
    
    iPos = 0;
    while (iPos < elSeries.get_Count())
    {
      // Items are read by index because the list can be reselected after a replacement further
      // down; the replacement sits at the same position, so the index stays valid.
      XmlElement eleSeries = (XmlElement) elSeries.Item(iPos);
      iPos = OverflowArithmetics.add(iPos, 1);
      
      // This is the marker tested by the early return above.
      eleSeries.SetAttribute("CrosstabProcessed", Conversions.ToString(true)); 
      
      String sElement = eleSeries.get_Name();
      
      if (Operators.CompareString(sElement, "Series", false) == 0)
      {          
        boolean bAddSeries = true;

        // The type picks which data-column attributes must resolve to crosstab columns before the
        // series can repeat.
        String sChartType = st.sGetAttribute(eleSeries, "Type", "");
        
        switch(sChartType)
        {
          // Single-value types fall back to "rdCrosstabValue-[rdCrosstabIndex]" when DataColumnY
          // is empty or unresolvable, so these types always stay eligible for repetition.
          case "Line" : case "Spline" : case "Area" : 
          case "AreaSpline" :
          case "Bar": case "Scatter":
          {
            // Use the given DataColumnY or default it to "rdCrosstabValue-[rdCrosstabIndex]"
            sYColumn = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnY, "");
            sYColumn = GetCrosstabColumn(sYColumn, eleObservation);
            if (StringStaticWrapper.IsNullOrEmpty(sYColumn))
            {
              sYColumn = "rdCrosstabValue-[rdCrosstabIndex]";
            }
                
              eleSeries.SetAttribute(rdHighCharts.DataColumnY, sYColumn);
              break;
            }

          // Range types need both Low and High to resolve, and BoxPlot also needs Lower, Upper and
          // Median. Any miss clears bAddSeries, leaves the series unmarked, and the cloning loop
          // skips it.
          case "AreaRange" :
          case "AreaSplineRange" :
          case "BarRange" : case "Whiskers" :
          case "BoxPlot" :
          {
            sXColumn = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnLow, "");
            sXColumn = GetCrosstabColumn(sXColumn, eleObservation);
            if(StringStaticWrapper.IsNullOrEmpty(sXColumn)){bAddSeries = false;}
            sYColumn = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnHigh, "");
            sYColumn = GetCrosstabColumn(sYColumn, eleObservation);
            if(StringStaticWrapper.IsNullOrEmpty(sYColumn)){bAddSeries = false;}

            if(Operators.CompareString(st.sGetAttribute(eleSeries, "Type", ""), "BoxPlot", false) == 0)
            {
              sColumn = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnLower, "");
              sColumn = GetCrosstabColumn(sColumn, eleObservation);
              if(StringStaticWrapper.IsNullOrEmpty(sColumn)){bAddSeries = false;}
                
              sIndex = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnUpper, "");
              sIndex = GetCrosstabColumn(sIndex, eleObservation);
              if(StringStaticWrapper.IsNullOrEmpty(sIndex)){bAddSeries = false;}
                
              sDataColumnX = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnMedian, "");
              sDataColumnX = GetCrosstabColumn(sDataColumnX, eleObservation);
              if(StringStaticWrapper.IsNullOrEmpty(sDataColumnX)){bAddSeries = false;}
                
              if(bAddSeries)
              {
                eleSeries.SetAttribute(rdHighCharts.DataColumnLower, sColumn);
                eleSeries.SetAttribute(rdHighCharts.DataColumnUpper, sIndex);
                eleSeries.SetAttribute(rdHighCharts.DataColumnMedian, sDataColumnX);
              }
            }
                
            if (bAddSeries)
            {
              eleSeries.SetAttribute(rdHighCharts.DataColumnLow, sXColumn);
              eleSeries.SetAttribute(rdHighCharts.DataColumnHigh, sYColumn);
            }
            break;
          }

          // Throws for types that cannot be split into per-column copies; the exception leaves the
          // method through the outer rethrow.
          case "Pie" : case "Waterfall" : case "Funnel" : 
          case "Pyramid" : case "Heatmap" : {
            throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Pie charts do not support CrosstabFilter elements."));}
              
          // Bubble needs both Y and Size to resolve; the resolved names are written back only when
          // both succeed.
          case "Bubble" :
          {
            sYColumn = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnY, "");
            sColumn = GetCrosstabColumn(sYColumn, eleObservation);
            if(StringStaticWrapper.IsNullOrEmpty(sColumn)){bAddSeries = false;}
            sYColumn = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnSize, "");
            sIndex = GetCrosstabColumn(sYColumn, eleObservation);
            if(StringStaticWrapper.IsNullOrEmpty(sIndex)){bAddSeries = false;}
            if (bAddSeries)
            {
              eleSeries.SetAttribute(rdHighCharts.DataColumnY, sColumn);
              eleSeries.SetAttribute(rdHighCharts.DataColumnSize, sIndex);
            }
            break;
          }} 

        if (bAddSeries)
        {
          // Runs for every eligible series type. An unresolvable X column falls back to the first
          // attribute of the data row; a row starting with Month="Jan" gives DataColumnX="Month".
          sXColumn = st.sGetAttribute(eleSeries, rdHighCharts.DataColumnX, "");
          sXColumn = GetCrosstabColumn(sXColumn, eleObservation);
          
          if (StringStaticWrapper.IsNullOrEmpty(sXColumn))
          {
            sXColumn = eleObservation.get_Attributes().get_ItemOf(0).get_Name();
                
          }
          
          eleSeries.SetAttribute(rdHighCharts.DataColumnX, sXColumn);
          sSeriesLegendLabel = st.sGetAttribute(eleSeries, "LegendLabel", "");

          // Add a Legend Label of [rdCrosstabSetValue]rdCrosstabColumn-[rdCrosstabIndex] if all the following conditions are met
          // 1.) There is a ChartCanvasLegend for the definition
          // 2.) There is no LegendLabel, or it is the default crosstab column label
          if (((Operators.CompareString(((XmlElement) eleObjects.getValue()).get_Name(), "Series", false) == 0 && ((XmlElement) eleObjects.getValue()).get_ParentNode().SelectNodes("ChartCanvasLegend").get_Count() > 0) || ((XmlElement) eleObjects.getValue()).SelectNodes("ChartCanvasLegend").get_Count() > 0) && 
            (StringStaticWrapper.IsNullOrEmpty(sSeriesLegendLabel) || Operators.CompareString(sSeriesLegendLabel, "@Chart.rdCrosstabColumn~", false) == 0 || Operators.CompareString(sSeriesLegendLabel, "rdCrosstabColumn", false) == 0))
          {
            // The label resolves per clone: at index 2 it becomes the value of the row's
            // rdCrosstabColumn-2 attribute, through the set-value pass in the cloning loop.
            eleSeries.SetAttribute("LegendLabel", "[rdCrosstabSetValue]rdCrosstabColumn-[rdCrosstabIndex]"); 
          }
		  
          // "True" marks a template. The cloning loop copies only these elements, and the removal
          // loop deletes them afterwards.
          eleSeries.SetAttribute("rdCrosstabRepeat", "True");
          
          // if we have point selection, then we process it
          XmlElement eleInputSelection = (XmlElement)(eleSeries.SelectSingleNode("InputSelection[@Type='Point']"));
          if (!Information.IsNothing(eleInputSelection))
          {
            // A point selection's value column is remapped the same way, so clicks report the
            // per-clone column; an unresolvable name is left as it was.
            sPointValueColumnValue = st.sGetAttribute(eleInputSelection, "PointValueColumn", "");
            sPointValueColumnValue = GetCrosstabColumn(sPointValueColumnValue, eleObservation);
            if (!(StringStaticWrapper.IsNullOrEmpty(sPointValueColumnValue)))
            {eleInputSelection.SetAttribute("PointValueColumn", sPointValueColumnValue);}
          }
        }
      }

      else if (Operators.CompareString(sElement, "MarkerBand", false) == 0 || Operators.CompareString(sElement, "MarkerLine", false) == 0)
      {
        
      }
      
      // Tokens anywhere in the element's markup are rewritten as text. This also reaches nested
      // children and attributes that the code above does not handle by name.
      boolean bModded = false;
      sOuterXml = eleSeries.get_OuterXml();
      
      // Find column tokens in the element and replace them with @Chart.{actual column}~
      rxColumn = rdHighCharts.rxColumnInToken;
      rxMatches = rxColumn.Matches(sOuterXml);
      if (rxMatches.get_Count() > 0)
      {
        IEnumerator enumColumnMatches = null;
        try {
          enumColumnMatches = rxMatches.GetEnumerator();
          while (enumColumnMatches.MoveNext())
          {
            Match rxColumnMatch = (Match) enumColumnMatches.get_Current();
            // Group 1 is passed to GetCrosstabColumn as a column name. If Sales maps to
            // "rdCrosstabValue-[rdCrosstabIndex]-Sales", the whole token becomes
            // "@Chart.rdCrosstabValue-[rdCrosstabIndex]-Sales~", a form the reference pattern
            // below picks up.
            sColumn = (((Capture)(rxColumnMatch.get_Groups().get_Item(1))).get_Value());
            sNewColumnName = GetCrosstabColumn(sColumn, eleObservation);
            // Names that do not resolve, or that already name a real row attribute, are left as
            // written, and no rebuild is triggered.
            if (!(StringStaticWrapper.IsNullOrEmpty(sNewColumnName)) && Operators.CompareString(sColumn, sNewColumnName, false) != 0)
            {
              sOuterXml = StringStaticWrapper.Replace(sOuterXml, ((Capture)(rxColumnMatch.get_Groups().get_Item(0))).get_Value(), StringStaticWrapper.Format("@Chart.{0}~", sNewColumnName));
              bModded = true;                  
            }
          }} finally {
            if (enumColumnMatches instanceof IDisposable)
            {
              ((IDisposable) enumColumnMatches).Dispose();
            }
          }
    
        // The edited text can only take effect by parsing it into a new element that takes the old
        // one's place in the tree.
        if (bModded)
        {
          // OuterXml of the series has changed, so replace the series element with this new one.
          xmldocSeries = new XmlDocument();
          xmldocSeries.LoadXml(sOuterXml);
          // ImportNode is needed because the parsed element belongs to a separate XmlDocument and
          // cannot be inserted into this one directly.
          eleClone = (XmlElement) (eleSeries.get_OwnerDocument().ImportNode(xmldocSeries.get_DocumentElement(), true));
          eleClone = (XmlElement) (eleSeries.get_ParentNode().InsertBefore(eleClone, eleSeries));
          eleSeries.get_ParentNode().RemoveChild(eleSeries);
          eleSeries = eleClone; 
          // The old element was removed, so the list is reselected to hold the replacement at the
          // same index.
          elSeries = ((XmlElement) eleObjects.getValue()).SelectNodes(sSelection); 
          // With "." the rebuilt element is the one the caller passed in, so the wrapper is
          // pointed at it; otherwise the caller would keep a detached node.
          if (Operators.CompareString(sSelection, ".", false) == 0)
          {eleObjects.setValue(eleSeries);}
        }
      }
    }
    
    // Now process the crosstab
    elSeries = ((XmlElement) eleObjects.getValue()).SelectNodes(sSelection);
    
    // Group 1 captures a whole quoted attribute value that contains [rdCrosstabIndex] and no
    // quote, caret or @ before it, for example "rdCrosstabValue-[rdCrosstabIndex]".
    rxCrosstabFormula = new Regex("\"([^\"^@]+\\[rdCrosstabIndex\\][^\"^~]*)\"");
    // Group 2 captures the column part of an @Chart.…~ reference that contains [rdCrosstabIndex],
    // for example rdCrosstabValue-[rdCrosstabIndex]-Sales.
    rxMatch = new Regex("(@Chart)\\.([^~]*\\[rdCrosstabIndex\\][^~]*)~");

    iPos = 0;
    // The number of copies equals the run of consecutive rdCrosstabColumn-N attributes on the
    // first row, starting at 0. With columns 0, 1 and 2 present, three copies are made per
    // template; a gap ends the run.
    String sTargetName = "rdCrosstabColumn-" + iPos;
    while (eleObservation.HasAttribute(sTargetName))
    {
      IEnumerator enumSeries = null;
      try
      {
      enumSeries = elSeries.GetEnumerator();
      while (enumSeries.MoveNext())
      {
        XmlElement eleSeries = (XmlElement) enumSeries.get_Current();
        // Clones are marked "Cloned" and unmarked series stay blank, so only templates are copied
        // and a clone is never copied again in a later pass.
        if (Operators.CompareString(st.sGetAttribute(eleSeries, "rdCrosstabRepeat", ""), "True", false) != 0)
        {continue;}          
        
        sOuterXml = eleSeries.get_OuterXml();
        // Holds each distinct formula found in this template's markup, so each one is substituted
        // once per index.
        List_1 alMatches = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1));
        
        // Collect crosstab formulas in code
        IEnumerator enumFormulaMatches = null;
        try {
            enumFormulaMatches = rxCrosstabFormula.Matches(sOuterXml).GetEnumerator();
            while (enumFormulaMatches.MoveNext())
            {
              Match rxCrosstabFormulaMatch = (Match) enumFormulaMatches.get_Current();
              if (!alMatches.Contains$Z$List_1$LSystem_Object$$$T$$(((Capture)(rxCrosstabFormulaMatch.get_Groups().get_Item(1))).get_Value()))
              {alMatches.Add$V$List_1$LSystem_Object$$$T$$(((Capture)(rxCrosstabFormulaMatch.get_Groups().get_Item(1))).get_Value());}
            }} finally {
              if (enumFormulaMatches instanceof IDisposable)
              {
                ((IDisposable) enumFormulaMatches).Dispose();
              }
            }
        
        
        // Collect legendLabel/ seriesName references
        IEnumerator enumReferenceMatches = null;
        try {
          enumReferenceMatches = rxMatch.Matches(sOuterXml).GetEnumerator();
          while (enumReferenceMatches.MoveNext())
          {
            Match rxReferenceMatch = (Match) enumReferenceMatches.get_Current();
            if (!alMatches.Contains$Z$List_1$LSystem_Object$$$T$$(((Capture)(rxReferenceMatch.get_Groups().get_Item(2))).get_Value()))
            {alMatches.Add$V$List_1$LSystem_Object$$$T$$(((Capture)(rxReferenceMatch.get_Groups().get_Item(2))).get_Value());}
            
          }} finally {
            if (enumReferenceMatches instanceof IDisposable)
            {
              ((IDisposable) enumReferenceMatches).Dispose();
            }
          }
        
        // Replace [rdCrosstabSetValue] formulas with the encoded value of the matching column
        List_1$Enumerator enumSetValues = alMatches.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
        try {
          while (enumSetValues.MoveNext())
          {
            String sCrosstabFormula = StringStaticWrapper.StringCastClass(enumSetValues.get_Current$LSystem_Object$$$T$$Enumerator$$());
            sColumn = StringStaticWrapper.Replace(sCrosstabFormula, "[rdCrosstabIndex]", ClrInt32.Static$$$toString(iPos));
            if (StringStaticWrapper.StartsWith(sColumn, "[rdCrosstabSetValue]"))
            {
              // At index 2, "[rdCrosstabSetValue]rdCrosstabColumn-[rdCrosstabIndex]" looks up the
              // row's rdCrosstabColumn-2 attribute, say East, and writes East attribute-encoded,
              // so quotes in data cannot break the markup.
              sOuterXml = StringStaticWrapper.Replace(sOuterXml, sCrosstabFormula, HttpUtility.HtmlAttributeEncode(eleObservation.GetAttribute(StringStaticWrapper.Replace(sColumn, "[rdCrosstabSetValue]", ""))));
            }
          }} finally {
              ((IDisposable) enumSetValues).Dispose();
          }
        
        // Replace the remaining formulas with the current crosstab index
        List_1$Enumerator enumIndexes = alMatches.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
        try {
            while (enumIndexes.MoveNext())
            {
              String sCrosstabFormula = StringStaticWrapper.StringCastClass(enumIndexes.get_Current$LSystem_Object$$$T$$Enumerator$$());
              sColumn = StringStaticWrapper.Replace(sCrosstabFormula, "[rdCrosstabIndex]", ClrInt32.Static$$$toString(iPos));
              // Set-value formulas were handled in the pass above and are skipped here.
              if (StringStaticWrapper.StartsWith(sColumn, "[rdCrosstabSetValue]"))
              {continue;}
              // At index 2, "rdCrosstabValue-[rdCrosstabIndex]" becomes "rdCrosstabValue-2", the
              // row attribute holding that column's values.
              sOuterXml = StringStaticWrapper.Replace(sOuterXml, sCrosstabFormula, sColumn);
            }} finally {
                ((IDisposable) enumIndexes).Dispose();
            }
        // Unescaped ampersands, for example from the set values just substituted, would make
        // LoadXml reject the text. Every "&" that does not start an entity becomes "&amp;" so the text parses again.
        // Entities that were already encoded are kept as they are in this step.
        sOuterXml = Regex.Replace(sOuterXml, "&(?![a-zA-Z]+;|#[0-9]+;|#x[0-9a-fA-F]+;)", "&amp;");
        // The substituted text is parsed fresh for every index, because the template markup itself
        // stays unchanged for the next pass.
        xmldocSeries = new XmlDocument();
        xmldocSeries.LoadXml(sOuterXml);
        
        eleClone = (XmlElement) (eleSeries.get_OwnerDocument().ImportNode(xmldocSeries.get_DocumentElement(), true));
        // Inserting before the template keeps the clones in index order at the template's
        // position, ahead of the template that is removed later.
        eleClone = (XmlElement) (eleSeries.get_ParentNode().InsertBefore(eleClone, eleSeries));
        eleClone.SetAttribute("rdCrosstabRepeat", "Cloned");
        // Pick the color of this clone from the list of colors given on the series

        sAttrValue = eleSeries.GetAttribute("Color");
        // Tokens in the color are resolved against the first row by switching @Chart to @Data. The
        // result replaces the raw value only when it yields a comma-separated list.
        sColor = st.sReplaceTokens(StringStaticWrapper.Replace(sAttrValue, "@Chart", "@Data"), false, eleObservation, "", false, null, false, false, null);
        if (StringStaticWrapper.Contains(sColor, ","))
        {
          sAttrValue = sColor;                
        }
         
        // A value still holding @Chart is a per-point data reference, so it is not split into a
        // palette and the clone keeps the copied attribute.
        if(StringStaticWrapper.IndexOf(sAttrValue, "@Chart") < 0)
        {
          sColors = sAttrValue;
          mcColorMatches =  new Regex("(#(?:[\\da-f]{3}){1,2}|rgb\\((?:\\d{1,3},\\s*){2}\\d{1,3}\\)|rgba\\((?:\\d{1,3},\\s*){3}\\d*\\.?\\d+\\))|(?:[a-z]+)", 1).Matches(sColors);
          // A single matched color leaves the clone's copied Color as it is; only a list of two or
          // more is cycled.
          if (mcColorMatches.get_Count() > 1)
          {
            asColors = new String[OverflowArithmetics.add(OverflowArithmetics.sub(mcColorMatches.get_Count(), 1), 1)];
            
            int _to = OverflowArithmetics.sub(asColors.length, 1);
            for (iColorIndex = 0; iColorIndex <= _to; iColorIndex = OverflowArithmetics.add(iColorIndex, 1))
            {
              asColors[iColorIndex] = ((Capture)(mcColorMatches.get_Item(iColorIndex))).toString();
            }
            if (asColors.length > 0)
            {
              // Colors cycle by index: with Red, Green and Blue, index 4 takes 4 % 3 = 1, Green.
              sColor = asColors[iPos % asColors.length];
              sColor = rdHighCharts.GetRGBAColor(sColor, st.sGetAttribute(eleSeries, "Transparency", ""));
              if (!(StringStaticWrapper.IsNullOrEmpty(sColor)))
              {eleClone.SetAttribute("Color", sColor);}
            }    
          }
        }
        
        String sSeriesId = eleClone.GetAttribute("ID");
        if(!(StringStaticWrapper.IsNullOrEmpty(sSeriesId)))
        {
          // An ID of S1 becomes S1_2 at index 2, keeping IDs unique across clones.
          eleClone.SetAttribute("ID", StringStaticWrapper.Format("{0}_{1}", sSeriesId, Boxer.Box(iPos)));
        }
           
        String sLinkedCrosstabElePath = eleClone.GetAttribute("CombineWithSeriesID");
        if(!(StringStaticWrapper.IsNullOrEmpty(sLinkedCrosstabElePath)))
        {
          // The link target gets the same suffix, so clone 2 combines with clone 2 of the linked
          // series that carries the same base ID.
          eleClone.SetAttribute("CombineWithSeriesID", StringStaticWrapper.Format("{0}_{1}", sLinkedCrosstabElePath, Boxer.Box(iPos)));
        }
      }
      } finally {
        if (enumSeries instanceof IDisposable)
        {
          ((IDisposable) enumSeries).Dispose();
        }
      }
      // Next index; the loop ends at the first N with no rdCrosstabColumn-N on the row.
      iPos = OverflowArithmetics.add(iPos, 1);
      sTargetName =  "rdCrosstabColumn-" + iPos;
    }
    
    // Remove original elements
    elSeries = ((XmlElement) eleObjects.getValue()).SelectNodes(sSelection);
    // Templates still marked "True" are removed. Each removal is followed by a reselection and a
    // step back, because later items shift down one place in the refreshed list.
    iRemovePos = OverflowArithmetics.sub(elSeries.get_Count(), 1);
    iPos = 0;
    while (iPos <= iRemovePos)
    {
      eleRemove = (XmlElement)(elSeries.get_ItemOf(iPos));
      // The parent check skips nodes that a reselection may still list but that are no longer in
      // the tree.
      if(!(Information.IsNothing(eleRemove)) && !(Information.IsNothing(eleRemove.get_ParentNode())))
      {
        if(Operators.CompareString(st.sGetAttribute(eleRemove, "rdCrosstabRepeat", ""), "True", false) == 0)
        {
          eleRemove.get_ParentNode().RemoveChild(eleRemove);
          iPos = OverflowArithmetics.sub(iPos, 1);
          elSeries = ((XmlElement) eleObjects.getValue()).SelectNodes(sSelection);
        }
      }
      iPos = OverflowArithmetics.add(iPos, 1);
    }
    
    // Runs on the final element, which may be the rebuilt one stored in the wrapper.
    ReorderSeries((XmlElement) eleObjects.getValue());
    dbug.AddDebugMessage("", "Processing CrosstabFilter Finished", ((XmlElement) eleObjects.getValue()).get_OuterXml(),  null , null, false);
    } catch (Throwable t) {
        throw rethrow(t);
    }
}

	// Process Compare Column
	public final List_1 ConvertToHierarchicalGroupingChart(ObjectRefWrapper eleScatterSeries, XmlElement[] aeleObservations, XmlElement eleDataLayer, String sCompareColumn) 
	{
  // Collects every clone created, in the order of the distinct values, for the caller.
  List_1 alNewSeries = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Xml.XmlElement]", __Attrib._INSTANCE, 3));
  XmlElement eleNewSeries = null;
  List_1 alColumnUniqueValues = null;
  String sCompareColumnValue = null;
  int iPos = 0;
  String sColor = null;
  MatchCollection mcColorMatches = null;
  String[] asColors = null;
  int iColorIndex = 0;
  String sColors = null;
  String sID = null;
  
  dbug.AddDebugMessage("", "Processing Compare Column for Scatter Series Started", "", null, null, false);      
  
  // set the legend label to the compare column
  ((XmlElement) eleScatterSeries.getValue()).SetAttribute("LegendLabel", StringStaticWrapper.Format("@Chart.{0}~", sCompareColumn));
      
  // Get unique values(categories)                   
  alColumnUniqueValues = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1));
  
  iPos = OverflowArithmetics.sub(aeleObservations.length, 1);

  for (int x = 0; x <= iPos; x = OverflowArithmetics.add(x, 1))
  {
    // Distinct values are kept in first-seen row order. A row without the attribute contributes
    // the empty string as one value.
    sCompareColumnValue = aeleObservations[x].GetAttribute(sCompareColumn);
    if(!(alColumnUniqueValues.Contains$Z$List_1$LSystem_Object$$$T$$(sCompareColumnValue)))
    {
      alColumnUniqueValues.Add$V$List_1$LSystem_Object$$$T$$(sCompareColumnValue);
    }
  }
  
  // produce a series for each value
  iPos = OverflowArithmetics.sub(alColumnUniqueValues.get_Count(), 1);
  
  for (int x = 0; x <= iPos; x = OverflowArithmetics.add(x, 1))
  {
    // A deep clone copies children too; each copy is appended at the end of the parent, after the
    // original and earlier copies.
    eleNewSeries = (XmlElement) ((XmlElement) eleScatterSeries.getValue()).CloneNode(true);
    ((XmlElement) eleScatterSeries.getValue()).get_ParentNode().AppendChild(eleNewSeries);
    // Records which category this copy stands for, so the value filtering can be done per series.
    eleNewSeries.SetAttribute("rdCompareColumnValue", StringStaticWrapper.StringCastClass(alColumnUniqueValues.get_Item$LSystem_Object$$$T$$List_1$I$(x)));
    alNewSeries.Add$V$List_1$LSystem_Object$$$T$$(eleNewSeries);
    //  get correct color for each series             
    sColor = st.sGetAttribute((XmlElement) eleScatterSeries.getValue(), "Color", "");
    if(StringStaticWrapper.IndexOf(sColor, "@Chart") < 0)
    {
      sColors = sColor;
      mcColorMatches =  new Regex("(#(?:[\\da-f]{3}){1,2}|rgb\\((?:\\d{1,3},\\s*){2}\\d{1,3}\\)|rgba\\((?:\\d{1,3},\\s*){3}\\d*\\.?\\d+\\))|(?:[a-z]+)", 1).Matches(sColors);
      if (mcColorMatches.get_Count() > 1)
      {
        asColors = new String[OverflowArithmetics.add(OverflowArithmetics.sub(mcColorMatches.get_Count(), 1), 1)];
        
        int _to = OverflowArithmetics.sub(asColors.length, 1);
        for (iColorIndex = 0; iColorIndex <= _to; iColorIndex = OverflowArithmetics.add(iColorIndex, 1))
        {
          asColors[iColorIndex] = ((Capture)(mcColorMatches.get_Item(iColorIndex))).toString();
        }
        if (asColors.length > 0)
        {
          sColor = asColors[x % asColors.length];
          sColor = rdHighCharts.GetRGBAColor(sColor, st.sGetAttribute((XmlElement) eleScatterSeries.getValue(), "Transparency", ""));
          if (!(StringStaticWrapper.IsNullOrEmpty(sColor)))
          {eleNewSeries.SetAttribute("Color", sColor);}
        }    
      }
    }
    
    sID = eleNewSeries.GetAttribute("ID");
    if(!(StringStaticWrapper.IsNullOrEmpty(sID)))
    {
      // An ID of P becomes P_0, P_1 and so on for each copy, keeping IDs unique.
      eleNewSeries.SetAttribute("ID", StringStaticWrapper.Format("{0}_{1}", sID, Boxer.Box(x)));
    }          
  }
  
  // remove original node
  ((XmlElement) eleScatterSeries.getValue()).get_ParentNode().RemoveChild((XmlElement) eleScatterSeries.getValue());
  // The original is already detached. With no rows, the list is empty and no series remains under
  // the parent.
  return alNewSeries;
}

  /**
   * Passes the typeable to the base constructor and leaves dbug and st unset.
   */
  public ChartCanvasCrosstab(ITypeable typable) {
        super(typable);
    }

    private void writeObject(ObjectOutputStream userObj) 
    {
        try {
            // Writes the two fields in the default form, then signals the end of serialization for
            // this type.
            userObj.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, userObj,
                    class$ == null ? (class$ = Class.forName("brateBex.ChartCanvasCrosstab")) : class$);
      } catch (Throwable t) { 
            throw rethrow(t);
      }
    }

    /**
     * Throws the given Throwable unchanged, including checked exceptions, without wrapping it. The
     * return type only lets callers write "throw rethrow(t)"; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

/**
 * Maps a configured column name to the crosstab pattern it stands for, or returns null when it
 * names neither a row attribute nor a crosstab column. Every caller treats null or empty as
 * unresolved.
 */
private final String GetCrosstabColumn(String sColumn, XmlElement eleObservation) 
{ 
  String[] asCrosstabMarkers = null;
  String sIndex = null;
  if(StringStaticWrapper.IsNullOrEmpty(sColumn))
  {
    return null;
  }
  else
  {
    // A name that exists on the row is already concrete and is returned unchanged.
    if (eleObservation.HasAttribute(sColumn))
    {
      return sColumn;
    }
    
    else 
    {
      // The markers are tested in this order; "rdCrosstabValCount" does not start with
      // "rdCrosstabValue", so the order does not swallow it.
      asCrosstabMarkers =  new String[] {"rdCrosstabValue", "rdCrosstabValCount", "rdCrosstabColumn"};
      sIndex = "[rdCrosstabIndex]";
        for (String sSourceKey : asCrosstabMarkers) {
          if(Operators.CompareString(sColumn, sSourceKey, false) == 0)
          {
            // An exact marker gets only the index: "rdCrosstabValue" becomes
            // "rdCrosstabValue-[rdCrosstabIndex]".
            return StringStaticWrapper.Format("{0}-{1}", sSourceKey, sIndex);
          }
          else if(StringStaticWrapper.StartsWith(sColumn, sSourceKey))
          {
            // One separator character after the marker is skipped: "rdCrosstabValue-Sales" becomes
            // "rdCrosstabValue-[rdCrosstabIndex]-Sales".
            return StringStaticWrapper.Format("{0}-{1}-{2}", sSourceKey, sIndex, StringStaticWrapper.Substring(sColumn, OverflowArithmetics.add(StringStaticWrapper.get_Length(sSourceKey), 1)));
          }
        }
      
      // A plain name such as Sales counts as a crosstab value column when index 0 exists, that is
      // when the row has rdCrosstabValue-0-Sales.
      String sNameToMatch = StringStaticWrapper.Format("rdCrosstabValue-0-{0}", sColumn);
      if (eleObservation.HasAttribute(sNameToMatch))
      {
        return StringStaticWrapper.Format("{0}-{1}-{2}", asCrosstabMarkers[0], sIndex, sColumn);
      }
      else
      {
        return null;
      }
    }
  }
    }

// Interleave the series by type so that each type's series alternate
private final void ReorderSeries(XmlElement eleDef)
{
  // Runs only when a Whiskers series sits directly under eleDef, and afterwards every direct
  // Series child has moved to the end of eleDef in interleaved order.
  XmlElement eleSeries = null;
  int maxItemsForStack = 0;
  List_1 seriesList = null;
  Dictionary_2 seriesDict = null;
  List_1 seriesTypes = null;
  String seriesType = null;
  XmlElement eleTempContainer = null;
  
  if (Information.IsNothing(eleDef.SelectSingleNode("Series[@Type='Whiskers']")))
  { return;}
  
  seriesList = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.Xml.XmlElement]", __Attrib._INSTANCE, 3));
  seriesTypes = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1));
  
  IEnumerator enumSeries = null;
  try {
    // Types are kept in first-seen order, which decides their order within each round below.
    enumSeries = eleDef.SelectNodes("Series").GetEnumerator();
    while (enumSeries.MoveNext()) {
      eleSeries = (XmlElement) enumSeries.get_Current();
      if(!seriesTypes.Contains$Z$List_1$LSystem_Object$$$T$$(eleSeries.GetAttribute("Type")))
      {
        seriesTypes.Add$V$List_1$LSystem_Object$$$T$$(eleSeries.GetAttribute("Type"));
      }
      seriesList.Add$V$List_1$LSystem_Object$$$T$$(eleSeries);
    }
  } finally {
    if (enumSeries instanceof IDisposable)
    {
      ((IDisposable) enumSeries).Dispose();
    }
  }

  // create dictionary of temporary elements for each type
  seriesDict = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Xml.XmlElement]", __Attrib._INSTANCE, 4));
  List_1$Enumerator enumTypes = seriesTypes.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
  try {
    while (enumTypes.MoveNext()) {
      seriesType = StringStaticWrapper.StringCastClass(enumTypes.get_Current$LSystem_Object$$$T$$Enumerator$$());
      eleTempContainer = eleDef.get_OwnerDocument().CreateElement("rdTempContainer");
      // Each type gets a detached holder keyed by its list position as a string; the position is
      // unique, so no key is added twice.
      seriesDict.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(Conversions.ToString$LSystem_String$$$Conversions$I$(seriesTypes.IndexOf$I$List_1$LSystem_Object$$$T$$(seriesType)), eleTempContainer);
    }
  } finally {
    ((IDisposable) enumTypes).Dispose();
  }
  
  // populate each temp container
  List_1$Enumerator enumSeriesList = seriesList.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
  try {
    while (enumSeriesList.MoveNext()) {
      eleSeries = (XmlElement) enumSeriesList.get_Current$LSystem_Object$$$T$$Enumerator$$();
      eleTempContainer = (XmlElement)(seriesDict.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Conversions.ToString$LSystem_String$$$Conversions$I$(seriesTypes.IndexOf$I$List_1$LSystem_Object$$$T$$(eleSeries.GetAttribute("Type")))));
      // Appending to the holder detaches the series from eleDef, which empties eleDef of its
      // Series children.
      eleTempContainer.AppendChild(eleSeries);
    }
  } finally {
    ((IDisposable) enumSeriesList).Dispose();
  }
  
  // now determine the largest stack
  List_1$Enumerator enumStackTypes = seriesTypes.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
  try {
    while (enumStackTypes.MoveNext()) {
      seriesType = StringStaticWrapper.StringCastClass(enumStackTypes.get_Current$LSystem_Object$$$T$$Enumerator$$());
      eleTempContainer = (XmlElement)(seriesDict.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Conversions.ToString$LSystem_String$$$Conversions$I$(seriesTypes.IndexOf$I$List_1$LSystem_Object$$$T$$(seriesType))));
      // The largest group sets how many rounds are needed, so every series is put back.
      int iStackCount = eleTempContainer.get_ChildNodes().get_Count();
      if (iStackCount > maxItemsForStack)
      {
        maxItemsForStack = iStackCount;
      }
    }
  } finally {
    ((IDisposable) enumStackTypes).Dispose();
  }
  
  int iLastItem = OverflowArithmetics.sub(maxItemsForStack, 1);
  // Each round takes the first remaining series of each type. Types Line (L0, L1, L2) and Whiskers
  // (W0, W1) give L0, W0, L1, W1, L2.
  for (int counter = 0; counter <= iLastItem; counter = OverflowArithmetics.add(counter, 1))
  {
    List_1$Enumerator enumAppendTypes = seriesTypes.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
    try {
      while (enumAppendTypes.MoveNext()) {
        seriesType = StringStaticWrapper.StringCastClass(enumAppendTypes.get_Current$LSystem_Object$$$T$$Enumerator$$());
        eleTempContainer = (XmlElement)(seriesDict.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(Conversions.ToString$LSystem_String$$$Conversions$I$(seriesTypes.IndexOf$I$List_1$LSystem_Object$$$T$$(seriesType))));
        if (eleTempContainer.get_HasChildNodes())
        { eleDef.AppendChild(eleTempContainer.get_ChildNodes().get_ItemOf(0)); }
      }
    } finally {
      ((IDisposable) enumAppendTypes).Dispose();
    }
  }
}

    /**
     * Reflection metadata for the outer class: its name and base type, the debug and state
     * constructor, its two fields and its four methods.
     */
    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData() {
            addTypeData("brateBex.ChartCanvasCrosstab", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            GenericParameterType[] types = null;
            addConstructorData(".ctor", 6150, 0, null, null,
                    new ParameterInfo[]{null,
                    createParameterInfo("debug", "brateBex.rdDebug", 1, 32768, types),
                    createParameterInfo("state", "brateBex.rdState", 2, 32768, types)}, null);
        }

        public void createFieldData() {
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("st", "st", "brateBex.rdState", 1, null);
        }

        public void createReflectionCache() {
            // Sets up the reflection cache; the two numbers are passed through as they stand.
            InitReflectionCache(5, 0);
        }

        protected String[] GetPrivateMethodsNames() {
            // These names must match the keys handled in createMethodData, lowercased there.
            return new String[]{"ReorderSeries", "GetCrosstabColumn"};
        }

        protected String[] GetNonPrivateMethodsNames() {
            return new String[]{"ConvertToCrosstabChart", "ConvertToHierarchicalGroupingChart"};
        }

        protected MethodData[] createMethodData(String methodName) {
            // Keys are compared in lowercase, so callers must pass lowercased method names. An
            // unknown name reaches the final null.
            if (methodName.equals("converttocrosstabchart")) {
                MethodData[] datas = new MethodData[1];
                GenericParameterType[] types = null;
                datas[0] = TypeInfo.CreateMethodData("ConvertToCrosstabChart", "ConvertToCrosstabChart", 6, 0, null,
                        null, "",
                        new ParameterInfo[]{null,
                        createParameterInfo("eleDefinition", "System.Xml.XmlElement", 1, 32768, types),
                        createParameterInfo("dataRows", "System.Xml.XmlElement[]", 2, 0, types)},
                        types, 0, 0, 0);
                return datas;
            }
            if (methodName.equals("converttohierarchicalgroupingchart")) {
                MethodData[] datas = new MethodData[1];
                GenericParameterType[] types = null;
                datas[0] = TypeInfo.CreateMethodData("ConvertToHierarchicalGroupingChart",
                        "ConvertToHierarchicalGroupingChart", 6, 0, null, null, "",
                        new ParameterInfo[]{
                        createParameterInfo(null, "System.Collections.Generic.List`1[System.Xml.XmlElement]", 0, 0,
                        types),
                        createParameterInfo("eleScatterSeries", "System.Xml.XmlElement", 1, 32768, types),
                        createParameterInfo("dataRows", "System.Xml.XmlElement[]", 2, 0, types),
                        createParameterInfo("eleDataLayer", "System.Xml.XmlElement", 3, 0, types),
                        createParameterInfo("sCompareColumn", "System.String", 4, 0, types)}, types,
                        0, 0, 3);
                return datas;
            }
            if (methodName.equals("getcrosstabcolumn")) {
                MethodData[] datas = new MethodData[1];
                GenericParameterType[] types = null;
                datas[0] = TypeInfo.CreateMethodData("GetCrosstabColumn", "GetCrosstabColumn", 1, 0, null, null, "",
                        new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, types),
                        createParameterInfo("columnName", "System.String", 1, 0, types),
                        createParameterInfo("dataRow", "System.Xml.XmlElement", 2, 0, types)}, types,
                        0, 0, 2);
                return datas;
            }
            if (methodName.equals("reorderseries")) {
                MethodData[] datas = new MethodData[1];
                GenericParameterType[] types = null;
                datas[0] = TypeInfo.CreateMethodData("ReorderSeries", "ReorderSeries", 1, 0, null, null, "",
                        new ParameterInfo[]{null,
                        createParameterInfo("eleDef", "System.Xml.XmlElement", 1, 0, types)}, types,
                        0, 0, 1);
                return datas;
            }
            return null;
        }
    }
}
