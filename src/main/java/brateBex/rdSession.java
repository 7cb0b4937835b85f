/*
 * Runs application-level and session-level startup for a web application and keeps a GUID for each
 * session. ApplicationStart loads the _Settings definition, sets up Java session copying and
 * copies optional jars into WEB-INF/lib, dropping any error. SessionStart loads the same settings,
 * records the license version and folder, and checks the license unless the server path contains
 * rdWidget. A LicenseException there abandons the session and redirects to a generated error page.
 * Afterwards SessionStart stores a fresh GUID under SESSION_VAR_SESSION_GUID, which GetSessionGUID
 * reads and creates if the session has none.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrDouble;
import system.Globalization.CultureInfo;
import system.Guid;
import system.IO.File;
import system.IO.Path;
import system.IO.StreamWriter;
import system.Reflection.ConstructorInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

public class rdSession extends system.Object implements ITypeableImplementable, Cloneable
{
	/**
	 * Sets the session key used by SetSessionGUID and GetSessionGUID; the field declaration
	 * further down has no initializer, so this value stands, whereas an initializer there would
	 * run after this block and replace it.
	 */
	static
	{
		SESSION_VAR_SESSION_GUID = "rdSessionGUID";
	}

	public rdSession()
	{
	}


	public static void ApplicationStart()
	{
		rdState st = null;
		String sSettings = null;
		XmlDocument docSetting = null;

		try {

			//** Get settings definition
			st = new rdState();
			// The settings XML must load, or the catch below ends the method before any jar is
			// copied.
			sSettings = st.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false);

			docSetting = new XmlDocument();
			docSetting.LoadXml(sSettings);

			//Set up Java session copying
			rdJavaSessionCopying _rdJavaSessionCopying = new rdJavaSessionCopying();
			_rdJavaSessionCopying.SetupJavaSessionCopying(Boxer.Box(docSetting));


			// Paths are built from the servlet context's physical path with the platform's
			// directory separator.
			String fileSeparator = Conversions.ToString((char)Path.DirectorySeparatorChar);
			String servletContextPath = rdState.sGetPhysicalPath();


			//Copy the report management plugin jar into the jar library if it is present
			String supportFilesFolder = servletContextPath + fileSeparator + "_SupportFiles" + fileSeparator;
			String fileCopyInGoServerLibJarLib = servletContextPath + fileSeparator + "WEB-INF" + fileSeparator + "lib" + fileSeparator;

			// The plugin jar is copied only when it is present in _SupportFiles, and the copy
			// overwrites any existing one in WEB-INF/lib.
			if (File.Exists(supportFilesFolder + "InfoGoReportManagementPlugin.jar"))
			{
				File.Copy(supportFilesFolder + "InfoGoReportManagementPlugin.jar", fileCopyInGoServerLibJarLib + "InfoGoReportManagementPlugin.jar", true);
			}

			String jarLIbFiles = servletContextPath + fileSeparator + "WEB-INF" + fileSeparator + "lib" + fileSeparator + "jaxb-api-2.4.0-b180830.0359.jar";
			String librarySource = servletContextPath + fileSeparator + "rdTemplate" + fileSeparator + "Java11" + fileSeparator + "jaxb-api-2.4.0-b180830.0359.jar";

			String jarLIbFiles1 = servletContextPath + fileSeparator + "WEB-INF" + fileSeparator + "lib" + fileSeparator + "javax.activation-1.2.0.jar";
			String librarySource12 = servletContextPath + fileSeparator + "rdTemplate" + fileSeparator + "Java11" + fileSeparator + "javax.activation-1.2.0.jar";

			String javaVersion = System.getProperty("java.version");
			int length = 3;
			// Takes the first three characters as a number, or two when the whole version string
			// is two long: "1.8.0_292" gives 1.8, which is not above 1.8, so nothing is copied;
			// "17" gives 17, which leads to the copies.
			if (StringStaticWrapper.get_Length(javaVersion) == 2)
			{
				length = 2;
			}

			//On Java newer than 1.8, copy the missing libraries into the jar library
			if (! StringStaticWrapper.IsNullOrEmpty(javaVersion) && ClrDouble.Parse(StringStaticWrapper.Substring(javaVersion, 0, length), CultureInfo.get_InvariantCulture()) > 1.8)
			{
				// Each library is copied from rdTemplate/Java11 when its source exists and the
				// Compare.cmp test on the target's existence passes; this File.Copy call passes no
				// overwrite argument.
				if ((Compare.cmp(File.Exists(jarLIbFiles) ? 1 : 0, 0) & File.Exists(librarySource)))
				{
					File.Copy(librarySource, jarLIbFiles);

				}
				if ((Compare.cmp(File.Exists(jarLIbFiles1) ? 1 : 0, 0) & File.Exists(librarySource12)))
				{
					File.Copy(librarySource12, jarLIbFiles1);

				}

			}

		}
		catch (Throwable __ex)
		{
			// Any failure is recorded and then cleared without rethrowing, so the method returns
			// normally and the remaining steps in the try block are skipped.
			ProjectData.SetProjectError(__ex);
			ProjectData.ClearProjectError();
		}


	}

	public static void SessionStart()
	{
		String sSettings = null;
		XmlDocument docSetting = null;
		rdState st = null;
		XmlElement eleGeneral = null;
		String sLicenseFolder = null;

		//--- Check the license
		try
		{

			//** Get settings definition
			st = new rdState();
			sSettings = st.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false);

			docSetting = new XmlDocument();
			docSetting.LoadXml(sSettings);

			//** Starting a new session, set license version
			rdState.set_Application("rdConstant-rdLicensing", "Version10");

			//** Get license folder name from settings
			eleGeneral = (XmlElement)docSetting.SelectSingleNode("/Setting/General");
			if (eleGeneral != null)
			{
				sLicenseFolder = StringStaticWrapper.Trim(eleGeneral.GetAttribute("LicenseFileLocation"));
				// A blank LicenseFileLocation leaves rdLicenseFolder unset; otherwise tokens are
				// replaced before the value is stored in the session.
				if (Operators.CompareString(sLicenseFolder, "", false) != 0)
				{
					HttpContext.get_Current().get_Session().Add("rdLicenseFolder", st.sReplaceTokens(sLicenseFolder, false, null, "", false, null, false, false, null));
				}
			}

			//Do not check the license for rdWidget
			if (! StringStaticWrapper.Contains(HttpContext.get_Current().get_Server().MapPath("."), "rdWidget"))
			{
				// The check receives the whole settings document as XML text; only a
				// LicenseException is caught below, and any other exception propagates and skips
				// the GUID step.
				lgxLicense10.CheckLicense(((XmlNode) docSetting.get_DocumentElement()).get_OuterXml());
			}
			else
			{
				HttpContext.get_Current().get_Session().set_Item("rdProduct", "rdWidget");
			}
		}
		catch (LicenseException ex)
		{
			ProjectData.SetProjectError(ex);
			LicenseException ex1 = ex;
			String sSlash = null;
			String sFile = null;
			String sFileName = null;
			String sURL = null;
			StreamWriter oStream = null;

			//** We caught a license exception; we will stop the session
			HttpContext.get_Current().get_Response().Clear();
			// The response is cleared and the session ended before the error page is written.
			HttpContext.get_Current().get_Session().Abandon();

			//** Return error message

			sSlash = rdState.GetSlash();
			sFile = StringStaticWrapper.Concat(HttpContext.get_Current().get_Request().get_PhysicalApplicationPath(), "rdDownload", sSlash);
			// A new GUID in the file name gives each error page a unique name under rdDownload.
			sFileName = StringStaticWrapper.Concat("LicError", ObjectStaticWrapper.toString(Guid.NewGuid()), ".html");
			sFile = StringStaticWrapper.Concat(sFile, sFileName);

			// The StreamWriter Type is looked up once and cached in streamWriterType; the writer
			// is built through a proxy when proxy activation is enabled for that type, and
			// directly otherwise.
			if (RemotingHelper.IsProxyActivationEnabled(streamWriterType == null ? (streamWriterType = Type.GetType("System.IO.StreamWriter", true)) : streamWriterType))
			{
				oStream = (StreamWriter)RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.String;)", streamWriterType), new Object[]{sFile});
			}
			else
			{
				oStream = new StreamWriter(sFile);
			}

			oStream.Write(lgxLicense10.ReturnErrorPage(ExceptionStaticWrapper.getMessage(ex1)));
			oStream.Close();

			// The redirect URL mirrors the file path, with the application path in place of the
			// physical path.
			sURL = HttpContext.get_Current().get_Request().get_ApplicationPath();

			sURL = StringStaticWrapper.Concat(new String[]{sURL, sSlash, "rdDownload", sSlash, sFileName});
			HttpContext.get_Current().get_Response().Redirect(sURL, true);
			HttpContext.get_Current().get_Response().End();
			ProjectData.ClearProjectError();
		}

		//** Set SessionGUID
		SetSessionGUID();
	}

	/**
	 * Replaces any GUID already stored in the session with a new one.
	 */
	private static void SetSessionGUID()
	{
		Guid oGUID = Guid.NewGuid();

		HttpContext.get_Current().get_Session().set_Item(SESSION_VAR_SESSION_GUID, oGUID);
	}


	/**
	 * Returns the session GUID as text and stores one first when the session has none, so repeated
	 * calls in one session return the same value.
	 */
	public static String GetSessionGUID()
	{
		Object sSessionGUID = null;
		String sSessionGUID_str = "";
		sSessionGUID = RuntimeHelpers.GetObjectValue(HttpContext.get_Current().get_Session().get_Item(SESSION_VAR_SESSION_GUID));

		//No GUID in the session yet: create one
		if (Information.IsNothing(RuntimeHelpers.GetObjectValue(sSessionGUID)))
		{
			SetSessionGUID();

			sSessionGUID_str = ObjectStaticWrapper.toString(HttpContext.get_Current().get_Session().get_Item(SESSION_VAR_SESSION_GUID));
		}
		else
		{
			sSessionGUID_str = ObjectStaticWrapper.toString(sSessionGUID);
		}

		return sSessionGUID_str;
	}

	public static final long serialVersionUID = 13303790L;

	private void writeObject(ObjectOutputStream out)
	{
		try
		{
			out.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, out, rdSession.class);

		}
		catch (Throwable e)
		{
			throw rethrow$(e);
		}
	}


	public rdSession(ITypeable __dummy) {
		super(__dummy);
	}

	//Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	/**
	 * Public and not final; if it changes, GetSessionGUID finds nothing under the new key and
	 * creates a new GUID.
	 */
	public static String SESSION_VAR_SESSION_GUID;

	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();

		public void createTypeData() {
			addTypeData("brateBex.rdSession", "brateBex", 1048577, null, null, null);
			addBaseType("System.Object");
		}

		public void createFieldData() {
			addFieldData("SESSION_VAR_SESSION_GUID","SESSION_VAR_SESSION_GUID", "System.String", 0x0016, null);
		}

		protected String[] GetPrivateMethodsNames() {
			return new String[]{
					"SetSessionGUID"};
		}

		protected String[] GetNonPrivateMethodsNames() {
			return new String[]{
					"ApplicationStart", "SessionStart", "GetSessionGUID"};
		}

		/**
		 * Matches only lowercase names, so any other spelling, including the mixed-case names
		 * listed above, returns null.
		 */
		protected MethodData[] createMethodData(String name) {
			if (name.equals("setsessionguid"))
				return new MethodData[] {
						CreateMethodData("SetSessionGUID", "SetSessionGUID", 0x0011, 0, null, null, "", new ParameterInfo[]{null}, null, 0, 0, 2),
				};
			else if (name.equals("applicationstart"))
				return new MethodData[] {
						CreateMethodData("ApplicationStart", "ApplicationStart", 0x0016, 0, null, null, "", new ParameterInfo[]{null}, null, 0, 0, 0),
				};
			else if (name.equals("sessionstart"))
				return new MethodData[] {
						CreateMethodData("SessionStart", "SessionStart", 0x0016, 0, null, null, "", new ParameterInfo[]{null}, null, 0, 0, 1),
				};
			else if (name.equals("getsessionguid"))
				return new MethodData[] {
						CreateMethodData("GetSessionGUID", "GetSessionGUID", 0x0016, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 3),
				};
			else return null;
		}

		public void createConstructorData() {
			addConstructorData(".ctor", 0x1806, 0, null, null, new ParameterInfo[]{null}, null);
		}

		public static final long versionSignature = 1355918497L;
	}

	/**
	 * Returns the metadata only for exact rdSession instances; a subclass gets null.
	 */
	public Type _GetType() {
		return getClass() == rdSession.class
				? rdSession.__Attrib._INSTANCE : null;
	}
	/**
	 * Cache of the StreamWriter Type, filled on first use in SessionStart's license error path.
	 */
	private static Type streamWriterType;


	public static final long versionSignature = 1355918497L;
}
