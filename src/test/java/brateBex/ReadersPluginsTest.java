/*
 * Tests the data readers reached through rdDb9 against one WebTestServer shared by the class. Each
 * test builds DataLayer XML and runs it inside a request through rows(). The rows come back
 * flattened as "name=value" strings and are compared with the expected ones. start() must run
 * first: it creates the server and writes the _Settings constant c="k", which TestPlugin reads
 * back through its bridge. Plugin layers and plugin calls load TestPlugin by its class name and
 * call one of its methods with a map of objects. Some tests then check that the reader's work
 * files in rdDataCache are gone.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import rdPlugin.rdPluginInterface;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/** The folder, plugin-result, web service and linked readers, DataLayerLink and plugin calls, through rdDb9. */
class ReadersPluginsTest {
    /**
     * Created once for the class; its root holds the definitions, the rdDataCache folder and every
     * file the tests write.
     */
    private static WebTestServer web;

    /**
     * The DataLayer element is left open so tests can append a link, filter or plugin call as
     * children and close it themselves; it holds two rows, a=1 b=x and a=2 b=y.
     */
    private static final String STATIC = "<DataLayer Type=\"Static\"><StaticDataRow a=\"1\" b=\"x\"/><StaticDataRow a=\"2\" b=\"y\"/>";

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        // The constant c="k" comes back in each plugin-processed row as set=k.
        web.write("_Definitions/_Settings.lgx", "<Setting><Constants c=\"k\"/></Setting>");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    /** The rows of the data layers (under a table with ID t) through rdDb9, one "name=value ..." each. */
    static List<String> rows(String dataLayers) throws Exception {
        // The table element is needed because rows take its ID as their name, so every flattened
        // row starts with "t "; rdDb9 and rdState are built inside inRequest so they run within a
        // live request.
        return web.inRequest(() -> DataLayerTest.rows(new rdDb9(null, new rdDebug(), new rdState()).xmlGetData(DataLayerTest.element("<t ID=\"t\">" + dataLayers + "</t>"), "DataLayer", false)));
    }

    @Test
    void directoryListsFilesThenFoldersAndCreatesAMissingFolder() throws Exception {
        // write returns the path of the file it wrote, so its parent is the list folder.
        Path dir = web.write("list/a.txt", "abc").getParent();
        web.write("list/b.csv", "1");
        // A folder whose name ends in .txt matches the *.txt filter too, so FilesOnly and
        // FoldersOnly are what tell it apart from a.txt.
        Files.createDirectories(dir.resolve("s.txt"));
        String layer = "<DataLayer Type=\"Directory\" DirectoryFolder=\"" + dir + "\" ";
        // Size=3 is the byte length of "abc"; DateModified is an ISO timestamp with a zone offset,
        // so only its shape is matched.
        List<String> txt = rows(layer + "DirectoryFilter=\"*.txt\" DirectoryType=\"FilesOnly\"/>");
        assertEquals(1, txt.size());
        assertTrue(txt.get(0).matches("t Name=a.txt PhysicalName=" + dir + "/a.txt Type=File Size=3 DateModified=\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d\\d:\\d\\d"
                + " Extension=.txt NameOnly=a ParentFolder=" + dir), txt.get(0));
        List<String> folders = rows(layer + "DirectoryFilter=\"*.txt\" DirectoryType=\"FoldersOnly\"/>");
        assertEquals(List.of("s.txt Folder"), names(folders));
        // a folder's ParentFolder is the folder that holds it (slip: its own path)
        assertTrue(folders.get(0).endsWith(" ParentFolder=" + dir), folders.get(0));
        // With *.* every entry is listed, files first (a.txt, b.csv), then the folder.
        assertEquals(List.of("a.txt File", "b.csv File", "s.txt Folder"), names(rows(layer + "DirectoryFilter=\"*.*\"/>")));
        // With no filter, MaxRows=1 keeps only the first entry, the file a.txt.
        assertEquals(List.of("a.txt File"), names(rows(layer + "MaxRows=\"1\"/>")));
        // A folder that does not exist yields no rows and is created by the reader, which the next
        // line checks.
        assertEquals(List.of(), rows("<DataLayer Type=\"Directory\" DirectoryFolder=\"" + dir.resolve("new") + "\"/>"));
        assertTrue(Files.isDirectory(dir.resolve("new")));
        web.write("tree/a/logs/1.log", "");
        web.write("tree/b/logs/2.log", "");
        // A * segment in the folder path is expanded, so the logs folders under both tree/a and
        // tree/b are read, in that order.
        assertEquals(List.of("1.log File", "2.log File"), names(rows("<DataLayer Type=\"Directory\" DirectoryFolder=\"" + web.root.resolve("tree") + "/*/logs\"/>")));
    }

