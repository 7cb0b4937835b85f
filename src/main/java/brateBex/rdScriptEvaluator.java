package brateBex;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Evaluates the expressions of conditions (ConditionFilter) with the JavaScript engine Rhino. An
 * expression is written in the definitions' ScriptingLanguage, VBScript: it is turned into
 * JavaScript first ("=" and "&lt;&gt;" compare, And/Or/Not, True/False, "" in a string is a quote); an expression
 * already written in JavaScript passes unchanged. A boolean result is "True" or "False". Expressions see
 * only the script language's own objects (no Java classes).
 */
public class rdScriptEvaluator extends system.Object {
    /** The language the expressions are written in; token values are quoted for it. */
    public String ScriptingLanguage = "VBScript";

    private final ScriptableObject _scope;

    public rdScriptEvaluator() {
        Context cx = Context.enter();
        try {
            _scope = cx.initSafeStandardObjects();
        } finally {
            Context.exit();
        }
    }

    /**
     * The result of the expression as text, or sErrorResult when it cannot be evaluated.
     * nLineNumber: the line number reported for the expression (-1 for none).
     */
    public String Eval(String sExpression, String sErrorResult, int nLineNumber) {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.newObject(_scope);
            scope.setPrototype(_scope);
            scope.setParentScope(null);
            Object result = cx.evaluateString(scope, ToJavaScript(sExpression), "Condition", Math.max(nLineNumber, 1), null);
            if (result instanceof Boolean) {
                return (Boolean) result ? "True" : "False";
            }
            return Context.toString(result);
        } catch (RuntimeException e) {
            return sErrorResult;
        } finally {
            Context.exit();
        }
    }

    /**
     * The expression in JavaScript; string literals pass with "" turned into \". Not negates all up
     * to the next And or Or (or the end of its parentheses or argument), as in VBScript.
     */
    static String ToJavaScript(String s) {
        StringBuilder sb = new StringBuilder();
        // the depth of parentheses, and the depth at which each Not still open began
        int nDepth = 0;
        java.util.Deque<Integer> nots = new java.util.ArrayDeque<>();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\'') {
                int end = i + 1;
                sb.append(c);
                while (end < s.length()) {
                    char d = s.charAt(end);
                    if (d == '\\' && end + 1 < s.length()) {
                        sb.append(d).append(s.charAt(end + 1));
                        end += 2;
                    } else if (d == c && c == '"' && end + 1 < s.length() && s.charAt(end + 1) == '"') {
                        sb.append("\\\"");
                        end += 2;
                    } else if (d == c) {
                        break;
                    } else {
                        sb.append(d);
                        end++;
                    }
                }
                sb.append(c);
                i = end;
            } else if (c == '=' && !(i > 0 && "=!<>".indexOf(s.charAt(i - 1)) >= 0) && !(i + 1 < s.length() && s.charAt(i + 1) == '=')) {
                sb.append("==");
            } else if (c == '<' && i + 1 < s.length() && s.charAt(i + 1) == '>') {
                sb.append("!=");
                i++;
            } else if (c == '(') {
                nDepth++;
                sb.append(c);
            } else if (c == ')' || c == ',') {
                CloseNots(sb, nots, nDepth);
                nDepth -= c == ')' ? 1 : 0;
                sb.append(c);
            } else if (Character.isLetter(c) && (i == 0 || !Character.isLetterOrDigit(s.charAt(i - 1)))) {
                int end = i;
                while (end < s.length() && Character.isLetterOrDigit(s.charAt(end))) {
                    end++;
                }
                String word = s.substring(i, end);
                if (word.equalsIgnoreCase("And") || word.equalsIgnoreCase("Or")) {
                    CloseNots(sb, nots, nDepth);
                } else if (word.equalsIgnoreCase("Not")) {
                    nots.push(nDepth);
                }
                sb.append(word.equalsIgnoreCase("And") ? "&&" : word.equalsIgnoreCase("Or") ? "||" : word.equalsIgnoreCase("Not") ? "!("
                        : word.equalsIgnoreCase("True") || word.equalsIgnoreCase("False") ? word.toLowerCase() : word);
                i = end - 1;
            } else {
                sb.append(c);
            }
        }
        CloseNots(sb, nots, 0);
        return sb.toString();
    }

    /** Closes the operand of each open Not that began at nDepth or deeper. */
    private static void CloseNots(StringBuilder sb, java.util.Deque<Integer> nots, int nDepth) {
        while (!nots.isEmpty() && nots.peek() >= nDepth) {
            nots.pop();
            sb.append(')');
        }
    }

    /**
     * The value of a caption or tooltip: a text that begins with "=" is a formula, and gives the
     * result of the expression after it (the text itself when it cannot be evaluated); any other
     * text is returned as it is.
     */
    public String sEvaluateFormula(String sText) {
        if (sText == null || !sText.startsWith("=")) {
            return sText;
        }
        return Eval(sText.substring(1), sText, -1);
    }
}
