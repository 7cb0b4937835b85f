package brateBex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The tokens (@Kind.Name~) written in a text, in order: at most nMaxTokens of them.
 */
public class Tokenizer extends system.Object {
    /** One token: its Text as written ("@Request.Region~") and its Name ("Region"). */
    public static class Token {
        public String Text;
        public String Name;
    }

    public Token[] Tokens;

    public Tokenizer(String sText, int nMaxTokens, boolean b3, String[] aKinds, boolean b5) {
        List<Token> tokens = new ArrayList<>();
        Matcher m = java.util.regex.Pattern.compile("@(\\w+)\\.([^~@]*)~").matcher(sText);
        while (tokens.size() < nMaxTokens && m.find()) {
            Token token = new Token();
            token.Text = m.group();
            token.Name = m.group(2);
            tokens.add(token);
        }
        Tokens = tokens.toArray(new Token[0]);
    }
}