    private static List<String> names(List<String> rows) {
        // The greedy ".* Type=" matches up to the row's " Type=", so for example "t Name=a.txt
        // PhysicalName=... Type=File Size=3 ..." becomes "a.txt File".
        return rows.stream().map(r -> r.replaceAll("t Name=(\\S+) .* Type=(\\S+) .*", "$1 $2")).toList();
    }

    /** A Plugin layer calls its plugin, then reads the rows it saved and removes their file. */
    @Test
    void pluginLayerCallsItsPluginAndReadsTheRowsItSaved() throws Exception {
        // Save writes three x elements, yet the rows are named t after the table, and the child c
        // of the second one does not appear in its row.
        assertEquals(List.of("t a=1", "t a=2", "t a=3"), rows("<DataLayer Type=\"Plugin\" ClassTypeName=\"" + TestPlugin.class.getName() + "\" FunctionName=\"Save\"/>"));
        assertEquals(List.of(), workFiles());
    }

    /** The plugins' work files (P...) in the data cache. */
    private static List<String> workFiles() throws java.io.IOException {
        // try-with-resources closes the directory stream that Files.list opens.
        try (Stream<Path> files = Files.list(web.root.resolve("rdDataCache"))) {
            return files.map(f -> f.getFileName().toString()).filter(f -> f.startsWith("P")).toList();
        }
    }

