/*
 * Turns a Target XML element into a URL or definition string for a report, link or template, and
 * carries type metadata for it. sGetTarget picks a base value from the element's Type attribute
 * and then appends, in a fixed order, query parameters from sibling LinkParams elements, wait-page
 * settings when the target sits inside a Response element outside an AJAX request, and forwarded
 * request parameters when RequestForwarding is True. One by-reference string holder, sRet, carries
 * the growing result through every step and is finally passed through rdState.CheckUtf8Chars. The
 * nested __Attrib class describes the type and sGetTarget to the TypeInfo base.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.StandardModuleAttribute;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.IClrByte;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNamedNodeMap;
import system.Xml.XmlNode;

public final class rdProcessTarget extends system.Object implements ITypeableImplementable, Cloneable
{
	/**
	 * Supplies reflection data for rdProcessTarget through the TypeInfo base: name, namespace,
	 * base type, the custom-attribute callback and the signature of sGetTarget; _INSTANCE is the
	 * one instance that _GetType returns.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public final static __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;
		/**
		 * Type of StandardModuleAttribute, looked up by name on the first typeCustomAttribs call
		 * and reused after that; the lookup is asked to throw rather than return null if the type
		 * cannot be found.
		 */
		private static Type standardModuleType;
		/**
		 * Returns a one-element array in every case. When attType is StandardModuleAttribute or a
		 * base of it, the slot holds a new StandardModuleAttribute if inherit is false, or a boxed
		 * true if inherit is true; for any other attType the slot stays null. For example, asking
		 * for System.Attribute with inherit false yields one StandardModuleAttribute.
		 */
		public Object[] typeCustomAttribs(Type attType, boolean inherit)
		{
			Object[] result = new Object[1];
			if(attType.IsAssignableFrom(standardModuleType == null ? (standardModuleType = Type.GetType("Microsoft.VisualBasic.CompilerServices.StandardModuleAttribute",true)) : standardModuleType))
			{
				if(!inherit || attType != null)
				{
					if(!inherit)
						result[0] = new StandardModuleAttribute();
					else
						result[0] = Boxer.Box(true);
				}
			}
			return result;
		}
		public void createTypeData()
		{
			addTypeData("brateBex.rdProcessTarget", "brateBex", 256, "typeCustomAttribs", null, null);
			addBaseType("System.Object");
		}
		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[]{
				"sGetTarget"};
		}
		/**
		 * Signatures are looked up by a lower-case key, so callers must pass sgettarget already
		 * lower-cased; any other key gives null. The unnamed first entry matches the String return
		 * type, and the next three describe the parameters at positions 1 to 3.
		 */
		protected MethodData[] createMethodData(String s)
		{
			GenericParameterType gpa[] = null;
			if(s.equals("sgettarget"))
				return new MethodData[]{
					CreateMethodData("sGetTarget", "sGetTarget", 22, 0, null, null, "", new ParameterInfo[]{
						createParameterInfo(null, "System.String", 0, 0, gpa),
						createParameterInfo("eleTarget", "System.Xml.XmlElement", 1, 0, gpa),
						createParameterInfo("eleParams", "System.Xml.XmlElement", 2, 0, gpa),
						createParameterInfo("st", "brateBex.rdState", 3, 0, gpa)
					}, gpa, 0, 0, 0)
				};
			else
				return null;
		}
	}
	/**
	 * Class object for rdProcessTarget, loaded by name on first use in _GetType or writeObject and
	 * reused after that.
	 */
	private static java.lang.Class thisClass;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;
	/**
	 * Returns the shared descriptor only when the runtime class is exactly rdProcessTarget, and
	 * null otherwise.
	 */
	public Type _GetType() throws java.lang.ClassNotFoundException
	{
		return ((thisClass == null ? (thisClass = Class.forName("brateBex.rdProcessTarget")) : thisClass) == getClass()) ? __Attrib._INSTANCE : null;
	}
	/**
	 * Each branch throws when a required attribute is missing or empty, and any throwable raised
	 * inside is rethrown unchanged. Example: Type="Report", Report="Sales" and Paging="10" start
	 * the value as Sales&rdPaging=10.
	 */
	public static String sGetTarget(XmlElement XmlDoc, XmlElement XmlParams, rdState st)
	{
		try
		{
			java.lang.Object TargetType = null;
			java.lang.Object TargetURL = null;
			java.lang.Object linkParam = null;
			java.lang.Object linkParams = null;
			java.lang.Object forwardParam = null;
			boolean debug = false;
			java.lang.Object waitPage = null;
			java.lang.Object caption = null;
			java.lang.Object style = null;
			IEnumerator enumLinkParams = null;
			IEnumerator enumLinkParam = null;
			IEnumerator enumForwardParams = null;
			// xHistory is a by-reference flag and sRet a by-reference string holder; both start
			// from the false and null locals above and are reused for the whole method.
			ClrBoolean xHistory = Boxer.Box(debug);
			ObjectRefWrapper sRet = Boxer.Box(TargetURL);
			// A null Target fails at once with a readable message instead of at the first
			// attribute read below.
			if(Information.IsNothing(XmlDoc))
				throw ExceptionStaticWrapper.SetThrowed((java.lang.Throwable)ExceptionStaticWrapper.ExceptionCtor("Encountered a missing Target element."));
			TargetType = XmlDoc.GetAttribute("Type");
			// The false argument makes CompareString compare in binary, case-sensitive mode, so a
			// Type of report falls through to the Invalid Target type error; the same holds for
			// every True test below.
			if(Operators.CompareString((java.lang.String)TargetType, "Report", false) == 0)
			{
				sRet.setValue(XmlDoc.GetAttribute("Report"));
				// An absent Report attribute reads as an empty string and is rejected here.
				if(StringStaticWrapper.get_Length((java.lang.String)sRet.getValue()) == 0)
					throw ExceptionStaticWrapper.SetThrowed((java.lang.Throwable)ExceptionStaticWrapper.ExceptionCtor("Target.Report is missing the Report definition file attribute."));
				if(StringStaticWrapper.get_Length(XmlDoc.GetAttribute("Paging")) != 0)
					sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdPaging=", XmlDoc.GetAttribute("Paging")));
				// Only ReportShowModes is URL-encoded; Paging, ExcelOutputFormat and ReportFormat
				// are appended as written.
				if(StringStaticWrapper.get_Length(XmlDoc.GetAttribute("ReportShowModes")) != 0)
					sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdShowModes=", rdUtility.UrlEncode4(XmlDoc.GetAttribute("ReportShowModes"))));
				if(StringStaticWrapper.get_Length(XmlDoc.GetAttribute("ExcelOutputFormat")) != 0)
					sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdExcelOutputFormat=", XmlDoc.GetAttribute("ExcelOutputFormat")));
				if(StringStaticWrapper.get_Length(XmlDoc.GetAttribute("ReportFormat")) != 0)
					sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdReportFormat=", XmlDoc.GetAttribute("ReportFormat")));
				// Scroll position comes from expanding the rdScrollX and rdScrollY request tokens
				// through st.sReplaceTokens.
				if(Operators.CompareString(XmlDoc.GetAttribute("KeepScrollPosition"), "True", false) == 0)
					sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), (java.lang.String)st.sReplaceTokens("&rdScrollX=@Request.rdScrollX~&rdScrollY=@Request.rdScrollY~", false, null, "", false, null, false, false, null)));
				if(Operators.CompareString(XmlDoc.GetAttribute("KeepShowElements"), "True", false) == 0)
				{
					// The current value is read first, the by-reference flag is reset to zero so
					// an earlier value is not carried into the lookup, and the request's
					// rdShowElementHistory value is then appended after rdKeepShowElements=True.
					java.lang.String current = (java.lang.String)sRet.getValue();
					((IClrByte)xHistory).setValue((byte)0);
					sRet.setValue(StringStaticWrapper.Concat(current, "&rdKeepShowElements=True&rdShowElementHistory=", st.sGetRequestVar("rdShowElementHistory", 0, xHistory)));
				}
				if(StringStaticWrapper.get_Length(XmlDoc.GetAttribute("ExportDataTableID")) != 0)
					sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdExportTableID=", XmlDoc.GetAttribute("ExportDataTableID")));
				rdDebug dbug = new rdDebug();
				if(dbug.DebuggingEnabled())
					sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdDebugGuid=", dbug.get_DebugGuid()));
			}
			else
				if(Operators.CompareString((java.lang.String)TargetType, "Link", false) == 0)
				{
					// The Link value is used as given; a ? is added only when all four tests in
					// the condition below pass and NoQuestionMark is not exactly True. For example
					// page.htm becomes page.htm?, while page.htm?x=1 and javascript:go() stay
					// unchanged.
					sRet.setValue(XmlDoc.GetAttribute("Link"));
					if(StringStaticWrapper.get_Length((java.lang.String)sRet.getValue()) == 0)
						throw ExceptionStaticWrapper.SetThrowed((java.lang.Throwable)ExceptionStaticWrapper.ExceptionCtor("Target.Link is missing the Link attribute."));
					// Start a query string unless the link already has one, has a fragment, is the debug URL or is script.
					if(Compare.cmp(StringStaticWrapper.IndexOf((java.lang.String)sRet.getValue(), "?"), -1) & Compare.cmp(StringStaticWrapper.IndexOf((java.lang.String)sRet.getValue(), "#"), -1) & Compare.cmp(Compare.cmp(Operators.CompareString((java.lang.String)sRet.getValue(), "-rdDebugURL-", false), 0) ?  1 :  0, 0) & Compare.cmp(StringStaticWrapper.IndexOf(StringStaticWrapper.ToLower((java.lang.String)sRet.getValue()), "javascript:"), -1))
						if(Operators.CompareString(XmlDoc.GetAttribute("NoQuestionMark"), "True", false) != 0)
							sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "?"));
				}
				else
					if(Operators.CompareString((java.lang.String)TargetType, "Template", false) == 0)
					{
						// Template targets take only TemplateDefinition, ReportShowModes and the
						// debug GUID; paging, export, scroll and show-element options apply to
						// Report targets alone.
						sRet.setValue(XmlDoc.GetAttribute("TemplateDefinition"));
						if(StringStaticWrapper.get_Length((java.lang.String)sRet.getValue()) == 0)
							throw ExceptionStaticWrapper.SetThrowed((java.lang.Throwable)ExceptionStaticWrapper.ExceptionCtor("Target.Template is missing the TemplateDefinition file attribute."));
						if(StringStaticWrapper.get_Length(XmlDoc.GetAttribute("ReportShowModes")) != 0)
							sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdShowModes=", rdUtility.UrlEncode4(XmlDoc.GetAttribute("ReportShowModes"))));
						rdDebug dbug = new rdDebug();
						if(dbug.DebuggingEnabled())
							sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdDebugGuid=", dbug.get_DebugGuid()));
					}
					else
						throw ExceptionStaticWrapper.SetThrowed((java.lang.Throwable)ExceptionStaticWrapper.ExceptionCtor("Invalid Target type."));
			// Every LinkParams child of the Target's parent adds each of its attributes as
			// &name=value with the value URL-encoded. Example: a Link target page.htm with a
			// sibling LinkParams ID="7" gives page.htm?&ID=7.
			try
			{
				{
					for(enumLinkParams = ((XmlNode)XmlDoc.get_ParentNode()).SelectNodes("LinkParams").GetEnumerator(); enumLinkParams.MoveNext(); )
					{
						{
							linkParams = (XmlElement)enumLinkParams.get_Current();
							try
							{
								{
									for(enumLinkParam = ((XmlNamedNodeMap)((XmlNode)linkParams).get_Attributes()).GetEnumerator(); enumLinkParam.MoveNext(); )
									{
										{
											linkParam = (XmlAttribute)enumLinkParam.get_Current();
											sRet.setValue(StringStaticWrapper.Concat(new java.lang.String[]{(java.lang.String)sRet.getValue(), "&", ((XmlAttribute)linkParam).get_Name(), "=", rdUtility.UrlEncode4(((XmlAttribute)linkParam).get_Value())}));
										}
									}
								}
							}
							finally
							{
								// Disposes the attribute enumerator of each LinkParams element,
								// when it is disposable, before the next element is read or an
								// exception leaves the loop.
								if((!(enumLinkParam instanceof IDisposable) ? null : (IDisposable)enumLinkParam) != null)
									(!(enumLinkParam instanceof IDisposable) ? null : (IDisposable)enumLinkParam).Dispose();
							}
						}
					}
				}
			}
			finally
			{
				if((!(enumLinkParams instanceof IDisposable) ? null : (IDisposable)enumLinkParams) != null)
					(!(enumLinkParams instanceof IDisposable) ? null : (IDisposable)enumLinkParams).Dispose();
			}
			// Wait-page parameters are added only for non-AJAX requests and only when a Response
			// element is among the Target's ancestors.
			if(!rdUtility.IsAjaxRequest() && ((XmlNode)XmlDoc).SelectSingleNode("ancestor::Response") != null)
			{
				// The Target's own WaitPage child, if any, goes to st.GetWaitPage, which returns
				// the element to use or nothing; the flag is reset to zero before that
				// by-reference call.
				waitPage = (XmlElement)((XmlNode)XmlDoc).SelectSingleNode("WaitPage[ancestor::Response]");
				XmlDocument doc = XmlDoc.get_OwnerDocument();
				((IClrByte)xHistory).setValue((byte)0);
				waitPage = st.GetWaitPage((XmlElement)waitPage, doc, xHistory);
				if(!Information.IsNothing(waitPage))
				{
					sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdShowWait=True"));
					// The caption loses carriage returns, line feeds, percent signs and braces
					// before URL encoding and is left out when nothing remains. Example:
					// Loading{1}% becomes Loading1.
					caption = rdUtility.UrlEncode4(StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(((XmlElement)waitPage).GetAttribute("Caption"), "\r", ""), "\n", ""), "%", ""), "{", ""), "}", ""));
					if(StringStaticWrapper.get_Length((java.lang.String)caption) != 0)
						sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdWaitCaption=", (java.lang.String)caption));
					style = ((XmlElement)waitPage).GetAttribute("StyleSheet");
					if(StringStaticWrapper.get_Length((java.lang.String)style) != 0)
					{
						// A style sheet value without a slash is resolved through
						// rdSupportFile.getRelativeWebPath against the physical path; a value such
						// as css/wait.css is kept as is, and both are URL-encoded.
						if(StringStaticWrapper.IndexOf((java.lang.String)style, "/") == -1)
							style = rdSupportFile.getRelativeWebPath((java.lang.String)style, rdState.sGetPhysicalPath(), 0);
						sRet.setValue(StringStaticWrapper.Concat((java.lang.String)sRet.getValue(), "&rdWaitStyle=", rdUtility.UrlEncode4((java.lang.String)style)));
					}
				}
			}
			// Forwarding runs last so the Contains test in the loop sees every parameter already
			// added above.
			if(Operators.CompareString(XmlDoc.GetAttribute("RequestForwarding"), "True", false) == 0)
				try
				{
					{
						for(enumForwardParams = ((XmlNamedNodeMap)((XmlNode)XmlParams).get_Attributes()).GetEnumerator(); enumForwardParams.MoveNext(); )
						{
							{
								// Example: with XmlParams holding Region="West" and
								// rdUsername="u", no LinkParams carrying Region and no &Region= in
								// the value, only &Region=West is appended.
								forwardParam = (XmlAttribute)enumForwardParams.get_Current();
								// Forward request parameters not already set, skipping internal and credential parameters.
								if(Information.IsNothing(((XmlNode)XmlDoc).get_ParentNode().SelectSingleNode(StringStaticWrapper.Concat("LinkParams[@", ((XmlAttribute)forwardParam).get_Name(), "]"))) && !StringStaticWrapper.Contains((java.lang.String)sRet.getValue(), StringStaticWrapper.Concat("&", ((XmlAttribute)forwardParam).get_Name(), "=")) && !StringStaticWrapper.StartsWith(((XmlAttribute)forwardParam).get_Name(), "rdAg") && Operators.CompareString(((XmlAttribute)forwardParam).get_Name(), "rdReport", false) != 0 && Operators.CompareString(((XmlAttribute)forwardParam).get_Name(), "rdTemplate", false) != 0 && Operators.CompareString(((XmlAttribute)forwardParam).get_Name(), "rdIgnoreMissingResponse", false) != 0 && Operators.CompareString(((XmlAttribute)forwardParam).get_Name(), "rdSecureKey", false) != 0 && Operators.CompareString(((XmlAttribute)forwardParam).get_Name(), "rdUsername", false) != 0 && Operators.CompareString(((XmlAttribute)forwardParam).get_Name(), "rdPassword", false) != 0 && Operators.CompareString(((XmlAttribute)forwardParam).get_Name(), "rdFormLogon", false) != 0)
									sRet.setValue(StringStaticWrapper.Concat(new java.lang.String[]{(java.lang.String)sRet.getValue(), "&", ((XmlAttribute)forwardParam).get_Name(), "=", rdUtility.UrlEncode4(((XmlAttribute)forwardParam).get_Value())}));
							}
						}
					}
				}
				finally
				{
					if((!(enumForwardParams instanceof IDisposable) ? null : (IDisposable)enumForwardParams) != null)
						(!(enumForwardParams instanceof IDisposable) ? null : (IDisposable)enumForwardParams).Dispose();
				}
			// CheckUtf8Chars receives the holder itself, and its result replaces the held value
			// that is returned.
			sRet.setValue(rdState.CheckUtf8Chars(sRet, false));
			return (java.lang.String)sRet.getValue();
		}
		catch (Throwable thrown)
		{
			// The original throwable leaves unchanged, so callers see its own type rather than a
			// wrapper.
			throw rethrow(thrown);
		}
	}
	/**
	 * Writes the default fields, then signals the end of serialization for this object through
	 * FormatterServices; any failure, checked or not, propagates unwrapped.
	 */
	private void writeObject(ObjectOutputStream out)
	{
		try
		{
			out.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, out, (thisClass == null ? (thisClass = java.lang.Class.forName("brateBex.rdProcessTarget")) : thisClass));
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}
	/**
	 * Builds the instance from runtime type information by handing it to the base object.
	 */
	public rdProcessTarget(ITypeable type)
	{
		super(type);
	}
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
