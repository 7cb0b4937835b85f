package brateBex;

/**
 * The report page builder (rdPage.aspx). The data output page creates one with its other parts;
 * the report page's elements are joined to it as their classes enter the build.
 */
public class PageBuilder extends system.Object {
    public PageBuilder() {
    }

    // ---- dashboard: a panel's visualization edited, panels refreshed from their metadata ----

    /**
     * A DashboardEditAgViz element of the page (beside its AnalysisGrid): the visualization of the
     * saved dashboard's panel goes into the grid's editor, and the browser is sent to the editor's page.
     */
    public void sProcess_DashboardEditAgViz(system.Xml.XmlElement eleEditViz, system.Xml.XmlElement eleSettings, rdState st, rdDebug dbug) {
        new rdDashboardEditAgViz(eleSettings, st, dbug).GenerateVizualizationEditor(eleEditViz);
    }

    /**
     * Rebuilds each panel of the saved dashboard (rdSavedDashboard/ExtraPanelDefinition/Panel) whose
     * metadata was saved since its visualization was built, and saves the dashboard when a panel
     * changed. True when a panel's visualization lost a column it shows (the panel is flagged
     * MissingSavedColumn), for the page to tell the user.
     */
    public boolean bUpdateDashboardFromMetadata(String sDashboardFile, system.Xml.XmlElement eleSettings, rdState st, rdDebug dbug) {
        st.set_Session("rdDataCacheLocation", st.DataCacheLocation(eleSettings.get_OwnerDocument()));
        rdBookmarkXmlDocument xmlDashboard = new rdBookmarkXmlDocument();
        xmlDashboard.Load(sDashboardFile);
        boolean bUpdated = false;
        boolean bBroken = false;
        for (system.Xml.XmlElement elePanel : rdAnalysisGrid10.Elements(xmlDashboard, "rdSavedDashboard/ExtraPanelDefinition/Panel")) {
            rdVizMetadataUpdate update = new rdVizMetadataUpdate(eleSettings, st, dbug, this);
            update.subUpdateVizFromMetadata(elePanel);
            bUpdated |= update.bMetadataUpdatedContainer;
            bBroken |= update.bMetadataBrokeViz;
        }
        if (bUpdated) {
            xmlDashboard.Save(sDashboardFile);
        }
        return bBroken;
    }

    /**
     * Makes a super element's component (a grid's table, chart or crosstab) a dashboard panel's
     * content: it takes the filter state of the super element's AnalysisFilter (in the document of
     * eleRoot) when it has none, and a chart or gauge gets a Resizer, to size with its panel, when
     * bResizable.
     */
    public void subModifySuperElementComponentsBeforeAddToDashboard(system.Xml.XmlElement eleComponent, system.Xml.XmlElement eleRoot, boolean bResizable) {
        system.Xml.XmlNode eleAfState = eleRoot.SelectSingleNode("//AnalysisFilter/AfState");
        if (eleAfState != null && eleComponent.SelectSingleNode(".//AfState") == null) {
            eleComponent.AppendChild(eleComponent.get_OwnerDocument().ImportNode(eleAfState, true));
        }
        if (bResizable && (eleComponent.get_Name().equals("ChartCanvas") || eleComponent.get_Name().equals("Gauge")) && eleComponent.SelectSingleNode("Resizer") == null) {
            rdAnalysisGrid10.Append(eleComponent, "Resizer");
        }
    }
}
