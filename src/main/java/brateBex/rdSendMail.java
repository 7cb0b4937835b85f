/*
 * Sends an email described by a procedure XML element through JavaMail over SMTP, either once or
 * once for each row of a bulk data layer. SendMail reads and validates the procedure attributes,
 * finds the SMTP connection in the settings, builds the session properties and then assembles a
 * MimeMultipart body. For the SendHtmlReport type, BuildHtmlReportEmailBody parses the htmlReport
 * field as XML, turns local images into inline cid parts, inlines stylesheets and strips scripts,
 * onload and hidden inputs. subSetMessageInfo then fills in the recipients, sender, subject,
 * reply-to and attachments, replacing row tokens in bulk mode. htmlReport must be set before a
 * report send, and once SendMail clears bWrapImage for a non-report type, nothing in this class
 * sets it back.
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
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import com.sun.mail.util.MailSSLSocketFactory;

import java.io.ObjectOutputStream;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import system.Collections.Generic.List_1;
import system.Collections.Generic.List_1$Enumerator;
import system.Collections.Hashtable;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.Guid;
import system.IDisposable;
import system.IO.File;
import system.IO.FileInfo;
import system.IO.FileSystemInfo;
import system.IO.Path;
import system.IO.Stream;
import system.IO.StreamReader;
import system.IO.TextReader;
import system.Net.CredentialCache;
import system.Net.HttpWebRequest;
import system.Net.WebRequest;
import system.Net.WebResponse;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
*
* <p>This class provides SMTP email functionality for procedure elements,
* including HTML report emails and bulk emails driven by a data layer.</p>
*
* <p>The SMTP connection element is taken from the Connections section
* of the settings, by ConnectionID or else the first connection of type Smtp.</p>
*
*/
@SuppressWarnings("serial")
public class rdSendMail extends system.Object implements ITypeableImplementable, Cloneable
{
	/**
	 * Report XHTML to be mailed; the caller must set it before SendMail runs with Type
	 * SendHtmlReport. When anything in the document changes, BuildHtmlReportEmailBody overwrites
	 * it with the rewritten, serialized markup.
	 */
	public String htmlReport = null;
	/**
	 * Directory separator as a one-character string, set once per class load and used to turn
	 * URL-style paths into file paths.
	 */
	private static String slash = null;
	// when set, HTML report emails use a multipart/related top part that holds the inline images
	private boolean bWrapImage = false;
	private static final String MERGE_DELIMITER = "$$";

	static
	{
		// Evaluated once when the class loads, giving "\" on Windows and "/" elsewhere.
		slash = Conversions.ToString((char) Path.DirectorySeparatorChar);
	}

	//
	// constructor takes nothing
	//
	public rdSendMail()
	{
		//
		// init
		//
		this.htmlReport = "";
		// Report emails wrap their images by default; SendMail sets this to false for any other
		// procedure type, and it stays false on this instance for later calls.
		this.bWrapImage = true;
	}

