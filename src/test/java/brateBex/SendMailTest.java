/*
 * Runs Task elements through rdTask.Run inside a request of a WebTestServer, then checks what a
 * GreenMail SMTP server on a free loopback port received. settings() builds the _Settings passed
 * to each run: a default SMTP connection, authenticated ones with right and wrong passwords, one
 * with no host, and the PostgreSQL connection. runTask turns any thrown error into its trimmed
 * message, so a null result means the task ran without error. The tests count received messages
 * from zero, so each test expects an empty mail store when it starts. Files written in start()
 * serve as an attachment, a style sheet and an image.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.stream.Collectors;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Address;
import jakarta.mail.BodyPart;
import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import system.ObjectRefWrapper;

/** Send-mail procedures of process tasks, through rdTask and rdProcedure to rdSendMail, against an SMTP server on loopback. */
class SendMailTest {
    /**
     * Port 0 with dynamicPort takes a free port, which settings() reads per call. Account ann with
     * password secret is what the authenticated connections log on with.
     */
    @RegisterExtension
    static GreenMailExtension smtp = new GreenMailExtension(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("ann@x.com", "ann", "secret"));
    static WebTestServer web;

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        web.write("report.txt", "the report");
        web.write("css/site.css", "P {color:red}");
        web.write("_Images/logo.png", "png");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    /** The test's _Settings: its SMTP connections on this run's port. */
    static String settings() {
        // The Connection with no ID is the one procedures use when they name no ConnectionID.
        String server = " Type='Smtp' SmtpServer='127.0.0.1' SmtpPort='" + smtp.getSmtp().getPort() + "'";
        String ann = " SmtpAuthenticationAccount='ann' SmtpAuthenticationPassword=";
        // The bad connections differ from m1 and m3 only in the password 'guess', and m3 adds
        // StartTLS. Cutting "<Connections>" off PG appends its Connection and its closing
        // </Connections> to this list.
        return "<Setting><Connections><Connection" + server + "/><Connection ID='nohost' Type='Smtp'/>"
                + "<Connection ID='m1'" + server + " SmtpAuthenticationMethod='1'" + ann + "'secret'/>"
                + "<Connection ID='m1bad'" + server + " SmtpAuthenticationMethod='1'" + ann + "'guess'/>"
                + "<Connection ID='m3'" + server + " SmtpAuthenticationMethod='3' SmtpStartTLS='True'" + ann + "'secret'/>"
                + "<Connection ID='m3bad'" + server + " SmtpAuthenticationMethod='3' SmtpStartTLS='True'" + ann + "'guess'/>"
                + SecurityProxyTest.PG.substring("<Connections>".length()) + "</Setting>";
    }

    /** Runs a Task of these children in a request, as ActionProcessor does; an error comes back as its message. */
    static String runTask(String children) throws Exception {
        return runTask("<Task ID='T'>" + children + "</Task>", "");
    }

    /** As runTask(children), for a whole Task and with more process parameters. */
    static String runTask(String task, String params) throws Exception {
        // ProcessParams supplies who='Ann' for @Request.who~ tokens. params is pasted inside that
        // tag, so it must start with a space, as every caller's does.
        return web.inRequest(() -> {
            rdDebug dbug = new rdDebug();
            try {
                new rdTask(dbug, new rdState(dbug)).Run(new ObjectRefWrapper(DataLayerTest.element(task)),
                        new ObjectRefWrapper(DataLayerTest.element(settings())), DataLayerTest.element("<ProcessParams rdIgnoreMissingResponse='True' who='Ann'" + params + "/>"));
                return null;
            } catch (Throwable e) {
                return e.getMessage().trim();
            }
        });
    }

    static String addresses(Address[] addresses) {
        return addresses == null ? "" : Arrays.stream(addresses).map(Object::toString).collect(Collectors.joining(" "));
    }

