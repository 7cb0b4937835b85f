/*
 * Sends a cached image-map XML file for the drilldown ID named in the current request.
 * ReturnImageMap builds the file path from the rdState data cache folder and that ID, then streams
 * the file through the current HttpContext response and discards any error. thisClass caches the
 * Class for _GetType and writeObject, and __Attrib holds the metadata that _GetType returns.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.ProjectData;

import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.IClrByte;
import system.IO.Path;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;

public class ImageMapReturn extends system.Object implements ITypeableImplementable, Cloneable
{
    private transient static Class thisClass = null;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public Type _GetType() throws ClassNotFoundException
    {
        return (((null != thisClass) ? thisClass : (thisClass = Class.forName("brateBex.ImageMapReturn"))) == getClass()) ? ImageMapReturn.__Attrib._INSTANCE : null;
    } //_GetType

    //the default constructor [ImageMapReturn()]
    public ImageMapReturn()
    {
        super();
    } //ImageMapReturn

    /**
     * Builds the path as cache folder, separator, ID and -map.xml, so folder cache, separator /
     * and ID 42 give cache/42-map.xml. Nothing is returned, and nothing is sent when the ID is
     * refused.
     */
    public final void ReturnImageMap()
    {
        ClrBoolean requestFlag = Boxer.Box(false);
        rdState state = new rdState();
        String cacheLocation = state.DataCacheLocation(null);
        // Uses the platform's separator to join the cache folder and the file name.
        String separator = Conversions.ToString((char) Path.DirectorySeparatorChar);
        ((IClrByte) requestFlag).setValue((byte) 0);
        String drilldownID = state.sGetRequestVar("rdDrilldownID", 0, requestFlag);
        //Reject IDs that could point outside the cache folder
        if (drilldownID != null && (drilldownID.indexOf('/') >= 0 || drilldownID.indexOf('\\') >= 0))
        {
            return;
        } //if
        String mapFilePath = StringStaticWrapper.Concat(cacheLocation, separator, drilldownID, "-map.xml");
        try
        {
            // Any exception raised while sending the file goes to the catch below rather than to
            // the caller.
            HttpContext.get_Current().get_Response().TransmitFile(mapFilePath);
        } //try
        catch (Throwable localThrowable)
        {
            //Failures sending the map file are ignored
            ProjectData.SetProjectError(localThrowable);
            // Setting and then clearing the project error leaves no error recorded.
            ProjectData.ClearProjectError();
        } //catch
    } //ReturnImageMap

    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, ((null != thisClass) ? thisClass : (thisClass = Class.forName("brateBex.ImageMapReturn"))));
        } //try
        catch (Throwable localThrowable)
        {
            throw ImageMapReturn.<RuntimeException>rethrow(localThrowable);
        } //catch
    } //writeObject

    public ImageMapReturn(ITypeable typeable)
    {
        super(typeable);
    } //ImageMapReturn(ITypeable)

    //Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    } //rethrow

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData()
        {
            super.addTypeData("brateBex.ImageMapReturn", "brateBex", 1, null, null, null);
            super.addBaseType("System.Object");
        } //createTypeData

        public void createConstructorData()
        {
            super.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
        } //createConstructorData

    	/**
    	 * The single name's position, 0, matches the last argument given to CreateMethodData
    	 * below.
    	 */
    	protected String[] GetNonPrivateMethodsNames(){return new String[]{"ReturnImageMap"};}

        protected MethodData[] createMethodData(String methodName)
        {
            MethodData[] result;

            // Only the lowercase name returnimagemap is recognized. The parameter array holds just
            // a null return slot, since the method takes no parameters and returns nothing.
            if (methodName.equals("returnimagemap"))
            {
                result = new MethodData[1];
                ParameterInfo[] parameters = new ParameterInfo[1];
                parameters[0] = null;
                result[0] = TypeInfo.CreateMethodData("ReturnImageMap", "ReturnImageMap", 6, 0, null, null, "", parameters, null, 0, 0, 0);
                return result;
            } //if
            return null;
        } //createMethodData
    } //__Attrib

} //ImageMapReturn
