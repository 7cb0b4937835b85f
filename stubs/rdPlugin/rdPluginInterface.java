// Stub: replaces the imported plugin API assembly rdPlugin: the callbacks a plugin gets from the server.
package rdPlugin;

import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/** The server's callbacks for a plugin: debug trace, _Settings, token replacement and bookmarks. */
public interface rdPluginInterface {
    void AddDebugMessage(String CurrentEvent, String ProgramObject, String ObjectValue, Object MoreInfo);

    XmlDocument get_SettingsDefinition();

    String ReplaceTokens(String sTokens, boolean bDuplicateSingleQuotes, XmlElement eleDataLayerRow, boolean bDuplicateBracketedQuotes, boolean bAssumeNonQuotedAsNumeric, String[] TokenList, boolean bSqlInjectionGuard);

    boolean BookmarksExists(ObjectRefWrapper sFilePath);

    XmlDocument BookmarkLoad(ObjectRefWrapper sFilePath);

    void BookmarkSave(ObjectRefWrapper xDoc, ObjectRefWrapper sFilePath);

    boolean IsUsingDb();

    void BookmarkDelete(String sFilePath);
}