    @Test
    void aSendMailProcedureSendsItsMessage() throws Exception {
        // The To list mixes ';' and ',' and gives three addresses. The Cc list is split on two
        // spaces and gives two. EmailBody is entity-escaped so that the parsed attribute holds the
        // HTML <b>Hello</b>.
        assertEquals(null, runTask("<Procedure Type='SendMail' ID='m' FromEmailAddress='boss@x.com' FromEmailName='The Boss' ToEmailAddress='b@x.com; c@x.com,d@x.com'"
                + " CcEmailAddress='e@x.com  f@x.com' BccEmailAddress='g@x.com' EmailSubject='For @Request.who~' EmailBody='&lt;b&gt;Hello&lt;/b&gt;' EmailBodyType='HTML'>"
                + "<Attachment Filename='" + web.root.resolve("report.txt") + "' DisplayName='Report'/></Procedure>"));
        MimeMessage[] received = smtp.getReceivedMessages();
        // GreenMail stores one copy per recipient: 3 To + 2 Cc + 1 Bcc = 6.
        assertEquals(6, received.length);
        MimeMessage msg = received[0];
        assertEquals("The Boss <boss@x.com>", addresses(msg.getFrom()));
        assertEquals("\"b@x.com\" <b@x.com> \"c@x.com\" <c@x.com> \"d@x.com\" <d@x.com>", addresses(msg.getRecipients(Message.RecipientType.TO)));
        assertEquals("e@x.com f@x.com", addresses(msg.getRecipients(Message.RecipientType.CC)));
        // The Bcc recipient gets a copy but is not named in the header.
        assertEquals("", addresses(msg.getRecipients(Message.RecipientType.BCC)));
        assertEquals("For Ann", msg.getSubject());
        // no ReplyToEmailAddress, no Reply-To (slip: an empty one was set)
        assertNull(msg.getHeader("Reply-To"));
        MimeMultipart parts = (MimeMultipart) msg.getContent();
        assertEquals(2, parts.getCount());
        assertEquals("text/html; charset=us-ascii", parts.getBodyPart(0).getContentType());
        assertEquals("<b>Hello</b>", GreenMailUtil.getBody(parts.getBodyPart(0)));
        // DisplayName 'Report' takes the file's .txt extension, giving Report.txt.
        assertEquals("Report.txt", parts.getBodyPart(1).getFileName());
        assertEquals("the report", GreenMailUtil.getBody(parts.getBodyPart(1)));
    }

    @Test
    void aBulkMailSendsOneMessagePerRowWithItsMailData() throws Exception {
        web.write("a.txt", "for Ann");
        // Each @MailData token, including the one in the attachment path, is resolved from the
        // current StaticDataRow.
        assertEquals(null, runTask("<Procedure Type='SendMail' ID='m' FromEmailAddress='boss@x.com' ToEmailAddress='@MailData.Email~'"
                + " EmailSubject='Hi @MailData.Name~' EmailBody='Dear @MailData.Name~, from @Request.who~'>"
                + "<Attachment Filename='" + web.root + "/@MailData.File~'/>"
                + "<BulkEmailDataLayer><DataLayer Type='Static'><StaticDataRow Email='ann@y.com' Name='Ann' File='a.txt'/>"
                + "<StaticDataRow Email='bob@y.com' Name='Bob' File='report.txt'/></DataLayer></BulkEmailDataLayer></Procedure>"));
        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(2, received.length);
        String[][] expected = {{"ann@y.com", "Ann", "a.txt", "for Ann"}, {"bob@y.com", "Bob", "report.txt", "the report"}};
        for (int i = 0; i < 2; i++) {
            assertEquals("\"" + expected[i][0] + "\" <" + expected[i][0] + ">", addresses(received[i].getRecipients(Message.RecipientType.TO)));
            assertEquals("Hi " + expected[i][1], received[i].getSubject());
            MimeMultipart parts = (MimeMultipart) received[i].getContent();
            // Two parts means the body plus this row's file, not both rows' files.
            assertEquals(2, parts.getCount(), "the row's attachment only");
            assertEquals("Dear " + expected[i][1] + ", from Ann", GreenMailUtil.getBody(parts.getBodyPart(0)));
            assertEquals(expected[i][2], parts.getBodyPart(1).getFileName());
            assertEquals(expected[i][3], GreenMailUtil.getBody(parts.getBodyPart(1)));
        }
    }

