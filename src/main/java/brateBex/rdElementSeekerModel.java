/*
 * Adds an element-seeker feature to an XML page definition by editing the definition's body
 * element in place. The constructor binds the model to that body and to a page builder.
 * AddElementSeekerToDefinition first checks get_Enabled. It then places a StyleSheet element first
 * in the body, appends an Image with a script action and mouse handlers unless the request marks a
 * subreport or wizard, and appends an InputHidden carrying a local URL. Last, it registers a
 * script initializer through the page builder. Every new node is created from the body's owner
 * document through get_xmlDoc, and the nested __Attrib class describes the fields, properties,
 * constructor and methods to the runtime type system.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ArgumentNullException;
import system.ClrBoolean;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

// Class rdElementSeekerModel
// Added to edit the model (Xml doc) when the Element Seeker is needed.

public class rdElementSeekerModel extends system.Object implements ITypeableImplementable, Cloneable {
    // Public Variables
    // Constants
    public static final String ElementSeekerID = "rdElementSeeker";
    /**
     * Path of the style sheet that addStyleSheet references; it is written as an attribute value
     * and is not loaded here.
     */
    public static final String IncludedCssFile = "rdTemplate/rdElementSeeker/rdElementSeeker.css";

    // Private Variables
    private XmlElement body = null;
    /**
     * Used only by AddElementSeekerToDefinition, for request variables through its st member and
     * for the script initializer. The constructor does not check it for null, so it must be set
     * before that method runs.
     */
    private PageBuilder pageBuilder = null; // reference to the parent page

    // Returns the type information only for this exact class
    public Type _GetType() throws ClassNotFoundException {
        // Returns null for any subclass, so a subclass gets no type data from here and needs its
        // own; _INSTANCE is the one shared __Attrib object.
        return rdElementSeekerModel.class != getClass() ? null : __Attrib._INSTANCE;
    }

    // Creates the model around the body element of the definition
    public rdElementSeekerModel(XmlElement eleBody,
                                PageBuilder pageBuilder) {
        super();
        try {
            if (eleBody == null) {
                // A null body is rejected at once, so the members that run after this constructor
                // can dereference body without checking.
                throw ExceptionStaticWrapper.SetThrowed(new ArgumentNullException("eleBody"));
            }
            body = eleBody;
            this.pageBuilder = pageBuilder;
        }
        catch (Throwable thrown) {
            // Passes the original exception on unchanged, with no wrapper around it.
            throw rethrow(thrown);
        }
    }

    // A simple check for whether the ElementSeeker is already in the Xml definition
    // The presence of the Image is a strong indicator
    public final boolean get_Enabled() {
        // The XPath is relative to body, so only direct Image children count; with the ID constant
        // the path becomes Image[@ID='rdElementSeeker_Image'].
        boolean bFound = Compare.cmp(Compare.cmp(body.SelectSingleNode(StringStaticWrapper.Format("Image[@ID=\'{0}_Image\']", ElementSeekerID)), null) ? 1 : 0, 0);

        return bFound;
    }

    // Shortcut to the Owner Document to help with inserting new elements
    private XmlDocument get_xmlDoc() {
        XmlDocument xd = null;

        // Nodes must be created by the document that owns body before they can be inserted under
        // it, which is why each add method goes through this getter.
        xd = body.get_OwnerDocument();

        return xd;
    }

    // Add the ElementSeeker to the page
    public final void AddElementSeekerToDefinition(int iHttpPort, String sApplicationName, String sRequestedPage) {
        boolean bSubReportInstance = false;
        boolean bDesignMode = false;

        ClrBoolean cb;
        // The boxed copies of the two false flags are passed to sGetRequestVar below, one per
        // request variable.
        cb = Boxer.Box(bSubReportInstance);
        ClrBoolean cb1;
        cb1 = Boxer.Box(bDesignMode);

        // already added?
        if (get_Enabled()) {
            // Returning here keeps a second call from adding another image, handler set, hidden
            // input and initializer once the image is present.
            return;
        }

        // The style sheet is added before the subreport and wizard checks, so it is present
        // whether or not the image is added.
        addStyleSheet();

        // Don't add special dialogs in SubReports or Wizards
        if (Operators.CompareString(pageBuilder.st.sGetRequestVar("rdSubReport", 0, cb), "True", false) != 0) {
            // Both variables must differ from True for the image to be added; if either equals
            // True the image is skipped, while the hidden input and initializer below are still
            // added.
            if (Operators.CompareString(pageBuilder.st.sGetRequestVar("rdForWizard", 0, cb1), "True", false) != 0) {
                addImage();
            }
        }

        // Appended after the image, so when both are added the hidden input is the last child of
        // body.
        addHiddenInput(iHttpPort, sApplicationName);

        // The first argument is the quoted module name. The script reuses an existing seeker
        // object if one is already set, or creates one, then registers sRequestedPage, so several
        // pages share one object.
        pageBuilder.subAddYUIInitializer("\'element-seeker\'", StringStaticWrapper.Concat(
                "LogiXML.ElementSeeker = LogiXML.ElementSeeker || new Y.LogiInfo.ElementSeeker();LogiXML.ElementSeeker.addPage(\"",
                sRequestedPage, "\");"));
    }

    // Add the image
    private void addImage() {
        XmlElement xeImage = null;
        XmlElement xeAction = null;
        XmlElement xeEventHandler = null;
        // The image goes at the end of body; its ID is what get_Enabled searches for, so changing
        // the ID format here breaks the already-added check.
        xeImage = (XmlElement)body.AppendChild(get_xmlDoc().CreateElement("Image"));
        xeImage.SetAttribute("ID", StringStaticWrapper.Format("{0}_Image", ElementSeekerID));
        xeImage.SetAttribute("Caption", "rdTemplate/rdElementSeeker/rdElementSeeker.png");
        xeImage.SetAttribute("Tooltip", "Seek an element in Logi Studio.");
        xeImage.SetAttribute("AltText", "Logi Studio Element Seeker");
        xeImage.SetAttribute("Class", "rdElementSeekerImage");
        // The image starts hidden, and nothing in this class changes that style.
        xeImage.SetAttribute("Style", "display:none;");

        // Direct Action child of the image that calls the seeker's activate function; unlike the
        // handler actions below, it gets an ID.
        xeAction = (XmlElement)xeImage.AppendChild(get_xmlDoc().CreateElement("Action"));
        xeAction.SetAttribute("ID", StringStaticWrapper.Format("{0}_Action", ElementSeekerID));
        xeAction.SetAttribute("Type", "Javascript");
        xeAction.SetAttribute("Javascript", "LogiXML.ElementSeeker.activate()");

        // add onmouseover handler
        xeEventHandler = (XmlElement)xeImage.AppendChild(get_xmlDoc().CreateElement("EventHandler"));
        xeEventHandler.SetAttribute("DhtmlEvent", "onmouseover");
        // Each handler holds its own Action; passing this gives the script the element that raised
        // the event.
        xeAction = (XmlElement)xeEventHandler.AppendChild(get_xmlDoc().CreateElement("Action"));
        xeAction.SetAttribute("Type", "Javascript");
        xeAction.SetAttribute("Javascript", "LogiXML.ElementSeeker.onMouseOver(this)");

        // add onmouseout handler
        xeEventHandler = (XmlElement)xeImage.AppendChild(get_xmlDoc().CreateElement("EventHandler"));
        xeEventHandler.SetAttribute("DhtmlEvent", "onmouseout");
        xeAction = (XmlElement)xeEventHandler.AppendChild(get_xmlDoc().CreateElement("Action"));
        xeAction.SetAttribute("Type", "Javascript");
        xeAction.SetAttribute("Javascript", "LogiXML.ElementSeeker.onMouseOut(this)");
    }

    // Add the CSS file for ElementSeeker specific rules
    private void addStyleSheet() {
        XmlElement xeStyleSheet = null;

        xeStyleSheet = get_xmlDoc().CreateElement("StyleSheet");
        xeStyleSheet.SetAttribute("StyleSheet", IncludedCssFile);

        // Inserting before the first child puts the style sheet ahead of all existing elements; an
        // empty body has no first child, so the sheet is appended instead and becomes the only
        // child.
        if (body.get_HasChildNodes()) {
            body.InsertBefore(xeStyleSheet, body.get_FirstChild());
        }
        else {
            body.AppendChild(xeStyleSheet);
        }
    }

    // Add the hidden inputs the ElementSeeker will need
    private void addHiddenInput(int iHttpPort, String sApplicationName) {
        XmlElement xeHiddenInput = null;

        xeHiddenInput = get_xmlDoc().CreateElement("InputHidden");
        xeHiddenInput.SetAttribute("ID", "rdElementSeekerUrl");
        // Format fills {0} with the boxed port and {1} with the application name; for example,
        // port 8080 and name Reports give a localhost URL on port 8080 with path /Reports/ and a
        // trailing slash.
        xeHiddenInput.SetAttribute("DefaultValue", StringStaticWrapper.Format("http://localhost:{0}/{1}/", Boxer.Box(iHttpPort),
                                                                              sApplicationName));

        // Appended, not inserted, so it follows any image added just before.
        body.AppendChild(xeHiddenInput);
    }

    //Java Serialization support.
    public static final long serialVersionUID = 13303790L;
    /**
     * Same value as the nested class's versionSignature.
     */
    public static final long versionSignature = 1355918497L;

    // The Java serialization method.
    private void writeObject(ObjectOutputStream stream) {
        try {
            // Default fields are written first, then the end event runs with this class as the
            // level being serialized.
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, rdElementSeekerModel.class);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public rdElementSeekerModel(ITypeable typeable) {
        // Leaves body and pageBuilder null, so the page-editing methods need the other
        // constructor.
        super(typeable);
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable escapes even when it is a checked
        // exception; callers write throw rethrow(...) so the compiler sees the statement end
        // there.
        throw (T) thrown;
    }

    /**
     * Class __Attrib
     * public static class __Attrib extends TypeInfo
     */
    public static class __Attrib extends TypeInfo implements Cloneable {
        /**
         * Registers each field under its external name paired with its Java field name; the two
         * constants share one flag value and the two instance fields share another.
         */
        public void createFieldData() {
            String fieldName = null;
            GenericParameterType[] fieldTypeTokens = null;

            fieldName = "ElementSeekerID";
            fieldTypeTokens = null;
            // The field eleBody is the Java field body.
            addFieldData(fieldName, "ElementSeekerID", "System.String", 32854, fieldTypeTokens);

            fieldName = "IncludedCssFile";
            fieldTypeTokens = null;
            addFieldData(fieldName, "IncludedCssFile", "System.String", 32854, fieldTypeTokens);

            fieldName = "eleBody";
            fieldTypeTokens = null;
            addFieldData(fieldName, "body", "System.Xml.XmlElement", 1, fieldTypeTokens);

            fieldName = "pageBuilder";
            fieldTypeTokens = null;
            addFieldData(fieldName, "pageBuilder", "brateBex.PageBuilder", 1, fieldTypeTokens);
            return;
        }

        /**
         * Both properties name only a getter, with null in the argument that follows it.
         */
        public void createPropertyData() {
            String propName = null;
            String fieldTypeFullName = null;
            GenericParameterType[] propTypeTokens = null;

            propName = "Enabled";
            propTypeTokens = null;
            fieldTypeFullName = "System.Boolean";
            addPropertyData(propName, fieldTypeFullName, 0, "get_Enabled", null, propTypeTokens, null);

            propName =
                    "xmlDoc";
            propTypeTokens = null;
            fieldTypeFullName = "System.Xml.XmlDocument";
            addPropertyData(propName, fieldTypeFullName, 0, "get_xmlDoc", null, propTypeTokens, null);
            return;
        }

        /**
         * Records the class under its namespace with System.Object as its base type, matching the
         * Java superclass system.Object.
         */
        public void createTypeData() {
            String fieldTypeFullName = null;
            String className = "brateBex.rdElementSeekerModel";
            String namespaceName = "brateBex";
            String[] strArray = null;
            GenericParameterType[] genericParams = null;
            GenericParameterType[] genericDecl = null;
            addTypeData(className, namespaceName, 1, genericParams, strArray, genericDecl);
            fieldTypeFullName = "System.Object";
            addBaseType(fieldTypeFullName);
        }

        public void createConstructorData() {
            GenericParameterType[] parameterTypeOpenGenerics = null;
            // Parameter slot 0 is null, and the two constructor parameters sit at positions 1 and
            // 2 in their declared order.
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null,
                    createParameterInfo("eleBody", "System.Xml.XmlElement", 1, 0, parameterTypeOpenGenerics),
                    createParameterInfo("pageBuilder", "brateBex.PageBuilder", 2, 0, parameterTypeOpenGenerics)}, null);
            return;
        }

        /**
         * Keys are compared exactly; an unrecognized key leaves methodData null and returns it.
         */
        protected MethodData[] createMethodData(String methodKey) {
            MethodData[] methodData = null;
            MethodData[] methodDataArr = null;
            String methodName = null;
            GenericParameterType[] methodTypeOpenGenerics = null;
            GenericParameterType[] overrideOpenGenerics = null;
            GenericParameterType[] parameterTypeOpenGenerics = null;
            GenericParameterType[] returnTypeOpenGenerics = null;
            // The method keys are lowercase names. AddIcon, AddStyleSheet and
            // AddElementSeekerUrlHiddenInput are the Java methods addImage, addStyleSheet and
            // addHiddenInput.
            if (methodKey.equals("addelementseekertodefinition")) {
                methodDataArr = new MethodData[1];

                methodName = "AddElementSeekerToDefinition";
                methodTypeOpenGenerics = null;
                overrideOpenGenerics = null;
                parameterTypeOpenGenerics = null;
                returnTypeOpenGenerics = null;
                // Slot 0 of the parameter array is null for this void method, and the three
                // arguments follow at positions 1 to 3.
                methodDataArr[0] = TypeInfo.CreateMethodData(methodName, "AddElementSeekerToDefinition", (short)6, 0, methodTypeOpenGenerics, overrideOpenGenerics,
                        "", new ParameterInfo[]{
                        null,
                        createParameterInfo("iHttpPort", "System.Int32", 1, 0, parameterTypeOpenGenerics),
                        createParameterInfo("sApplicationName", "System.String", 2, 0, parameterTypeOpenGenerics),
                        createParameterInfo("sRequestedPage", "System.String", 3, 0, parameterTypeOpenGenerics)
                }, returnTypeOpenGenerics, 0, 0, (short)2);
                methodData = methodDataArr;
            }
            else if (methodKey.equals("addelementseekerurlhiddeninput")) {
                methodDataArr = new MethodData[1];

                methodName = "AddElementSeekerUrlHiddenInput";
                methodTypeOpenGenerics = null;
                overrideOpenGenerics = null;
                parameterTypeOpenGenerics = null;
                returnTypeOpenGenerics = null;
                methodDataArr[0] = TypeInfo.CreateMethodData(methodName, "addHiddenInput", (short)1, 0, methodTypeOpenGenerics, overrideOpenGenerics,
                        "", new ParameterInfo[]{
                        null,
                        createParameterInfo("iHttpPort", "System.Int32", 1, 0, parameterTypeOpenGenerics),
                        createParameterInfo("sApplicationName", "System.String", 2, 0, parameterTypeOpenGenerics)
                }, returnTypeOpenGenerics, 0, 0, (short)5);
                methodData = methodDataArr;
            }
            else if (methodKey.equals("addicon")) {
                methodData = new MethodData[1];

                methodName = "AddIcon";
                methodTypeOpenGenerics = null;
                overrideOpenGenerics = null;
                parameterTypeOpenGenerics = null;
                returnTypeOpenGenerics = null;
                methodData[0] =
                        TypeInfo.CreateMethodData(methodName, "addImage", (short)1, 0, methodTypeOpenGenerics, overrideOpenGenerics, "", new ParameterInfo[]{null},
                                returnTypeOpenGenerics, 0, 0, (short)3);
            }
            else if (methodKey.equals("addstylesheet")) {
                methodData = new MethodData[1];

                methodName = "AddStyleSheet";
                methodTypeOpenGenerics = null;
                overrideOpenGenerics = null;
                parameterTypeOpenGenerics = null;
                returnTypeOpenGenerics = null;
                methodData[0] =
                        TypeInfo.CreateMethodData(methodName, "addStyleSheet", (short)1, 0, methodTypeOpenGenerics, overrideOpenGenerics, "", new ParameterInfo[]{null},
                                returnTypeOpenGenerics, 0, 0, (short)4);
            }
            else if (methodKey.equals("get_enabled")) {
                methodDataArr = new MethodData[1];

                methodName = "get_Enabled";
                methodTypeOpenGenerics = null;
                overrideOpenGenerics = null;
                parameterTypeOpenGenerics = null;
                returnTypeOpenGenerics = null;
                // For the getters, slot 0 holds an unnamed entry carrying the return type, here
                // System.Boolean, instead of null.
                methodDataArr[0] = TypeInfo.CreateMethodData(methodName, "get_Enabled", (short)2054, 0, methodTypeOpenGenerics, overrideOpenGenerics, "",
                        new ParameterInfo[]{createParameterInfo(null, "System.Boolean", 0, 0, parameterTypeOpenGenerics)}, returnTypeOpenGenerics, 0, 0, (short)0);
                methodData = methodDataArr;
            }
            else if (methodKey.equals("get_xmldoc")) {
                methodDataArr = new MethodData[1];

                methodName = "get_xmlDoc";
                methodTypeOpenGenerics = null;
                overrideOpenGenerics = null;
                parameterTypeOpenGenerics = null;
                returnTypeOpenGenerics = null;
                methodDataArr[0] = TypeInfo.CreateMethodData(methodName, "get_xmlDoc", (short)2049, 0, methodTypeOpenGenerics, overrideOpenGenerics, "",
                        new ParameterInfo[]{createParameterInfo(null, "System.Xml.XmlDocument", 0, 0, parameterTypeOpenGenerics)}, returnTypeOpenGenerics, 0, 0,
                        (short)1);
                methodData = methodDataArr;
            }
            return methodData;
        }

        protected String[] GetNonPrivateMethodsNames() {
            // Each name here and in GetPrivateMethodsNames, lowercased, matches a key in
            // createMethodData; a name without a matching key gets null method data.
            return new String[]{"get_Enabled", "AddElementSeekerToDefinition"};
        }

        protected String[] GetPrivateMethodsNames() {
            return new String[]{"get_xmlDoc", "AddIcon", "AddStyleSheet", "AddElementSeekerUrlHiddenInput"};
        }

        public static final long versionSignature = 1355918497L;

        /**
         * Created once when the class loads and returned by _GetType.
         */
        public static final rdElementSeekerModel.__Attrib _INSTANCE = new rdElementSeekerModel.__Attrib();
    }
}
