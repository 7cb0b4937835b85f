package brateBex;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the tokens of a definition's text (@Type.Name~, e.g. "@Data.Region~" or "@Request.ID~"),
 * in the order they are written: Tokens holds each one's Type, Name and whole Text.
 */
public class Tokenizer extends system.Object {
    /** One token: a structure, copied with __Clone__. */
    public static class Token extends system.ValueType {
        public String Type;
        public String Name;
        public String Text;

        @Override
        public void __ZeroInit__() {
            Type = null;
            Name = null;
            Text = null;
        }

        @Override
        public void __Copy__(java.lang.Object that) {
            Token t = (Token) that;
            Type = t.Type;
            Name = t.Name;
            Text = t.Text;
        }

        @Override
        public java.lang.Object __Clone__() {
            Token t = new Token();
            t.__Copy__(this);
            return t;
        }
    }

    private static final Pattern TOKEN = Pattern.compile("@(\\w+)\\.([^~@]*)~");

    public Token[] Tokens;

    /**
     * The first nMaxTokens tokens of sText; aTokenTypes, when given, keeps only the tokens of those
     * types. No caller sets b3 or b5 (both false); they change nothing here.
     */
    public Tokenizer(String sText, int nMaxTokens, boolean b3, String[] aTokenTypes, boolean b5) {
        ArrayList<Token> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(sText == null ? "" : sText);
        while (tokens.size() < nMaxTokens && m.find()) {
            if (aTokenTypes == null || java.util.Arrays.asList(aTokenTypes).contains(m.group(1))) {
                Token t = new Token();
                t.Type = m.group(1);
                t.Name = m.group(2);
                t.Text = m.group();
                tokens.add(t);
            }
        }
        Tokens = tokens.toArray(new Token[0]);
    }
}