    /**
     * Cases: a connection with no SmtpServer; a ConnectionID not in the settings; an HTML mail
     * with no EmailBody; a SendHtmlReport with no Target.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "SendMail|ConnectionID='nohost' EmailBody='b'|SmtpServer attribute not found for ConnectionID \"nohost\".",
        "SendMail|ConnectionID='none' EmailBody='b'|The SMTP (mail) connection element not found in the Settings' Connections.",
        "SendMail|EmailBodyType='HTML'|\"EmailBody\" not found for Procedure m.",
        "SendHtmlReport|EmailBody='b'|Encountered a missing Target element."})
    void aProcedureMissingWhatItNeedsIsRefused(String type, String attributes, String message) throws Exception {
        assertEquals(message, runTask("<Procedure Type='" + type + "' ID='m' FromEmailAddress='a@x.com' ToEmailAddress='b@x.com' EmailSubject='s' " + attributes + "/>"));
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    /**
     * An empty message column reaches the test as null, meaning a send with no error and one
     * message. A wrong password fails with the server's or the TLS error, and nothing is sent.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "m1|", "m1bad|535 5.7.8  Authentication credentials invalid",
        "m3|", "m3bad|Error authenticating with TLS SMTP server"})
    void anAuthenticatedConnectionLogsOnWithItsAccount(String connection, String message) throws Exception {
        assertEquals(message, runTask("<Procedure Type='SendMail' ID='m' ConnectionID='" + connection + "' FromEmailAddress='ann@x.com' ToEmailAddress='b@x.com' EmailSubject='s' EmailBody='b'/>"));
        assertEquals(message == null ? 1 : 0, smtp.getReceivedMessages().length);
    }

    /**
     * Opens 'pg' through the settings' owner document. PostgreSQL runs the several ';'-separated
     * statements in one execute.
     */
    static void sql(String statements) throws Exception {
        try (Connection conn = rdSqlReader.OpenConnection(DataLayerTest.element(settings()).get_OwnerDocument(), "pg", new rdState()); Statement stmt = conn.createStatement()) {
            stmt.execute(statements);
        }
    }

    static final String SQL_BULK_MAIL = "<Procedure Type='SendMail' ID='m' FromEmailAddress='boss@x.com' ToEmailAddress='@MailData.email~' EmailSubject='s' EmailBody='b'><BulkEmailDataLayer>"
            + "<DataLayer Type='SQL' ConnectionID='pg' Source=\"select email from i12_mail_to where region = '@Request.region~'\"/></BulkEmailDataLayer></Procedure>";

    @Test
    void aBulkMailOverAnSqlLayerTakesTheRequestValueAsAParameter() throws Exception {
        sql("drop table if exists i12_mail_to; create table i12_mail_to (email text, region text); insert into i12_mail_to values ('a@y.com', 'East'), ('b@y.com', 'West')");
        try {
            // Spliced into the query, this value would make the where clause true for both rows.
            // Zero messages shows it was compared as one value.
            assertEquals(null, runTask("<Task ID='T'>" + SQL_BULK_MAIL + "</Task>", " region=\"Nowhere' or 'a'='a\""));
            assertEquals(0, smtp.getReceivedMessages().length);
            assertEquals(null, runTask("<Task ID='T'>" + SQL_BULK_MAIL + "</Task>", " region='East'"));
            assertEquals("\"a@y.com\" <a@y.com>", addresses(smtp.getReceivedMessages()[0].getAllRecipients()));
            assertEquals(1, smtp.getReceivedMessages().length);
        } finally {
            sql("drop table i12_mail_to");
        }
    }

    /** On the pool, the bulk mail's SQL layer finds its connection in the task's settings. */
    @Test
    void anAsyncBulkMailOverAnSqlLayerMailsItsRows() throws Exception {
        sql("drop table if exists i12_mail_to; create table i12_mail_to (email text, region text); insert into i12_mail_to values ('a@y.com', 'East'), ('b@y.com', 'West')");
        try {
            // With Async the task returns before mailing, so the test waits up to 10 seconds for
            // the one West row's message.
            assertEquals(null, runTask("<Task ID='T' Async='True'>" + SQL_BULK_MAIL + "</Task>", " region='West'"));
            assertTrue(smtp.waitForIncomingEmail(10000, 1));
            assertEquals("\"b@y.com\" <b@y.com>", addresses(smtp.getReceivedMessages()[0].getAllRecipients()));
        } finally {
            sql("drop table i12_mail_to");
        }
    }

