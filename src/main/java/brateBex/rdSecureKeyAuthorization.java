/*
 * Issues a one-time secure key for a calling machine. GetSecureKey reads the SecureKey Security
 * element from the report settings and checks the caller's address against its allowed list. It
 * then records the request's user data in an XML document under a new GUID-based key, stored by
 * database insert, as a file in a shared or cache folder, or in the application state.
 * subSetSecureKeyAttribute fills values into the database template, and sGetComputerNameByIp
 * supplies short host names for matching and error text. The nested __Attrib class exposes the
 * type's metadata, and rethrow passes any throwable out unchanged.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ArrayStaticWrapper;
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

import com.logixml.utils.IPV6Lookup;

import java.io.ObjectOutputStream;
import java.io.Serializable;

import system.ClrBoolean;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.Guid;
import system.IClrByte;
import system.IDisposable;
import system.IO.Path;
import system.Net.Dns;
import system.Net.IPAddress;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.Web.HttpContext;
import system.Web.HttpUtility;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class rdSecureKeyAuthorization extends system.Object implements ITypeableImplementable, Serializable, Cloneable
{
	/**
	 * Caches the Class looked up by name; _GetType and writeObject fill it on first use and reuse
	 * it afterwards.
	 */
	private static Class selfClass;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;
	
	/**
	 * Returns the shared __Attrib metadata only when the runtime class is exactly this one; a
	 * subclass instance gets null.
	 */
	public Type _GetType() throws ClassNotFoundException {
		return ((selfClass == null ? selfClass = Class.forName("brateBex.rdSecureKeyAuthorization") : selfClass) == getClass()) ? __Attrib.
			_INSTANCE : null;
	}
	
	
	public rdSecureKeyAuthorization ()
	{
		super ();
		this.rxIPv4Check = new Regex ("^[0-9. *]+$");
	}
		/**
		 * Matches strings made only of digits, dots, spaces and asterisks, so "10.0.*" matches
		 * while "::1" does not; only the no-argument constructor assigns it.
		 */
		private Regex rxIPv4Check;
	
	
	/**
	 * Checks the client address against the AuthenticationClientAddresses of the SecureKey
	 * Security element, then generates a random secure key and stores the request's user data
	 * (ClientBrowserAddress, Username, Roles, Rights and the other request parameters as SessionParams)
	 * for it, either in the SecureKey database table, in a shared folder or in the application state.
	 *
	 * @return the generated secure key
	 */
	public final String GetSecureKey()
	{
		try
		{
		// Holds the value returned at the end; it is assigned only after the key has been stored.
		String GetSecureKey = null;
		XmlDocument xdoSecureKey;
		XmlDocument xdoSettings;
		XmlElement eleSecurity;
		XmlElement eleSessionParams;
		HttpContext httpContext;
		rdState rdm;
		String sConnectionID;
		String sSecureKey;
		String sSharedFolder;
		rdDb9 rdDb;
		XmlDocument xdo;
		XmlElement ele;
		String sUsername;
		String sRoles;
		String sAllowedClientAddresses;
		String sClientBrowserAddress;
		String sClientAddress;
		String sHostFromRequest = null;
		String[] arrayAllowedClientAddresses;
		String sText;
		String sFolderName;
		String sRights = null;
		String sKey = null;
		boolean bCreateTable;
		rdSecurityUtil rdSecUtil;
		
		// Boxed flag passed by reference to sGetRequestVar; it is reset to false before each
		// lookup so one call's result does not carry into the next.
		ClrBoolean bRequestVarRef = Boxer.Box(false);
		Object oText = null;
		ObjectRefWrapper oConnectionInfoRef = Boxer.Box(oText);
		
		httpContext = HttpContext.get_Current();
		rdm = new rdState();
		xdoSettings = new XmlDocument();
		
		xdoSettings.LoadXml(rdm.sGetDefinition("_Settings", "Reports", true, false, false, true, null, false, false));
		
		// Picks the first Security element whose AuthenticationSource is SecureKey; without one
		// nothing else runs.
		eleSecurity = (XmlElement)(xdoSettings.SelectSingleNode("Setting/Security[@AuthenticationSource='SecureKey']"));
		if (Information.IsNothing(eleSecurity))
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( 
				"A Security element with AuthenticationSource=\"SecureKey\" was not found."));
		
		// Read and trimmed before any request data, so a missing or blank list rejects every
		// caller up front.
		sAllowedClientAddresses = StringStaticWrapper.Trim(rdm.sGetAttribute(eleSecurity, "AuthenticationClientAddresses", ""));
		if ( StringStaticWrapper.IsNullOrEmpty( sAllowedClientAddresses ) )
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( 
				"Security elements with AuthenticationSource=\"SecureKey\" must have an AuthenticationClientAddresses attribute."));
		
		((IClrByte) bRequestVarRef).setValue((byte) 0);
		sClientBrowserAddress = rdm.sGetRequestVar("ClientBrowserAddress", 0, bRequestVarRef); 
		
		// A colon marks an IPv6 form. After URL-encoding, "%3a" and "%25" are turned back, so
		// colons and percent signs stay as typed while other reserved characters stay encoded.
		if(StringStaticWrapper.IndexOf(sClientBrowserAddress, ":") != -1)
		{
			sClientBrowserAddress = HttpUtility.UrlEncode(sClientBrowserAddress);
			sClientBrowserAddress = StringStaticWrapper.Replace( StringStaticWrapper.Replace(sClientBrowserAddress, "%3a", ":"), "%25", "%");
		}
		
		((IClrByte) bRequestVarRef).setValue((byte) 0);
		sUsername = rdm.sGetRequestVar("Username", 0, bRequestVarRef);
		// Username is the only required parameter; Roles and Rights are stored even when empty.
		if ( StringStaticWrapper.IsNullOrEmpty( sUsername ) )
		{
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( 
				"Missing parameter \"Username\""));
		}
		
		((IClrByte) bRequestVarRef).setValue((byte) 0);
		sRoles = rdm.sGetRequestVar("Roles", 0, bRequestVarRef); 
		
		((IClrByte) bRequestVarRef).setValue((byte) 0);
		sRights = rdm.sGetRequestVar("Rights", 0, bRequestVarRef); 
		
		String sRequestHostAddress = HttpContext.get_Current().get_Request().get_UserHostAddress();
		// For an IPv6 connection the request's host name is kept for name matching. Both the
		// client address and any "::" entries in the allowed list are expanded so the plain string
		// comparisons below can line up.
		if ( ! StringStaticWrapper.IsNullOrEmpty( sRequestHostAddress ) && StringStaticWrapper.IndexOf(sRequestHostAddress, ":") > -1 )
		{
			sHostFromRequest = HttpContext.get_Current().get_Request().get_UserHostName();
			String sIPV6Address = new IPV6Lookup().getIPV6address( sRequestHostAddress);
			
			rdSecUtil = new rdSecurityUtil();
			sClientAddress = rdSecUtil.ExpandIPV6Address(sIPV6Address);
			
			// compressed IPv6 entries of the allowed addresses are expanded to compare them with the client address
			arrayAllowedClientAddresses = (StringStaticWrapper.Split(sAllowedClientAddresses, new char[] {
												','}));
			if ( arrayAllowedClientAddresses.length > 0 )
			{
				sText = "";
				int intLoopEnd3 = OverflowArithmetics.sub(arrayAllowedClientAddresses.length, 1);
				for (int intLoop = 0; intLoop <= intLoopEnd3; intLoop = OverflowArithmetics.add(intLoop, 1))
				{
					if ( StringStaticWrapper.IndexOf(arrayAllowedClientAddresses[intLoop], "::") > -1)
						arrayAllowedClientAddresses[intLoop] = rdSecUtil.ExpandIPV6Address(arrayAllowedClientAddresses[intLoop]);
			
					sText = StringStaticWrapper.Concat(sText, arrayAllowedClientAddresses[intLoop], ",");
				}
		
				// Drops the trailing comma; sText is never empty here because the array has at
				// least one entry and each adds a comma.
				sAllowedClientAddresses = StringStaticWrapper.Substring(sText, 0, OverflowArithmetics.sub(StringStaticWrapper.get_Length(sText), 1));
			}
		}
		else //non-IPV6 client address
		{
			// IPv4 addresses, and empty ones, are compared exactly as the request reports them.
			sClientAddress = sRequestHostAddress;
		}
		
		
		// With no request host name, a random GUID stands in so the host-name comparison below
		// does not match an ordinary configured name.
		if ( StringStaticWrapper.IsNullOrEmpty( sHostFromRequest ) )
		{
			sHostFromRequest = ObjectStaticWrapper.toString(Guid.NewGuid());
		}
		
		
		// Split option 1 removes empty entries, so "a,,b" yields two entries; the remaining
		// entries are trimmed one by one in the loop.
		arrayAllowedClientAddresses = (StringStaticWrapper.Split$ALSystem_String$$$String$ACLSystem_StringSplitOptions$$$( 
			sAllowedClientAddresses, new char[] {
				','}, 1));
		
		String sNotAllowedClientComputerName = "";
		boolean bAllowed = false;
		
		
		String[] localArrayAllowedClientAddresses4 = arrayAllowedClientAddresses;
		int intLoopEnd4 = localArrayAllowedClientAddresses4.length;
		// Checks entries in order and stops at the first one that allows the caller. The rules
		// are: IP or wildcard via the validator, the word LOCALHOST, exact address, request host
		// name, then the reverse-DNS short name.
		for (int intLoop = 0; intLoop < intLoopEnd4; intLoop = OverflowArithmetics.add(intLoop, 1))
		{
			sAllowedClientAddresses = StringStaticWrapper.Trim( localArrayAllowedClientAddresses4[intLoop]);
			if ( ! StringStaticWrapper.IsNullOrEmpty( sAllowedClientAddresses ) )
			{
				if ( rdIPAddressValidator.IsValidIpAddress( sAllowedClientAddresses) || rdIPAddressValidator.IsValidWildcardMask( sAllowedClientAddresses ) )
				{
					// bAllowed may be set back to false here, which is harmless because any
					// earlier true already ended the loop.
					bAllowed = rdIPAddressValidator.IsIpAddressAllowed( sClientAddress, sAllowedClientAddresses );
				}
				else
				{
					// The case-insensitive "localhost" entry admits only the three loopback
					// spellings below, regardless of host names.
					if (Operators.CompareString(StringStaticWrapper.ToUpper(sAllowedClientAddresses), "LOCALHOST", false) == 0)
					{
						String[] localArray = { "127.0.0.1", "::1", "0:0:0:0:0:0:0:1" };
						// The generic Array.IndexOf method for strings is built once and cached in
						// slot 0 of the type metadata, then reused on later calls.
						MethodInfo indexOfMethod = GenericHelper.GetCachedGenericMethod(__Attrib._INSTANCE, 0);
						if (indexOfMethod == null)
						{
							indexOfMethod = GenericHelper.AddMethodToCache(__Attrib._INSTANCE,
								GenericHelper.CreateGenericMethod("IndexOf", new String[] { "T" },
									new String[] { "T[]", "T" },
									GenericHelper.GetResolvableType("System.Array", __Attrib._INSTANCE, 0),
									new Type[] { GenericHelper.GetResolvableType("System.String", __Attrib._INSTANCE, 1) }), 0);
						}
						// For example, a client address of "::1" is found at index 1, so the
						// caller is allowed.
						bAllowed = (ArrayStaticWrapper.IndexOf_1(localArray, sClientAddress, indexOfMethod) > -1);
					}
					else
					{
						// Binary comparison, so an address entry must match the client address
						// character for character.
						if (Operators.CompareString(sAllowedClientAddresses, sClientAddress, false) == 0)
						{
							bAllowed = true;
						}
						else
						{
							// Host names match case-insensitively, so "ReportSrv" equals
							// "REPORTSRV".
							if (Operators.CompareString(StringStaticWrapper.ToUpper( sAllowedClientAddresses), StringStaticWrapper.ToUpper( sHostFromRequest), false) == 0)
							{
								bAllowed = true;
							}
							else
							{
								
								// The reverse-DNS name is tried only after cheaper checks fail,
								// and is kept so the rejection message can show it.
								sNotAllowedClientComputerName = sGetComputerNameByIp(sClientAddress, sHostFromRequest);
								if (Operators.CompareString(StringStaticWrapper.ToUpper(sAllowedClientAddresses), StringStaticWrapper.ToUpper(sNotAllowedClientComputerName), false) == 0)
								{
									bAllowed = true;
								}
								if (StringStaticWrapper.IsNullOrEmpty(sNotAllowedClientComputerName))
									sNotAllowedClientComputerName = "cannot be determined";
							}
						}
						
						
					}
					
				}
				
				if ( bAllowed )
					break;
				
			}
			
		}
			// When no entry matched, the name is resolved here if no entry triggered a lookup, and
			// the exception reports both address and name.
			if ( ! bAllowed )
			{
				if ( StringStaticWrapper.IsNullOrEmpty( sNotAllowedClientComputerName ) )
				{
					sNotAllowedClientComputerName = sGetComputerNameByIp(sClientAddress, sHostFromRequest);
					if ( StringStaticWrapper.IsNullOrEmpty( sNotAllowedClientComputerName ) )
						sNotAllowedClientComputerName = "cannot be determined";
				}
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( StringStaticWrapper.Concat(new String[] {"Request is not allowed from client address ", sClientAddress, " client hostname ", sNotAllowedClientComputerName, "."})));
			}
		
			
		// The key is a fresh GUID with hyphens removed, giving 32 hexadecimal characters.
		sSecureKey = ObjectStaticWrapper.toString(Guid.NewGuid());
		sSecureKey = StringStaticWrapper.Replace( sSecureKey, "-", "");
		
		
		xdoSecureKey = new XmlDocument();
		// The root element carries the four reserved parameters; all other request parameters go
		// into a SessionParams child.
		xdoSecureKey.LoadXml("<SecureKey />");
		xdoSecureKey.get_DocumentElement().SetAttribute("ClientBrowserAddress" , sClientBrowserAddress);
		xdoSecureKey.get_DocumentElement().SetAttribute("Username" , sUsername);
		xdoSecureKey.get_DocumentElement().SetAttribute("Roles" , sRoles);
		xdoSecureKey.get_DocumentElement().SetAttribute("Rights" , sRights);
		eleSessionParams = (XmlElement) xdoSecureKey.get_DocumentElement().AppendChild(xdoSecureKey.CreateElement("SessionParams"));
		
		// the remaining request parameters are kept as SessionParams attributes
		String[] arrayKeys2 = httpContext.get_Request().get_QueryString().get_AllKeys();
		// Query-string values are copied except the four reserved names; a null key, from a value
		// sent without a name, is skipped.
		int intLoopEnd5 = arrayKeys2.length;
		for (int intLoop = 0; intLoop < intLoopEnd5; intLoop = OverflowArithmetics.add(intLoop, 1))
		{
			sKey = arrayKeys2[intLoop];
			if ( ! Information.IsNothing( sKey )
				&& Operators.CompareString(sKey, "ClientBrowserAddress", false) != 0
				&& Operators.CompareString(sKey, "Username", false) != 0
				&& Operators.CompareString(sKey, "Roles", false) != 0
				&& Operators.CompareString(sKey, "Rights", false) != 0)
			{
				eleSessionParams.SetAttribute( sKey, httpContext.get_Request().get_QueryString().get_Item(sKey));
			}
			
		}
		
		// Form values are copied after query values, so a form field with the same name replaces
		// the query value on that attribute.
		String[] arrayKeys = httpContext.get_Request().get_Form().get_AllKeys();
		int intLoopEnd6 = arrayKeys.length;
		for (int intLoop = 0; intLoop < intLoopEnd6; intLoop = OverflowArithmetics.add(intLoop, 1))
		{
			sKey = arrayKeys[intLoop];
			if ( ! Information.IsNothing( sKey )
				&& Operators.CompareString(sKey, "ClientBrowserAddress", false) != 0
				&& Operators.CompareString(sKey, "Username", false) != 0
				&& Operators.CompareString(sKey, "Roles", false) != 0
				&& Operators.CompareString(sKey, "Rights", false) != 0)
			{
				// SetAttribute rejects names that are not valid XML names, such as "a b"; such
				// fields are dropped instead of failing the key.
				try
				{
					eleSessionParams.SetAttribute( sKey, httpContext.get_Request().get_Form().get_Item(sKey));
				}
				catch (Throwable setAttributeException)
				{
					// form parameters that cannot be stored as attributes are skipped
					ProjectData.SetProjectError(setAttributeException);
					ProjectData.ClearProjectError();
				}
			}
			
		}
		
		
			// A configured database connection takes precedence; without one the key goes to a
			// folder or the application state.
			sConnectionID = rdm.sGetAttribute(eleSecurity, "SecureKeyDbConnectionID", "");
		if ( ! StringStaticWrapper.IsNullOrEmpty( sConnectionID ) )
		{
			
			sText = "";
			oConnectionInfoRef.setValue(sText);
			
			// The by-reference argument starts as an empty string, and the returned SQL syntax
			// name selects the Insert definition in the template.
			sText = rdm.sGetConnectionInfo( xdoSettings, "SqlSyntax", sConnectionID, oConnectionInfoRef);
			xdo = new XmlDocument();
			xdo.Load(StringStaticWrapper.Concat(rdState.sGetPhysicalPath(),"/rdTemplate/rdSecureKey/rdSecureKeyDb.lgx"));
			
			String sSecureKeyDbQuery = StringStaticWrapper.Concat("/SecureKeyDbDefinitions/Insert[@SqlSyntax='", sText, "']/DataLayer");
			// MySql and PostgreSQL use the Java variants of the definition, for example SqlSyntax
			// "MySqlJava".
			if (Operators.CompareString(sText, "MySql", false) == 0 || Operators.CompareString(sText, "PostgreSQL", false) == 0)
			{
				sSecureKeyDbQuery = StringStaticWrapper.Concat("/SecureKeyDbDefinitions/Insert[@SqlSyntax='", sText, "Java']/DataLayer");
			}
			ele = (XmlElement) xdo.SelectSingleNode(sSecureKeyDbQuery);
			// If the syntax has no Insert definition in the template, the connection ID is
			// reported as invalid.
			if ( Information.IsNothing( ele ) )
			{
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( 
					"Invalid Security element SecureKeyDbConnectionID attribute." ));
			}
			else
					{
				// Fills the connection ID, the key and the serialized SecureKey XML into every
				// matching attribute under the selected Insert element.
				subSetSecureKeyAttribute( (XmlElement)(ele.get_ParentNode()), "DataLayer/@ConnectionID", sConnectionID);
				subSetSecureKeyAttribute( (XmlElement)(ele.get_ParentNode()), "SqlParameters/SqlParameter[@ID='SecureKey']/@Value", sSecureKey);
				
				subSetSecureKeyAttribute( (XmlElement)(ele.get_ParentNode()), "SqlParameters/SqlParameter[@ID='Xml']/@Value", xdoSecureKey.get_OuterXml());
				rdDb = new rdDb9(xdoSettings, (rdDebug) null, rdm);
				try
				{
					// Running the Insert DataLayer performs the database insert; its result
					// document is not used.
					rdDb.xmlGetDataDocument(xdo.get_DocumentElement(), sSecureKeyDbQuery);
				}
				catch (Throwable checkSecureKeyException)
				{
					ProjectData.SetProjectError(checkSecureKeyException);
					// A SQL, PostgreSQL, Oracle or MySQL syntax exception type, on the error or
					// its inner exception, is taken to mean the table is missing.
					Throwable innerException = ExceptionStaticWrapper.get_InnerException(checkSecureKeyException);
					// a SQL error on the insert is taken as a missing rdSecureKey table
					bCreateTable = StringStaticWrapper.Contains(StringStaticWrapper.ToLower(
								ExceptionStaticWrapper.GetType$LSystem_Type$$$Exception$$(checkSecureKeyException).get_Name()), "sqlexception")
						|| (! Information.IsNothing(innerException) && StringStaticWrapper.Contains(
								ExceptionStaticWrapper.GetType$LSystem_Type$$$Exception$$(innerException).get_Name(), "PSQLException"))
						|| StringStaticWrapper.Contains(
								ExceptionStaticWrapper.GetType$LSystem_Type$$$Exception$$(checkSecureKeyException).get_Name(), "PSQLException")
						|| StringStaticWrapper.Contains(
								ExceptionStaticWrapper.GetType$LSystem_Type$$$Exception$$(checkSecureKeyException).get_Name(), "OracleException")
						|| StringStaticWrapper.Contains(StringStaticWrapper.ToLower(
								ExceptionStaticWrapper.GetType$LSystem_Type$$$Exception$$(checkSecureKeyException).get_Name()), "mysqlsyntaxerrorexception")
						|| (! Information.IsNothing(innerException) && StringStaticWrapper.Contains(StringStaticWrapper.ToLower(
								ExceptionStaticWrapper.GetType$LSystem_Type$$$Exception$$(innerException).get_Name()), "mysqlsyntaxerrorexception"));
					// Any other failure is wrapped with the original as its inner exception.
					if ( ! bCreateTable )
					{
						throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( "Error inserting into the SecureKey database table.", checkSecureKeyException ));
					}
					// The Create definition gets the connection and a per-syntax script, for
					// example rdSecureKeyDbMySql.sql; the plain syntax name is used without the
					// Java suffix.
					String sCreateTableQuery = "/SecureKeyDbDefinitions/Create/DataLayer";
					ele = (XmlElement) xdo.SelectSingleNode( sCreateTableQuery );
					ele.SetAttribute( "ConnectionID", sConnectionID );
					ele.SetAttribute( "Source", rdUtility.ReadFile(StringStaticWrapper.Concat( rdState.sGetPhysicalPath(), "/rdTemplate/rdSecureKey/rdSecureKeyDb" , sText,".sql")));
					try
					{
						rdDb.xmlGetDataDocument( xdo.get_DocumentElement(), sCreateTableQuery );
					}
					catch (Throwable createSecureKeyException)
					{
						ProjectData.SetProjectError(createSecureKeyException);
						throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( "Error creating table rdSecureKey.", createSecureKeyException ));
					}
					// The insert is retried exactly once after the table is created; a second
					// failure is reported with its cause.
					try
					{
						rdDb.xmlGetDataDocument(xdo.get_DocumentElement(), sSecureKeyDbQuery);
					}
					catch (Throwable secureKeyException)
					{
						ProjectData.SetProjectError(secureKeyException);
						throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( "Created rdSecureKey table. Error inserting into the SecureKey database table.", secureKeyException ));
					}
					ProjectData.ClearProjectError();
				}
			}
			
		}
		else
			{
			// With no database, a configured shared folder wins, except that it cannot be combined
			// with sessionless mode.
			sSharedFolder = rdm.sGetAttribute(eleSecurity, "SecureKeySharedFolder", "");
			if ( StringStaticWrapper.get_Length( sSharedFolder ) == 0)
			{
				// Sessionless mode without a folder falls back to the data cache location from the
				// settings.
				if (Operators.CompareString(rdm.sGetAttribute(eleSecurity, "SecureKeySessionless", ""), "True", false) == 0) 
					sSharedFolder = rdm.DataCacheLocation( xdoSettings );
			}
			else if (Operators.CompareString(rdm.sGetAttribute(eleSecurity, "SecureKeySessionless", ""), "True", false) == 0)
			throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( 
				"SecureKeySharedFolder does Not work With SecureKeySessionless=\"True\". Instead, Set General element's DataCacheLocation attribute to a shared folder." ));
			
			if ( StringStaticWrapper.get_Length( sSharedFolder ) != 0 )
			{
				// A separator is appended if missing, so a share path plus key gives
				// "<share><separator>rdSecureKey-<key>.xml".
				if ( ! StringStaticWrapper.EndsWith( sSharedFolder, Conversions.ToString((char) Path.DirectorySeparatorChar) ) )
					sSharedFolder = StringStaticWrapper.Concat(sSharedFolder, Conversions.ToString((char) Path.DirectorySeparatorChar));
					
				sFolderName = StringStaticWrapper.Concat(sSharedFolder,"rdSecureKey-",sSecureKey,".xml");
				try
				{
					xdoSecureKey.Save(sFolderName);
				}
				catch (Throwable saveSecureKeySharedFolderException)
				{
					ProjectData.SetProjectError(saveSecureKeySharedFolderException);
					throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor( "There was an error saving a file to the SecureKeySharedFolder. The filename is: " + sFolderName, ( 
										saveSecureKeySharedFolderException)));
				}
			}
			else
					{
				// without a shared folder the key is kept in the application state
				httpContext.get_Application().set_Item( StringStaticWrapper.Concat("rdSecureKey-",sSecureKey), xdoSecureKey);
			}
			}
		
		
		// Only when the session holds a non-empty rdSessionKey_2 is the user name saved in the
		// session and tracked.
		if (Operators.CompareString(Conversions.ToString(HttpContext.get_Current().get_Session().get_Item("rdSessionKey_2")), "", false) != 0)
		{
			HttpContext.get_Current().get_Session().set_Item("rdSavedUserName", sUsername);

			rdSecurity.TrackUser(sUsername, xdoSettings);
		}

		
		GetSecureKey = sSecureKey;
		return GetSecureKey;
		}
		catch (Throwable t)
		{
			// Passes the original throwable out unwrapped, checked ones included.
			throw rethrow(t);
		}
	}
	
	/**
	 * Prefixes the path with ".//", so it matches at any depth below the given element. Every
	 * matching node must be an attribute, and all of them receive the same value; no match leaves
	 * the document unchanged. The enumerator is disposed even if a cast or assignment fails.
	 */
	public static void subSetSecureKeyAttribute (XmlElement eleDatalayerParent, String sXPath, String sValue)
	{
		IEnumerator oXmlNode = null;
		
		try
		{
			oXmlNode = eleDatalayerParent.SelectNodes(StringStaticWrapper.Concat(".//", sXPath)).GetEnumerator();
			while (oXmlNode.MoveNext())
			{
				((XmlAttribute)(oXmlNode.get_Current())).set_Value(sValue);
			}
		}
		finally
		{
			if (oXmlNode instanceof IDisposable)
			{
				((IDisposable) oXmlNode).Dispose();
			}
		}
	}
	

	
	/**
	 * Resolves the IP through reverse DNS and keeps the first label, so "host1.corp.local" gives
	 * "host1". An empty name, an unparsable address or a lookup failure returns sDefaultCompName
	 * instead.
	 */
	private String sGetComputerNameByIp( String sIp, String sDefaultCompName )
	{
		String sCompName;
		
		try
		{
			sCompName = ObjectStaticWrapper.toString(Dns.GetHostEntry(IPAddress.Parse( sIp)).get_HostName() );
			if ( !  StringStaticWrapper.IsNullOrEmpty( sCompName ) )
			{
				
				sCompName = StringStaticWrapper.Split( sCompName, new char[] {
					'.'})[0];
			}
			else
			{
				sCompName = sDefaultCompName;
			}
		}
		catch (Throwable hostLookupException)
		{
			ProjectData.SetProjectError(hostLookupException);
			sCompName = sDefaultCompName;
			ProjectData.ClearProjectError();
		}
		
		return sCompName;
	}
	
	
	/**
	 * Writes the default serialized fields, then raises the end-of-serialization event for this
	 * class; any failure propagates unwrapped.
	 */
	private void writeObject(ObjectOutputStream stream) {
		try 
		{
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream, ((selfClass == null ? selfClass = Class.forName("brateBex.rdSecureKeyAuthorization") : selfClass)));
		} catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	
	/**
	 * Singleton metadata describing the class, its base type, constructor, field and methods;
	 * _GetType returns _INSTANCE.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final long versionSignature = 1355918497L;
		public static final __Attrib _INSTANCE = new __Attrib();
		public void createTypeData() {
			((TypeInfo)this).addTypeData("brateBex.rdSecureKeyAuthorization", "brateBex", 8193, null, null, null);
			((TypeInfo)this).addBaseType("System.Object");
		};

		public void createConstructorData() {
			((TypeInfo)this).addConstructorData(".ctor", 6150, 0, null, null,
				new ParameterInfo[] {
					null
				}, null);
	
		};

		public void createFieldData() {
			((TypeInfo)this).addFieldData("rxIPv4Check", "rxIPv4Check", "System.Text.RegularExpressions.Regex", 1, null);
		};
		
		public void createReflectionCache()
		{
			
			((TypeInfo)this).InitReflectionCache(2, 1);
		}
		/**
		 * Private and non-private method names are listed separately so the reflection cache can
		 * group them by visibility.
		 */
		protected String[] GetPrivateMethodsNames() {
			return new String[] { "sGetComputerNameByIp"};
		};
		protected String[] GetNonPrivateMethodsNames() {
			return new String[] { "GetSecureKey", "subSetSecureKeyAttribute"};
		};
		/**
		 * Lookup keys are lower-cased names, so "getsecurekey" finds GetSecureKey; an unknown name
		 * yields null.
		 */
		protected MethodData[] createMethodData(String methodName) {
			GenericParameterType[] genericParams = null;
			if(methodName.equals("getsecurekey"))
			return new MethodData[] { TypeInfo.CreateMethodData("GetSecureKey", "GetSecureKey", 6, 0, null, null, "",
					new ParameterInfo[] {
						((TypeInfo)this).createParameterInfo(null, "System.String", 0, 0, genericParams)
					},
					genericParams, 0 , 0, 0)
				};
			if(methodName.equals("sgetcomputernamebyip"))
			return new MethodData[] { TypeInfo.CreateMethodData("sGetComputerNameByIp", "sGetComputerNameByIp", 1, 0, null, null, "",
					new ParameterInfo[] {
						((TypeInfo)this).createParameterInfo(null, "System.String", 0, 0, genericParams),
						((TypeInfo)this).createParameterInfo("sClientIpAddress", "System.String", 1, 0, genericParams),
						((TypeInfo)this).createParameterInfo("sHostNameFromRequest", "System.String", 2, 0, genericParams)
					},
					genericParams, 0 , 0, 2)
				};
			if(methodName.equals("subsetsecurekeyattribute"))
			return new MethodData[] { TypeInfo.CreateMethodData("subSetSecureKeyAttribute", "subSetSecureKeyAttribute", 19, 0, null, null, "",
					new ParameterInfo[] {
						null,
						((TypeInfo)this).createParameterInfo("eleDatalayerParent", "System.Xml.XmlElement", 1, 0, genericParams),
						((TypeInfo)this).createParameterInfo("sXPath", "System.String", 2, 0, genericParams),
						((TypeInfo)this).createParameterInfo("sValue", "System.String", 3, 0, genericParams)
					},
					genericParams, 0 , 0, 1)
				};
			return null;
		};
	}

	/**
	 * The cast to T is erased, so any throwable, checked or not, leaves unchanged. The
	 * RuntimeException return type lets callers write "throw rethrow(t)" to satisfy flow analysis.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T)t;
	};

	/**
	 * Does not build rxIPv4Check, so instances made this way keep that field null.
	 */
	public rdSecureKeyAuthorization(ITypeable globalThis) {
		super(globalThis);
	};


}