    @Test
    void webServiceLayerReadsTheXmlServed() throws Exception {
        // Port 0 lets the system pick a free port, which the URL reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rows", exchange -> {
            byte[] body = "<rows><r a=\"1\"/><r a=\"2\"/></rows>".getBytes(StandardCharsets.UTF_8);
            // The content length is the body's byte length, so the client reads exactly that body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rows";
            assertEquals(List.of("t a=1", "t a=2"), rows("<DataLayer Type=\"WebService\" XmlFile=\"" + url + "\"/>"));
        } finally {
            server.stop(0);
        }
        // The reader downloads the served XML to a W_ file in rdDataCache, and that file must be
        // gone once the rows are read.
        try (Stream<Path> files = Files.list(web.root.resolve("rdDataCache"))) {
            assertTrue(files.noneMatch(f -> f.getFileName().toString().startsWith("W_")), "the downloaded work file is removed");
        }
    }

    /** The rows are saved at the link; the row filter after it reads the stream the link hands on. */
    @Test
    void dataLayerLinkSavesRowsThatTheLinkedLayerRereads() throws Exception {
        // The link saves the rows before RemoveColumns runs, so only the rows handed on lose b.
        assertEquals(List.of("t a=1", "t a=2"), rows(STATIC + "<DataLayerLink ID=\"L1\"/><RemoveColumns ColumnNames=\"b\"/></DataLayer>"));
        // The linked layer rereads what L1 saved in the previous call, with b still present.
        assertEquals(List.of("t a=1 b=x", "t a=2 b=y"), rows("<DataLayer Type=\"Linked\" LinkedDataLayerID=\"L1\"/>"));
    }

    /** With InstanceId, a linked layer whose file is missing reads the instance's file; an InstanceId with a path in it is ignored. */
    @ParameterizedTest
    @CsvSource({"i1, t a=7", "../i1, rdLinked_L9_"})
    void linkedLayerFallsBackToTheInstanceFile(String sInstanceId, String sExpected) throws Exception {
        // Only an instance file, named rdLinked_L9_i1_ plus the session GUID, is written, and no
        // plain L9 file exists, so the reader has to fall back to it.
        String sResult = web.inRequest(() -> {
            Files.writeString(web.root.resolve("rdDataCache/rdLinked_L9_i1_" + rdSession.GetSessionGUID() + ".xml"), "<rdData><r a=\"7\"/></rdData>");
            // With "../i1" the expected result is an error message naming rdLinked_L9_ without
            // "../", which shows that the path-bearing id was not used.
            new rdState().SetRequestVar("InstanceId", sInstanceId);
            try {
                return DataLayerTest.rows(new rdDb9(null, new rdDebug(), new rdState()).xmlGetData(DataLayerTest.element("<t ID=\"t\"><DataLayer Type=\"Linked\" LinkedDataLayerID=\"L9\"/></t>"), "DataLayer", false)).get(0);
            } catch (RuntimeException e) {
                return e.getMessage();
            }
        });
        assertTrue(sResult.contains(sExpected) && !sResult.contains("../"), sResult);
    }

    /** The plugin's callbacks: token replacement (a quote stays single), _Settings, bookmarks, the request's debug trace; its work file is removed. */
    @Test
    void pluginGetsTheRowsAsDocumentAndCallsBack() throws Exception {
        // A one-element array lets the lambda hand the trace text out, since a lambda cannot
        // assign a local variable.
        String[] trace = new String[1];
        List<String> rows = web.inRequest(() -> {
            // The value holds a double quote; the expected tok=a"b shows that token replacement
            // keeps it single.
            new rdState().set_Session("who", "a\"b");
            // With rdDebugSession True the rdDebug writes a trace whose path get_DebugUrl gives
            // relative to the root; it is cleared afterwards so later tests in the session run
            // without it.
            new rdState().set_Session("rdDebugSession", "True");
            rdDebug dbug = new rdDebug();
            List<String> r = DataLayerTest.rows(new rdDb9(null, dbug, new rdState()).xmlGetData(DataLayerTest.element("<t ID=\"t\">" + STATIC + plugin("XmlDocument", "Run") + "</DataLayer></t>"), "DataLayer", false));
            trace[0] = Files.readString(web.root.resolve(dbug.get_DebugUrl()));
            new rdState().set_Session("rdDebugSession", null);
            return r;
        });
        // n doubles a (1 to 2, 2 to 4), and bm reads true/2/false: the bookmark exists after
        // saving, reloads with the two rows, and is gone after deletion.
        assertEquals(List.of("t a=1 b=x n=2 tok=a\"b set=k bm=true/2/false", "t a=2 b=y n=4 tok=a\"b set=k bm=true/2/false"), rows);
        assertTrue(trace[0].contains("rows doubled"), "the plugin's debug message is in the request's trace");
        assertEquals(List.of(), workFiles());
    }

    @ParameterizedTest
    @CsvSource({
        "FileName, Run, t a=1 b=x n=2 tok=a\"b set=k bm=true/2/false",
        "FileNameReadOnly, Nothing, t a=1 b=x",
        "FileName, Nothing, did not create a return XML file."})
    void pluginGetsTheRowsByFileName(String sPassDataAs, String sFunction, String sExpected) throws Exception {
        // The session value is set in its own request; the later rows call runs in a new request
        // and finds it in the same session.
        web.inRequest(() -> {
            new rdState().set_Session("who", "a\"b");
            return null;
        });
        String layer = STATIC + plugin(sPassDataAs, sFunction) + "</DataLayer>";
        // Expected values that start with "t " are rows; the others are the ends of error
        // messages.
        if (sExpected.startsWith("t ")) {
            assertEquals(sExpected, rows(layer).get(0));
        } else {
            // The reader's failure surfaces from rows as an AssertionError whose cause carries the
            // reader's message.
            AssertionError e = org.junit.jupiter.api.Assertions.assertThrows(AssertionError.class, () -> rows(layer));
            assertTrue(e.getCause().getMessage().endsWith(sExpected), e.getCause().getMessage());
        }
    }

    private static String plugin(String sPassDataAs, String sFunction) {
        // Builds the DataLayerPluginCall element that names TestPlugin and the method to call.
        return "<DataLayerPluginCall PassDataAs=\"" + sPassDataAs + "\" ClassTypeName=\"" + TestPlugin.class.getName() + "\" FunctionName=\"" + sFunction + "\"/>";
    }

    /** A DataLayer plugin: doubles a into n and calls the server back. */
    public static class TestPlugin {
        public void Run(Map<String, Object> objects) {
            // PluginBridge is the callback object; CurrentData is filled only when the rows are
            // passed as a document.
            rdPluginInterface bridge = (rdPluginInterface) objects.get("PluginBridge");
            XmlDocument doc = (XmlDocument) objects.get("CurrentData");
            // When the rows are passed by file name, CurrentData is null and the rows are loaded
            // from CurrentDataFile.
            if (doc == null) {
                doc = new XmlDocument();
                doc.Load((String) objects.get("CurrentDataFile"));
            }
            ObjectRefWrapper bookmark = new ObjectRefWrapper(web.root.resolve("bookmark.xml").toString());
            bridge.BookmarkSave(new ObjectRefWrapper(doc), bookmark);
            // The count is the number of children of the reloaded bookmark's root, which is 2 for
            // the two STATIC rows.
            String bm = bridge.BookmarksExists(bookmark) + "/" + bridge.BookmarkLoad(bookmark).get_DocumentElement().get_ChildNodes().get_Count();
            bridge.BookmarkDelete((String) bookmark.getValue());
            bm += "/" + bridge.BookmarksExists(bookmark);
            // Every child of the root is cast to XmlElement, so the input must hold element rows
            // only.
            for (XmlNode row = doc.get_DocumentElement().get_FirstChild(); row != null; row = row.get_NextSibling()) {
                XmlElement ele = (XmlElement) row;
                ele.SetAttribute("n", String.valueOf(2 * Integer.parseInt(ele.GetAttribute("a"))));
                // The @Session.who~ token resolves to the session value a"b.
                ele.SetAttribute("tok", bridge.ReplaceTokens("@Session.who~", false, ele, true, false, null, false));
                ele.SetAttribute("set", bridge.get_SettingsDefinition().SelectSingleNode("/Setting/Constants/@c").get_Value());
                ele.SetAttribute("bm", bm);
            }
            bridge.AddDebugMessage("Plugin", "TestPlugin", "rows doubled", null);
            // The document is saved only when the map holds ReturnedDataFile; in the
            // FileNameReadOnly case the rows stay as passed (t a=1 b=x).
            if (objects.containsKey("ReturnedDataFile")) {
                doc.Save((String) objects.get("ReturnedDataFile"));
            }
        }

        /** A Plugin layer's plugin: saves its rows to the file it is given. */
        public void Save(Map<String, Object> objects) throws java.io.IOException {
            // Writes a fixed result and ignores any input, so the layer always reads a=1, a=2 and
            // a=3.
            Files.writeString(Path.of((String) objects.get("ReturnedDataFile")), "<Result><x a=\"1\"/><x a=\"2\"><c/></x><x a=\"3\"/></Result>");
        }

        /**
         * With FileName, this method leaves no return file, so the layer fails with "did not
         * create a return XML file."
         */
        public void Nothing(Map<String, Object> objects) {
        }
    }
}