    /** The report page of a SendHtmlReport procedure (a report named in other than ASCII), its style sheets and images inlined. */
    @Test
    void anHtmlReportMailInlinesItsStylesheetsAndImagesAndSkipsAMissingOne() throws Exception {
        // missing.css does not exist and must be skipped. site.css?v=1 must still find
        // css/site.css. The InputHidden must leave nothing in the mailed HTML.
        web.write("_Definitions/_Reports/Überblick.lgx", "<Report><StyleSheet StyleSheet='css/missing.css'/><StyleSheet StyleSheet='css/site.css?v=1'/>"
                + "<Body><Image Caption='_Images/logo.png'/><InputHidden ID='h'/><Label Caption='Sales for @Request.who~'/></Body></Report>");
        assertEquals(null, runTask("<Procedure Type='SendHtmlReport' ID='r' FromEmailAddress='a@x.com' ToEmailAddress='b@x.com' EmailSubject='s'><Target Type='Report' Report='Überblick'/>"
                + "<Attachment Filename='" + web.root.resolve("report.txt") + "' DisplayName='Report'/></Procedure>"));
        // The expected structure: part 0 is an alternative holding only the HTML, part 1 is the
        // image and part 2 is the attachment.
        MimeMultipart related = (MimeMultipart) smtp.getReceivedMessages()[0].getContent();
        assertTrue(related.getContentType().startsWith("multipart/related"), related.getContentType());
        // the attachment beside the image, the HTML the only alternative (slip: the attachment was a second alternative)
        assertEquals("Report.txt", related.getBodyPart(2).getFileName());
        assertEquals(1, ((MimeMultipart) related.getBodyPart(0).getContent()).getCount());
        BodyPart image = related.getBodyPart(1);
        assertEquals("png", GreenMailUtil.getBody(image));
        // The Content-ID header is in angle brackets, which are stripped for the cid: URL in the
        // IMG tag.
        String cid = image.getHeader("Content-ID")[0];
        assertEquals("<HTML><HEAD><TITLE>Überblick</TITLE><STYLE type=\"text/css\">P {color:red}</STYLE></HEAD><BODY><div id=\"rdMainBody\"><IMG src=\"cid:" + cid.substring(1, cid.length() - 1)
                + "\" alt=\"\" class=\"\" style=\"\" /><span>Sales for Ann</span></div></BODY></HTML>", ((MimeMultipart) related.getBodyPart(0).getContent()).getBodyPart(0).getContent());
    }

    /** An asynchronous task mails on a pool thread, with the session's and the task's values. */
    @Test
    void anAsyncTaskSendsItsMailAndHtmlReport() throws Exception {
        web.write("_Definitions/_Reports/Team.lgx", "<Report><Body><Label Caption='Report for @Request.who~'/></Body></Report>");
        // Stores team in the session in an earlier request. The async task must still resolve
        // @Session.team~ to Sales.
        web.inRequest(() -> {
            new rdState().set_Session("team", "Sales");
            return null;
        });
        // The Response comes first: on the pool it has no browser to send, and the procedures after it still run.
        assertEquals(null, runTask("<Task ID='T' Async='True'><Response><Target Type='Report' Report='Team'/></Response><Procedure Type='SendMail' ID='m' FromEmailAddress='a@x.com' ToEmailAddress='b@x.com' EmailSubject='For @Session.team~' EmailBody='b'/>"
                + "<Procedure Type='SendHtmlReport' ID='r' FromEmailAddress='a@x.com' ToEmailAddress='b@x.com' EmailSubject='Report'><Target Type='Report' Report='Team'/></Procedure></Task>", ""));
        // Waits for both messages from the pool thread; the checks then take the SendMail one
        // first and the report second.
        assertTrue(smtp.waitForIncomingEmail(10000, 2));
        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals("For Sales", received[0].getSubject());
        assertTrue(GreenMailUtil.getBody(received[1]).contains("Report for Ann"));
    }
}
