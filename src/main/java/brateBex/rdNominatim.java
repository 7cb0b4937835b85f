/*
 * Geocodes rows against a Nominatim-style HTTP API by overriding the request hooks of rdGoogleMap.
 * _PrepGeocode reads per-connection settings into inherited fields: the base URL, throttle,
 * attribution session variable and HTTP headers. BuildGeocodeUrl then turns each rdGeocodeData
 * into a search or reverse query on that base URL. ProcessGeocodeResponse parses the XML reply
 * into a NameValueCollection of found values. GetLastRequest and SetLastRequest keep a static,
 * lock-guarded map of the last request time per connection ID, so every instance with the same ID
 * shares one throttle clock. __Attrib supplies the type metadata returned by _GetType.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;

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

import system.ClrInt32;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Specialized.NameValueCollection;
import system.DateTime;
import system.GenericParameterType;
import system.IDisposable;
import system.IO.Stream;
import system.IO.StreamReader;
import system.Net.WebException;
import system.ObjectRefWrapper;
import system.Reflection.ConstructorInfo;
import system.Reflection.MemberInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.ValueTypeRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

//**************************************************************
//* rdNominatim
//**************************************************************
public class rdNominatim extends rdGoogleMap implements ITypeableImplementable, Cloneable
{
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	//Throttle requests to allow library to manage acceptable use.
	private static Object lastRequestsLock=RuntimeHelpers.GetObjectValue(ObjectStaticWrapper.ObjectCtor());
	/**
	 * Maps connection ID to the UTC time of its last request. It is static, so it is shared by all
	 * instances in the process, and every read or write holds lastRequestsLock.
	 */
	private static Dictionary_2 lastRequests=new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.DateTime]", __Attrib._INSTANCE, 0));

	/**
	 * Name of the session variable that receives the attribution text, read from
	 * NominatimAttributionSessionVar in _PrepGeocode. When it is empty, the attribution only goes
	 * to debug output.
	 */
	private String _sAttributionSessionVar=null;
	/**
	 * Per-instance flag so the attribution is recorded once. It is set only after a successful
	 * response carries a non-empty attribution attribute, so responses without one leave later
	 * responses free to record it.
	 */
	private boolean _bAttributionSet=false;

	//type info is only given for this exact class
	public Type _GetType() throws ClassNotFoundException
	{
		// Subclasses get null rather than the singleton metadata, because __Attrib describes only
		// this exact class.
		return getClass()==rdNominatim.class ? __Attrib._INSTANCE : null;
	}

	//****
	//New()
	//****
	public rdNominatim(rdDebug dbug, rdState st)
	{
		super(dbug, st);
		_bAttributionSet=false;
	}

	public rdNominatim(ITypeable typeable)
	{
		// Field initializers still run here, so _bAttributionSet starts false on this path as
		// well.
		super(typeable);
	}

	//Property: no retries
	protected int get__nMaxRetries()
	{
		return 0;
	}

	//**************************************************************************
	//GetLastRequest
	//Gets time of last request to API so it can be throttled
	//**************************************************************************
	protected DateTime GetLastRequest()
	{
		DateTime result=new DateTime();
		DateTime dValue=new DateTime();
		// With no connection ID there is no key for the shared map, so the base class's own
		// tracking is used instead.
		if (StringStaticWrapper.IsNullOrEmpty(_sConnID))
		{
			return super.GetLastRequest();
		}
		else
		{
			synchronized(rdNominatim.lastRequestsLock)
			{
				// Boxing gives TryGetValue an out slot to write into; the found value is read back
				// from the wrapper, not from dValue.
				ValueTypeRefWrapper dValueRef=ValueTypeRefWrapper.Box(dValue);
				if (lastRequests.TryGetValue(_sConnID, dValueRef))
				{
					result=(DateTime) dValueRef.getValue();
				}
				else
				{
					// DateTime.MinValue, the earliest representable time, stands for "never
					// requested on this connection ID".
					result=DateTime.MinValue;
				}
			}
			// The value is copied out while the lock is held and returned after release.
			return result;
		}
	}

	//**************************************************************************
	//SetLastRequest
	//Records time of last request to API so it can be throttled
	//**************************************************************************
	protected void SetLastRequest()
	{
		// Same fallback as GetLastRequest, so the getter and setter always use the same store for
		// a given instance.
		if (StringStaticWrapper.IsNullOrEmpty(_sConnID))
		{
			super.SetLastRequest();
		}
		else
		{
			synchronized(rdNominatim.lastRequestsLock)
			{
				// Dictionary.Add throws on an existing key, so a repeat request on a known ID
				// overwrites through the indexer instead.
				if (lastRequests.ContainsKey(_sConnID))
				{
					lastRequests.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(_sConnID, DateTime.get_UtcNow());
				}
				else
				{
					lastRequests.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(_sConnID, DateTime.get_UtcNow());
				}
			}
		}
	}

	//****************************************************************
	//sGetConnectionType
	//Gets class-specific connection type name. Used for reporting and
	//error messages.
	//****************************************************************
	protected String sGetConnectionType()
	{
		return "Nominatim";
	}

	//**************************************************************************
	//_PrepGeocode
	//Sets up necessary base URL and HTTP referer. Optionally pulls throttle value.
	//**************************************************************************
	protected void _PrepGeocode(XmlDocument xmlSettings) // throws Exception
	{
		// Any failure, including the configuration errors thrown below, leaves unchanged through
		// rethrow.
		try
		{
			String sReferer=null;
			String sThrottle=null;
			String sAgent=null;
			// One by-reference slot is reused for every settings lookup. It is reset to "" before
			// each call so no lookup starts from the previous lookup's output.
			ObjectRefWrapper sInfo=Boxer.Box(null);
			// Reverse geocoding and search use different endpoint settings, and a missing endpoint
			// is a hard error rather than a skipped row.
			if (_bIsReversed)
			{
				sInfo.setValue("");
				_sGeocodeBaseUrl=st.sGetConnectionInfo(xmlSettings, "NominatimReverseUrl", _sConnID, sInfo);
				if (StringStaticWrapper.IsNullOrEmpty(_sGeocodeBaseUrl))
				{
					throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("ReverseGeocodeColumns require a Connection.Nominatim with a NominatimReverseUrl attribute value."));
				}
			}
			else
			{
				sInfo.setValue("");
				_sGeocodeBaseUrl=st.sGetConnectionInfo(xmlSettings, "NominatimSearchUrl", _sConnID, sInfo);
				if (StringStaticWrapper.IsNullOrEmpty(_sGeocodeBaseUrl))
				{
					throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("GeocodeColumns require a Connection.Nominatim with a NominatimSearchUrl attribute value."));
				}
			}
			sInfo.setValue("");
			// The throttle is optional; when it is blank, _ThrottleMs keeps whatever value it
			// already had.
			sThrottle=st.sGetConnectionInfo(xmlSettings, "NominatimRequestThrottle", _sConnID, sInfo);
			if (!StringStaticWrapper.IsNullOrEmpty(sThrottle))
			{
				// ThrottleMsRef writes TryParse's out value straight into _ThrottleMs. For
				// example, "250" sets it to 250, while "2.5" fails the parse and raises the error
				// below.
				if (!ClrInt32.TryParse(sThrottle, ThrottleMsRef.Box(this)))
				{
					throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("NominatimRequestThrottle attribute value must be blank or an integer."));
				}
			}
			sInfo.setValue("");
			_sAttributionSessionVar=st.sGetConnectionInfo(xmlSettings, "NominatimAttributionSessionVar", _sConnID, sInfo);
			//add User Agent and Referer ID if specified in settings
			_Headers=new NameValueCollection(2);
			sInfo.setValue("");
			sAgent=st.sGetConnectionInfo(xmlSettings, "NominatimUserAgent", _sConnID, sInfo);
			if (!StringStaticWrapper.IsNullOrEmpty(sAgent)) _Headers.Add("User-Agent",sAgent);
			sInfo.setValue("");
			sReferer=st.sGetConnectionInfo(xmlSettings, "NominatimHttpReferer", _sConnID, sInfo);
			if (!StringStaticWrapper.IsNullOrEmpty(sReferer)) _Headers.Add("Referer",sReferer);
		}
		catch (Throwable ex)
		{
			throw rethrow(ex);
		}
	}

	//**************************************************************************
	//BuildGeocodeUrl
	//Nominatim accepts multiple query methods.
	//Accepts either:
	// latitude,longitude for reverse geocode or
	// a free-text place or street, city, state address parts for search geocoding.
	//**************************************************************************
	protected String BuildGeocodeUrl(rdGeocodeData geoData, ObjectRefWrapper sAddress) // throws Exception
	{
		// A null result tells the caller to skip the row. sAddress always receives a readable form
		// of the query for reporting, even for skipped rows.
		String url=null;
		String result=null;
		//Build URL for search then reverse geocode status
		url=HTMLUtility.SetQueryStringParameter(_sGeocodeBaseUrl, "format", "xml");
		url=HTMLUtility.SetQueryStringParameter(url, "limit", "1");
		url=HTMLUtility.SetQueryStringParameter(url, "addressdetails", "1");
		if (geoData.get_bIsReversed())
		{
			// The text is set before the emptiness check. For example, latitude "52.5" with an
			// empty longitude reports "52.5," and then skips the row.
			sAddress.setValue(StringStaticWrapper.Format("{0},{1}",geoData.get_Latitude(),geoData.get_Longitude()));
			if (StringStaticWrapper.IsNullOrEmpty(geoData.get_Latitude()) || StringStaticWrapper.IsNullOrEmpty(geoData.get_Longitude()))
			{
				return null; //skip it
			}
			url=HTMLUtility.SetQueryStringParameter(url, "lat", geoData.get_Latitude());
			url=HTMLUtility.SetQueryStringParameter(url, "lon", geoData.get_Longitude());
		}
		else
		{
			// A free-text place takes priority; the structured parts are used only when Place is
			// empty.
			if ( ! StringStaticWrapper.IsNullOrEmpty(geoData.get_Place()))
			{
				//free-text query
				sAddress.setValue(geoData.get_Place());
				url=HTMLUtility.SetQueryStringParameter(url, "q", geoData.get_Place());
			}
			else
			{
				// Six parts are joined by five ", " separators of two characters each. Null or
				// empty parts format as nothing, so an all-empty address is exactly 10 characters
				// long.
				sAddress.setValue(StringStaticWrapper.Format("{0}, {1}, {2}, {3}, {4}, {5}",new Object[]{geoData.get_HouseNumber(),geoData.get_Street(),geoData.get_City(),geoData.get_StateProvince(),geoData.get_Country(),geoData.get_PostalCode()}));
				// The street parameter uses the combined street-and-number value, while the
				// reported text lists house number and street separately.
				if ( ! StringStaticWrapper.IsNullOrEmpty(geoData.get_StreetWithHouseNumber()))
				{
					url=HTMLUtility.SetQueryStringParameter(url, "street", geoData.get_StreetWithHouseNumber());
				}
				if ( ! StringStaticWrapper.IsNullOrEmpty(geoData.get_City()))
				{
					url=HTMLUtility.SetQueryStringParameter(url, "city", geoData.get_City());
				}
				if ( ! StringStaticWrapper.IsNullOrEmpty(geoData.get_StateProvince()))
				{
					url=HTMLUtility.SetQueryStringParameter(url, "state", geoData.get_StateProvince());
				}
				if ( ! StringStaticWrapper.IsNullOrEmpty(geoData.get_PostalCode()))
				{
					url=HTMLUtility.SetQueryStringParameter(url, "postalcode", geoData.get_PostalCode());
				}
				if ( ! StringStaticWrapper.IsNullOrEmpty(geoData.get_Country()))
				{
					url=HTMLUtility.SetQueryStringParameter(url, "country", geoData.get_Country());
				}
				// A length of 10 means all six parts were empty. For example, city "Berlin" alone
				// gives ", , Berlin, , , " of length 16 and is sent.
				if (StringStaticWrapper.get_Length((String) sAddress.getValue())==10)
				{
					return null; //no values
				}
			}
		}
		result=url;
		return result;
	}

	//**************************************************************************
	//ProcessGeocodeResponse
	//Parses the XML response into the found values and records the
	//attribution once.
	//**************************************************************************
	protected NameValueCollection ProcessGeocodeResponse(Stream oResponse, ObjectRefWrapper sReason) // throws Exception
	{
		try
		{
			NameValueCollection result=null;
			String status=null;
			XmlDocument xmlDoc=null;
			String sData=null;
			StreamReader oReader=null;
			XmlElement xmlPlacemark=null;
			XmlElement node=null;
			String sVal=null;
			NameValueCollection dFound=null;
			int nStart=0;
			int nEnd=0;
			// The collection is created up front so that empty and zero-result responses still
			// return an empty collection, not null.
			dFound=new NameValueCollection();
			// Depending on RemotingHelper, the reader is either a transparent proxy or a plain
			// StreamReader; both read oResponse.
			oReader=((RemotingHelper.IsProxyActivationEnabled(Type.GetType("System.IO.StreamReader", true)))?((StreamReader)((RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.IO.Stream;)",Type.GetType("System.IO.StreamReader", true)), new Object[]{oResponse})))):(new StreamReader(oResponse)));
			//the results
			try
			{
				sData=oReader.ReadToEnd();
			}
			finally
			{
				// Disposing a StreamReader also closes the response stream it wraps, so oResponse
				// cannot be read again after this point.
				if (oReader!=null) ((IDisposable)oReader).Dispose();
			}
			if (StringStaticWrapper.IsNullOrEmpty(sData))
			{
				// A reason already supplied by the caller is kept; "Empty response." is used only
				// when there is none.
				if (StringStaticWrapper.IsNullOrEmpty((String) sReason.getValue()))
				{
					sReason.setValue("Empty response.");
				}
				return dFound;
			}
			boolean bIsValid=false;
			xmlDoc=new XmlDocument();
			//never resolve external entities
			xmlDoc.set_XmlResolver(null);
			try
			{
				// On a parse failure, the raw body is HTML-encoded into the debug log, prefixed
				// with any existing reason, before the error is thrown below.
				xmlDoc.LoadXml(sData);
				bIsValid=true;
			}
			catch (Throwable e)
			{
				ProjectData.SetProjectError(e);
				bIsValid=false;
				if (StringStaticWrapper.IsNullOrEmpty((String) sReason.getValue()))
				{
					dbug.AddDebugMessage("Nominatim", "API Error", "View error response", StringStaticWrapper.Concat("expand:", rdUtility.HtmlEncode4(sData, false)), null, false);
				}
				else
				{
					dbug.AddDebugMessage("Nominatim", "API Error", "View error response", StringStaticWrapper.Concat("expand:", rdUtility.HtmlEncode4(StringStaticWrapper.Concat((String) sReason.getValue(), "\r\n", sData), false)), null, false);
				}
			}
			if (!bIsValid)
			{
				//use the page title as the reason if there is one,
				//otherwise the raw response when there is no reason yet, and throw that.
				nStart=StringStaticWrapper.IndexOf(sData, "<title>");
				// Worked example: for "<title>Bad Request</title>", IndexOf gives 0. Adding 7, the
				// length of "<title>", gives 7; "</title>" is found at 18, and Substring(7, 11)
				// yields "Bad Request".
				if (nStart>=0)
				{
					nStart=OverflowArithmetics.add(nStart, 7);
					nEnd=StringStaticWrapper.IndexOf$I$String$LSystem_String$$I$(sData, "</title>", nStart);
					// This rejects both a missing end tag (-1) and an empty title, leaving the
					// reason as it was.
					if (nEnd>nStart)
					{
						sReason.setValue(StringStaticWrapper.Substring(sData, nStart, OverflowArithmetics.sub(nEnd, nStart)));
					}
				}
				// Without a title or an earlier reason, the whole body becomes the error text.
				if (StringStaticWrapper.IsNullOrEmpty((String) sReason.getValue()))
				{
					sReason.setValue(sData);
				}
				// The outer catch passes this exception on unchanged, so callers see the message
				// "Nominatim API Error: " plus the reason.
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Nominatim API Error: ", (String) sReason.getValue())));
			}
			// Reverse replies carry their parts in an addressparts element, while search replies
			// use the first place element. ".//" finds either at any depth under the root.
			if (_bIsReversed)
			{
				xmlPlacemark=(XmlElement) (xmlDoc.get_DocumentElement().SelectSingleNode(".//addressparts"));
			}
			else
			{
				xmlPlacemark=(XmlElement) (xmlDoc.get_DocumentElement().SelectSingleNode(".//place"));
			}
			// A well-formed reply with no match is not an error: the method returns an empty
			// collection with a reason.
			if (xmlPlacemark==null)
			{
				status="ZERO_RESULTS";
				if (StringStaticWrapper.IsNullOrEmpty((String) sReason.getValue()))
				{
					sReason.setValue("Unknown address.");
				}
			}
			else
			{
				status="OK";
				// Clearing the reason tells the caller that this row succeeded.
				sReason.setValue(null);
				if ( ! _bAttributionSet )
				{
					// The attribution comes from the root element. It is stored in the session
					// (when a variable is configured) and logged once per instance.
					String sAttribution=xmlDoc.get_DocumentElement().GetAttribute("attribution");
					if ( ! StringStaticWrapper.IsNullOrEmpty(sAttribution) )
					{
						if ( ! StringStaticWrapper.IsNullOrEmpty(_sAttributionSessionVar) )
						{
							st.subSetSessionVar(_sAttributionSessionVar, sAttribution);
						}
						dbug.AddDebugMessage("Nominatim", StringStaticWrapper.Concat("Attribution from Connection ID=", _sConnID), sAttribution, null, null, false);
						_bAttributionSet=true;
					}
				}
				// Address tags are mapped to output keys: house_number to StreetNumber, road to
				// StreetName, city to Locality, town to Sublocality, state to AreaLevel1, county
				// to AreaLevel2, country to Country and postcode to PostalCode. Each is added only
				// when non-empty.
				if (_bIsReversed)
				{
					//use the address parts here for output
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("house_number"));
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("StreetNumber", node.get_InnerText());
					}
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("road"));
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("StreetName", node.get_InnerText());
					}
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("city"));
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("Locality", node.get_InnerText());
					}
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("town"));
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("Sublocality", node.get_InnerText());
					}
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("state"));
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("AreaLevel1", node.get_InnerText());
					}
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("county"));
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("AreaLevel2", node.get_InnerText());
					}
					// Village is preferred for AreaLevel3. For example, with no village but
					// neighbourhood "Mitte", AreaLevel3 becomes "Mitte".
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("village"));
					if (node==null || StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						node=(XmlElement) (xmlPlacemark.SelectSingleNode("neighbourhood"));
					}
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("AreaLevel3", node.get_InnerText());
					}
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("country"));
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("Country", node.get_InnerText());
					}
					node=(XmlElement) (xmlPlacemark.SelectSingleNode("postcode"));
					if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
					{
						dFound.Add("PostalCode", node.get_InnerText());
					}
					//also the formatted reverse address
					if (!StringStaticWrapper.IsNullOrEmpty(_sGeocodeID))
					{
						// The formatted address is a direct child of the root named result. It is
						// stored under the configured geocode column ID only when that ID is set.
						node=(XmlElement) (xmlDoc.get_DocumentElement().SelectSingleNode("result"));
						if (node!=null && !StringStaticWrapper.IsNullOrEmpty(node.get_InnerText()))
						{
							dFound.Add(_sGeocodeID, node.get_InnerText());
						}
					}
				}
				else
				{
					//use lat,lng here for output
					sVal=xmlPlacemark.GetAttribute("lat");
					// XmlElement.GetAttribute returns an empty string for a missing attribute, so
					// the length test skips absent coordinates instead of adding blanks.
					if (StringStaticWrapper.get_Length(sVal)>0)
					{
						dFound.Add(_sLatitudeColumnID, sVal);
					}
					sVal=xmlPlacemark.GetAttribute("lon");
					if (StringStaticWrapper.get_Length(sVal)>0)
					{
						dFound.Add(_sLongitudeColumnID, sVal);
					}
				}
			}
			result=dFound;
			return result;
		}
		catch (Throwable ex)
		{
			throw rethrow(ex);
		}
	}

	//**************************************************************************
	//GetWebErrorResponse
	//Returns the response stream of a WebException, if there is one.
	//**************************************************************************
	protected Stream GetWebErrorResponse(Throwable ex, String sUrl) // throws Exception
	{
		Stream oResponse=null;
		// The exact simple type name is compared case-sensitively, so only an exception whose
		// runtime type is named WebException is unpacked.
		if(ex!=null && Operators.CompareString(((MemberInfo) ExceptionStaticWrapper.GetType$LSystem_Type$$$Exception$$(ex)).get_Name(),"WebException",false)==0)
		{
			if (!((((WebException) ex)) == null))
			{
				if (!((((WebException) ex).get_Response()) == null))
				{
					// The error response's body is returned as a stream, so it can be read like a
					// normal response.
					return (((WebException) ex).get_Response().GetResponseStream());
				}
			}
		}
		// Null means there was no response body to read.
		return oResponse;
	}

	//**************************************************************************
	//writeObject
	//Custom serialization that raises the end-of-serialization event
	//**************************************************************************
	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			//write the fields, then invoke the serialization event handlers
			stream.defaultWriteObject();

			// This runs after the default field write, so handlers run once the fields are already
			// in the stream.
			FormatterServices.EndSerializationEvent(this, stream, rdNominatim.class);
		}
		catch (Throwable ex)
		{
			throw rethrow(ex);
		}
	}

	//rethrows any exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast lets a checked exception escape without a throws clause. The
		// RuntimeException return type lets callers write "throw rethrow(ex)", so the compiler
		// treats the catch block as ending there.
		throw (T) thrown;
	}

	/**
	 * An int view onto the owning instance's _ThrottleMs: reads return the live field, and writes
	 * such as TryParse's out value change the field directly.
	 */
	public static class ThrottleMsRef extends ClrInt32 implements Cloneable
	{
		private rdNominatim nominatim;

		public ThrottleMsRef(rdNominatim nominatim)
		{
			this.nominatim = nominatim;
		}

		public static ThrottleMsRef Box(rdNominatim nominatim)
		{
			return new ThrottleMsRef(nominatim);
		}

		@Override
		public int getValue()
		{
			return nominatim._ThrottleMs;
		}

		@Override
		public void setValue(int value)
		{
			nominatim._ThrottleMs = value;
		}
	}

    /**
     * Singleton type description covering the constructor, the _nMaxRetries property, the four
     * declared fields and the non-private methods, built on demand through the create* overrides.
     */
    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        @Override
        public void createTypeData() {
            // Registers the type name, its namespace and rdGoogleMap as the base type.
            addTypeData("brateBex.rdNominatim", "brateBex", 1048576, null, null, null);
            addBaseType("brateBex.rdGoogleMap");
        }

        @Override
        public void createConstructorData() {
            GenericParameterType[] types = null;
            ParameterInfo param;
            int idx = 0;
            // Slot 0 holds the return value, as in the method entries below, where for example
            // BuildGeocodeUrl has System.String there. A constructor has no return, so slot 0
            // stays null and dbug and st fill slots 1 and 2.
            ParameterInfo[] params = new ParameterInfo[3];
            param = null;
            params[idx++] = param;
            param = createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, types);
            params[idx++] = param;
            param = createParameterInfo("st", "brateBex.rdState", 2, 0, types);
            params[idx++] = param;
            addConstructorData(".ctor",
                    6150,
                    0, null, null, params, null);
        }

        @Override
        public void createPropertyData() {
            // The property is read-only: it names get__nMaxRetries as its getter and gives no
            // setter.
            addPropertyData("_nMaxRetries", "System.Int32",
                    0, "get__nMaxRetries", null, null, null);
        }

        @Override
        public void createFieldData() {
            // The lock object is listed under the name lastRequests_lock, while the Java field is
            // lastRequestsLock.
            addFieldData("lastRequests_lock", "lastRequestsLock",
                "System.Object", 17, null);
            addFieldData("lastRequests", "lastRequests",
                "System.Collections.Generic.Dictionary`2[System.String,System.DateTime]", 17, null);
            addFieldData("_sAttributionSessionVar", "_sAttributionSessionVar",
                "System.String", 1, null);
            addFieldData("_bAttributionSet", "_bAttributionSet",
                "System.Boolean", 1, null);
        }

        @Override
        public void createReflectionCache() {
            InitReflectionCache(1, 0);
        }

        @Override
        protected String[] GetNonPrivateMethodsNames() {
            // There are eight names, and their order matches the last argument of each
            // CreateMethodData call below: get__nMaxRetries is 0, GetLastRequest 1 and so on, up
            // to GetWebErrorResponse 7.
            return new String[] { "get__nMaxRetries",
                    "GetLastRequest",
                    "SetLastRequest",
                    "sGetConnectionType",
                    "_PrepGeocode",
                    "BuildGeocodeUrl",
                    "ProcessGeocodeResponse",
                    "GetWebErrorResponse"
            };
        }

        @Override
        protected MethodData[] createMethodData(String mName) {
            GenericParameterType[] types = null;
            // Names are matched against lower-case literals, so callers must lower-case the method
            // name first; "_PrepGeocode" as written would match nothing.
            if (mName.equals("_prepgeocode")) {
                return new MethodData[] {
                CreateMethodData("_PrepGeocode", "_PrepGeocode", 580, 0, null, null, "",
                    new ParameterInfo[] {
                        null,
                        createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 1, 0, types)
                    }, types, 0, 0, 4) };
            }
            if (mName.equals("buildgeocodeurl")) {
                return new MethodData[] {
                CreateMethodData("BuildGeocodeUrl", "BuildGeocodeUrl", 580, 0, null, null, "",
                    new ParameterInfo[] {
                        createParameterInfo(null, "System.String", 0, 0, types),
                        createParameterInfo("geoData", "brateBex.rdGeocodeData", 1, 0, types),
                        createParameterInfo("sAddress", "System.String", 2, 32768, types)
                    }, types, 0, 0, 5) };
            }
            if (mName.equals("get__nmaxretries")) {
                return new MethodData[] {
                CreateMethodData("get__nMaxRetries", "get__nMaxRetries", 2628, 0, null, null, "",
                    new ParameterInfo[] {
                        createParameterInfo(null, "System.Int32", 0, 0, types)
                    }, types, 0, 0, 0) };
            }
            if (mName.equals("getlastrequest")) {
                return new MethodData[] {
                CreateMethodData("GetLastRequest", "GetLastRequest", 580, 0, null, null, "",
                    new ParameterInfo[] {
                        createParameterInfo(null, "System.DateTime", 0, 0, types)
                    }, types, 0, 0, 1) };
            }
            if (mName.equals("getweberrorresponse")) {
                return new MethodData[] {
                CreateMethodData("GetWebErrorResponse", "GetWebErrorResponse", 580, 0, null, null, "",
                    new ParameterInfo[] {
                        createParameterInfo(null, "System.IO.Stream", 0, 0, types),
                        createParameterInfo("ex", "System.Exception", 1, 0, types),
                        createParameterInfo("sUrl", "System.String", 2, 0, types)
                    }, types, 0, 0, 7) };
            }
            if (mName.equals("processgeocoderesponse")) {
                return new MethodData[] {
                CreateMethodData("ProcessGeocodeResponse", "ProcessGeocodeResponse", 580, 0, null, null, "",
                    new ParameterInfo[] {
                        createParameterInfo(null, "System.Collections.Specialized.NameValueCollection", 0, 0, types),
                        createParameterInfo("oResponse", "System.IO.Stream", 1, 0, types),
                        createParameterInfo("sReason", "System.String", 2, 32768, types)
                    }, types, 0, 0, 6) };
            }
            if (mName.equals("setlastrequest")) {
                return new MethodData[] {
                CreateMethodData("SetLastRequest", "SetLastRequest", 580, 0, null, null, "",
                    new ParameterInfo[] { null }, null, 0, 0, 2) };
            }
            if (mName.equals("sgetconnectiontype")) {
                return new MethodData[] {
                CreateMethodData("sGetConnectionType", "sGetConnectionType", 580, 0, null, null, "",
                    new ParameterInfo[] {
                        createParameterInfo(null, "System.String", 0, 0, types)
                    }, types, 0, 0, 3) };
            }
            // Any unlisted name, or one not in lower case, gets null instead of method data.
            return null;
        }
    }
}

//END class rdNominatim