	/**
	*
	* <p>Builds and sends the email described by the procedure element.</p>
	*
	*/
	public final void SendMail(final ObjectRefWrapper oEleProcedure, final ObjectRefWrapper oEleSettings,
		rdDebug dbug, rdState st)
	{
		// The outer catch rethrows through sneakyThrow, so checked exceptions raised below leave
		// this method without being declared.
		try
		{
			String sFromEmailAddress = null;
			String sToEmailAddress = null;
			String sCcEmailAddress = null;
			String sBccEmailAddress = null;
			String sEmailSubject = null;
			String sEmailBody = null;
			String sFromEmailName = null;
			String sReplyToAddress = null;
			// Credentials and the two multiparts are held in ObjectRefWrapper boxes so they can be
			// handed to the authenticator and the helper methods as holders.
			ObjectRefWrapper oAuthenticationUser = Boxer.Box((Object) null);
			ObjectRefWrapper oAuthenticationPwd = Boxer.Box((Object) null);
			ObjectRefWrapper multiPart = Boxer.Box((Object) null);
			ObjectRefWrapper multiTopPart = Boxer.Box((Object) null);
			String sEmailBodyType = null;
			rdDb9 blockEmailDB = null;
			XmlElement tmpNode = null;
			MimeBodyPart textPart = null;
			XmlElement eleSMTP = null;
			String sProcedureID = null;
			String sConnectionID = null;
			String sSmtpServer = null;
			String sSmtpPort = null;
			String sConnectionTimeout = null;
			String sAuthenticationMethod = null;
			Properties properties = null;
			boolean smtpDebugEnabled = false;
			Session session = null;
			String sEhloDomain = null;

			try
			{
				// Every procedure attribute goes through the local sGetAttribute, so an absent
				// attribute reads as "" and the validations below catch the required ones.
				sProcedureID = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "ID", "");
				sConnectionID = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "ConnectionID", "");
				sFromEmailAddress = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "FromEmailAddress", "");
				sFromEmailName = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "FromEmailName", "");
				sReplyToAddress = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "ReplyToEmailAddress", "");
				sToEmailAddress = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "ToEmailAddress", "");
				sCcEmailAddress = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "CcEmailAddress", "");
				sBccEmailAddress = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "BccEmailAddress", "");
				sEmailSubject = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "EmailSubject", "");
				sEmailBody = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "EmailBody", "");
				sEmailBodyType = this.sGetAttribute(((XmlElement) oEleProcedure.getValue()), "EmailBodyType", "");

				//
				// validate
				//
				if (StringStaticWrapper.get_Length(sConnectionID) != 0)
				{
					// A given ConnectionID is placed inside double quotes in the XPath; for
					// example "Mail1" selects //Setting/Connections/Connection[@ID="Mail1"].
					// Without an ID, the first connection whose Type is Smtp is used.
					eleSMTP = (XmlElement) (((XmlElement) oEleSettings.getValue()).SelectSingleNode((String)((new StringBuilder("//Setting/Connections/Connection[@ID=\"")).append(sConnectionID)).append("\"]").toString()));
				}
				else
				{
					eleSMTP = (XmlElement) (((XmlElement) oEleSettings.getValue()).SelectSingleNode((String)"//Setting/Connections/Connection[@Type='Smtp']"));
				}

				// Each Raise below stops the method; the catch near the end turns it into a plain
				// exception that carries only its message.
				if (Information.IsNothing(eleSMTP))
				{
					Information.Err().Raise((int)-2147221504, null, (Object)"The SMTP (mail) connection element not found in the Settings' Connections.", null, null);
				}

				if (StringStaticWrapper.get_Length(sProcedureID) == 0)
				{
					Information.Err().Raise((int)-2147221504, null, (Object)"\"ID\" not found.", null, null);
				}

				if (StringStaticWrapper.get_Length(sFromEmailAddress) == 0)
				{
					Information.Err().Raise((int)-2147221504, null, (Object)((new StringBuilder("\"FromEmailAddress\" not found for Procedure ")).append(sProcedureID).append(".").toString()), null, null);
				}

				if (StringStaticWrapper.get_Length(sToEmailAddress) == 0)
				{
					Information.Err().Raise((int)-2147221504, null, (Object)((new StringBuilder("\"ToEmailAddress\" not found for Procedure ")).append(sProcedureID).append(".").toString()), null, null);
				}

				if (StringStaticWrapper.get_Length(sEmailSubject) == 0)
				{
					Information.Err().Raise((int)-2147221504, null, (Object)((new StringBuilder("\"EmailSubject\" not found for Procedure ")).append(sProcedureID).append(".").toString()), null, null);
				}

				// The body is required unless the Type is SendHtmlReport, which builds its body
				// from htmlReport instead.
				if (Compare.cmp(StringStaticWrapper.get_Length(sEmailBody), 0) & Compare.cmp(((Compare.cmp(Operators.CompareString(((XmlElement) oEleProcedure.getValue()).GetAttribute("Type"), "SendHtmlReport", false), 0)) ? 1 : 0), 0))
				{
					Information.Err().Raise((int) -2147221504, null, (Object)((new StringBuilder("\"EmailBody\" not found for Procedure ")).append(sProcedureID).append(".").toString()), null, null);
				}

				// Get SMTP Information
				sSmtpServer = (String) st.sGetAttribute(eleSMTP, "SmtpServer", "");

				if (StringStaticWrapper.get_Length(sSmtpServer) == 0)
				{
					Information.Err().Raise((int)-2147221504, null, (Object)((new StringBuilder("SmtpServer attribute not found for ConnectionID \"")).append(sConnectionID).append("\".").toString()), null, null);
				}

				// Defaults when the attributes are absent: port 25, a timeout of 30 seconds and
				// authentication method "None".
				sSmtpPort = (String) st.sGetAttribute(eleSMTP, "SmtpPort", "25");
				sConnectionTimeout = (String) st.sGetAttribute(eleSMTP, "SmtpConnectionTimeout", "30");
				sAuthenticationMethod = (String) st.sGetAttribute(eleSMTP, "SmtpAuthenticationMethod", "None");
				oAuthenticationUser.setValue(st.sGetAttribute(eleSMTP, "SmtpAuthenticationAccount", ""));
				oAuthenticationPwd.setValue(st.sGetAttribute(eleSMTP, "SmtpAuthenticationPassword", ""));
				sEhloDomain = (String) st.sGetAttribute(eleSMTP, "SmtpEhloDomain", "");
				String sStarttls = (String) st.sGetAttribute(eleSMTP, "SmtpStartTLS", "");

				// These properties feed every Session created below, including the new session
				// made for each bulk row.
				properties = new Properties();
				properties.put((Object)((Object) "mail.smtp.port"), (Object)((Object) sSmtpPort));

				// SSL/STARTTLS connections; the EHLO domain, when given, is sent as the local host name
				if (Operators.CompareString(sAuthenticationMethod, "3", false) == 0)
				{
					// SSL Connection
					MailSSLSocketFactory sf = new MailSSLSocketFactory();

					// SmtpStartTLS is lowercased before the comparison, so "TRUE" or "True"
					// enables STARTTLS; any other value, empty included, enables implicit SSL
					// instead.
					if (!StringStaticWrapper.IsNullOrEmpty(sStarttls) && Operators.CompareString(StringStaticWrapper.ToLower(sStarttls), "true", false) == 0)
						properties.put((Object)((Object) "mail.smtp.starttls.enable"), (Object)((Object) "true"));
					else
						properties.put((Object)((Object) "mail.smtp.ssl.enable"), (Object)((Object) "true"));

					// Method "3" always turns on authentication and server identity checking and
					// installs a MailSSLSocketFactory; the socket factory port mirrors the SMTP
					// port.
					properties.put((Object)((Object) "mail.smtp.auth"), (Object)((Object) "true"));
					properties.put((Object)((Object) "mail.user"), (Object)((Object) ((String) oAuthenticationUser.getValue())));
					properties.put((Object)((Object) "mail.password"), (Object)((Object) ((String) oAuthenticationPwd.getValue())));
					properties.put((Object)((Object) "mail.smtp.ssl.checkserveridentity"), (Object)((Object) "true"));
					properties.put((Object)((Object) "mail.smtp.socketFactory.port"), (Object)((Object) sSmtpPort));
					properties.put((Object)((Object) "mail.smtp.ssl.socketFactory"), (Object)((Object) sf));
				}
				else if (Operators.CompareString(sAuthenticationMethod, "None", false) != 0 && Operators.CompareString(sAuthenticationMethod, "0", false) != 0)
				{
					// Authenticated / Basic connection
					properties.put((Object)((Object) "mail.user"), (Object)((Object) ((String) oAuthenticationUser.getValue())));
					properties.put((Object)((Object) "mail.password"), (Object)((Object) ((String) oAuthenticationPwd.getValue())));
					// Every method other than "None", "0" and "3" reaches this branch. Only "1"
					// and "3" get a MailAuthenticator below, so a method such as "2" sets
					// mail.smtp.auth without one.
					properties.put((Object)((Object) "mail.smtp.auth"), (Object)((Object) "true"));
				}

				if (!Information.IsNothing(sConnectionTimeout))
				{
					// seconds to milliseconds
					properties.put((Object)((Object) "mail.smtp.connectiontimeout"), (Object)((Object) Conversions.ToString$LSystem_String$$$Conversions$I$(OverflowArithmetics.mul(Conversions.ToInteger(sConnectionTimeout), 1000))));
				}

				// When given, the EHLO domain replaces the local host name that JavaMail sends in
				// its greeting.
				if (!StringStaticWrapper.IsNullOrEmpty(sEhloDomain))
					properties.put((Object)((Object) "mail.smtp.localhost"), (Object)((Object) sEhloDomain));
				properties.put((Object)((Object) "mail.smtp.host"), (Object)((Object) sSmtpServer));

				smtpDebugEnabled = false;
				// The debug switch is read from application state through
				// HttpContext.get_Current(), so SendMail expects to run inside a request. The
				// object is compared with "True" as text.
				if (Operators.ConditionalCompareObjectEqual(HttpContext.get_Current().get_Application().get_Item("rdConstant-rdJavaDebugSendMail"),
					"True", false))
				{
					smtpDebugEnabled = true;
				}

				// Get the Session object.
				if (Operators.CompareString(sAuthenticationMethod, "1", false) == 0 || Operators.CompareString(sAuthenticationMethod, "3", false) == 0)
				{
					// The authenticator receives the boxed account and password that were filled
					// in from the connection element above.
					session = Session.getInstance(properties, new MailAuthenticator(oAuthenticationUser, oAuthenticationPwd));
					if (smtpDebugEnabled)
						session.setDebug(true);
				}
				else
				{
					session = Session.getInstance(properties, null);
					if (smtpDebugEnabled)
						session.setDebug(true);
				}

				// Create a default MimeMessage object.
				MimeMessage msg = new MimeMessage(session);

				// This part is only used for non-report types. In bulk mode subSetMessageInfo
				// later rewrites its content per row as body part 0.
				textPart = new MimeBodyPart();

				// A no-argument MimeMultipart has JavaMail's default "mixed" subtype; it is
				// replaced below when report images are wrapped.
				multiPart.setValue(new MimeMultipart());

				// A wrapped report gets this tree: a related top part whose first part holds an
				// alternative multipart with the HTML, followed by the inline images and then the
				// attachments.
				if (Operators.CompareString(((XmlElement) oEleProcedure.getValue()).GetAttribute("Type"), "SendHtmlReport", false) == 0)
				{
					if (this.bWrapImage)
					{
						multiTopPart.setValue(new MimeMultipart("related"));
						multiPart.setValue(new MimeMultipart("alternative"));
					}
				}
				else
				{
					// never use related part unless producing an html report
					this.bWrapImage = false;
				}

				if (Operators.CompareString(((XmlElement) oEleProcedure.getValue()).GetAttribute("Type"), "SendHtmlReport", false) == 0)
				{
					if (this.bWrapImage)
					{
						// The alternative multipart is placed in a body part with a random
						// Content-ID and added to the related part first, so it stays ahead of the
						// images that BuildHtmlReportEmailBody adds later. This body part is also
						// the parent that subSetMessageInfo climbs through to reach the top part.
						MimeBodyPart mimeBodyPart = new MimeBodyPart();
						mimeBodyPart.setContent((MimeMultipart) multiPart.getValue());
						mimeBodyPart.setContentID(ObjectStaticWrapper.toString(Guid.NewGuid()));
						((MimeMultipart) multiTopPart.getValue()).addBodyPart(mimeBodyPart);
					}

					// get the email body from the report
					this.BuildHtmlReportEmailBody(((XmlElement) oEleProcedure.getValue()), multiPart, dbug, multiTopPart);
				}
				else
				{
					// The body type comparison is case-sensitive: "H" or "HTML" gives text/html,
					// "RTF" gives application/rtf, and anything else, "html" and empty included,
					// gives UTF-8 plain text.
					String str = sEmailBodyType;

					if (Operators.CompareString(str,"H",false)==0 || Operators.CompareString(str,"HTML",false)==0)
					{
						// Only the plain text branch names a charset.
						textPart.setContent(sEmailBody, "text/html");
					}
					else if (Operators.CompareString(str,"RTF",false)==0)
					{
						textPart.setContent(sEmailBody, "application/rtf");
					}
					else // T
					{
						textPart.setContent(sEmailBody, "text/plain; charset=UTF-8");
					}
				}

				// For non-report types the text part becomes body part 0, which the bulk path
				// relies on when it swaps the body for each row.
				if (Operators.CompareString(((XmlElement) oEleProcedure.getValue()).GetAttribute("Type"), "SendHtmlReport", false) != 0)
				{
					((MimeMultipart) multiPart.getValue()).addBodyPart(textPart);
				}

				Object newMessage = (java.lang.Object)msg;

				// A BulkEmailDataLayer child switches to bulk mode, with one email per data row;
				// without it a single email is sent.
				tmpNode = (XmlElement) (((XmlElement) oEleProcedure.getValue()).SelectSingleNode((String)"BulkEmailDataLayer"));

				if (Information.IsNothing(tmpNode))
				{
					// A null data row means no token replacement takes place, and the body type is
					// not needed because the body part is already set.
					this.subSetMessageInfo((MimeMessage)newMessage, ((XmlElement) oEleProcedure.getValue()), sEmailSubject, sToEmailAddress, sCcEmailAddress,
						sBccEmailAddress, sFromEmailAddress, sFromEmailName, sReplyToAddress, multiPart, sEmailBody, null, null);

					// set the message content
					if (this.bWrapImage)
					{
						((MimeMessage) newMessage).setContent((MimeMultipart) multiTopPart.getValue());
					}
					else
					{
						((MimeMessage) newMessage).setContent((MimeMultipart) multiPart.getValue());
					}

					// Method "3" opens the transport explicitly with the account and password and
					// sends to every recipient; other methods use Transport.send, which relies on
					// the session properties and authenticator.
					if (Operators.CompareString(sAuthenticationMethod, "3", false) == 0)
					{
						try
						{
							// Send SSL/TLS message
							Transport transport = session.getTransport("smtp");
							((Service)transport).connect(sSmtpServer, (String) oAuthenticationUser.getValue(), (String) oAuthenticationPwd.getValue());
							transport.sendMessage((MimeMessage)newMessage, ((MimeMessage)newMessage).getAllRecipients());
							((Service)transport).close();
						}
						catch(java.lang.Throwable sendException)
						{
							// Records the error for the Visual Basic Err object before it is
							// translated.
							ProjectData.SetProjectError(sendException);

							java.lang.Throwable ie = sendException;
							// An authentication failure is replaced by a fixed message and
							// anything else is rethrown as is; both are then reduced to their
							// message by the outer catch.
							if (ie instanceof javax.mail.AuthenticationFailedException)
							{
								// Handle authentication failure cases
								throw (java.lang.Throwable) ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Error authenticating with TLS SMTP server"));
							}
							else
							{
								throw (java.lang.Throwable) ExceptionStaticWrapper.SetThrowed(ie);
							}
						}
					}
					else
					{
						// Send message
						Transport.send((MimeMessage)newMessage);
					}
				}
				else
				{
					// The bulk element must hold a DataLayer child, which supplies the rows.
					XmlElement eleDataLayer = (XmlElement) tmpNode.SelectSingleNode("DataLayer");

					if (Information.IsNothing(eleDataLayer))
					{
						throw (java.lang.Throwable) ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("The BulkEmailDataLayer must have one DataLayer."));
					}

					// Set procedure ID so the bulk email data layer has it
					tmpNode.SetAttribute("ID", ((XmlElement) oEleProcedure.getValue()).GetAttribute("ID"));

					// The data layer is built against the document that owns the settings element.
					blockEmailDB = new rdDb9(((XmlElement) oEleSettings.getValue()).get_OwnerDocument(), dbug, st);

					XmlNode xmlData = blockEmailDB.xmlGetDataDocument(eleDataLayer, "//*[not(self::LocalData or self::DataLayer)]/DataLayer");

					// the part that the attachments of each row are added to
					MimeMultipart attachmentPart = (MimeMultipart) (this.bWrapImage ? multiTopPart : multiPart).getValue();
					// The 1-based position just past the parts that are shared by every row. For
					// example, a related part holding the alternative wrapper and two images has 3
					// parts, so the value is 4, and anything added from that position onward
					// belongs to the current row.
					int lRemoveStart = OverflowArithmetics.add(attachmentPart.getCount(), 1);

					IEnumerator enumTmpNodes = null;
					try
					{
						// Rows are the rdData children named after the procedure ID; for example
						// ID "Notify" selects "rdData/Notify". This is the same ID that was copied
						// onto the bulk element above.
						enumTmpNodes = xmlData.SelectNodes(StringStaticWrapper.Concat("rdData/", ((XmlElement) oEleProcedure.getValue()).GetAttribute("ID"))).GetEnumerator();
						while (enumTmpNodes.MoveNext())
						{
							XmlElement eleTmpNode = (XmlElement)enumTmpNodes.get_Current();

							// Set the session for the mail message
							if (Operators.CompareString(sAuthenticationMethod, "1", false) == 0 || Operators.CompareString(sAuthenticationMethod, "3", false) == 0)
							{
								// Each row gets a new Session and MimeMessage, but all rows share
								// the same multipart objects, which are rewritten and trimmed
								// between sends.
								session = Session.getInstance(properties, new MailAuthenticator(oAuthenticationUser, oAuthenticationPwd));
							}
							else
							{
								session = Session.getInstance(properties, null);
							}

							msg = new MimeMessage(session);
							// Set all the message info
							this.subSetMessageInfo((MimeMessage)msg, ((XmlElement) oEleProcedure.getValue()), sEmailSubject, sToEmailAddress, sCcEmailAddress,
								sBccEmailAddress, sFromEmailAddress, sFromEmailName, sReplyToAddress, multiPart, sEmailBody, eleTmpNode, sEmailBodyType);

							if (this.bWrapImage)
							{
								msg.setContent((MimeMultipart) multiTopPart.getValue());
							}
							else
							{
								msg.setContent((MimeMultipart) multiPart.getValue());
							}

							// Send message
							Transport.send((MimeMessage)msg);

							// remove the attachments added for this row so they don't carry over to the next email
							int lLoopEnd = attachmentPart.getCount();

							// The loop removes the part at index lRemoveStart - 1 once for each
							// part past the shared ones. For example, with 1 shared part and 2 row
							// attachments, the count is 3 and the loop runs for positions 2 and 3,
							// removing index 1 twice.
							for (int lLoop = lRemoveStart; lLoop <= lLoopEnd; lLoop = (int) (lLoop + 1))
							{
								attachmentPart.removeBodyPart(lRemoveStart - 1);
							}
						}
					}
					finally
					{
						// Disposes the enumerator only when it supports IDisposable, and does so
						// even when a row throws.
						if (enumTmpNodes instanceof IDisposable)
						{
							((IDisposable) enumTmpNodes).Dispose();
						}
					}
				}
				return;
			}
			catch (java.lang.Throwable e)
			{
				// Any failure is rethrown as a new exception that carries only the original
				// message, without its type or inner exception.
				ProjectData.SetProjectError(e);
				// rethrow as a plain exception carrying the message
				throw (java.lang.Throwable) ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(ExceptionStaticWrapper.getMessage(e)));
			}
		}
		catch (java.lang.Throwable t)
		{
			// sneakyThrow throws the throwable unchanged and unchecked; the throw keyword only
			// tells the compiler that control ends here.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns the element's attribute value when an attribute node with that name exists,
	 * otherwise the default. An attribute that is present but empty returns "" rather than the
	 * default.
	 */
	private final String sGetAttribute(final XmlElement eleProcedure, final String sName, final String sDefaultValue)
	{
		String sReturn = null;

		try
		{
			if (!Information.IsNothing(eleProcedure.get_Attributes().get_ItemOf(sName)))
			{
				//
				// note the use of getAttribute since this is attributable to the current element
				//
				sReturn = (String) eleProcedure.GetAttribute(sName);
			}
			else
			{
				sReturn = sDefaultValue;
			}
		}
		catch (java.lang.Throwable e)
		{
			throw e;
		}
		return sReturn;
	}

	/**
	 * Validates and rewrites htmlReport, then adds it as a UTF-8 HTML part to multiPart; images go
	 * into multiTopPart when bWrapImage is set, otherwise into multiPart. The report must parse as
	 * XML, and element names are matched in upper case (IMG, HEAD, LINK, SCRIPT, BODY, INPUT).
	 */
	private final void BuildHtmlReportEmailBody(final XmlElement eleProcedure, final ObjectRefWrapper multiPart, rdDebug dbug , ObjectRefWrapper multiTopPart)
	{
		String sSrc = null;
		boolean bChange = false;
		XmlElement xe = null;
		XmlElement xe2 = null;
		XmlNode body = null;
		XmlElement xeLink = null;
		String sLinkFilePhysical = null;
		String sTmpCSS = null;
		XmlElement xeStyle = null;
		String sTmpFileName = null;
		String sFileName = null;
		String sContentID = null;
		String sStyleTag = null;
		List_1$Enumerator enumerator = null;
		int lTagEnd = 0;
		MimeBodyPart textPart = null;
		XmlDocument xmlDoc = null;

		try
		{
			// stylesheets holds pairs of {placeholder GUID, CSS text} that are substituted into
			// the serialized HTML at the end.
			enumerator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[System.String[]]", __Attrib._INSTANCE, 0));
			List_1 stylesheets = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String[]]", __Attrib._INSTANCE, 1));
			lTagEnd = -1;

			// A report that contains the error marker is refused before any parsing takes place.
			lTagEnd = (int) StringStaticWrapper.IndexOf(htmlReport,"<rdErrorMsgContent>");

			if (lTagEnd != -1)
			{
				// Takes the text from the opening tag up to the closing tag. For example,
				// "x<rdErrorMsgContent>Boom</rdErrorMsgContent>" gives "<rdErrorMsgContent>Boom",
				// which ends up in the exception message.
				sTmpFileName = StringStaticWrapper.Substring(htmlReport, lTagEnd);
				sTmpCSS = StringStaticWrapper.Substring(sTmpFileName, 0, StringStaticWrapper.IndexOf(sTmpFileName, "</rdErrorMsgContent>"));

				// The whole report is sent to the debug log so the error can be viewed in context.
				dbug.AddDebugMessage("SendHtmlReport", "Report Error", "View Report Error", htmlReport, null, false);
				throw (java.lang.Throwable) ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("The report failed to run without errors.  The error was: ", sTmpCSS)));
			}
			else
			{
				sLinkFilePhysical = null;
				xmlDoc = new XmlDocument();

				try
				{
					//
					// load the string into the xml parser
					//
					xmlDoc.LoadXml(htmlReport);

				}
				catch (java.lang.Throwable e)
				{
					ProjectData.SetProjectError(e);
					// On a parse failure the full HTML is logged, and the parser's message is
					// added to the raised error with the original as its inner exception.
					dbug.AddDebugMessage("SendHtmlReport", "Invalid XHTML", "View Report with Invalid HTML", htmlReport, null, false);
					throw (java.lang.Throwable) ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Unable to load the report HTML into the XML parser while building the report email. ", ExceptionStaticWrapper.getMessage(e)), e));
				}

				// Maps each image file path to its Content-ID, so an image referenced several
				// times is attached once and every reference shares the same cid.
				Hashtable htImages = new Hashtable();

				IEnumerator enumIMG = null;
				try
				{
					// XPath is case-sensitive, so only upper-case IMG elements that have a src
					// attribute are processed.
					enumIMG = xmlDoc.SelectNodes("//IMG[@src]").GetEnumerator();
					while (enumIMG.MoveNext())
					{
						XmlElement xeImg = (XmlElement) enumIMG.get_Current();
						sSrc = xeImg.GetAttribute("src");

						// An src qualifies if it starts with one of the listed prefixes or
						// contains rdDownload anywhere; the non-short-circuit "|" evaluates both
						// checks.
						Regex expr = new Regex("^(_SupportFiles|_Images|rdDownload|rdTemplate)");
						//
						// anything that starts with _SupportFiles or _Images or rdDownload etc. gets included as a related attachment
						//
						if (expr.IsMatch(sSrc) | StringStaticWrapper.Contains(sSrc, "rdDownload"))
						{
							//
							// if it does not start with rdDownload we have to trim off anything in front of it
							//
							if (!StringStaticWrapper.StartsWith(sSrc, "rdDownload") && StringStaticWrapper.Contains(sSrc, "rdDownload"))
							{
								sSrc = StringStaticWrapper.Substring(sSrc, StringStaticWrapper.IndexOf(sSrc, "rdDownload"));
							}

							// Joins the application root and the src with forward slashes
							// converted; on Windows, root "C:\app" and src "_Images/logo.png" give
							// "C:\app\_Images\logo.png". The src is used whole, with no query
							// string removed.
							sFileName = StringStaticWrapper.Concat(sGetPhysicalPath(), slash, StringStaticWrapper.Replace(sSrc, "/", slash));

							//
							// check to see if we already have this image
							//
							if (htImages.Contains(sFileName))
							{
								sContentID = Conversions.ToString((Object) htImages.get_Item(sFileName));
							}
							else
							{
								sContentID = ObjectStaticWrapper.toString(Guid.NewGuid());
								htImages.Add(sFileName, sContentID);

								// Unlike the branch below, this one attaches the path without
								// checking first that the file exists.
								DataHandler dh = new DataHandler(new FileDataSource(sFileName));
								MimeBodyPart mimeBodyPart = new MimeBodyPart();
								mimeBodyPart.setDisposition("inline");
								mimeBodyPart.setDataHandler(dh);
								// sStyleTag is reused to hold the media type; an empty result for
								// an unknown extension leaves the Content-Type header unset here.
								sStyleTag = this.getImageMediaType(sFileName);

								if (!StringStaticWrapper.IsNullOrEmpty(sStyleTag))
								{
									mimeBodyPart.setHeader("Content-Type", sStyleTag);
								}

								// The header puts the GUID inside angle brackets, while the img
								// src below uses "cid:" with the bare GUID; together they link the
								// reference to this part.
								mimeBodyPart.setHeader("Content-ID", StringStaticWrapper.Concat("<", sContentID, ">"));

								// With wrapping the image joins the related top part; otherwise it
								// is added beside the HTML in the same multipart.
								if (this.bWrapImage)
								{
									((MimeMultipart) multiTopPart.getValue()).addBodyPart(mimeBodyPart);
								}
								else
								{
									((MimeMultipart) multiPart.getValue()).addBodyPart(mimeBodyPart);
								}
							}

							xeImg.SetAttribute("src", StringStaticWrapper.Concat("cid:", sContentID));
							// Any rewrite sets bChange, which makes the document be serialized
							// back into htmlReport.
							bChange = true;
						}
						else
						{
							try
							{
								//
								// otherwise include the image only if it is a file on disk
								//
								sFileName = StringStaticWrapper.Concat(sGetPhysicalPath(), slash, StringStaticWrapper.Replace(sSrc, "/", slash));

								//
								// does the file exist?
								//
								if (File.Exists((String) sFileName))
								{
									//
									// check to see if we already have this image
									//
									if (htImages.Contains(sFileName))
									{
										sContentID = Conversions.ToString((Object) htImages.get_Item(sFileName));
									}
									else
									{
										sContentID = ObjectStaticWrapper.toString(Guid.NewGuid());
										htImages.Add(sFileName, sContentID);

										DataHandler dh = new DataHandler(new FileDataSource(sFileName));
										MimeBodyPart mimeBodyPart = new MimeBodyPart();
										mimeBodyPart.setDisposition("inline");
										mimeBodyPart.setDataHandler(dh);
										sStyleTag = this.getImageMediaType(sFileName);

										if (!StringStaticWrapper.IsNullOrEmpty(sStyleTag))
										{
											mimeBodyPart.setHeader("Content-Type", sStyleTag);
										}

										mimeBodyPart.setHeader("Content-ID", StringStaticWrapper.Concat("<", sContentID, ">"));

										if (this.bWrapImage)
										{
											((MimeMultipart) multiTopPart.getValue()).addBodyPart(mimeBodyPart);
										}
										else
										{
											((MimeMultipart) multiPart.getValue()).addBodyPart(mimeBodyPart);
										}
									}

									xeImg.SetAttribute("src", StringStaticWrapper.Concat("cid:", sContentID));
									bChange = true;
								}
							}
							catch (java.lang.Throwable e)
							{
								// A failure while building the path or the part is recorded and
								// then cleared, and the image keeps its original src.
								ProjectData.SetProjectError(e);
								//
								// it wasn't a file on disk
								//
								ProjectData.ClearProjectError();
							}
						}
					}
				}
				finally
				{
					if (enumIMG instanceof IDisposable)
					{
						((IDisposable) enumIMG).Dispose();
					}
				}

				try
				{
					//
					// get the stylesheets
					//
					body = (XmlNode) (xmlDoc.SelectSingleNode((String)"//HEAD"));

					if (!Information.IsNothing(body))
					{
						// replace the stylesheet links with inline styles
						for (xeLink = (XmlElement) (((XmlNode) body).SelectSingleNode((String)"LINK[@rel='stylesheet' and @href]")); !Information.IsNothing(xeLink); xeLink = (XmlElement) (((XmlNode) body).SelectSingleNode((String)"LINK[@rel='stylesheet' and @href]")))
						{
							// The link is removed before its CSS is fetched, so a stylesheet that
							// cannot be read is simply dropped.
							body.RemoveChild((XmlNode) xeLink);
							bChange = true;

							sLinkFilePhysical = xeLink.GetAttribute("href");
							sFileName = StringStaticWrapper.Concat(sGetPhysicalPath(), slash, StringStaticWrapper.Replace(sLinkFilePhysical, "/", slash));

							if (StringStaticWrapper.IndexOf(sFileName, "?") != -1)
							{
								// Cuts off a query string; for example "css/a.css?v=3" becomes
								// "<root>\css\a.css" on Windows.
								sFileName = StringStaticWrapper.Substring(sFileName, 0, StringStaticWrapper.IndexOf(sFileName, "?"));
							}

							//
							// read the file in the style folder.
							//
							sTmpCSS = rdSendMail.ReadFile(sFileName);

							//
							// if we could not get the file and the href is a URL, try to get it from the web
							//
							if (Compare.cmp(StringStaticWrapper.get_Length(sTmpCSS),0) && StringStaticWrapper.Contains(sLinkFilePhysical, "://"))
							{
								// Falls back to fetching the raw href over HTTP with a 2-second
								// timeout, but only when the file read returned nothing and the
								// href contains "://".
								sTmpCSS = new StreamReader(this.GetWebResponse(sLinkFilePhysical, 2)).ReadToEnd();
							}

							//
							// if we still could not get the file, it doesn't exist
							//
							if (Compare.cmp(StringStaticWrapper.get_Length(sTmpCSS),0))
							{
								// A warning goes to the debug log, and no STYLE element is added
								// for this link.
								dbug.AddDebugMessage("", "** WARNING ** Error getting the CSS for HTML Email.", (new StringBuilder("The filename is: "+ sFileName)).toString(), null, null, false);
							}
							else
							{
								//
								// put a placeholder in the style element, the CSS replaces it after serializing
								//
								xeStyle = xmlDoc.CreateElement("STYLE");
								// The STYLE element holds only a GUID placeholder. The CSS text is
								// swapped in after OuterXml, so the XML serialization does not
								// escape it.
								xeStyle.SetAttribute("type", "text/css");
								sContentID = ObjectStaticWrapper.toString(Guid.NewGuid());
								stylesheets.Add$V$List_1$LSystem_Object$$$T$$(new String[]
										{ sContentID, sTmpCSS });

								xeStyle.set_InnerXml(sContentID);
								// New STYLE elements are appended at the end of HEAD in the order
								// of the links.
								body.AppendChild(((XmlNode) xeStyle));
							}
						}
					}

					// Selects and removes the first SCRIPT element until none are left anywhere in
					// the document.
					while (!Information.IsNothing(xmlDoc.SelectSingleNode((String)"//SCRIPT")))
					{
						xe2 = (XmlElement) (xmlDoc.SelectSingleNode((String)"//SCRIPT"));
						xe2.get_ParentNode().RemoveChild(xe2);
						bChange = true;
					}

					// The BODY onload attribute is removed when BODY exists; removing an attribute
					// that is not there does nothing.
					body = (XmlNode) (xmlDoc.SelectSingleNode((String)"//BODY"));
					if (!Information.IsNothing(body))
					{
						((XmlElement) body).RemoveAttribute("onload");
					}

					// The query runs again after each removal, so every INPUT whose TYPE is
					// exactly "HIDDEN" is removed; the names are case-sensitive.
					for (XmlNodeList nl = xmlDoc.SelectNodes("//INPUT[@TYPE='HIDDEN']"); 0 < nl.get_Count(); nl = xmlDoc.SelectNodes("//INPUT[@TYPE='HIDDEN']"))
					{
						xe = (XmlElement) (nl.get_ItemOf(0));
						xe.get_ParentNode().RemoveChild(((XmlNode) xe));
					}

				}
				catch (java.lang.Throwable e)
				{
					throw e;
				}

				// Without any change, the original htmlReport text is mailed unchanged.
				if (bChange)
				{
					htmlReport = ((XmlNode) xmlDoc).get_OuterXml();

					try
					{
						try
						{
							for (enumerator = stylesheets.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$(); enumerator.MoveNext();)
							{
								String [] stringArray = (String[]) enumerator.get_Current$LSystem_Object$$$T$$Enumerator$$();
								// Each GUID is replaced by its CSS in the serialized string; the
								// GUIDs are random, so they do not clash with report text.
								htmlReport = StringStaticWrapper.Replace(htmlReport, stringArray[0], stringArray[1]);
							}
						}
						finally {
							// The list enumerator is disposed even if a replacement throws.
							disposeEnumerator(enumerator);
						}
					}
					catch (java.lang.Throwable e)
					{
						throw e;
					}

					stylesheets = null;
				}

				//
				// message body
				//
				textPart = new MimeBodyPart();
				// The HTML part goes into multiPart, which is the alternative multipart when
				// images are wrapped.
				textPart.setContent(htmlReport, "text/html; charset=UTF-8");
				((MimeMultipart) multiPart.getValue()).addBodyPart(textPart);
			}
		}
		catch (java.lang.Throwable e)
		{
			throw sneakyThrow(e);
		}
		return;
	}

	/**
	 * Casts the list enumerator to IDisposable and disposes it.
	 */
	private void disposeEnumerator(List_1$Enumerator enumerator)
	{
		((IDisposable) enumerator).Dispose();
	}

	/*
	 **
	 * Get physical path of application root, without a trailing slash
	 *
	 */
	public static String sGetPhysicalPath()
	{
		String str = null;
		HttpContext httpContext = null;

		String str2 = rdState.GetSlash();

		httpContext = HttpContext.get_Current();

		str = httpContext.get_Request().get_PhysicalApplicationPath();

		// Removes one trailing separator, so "C:\app\" becomes "C:\app"; the path comes from the
		// current request, which must be present.
		if (StringStaticWrapper.LastIndexOf(str, str2) == OverflowArithmetics.sub(StringStaticWrapper.get_Length(str), 1))
		{
			str = StringStaticWrapper.Substring(str, 0, OverflowArithmetics.sub(StringStaticWrapper.get_Length(str), 1));
		}

		return str;
	}

	/*
	 **
	 * Read a text file; on an error it moves on to the next step and
	 ** returns whatever was read (an empty string if nothing).
	 *
	 */
	public static String ReadFile(String sFilename)
	{
		String str = null;
		StreamReader streamReader = null;
		TextReader textReader = null;

		// Each step runs in its own try, so any failure is recorded and skipped. The error state
		// is cleared at the start and the end so that callers see no pending error.
		ProjectData.ClearProjectError();
		// If the file cannot be opened or read, the result stays "", which callers treat as not
		// found.
		str = "";

		try
		{
			streamReader = File.OpenText(sFilename);
		}
		catch (Exception e)
		{
			ProjectData.SetProjectError(e);
		}

		try
		{
			textReader = TextReader.Synchronized((TextReader) streamReader);
		}
		catch (Exception e)
		{
			ProjectData.SetProjectError(e);
		}

		try
		{
			str = textReader.ReadToEnd();
		}
		catch (Exception e)
		{
			ProjectData.SetProjectError(e);
		}

		try
		{
			textReader.Close();
		}
		catch (Exception e)
		{
			ProjectData.SetProjectError(e);
		}

		ProjectData.ClearProjectError();

		return str;
	}

	private final Stream GetWebResponse(final String sUrl, final int nTimeoutSeconds)
	{
		try
		{
			HttpWebRequest wr = null;
			WebResponse response = null;

			try
			{
				wr = (HttpWebRequest) WebRequest.Create(sUrl);
				// The timeout is converted from seconds to milliseconds; for example 2 becomes
				// 2000.
				wr.set_Timeout(OverflowArithmetics.mul(1000, nTimeoutSeconds));
				response = wr.GetResponse();
			}
			catch (java.lang.Throwable e)
			{
				ProjectData.SetProjectError(e);
				//
				// on 401 Unauthorized, retry with the default credentials
				//
				if (StringStaticWrapper.IndexOf(ExceptionStaticWrapper.getMessage(e), "401") == -1)
				{
					// Any failure whose message does not mention 401 is wrapped with the URL and
					// rethrown.
					throw (java.lang.Throwable) ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Error with an HttpWebRequest to URL: ", sUrl), e));
				}

				// After a 401, one retry is made with the process's default credentials; a second
				// failure is passed on to the caller.
				wr.set_Credentials(CredentialCache.get_DefaultCredentials());
				response = wr.GetResponse();
				ProjectData.ClearProjectError();
			}

			// The open response stream is handed to the caller, which reads it with a
			// StreamReader.
			return response.GetResponseStream();
		}
		catch (java.lang.Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	/**
	*
	* <p>Sets the recipients, sender, subject, reply-to address and attachments
	* of the message.</p>
	*
	* <p>When eleDataRow is given (a bulk email row), @MailData. and @Data. tokens
	* are replaced from that row and the body part is updated with the replaced body.</p>
	*
	*/
	private final void subSetMessageInfo(final MimeMessage msg, final XmlElement eleProcedure, final String sEmailSubject, final String sToEmailAddress,
		final String sCcEmailAddress, final String sBccEmailAddress, final String sFromEmailAddress,
		final String sFromEmailName, final String sReplyToAddress, final ObjectRefWrapper multiPart, final String sEmailBody,
		final XmlElement eleDataRow, final String sEmailBodyType)
	{
		// Fills in msg and adds attachments to the multipart tree. In bulk mode it also rewrites
		// body part 0 of multiPart for the current row; that part is the text part for non-report
		// types.
		String sSubjectWithReplacements = null;
		String sEmailBodyWithReplacements = null;
		String sToEmailAddressWithReplacements = null;
		String sEmail = null;
		String sCcEmailAddressWithReplacements = null;
		String[] aEmail = null;
		String sBccEmailAddressWithReplacements = null;
		String sFromEmailAddressWithReplacements = null;
		String sFromEmailNameWithReplacements = null;
		String sReplyToAddressWithReplacements = null;
		MimeBodyPart textPart = null;
		IEnumerator enumFileNames = null;

		try
		{
			if (!Information.IsNothing(eleDataRow))
			{
				// replace the data tokens from the current row
				rdState state = new rdState();
				// A fresh rdState performs the row replacements, and each field is replaced
				// separately from the same row.
				sSubjectWithReplacements = (String) this.sReplaceMailDataTokens(sEmailSubject, eleDataRow, state);
				sToEmailAddressWithReplacements = (String) this.sReplaceMailDataTokens(sToEmailAddress, eleDataRow, state);
				sCcEmailAddressWithReplacements = (String) this.sReplaceMailDataTokens(sCcEmailAddress, eleDataRow, state);
				sBccEmailAddressWithReplacements = (String) this.sReplaceMailDataTokens(sBccEmailAddress, eleDataRow, state);
				sFromEmailAddressWithReplacements = (String) this.sReplaceMailDataTokens(sFromEmailAddress, eleDataRow, state);
				sEmailBodyWithReplacements = (String) this.sReplaceMailDataTokens(sEmailBody, eleDataRow, state);
				sFromEmailNameWithReplacements = (String) this.sReplaceMailDataTokens(sFromEmailName, eleDataRow, state);
				sReplyToAddressWithReplacements = (String) this.sReplaceMailDataTokens(sReplyToAddress, eleDataRow, state);

				// Body part 0 is only rewritten when the replaced body is non-empty, using the
				// same case-sensitive type rules as SendMail.
				if (!StringStaticWrapper.IsNullOrEmpty(sEmailBodyWithReplacements))
				{
					textPart = (MimeBodyPart) (((MimeMultipart)multiPart.getValue()).getBodyPart(0));

					// Set the email body
					String str = sEmailBodyType;

					if (Operators.CompareString(str,"H",false)==0 || Operators.CompareString(str,"HTML",false)==0)
					{
						textPart.setContent(sEmailBodyWithReplacements, "text/html");
					}
					else if (Operators.CompareString(str,"RTF",false)==0)
					{
						textPart.setContent(sEmailBodyWithReplacements, "application/rtf");
					}
					else // T
					{
						textPart.setContent(sEmailBodyWithReplacements, "text/plain; charset=UTF-8");
					}
				}
			}
			else
			{
				// Without a row, the values pass through unchanged.
				sSubjectWithReplacements = sEmailSubject;
				sToEmailAddressWithReplacements = sToEmailAddress;
				sCcEmailAddressWithReplacements = sCcEmailAddress;
				sBccEmailAddressWithReplacements = sBccEmailAddress;
				sFromEmailAddressWithReplacements = sFromEmailAddress;
				sEmailBodyWithReplacements = sEmailBody;
				sFromEmailNameWithReplacements = sFromEmailName;
				sReplyToAddressWithReplacements = sReplyToAddress;
			}

			// spaces and commas also separate addresses
			sEmail = StringStaticWrapper.Replace(
					(String) StringStaticWrapper.Replace(
						(String) StringStaticWrapper.Replace(sToEmailAddressWithReplacements,
							"  ", " "), " ", ";"),
							",", ";");

			aEmail = StringStaticWrapper.Split(sEmail, new char[] { ';' });
			// The message receives a random Content-ID of its own.
			msg.setContentID(ObjectStaticWrapper.toString(Guid.NewGuid()));

			for (String sEmailAddress_1 : aEmail)
			{
				if (StringStaticWrapper.get_Length(StringStaticWrapper.Trim((String) sEmailAddress_1)) != 0)
				{
					InternetAddress toAddress = new InternetAddress();
					toAddress.setAddress((String) sEmailAddress_1);
					// To recipients use their own address as the display name; CC and BCC
					// recipients get no display name.
					toAddress.setPersonal((String) sEmailAddress_1);
					((Message) msg).addRecipient(Message.RecipientType.TO, toAddress);
				}
			}

			sEmail = StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(sCcEmailAddressWithReplacements, "  ", " "), " ", ";"), ",", ";");

			for (String sEmailAddress_2 : StringStaticWrapper.Split(sEmail, new char[] { ';' }))
			{
				if (StringStaticWrapper.get_Length(StringStaticWrapper.Trim((String) sEmailAddress_2)) != 0)
				{
					InternetAddress ccAddress = new InternetAddress();
					ccAddress.setAddress((String) sEmailAddress_2);
					((Message) msg).addRecipient(Message.RecipientType.CC, ccAddress);
				}
			}

			sEmail = StringStaticWrapper.Replace(StringStaticWrapper.Replace(StringStaticWrapper.Replace(sBccEmailAddressWithReplacements, "  ", " "), " ", ";"), ",", ";");

			for (String sEmailAddress_3 : StringStaticWrapper.Split(sEmail, new char[] { ';' }))
			{
				if (StringStaticWrapper.get_Length(StringStaticWrapper.Trim((String) sEmailAddress_3)) != 0)
				{
					InternetAddress bccAddress = new InternetAddress();
					bccAddress.setAddress((String) sEmailAddress_3);
					((Message) msg).addRecipient(Message.RecipientType.BCC, bccAddress);
				}
			}

			// The same address and name are used for both Sender and From.
			InternetAddress senderAddress = new InternetAddress();
			senderAddress.setAddress((String) sFromEmailAddressWithReplacements);
			StringStaticWrapper.IndexOf(sFromEmailAddressWithReplacements, "@");
			senderAddress.setPersonal((String) sFromEmailNameWithReplacements);
			msg.setSender(senderAddress);

			// The subject is encoded as UTF-8, so non-ASCII subjects survive.
			msg.setSubject((String) sSubjectWithReplacements, "utf-8");
			msg.setFrom(senderAddress);

			// ReplyTo
			if (!StringStaticWrapper.IsNullOrEmpty(StringStaticWrapper.Trim((String)sReplyToAddressWithReplacements)))
			{
				// A reply-to address is set only when it is not blank after trimming, and it also
				// serves as its own display name.
				InternetAddress replyTo = new InternetAddress();
				replyTo.setAddress((String)sReplyToAddressWithReplacements);
				replyTo.setPersonal((String)sReplyToAddressWithReplacements);
				InternetAddress[] replyToArr = new InternetAddress[] { replyTo };
				msg.setReplyTo(replyToArr);
			}

			// add the attachments
			try
			{
				// Each Attachment child of the procedure supplies a Filename and an optional
				// DisplayName.
				enumFileNames = eleProcedure.SelectNodes("Attachment").GetEnumerator();
				while (enumFileNames.MoveNext())
				{
					XmlElement eleFileName = (XmlElement) enumFileNames.get_Current();

					String sDisplayName = (String) this.sGetAttribute(eleFileName, "DisplayName", "");
					String sFileName = (String) this.sGetAttribute(eleFileName, "Filename", "");

					// Ensure backslash or forward slash deps on server OS
					if (Operators.CompareString(slash, "\\", false) == 0)
					{
						// windows filesystem
						sFileName = StringStaticWrapper.Replace(sFileName, "/", slash);
					}
					else
					{
						// linux filesystem
						sFileName = StringStaticWrapper.Replace(sFileName, "\\", slash);
					}

					// Replace any tokens in the file name and display name
					if (!Information.IsNothing(eleDataRow))
					{
						// Tokens are replaced after the slashes are converted, so any slash that a
						// replaced value brings in is left as it is.
						rdState state = new rdState();
						sDisplayName = (String) this.sReplaceMailDataTokens(sDisplayName, eleDataRow, state);
						sFileName = (String) this.sReplaceMailDataTokens(sFileName, eleDataRow, state);
					}

					// Handle control for invalid file names
					FileInfo fi = new FileInfo((String)sFileName);

					// A missing file raises an error that ends the whole send; in bulk mode the
					// remaining rows are not sent.
					if (fi.get_Exists() == false)
					{
						Information.Err().Raise((int)-2147221504, null, (Object) StringStaticWrapper.Concat("Attachment does not exists: ", sFileName), null, null);
					}

					// Handle default values for the display name
					if (StringStaticWrapper.get_Length((String)sDisplayName) == 0)
					{
						// An empty display name takes the file's name, for example "report.pdf".
						sDisplayName = fi.get_Name();
					}
					else
					{
						// A display name without a dot gets the file's extension; for example
						// "Invoice" for "a.pdf" becomes "Invoice.pdf". A name that already has a
						// dot is kept as given.
						if (StringStaticWrapper.IndexOf((String)sDisplayName, ".") == -1)
						{
							// Assume the file extension was left off, make it match the file
							sDisplayName = StringStaticWrapper.Concat((String)sDisplayName, ((FileSystemInfo)fi).get_Extension());
						}
					}
					fi = null;

					DataHandler dataHandler = new DataHandler(new FileDataSource((String)sFileName));
					MimeBodyPart bodyPart = new MimeBodyPart();
					bodyPart.setDataHandler(dataHandler);

					// fall back to the file name part of the path
					if (StringStaticWrapper.get_Length((String)sDisplayName) == 0)
					{
						// Takes the text after the last separator; for example "C:\docs\a.pdf"
						// gives "a.pdf", and a path without separators is used whole.
						int i = -1;
						char[] arev = Conversions.ToCharArrayRankOne(slash);
						i = StringStaticWrapper.LastIndexOfAny((String)sFileName, arev);

						if (i > -1)
						{
							// remove leading slash
							sDisplayName = StringStaticWrapper.Substring((String)sFileName, OverflowArithmetics.add(i, 1));
						}
						else
						{
							// use full filename if there are no slashes
							sDisplayName = sFileName;
						}
					}

					// The display name serves as both the attachment's file name and its
					// Content-ID.
					bodyPart.setFileName((String)sDisplayName);
					bodyPart.setContentID((String)sDisplayName);
					// with the images wrapped, the attachments go beside them in the top part, not among the alternatives
					(this.bWrapImage ? ((MimeBodyPart) ((MimeMultipart) multiPart.getValue()).getParent()).getParent() : (MimeMultipart) multiPart.getValue()).addBodyPart(bodyPart);
				}
			}
			finally
			{
				if (enumFileNames instanceof IDisposable)
				{
					((IDisposable) enumFileNames).Dispose();
				}
			}
		}
		catch (java.lang.Throwable e)
		{
			throw sneakyThrow(e);
		}
		return;
	}

	private final String sReplaceMailDataTokens(final String s, final XmlElement eleDataRow, rdState st)
	{
		return (String) st.sReplaceTokens((String) StringStaticWrapper.Replace(s, "@MailData.", "@Data."), false, eleDataRow, "",
			false, null, false, false, null);
	}

	/*
	 **
	 * get the mediatype of the image
	 *
	 */
	public final String getImageMediaType(final String sImageFile)
	{
		// Matches the extension anywhere in the path, case-sensitively and in the order png, gif,
		// jpg, bmp. So "a.png.gif" gives png, while ".PNG" and ".jpeg" give "".
		String result = null;

		try
		{
			result = "";
			if ((int) StringStaticWrapper.IndexOf(sImageFile,".png") != -1)
			{
				result = "Image/png";
				return result;
			}
			else if ((int) StringStaticWrapper.IndexOf(sImageFile,".gif") != -1)
			{
				result = "Image/gif";
				return result;
			}
			else if ((int) StringStaticWrapper.IndexOf(sImageFile,".jpg") != -1)
			{
				result = "Image/jpeg";
				return result;
			}
			else if ((int) StringStaticWrapper.IndexOf(sImageFile,".bmp") != -1)
			{
				result = "Image/bmp";
				return result;
			}
			else
			{
				return result;
			}

		}
		catch (java.lang.Throwable e)
		{
			throw e;
		}
	}

	//////////////////////////////////////////////////
	// Java Serialization Support Code. Do not alter
	//////////////////////////////////////////////////
	private static Class selfClass = null;
	/**
	 * Writes the default fields and then signals the end of serialization to FormatterServices;
	 * the class object is looked up once and cached in selfClass.
	 */
	private void writeObject(ObjectOutputStream s)  {
		try {
			s.defaultWriteObject();
			FormatterServices.EndSerializationEvent((java.io.Serializable)this, s, (selfClass == null)?(selfClass = Class.forName("brateBex.rdSendMail")):selfClass);
		} catch (Throwable t) { throw sneakyThrow(t); }
	}
	/**
	 * Both values are constants that the serialization and type metadata code relies on.
	 */
	public static final long serialVersionUID = 13303790;
	public static final long versionSignature = 1355918497;
	/**
	 * Returns the type metadata only when the runtime class is exactly rdSendMail, and null for
	 * subclasses.
	 */
	public Type _GetType() throws ClassNotFoundException  {
		if ((selfClass == null? (selfClass = Class.forName("brateBex.rdSendMail")):selfClass) != getClass()) return null; else return __Attrib._INSTANCE;
	}
	/**
	 * Reflection metadata for rdSendMail: type, constructor, field and method descriptions, with
	 * method parameters built on demand.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable  {
		public static final __Attrib _INSTANCE = new __Attrib();
		/**
		 * These names must match the methods declared above for the reflection lookups to find
		 * them.
		 */
		protected String[] GetNonPrivateMethodsNames()  {return new String[] {"SendMail","sGetPhysicalPath","ReadFile","getImageMediaType"};}
		protected String[] GetPrivateMethodsNames()  {return new String[] {"sGetAttribute","BuildHtmlReportEmailBody","GetWebResponse","subSetMessageInfo","sReplaceMailDataTokens"};}
		public static final long versionSignature = 1355918497;
		public void createTypeData()  {addTypeData("brateBex.rdSendMail","brateBex",1048577,null,null,null);addBaseType("System.Object");}
		public void createConstructorData()  {
			addConstructorData(".ctor",6150,0,null,null,new ParameterInfo[] {null},null);
		}
		/**
		 * One entry is made for each declared field, with the field's type name.
		 */
		public void createFieldData()  {
			addFieldData("htmlReport","htmlReport","System.String",6,null);
			addFieldData("slash","slash","System.String",17,null);
			addFieldData("bWrapImage","bWrapImage","System.Boolean",1,null);
			addFieldData("MERGE_DELIMITER","MERGE_DELIMITER","System.String",32849,null);
		}
		public void createReflectionCache()  {InitReflectionCache(2,0);}
		protected MethodData[] createMethodData(String m)  {
			// Keys are the lower-cased method names; any name not listed here returns null.
			if (m.equals("buildhtmlreportemailbody")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("BuildHtmlReportEmailBody","BuildHtmlReportEmailBody",1,0,null,null,"",new ParameterInfo[] {
																							null,
																							createParameterInfo("eleProcedure","System.Xml.XmlElement",1,0,tas),
																							createParameterInfo("multiPart","javax.mail.internet.MimeMultipart",2,32768,tas),
																							createParameterInfo("dbug","brateBex.rdDebug",3,0,tas),
																							createParameterInfo("multiTopPart","javax.mail.internet.MimeMultipart",4,36880,tas,null)
																							},tas,0,0,2);
				return mta;
			}
			else if (m.equals("getimagemediatype")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("getImageMediaType","getImageMediaType",3,0,null,null,"",new ParameterInfo[] {
																							createParameterInfo(null,"System.String",0,0,tas),
																							createParameterInfo("sImageFile","System.String",1,0,tas)
																							},tas,0,0,8);
				return mta;
			}
			else if (m.equals("getwebresponse")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("GetWebResponse","GetWebResponse",1,0,null,null,"",new ParameterInfo[] {
																							createParameterInfo(null,"System.IO.Stream",0,0,tas),
																							createParameterInfo("sUrl","System.String",1,0,tas),
																							createParameterInfo("nTimeoutSeconds","System.Int32",2,0,tas)
																							},tas,0,0,5);
				return mta;
			}
			else if (m.equals("readfile")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("ReadFile","ReadFile",19,0,null,null,"",new ParameterInfo[] {
																							createParameterInfo(null,"System.String",0,0,tas),
																							createParameterInfo("sFilename","System.String",1,0,tas)
																							},tas,0,0,4);
				return mta;
			}
			else if (m.equals("sendmail")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("SendMail","SendMail",6,0,null,null,"",new ParameterInfo[] {
																							null,
																							createParameterInfo("eleProcedure","System.Xml.XmlElement",1,32768,tas),
																							createParameterInfo("eleSettings","System.Xml.XmlElement",2,32768,tas),
																							createParameterInfo("dbug","brateBex.rdDebug",3,0,tas),
																							createParameterInfo("st","brateBex.rdState",4,0,tas)
																							},tas,0,0,0);
				return mta;
			}
			else if (m.equals("sgetattribute")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("sGetAttribute","sGetAttribute",1,0,null,null,"",new ParameterInfo[] {
																							createParameterInfo(null,"System.String",0,0,tas),
																							createParameterInfo("Element","System.Xml.XmlElement",1,0,tas),
																							createParameterInfo("Name","System.String",2,0,tas),
																							createParameterInfo("DefaultValue","System.String",3,4112,tas,"")
																							},tas,0,0,1);
				return mta;
			}
			else if (m.equals("sgetphysicalpath")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("sGetPhysicalPath","sGetPhysicalPath",22,0,null,null,"",new ParameterInfo[] {
																							createParameterInfo(null,"System.String",0,0,tas)
																							},tas,0,0,3);
				return mta;
			}
			else if (m.equals("sreplacemaildatatokens")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("sReplaceMailDataTokens","sReplaceMailDataTokens",1,0,null,null,"",new ParameterInfo[] {
																							createParameterInfo(null,"System.String",0,0,tas),
																							createParameterInfo("s","System.String",1,0,tas),
																							createParameterInfo("eleDataRow","System.Xml.XmlElement",2,0,tas),
																							createParameterInfo("st","brateBex.rdState",3,0,tas)
																							},tas,0,0,7);
				return mta;
			}
			else if (m.equals("subsetmessageinfo")) {
				MethodData[] mta = new MethodData[1];
				GenericParameterType[] tas = null;
				mta[0] = TypeInfo.CreateMethodData("subSetMessageInfo","subSetMessageInfo",1,0,null,null,"",new ParameterInfo[] {
																							null,
																							createParameterInfo("msg","javax.mail.internet.MimeMessage",1,0,tas),
																							createParameterInfo("eleProcedure","System.Xml.XmlElement",2,0,tas),
																							createParameterInfo("sEmailSubject","System.String",3,0,tas),
																							createParameterInfo("sToEmailAddress","System.String",4,0,tas),
																							createParameterInfo("sCcEmailAddress","System.String",5,0,tas),
																							createParameterInfo("sBccEmailAddress","System.String",6,0,tas),
																							createParameterInfo("sFromEmailAddress","System.String",7,0,tas),
																							createParameterInfo("sFromEmailName","System.String",8,0,tas),
																							createParameterInfo("sReplyToAddress","System.String",9,0,tas),
																							createParameterInfo("multiPart","javax.mail.internet.MimeMultipart",10,32768,tas),
																							createParameterInfo("sEmailBody","System.String",11,0,tas),
																							createParameterInfo("eleDataRow","System.Xml.XmlElement",12,4112,tas,null),
																							createParameterInfo("sEmailBodyType","System.String",13,4112,tas,null)
																							},tas,0,0,6);
				return mta;
			}
			else return null;
		}
	}
	/**
	 * The cast to T is erased, so any Throwable, checked ones included, is thrown unchanged
	 * without being declared; the method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T)t; }
	/**
	 * Passes the ITypeable marker on to the base constructor.
	 */
	public rdSendMail(ITypeable dummy) { super(dummy); }
}
